/*
 * Wraps record 698, whose accessors read four four-byte values at fixed offsets: first row at
 * 0..3, first column at 4..7, row page count at 8..11 and column page count at 12..15. Each getter
 * copies its four shorts into a temporary array for ByteConversion.getLong. Each setter splits the
 * value with ByteConversion.getBytes and writes the four results back in place. Bytes 16..35 have
 * no accessor here and keep whatever the payload holds.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotLocationRecord extends BiffRecord {
    public PivotLocationRecord(boolean initializeData) {
        setRecordId(698);
        recordName = "SXLOCATION";
        description = "Pivot Table Location";

        // With initializeData false no payload is set here, yet every accessor indexes data
        // directly, so data must be filled before any getter or setter is called.
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // This preset covers all 36 shorts, so every accessor works on a record built with
        // initializeData true.
        short sItmData[] = {
                10, 0, 0, 0, 15, 0, 0, 0, 2, 0, 0, 0, 12, 0, 0, 0, 11, 0, 0, 0, 13, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0
        };

        data = sItmData;
    }


    public long getFirstRow() {
        short[] array = new short[]{data[0], data[1], data[2], data[3]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setFirstRow(long firstRow) {
        short[] array = ByteConversion.getBytes(firstRow, 4);

        data[0] = array[0];
        data[1] = array[1];
        data[2] = array[2];
        data[3] = array[3];

        array = null;
    }


    public long getFirstColumn() {
        short[] array = new short[]{data[4], data[5], data[6], data[7]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setFirstColumn(long column) {
        short[] array = ByteConversion.getBytes(column, 4);

        data[4] = array[0];
        data[5] = array[1];
        data[6] = array[2];
        data[7] = array[3];

        array = null;
    }

    public long getRowPageCount() {
        short[] array = new short[]{data[8], data[9], data[10], data[11]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setRowPageCount(long pageCount) {
        short[] array = ByteConversion.getBytes(pageCount, 4);

        data[8] = array[0];
        data[9] = array[1];
        data[10] = array[2];
        data[11] = array[3];

        array = null;
    }

    public long getColumnPageCount() {
        short[] array = new short[]{data[12], data[13], data[14], data[15]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setColumnPageCount(long pageCount) {
        short[] array = ByteConversion.getBytes(pageCount, 4);

        data[12] = array[0];
        data[13] = array[1];
        data[14] = array[2];
        data[15] = array[3];

        array = null;
    }
}
