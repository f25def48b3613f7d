package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that stops a number of borders
 * 
 */
public class BordersEndRecord extends BiffRecord {

    /**
     * Creates a new instance of BordersEndRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public BordersEndRecord(boolean newInstance) {
        // The id is one above BordersRecord's and closes the group that record opens.
        setRecordId(0x004E6);
        recordName = "BORDERS_END";
        description = "BORDERS end";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // The end marker carries no payload, so its data is always empty.
        data = new short[0];
    }
}
