/*
 * Holds the eight-byte SXVI payload and exposes two of its 16-bit fields at fixed offsets. It
 * reads and writes the data field directly, not through getData(). Bytes 0 and 1 can be read and
 * written and bytes 4 and 5 only written, while bytes 2, 3, 6 and 7 keep the values the payload
 * already holds.
 */
package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * View Item record (SXVI).
 */
public class ViewItem extends BiffRecord {
    /**
     * Constructor
     *
     * @param generateDefaults whether to fill the record with default data
     */
    public ViewItem(boolean generateDefaults) {
        setRecordId(178);
        recordName = "SXVI";
        description = "View Item";
        if (generateDefaults)
            initDefaults();
    }

    private void initDefaults() {
        // Eight entries; the field at offsets 6 and 7 defaults to 0xff, 0xff.
        final short defaultData[] = {
                0x00, 0x00,                 /* 00 */
                0x00, 0x00,                 /* 02 */
                0x00, 0x00,                 /* 04 */
                0xff, 0xff,                 /* 06 */
        };
        data = defaultData;
    }

    /**
     * Bytes 0 and 1 combined by ByteConversion.getInteger; this is separate from the record id set
     * with setRecordId(178).
     */
    public int getRecordId2() {
        return (ByteConversion.getInteger(new short[]{data[0], data[1]}));
    }

    public void setRecordId2(int recordId2) {
        short val[] = ByteConversion.getBytes(recordId2, 2);
        data[0] = (val[0]);
        data[1] = (val[1]);
        val = null;
    }

    /**
     * Setter only, writing bytes 4 and 5; bytes 2 and 3 are skipped.
     */
    public void setItemCount(int value) {
        short val[] = ByteConversion.getBytes(value, 2);
        data[4] = (val[0]);
        data[5] = (val[1]);
        val = null;
    }
}
