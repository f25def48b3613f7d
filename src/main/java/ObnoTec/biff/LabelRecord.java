package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * LabelRecord.java
 *         <p/>
 * LabelRecord (_LABEL_)
 * It is used to store a string value.
 */
public class LabelRecord extends BiffRecord {


    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public LabelRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x0204);
        this.recordName = "LABEL";
        this.description = "Cell Value, String Constant";

        // initialize this record
        if (init) {
            initLabel();
        }
    }

    /**
     * Initialize a new LABEL BiffRecord
     */
    private void initLabel() {
        // init data
        data = new short[9];
        // A new LABEL record defaults to extended format index 0x0F in bytes 4-5.
        data[4] = 0x00F;
    }


    /**
     * The zero-based row index of the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the zero-based row index of the cell.
     */
    public int getRowIndex() {
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }


    /**
     * The zero-based column index of the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the zero-based column index of the cell.
     */
    public int getColumnIndex() {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }


    /**
     * The extended format index for the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the extended format index for the cell.
     */
    public int getXfIndex() {
        return ByteConversion.getInteger(new short[]{getData()[4], getData()[5]});
    }


    /**
     * Obtains the text of the label.
     *
     * @return Returns a <CODE>String</CODE> specifying the text of the label.
     */
    public String getText() {
        // The text starts at byte 6 with its length and flag header. It is read in the non-wide
        // form, whatever the flag says.
        return ByteConversion.get_cch_rgch_string(6, getData(), false);
    }

}
