package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the SHTPROPS record.
 * </p>
 *
 */
public class SheetProperties
        extends BiffRecord {

    /**
     * <p>
     * Constructor for the SHTPROPS class.
     * </p>
     *
     * @param defaults if true, then initializes with default values
     */
    public SheetProperties(boolean defaults) {
        this.setRecordId(0x1044);                // specified
        this.recordName = "SHTPROPS";            // specified
        this.description = "Sheet Properties";
        if (defaults == true) {
            this.initDefaults();
        }
    }

    /**
     * <p>
     * Initializes default values.
     * </p>
     */
    private void initDefaults() {

        // Four bytes, with only byte 0 set to 0x06. Nothing in this class edits them afterwards.
        short[] temp = new short[4];
        temp[0] = 0x06;
        data = temp;
    }
}
