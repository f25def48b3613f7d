/*
 * Holds a 12-byte record of three 4-byte numeric fields at offsets 0–3, 4–7 and 8–11, each
 * converted with ByteConversion. The default payload holds no string content, and each accessor
 * touches only its own four slots.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class StringRecord extends BiffRecord {
    public StringRecord(boolean isIniDefault) {
        setRecordId(7);
        recordName = "STRING";
        description = "String value";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[12];
        data = temp;
    }

    public long getField1() {
        return ByteConversion.getLong(new short[]{data[0], data[1], data[2], data[3]});
    }

    public void setField1(long field) {
        // Each setter copies the four values from getBytes in order, leaving the other fields
        // intact.
        short[] bytes = ByteConversion.getBytes(field, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];
        bytes = null;
    }

    public long getField2() {
        return ByteConversion.getLong(new short[]{data[4], data[5], data[6], data[7]});
    }

    public void setField2(long field) {
        short[] bytes = ByteConversion.getBytes(field, 4);
        data[4] = bytes[0];
        data[5] = bytes[1];
        data[6] = bytes[2];
        data[7] = bytes[3];
        bytes = null;
    }

    public long getField3() {
        // Field 3 ends at byte 11, the last slot of the 12-slot default array.
        return ByteConversion.getLong(new short[]{data[8], data[9], data[10], data[11]});
    }

    public void setField3(long field) {
        short[] bytes = ByteConversion.getBytes(field, 4);
        data[8] = bytes[0];
        data[9] = bytes[1];
        data[10] = bytes[2];
        data[11] = bytes[3];
        bytes = null;
    }

}
