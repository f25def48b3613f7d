package ObnoTec.chart;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.ExcelChartSheet;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelWorksheet;
import ObnoTec.PivotTables.ExcelField;
import ObnoTec.PivotTables.ExcelPivotChart;
import ObnoTec.PivotTables.ExcelPivotTable;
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
}
