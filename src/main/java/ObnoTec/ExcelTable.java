package ObnoTec;

import ObnoTec.Drawings.ExcelComment;
import ObnoTec.Util.Cell;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.List;
import ObnoTec.Util.CellRangeList;
import ObnoTec.Util.ExtendedExcelColumn;
import ObnoTec.Util.CellLayout;
import ObnoTec.formula.CellRange;

/**
 * Represents a worksheet of an Excel workbook
 */
public class ExcelTable {
    /**
     * The rows of the worksheet or empty list if there are no rows.
     */
    private List rows;

    /**
     * The columns of the worksheet or empty list if there are no columns.
     */
    private List columns;

    /**
     * Holds the default height of all rows in this table
     */
    private int rowHeight = 17;

    /**
     * Indicates if the <code>rowHeight</code> is set
     */
    private boolean rowHeightSet = false;

    /**
     * Holds the default width of all columns in this table
     */
    private int columnWidth = 64;

    /**
     * A list with the indexes of the rows that have page breaks
     */
    private List horizontalPageBreaks;

    /** A list with the indexes of the columns that have page breaks */
    private List verticalPageBreaks;

    /**
     * The merged cell ranges of this table
     */
    private CellRangeList mergedRanges;

    /**
     * A pane object that holds information about split/freeze of panes in the current table
     */
    private CellLayout pane;

    /**
     * Flag that specifies if a given table uses freeze panes
     */
    private boolean freezePaneSet = false;

    /**
     * Flag that specifies if a given table is split
     */
    private boolean splitSet = false;

    /**
     * Creates a new ExcelTable object.
     */
    public ExcelTable() {
        rows = new List();
        columns = new List();
        horizontalPageBreaks = new List();
        verticalPageBreaks = new List();

        // With from equal to to the loop body never runs, so a new table starts with zero rows and
        // zero columns.
        ensureCells(0, 0);
    }

    /**
     * Ensures that the rows between <code>from</code> and <code>to</code> have a
     * column number equal to the column count of the table.
     * @param from first row
     * @param to last row (exclusive)
     */
    private void ensureCells(int from, int to) {
        // Two passes per row: a null slot in the row list becomes a new ExcelRow with the table's
        // default height, then the row is padded with null cells up to the column count. Rows are
        // never shortened here, so a row longer than the column count keeps its extra cells.
        int r, c;
        for(r=from; r<to; r++) {
            if(rows.elementAt(r)==null)
            {
                ExcelRow newRow=new ExcelRow();
                newRow.setHeight(getRowHeight());
                rows.setElementAt(newRow, r);
            }
            
            ExcelRow row = easy_getRowAt(r);

            for(c=0; c<row.Count(); c++) {
            }

            // Padding starts at the row's current length, so existing cells are kept and only the
            // missing tail is filled.
            for(c=row.Count(); c<columns.size(); c++) {
                row.easy_addCell(null);
            }
        }
    }

    /**
     * Scans all rows to check if the column count is consistent.
     */
    public void validate() {
        // Widens the table to the longest row so that every row can be padded to the same width.
        // It never shrinks the column count.
        int rowCount = RowCount();
        int columnCount = ColumnCount();

        // scan rows to get the number of columns
        boolean validate = false;
        for(int r=0; r<rowCount; r++) {
            ExcelRow row = easy_getRowAt(r);
            if(row.Count()>columnCount) {
                columnCount = row.Count();
                validate = true;
            }
        }

        // setColumnCount is only called when some row was longer, because that call pads every row
        // and is not free.
        if(validate) {
            setColumnCount(columnCount);
        }
    }

    /**
     * Returns the number of ExcelRow elements that this table contains.
     * @return the number of rows in this table
     */
    public int RowCount() {
        return rows.size();
    }

    /**
     * Sets the number of rows in this table.
     * @param count the number of rows to set
     */
    public void setRowCount(int count) {
        // Accepts 0 to 1048576 rows; anything outside that is reported (when error display is on)
        // and thrown.
        if(count<0 || count>1048576) {
            if(ExcelOptions.DisplayErrors()) System.out.println("Invalid number of rows!");
            throw new RuntimeException("Invalid number of rows!");
        }

        int rowCount = RowCount();

        if(rowCount==count) return;

        // If the rows number to set is greater than the current rows number
        // adds the missing rows (empty ones) to the table.
        if(count>rowCount) {
            // The nulls appended here are replaced by real rows of default height in ensureCells
            // on the next line.
            for(int i=0; i<count-rowCount; i++) {
                easy_addRow(null);
            }
            ensureCells(rowCount, count);
            return;
        }
         // If the rows number to set is less than the current rows number
         // removes the extra rows.
        if(count<rowCount) {
            // Shrinking drops the trailing rows from index count onward, e.g. 10 rows set to 7
            // removes rows 7, 8 and 9.
            easy_removeRowRange(count, rowCount-count);
            return;
        }
    }

    /**
     * Adds an empty row to the end of the rows array.
     * @see ExcelRow
     */
    public void easy_addRow() {
        easy_addRow(new ExcelRow());
    }

    /**
     * Adds the <code>row</code> row to the end of the rows array.
     * @param row the row to add
     * @see ExcelRow
     */
    public void easy_addRow(ExcelRow row) {
        easy_insertRow(RowCount(), row);
    }

    /**
     * Inserts the <code>row</code> row into the row collection at the position specified by <code>index</code>.
     * @param index The zero-based index at which row should be inserted.
     * @param row  The <code>ExcelRow</code> to insert. The value can be null.
     * @see ExcelRow
     */
    public void easy_insertRow(int index, ExcelRow row) {
        // The check runs before the insert, so the table can hold exactly 1048576 rows but no
        // more.
        if(RowCount()==1048576) {
            if(ExcelOptions.DisplayErrors()) System.out.println("Maximum number of rows (1048576) exceeded!");
            throw new RuntimeException("Maximum number of rows (1048576) exceeded!");
        }

        rows.insertElementAt(row, index);

        // A row longer than the table widens every column, which in turn pads all other rows with
        // null cells.
        if(row!= null) {

            int cellCount = row.Count();

            if(cellCount>ColumnCount()) {  //the row has more columns than the table
                setColumnCount(cellCount);
            }

        }

        // Only the inserted slot is normalised here: a null row is replaced and a short row padded
        // to the column count.
        ensureCells(index, index+1);

    }

    /**
     * Removes an ExcelRow from the rows collection.
     * @param index The position in the collection of the row to be removed.
     */
    public void easy_removeRow(int index) {
        rows.removeElementAt(index);
    }

    /**
     * Removes a range of rows from the rows collection.
     * @param index The zero-based starting index of the range of elements to remove.
     * @param count The number of rows to remove.
     */
    public void easy_removeRowRange(int index, int count) {
        // Removes indexes index through index+count-1; the range has to lie inside the current row
        // list.
        rows.subList(index, index + count).clear();
    }

    /**
     * Gets the default height for all rows in this worksheet.
     * @return the default height for all rows in this worksheet
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Sets the default height for all rows in this worksheet.
     * @param rowHeight the default height of all rows
     */
    public void setRowHeight(int rowHeight) {
        // Values below -1 are clamped to -1; setting a height also marks it as explicitly set.
        if(rowHeight < -1) rowHeight = -1;
        this.rowHeight = rowHeight;
        setRowHeightSet(true);
    }

