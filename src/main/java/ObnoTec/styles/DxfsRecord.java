package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord of a collection of comparison formats
 * 
 */
public class DxfsRecord extends BiffRecord {

    /**
     * Creates a new instance of DxfsRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public DxfsRecord(boolean newInstance) {
        // The id is one below DxfsEndRecord's; the pair brackets the DxfRecord entries.
        setRecordId(0x003F9);
        recordName = "DXFS";
        description = "Formats";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // Four bytes hold the format count set by setValue; zero until set.
        data = new short[4];
    }
    
    /**
     * sets the number of comparison formats in this dxfs
     * @param value the number of formats
     */

    public void setValue(long value) {
        // The count is written as four bytes in getBytes order; higher bits are dropped.
        short[] bytes = ByteConversion.getBytes(value, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];

        bytes = null;
    }
}
