package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord for the cell styles
 * 
 */
public class CellStylesRecord extends BiffRecord {

    /**
     * Creates a new instance of CellStylesRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellStylesRecord(boolean newInstance) {
        // The id is one below CellStylesEndRecord's; the pair brackets the cell style entries.
        setRecordId(0x004EB);
        recordName = "CELLSTYLES";
        description = "Cell Styles";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // Four bytes hold the style count from setValue; it stays zero until set.
        data = new short[4];
    }
    
    /**
     * sets the number of cell styles in this record
     * @param value the number of cell styles
     */

    public void setValue(long value) {
        // The count goes into four bytes in getBytes order; only values that fit in four bytes
        // survive.
        short[] bytes = ByteConversion.getBytes(value, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];

        bytes = null;
    }
}