    /**
     * Checks if the <code>rowHeight</code> is set
     * @return true If the <code>rowHeight</code> is set
     *         false otherwise
     */
    public boolean IsRowHeightSet() {
        return rowHeightSet;
    }

    /**
     * Marks the <code>rowHeight</code> as set or not
     * @param rowHeightSet true If <code>rowHeight</code> is marked as set, 
     *                     false otherwise
     */
    public void setRowHeightSet(boolean rowHeightSet) {
        this.rowHeightSet = rowHeightSet;
    }

    /**
     * Returns the height of the specified row.
     * @param row the index of the row to query height
     * @return the height of the specified row
     */
    public int getRowHeight(int row) {
        return easy_getRowAt(row).getHeight();
    }

    /**
     * Sets the height of the specified row.
     * @param row the index of the row to apply height to
     * @param height the height to apply
     */
    public void setRowHeight(int row, int height) {
        easy_getRowAt(row).setHeight(height);
    }

    /**
     * Gets the ExcelRow at the row specified by <code>index</code>.
     * @param index the index of the row to get
     * @return  the ExcelRow at the row specified by <code>index</code>
     */
    public ExcelRow easy_getRowAt(int index) {
        return (ExcelRow)rows.elementAt(index);
    }

    /**
     * Returns the number of ExcelColumn elements that this table contains.
     * @return the number of columns in this table
     */
    public int ColumnCount() {
        return columns.size();
    }

    /**
     * Sets the number of columns in this table.
     * @param count the number of columns to set
     */
    public void setColumnCount(int count) {
        // Negative counts and counts above 16384 are rejected before any column is added or
        // removed.
        if(count<0) {
            if(ExcelOptions.DisplayErrors()) System.out.println("Invalid number of columns!");
            throw new RuntimeException("Invalid number of columns!");
        }

        if(count>16384) {
            if(ExcelOptions.DisplayErrors()) System.out.println("Maximum number of columns (16384) exceeded!");
            throw new RuntimeException("Maximum number of columns (16384) exceeded!");
        }

        int columnCount = ColumnCount();

        if(columnCount==count) return;

        // If the columns number to set is greater than the current columns number
        // adds the missing columns (empty ones) to the table.
        if(count>columnCount) {
            // Each null column is turned into a new ExcelColumn by easy_insertColumn, and every
            // row is padded once more afterward.
            for(int i=0; i<count-columnCount; i++) {
                easy_addColumn(null);
            }
            ensureCells(0, RowCount());
            return;
        }
         // If the columns number to set is less than the current columns number
         // removes the extra columns.
        if(count<columnCount) {
            // Cells are cut from each row first and the columns after that, so rows and columns
            // stay the same length.
            easy_removeColumnRange(count, columnCount-count);
            return;
        }
    }

    /**
     * Adds an empty column to the end of the columns array.
     * @see ExcelColumn
     */
    public void easy_addColumn() {
        // When the last column is an ExtendedExcelColumn, new columns go just before it so that it
        // always stays last.
        if(ColumnCount()>0 && easy_getColumnAt(ColumnCount()-1) instanceof ExtendedExcelColumn) {
            easy_insertColumn(ColumnCount()-1, new ExcelColumn());
        } else {
            easy_addColumn(new ExcelColumn());
        }
    }

    /**
     * Adds the <code>column</code> column to the end of the columns array.
     * @param column the column to add
     * @see ExcelColumn
     */
    public void easy_addColumn(ExcelColumn column) {
        // Same rule as the no-argument overload: an ExtendedExcelColumn at the end keeps its
        // place.
        if(ColumnCount()>0 && easy_getColumnAt(ColumnCount()-1) instanceof ExtendedExcelColumn) {
            easy_insertColumn(ColumnCount()-1, column);
        } else {
            easy_insertColumn(ColumnCount(), column);
        }
    }

    /**
     * Inserts the <code>column</code> column into the column collection at the position specified by <code>index</code>.
     * @param index The zero-based index at which column should be inserted.
     * @param column  The <code>ExcelColumn</code> to insert. The value can be null.
     * @see ExcelColumn
     */
    public void easy_insertColumn(int index, ExcelColumn column) {
        // The check runs before the insert, so up to 16384 columns are allowed.
        if(ColumnCount()==16384) {
            if(ExcelOptions.DisplayErrors()) System.out.println("Maximum number of columns (16384) exceeded!");
            throw new RuntimeException("Maximum number of columns (16384) exceeded!");
        }

        // A null argument becomes a new empty ExcelColumn.
        if(column== null) {
            column = new ExcelColumn();
        }

        int columnCount = ColumnCount();
        columns.insertElementAt(column, index);

        // Each row gets an empty slot at the index (an ExcelColumn holds no cells of its own) and
        // its later cells shift right, as easy_removeColumn removes them. Rows that do not yet
        // reach the index get one null cell; a row longer than the table keeps its extra cells
        // when the column is added at the end.
        for(int i=0; i<RowCount(); i++) {
            ExcelRow row = easy_getRowAt(i);
            if(row.Count()<=index) {
                row.easy_addCell(null);
            } else if(index<columnCount) {
                row.easy_insertCellAt(null, index);
            }
        }

        int cellCount = column.Count();

        // A column holding more cells than the table has rows grows the row count to match.
        if(cellCount>RowCount()) {  //the column has more rows than the table
            setRowCount(cellCount);
        }

        ensureCells(0, RowCount());
    }

    /**
     * Removes an ExcelColumn from the columns collection.
     * @param index The position in the collection of the column to be removed.
     */
    public void easy_removeColumn(int index) {
        // Cells go first, then the column entry, so each row keeps one cell per column.
        for(int i=0; i<RowCount(); i++) {
            easy_getRowAt(i).easy_removeCellAt(index);
        }
        columns.removeElementAt(index);
    }

    /**
     * Removes a range of columns from the columns collection.
     * @param index The zero-based starting index of the range of elements to remove.
     * @param count The number of columns to remove.
     */
    public void easy_removeColumnRange(int index, int count) {
        for(int j=0; j<RowCount(); j++) {
            easy_getRowAt(j).easy_removeCellRange(index, count);
        }
        columns.subList(index, index + count).clear();
    }

    /**
     * Gets the default width of all columns in this table.
     * @return the default width of all columns in this table
     */
    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Sets the default width of all columns in this table.
     * @param columnWidth the default width of all columns
     */
    public void setColumnWidth(int columnWidth) {
        if(columnWidth < -1) columnWidth = -1;
        this.columnWidth = columnWidth;
    }

    /**
     * Returns the width of the specified column.
     * @param column the index of the column to query width
     * @return the width of the specified column
     */
    public int getColumnWidth(int column) {
        return easy_getColumnAt(column).getWidth();
    }

    /**
     * Sets the width of the specified column.
     * @param column the index of the column to apply width to
     * @param width the width to apply
     */
    public void setColumnWidth(int column, int width) {
        easy_getColumnAt(column).setWidth(width);
    }

