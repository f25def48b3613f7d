package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * NOTE
 * This record holds a comment associated with a cell.
 */
public class NoteRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate whether to allocate the default data
     */
    public NoteRecord(boolean allocateTemplate) {
        setRecordId(0x1C);
        recordName = "NOTE";
        description = "Comment Associated with a Cell ";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty NOTE record.
     */
    private void allocateData() {
        // 15-byte template with the shape id and row and column all zero.
        short[] tmp = new short[15];
        tmp[8] = 0x0003;
        tmp[11] = 0x45;
        tmp[12] = 0x53;
        tmp[13] = 0x44;
        tmp[14] = 0x0E;
        data = tmp;
    }

    /**
     * Returns the row.
     * @return the row.
     */
    public int getRow() {
        // Offsets 0 to 1 hold the row and 2 to 3 the column, each as a two-byte integer.
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * Sets the row.
     * @param rw the row.
     */
    public void setRow(int rw) {
        short[] value = ByteConversion.getBytes(rw, 2);
        getData()[0] = value[0];
        getData()[1] = value[1];
        value = null;
    }

    /**
     * Returns the column.
     * @return the column.
     */
    public int getColumn() {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }

    /**
     * Sets the column.
     * @param col the column.
     */
    public void setColumn(int col) {
        short[] value = ByteConversion.getBytes(col, 2);
        getData()[2] = value[0];
        getData()[3] = value[1];
        value = null;
    }

    /**
     * Returns the id.
     * @return the id.
     */
    public int getShapeId() {
        // The shape id sits at offsets 6 and 7; offsets 4 and 5 are not touched here.
        return ByteConversion.getInteger(new short[]{getData()[6], getData()[7]});
    }

    /**
     * Sets the id.
     * @param id the id.
     */
    public void setShapeId(int id) {
        // Only the low 16 bits of the id are stored.
        short[] value = ByteConversion.getBytes(id, 2);
        getData()[6] = value[0];
        getData()[7] = value[1];
        value = null;
    }
}
