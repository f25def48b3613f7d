package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the SERIESTEXT Binary Interchange File Format (BIFF)
 * record.
 * </p>
 *
 */
public class SeriesTextRecord
        extends BiffRecord {

    /**
     * <p>
     * Constructor for the SERIESTEXT object.
     * </p>
     *
     * @param defaults indicates whether to set default values, or no values
     */
    public SeriesTextRecord(boolean defaults) {
        this.setRecordId(0x100d);        // specified
        this.recordName = "SERIESTEXT"; // specified
        this.description = "Contains the value of the id";
        if (defaults == true) {
            this.initDefaults();
        }
    }

    /**
     * <p>
     * Initializes the 6 byte data.
     * </p>
     */
    private void initDefaults() {
        // Six bytes. The text accessors work from offset 2, so bytes 0-1 are passed through
        // unchanged. Bytes 2-4 start at 0x01, 0x01 and 0x36.
        short[] temp = new short[6];
        temp[2] = 0x01;
        temp[3] = 0x01;
        temp[4] = 0x36;
        data = temp;
    }

    /**
     * <p>
     * The name of the series in the selected Series.
     * </p>
     *
     * @return the name of the series
     */
    public String getText(){

        // Uses the same offset 2 and flag true as setText, so a value that is set reads back the
        // same way.
        return ByteConversion.get_cch_rgch_string(2, this.getData(), true);
    }
    /**
     * <p>
     * The name of the series in selected Series.
     * </p>
     *
     * @param text the name of the series
     */
    public void setText(String text){
        // The helper's result replaces the whole buffer through setData. The existing bytes before
        // offset 2 are passed in with it.
        this.setData(ByteConversion.set_cch_rgch_string(2, this.getData(), text, true));
    }
}
