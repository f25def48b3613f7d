package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the BIFF SeriesChartGroupIndex record.
 * </p>
 *
 */
public class SeriesChartGroupIndex extends BiffRecord {

    /**
     * <p>
     * Constructor for the SeriesChartGroupIndex object.
     * </p>
     *
     * @param defaults has default values
     */
    public SeriesChartGroupIndex(boolean defaults) {

        this.setRecordId(0x1045);

        this.recordName = "SERTOCRT";

        this.description = "Series Chart-Group Index";

        if (defaults == true) {

            this.initDefaults();
        }
    }

    /**
     * <p>
     * Initializes the default values for the SeriesChartGroupIndex.
     * </p>
     */
    private void initDefaults() {

        // Two zero bytes. No method in this class changes them, so the default index stays 0.
        short[] tempData = new short[2];

        data = tempData;
    }
}
