package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/*
 * Iteration Mode
 */
public class IterationRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public IterationRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x0011);
        this.recordName = "ITERATION";
        this.description = "Iteration Mode";

        // initialize this record
        if (init) {
            initIteration();
        }

    }

    /**
     * Initialize a new iteration
     */
    private void initIteration() {
        // init data
        data = new short[2];
    }


    /**
     * Return the maximum iteration count
     *
     * @return Returns an <CODE>int</CODE> specifying the maximum iteration count.
     */
    public int getIterationCount() {
        // The count is a 2-byte value, so it lies between 0 and 65535.
        return ByteConversion.getInteger(new short[]{data[0], data[1]});
    }


    /**
     * Sets the maximum iteration count.
     *
     * @param iterationCount An <CODE>int</CODE> specifying the maximum iteration count.
     */
    public void setIterationCount(int iterationCount) {
        short[] temp = ByteConversion.getBytes(iterationCount, 2);
        data[0] = temp[0];
        data[1] = temp[1];
        temp = null;
    }
}