    /**
     * Gets the ExcelColumn at the column specified by <code>index</code>.
     * @param index the index of the column to get
     * @return  the ExcelColumn at the column specified by <code>index</code>
     */
    public ExcelColumn easy_getColumnAt(int index) {
        // An index past the end resolves to the last column only when that column is an
        // ExtendedExcelColumn; otherwise the result is null.
        ExcelColumn column = null;
        int size = columns.size();
        if( index < size ) {
            column = (ExcelColumn)columns.elementAt(index);
        } else if( columns.elementAt(size-1) instanceof ExtendedExcelColumn ) {
            column = (ExcelColumn)columns.elementAt(size-1);
        }
        return column;
    }
    
    /**
     * Gets the ExcelCell at the (row, column) specified by <code>row</code> and <code>column</code>.
     * @param row the index of the row
     * @param column the index of the column
     * @return the ExcelCell at the (row, column) specified by <code>row</code> and <code>column</code>, or null if the cell does not exist
     */
    public ExcelCell easy_getCellAt(int row, int column) {
        // The position is checked against sheet limits before the row lookup. The row itself must
        // already exist; nothing is created.
        CellRange.validatePosition(row, column);
        return easy_getRowAt(row).easy_getCellAt(column);
    }

    /**
     * Gets the ExcelCell at the (row, column) specified, automatically creating it if doesn't exist.
     * @param row the index of the row
     * @param column the index of the column
     * @return the ExcelCell at the (row, column) specified
     */
    public ExcelCell easy_getCell(int row, int column) {
        CellRange.validatePosition(row, column);

        // Missing rows are appended up to and including the requested one, then the column count
        // is raised to column+1. For example, easy_getCell(4, 2) on an empty table leaves 5 rows
        // and 3 columns.
        for(int i=RowCount(); i<=row; i++) {
            easy_addRow(new ExcelRow());
        }
        ExcelRow excelRow = easy_getRowAt(row);

        setColumnCount(Math.max(ColumnCount(), column+1));

        return excelRow.easy_getCell(column);
    }

    /**
     * Gets the ExcelCell at the A1 reference specified, automatically creating it if doesn't exist.
     * It will always return an ExcelCell object. If the cell does not exist in this table,
     * then a new one will be created.
     * @param reference the A1 reference of the cell
     * @return the ExcelCell from the specified reference
     */
    public ExcelCell easy_getCell(String reference) {
        if(!Formula.Is2DCellReference(reference)) {
            throw new RuntimeException("Invalid cell reference!");
        }

        int[] elements = Formula.get2DCellElements(reference);

        // get2DCellElements returns the column at index 0 and the row at index 1, hence the
        // swapped order.
        return easy_getCell(elements[1],elements[0]);
    }

    /**
     * Sets the ExcelCell at the (row, column) specified by <code>row</code> and <code>column</code>.
     * @param cell the ExcelCell to set at the (row, column) specified by <code>row</code> and <code>column</code>
     * @param row the index of the row to set
     * @param column the index of the column to set
     */
    public void easy_setCellAt(ExcelCell cell, int row, int column) {
        easy_getRowAt(row).easy_setCellAt(cell, column);
    }

