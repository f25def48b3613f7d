package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that starts a number of borders
 * 
 */
public class BordersRecord extends BiffRecord {

    /**
     * Creates a new instance of BordersRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public BordersRecord(boolean newInstance) {
        // The id pairs with BordersEndRecord's id, which is one higher; the two records bracket
        // the border entries.
        setRecordId(0x004E5);
        recordName = "BORDERS";
        description = "Borders";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // Four bytes hold the border count written by setValue; the count is zero until it is set.
        data = new short[4];
    }
    
    /**
     * sets the value for the number of borders
     * @param value the number of borders
     */

    public void setValue(long value) {
        // The count is stored as four bytes in the order getBytes returns them; higher bits of a
        // larger value do not fit.
        short[] bytes = ByteConversion.getBytes(value, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];

        bytes = null;
    }
}
