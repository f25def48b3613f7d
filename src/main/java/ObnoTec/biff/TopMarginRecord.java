package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/*
 * TOP Margin Measurement
 */
public class TopMarginRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public TopMarginRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x28);
        this.recordName = "TOPMARGIN";
        this.description = "TOP Margin Measurement";

        // initialize this record
        if (init) {
            initMargin();
        }

    }

    /**
     * Initialize a new margin.
     */
    private void initMargin() {
        // init data
        data = new short[8];
    }


    /**
     * Get the Top margin
     *
     * @return Returns an <CODE>double</CODE> specifying the Top margin.
     */
    public double getTopMargin() {
        // The 8 bytes are read as a 64-bit IEEE double.
        return Double.longBitsToDouble(ByteConversion.getLong(
                new short[]{getData()[0], getData()[1], getData()[2], getData()[3],
                                getData()[4], getData()[5], getData()[6], getData()[7]}));
    }


    /**
     * Set the TOP margin.
     *
     * @param value A <CODE>double</CODE> specifying the Top margin.
     */
    public void setTopMargin(double value) {
        // This writes the raw IEEE bits of the double over all 8 bytes, so getTopMargin returns
        // exactly the value that was set, NaN included.
        short[] temp = ByteConversion.getBytes(Double.doubleToLongBits(value), 8);
        getData()[0] = temp[0];
        getData()[1] = temp[1];
        getData()[2] = temp[2];
        getData()[3] = temp[3];
        getData()[4] = temp[4];
        getData()[5] = temp[5];
        getData()[6] = temp[6];
        getData()[7] = temp[7];
        temp = null;
    }

}