    /**
     * Applies the auto format specified to the given range
     * @param row the id of the first row (0, 1, 2, ...)
     * @param column the id of the first column (0, 1, 2, ...)
     * @param rowCount the last row of the range
     * @param columnCount the last column of the range
     * @param autoFormat the auto format
     */
    public void easy_setRangeAutoFormat(int row, int column, int rowCount, int columnCount, ExcelAutoFormat autoFormat) {
        // rowCount and columnCount are the last row and last column (inclusive), not sizes. rowsNo
        // is the number of rows minus one, and colsNo is the full width. For example, rows 2..5
        // and columns 1..4 give rowsNo=3 and colsNo=4.
        CellRange.validateRange(row, column, rowCount, columnCount);

        int rowsNo = rowCount - row;
        int colsNo = columnCount - column + 1;

        // A last index before the first index leaves the range untouched.
        if(rowsNo<0 || colsNo<0) return;

        // the format string used for applying the autoformat to every cell
        String strFormat = "General";
        // if not specified and there is only one table style, then it is applied to each cell
        ExcelStyle fmtStyle = autoFormat.getHeaderRowStyle();
        // The first-row style falls back to the header style, then the odd row stripe, then the
        // table style.
        if(fmtStyle==null) {
            if(autoFormat.getOddRowStripesStyle()==null)
                fmtStyle = autoFormat.getTableStyle();
            else
                fmtStyle = autoFormat.getOddRowStripesStyle();
        }

        // Top left corner cell
        ExcelStyle topLeftCellStyle = autoFormat.getTopLeftCellStyle();
        if(topLeftCellStyle==null)
            topLeftCellStyle = fmtStyle;

        // Top right corner cell
        ExcelStyle topRightCellStyle = autoFormat.getTopRightCellStyle();
        if(topRightCellStyle==null)
            topRightCellStyle = fmtStyle;

        // Top left corner cell
        String format = easy_getCell(row, column).getFormat();
        easy_getCell(row, column).setStyle(topLeftCellStyle);
        if(!format.equals(strFormat) && topLeftCellStyle.getFormat().equals(strFormat)) {
            easy_getCell(row, column).setFormat(format);
        }

        // First row
        if(colsNo>=3) {
            // Interior cells of the first row exist only when the range is at least three columns
            // wide; the two ends are the corners.
            applyStyleToRange(row, column + 1, row, column + colsNo - 2, fmtStyle);
        }

        // Top right corner cell
        format = easy_getCell(row, column+colsNo-1).getFormat();
        easy_getCell(row, column+colsNo-1).setStyle(topRightCellStyle);
        if(!format.equals(strFormat) && topRightCellStyle.getFormat().equals(strFormat)) {
            easy_getCell(row, column+colsNo-1).setFormat(format);
        }

        // A one-row range is fully formatted by this point.
        if(rowsNo==0)
            return;

        // Bottom row style has to be set here because of possibly dependencies on firstRow values
        ExcelStyle firstRowStyle = fmtStyle;
        fmtStyle = autoFormat.getFooterRowStyle();
        if(fmtStyle==null) {
            if(autoFormat.getOddRowStripesStyle()==null) {
                fmtStyle = autoFormat.getTableStyle();
            } else if(autoFormat.getHeaderRowStyle()!=null) {
                // The footer takes the stripe that follows the last data row. With a header set
                // and rowsNo=4, the last row gets the even stripe.
                fmtStyle = rowsNo%2==0?autoFormat.getEvenRowStripesStyle():autoFormat.getOddRowStripesStyle();
            } else {
                fmtStyle = rowsNo%2==0?autoFormat.getOddRowStripesStyle():autoFormat.getEvenRowStripesStyle();
            }
            // with both row stripes set, the bottom border is taken from the top border of the first row
            if((autoFormat.getOddRowStripesStyle()!=null && autoFormat.getEvenRowStripesStyle()!=null)) {
                // The style is cloned so the border change does not alter the auto format's shared
                // stripe style.
                fmtStyle = fmtStyle.Clone();
                fmtStyle.setBottomStyle_Border(firstRowStyle.getTopStyle_Border());
                fmtStyle.setBottomColor_Border(firstRowStyle.getTopColor_Border());
            }
        }

        // bottom left corner cell
        ExcelStyle bottomLeftCellStyle = autoFormat.getBottomLeftCellStyle();
        if(bottomLeftCellStyle==null) {
            if(autoFormat.getLeftColumnStyle()!=null) {
                bottomLeftCellStyle = autoFormat.getLeftColumnStyle();
            } else if(autoFormat.getOddColumnStripesStyle()!=null && autoFormat.getFooterRowStyle()==null)
                bottomLeftCellStyle = autoFormat.getOddColumnStripesStyle();
            else
                bottomLeftCellStyle = fmtStyle;

            // When both row stripes are set and the chosen bottom-left style has no left border,
            // the top-left cell's left border is copied onto a clone. This keeps the outer edge
            // continuous.
            if(autoFormat.getOddRowStripesStyle()!=null && autoFormat.getEvenRowStripesStyle()!=null
                    && topLeftCellStyle.getLeftStyle_Border()!=0
                    && bottomLeftCellStyle.getLeftStyle_Border()==0
                    && autoFormat.getLeftColumnStyle()==null) {
                bottomLeftCellStyle = bottomLeftCellStyle.Clone();
                bottomLeftCellStyle.setLeftStyle_Border(topLeftCellStyle.getLeftStyle_Border());
                bottomLeftCellStyle.setLeftColor_Border(topLeftCellStyle.getLeftColor_Border());
            }
        }

        // bottom right corner cell
        ExcelStyle bottomRightCellStyle = autoFormat.getBottomRightCellStyle();
        if(bottomRightCellStyle==null) {
            if(autoFormat.getRightColumnStyle()!=null) {
                bottomRightCellStyle = autoFormat.getRightColumnStyle();
            } else if((autoFormat.getOddColumnStripesStyle()!=null || autoFormat.getEvenColumnStripesStyle()!=null)
                    && autoFormat.getFooterRowStyle()==null) {
                if(autoFormat.getLeftColumnStyle()!=null)
                    bottomRightCellStyle = colsNo%2==1?autoFormat.getEvenColumnStripesStyle():autoFormat.getOddColumnStripesStyle();
                else
                    bottomRightCellStyle = colsNo%2==1?autoFormat.getOddColumnStripesStyle():autoFormat.getEvenColumnStripesStyle();
            } else {
                bottomRightCellStyle = fmtStyle;
            }

            // Mirror of the left-corner rule, applied to the right border.
            if(autoFormat.getOddRowStripesStyle()!=null && autoFormat.getEvenRowStripesStyle()!=null
                    && topRightCellStyle.getRightStyle_Border()!=0
                    && bottomRightCellStyle.getRightStyle_Border()==0
                    && autoFormat.getRightColumnStyle()==null) {
                bottomRightCellStyle = bottomRightCellStyle.Clone();
                bottomRightCellStyle.setRightStyle_Border(topRightCellStyle.getRightStyle_Border());
                bottomRightCellStyle.setRightColor_Border(topRightCellStyle.getRightColor_Border());
            }
        }

        // bottom left corner cell
        format = easy_getCell(row+rowsNo, column).getFormat();
        easy_getCell(row+rowsNo, column).setStyle(bottomLeftCellStyle);
        if(!format.equals(strFormat) && bottomLeftCellStyle.getFormat().equals(strFormat)) {
            easy_getCell(row+rowsNo, column).setFormat(format);
        }

        // last row
        if(colsNo>=3) {
            applyStyleToRange(row + rowsNo, column + 1, row + rowsNo, column + colsNo - 2, fmtStyle);
        }

        // bottom right corner cell
        format = easy_getCell(row+rowsNo, column+colsNo-1).getFormat();
        easy_getCell(row+rowsNo, column+colsNo-1).setStyle(bottomRightCellStyle);
        if(!format.equals(strFormat) && bottomRightCellStyle.getFormat().equals(strFormat)) {
            easy_getCell(row+rowsNo, column+colsNo-1).setFormat(format);
        }

        // A two-row range has only first and last rows, both already formatted.
        if(rowsNo==1) {
            return;
        }

        // left column
        fmtStyle = autoFormat.getLeftColumnStyle();
        if(fmtStyle==null) {
            if(autoFormat.getOddColumnStripesStyle()==null) {
                fmtStyle = autoFormat.getTableStyle();
            } else {
                fmtStyle = autoFormat.getOddColumnStripesStyle();
            }
        }
        // Side columns cover only the rows between the first and last rows.
        applyStyleToRange(row + 1, column, row + rowsNo - 1, column, fmtStyle);

        // right column
        fmtStyle = autoFormat.getRightColumnStyle();
        if(fmtStyle==null) {
            if(autoFormat.getOddColumnStripesStyle()==null) {
                fmtStyle = autoFormat.getTableStyle();
            } else if(autoFormat.getLeftColumnStyle()!=null) {
                // The right column takes the stripe that lands on the last column, counting from
                // the left column. For example, colsNo=5 with a left column style gives the even
                // stripe.
                fmtStyle = colsNo%2==1?autoFormat.getEvenColumnStripesStyle():autoFormat.getOddColumnStripesStyle();
            } else {
                fmtStyle = colsNo%2==1?autoFormat.getOddColumnStripesStyle():autoFormat.getEvenColumnStripesStyle();
            }
        }
        applyStyleToRange(row + 1, column + colsNo - 1, row + rowsNo - 1, column + colsNo - 1, fmtStyle);

        // middle rows
        ExcelStyle oddRowStyle = autoFormat.getOddRowStripesStyle();
        ExcelStyle evenRowStyle = autoFormat.getEvenRowStripesStyle();
        ExcelStyle oddColumnStyle = autoFormat.getOddColumnStripesStyle();
        ExcelStyle evenColumnStyle = autoFormat.getEvenColumnStripesStyle();

        // Row stripes take priority. This branch returns at its end, so column stripes, the plain
        // interior and the total-row border are skipped whenever any row stripe is set.
        if(oddRowStyle!=null || evenRowStyle!=null) {
            // odd and even row stripes are swapped if the header row style is not set
            if(autoFormat.getHeaderRowStyle()==null) {
                oddRowStyle = autoFormat.getEvenRowStripesStyle();
                evenRowStyle = autoFormat.getOddRowStripesStyle();
            }
            if(oddRowStyle==null)
                oddRowStyle = autoFormat.getTableStyle();
            if(evenRowStyle==null)
                evenRowStyle = autoFormat.getTableStyle();
            // r runs over the middle rows only (rowsNo-1 of them). Even r gets oddRowStyle after
            // the swap above.
            for(int r=0; r< rowsNo -1; r++) {
                int minCol, maxCol;

                // Edge columns that have their own left or right style are excluded from the
                // stripe; with two columns and both styles set, nothing is striped.
                minCol = autoFormat.getLeftColumnStyle()==null ? column : column + 1;
                maxCol = autoFormat.getRightColumnStyle()==null ? column + colsNo - 1 : column + colsNo - 2;
                if(minCol<=maxCol) {
                    if(r%2==0) {
                        applyStyleToRange(row + r + 1, minCol, row + r + 1, maxCol, oddRowStyle);
                    } else {
                        applyStyleToRange(row + r + 1, minCol, row + r + 1, maxCol, evenRowStyle);
                    }
                }
                // adding border for cells if option stripes is enabled.
                // left border
                if(topLeftCellStyle.getLeftStyle_Border()!=0
                        && (r%2==0 ? oddRowStyle.getLeftStyle_Border() == 0 : evenRowStyle.getLeftStyle_Border()==0)
                        && autoFormat.getLeftColumnStyle()==null) {
                    easy_getCell(row + r + 1, column).setLeftStyle_Border(topLeftCellStyle.getLeftStyle_Border());
                    easy_getCell(row + r + 1, column).setLeftColor_Border(topLeftCellStyle.getLeftColor_Border());
                }

                // right border
                if(topRightCellStyle.getRightStyle_Border()!=0
                        && (r%2==0 ? oddRowStyle.getRightStyle_Border() == 0 : evenRowStyle.getRightStyle_Border()==0)
                        && autoFormat.getRightColumnStyle()==null) {
                    easy_getCell(row + r + 1, column + colsNo - 1).setRightStyle_Border(topRightCellStyle.getRightStyle_Border());
                    easy_getCell(row + r + 1, column + colsNo - 1).setRightColor_Border(topRightCellStyle.getRightColor_Border());
                }
            }
            return;
        }

        // Column stripes run only when no row stripe exists, and this branch also returns early.
        if(oddColumnStyle!=null || evenColumnStyle!=null) {
            // odd and even column stripes are swapped if the left column style is not set
            if(autoFormat.getLeftColumnStyle()==null) {
                oddColumnStyle = autoFormat.getEvenColumnStripesStyle();
                evenColumnStyle = autoFormat.getOddColumnStripesStyle();
            }
            if(oddColumnStyle==null)
                oddColumnStyle = autoFormat.getTableStyle();
            if(evenColumnStyle==null)
                evenColumnStyle = autoFormat.getTableStyle();
            // Stripes cover columns 1 to colsNo-2 relative to the range. They reach the last row
            // when there is no footer style, since the footer row otherwise keeps its own style.
            for(int c=1; c<colsNo-1; c++) {
                if(c%2==1) {
                    applyStyleToRange(row + 1, column + c, autoFormat.getFooterRowStyle()==null?row + rowsNo:row+rowsNo-1, column + c, oddColumnStyle);
                } else {
                    applyStyleToRange(row + 1, column + c, autoFormat.getFooterRowStyle()==null?row + rowsNo:row+rowsNo-1, column + c, evenColumnStyle);
                }
            }
            return;
        }

        // Without any stripes, the interior below the first row gets the table style. Ranges
        // narrower than three columns have no interior.
        if(colsNo>=3) {
            applyStyleToRange(row + 1, column + 1, row + rowsNo-1, column + colsNo-2, autoFormat.getTableStyle());
        }

        // total row border
        if(autoFormat.getFooterRowStyle()!=null && autoFormat.getFooterRowStyle().getUnderlineStyle()==34) {
            ExcelStyle tableTotalBorderStyle = new ExcelStyle();
            tableTotalBorderStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
            tableTotalBorderStyle.setUnderlineStyle(33);
            if(colsNo>=2)
                applyStyleToRange(row + rowsNo-1, column + 1, row + rowsNo-1, column + colsNo-1, tableTotalBorderStyle);
        }
    }

