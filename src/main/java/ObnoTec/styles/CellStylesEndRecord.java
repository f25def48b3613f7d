package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that ends the cell styles
 * 
 */
public class CellStylesEndRecord extends BiffRecord {

    /**
     * Creates a new instance of CellStylesEndRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellStylesEndRecord(boolean newInstance) {
        // The id is one above CellStylesRecord's and closes the cell style group.
        setRecordId(0x004EC);
        recordName = "CELLSTYLES_END";
        description = "CELLSTYLES end";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // The end marker has no payload.
        data = new short[0];
    }
}
