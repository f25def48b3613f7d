package ObnoTec.Util;

/**
 * CellLayout class. Keeps information about the cells spread and if they are hidden or locked.
 * 
 * 
 */

public class CellLayout
{

    /** The row index. */
    private int rowIndex = 0;

    /** The column index. */
    private int columnIndex = 0;

    /** The row span. */
    private int rowSpan = 0;

    /** The column span. */
    private int columnSpan = 0;

    /** The outline level. */
    private int CellOutlineLevel = 0;

    /** The is hidden. */
    private boolean isHidden = false;

    /** The is locked. */
    private boolean isLocked = false;
   
    /** The cell height. */
    private int cellHeight = 0;

    /** The cell width. */
    private int cellWidth = 0;
   
    /**
     * Gets the row index.
     * 
     * @return the row index
     */
    public int getRowIndex()
    {
        return rowIndex;
    }

    /**
     * set the row index.
     * 
     * @param rowIndex
     *        the new row index
     */
    public void setRowIndex(
                            int rowIndex)
    {
        this.rowIndex = rowIndex;
    }

    /**
     * get the column index.
     * 
     * @return the column index
     */
    public int getColumnIndex()
    {
        return this.columnIndex;
    }

    /**
     * set the column index.
     * 
     * @param iIndex
     *            the new column index
     */
    public void setColumnIndex(
                               int iIndex)
    {
        this.columnIndex = iIndex;
    }

    /**
     * get the row span.
     * 
     * @return the row span index
     */
    public int getRowSpan()
    {
        return this.rowSpan;
    }

    /**
     * set the row span.
     * 
     * @param rowSpan
     *        the row span
     */
    public void setRowSpan(
                           int rowSpan)
    {
        this.rowSpan = rowSpan;
    }

    /**
     * get the column span.
     * 
     * @return the column span index
     */
    public int getColumnSpan()
    {
        return this.columnSpan;
    }

    /**
     * set the column span.
     * 
     * @param iSpan
     *            the col span
     */
    public void setColumnSpan(
                              int iSpan)
    {
        this.columnSpan = iSpan;
    }

    /**
     * get the outline level.
     * 
     * @return the outline level
     */
    public int getOutlineLevel()
    {
        return this.CellOutlineLevel;
    }

    /**
     * set the outline level.
     * 
     * @param level
     *        the new outline level
     */
    public void setOutlineLevel(
                                int level)
    {
        this.CellOutlineLevel = level;
    }

    /**
     * Checks if is CellLayout hidden.
     * 
     * @return true, if is CellLayout hidden
     */
    public boolean isHidden()
    {
        return this.isHidden;
    }

    /**
     * Sets the hidden property.
     * 
     * @param isHidden
     *        set this to true for a hidden row or column
     */
    public void setHidden(
                          boolean isHidden)
    {
        // This only stores the flag; nothing in this class acts on it.
        this.isHidden = isHidden;
    }

    /**
     * Checks if is row locked.
     * 
     * @return true, if is locked
     */
    public boolean isLocked()
    {
        return this.isLocked;
    }

    /**
     * Sets the locked property.
     * 
     * @param isLocked
     *        the new row locked property
     */
    public void setLocked(
                          boolean isLocked)
    {
        this.isLocked = isLocked;
    }

    /**
     * Sets the cell Height.
     * 
     * @param cellHeight
     *        the new cell Height
     */
    public void setHeight(
                          int cellHeight)
    {
        this.cellHeight = cellHeight;
    }

    /**
     * Sets the cell Width.
     * 
     * @param cellWidth
     *        the new cell Width
     */
    public void setWidth(
                         int cellWidth)
    {
        this.cellWidth = cellWidth;
    }    
    
}
