package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * This class stands for the footer.
 */

public class Footer extends BiffRecord {

    /**
     * Class constructor.
     */
    public Footer(boolean isEmpty) {
        // With isEmpty true, data is a zero-length array and getFooterText returns "" instead of
        // parsing it.
        setRecordId(0x15);
        recordName = "FOOTER";
        description = "Print Footer on Each Page";
        if (isEmpty) {
            initEmptyFooter();
        }
    }


    /**
     * Sets the footer text.
     */
    public void setFooterText(String footerText) {
        // The text starts at offset 0 with one byte per character, and the data array is replaced
        // to fit its length.
        setData(ByteConversion.set_cch_rgch_string(0, getData(), footerText, false));
    }


    /**
     * @return String - The footer text.
     */
    public String getFooterText() {
        // A zero-length record has no count byte to read, so it is treated as an empty footer.
        if (getData().length != 0) {
            return ByteConversion.get_cch_rgch_string(0, getData(), false);
        } else {
            return "";
        }
    }


    /**
     * Initializes the biff with default data.
     */
    private void initEmptyFooter() {
        data = new short[0];
    }
}
