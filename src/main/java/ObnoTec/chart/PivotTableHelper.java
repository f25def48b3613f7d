package ObnoTec.chart;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.Charts.ExcelSeries;
import ObnoTec.ExcelCell;
import ObnoTec.ExcelChartSheet;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import ObnoTec.PivotTables.ExcelField;
import ObnoTec.PivotTables.ExcelPivotChart;
import ObnoTec.PivotTables.ExcelPivotTable;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;

public class PivotTableHelper {

    /**
     * Returns the position of the first field equal to the given one; when no field matches, the
     * result is 0, the same as a match at the first position.
     */
    public int findFieldIndex(ExcelPivotTable pivot, ExcelField field) {
        int count = pivot.FieldCount();
        for (int i = 0; i < count; i++) {
            if (field.equals(pivot.getFieldAt(i)))
                return i;
        }
        return 0;
    }

    /**
     * Compares each value field's basic field with the given field's custom name, so a match
     * depends on that name rather than on field identity.
     */
    public boolean hasValueField(ExcelPivotTable pivot, ExcelField field) {
        String searchedName = field.getCustomName();
        // With no value fields the loop never runs and the answer is false.
        int count = pivot.ValuesCount();
        for (int i = 0; i < count; i++) {
            if (pivot.getValueFieldAt(i).getBasicField().equals(searchedName))
                return true;
        }
        return false;
    }

    /**
     * Maps a cell type to a subtotal function id; any type outside 0 to 10 gets the same id as
     * type 0.
     */
    public int getSubtotalFunctionId(int cellType) {
        switch (cellType) {
            case 0: return 2;
            case 1: return 8;
            case 2: return 4;
            case 3: return 5;
            case 4: return 6;
            case 5: return 7;
            case 6: return 3;
            case 7: return 9;
            case 8: return 10;
            case 9: return 11;
            case 10: return 12;
            default: return 2;
        }
    }

    /**
     * Only ids 1 to 12 add a subtotal; any other id leaves the page field unchanged.
     */
    public void applySubtotal(int function, ExcelField pageField) {
        switch (function) {
            case 1:
                pageField.addSubtotal(1);
                break;
            case 2:
                pageField.addSubtotal(2);
                break;
            case 3:
                pageField.addSubtotal(3);
                break;
            case 4:
                pageField.addSubtotal(4);
                break;
            case 5:
                pageField.addSubtotal(5);
                break;
            case 6:
                pageField.addSubtotal(6);
                break;
            case 7:
                pageField.addSubtotal(7);
                break;
            case 8:
                pageField.addSubtotal(8);
                break;
            case 9:
                pageField.addSubtotal(9);
                break;
            case 10:
                pageField.addSubtotal(10);
                break;
            case 11:
                pageField.addSubtotal(11);
                break;
            case 12:
                pageField.addSubtotal(12);
                break;
        }
    }

    /**
     * Visits every sheet and binds pivot charts whether they fill a chart sheet or are embedded in
     * a worksheet.
     */
    public void bindPivotCharts(ExcelDocument _workBook, ObjectMap pivotReferences) {
        int count = _workBook.SheetCount();
        for (int i = 0; i < count; i++) {
            if (_workBook.easy_getSheetAt(i) instanceof ExcelChartSheet) {
                ExcelChart chart = ((ExcelChartSheet)
                        _workBook.easy_getSheetAt(i)).easy_getExcelChart();
                if (chart instanceof ExcelPivotChart) {
                    bindPivotChart(chart, _workBook, pivotReferences);
                }
            } else if (_workBook.easy_getSheetAt(i) instanceof ExcelWorksheet) {
                ExcelWorksheet worksheet = (ExcelWorksheet) _workBook.easy_getSheetAt(i);
                // The chart count is read on each pass, so the bound follows the worksheet's
                // current chart list.
                for (int j = 0; j < worksheet.ChartCount(); j++) {
                    if (worksheet.easy_getChartAt(j) instanceof ExcelPivotChart) {
                        bindPivotChart(worksheet.easy_getChartAt(j), _workBook, pivotReferences);
                    }
                }
            }
        }


    }

    /**
     * The reference has the form "[book]Sheet!Table"; for example "[1]Sheet1!PivotTable1" gives
     * sheet "Sheet1" and table "PivotTable1".
     */
    private void bindPivotChart(ExcelChart chart, ExcelDocument _workBook, ObjectMap pivotReferences) {
        String reference = (String) pivotReferences.get(chart);
        int index = reference.indexOf("!"); // sheet name ends here, pivot table name follows
        String tableName = reference.substring(index + 1);
        // Without a "]", lastIndexOf gives -1, so the sheet name starts at the first character.
        int bracketIndex = reference.lastIndexOf("]");
        // The end bound simplifies to the "!" position, so the sheet name is the text between "]"
        // and "!".
        String sheetName = reference.substring(bracketIndex + 1,
                bracketIndex + 1 + index - bracketIndex - 1);
        ((ExcelPivotChart) chart).setPivotTable(((ExcelWorksheet)
                _workBook.easy_getSheet(sheetName)).easy_getPivotTable(tableName));
    }

