package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * LabelSstRecord.java
 *         <p/>
 * LabelSstRecord (_LABELSST_)
 * It is used to store a string value from the shared string table.
 */
public class LabelSstRecord extends BiffRecord {


    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public LabelSstRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x00FD);
        this.recordName = "LABELSST";
        this.description = "Cell Value, String Constant/SST";

        // initialize this record
        if (init) {
            initLabelSst();
        }
    }

    /**
     * Initialize a new LABELSST BiffRecord
     */
    private void initLabelSst() {
        // init data
        data = new short[10];
        // A new LABELSST record starts with extended format index 0x0F. The string index starts at
        // 0.
        data[4] = 0x00F;
    }

    /**
     * Obtain the zero-based row index of the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the zero-based row index of the cell.
     */
    public int getRowIndex() {
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * Sets the zero-based row index of the cell.
     *
     * @param value An <CODE>int</CODE> specifying the zero-based row index of the cell.
     */
    public void setRowIndex(int value) {
        short[] temp = ByteConversion.getBytes(value, 2);
        getData()[0] = temp[0];
        getData()[1] = temp[1];
        temp = null;
    }

    /**
     * Obtains the zero-based column index of the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the zero-based column index of the cell.
     */
    public int getColumnIndex() {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }

    /**
     * Sets the zero-based column index of the cell.
     *
     * @param value An <CODE>int</CODE> specifying the zero-based column index of the cell.
     */
    public void setColumnIndex(int value) {
        short[] temp = ByteConversion.getBytes(value, 2);
        getData()[2] = temp[0];
        getData()[3] = temp[1];
        temp = null;
    }


    /**
     * Obtains the extended format index for the cell.
     *
     * @return Returns an <CODE>int</CODE> specifying the extended format index for the cell.
     */
    public int getXfIndex() {
        return ByteConversion.getInteger(new short[]{getData()[4], getData()[5]});
    }

    /**
     * Sets the extended format index for the cell.
     *
     * @param value An <CODE>int</CODE> specifying the extended format index for the cell.
     */
    public void setXfIndex(int value) {
        short[] temp = ByteConversion.getBytes(value, 2);
        getData()[4] = temp[0];
        getData()[5] = temp[1];
        temp = null;
    }


    /**
     * The zero-based index of the string entry in the shared string table.
     *
     * @return Returns an <CODE>long</CODE> specifying the zero-based index of the string entry in the shared string table.
     */
    public long getSstIndex() {
        // The string index is 4 bytes, so a long is needed to hold values above Integer.MAX_VALUE.
        return ByteConversion.getLong(new short[]{getData()[6], getData()[7], getData()[8], getData()[9]});
    }

    /**
     * Sets the zero-based index of the string entry in the shared string table.
     *
     * @param value An <CODE>long</CODE> specifying the zero-based index of the string entry in the shared string table.
     */
    public void setSstIndex(long value) {
        // Only the low 4 bytes of the value are stored.
        short[] temp = ByteConversion.getBytes(value, 4);
        getData()[6] = temp[0];
        getData()[7] = temp[1];
        getData()[8] = temp[2];
        getData()[9] = temp[3];
        temp = null;
    }

}
