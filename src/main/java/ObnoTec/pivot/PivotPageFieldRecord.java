/*
 * Wraps record 673, which has a 13-short default payload. Only the first four bytes, the field
 * index, are exposed, read and written as one four-byte value through ByteConversion.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotPageFieldRecord extends BiffRecord {
    public PivotPageFieldRecord(boolean initializeData) {
        setRecordId(673);
        recordName = "SXPI";
        description = "Filter field";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // Bytes 4..12 keep these preset values, because no method in this class reads or changes
        // them.
        short sItmData[] = {
                0, 0, 0, 0, (short) 254, 0, 16, 0, 0, 0, 0, 0, 0
        };

        data = sItmData;
    }

    public long getFieldIndex() {
        short[] array = new short[]{data[0], data[1], data[2], data[3]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setFieldIndex(long fieldIndex) {
        short[] array = ByteConversion.getBytes(fieldIndex, 4);

        data[0] = array[0];
        data[1] = array[1];
        data[2] = array[2];
        data[3] = array[3];

        array = null;
    }
}
