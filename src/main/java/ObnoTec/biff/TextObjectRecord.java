package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/*
 * Text Object
 */
public class TextObjectRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public TextObjectRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x01B6);
        this.recordName = "TXO";
        this.description = "Text Object";

        // initialize this record
        if (init) {
            initTextObject();
        }

    }

    /**
     * Initialize a new TXO record.
     */
    private void initTextObject(){
        // init data
        data = new short[18];
        // This prefills the first two bytes of the 18-byte data block. The remaining bytes stay 0
        // until the setters write them.
        data[0] = 0x12;
        data[1] = 0x02;
    }

    /**
     * Set the length of the string in this object.
     * @param textLength A <CODE>int</CODE> specifying the text length.
     */
    public void setTextLength(int textLength){
        // The text length is a 2-byte field at bytes 10-11, so values above 65535 cannot be kept.
        short[] temp = ByteConversion.getBytes(textLength, 2);
        getData()[10] = temp[0];
        getData()[11] = temp[1];
        temp = null;
    }


    /**
     * Set the size of the list of formatting runs.
     * @param runsSize A <CODE>int</CODE> specifying the size of the list of formatting runs.
     */
    public void setFormattingRunsSize(int runsSize){
        // The formatting runs size is a 2-byte field at bytes 12-13.
        short[] temp = ByteConversion.getBytes(runsSize, 2);
        getData()[12] = temp[0];
        getData()[13] = temp[1];
        temp = null;
    }
}
