package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that ends a cellstylexfs
 * 
 */
public class CellStyleXfsEndRecord extends BiffRecord {

    /**
     * Creates a new instance of CellStyleXfsEndRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellStyleXfsEndRecord(boolean newInstance) {
        // The id is one above CellStyleXfsRecord's and closes that group.
        setRecordId(0x004F3);
        recordName = "CELLSTYLEXFS_END";
        description = "CELLSTYLEXFS end";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // The end marker carries no data.
        data = new short[0];
    }
}
