package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/*
 * Explicit Column Page Breaks
 */
public class VerticalPageBreaksRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public VerticalPageBreaksRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x001A);
        this.recordName = "VERTICALPAGEBREAKS";
        this.description = "Explicit Column Page Breaks ";

        // initialize this record
        if (init) {
            initPageBreaks();
        }

    }

    /**
     * Initialize a new VERTICALPAGEBREAKS record.
     */
    private void initPageBreaks() {
        // init data
        data = new short[2];
    }

    /**
     * The total count of vertical page breaks in this record.
     */
    public int getPageBreakCount() {
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * Sets the total count of vertical page breaks in this record.
     */
    public void setPageBreakCount(int count) {
        short[] temp = ByteConversion.getBytes(count, 2);
        getData()[0] = temp[0];
        getData()[1] = temp[1];
        temp = null;
    }

    /**
     * Add a new pagebreak at the specified position
     *
     * @param break_pos A <CODE>int</CODE> specifying the position of the break.
     */
    public void addPageBreak(int break_pos) {
        int newLength = getData().length;
        // Each break adds 6 bytes: a 2-byte position, then 0x0000 and 0xFFFF.
        short[] data = new short[newLength + 6];
        for (int i = 0; i < newLength; i++) data[i] = getData()[i];
        short[] temp = ByteConversion.getBytes(break_pos, 2);
        data[newLength] = temp[0];
        data[newLength + 1] = temp[1];
        temp = null;
        data[newLength + 2] = 0x00;
        data[newLength + 3] = 0x00;
        data[newLength + 4] = 0xFF;
        data[newLength + 5] = 0xFF;
        // setData must run before the count update, because setPageBreakCount writes into the new
        // array.
        setData(data);
        setPageBreakCount(getPageBreakCount() + 1);
    }

    /**
     * The list of breaks for this record.
     */
    public int[][] getPageBreaks() {
        // three values per page break
        int[][] vertices = new int[getPageBreakCount()][3];
        for (int i = 0; i < getPageBreakCount(); i++) {
            // Entries start after the 2-byte count. Entry i begins at 2+6i, so entry 1 starts at
            // byte 8.
            vertices[i][0] = ByteConversion.getInteger(new short[]{getData()[2 + 6 * i], getData()[2 + 6 * i + 1]});
            vertices[i][1] = ByteConversion.getInteger(new short[]{getData()[2 + 6 * i + 2], getData()[2 + 6 * i + 3]});
            vertices[i][2] = ByteConversion.getInteger(new short[]{getData()[2 + 6 * i + 4], getData()[2 + 6 * i + 5]});
        }
        return vertices;
    }
}
