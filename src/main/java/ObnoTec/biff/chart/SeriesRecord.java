package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the SERIES Binary Interchange File Format (BIFF)
 * record.
 * </p>
 *
 */
public class SeriesRecord
        extends BiffRecord {

    /**
     * <p>
     * Constructor for the SERIES object.
     * </p>
     *
     * @param defaults indicates whether to set default values, or no values
     */
    public SeriesRecord(boolean defaults) {
        this.setRecordId(0x1003);
        this.recordName = "SERIES";
        this.description = "Series Definition";
        if (defaults == true) {
            initDefaults();
        }
    }

    /**
     * <p>
     * Initializes default values; just a 12 byte buffer.
     * </p>
     */
    private void initDefaults() {
        // Twelve bytes, read as six two-byte fields. No accessor in this class changes them after
        // they are set.
        short[] temp = {0x03, 0x00,
                0x01, 0x00,
                0x00, 0x00,
                0x00, 0x00,
                0x01, 0x00,
                0x00, 0x00};
        data = temp;
    }
}
