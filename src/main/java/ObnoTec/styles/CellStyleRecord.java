package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * Represents BiffRecord of cell style xf
 * 
 */
public class CellStyleRecord extends BiffRecord {

    /**
     * Creates a new instance of CellStyleRecord
     * @param newInstance false for records created from processed file - or - true for records created by user
     */
    public CellStyleRecord(boolean newInstance) {
        setRecordId(0x0030);
        recordName = "CELLSTYLE";
        description = "Cell Style";
        
        if(newInstance) init();
    }
    
    /**
     * initialize the record with default settings for a freshly created record
     * 
     */

    private void init() {
        // The 24 bytes are laid out with the style name characters in every second byte.
        data = new short[24];
        
        data[4] = 0x01;
        data[7] = 0xFF;
        data[8] = 0x06;
        // Each character of "Normal" takes the low byte of a two-byte unit, leaving the high bytes
        // zero.
        data[12] = 'N';
        data[14] = 'o';
        data[16] = 'r';
        data[18] = 'm';
        data[20] = 'a';
        data[22] = 'l';
    }
}
