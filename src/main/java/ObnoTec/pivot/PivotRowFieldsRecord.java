/*
 * Wraps record 693, a list of four-byte row field values: a four-byte count at offset 0, then one
 * four-byte entry per field. getItems and setItems share this layout and use getCount and setCount
 * for the header, with ByteConversion packing each value into four shorts.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotRowFieldsRecord extends BiffRecord {
    public PivotRowFieldsRecord(boolean initializeData) {
        setRecordId(693);
        recordName = "ISXVDRWS";
        description = "Row fields";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // The default payload is only the zeroed count header, with no entries after it.
        short sItmData[] = new short[4];
        data = sItmData;
    }

    public long getCount() {
        short[] array = new short[]{data[0], data[1], data[2], data[3]};
        long count = ByteConversion.getLong(array);

        array = null;

        return count;
    }

    public void setCount(long count) {
        short[] array = ByteConversion.getBytes(count, 4);

        data[0] = array[0];
        data[1] = array[1];
        data[2] = array[2];
        data[3] = array[3];

        array = null;
    }

    public long[] getItems() {
        // Caps the stored count by the entries that fit, so a count of 5 in a 12-element payload
        // gives min(5, 2) = 2 items and never reads past the array.
        long count = Math.min(getCount(), (data.length - 4) / 4);

        long[] fields = new long[(int) count];
        short[] array;


        for (int i = 0; i < count; i++) {
            array = new short[]{data[4 + 4 * i], data[4 + 4 * i + 1], data[4 + 4 * i + 2], data[4 + 4 * i + 3]};

            fields[i] = ByteConversion.getLong(array);
            array = null;
        }

        return fields;
    }

    public void setItems(long[] items) {
        int index = items.length;

        // Replaces the whole payload: {3, 7} gives 12 shorts, with the count in 0..3, 3 in 4..7
        // and 7 in 8..11; setCount runs after this so it writes into the new array.
        data = new short[4 + index * 4];

        setCount(index);

        for (int i = 0; i < items.length; i++) {
            short[] array = ByteConversion.getBytes(items[i], 4);

            data[4 + i * 4] = array[0];
            data[4 + i * 4 + 1] = array[1];
            data[4 + i * 4 + 2] = array[2];
            data[4 + i * 4 + 3] = array[3];

            array = null;
        }
    }
}
