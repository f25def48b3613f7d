package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the BIFF SeriesIndex record.
 * </p>
 *
 */
public class SeriesIndex extends BiffRecord {

    /**
     * <p>
     * Constructor for the SeriesIndex object.
     * </p>
     *
     * @param defaults if the value is set to true, then this method will initialize default values
     */

    public SeriesIndex(boolean defaults) {

        this.setRecordId(0x1065);

        this.recordName = "SIINDEX";

        this.description = "Series Index";

        if (defaults) {

            this.initDefaults();
        }
    }


    /**
     * <p>
     * Initializes the default values for the SeriesIndex.
     * </p>
     */
    private void initDefaults() {
        // Byte 0 starts at 0x02 and byte 1 at zero. No setter in this class changes them.
        short[] tempData = new short[2];
        tempData[0] = 0x02;

        data = tempData;
    }

}