    /**
     * Applies the auto format specified to the given range
     * @param range the range to apply auto format to
     * @param autoFormat the auto format
     */
    public void easy_setRangeAutoFormat(String range, ExcelAutoFormat autoFormat) {
        // A single cell reference gives a range whose first and last cells are the same.
        int row = -1;
        int column = -1;
        int lastRow = -1;
        int lastColumn = -1;

        if(Formula.Is2DCellReference(range)) {
            int[] elements = Formula.get2DCellElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[1];
            lastColumn = elements[0];
        } else if(Formula.Is2DRange(range)) {
            // Range elements are ordered first column, first row, last column, last row.
            int[] elements = Formula.get2DRangeElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[3];
            lastColumn = elements[2];
        } else {
            throw new RuntimeException("Invalid range parameter! Must be a cell reference or range.");
        }


        easy_setRangeAutoFormat(row, column, lastRow, lastColumn, autoFormat);
    }

    /**
     * Applies the auto format specified to the given range
     * @param firstCell the cell reference of the first cell from the range
     * @param lastCell the cell reference of the last cell from the range
     * @param autoFormat the auto format
     */
    public void easy_setRangeAutoFormat(String firstCell, String lastCell, ExcelAutoFormat autoFormat) {
        if(!Formula.Is2DCellReference(firstCell))
            throw new RuntimeException("Invalid cell reference.");
        if(!Formula.Is2DCellReference(lastCell))
            throw new RuntimeException("Invalid cell reference.");
        int row, column, lastRow, lastColumn;
        
        int[] elements = Formula.get2DCellElements(firstCell);
        row = elements[1];
        column = elements[0];

        elements = Formula.get2DCellElements(lastCell);
        lastRow = elements[1];
        lastColumn = elements[0];

        easy_setRangeAutoFormat(row, column, lastRow, lastColumn, autoFormat);
    }
    
    /**
     * Sets the style to the range specified
     * @param row the id of the first row (0, 1, 2, ...)
     * @param column the id of the first column (0, 1, 2, ...)
     * @param rowCount the last row of the range
     * @param columnCount the last column of the range
     * @param style the style to apply
     */
    public void easy_setRangeStyle(int row, int column, int rowCount, int columnCount, ExcelStyle style) {
        CellRange.validateRange(row, column, rowCount, columnCount);
        // Both ends are inclusive, and easy_getCell grows the table to cover the range.
        for (int r = row; r <= rowCount; ++r) {
            for (int c = column; c <= columnCount; ++c) {
                easy_getCell(r, c).setStyle(style);
            }
        }
    }

    /**
     * Sets the style to the range specified, keeping the number format of the cells
     * if the style has the General format
     * @param firstRow the id of the row (0, 1, 2, ...)
     * @param firstColumn the id of the column (0, 1, 2, ...)
     * @param lastRow last row of the range
     * @param lastColumn last column of the range
     * @param style the style to apply
     */
    private void applyStyleToRange(int firstRow, int firstColumn, int lastRow, int lastColumn, ExcelStyle style) {
        // Applies style to an inclusive range. When the style's format is General, cells that had
        // another format keep it: each such cell gets a copy of the style with its format. Copies
        // are cached by format in styles, so cells sharing a format share one style object.
        CellRange.validateRange(firstRow, firstColumn, lastRow, lastColumn);

        ExcelCell cell;
        String cellFormat = "General";

        boolean keepNumberFormat = style.getFormat().equals("General");
        boolean containsUnsetNumberFormat = false;
        List styles = new List();
        styles.addElement(style);
        int index1;
        for(int col=firstColumn; col<=lastColumn; col++) {
            containsUnsetNumberFormat = false;
            // Whether formats are kept is decided once per column, from that column's cell in the
            // first row only.
            if(easy_getCell(firstRow, col)!=null) {
                containsUnsetNumberFormat = !easy_getCellAt(firstRow, col).getFormat().equals("General");
            }

            for(int row=firstRow; row<=lastRow; row++)
            {
                cell = easy_getCell(row, col);
                if(cell!=null) {
                // The old format is read before setStyle, because setStyle replaces it.
                cellFormat = cell.getFormat();
                cell.setStyle(style);
                }
                if(containsUnsetNumberFormat && keepNumberFormat) {
                    boolean found = false;
                    // The search starts with style itself, so a cell whose format already equals
                    // the style's format reuses it with no copy.
                    for(index1=0; index1<styles.size(); index1++) {
                        if(((ExcelStyle)styles.elementAt(index1)).getFormat().equals(cellFormat)) {
                            found = true;
                            break;
                        }
                    }
                    if(found) {
                        cell.setStyle(((ExcelStyle)styles.elementAt(index1)));
                    } else {
                        cell.setStyle(style);
                        cell.setFormat(cellFormat);
                        styles.addElement(cell.getStyle());
                    }
                }
            }
        }
        styles.clear();
        styles = null;
        cell = null;
        cellFormat = null;
    }

