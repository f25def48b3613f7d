package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * PANE
 * The PANE record stores the number of panes in the window and their position.
 */
public class PaneRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate whether to allocate the default data
     */
    public PaneRecord(boolean allocateTemplate) {
        setRecordId(0x41);
        recordName = "PANE";
        description = "Number of Panes and Their Position";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty PANE record.
     */
    private void allocateData() {
        // 10 bytes for the x and y split positions, top row, left column and active pane, all
        // two-byte integers starting at 0.
        short[] tmp = new short[10];
        data = tmp;
    }

    /**
     * Returns the position of unfrozen panes from left to right.
     *
     * @return the X position.
     */
    public int getX() {
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * Sets the position of unfrozen panes from left to right.
     *
     * @param x the X position.
     */
    public void setX(int x) {
        // Only the low 16 bits of the position are stored.
        short[] ux = ByteConversion.getBytes(x, 2);
        getData()[0] = ux[0];
        getData()[1] = ux[1];
        ux = null;
    }

    /**
     * Returns the position of unfrozen panes from top to bottom.
     *
     * @return the Y position.
     */
    public int getY() {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }

    /**
     * Sets the position of unfrozen panes from top to bottom.
     *
     * @param y the Y position.
     */
    public void setY(int y) {
        short[] uy = ByteConversion.getBytes(y, 2);
        getData()[2] = uy[0];
        getData()[3] = uy[1];
        uy = null;
    }

    /**
     * Returns the index to the top row visible in the bottom pane.
     *
     * @return the top row.
     */
    public int getTopRow() {
        return ByteConversion.getInteger(new short[]{getData()[4], getData()[5]});
    }

    /**
     * Sets the index to the top row visible in the bottom pane.
     *
     * @param topRw  the top row.
     */
    public void setTopRow(int topRw) {
        short[] tr = ByteConversion.getBytes(topRw, 2);
        getData()[4] = tr[0];
        getData()[5] = tr[1];
        tr = null;
    }

    /**
     * Returns the left column visible in the right pane.
     *
     * @return the left column.
     */
    public int getLeftColumn() {
        return ByteConversion.getInteger(new short[]{getData()[6], getData()[7]});
    }

    /**
     * Sets the left column visible in the right pane.
     *
     * @param leftCol  the left column.
     */
    public void setLeftColumn(int leftCol) {
        short[] lc = ByteConversion.getBytes(leftCol, 2);
        getData()[6] = lc[0];
        getData()[7] = lc[1];
        lc = null;
    }

    /**
     * Returns the active pane.
     *
     * @return the active pane.
     */
    public int getActivePane() {
        // The active pane is read from the last two bytes, offsets 8 and 9.
        return ByteConversion.getInteger(new short[]{getData()[8], getData()[9]});
    }

    /**
     * Sets the active pane.
     *
     * @param activePane  the active pane.
     */
    public void setActivePane(int activePane) {
        short[] ap = ByteConversion.getBytes(activePane, 2);
        getData()[8] = ap[0];
        getData()[9] = ap[1];
        ap = null;
    }
}
