/*
 * Checks pivot tables and pivot charts written in .xls, .xlsx and .xlsb and loaded back. The
 * salesWithPivot builder fills a Sales sheet from the SALES rows. It then puts one pivot table on
 * a Pivot sheet, and a pivot chart as well when asked. The round-trip tests write through
 * TestFiles or the document's own writer and read through TestFiles.load. One test hands the .xls
 * to LibreOffice and is skipped when the program cannot be started. The last test builds a single
 * field record without any file.
 */
package ObnoTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.Constants.Chart;
import ObnoTec.Constants.PivotTable;
import ObnoTec.PivotTables.ExcelPivotChart;
import ObnoTec.PivotTables.ExcelPivotTable;
import ObnoTec.pivot.PivotFieldRecord;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PivotTablesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * There are ten rows of region, product and amount, and the expected sums follow from them:
     * for example East pen is 14 + 20 = 34 and South ink is 7 + 20 = 27.
     */
    private static final String[][] SALES = {{"East", "ink", "10"}, {"East", "pen", "14"}, {"East", "pen", "20"},
            {"North", "ink", "20"}, {"North", "pen", "12"}, {"North", "pen", "10"}, {"South", "ink", "7"},
            {"South", "ink", "20"}, {"South", "pen", "8"}, {"South", "pen", "20"}};

    /** A "Sales" sheet and, on a "Pivot" sheet at A3, the pivot table "ByRegion": Region in rows,
     * Product in columns, the sum of Amount; with a column pivot chart over it when asked. */
    private static ExcelDocument salesWithPivot(boolean withChart) {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Sales");
        doc.easy_addWorksheet("Pivot");
        ExcelTable t = ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable();
        t.easy_getCell(0, 0).setValue("Region");
        t.easy_getCell(0, 1).setValue("Product");
        t.easy_getCell(0, 2).setValue("Amount");
        // Data rows start at row 1 below the header in row 0, so the ten rows fill rows 1 to 10.
        for (int r = 0; r < SALES.length; r++) {
            for (int c = 0; c < 3; c++)
                t.easy_getCell(r + 1, c).setValue(SALES[r][c]);
            t.easy_getCell(r + 1, 2).setDataType("numeric");
        }
        ExcelPivotTable pivot = new ExcelPivotTable();
        pivot.setName("ByRegion");
        // $A$1:$C$11 covers the header and the ten data rows.
        pivot.setSourceRange("Sales!$A$1:$C$11", doc);
        pivot.setLocation("A3:D8");
        pivot.addFieldToRowLabels("Region");
        pivot.addFieldToColumnLabels("Product");
        pivot.addFieldToValues("Amount", "Sum of Amount", PivotTable.SUBTOTAL_SUM);
        ExcelWorksheet sheet = (ExcelWorksheet) doc.easy_getSheetAt(1);
        sheet.easy_addPivotTable(pivot);
        if (withChart) {
            ExcelPivotChart chart = new ExcelPivotChart();
            chart.setPivotTable(pivot);
            chart.easy_setChartType(Chart.CHART_TYPE_COLUMN_CLUSTERED);
            sheet.easy_addPivotChart(chart);
        }
        return doc;
    }

    @Test
    public void xlsPivotTableKeepsItsRowAndColumnFieldsInLibreOffice() throws Exception {
        File written = new File(folder.getRoot(), "pivot.xls");
        salesWithPivot(false).easy_WriteXLSFile(written.getPath());

        // LibreOffice's re-save of the file, when LibreOffice is installed
        File out = folder.newFolder("out");
        Process lo;
        try {
            // soffice runs headless with a user profile inside the temporary folder, and its
            // output goes to lo.log there.
            lo = new ProcessBuilder("soffice", "--headless",
                    "-env:UserInstallation=" + folder.newFolder("profile").toURI(),
                    "--convert-to", "xls", written.getPath(), "--outdir", out.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(folder.getRoot(), "lo.log")).start();
        } catch (java.io.IOException e) {
            // An IOException from start means the program could not be launched, so the test is
            // skipped; assumeNoException throws, and the return only lets the compiler see that lo
            // is assigned below.
            Assume.assumeNoException("LibreOffice is not installed", e);
            return;
        }
        // waitFor returns false if the conversion has not ended within 180 seconds.
        assertTrue(lo.waitFor(180, TimeUnit.SECONDS));
        // The converted file keeps its name in the out folder.
        ExcelDocument back = TestFiles.load(new File(out, "pivot.xls").getPath());

        ExcelWorksheet sheet = (ExcelWorksheet) back.easy_getSheet("Pivot");
        ExcelPivotTable pivot = sheet.easy_getPivotTableAt(0);
        assertEquals(1, pivot.RowLabelsCount());
        assertEquals("Region", pivot.getRowLabelsFieldAt(0).getCustomName());
        assertEquals(1, pivot.ColumnLabelsCount());
        assertEquals("Product", pivot.getColumnLabelsFieldAt(0).getCustomName());
        // the table as LibreOffice laid it out from A3: East 44, North 42, South 55; ink 57,
        // pen 84; total 141
        ExcelTable t = sheet.easy_getExcelTable();
        // Row r of shown is compared with zero-based row 3 + r, that is sheet row 4 onward; null
        // entries are not checked, and the numbers come back as text ending in ".0".
        String[][] shown = {{null, "ink", "pen"}, {"East", "10.0", "34.0", "44.0"}, {"North", "20.0", "22.0", "42.0"},
                {"South", "27.0", "28.0", "55.0"}, {null, "57.0", "84.0", "141.0"}};
        for (int r = 0; r < shown.length; r++)
            for (int c = 0; c < shown[r].length; c++)
                if (shown[r][c] != null)
                    assertEquals(shown[r][c], t.easy_getCell(3 + r, c).getValue());
    }

    @Test
    public void pivotChartGetsOneSeriesPerColumnItemInEachFormat() throws Exception {
        // Each format gets its own file, written from a fresh document that has a chart.
        for (String name : new String[] {"chart.xls", "chart.xlsx", "chart.xlsb"}) {
            File file = new File(folder.getRoot(), name);
            TestFiles.write(salesWithPivot(true), file.getPath());
            ExcelDocument back = TestFiles.load(file.getPath());
            ExcelChart chart = ((ExcelWorksheet) back.easy_getSheet("Pivot")).easy_getChartAt(0);
            assertTrue(name, chart instanceof ExcelPivotChart);
            assertEquals(name, 2, chart.SeriesCount());
            // ink and pen, over East, North and South where the pivot table shows them
            assertEquals(name, "=Pivot!$B$4", chart.easy_getSeriesAt(0).getName());
            assertEquals(name, "=Pivot!$B$5:$B$7", chart.easy_getSeriesAt(0).getValues());
            assertEquals(name, "=Pivot!$C$4", chart.easy_getSeriesAt(1).getName());
            assertEquals(name, "=Pivot!$C$5:$C$7", chart.easy_getSeriesAt(1).getValues());
            assertEquals(name, "=Pivot!$A$5:$A$7", chart.easy_getCategoryXAxisLabels());
        }
    }

    @Test
    public void xlsxValueFieldKeepsItsSummaryFunction() throws Exception {
        // the data field subtotal names average, count (COUNTA) and countNums (COUNT) of the
        // OOXML spec are read back as written
        int[] subtotals = {PivotTable.SUBTOTAL_AVERAGE, PivotTable.SUBTOTAL_COUNTA, PivotTable.SUBTOTAL_COUNT};
        for (int subtotal : subtotals) {
            ExcelDocument doc = salesWithPivot(false);
            ((ExcelWorksheet) doc.easy_getSheet("Pivot")).easy_getPivotTableAt(0).getValueFieldAt(0).setSubtotal(subtotal);
            File file = new File(folder.getRoot(), "summary" + subtotal + ".xlsx");
            TestFiles.write(doc, file.getPath());
            ExcelPivotTable back = ((ExcelWorksheet) TestFiles.load(file.getPath()).easy_getSheet("Pivot")).easy_getPivotTableAt(0);
            assertEquals(subtotal, back.getValueFieldAt(0).getSubtotal());
        }
    }

    @Test
    public void xlsbPivotFieldKeepsItsValuesBitBesideItsArea() {
        // [MS-XLSB] BrtBeginSXVD sxaxis: rows 1, columns 2, page 4, values 8; a row field that
        // is also a value field has both bits, and its area is still rows
        PivotFieldRecord field = new PivotFieldRecord(true);
        field.setDataField(true);
        // The area is set after the value bit and must not clear it.
        field.setArea((short) 1);
        assertEquals(9, field.getData()[0]);
        assertEquals(1, field.getArea());
    }
}
