package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * This class stands for the header.
 */

public class Header extends BiffRecord {

    /**
     * Class constructor.
     */
    public Header(boolean isEmpty) {
        // With isEmpty true the record has no data, and getHeaderText returns "" for it.
        setRecordId(0x14);
        recordName = "HEADER";
        description = "Print Header on Each Page";
        if (isEmpty) {  // empty header
            initEmptyHeader();
        }
    }

    /**
     * @return String - The header text.
     */
    public String getHeaderText() {
        if (getData().length != 0) {  // if the biff is not empty
            return ByteConversion.get_cch_rgch_string(0, getData(), false);
        } else {
            return "";  // return empty String
        }
    }

    /**
     * Sets the header text.
     */
    public void setHeaderText(String headerText) {
        // The text starts at offset 0 and the data array is replaced to fit the new length.
        setData(ByteConversion.set_cch_rgch_string(0, getData(), headerText, false));
    }


    /**
     * Initializes the biff with default data.
     */
    private void initEmptyHeader() {
        data = new short[0];
    }
}
