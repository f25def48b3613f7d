package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that defines cell formats
 * 
 */
public class CellXfsRecord extends BiffRecord {

    /**
     * Creates a new instance of CellXfsRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellXfsRecord(boolean newInstance) {
        // The id is one below CellXfsEndRecord's; the pair brackets the cell format entries.
        setRecordId(0x004E9);
        recordName = "CELLXFS";
        description = "Cell Formats";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // Four bytes for the format count written by setValue; zero until set.
        data = new short[4];
    }
    
    /**
     * sets the number of formats in this cellxfs
     * @param value the number of formats
     */

    public void setValue(long value) {
        // The count is stored as four bytes in getBytes order; larger values lose high bits.
        short[] bytes = ByteConversion.getBytes(value, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];

        bytes = null;
    }
}
