/*
 * Creates the record with id 0x5c, which can be filled with a fixed default payload.
 */
package ObnoTec.biff;

/**
 * Biff WriteAccess record object
 *
 */
public class WriteAccessRecord extends BiffRecord {
    public WriteAccessRecord(boolean setDefaults) {
        setRecordId(0x5c);
        this.recordName = "WRITEACCESS";
        this.description = "Write Access User Name";
        if (setDefaults) {
            setDefaults();
        }
    }

    /**
     * The first entry is the length of the local name string, followed by two zero entries and
     * then fixed character values. The long run of 32s pads the array to a fixed size. The local
     * string supplies only its length, and its characters are not copied into the array.
     */
    private void setDefaults() {
        String name = "Sample Company, Ltd";
        data = new short[]{
            (short) name.length(), 0, 0,
            69, 85, 32, 79, 117, 116, 115, 111, 117, 114, 99, 105, 110, 103, 44, 32, 73, 110, 99,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32
        };
    }
}
