/*
 * Creates the record with id 0x0e, which can hold the two-entry default payload {1, 0}.
 */
package ObnoTec.biff;

/**
 * Biff Precision record object
 *
 */
public class PrecisionRecord extends BiffRecord {
    /**
     * Without defaults, data stays null and getDataLength would throw.
     */
    public PrecisionRecord(boolean setDefaults) {
        setRecordId(0x0e);
        this.recordName = "PRECISION";
        this.description = "Precision";
        if (setDefaults) {
            setDefaults();
        }
    }

    private void setDefaults() {
        data = new short[]{
            0x1, 0x0
        };
    }
}
