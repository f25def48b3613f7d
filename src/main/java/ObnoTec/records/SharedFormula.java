/*
 * Reads a shared-formula record: four 4-byte numbers at offsets 0–15 and two length-prefixed
 * formula strings from offset 16, one byte earlier than in ArrayFormula. No setters exist here, so
 * the values come from whatever data was supplied.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class SharedFormula extends BiffRecord {
    public SharedFormula(boolean isIniDefault) {
        setRecordId(939);
        recordName = "SHRFMLA";
        description = "Shared Formula";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[24];
        data = temp;
    }

    public long getField1() {
        return ByteConversion.getLong(new short[]{data[0], data[1], data[2], data[3]});
    }

    public long getField2() {
        return ByteConversion.getLong(new short[]{data[4], data[5], data[6], data[7]});
    }

    public long getField3() {
        return ByteConversion.getLong(new short[]{data[8], data[9], data[10], data[11]});
    }

    public long getField4() {
        return ByteConversion.getLong(new short[]{data[12], data[13], data[14], data[15]});
    }

    public String getFormula1() {
        return ByteConversion.get_cch_rgch_formula_BIFF12(16, data);
    }

    public String getFormula2() {
        // For formula1 "B2", the second formula starts at 16 + 2 + 4 = 22.
        return ByteConversion.get_cch_rgch_formula_BIFF12(16 + getFormula1().length() + 4, data);
    }

}
