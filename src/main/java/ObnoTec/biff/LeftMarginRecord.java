package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * LEFTMARGIN
 * The LEFTMARGIN record stores the size of the left page margin.
 */
public class LeftMarginRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate whether to allocate the default data
     */
    public LeftMarginRecord(boolean allocateTemplate) {
        setRecordId(0x26);
        recordName = "LEFTMARGIN";
        description = "Left Margin Measurement";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty LEFTMARGIN record.
     */
    private void allocateData() {
        // Eight zero bytes decode as a margin of 0.0.
        short[] tmp = new short[8];
        data = tmp;
    }

    /**
     * Returns the margin value.
     * @return the margin value.
     */
    public double getMargin() {
        // The eight bytes at offsets 0 to 7 hold the raw bits of a double; the record must have at
        // least eight bytes or this throws.
        return Double.longBitsToDouble(ByteConversion.getLong(new short[]{getData()[0], getData()[1], getData()[2], getData()[3], getData()[4], getData()[5], getData()[6], getData()[7]}));
    }

    /**
     * Sets the margin value.
     * @param dValue the margin value.
     */
    public void setMargin(double dValue) {
        // The double is stored by its raw bit pattern, so NaN and infinities round-trip unchanged.
        short[] value = ByteConversion.getBytes(Double.doubleToLongBits(dValue), 8);
        getData()[0] = value[0];
        getData()[1] = value[1];
        getData()[2] = value[2];
        getData()[3] = value[3];
        getData()[4] = value[4];
        getData()[5] = value[5];
        getData()[6] = value[6];
        getData()[7] = value[7];
        value = null;
    }

}
