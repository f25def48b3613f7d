/*
 * Wraps record 677, a 29-short payload read at fixed offsets: four-byte field index (0..3), base
 * field index (4..7) and number format id (20..23), a flag byte at 24, and a name string from 25.
 * The flag bit read by isHidden also gates the name: getName returns an empty string unless that
 * bit is set, and setName sets it before writing.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotDataFieldRecord extends BiffRecord {
    public PivotDataFieldRecord(boolean initializeData) {
        setRecordId(677);
        recordName = "SXDI";
        description = "Data field";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // Only offsets 4, 20 and 24 are preset and the rest stay zero; bytes 8..19 have no
        // accessor in this class.
        short sItmData[] = new short[29];

        sItmData[4] = 6;
        sItmData[20] = 2;
        sItmData[24] = 1;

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

    public long getBaseFieldIndex() {
        short[] array = new short[]{data[4], data[5], data[6], data[7]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setBaseFieldIndex(long baseFieldIndex) {
        short[] array = ByteConversion.getBytes(baseFieldIndex, 4);

        data[4] = array[0];
        data[5] = array[1];
        data[6] = array[2];
        data[7] = array[3];

        array = null;
    }

    public long getNumberFormatId() {
        short[] array = new short[]{data[20], data[21], data[22], data[23]};
        long value = ByteConversion.getLong(array);

        array = null;
        return value;
    }

    public void setNumberFormatId(long numberFormat) {
        short[] array = ByteConversion.getBytes(numberFormat, 4);

        data[20] = array[0];
        data[21] = array[1];
        data[22] = array[2];
        data[23] = array[3];

        array = null;
    }

    public boolean isHidden() {
        // Only position 0 of the bit array built from data[24] is checked; the other bits of that
        // byte are ignored here.
        int[] bits = BinaryConversion.getBits(data[24], 8);
        return !(bits[0] == 0);
    }

    public void setHidden(boolean hidden) {
        int[] bits = BinaryConversion.getBits(data[24], 8);

        // Changing one position and rebuilding the byte keeps the other bits of data[24] as they
        // were.
        bits[0] = (hidden ? 1 : 0);

        data[24] = (short) BinaryConversion.getInteger(bits);

        bits = null;
    }

    public String getName() {
        if (!isHidden()) {
            return "";
        }
        // The string starts at offset 25, right after the flag byte.
        return ByteConversion.get_cch_rgch_string_BIFF12(25, data);
    }

    public void setName(String name) {
        setHidden(true);
        // The flag is set first so that a later getName reads the string; the helper's result is
        // handed to setData.
        setData(ByteConversion.set_cch_rgch_string_BIFF12(25, data, name));
    }
}