    /**
     * Sets the style to the range specified
     * @param range the range to apply style to
     * @param style the style to apply
     */
    public void easy_setRangeStyle(String range, ExcelStyle style) {
        int row = -1;
        int column = -1;
        int lastRow = -1;
        int lastColumn = -1;

        if(Formula.Is2DCellReference(range)) {
            int[] elements = Formula.get2DCellElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[1];
            lastColumn = elements[0];
        } else if(Formula.Is2DRange(range)) {
            int[] elements = Formula.get2DRangeElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[3];
            lastColumn = elements[2];
        } else {
            throw new RuntimeException("Invalid range parameter! Must be a cell reference or range.");
        }


        easy_setRangeStyle(row, column, lastRow, lastColumn, style);
    }

    /**
     * Sets the style to the range specified
     * @param firstCell the cell reference of the first cell from the range
     * @param lastCell the cell reference of the last cell from the range
     * @param style the style to apply
     */
    public void easy_setRangeStyle(String firstCell, String lastCell, ExcelStyle style) {
        if(!Formula.Is2DCellReference(firstCell))
            throw new RuntimeException("Invalid cell reference.");
        if(!Formula.Is2DCellReference(lastCell))
            throw new RuntimeException("Invalid cell reference.");
        int row, column, lastRow, lastColumn;

        int[] elements = Formula.get2DCellElements(firstCell);
        row = elements[1];
        column = elements[0];

        elements = Formula.get2DCellElements(lastCell);
        lastRow = elements[1];
        lastColumn = elements[0];

        easy_setRangeStyle(row, column, lastRow, lastColumn, style);
    }

    /**
     * Merged ranges are stored as {firstRow, firstColumn, lastRow, lastColumn}.
     */
    private int getFirstRow(int[] mergedRange)
    {
        return mergedRange[0];
    }

    private int getFirstColumn(int[] mergedRange)
    {
        return mergedRange[1];
    }

    private int getLastRow(int[] mergedRange)
    {
        return mergedRange[2];
    }

    private int getLastColumn(int[] mergedRange)
    {
        return mergedRange[3];
    }

    /**
     * Merges the cells from range specified
     * @param firstRow the id of the first row to be merged
     * @param firstColumn the id of the first column to be merged
     * @param lastRow the id of the last row to be merged
     * @param lastColumn the id of the last column to be merged
     */
    public void easy_mergeCells(int firstRow, int firstColumn, int lastRow, int lastColumn) {

        // Two rectangles overlap when each one's last row and column reach the other's first row
        // and column. Any overlap with an existing merge throws, not only an exact repeat, and
        // this check runs before the range is validated.
        for(int index=0; index<MergeCellRangesCount(); index++)
        {
            int[] mergedRange = mergedRanges.getRange(index);
            if (lastRow>=getFirstRow(mergedRange) && lastColumn>=getFirstColumn(mergedRange) && firstRow<=getLastRow(mergedRange) && firstColumn<=getLastColumn(mergedRange))
            {
                if(ExcelOptions.DisplayErrors()) System.out.println("You can not merge the same cell twice! "
                        + Formula.getLettersFromColumnNumber(firstColumn + 1) + (firstRow + 1) + ":" + Formula.getLettersFromColumnNumber(lastColumn + 1) + (lastRow + 1) 
                        + " / " + Formula.getLettersFromColumnNumber(getFirstColumn(mergedRange) + 1) + (getFirstRow(mergedRange) + 1) + ":" + Formula.getLettersFromColumnNumber(getLastColumn(mergedRange) + 1) + (getLastRow(mergedRange) + 1));
                throw new RuntimeException("You can not merge the same cell twice!");
            }
        }

        CellRange.validateRange(firstRow, firstColumn, lastRow, lastColumn);

        ExcelStyle style;
        for (int r = firstRow; r <= lastRow; ++r) {
            for (int c = firstColumn; c <= lastColumn; ++c) {
                // Each cell's style is cloned before the merge flag is set, so cells outside the
                // range that share the style object are not flagged.
                style = (ExcelStyle)easy_getCell(r, c).getStyle().Clone();
                style.setMergeCell(true);
                easy_getCell(r, c).setStyle(style);
                // Only the top-left cell keeps its value and comment; every other merged cell is
                // emptied.
                if ((r != firstRow || c != firstColumn)) {
                    easy_getCell(r, c).setValue("");
                    easy_getCell(r, c).setComment((ExcelComment)null);
                }
            }
        }
        // The list is created on first use, so a table that never merges holds no list until a
        // merge method is called.
        if (mergedRanges == null) {
            mergedRanges=new CellRangeList();
        }
        mergedRanges.addRange(firstRow, firstColumn, lastRow, lastColumn);
    }

    /**
     * Merges the cells from range specified
     * @param range the range to merge
     */
    public void easy_mergeCells(String range) {
        int row = -1;
        int column = -1;
        int lastRow = -1;
        int lastColumn = -1;

        if(Formula.Is2DCellReference(range)) {
            int[] elements = Formula.get2DCellElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[1];
            lastColumn = elements[0];
        } else if(Formula.Is2DRange(range)) {
            int[] elements = Formula.get2DRangeElements(range);
            row = elements[1];
            column = elements[0];
            lastRow = elements[3];
            lastColumn = elements[2];
        } else {
            throw new RuntimeException("Invalid range parameter! Must be a cell reference or range.");
        }


        easy_mergeCells(row, column, lastRow, lastColumn);
    }

    /**
     * Merges the cells from range specified
     * @param firstCell the cell reference of the first cell from the range
     * @param lastCell the cell reference of the last cell from the range
     */
    public void easy_mergeCells(String firstCell, String lastCell) {
        if(!Formula.Is2DCellReference(firstCell))
            throw new RuntimeException("Invalid cell reference.");
        if(!Formula.Is2DCellReference(lastCell))
            throw new RuntimeException("Invalid cell reference.");
        int row, column, lastRow, lastColumn;

        int[] elements = Formula.get2DCellElements(firstCell);
        row = elements[1];
        column = elements[0];

        elements = Formula.get2DCellElements(lastCell);
        lastRow = elements[1];
        lastColumn = elements[0];

        easy_mergeCells(row, column, lastRow, lastColumn);
    }

    /**
     * Gets the A1 reference of the cells merged identified by <code>index</code>
     * @param index the index of the merged range
     * @return  the A1 reference of the cells merged identified by <code>index</code>
     */
    public String easy_getMergingRangeAsA1Reference(int index) {
        // Returns an empty string when nothing has been merged yet.
        if(mergedRanges != null)
            return mergedRanges.getRangeAsString(index);
        else
            return "";
    }

