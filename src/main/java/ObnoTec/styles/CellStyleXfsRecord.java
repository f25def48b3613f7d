package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord that defines formatting records
 * 
 */
public class CellStyleXfsRecord extends BiffRecord {

    /**
     * Creates a new instance of CellStyleXfsRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellStyleXfsRecord(boolean newInstance) {
        // The id is one below CellStyleXfsEndRecord's; together they bracket the style format
        // entries.
        setRecordId(0x004F2);
        recordName = "CELLSTYLEXFS";
        description = "Formatting Records";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // Four bytes for the entry count set by setValue; zero until then.
        data = new short[4];
    }
    
    /**
     * sets the number of formatting entries in this cellstylexfs
     * @param value the number of formatting records
     */

    public void setValue(long value) {
        // The count is written as four bytes in getBytes order; wider values are cut to four
        // bytes.
        short[] bytes = ByteConversion.getBytes(value, 4);
        data[0] = bytes[0];
        data[1] = bytes[1];
        data[2] = bytes[2];
        data[3] = bytes[3];

        bytes = null;
    }
}
