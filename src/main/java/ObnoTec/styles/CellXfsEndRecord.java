package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that ends a cellxfs
 * 
 */
public class CellXfsEndRecord extends BiffRecord {

    /**
     * Creates a new instance of CellXfsEndRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellXfsEndRecord(boolean newInstance) {
        // The id is one above CellXfsRecord's and ends that group.
        setRecordId(0x004EA);
        recordName = "CELLXFS_END";
        description = "CELLXFS end";
        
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
