package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the SXVIEWLINK Binary Interchange File Format (BIFF)
 * record.
 * </p>
 *
 */
public class PivotViewLink
        extends BiffRecord {

    /**
     * <p>
     * Constructor for the SXVIEWLINK object.
     * </p>
     *
     * @param defaults indicates whether to set default values, or no values
     */
    public PivotViewLink(boolean defaults) {
        this.setRecordId(0x0858);                 // specified
        this.recordName = "SXVIEWLINK";            // specified
        this.description = "Chart PivotTable Name"; // specified
        if (defaults == true) {
            this.initDefaults();
        }
    }

    /**
     * <p>
     * Initialzes the default values.
     * </p>
     */
    private void initDefaults() {
        // Nine bytes. Bytes 0-1 repeat the record id 0x0858 as 0x58 then 0x08, and the name
        // helpers work from offset 6.
        short[] temp = new short[9];

        temp[0] = 0x58; // specified
        temp[1] = 0x08; // specified

        data = temp;
    }

    /**
     * <p>
     * Gets the pivot table name in the PivotViewLink object.
     * </p>
     *
     * @return the pivot name
     */
    public String getPivotTableName() {
        // Offset 6 and flag true match setPivotTableName, so a name that is set reads back.
        return ByteConversion.get_cch_rgch_string(6, this.data, true);
    }

    /**
     * <p>
     * Sets the pivot table name in the ViewLink object.
     * </p>
     *
     * @param name the pivot name
     */
    public void setPivotTableName(String name) {
        // The returned array replaces the buffer, and bytes 0-5 are passed in with it.
        this.setData(ByteConversion.set_cch_rgch_string(6, this.data, name, true));
    }
}
