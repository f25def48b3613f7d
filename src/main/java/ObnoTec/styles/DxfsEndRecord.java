package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that marks the end of a number of comparison formats
 * 
 */
public class DxfsEndRecord extends BiffRecord {

    /**
     * Creates a new instance of DxfsEndRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public DxfsEndRecord(boolean newInstance) {
        // The id is one above DxfsRecord's and closes the group of formats.
        setRecordId(0x003FA);
        recordName = "DXFS_END";
        description = "DXFS end";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // The end marker carries no payload.
        data = new short[0];
    }
}
