package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * NUMBER
 * This record defines a floating-point number cell.
 */
public class NumberRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate  whether to allocate the default data
     */
    public NumberRecord(boolean allocateTemplate) {
        setRecordId(0x203);
        recordName = "NUMBER";
        description = "Cell Value, Floating-Point Number";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty NUMBER record.
     */
    private void allocateData() {
        // 14 bytes: row (2), column (2), XF index (2) and an 8-byte double; the template XF index
        // is 0x0F.
        short[] tmp = new short[14];
        tmp[4] = 0x0F;
        data = tmp;
    }

    /**
     * @return  the row
     */
    public int getRow() {
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * @param rw  the row to set
     */
    public void setRow(int rw) {
        // Only the low 16 bits of the row are stored, so larger rows wrap.
        short[] value = ByteConversion.getBytes(rw, 2);
        getData()[0] = value[0];
        getData()[1] = value[1];
        value = null;
    }

    /**
     * Returns the column index.
     * @return the column index.
     */
    public int getColumn() {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }

    /**
     * Sets the column index.
     * @param col the column index.
     */
    public void setColumn(int col) {
        short[] value = ByteConversion.getBytes(col, 2);
        getData()[2] = value[0];
        getData()[3] = value[1];
        value = null;
    }

    /**
     * Returns the XF index.
     * @return the XF index.
     */
    public int getXfIndex() {
        // The XF index is read from offsets 4 and 5.
        return ByteConversion.getInteger(new short[]{getData()[4], getData()[5]});
    }

    /**
     * Sets the XF index.
     * @param index the XF index.
     */
    public void setXfIndex(int index) {
        //set the xf index
        short[] value = ByteConversion.getBytes(index, 2);
        getData()[4] = value[0];
        getData()[5] = value[1];
        value = null;
    }

    /**
     * Returns the numerical value.
     * @return the numerical value.
     */
    public double getValue() {
        // The value is the raw bit pattern of a double in bytes 6 to 13.
        return Double.longBitsToDouble(ByteConversion.getLong(new short[]{getData()[6],
            getData()[7], getData()[8], getData()[9], getData()[10], getData()[11], getData()[12], getData()[13]}));
    }

    /**
     * Sets the numerical value.
     * @param value value to set
     */
    public void setValue(double value) {
        //set the value
        short[] bstr = ByteConversion.getBytes(Double.doubleToLongBits(value), 8);
        getData()[6] = bstr[0];
        getData()[7] = bstr[1];
        getData()[8] = bstr[2];
        getData()[9] = bstr[3];
        getData()[10] = bstr[4];
        getData()[11] = bstr[5];
        getData()[12] = bstr[6];
        getData()[13] = bstr[7];
        bstr = null;
    }
}
