/*
 * Wraps record 1153, whose payload starts with a 16-bit flag word in data[0..1], followed by a
 * four-byte name index in 2..5. Each flag getter rebuilds the word from both bytes with
 * ByteConversion.getInteger and tests one position of the 16-entry array from
 * BinaryConversion.getBits. Each setter does the same read, changes one position and writes both
 * bytes back, so the other flags keep their values. getName and setName treat offset 2 as the
 * string start, the same bytes getNameIndex reads.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotTableStyleRecord extends BiffRecord {
    public PivotTableStyleRecord(boolean initializeData) {
        setRecordId(1153);
        recordName = "TABLESTYLECLIENT";
        description = "Pivot table style";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // The flag word starts as bytes 51 and 0, and the four bytes that getNameIndex reads start
        // as 255 each.
        short sItmData[] = {
                (short) 51, 0, (short) 255, (short) 255, (short) 255, (short) 255
        };
        data = sItmData;
    }

    public boolean isFlag2() {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);

        // Tests position 2 of the bit array; isFlag3 to isFlag5 test positions 3 to 5 the same
        // way, and no other position has an accessor here.
        return !(bits[2] == 0);
    }

    public void setFlag2(boolean flag2) {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);
        bits[2] = flag2 ? 1 : 0;
        value = BinaryConversion.getInteger(bits);

        // Both bytes are written back because the bit index points into the combined 16-bit value,
        // not into a single byte.
        array = ByteConversion.getBytes(value, 2);

        data[0] = array[0];
        data[1] = array[1];

        array = null;
        bits = null;
    }

    public boolean isFlag3() {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);

        return !(bits[3] == 0);
    }

    public void setFlag3(boolean flag3) {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);
        bits[3] = flag3 ? 1 : 0;
        value = BinaryConversion.getInteger(bits);

        array = ByteConversion.getBytes(value, 2);

        data[0] = array[0];
        data[1] = array[1];

        array = null;
        bits = null;
    }

    public boolean isFlag4() {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);

        return !(bits[4] == 0);
    }

    public void setFlag4(boolean flag4) {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);
        bits[4] = flag4 ? 1 : 0;
        value = BinaryConversion.getInteger(bits);

        array = ByteConversion.getBytes(value, 2);

        data[0] = array[0];
        data[1] = array[1];

        array = null;
        bits = null;
    }

    public boolean isFlag5() {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);

        return !(bits[5] == 0);
    }

    public void setFlag5(boolean flag5) {
        short[] array = new short[]{data[0], data[1]};
        int value = ByteConversion.getInteger(array);
        array = null;

        int[] bits = BinaryConversion.getBits(value, 16);
        bits[5] = flag5 ? 1 : 0;
        value = BinaryConversion.getInteger(bits);

        array = ByteConversion.getBytes(value, 2);

        data[0] = array[0];
        data[1] = array[1];

        array = null;
        bits = null;
    }

    public long getNameIndex() {
        short[] array = new short[]{data[2], data[3], data[4], data[5]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    /**
     * When the index bytes hold the missing marker, returns an empty string; otherwise decodes the
     * string that starts at offset 2.
     */
    public String getName() {
        // 0xFFFFFFFF marks a missing name
        if (getNameIndex() == 4294967295L) {
            return "";
        }
        return ByteConversion.get_cch_rgch_string_BIFF12(2, data);
    }

    public void setName(String name) {
        // Unlike the data field record's setName, this changes no flag first; the helper's result
        // goes to setData.
        setData(ByteConversion.set_cch_rgch_string_BIFF12(2, data, name));
    }
}