    /**
     * Gets first row of the cell merging indicated
     * @param index the id of the cell merging
     * @return  the first row of the cell merging indicated
     */
    public int easy_getCellMergingFirstRow(int index) {
        // The getters below create an empty list instead of failing when no merge has been made.
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        return mergedRanges.getStartColumn(index);
    }

    /**
     * Gets last row of the cell merging indicated
     * @param index the id of the cell merging
     * @return  the last row of the cell merging indicated
     */
    public int easy_getCellMergingLastRow(int index) {
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        return mergedRanges.getEndColumn(index);
    }

    /**
     * Gets first column of the cell merging indicated
     * @param index the id of the cell merging
     * @return  the first column of the cell merging indicated
     */
    public int easy_getCellMergingFirstCol(int index) {
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        return mergedRanges.getStartRow(index);
    }

    /**
     * Gets last column of the cell merging indicated
     * @param index the id of the cell merging
     * @return  the last column of the cell merging indicated
     */
    public int easy_getCellMergingLastCol(int index) {
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        return mergedRanges.getEndRow(index);
    }

    /**
     * Gets the number of the cells merging from worksheet
     * @return  the number of the cells merging
     */
    public int MergeCellRangesCount() {
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        return mergedRanges.size();
    }

    /**
     * Removes the cells merging indicated by id
     * @param index the id of the cell merging
     */
    public void easy_removeCellMerging(int index) {
        if(mergedRanges == null) {
            mergedRanges = new CellRangeList();
        }
        // A start value of -1 ends the method without touching any cell or the list.
        if (mergedRanges.getStartColumn(index)==-1)
            return;
        int i, j;

        for (i=mergedRanges.getStartColumn(index); i<=mergedRanges.getEndColumn(index); i++){
            for (j=mergedRanges.getStartRow(index); j<=mergedRanges.getEndRow(index); j++) {
                easy_getCell(i, j).getStyle().setMergeCell(false);
            }
        }
        mergedRanges.removeRange(index);
    }

    /**
     * Inserts a page break at the row specified
     * @param row the row where to insert page break
     */
    public void easy_insertPageBreakAtRow(int row) {
        // Breaks are stored as strings; Clone parses them back with Integer.parseInt. Duplicates
        // are not filtered.
        horizontalPageBreaks.addElement(HtmlTextParser.intToString(row));
    }

    /**
     * Inserts a page break at the column specified
     * @param column the column where to insert page break
     */
    public void easy_insertPageBreakAtColumn(int column) {
        verticalPageBreaks.addElement(HtmlTextParser.intToString(column));
    }

    /**
     * Resets all the page breaks for the worksheet (both vertical and horizontal)
     */
    public void easy_resetAllPageBreaks() {
        horizontalPageBreaks.clear();
        verticalPageBreaks.clear();
    }

    /**
     * Gets the list of all horizontal page breaks defined in the current worksheet
     * @return the list of horizontal page breaks
     */
    public List getHorizontalPageBreaks() {
        // The live list is returned, so changes made by the caller affect this table.
        return horizontalPageBreaks;
    }

    /**
     * Gets the list of all vertical page breaks defined in the current worksheet
     * @return the list of vertical page breaks
     */
    public List getVerticalPageBreaks() {
        return verticalPageBreaks;
    }

    /**
     * Freeze panes with rows and columns before row and column specified
     * @param row the row number (0-based) to freeze panes from
     * @param column the column number (0-based) to freeze panes from
     */
    public void easy_freezePanes(int row, int column) {
        // The split point doubles as the bottom-right of the pane range.
        easy_freezePanes(row, column, row, column);
    }

    /**
     * Freeze panes with rows and columns reported by range indicated. Top pane is divided at row and
     * left pane is divided at column
     * @param topRow the top row of the range
     * @param topColumn the top column of the range
     * @param bottomRow the bottom row of the range
     * @param bottomColumn the bottom column of the range
     */
    public void easy_freezePanes(int topRow, int topColumn, int bottomRow, int bottomColumn) {
        // Freeze and split exclude each other: setting one clears the other flag.
        setPaneRange(topRow, topColumn, bottomRow, bottomColumn);
        setFreezePaneSet(true);
        setSplitSet(false);
    }

    /**
     * Split at row and column the current worksheet
     * @param row the row number (0-based) of the split
     * @param column the column number (0-based) of the split
     */
    public void easy_split(int row, int column) {
        easy_split(row, column, row, column);
    }

    /**
     * Split panes starting at column and row given. Top pane is divided at column and
     * left pane is divided at row.
     * @param topRow the top row of the range
     * @param topColumn the top column of the range
     * @param bottomRow the bottom row of the range
     * @param bottomColumn the bottom column of the range
     */
    public void easy_split(int topRow, int topColumn, int bottomRow, int bottomColumn) {
        setPaneRange(topRow, topColumn, bottomRow, bottomColumn);
        setFreezePaneSet(false);
        setSplitSet(true);
    }

    /**
     * Releases the freezing of the current worksheet
     */
    public void easy_unfreezePanes() {
        // Dropping the pane object makes setPaneRange build a fresh one on the next freeze or
        // split.
        pane = null;
        setFreezePaneSet(false);
        setSplitSet(false);
    }

    /**
     * Releases the split of the current worksheet
     */
    public void easy_removeSplit() {
        pane = null;
        setFreezePaneSet(false);
        setSplitSet(false);
    }

    /**
     * Ensures that <code>pane</code>  is not null
     */
    private void ensurePane() {
        if(pane == null) {
            pane = new CellLayout();
        }
    }

    /**
     * Gets the pane object of the current worksheet which
     * holds information about splitting and freeze panes
     * @return the pane object of the current worksheet
     */
    public CellLayout getExcelPane() {
        return pane;
    }

    /**
     * Sets the corresponding pane range for the cell layout
     */
    private void setPaneRange(int rowSplit, int colSplit, int rowCount, int colCount) {
        // All four indexes are validated before the pane is created, so an invalid call leaves any
        // existing pane untouched.
        CellRange.validateRowIndex(rowSplit);
        CellRange.validateRowIndex(rowCount);
        CellRange.validateColumnIndex(colSplit);
        CellRange.validateColumnIndex(colCount);

        ensurePane();
        
        // A split at (0, 0) is moved to (1, 1), so at most one of the two split values can be zero
        // below.
        if (rowSplit == 0 && colSplit == 0) {
        	rowSplit = 1;
        	colSplit = 1;
        }
        
        // The row index ends up 0 when both splits are set, 1 when only the column split is set,
        // and 2 when only the row split is set.
        pane.setRowIndex(0);
        if (rowSplit == 0) {
        	rowCount = 0;
        	pane.setRowIndex(1);
        }
        if (colSplit == 0) {
        	colCount = 0;
        	pane.setRowIndex(2);
        }

        pane.setRowSpan(rowSplit);
        pane.setColumnIndex(colSplit);
        // The bottom row and column are raised to at least the split. For example, easy_split(3,
        // 2) stores 3, 2, 3, 2, and a later getter round trip in Clone passes these back in the
        // same order.
        if( rowCount < rowSplit ) {
            rowCount = rowSplit;
        }
        if( colCount < colSplit ) {
            colCount = colSplit;
        }
        pane.setColumnSpan(rowCount);
        pane.setOutlineLevel(colCount);
    }

