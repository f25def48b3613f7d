/*
 * Holds an array-formula record as a short array of byte values. Bytes 0–15 hold four 4-byte
 * numbers, byte 16 is preset, and two length-prefixed formula strings start at offset 17.
 * setFormulas rewrites data through setData. The second formula's offset is derived from the first
 * formula's length.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class ArrayFormula extends BiffRecord {
    /**
     * With isIniDefault false, data is not assigned here and must be supplied before any accessor
     * runs.
     */
    public ArrayFormula(boolean isIniDefault) {
        setRecordId(938);
        recordName = "ARRAY";
        description = "Array-Entered Formula";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[25];
        temp[16] = 0x88;
        data = temp;
    }

    public long getField1() {
        return ByteConversion.getLong(new short[]{data[0], data[1], data[2], data[3]});
    }

    public void setField1(long field1) {
        // Copies the four values ByteConversion returns into slots 0–3, leaving the rest of data
        // untouched.
        short[] bytes = ByteConversion.getBytes(field1, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];
        bytes = null;
    }

    public long getField2() {
        return ByteConversion.getLong(new short[]{data[4], data[5], data[6], data[7]});
    }

    public void setField2(long field2) {
        short[] bytes = ByteConversion.getBytes(field2, 4);
        data[4] = bytes[0];
        data[5] = bytes[1];
        data[6] = bytes[2];
        data[7] = bytes[3];
        bytes = null;
    }

    public long getField3() {
        return ByteConversion.getLong(new short[]{data[8], data[9], data[10], data[11]});
    }

    public void setField3(long field3) {
        short[] bytes = ByteConversion.getBytes(field3, 4);
        data[8] = bytes[0];
        data[9] = bytes[1];
        data[10] = bytes[2];
        data[11] = bytes[3];
        bytes = null;
    }

    public long getField4() {
        return ByteConversion.getLong(new short[]{data[12], data[13], data[14], data[15]});
    }

    public void setField4(long field4) {
        short[] bytes = ByteConversion.getBytes(field4, 4);
        data[12] = bytes[0];
        data[13] = bytes[1];
        data[14] = bytes[2];
        data[15] = bytes[3];
        bytes = null;
    }

    public void setFormulas(String formula1, String formula2) {
        // The second setData call passes the data produced by this first call, so the two calls
        // must stay in this order.
        setData(ByteConversion.set_cch_rgch_formula_BIFF12(17, data, formula1));
        // the second formula is stored right after the first one
        setData(ByteConversion.set_cch_rgch_formula_BIFF12(17 + 4 + formula1.length(), data, formula2));
    }

    public String getFormula1() {
        return ByteConversion.get_cch_rgch_formula_BIFF12(17, data);
    }

    public String getFormula2() {
        // For formula1 "A1", formula2 starts at 17 + 2 + 4 = 23, the same offset setFormulas used
        // when writing it.
        return ByteConversion.get_cch_rgch_formula_BIFF12(17 + getFormula1().length() + 4, data);
    }
}
