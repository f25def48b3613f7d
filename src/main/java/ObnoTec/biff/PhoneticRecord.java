/*
 * Creates the record with id 0xef, which can be filled with a fixed six-entry default payload.
 */
package ObnoTec.biff;

/**
 * Biff Phonetic record object
 *
 */
public class PhoneticRecord extends BiffRecord {
    /**
     * With setDefaults false, data stays null until setData is called.
     */
    public PhoneticRecord(boolean setDefaults) {
        setRecordId(0xef);
        this.recordName = "PHONETIC";
        this.description = "PHONETIC";
        if (setDefaults) {
            setDefaults();
        }
    }

    private void setDefaults() {
        data = new short[]{
            0x0, 0x0, 0x37, 0x0, 0x0, 0x0
        };
    }
}