    /**
     * Checks if <code>freezePane</code> is set
     * @return true If pane is set
     *         false otherwise
     */
    public boolean IsFreezePaneSet() {
        return freezePaneSet;
    }

    /**
     * Sets <code>freezePane</code> flag
     * @param freezePaneSet <code>true</code> If pane is set
     *                      <code>false</code> otherwise
     */
    public void setFreezePaneSet(boolean freezePaneSet) {
        this.freezePaneSet = freezePaneSet;
    }

    /**
     * Checks if the worksheet has splits
     * @return true If there are splits
     *          false otherwise
     */
    public boolean IsSplitSet() {
        return splitSet;
    }

    /**
     * Sets <code>splitSet</code> flag
     * @param splitSet <code>true</code> If split is set
     *                 <code>false</code> otherwise
     */
    public void setSplitSet(boolean splitSet) {
        this.splitSet = splitSet;
    }

    /**
     * Finds the first occurrence of data and returns a cell reference
     * @param data The data for which to search.
     * @param findIn Determines which information to search: 0 for values, 1 for formula
     * results and values, 2 for comments.
     * @param matchCase <code>true</code> If the search should be case sensitive
     *                  <code>false</code> otherwise
     * @param matchWhole <code>true</code> If the search should exactly match the data parameter
     *                   <code>false</code> otherwise
     */
    
    public Cell findFirst(String data, int findIn, boolean matchCase, boolean matchWhole) {
		// Scans row by row, left to right, and returns the first match, or null. A findIn other
		// than 0, 1 or 2 never matches. With findIn 1, a cell without a formula, or whose result
		// does not match, is still tested on its value.
		int rCount = RowCount();
		int cCount = ColumnCount();
		for(int i=0;i<rCount;i++)
		for(int j=0;j<cCount;j++)
		{
			// Null cells are skipped; cells without a comment never match findIn 2.
			ExcelCell c = easy_getCellAt(i,j);
			if(c!=null)
			{
				if(matchWhole && matchCase)
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							else if(c.getValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						default:
							break;
					}
				}
				else if(matchCase && !matchWhole)
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							else if(c.getValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
					}
				}
				else if(!matchCase && !matchWhole)
				{
					switch(findIn)
					{
						case 0:
							// Case-insensitive matching upper-cases both sides, so data must not
							// be null.
							if(c.getValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							else if(c.getValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
					}
				}
				else
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							else if(c.getValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								return et;
							}
							break;
					}
				}
			}
		}
		return null;
	}
    
    /**
     * Finds all occurrences of the specified data and returns a list of cell references
     * @param data The data for which to search.
     * @param findIn Determines which information to search: 0 for values, 1 for formula
     * results and values, 2 for comments.
     * @param matchCase <code>true</code> If the search should be case sensitive
     *                  <code>false</code> otherwise
     * @param matchWhole <code>true</code> If the search should exactly match the data parameter
     *                   <code>false</code> otherwise
     */
    public List findAll(String data, int findIn, boolean matchCase, boolean matchWhole)
	{
		// Same matching rules as findFirst. Results come in row-major order, with at most one
		// entry per cell even when both the formula result and the value match.
		List ret = new List();
		
		int rCount = RowCount();
		int cCount = ColumnCount();
		for(int i=0;i<rCount;i++)
		for(int j=0;j<cCount;j++)
		{
			ExcelCell c = easy_getCellAt(i,j);
			if(c!=null)
			{
				if(matchWhole && matchCase)
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							else
							if(c.getValue().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().equals(data))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
					}
				}
				else if(matchCase && !matchWhole)
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							else
							if(c.getValue().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().indexOf(data)>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
					}
				}
				else if(!matchCase && !matchWhole)
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							else
							if(c.getValue().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().toUpperCase().indexOf(data.toUpperCase())>=0)
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
					}
				}
				else
				{
					switch(findIn)
					{
						case 0:
							if(c.getValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 1:
							if(c.containsFormula() && c.getFormulaResultValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							else
							if(c.getValue().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
						case 2:
							if(c.getComment() != null && c.getComment().getText().toUpperCase().equals(data.toUpperCase()))
							{
								Cell et = new Cell();
								et.Row = i;
								et.Column = j;
								ret.addElement(et);
							}
							break;
					}
				}
			}
		}
		return ret;
	}
    
    /**
     * Every list is set to null, so calling any other method on this table afterward fails.
     */
    public void Dispose() {
        columns.clear();
        columns=null;
        rows.clear();
        rows=null;
        horizontalPageBreaks.clear();
        horizontalPageBreaks=null;
        verticalPageBreaks.clear();
        verticalPageBreaks=null;
        mergedRanges=null;
        pane=null;
    }

    /**
     * Clones the worksheet
     * @return the cloned worksheet
     */
    public ExcelTable Clone() {
        int i;
        // The copy is built through the public add methods, so column and row counts are
        // re-derived, and null rows and columns become empty ones.
        ExcelTable clone = new ExcelTable();

        for(i=0; i<ColumnCount(); i++) {
            if(easy_getColumnAt(i)==null) {
                clone.easy_addColumn(null);
            } else {
                // Columns are added before rows so each cloned row is padded to the full width
                // when it is inserted.
                clone.easy_addColumn((ExcelColumn) easy_getColumnAt(i).Clone());
            }
        }

        for(i=0; i<RowCount(); i++) {
            if(easy_getRowAt(i)==null) {
                clone.easy_addRow(null);
            } else {
               clone.easy_addRow(easy_getRowAt(i).Clone());
            }
        }
        // Setting the height marks it as set, so the flag is copied again right after from the
        // source.
        clone.setRowHeight(getRowHeight());
        clone.setRowHeightSet(IsRowHeightSet());

        clone.setColumnWidth(getColumnWidth());

        List horizontalBreaks = getHorizontalPageBreaks();
        int size = horizontalBreaks.size();
        for(i=0; i<size; i++) {
            // Breaks are parsed back from their stored strings.
            clone.easy_insertPageBreakAtRow(
                    Integer.parseInt(horizontalBreaks.elementAt(i).toString()));
        }

        List verticalBreaks = getVerticalPageBreaks();
        size = verticalBreaks.size();
        for(i=0; i<size; i++) {
            clone.easy_insertPageBreakAtColumn(
                    Integer.parseInt(verticalBreaks.elementAt(i).toString()));
        }

        int count = MergeCellRangesCount();
        for(i=0; i<count; i++) {
           int[] mergedRange = mergedRanges.getRange(i);
           // Merges are replayed through easy_mergeCells, which again flags styles and empties
           // non-anchor cells in the copy.
           clone.easy_mergeCells(mergedRange[0], mergedRange[1], mergedRange[2], mergedRange[3]);
        }

        // The pane values are passed back in the order setPaneRange wrote them, which rebuilds the
        // same pane. The flags are copied afterward because setPaneRange does not set them.
        if(pane!=null)
            clone.setPaneRange(pane.getRowSpan(), pane.getColumnIndex(), pane.getColumnSpan(), pane.getOutlineLevel());
        clone.setFreezePaneSet(IsFreezePaneSet());
        clone.setSplitSet(IsSplitSet());
        clone.freezePaneSet = freezePaneSet;


        return(clone);
    }


}