    /**
     * Returns the cells under the header row of the pivot table's source range, in the column of
     * the field at fieldIndex, that hold each distinct value (its item) first, in the range's
     * order; a source given by a defined name is read where the name refers to.
     */
    public List getItemCells(ExcelPivotTable pivot, int fieldIndex, ExcelDocument document) {
        Formula formula = new Formula(document);
        String range = pivot.getSourceRange();
        if (formula.IsName(range)) {
            range = formula.getExcelName(range).getRefersTo().substring(1);
        }
        Object[] elements = formula.get3DRangeElements(range);
        ExcelTable table = ((ExcelWorksheet) elements[0]).easy_getExcelTable();
        int column = Integer.parseInt((String) elements[1]) + fieldIndex;
        List values = new List();
        List cells = new List();
        for (int row = Integer.parseInt((String) elements[2]) + 1; row <= Integer.parseInt((String) elements[4]); row++) {
            ExcelCell cell = table.easy_getCell(row, column);
            String value = getItemValue(cell);
            if (!values.contains(value)) {
                values.addElement(value);
                cells.addElement(cell);
            }
        }
        return cells;
    }

    /**
     * The value an item cell gives the pivot table: a formula's result, or else the cell's value.
     */
    public String getItemValue(ExcelCell cell) {
        return cell.containsFormula() ? cell.getFormulaResultValue() : cell.getValue();
    }

    /**
     * Gives a pivot chart without series one series per column item of its pivot table, over the
     * cells where the pivot table shows that item's values, named by the item's header cell, with
     * the row items' cells as category labels. This is the layout of a pivot table with one row
     * field, at most one column field and one value field: from the location's first row, the
     * column items (if any column field) in the next row from the second column on, then one row
     * per row item. Any other pivot chart, or one whose pivot table is on no worksheet, is left
     * as it is.
     */
    public void addPivotChartSeries(ExcelPivotChart chart, ExcelDocument document) {
        ExcelPivotTable pivot = chart.getPivotTable();
        if (chart.SeriesCount() > 0 || pivot.RowLabelsCount() != 1 || pivot.ColumnLabelsCount() > 1
                || pivot.ValuesCount() != 1) {
            return;
        }
        String sheet = null;
        for (int i = 0; i < document.SheetCount(); i++) {
            if (document.easy_getSheetAt(i) instanceof ExcelWorksheet) {
                ExcelWorksheet worksheet = (ExcelWorksheet) document.easy_getSheetAt(i);
                for (int k = 0; k < worksheet.PivotTableCount(); k++) {
                    if (worksheet.easy_getPivotTableAt(k).equals(pivot)) {
                        sheet = "='" + worksheet.getSheetName().replaceAll("'", "''") + "'!";
                    }
                }
            }
        }
        if (sheet == null) {
            return;
        }
        int[] location = Formula.get2DRangeElements(pivot.getLocation());
        int headerRow = location[1] + (pivot.ColumnLabelsCount() > 0 ? 1 : 0);
        int rowItems = getItemCells(pivot, findFieldIndex(pivot, pivot.getRowLabelsFieldAt(0)), document).size();
        int columnItems = pivot.ColumnLabelsCount() == 0 ? 1
                : getItemCells(pivot, findFieldIndex(pivot, pivot.getColumnLabelsFieldAt(0)), document).size();
        chart.easy_setCategoryXAxisLabels(sheet + range(headerRow + 1, location[0], headerRow + rowItems));
        for (int i = 1; i <= columnItems; i++) {
            chart.easy_addSeries(new ExcelSeries(sheet + range(headerRow, location[0] + i, headerRow),
                    sheet + range(headerRow + 1, location[0] + i, headerRow + rowItems)));
        }
    }

    /**
     * An absolute reference to rows firstRow to lastRow of a column, or to one cell when they are
     * the same; for example 4, 1, 6 gives "$B$5:$B$7".
     */
    private String range(int firstRow, int column, int lastRow) {
        String letters = "$" + Formula.getLettersFromColumnNumber(column + 1) + "$";
        return letters + (firstRow + 1) + (lastRow == firstRow ? "" : ":" + letters + (lastRow + 1));
    }
}
