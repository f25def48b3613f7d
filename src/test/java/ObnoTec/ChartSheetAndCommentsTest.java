/*
 * Writes workbooks to disk and reads them back, to check cell comments, a missing picture, chart
 * sheets built from a data range and an exploded doughnut chart, and that cloned series and
 * drawing objects keep their own settings. The round-trip tests build an ExcelDocument in memory,
 * write it into the JUnit temporary folder with the shared TestFiles helpers, and sometimes edit
 * package parts with changeParts to mimic other writers. They then load the file again and compare
 * values. The one test that redirects System.out, System.err and the display-errors option puts
 * all three back in a finally block.
 */
package ObnoTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ObnoTec.TestFiles.changeParts;
import static ObnoTec.TestFiles.load;
import static ObnoTec.TestFiles.write;

import ObnoTec.Charts.ExcelAxis;
import ObnoTec.Charts.ExcelChart;
import ObnoTec.Charts.ExcelSeries;
import ObnoTec.Drawings.DrawingObject;
import ObnoTec.Drawings.ExcelComment;
import ObnoTec.Drawings.ExcelImage;
import ObnoTec.PivotTables.ExcelPivotChart;
import ObnoTec.chart.CellSizeCalculator;
import ObnoTec.Constants.Chart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChartSheetAndCommentsTest {

    /**
     * JUnit creates a new directory for each test and deletes it afterwards, so file names can
     * repeat between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rewrites the package as LibreOffice orders the sheet's relationships: the comments part is
     * rId1 and the VML drawing rId2 (the library writes them the other way round).
     */
    private static void swapCommentsAndVmlIds(File file) throws Exception {
        // The swap goes through rIdX because two direct replacements would merge the ids: rId1
        // becomes rIdX, rId2 becomes rId1, then rIdX becomes rId2.
        changeParts(file, (part, text) -> part.startsWith("xl/worksheets/_rels/sheet1.")
                ? text.replace("rId1", "rIdX").replace("rId2", "rId1").replace("rIdX", "rId2")
                // the legacy drawing's id, as XML text in .xlsx and as a UTF-16 string in .xlsb
                : part.startsWith("xl/worksheets/sheet1.")
                ? text.replace("\"rId1\"", "\"rId2\"").replace("r\0I\0d\0001\0", "r\0I\0d\0002\0") : text);
    }

    @Test
    public void commentsAreFoundByTheirRelationshipType() throws Exception {
        // Each pass builds a new document, so the .xlsx and .xlsb files hold the same two
        // comments.
        for (String extension : new String[]{".xlsx", ".xlsb"}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sales");
            ExcelTable table = ((ExcelWorksheet) document.easy_getSheetAt(0)).easy_getExcelTable();
            table.easy_getCell(0, 0).setValue("Region");
            table.easy_getCell(0, 0).setComment("first");
            table.easy_getCell(2, 1).setComment("second");
            File file = new File(folder.getRoot(), "comments" + extension);
            write(document, file.getPath());
            // After the swap, each relationship id points to the other part, so reading the part
            // by its id alone would no longer give the comments.
            swapCommentsAndVmlIds(file);

            table = ((ExcelWorksheet) load(file.getPath()).easy_getSheetAt(0)).easy_getExcelTable();
            // The extension is the assertion message, so a failure names the format that broke.
            assertEquals(extension, "first", table.easy_getCell(0, 0).getComment().getText());
            assertEquals(extension, "second", table.easy_getCell(2, 1).getComment().getText());
        }
    }

    @Test
    public void commentsWithoutRunsAndAnEmptyCommentLoad() throws Exception {
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Sales");
        ExcelTable table = ((ExcelWorksheet) document.easy_getSheetAt(0)).easy_getExcelTable();
        table.easy_getCell(0, 0).setComment("first");
        table.easy_getCell(2, 1).setComment("second");
        File file = new File(folder.getRoot(), "plain.xlsx");
        // Each pattern that follows uses a tempered token that cannot cross another text tag, so a
        // match stays inside one comment's text element.
        write(document, file.getPath());
        // the text as a plain t element (no runs), and an empty one
        changeParts(file, (part, text) -> part.startsWith("xl/comments")
                ? text.replaceAll("<text><r>(?:(?!<text>).)*?<t>first</t></r>", "<text><t>first</t>")
                        .replaceAll("<text><r>(?:(?!<text>).)*?<t>second</t></r>", "<text><t/>") : text);

        // The loader must read a t element placed directly under text, and an empty t must give an
        // empty string.
        table = ((ExcelWorksheet) load(file.getPath()).easy_getSheetAt(0)).easy_getExcelTable();
        assertEquals("first", table.easy_getCell(0, 0).getComment().getText());
        assertEquals("", table.easy_getCell(2, 1).getComment().getText());
    }

    @Test
    public void missingPictureIsReportedAndTheFileWritten() throws Exception {
        // The option and both streams are saved first because the loop changes all three and the
        // finally block restores them.
        boolean displayErrors = ExcelOptions.DisplayErrors();
        PrintStream console = System.out;
        PrintStream errors = System.err;
        try {
            for (String extension : new String[]{".xls", ".xlsx", ".xlsb"}) {
                ExcelDocument document = new ExcelDocument();
                document.easy_addWorksheet("Sheet1");
                ExcelWorksheet sheet = (ExcelWorksheet) document.easy_getSheetAt(0);
                sheet.easy_getExcelTable().easy_getCell(0, 0).setValue("kept");
                // The picture path names a file that is never created in the folder, so the writer
                // has to handle the failed lookup.
                sheet.easy_addImage(new File(folder.getRoot(), "missing.png").getPath(), "B2");
                String file = new File(folder.getRoot(), "picture" + extension).getPath();

                ByteArrayOutputStream messages = new ByteArrayOutputStream();
                // Output is captured as UTF-8 to match the decoding in the assertion, and error
                // output is thrown away to keep the run quiet.
                System.setOut(new PrintStream(messages, true, "UTF-8"));
                System.setErr(new PrintStream(new ByteArrayOutputStream()));
                // Errors are displayed only during the write, so only its messages are captured.
                ExcelOptions.setDisplayErrors(true);
                write(document, file);
                ExcelOptions.setDisplayErrors(false);
                System.setOut(console);
                System.setErr(errors);

                assertTrue(extension, messages.toString("UTF-8").contains("Image path not found!"));
                ExcelTable table = ((ExcelWorksheet) load(file).easy_getSheetAt(0)).easy_getExcelTable();
                // The cell written beside the missing picture must survive the reload in all three
                // formats.
                assertEquals(extension, "kept", table.easy_getCell(0, 0).getValue());
            }
        } finally {
            System.setOut(console);
            System.setErr(errors);
            ExcelOptions.setDisplayErrors(displayErrors);
        }
    }

    @Test
    public void chartSheetIsFilledFromADataRange() throws Exception {
        // the first and last series: one per column B..D, or one per row 2..7
        String[][] expected = {{"=Data!$B$2:$B$7", "=Data!$D$2:$D$7"}, {"=Data!$B$2:$D$2", "=Data!$B$7:$D$7"}};
        // Each layout gets its own document, so the chart from one layout never mixes with the
        // other.
        for (int layout : new int[]{Chart.SERIES_IN_COLUMNS, Chart.SERIES_IN_ROWS}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Data");
            ExcelTable table = ((ExcelWorksheet) document.easy_getSheetAt(0)).easy_getExcelTable();
            String[] header = {"Month", "North", "South", "East"};
            for (int column = 0; column < 4; column++)
                table.easy_getCell(0, column).setValue(header[column]);
            // Rows 2 to 7 hold a label M1 to M6 in column A and the number row * 10 + column in B
            // to D, so B2 holds 11 and D7 holds 63.
            for (int row = 1; row < 7; row++) {
                table.easy_getCell(row, 0).setValue("M" + row);
                for (int column = 1; column < 4; column++)
                    table.easy_getCell(row, column).setValue(String.valueOf(row * 10 + column));
            }
            // The chart sheet is added after Data, which is why it is read back as sheet 1.
            document.easy_addChart(new ExcelChartSheet("Chart"), "=Data!A1:D7", layout);

            String[] series = expected[layout == Chart.SERIES_IN_COLUMNS ? 0 : 1];
            // Columns give one series each for B, C and D, and rows give one series each for rows
            // 2 to 7. As the expected references show, row 1 and column A are not part of any
            // series.
            int count = layout == Chart.SERIES_IN_COLUMNS ? 3 : 6;
            for (String extension : new String[]{".xls", ".xlsx", ".xlsb"}) {
                String file = new File(folder.getRoot(), "chart" + layout + extension).getPath();
                write(document, file);
                ExcelChart chart = ((ExcelChartSheet) load(file).easy_getSheetAt(1)).easy_getExcelChart();
                assertEquals(extension, count, chart.SeriesCount());
                assertEquals(extension, series[0], chart.easy_getSeriesAt(0).getValues());
                assertEquals(extension, series[1], chart.easy_getSeriesAt(count - 1).getValues());
            }
        }

        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Data");
        document.easy_addWorksheet("Other");
        try {
            // This range spans two sheets and must be rejected with the message checked below.
            document.easy_addChart(new ExcelChartSheet("Chart"), "=Data!A1:B7,Other!C1:D7", Chart.SERIES_IN_COLUMNS);
            fail("a range over two sheets was taken");
        } catch (RuntimeException e) {
            assertEquals("Reference is not valid!", e.getMessage());
        }
        // The count stays at two, so a rejected range adds no chart sheet.
        assertEquals(2, document.SheetCount());
    }

    @Test
    public void explodedDoughnutAndDefaultColumnWidths() throws Exception {
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Data");
        ExcelWorksheet sheet = (ExcelWorksheet) document.easy_getSheetAt(0);
        for (int row = 0; row < 4; row++)
            for (int column = 0; column < 4; column++)
                sheet.easy_getExcelTable().easy_getCell(row, column).setValue(String.valueOf(row + column + 1));

        // the four columns keep the default width (stored as -1) of 64 pixels: 200 pixels end 8
        // pixels into the fourth column
        assertEquals("[3, 8]", Arrays.toString(new CellSizeCalculator().findColumnAt(sheet, 200, 0, 0)));

        // the writer puts the explosion on the last series of an exploded doughnut only
        ExcelChart chart = new ExcelChart("F2", 300, 200);
        // Both series take their name from row 1 and their values from rows 2 to 4.
        chart.easy_addSeries("=Data!$A$1", "=Data!$A$2:$A$4");
        chart.easy_addSeries("=Data!$B$1", "=Data!$B$2:$B$4");
        // Chart type 61 is the exploded doughnut named in the comment above; the writer's
        // single-series placement of the explosion must still give back 40 on reload.
        chart.easy_setChartType(61);
        chart.setPieExplosion(40);
        sheet.easy_addChart(chart);
        String file = new File(folder.getRoot(), "doughnut.xlsx").getPath();
        write(document, file);
        // The chart is read back as the first chart on the worksheet.
        chart = ((ExcelWorksheet) load(file).easy_getSheetAt(0)).easy_getChartAt(0);
        assertEquals(61, chart.easy_getChartType());
        assertEquals(40, chart.getPieExplosion());
    }

    @Test
    public void clonedSeriesHasItsOwnDataLabels() {
        ExcelSeries series = new ExcelSeries();
        series.setShowDataLabels(true);
        series.getDataLabels().setShowValue(true);
        ExcelSeries clone = series.Clone();
        // Turning values off on the clone must leave them on in the original, so the clone needs
        // its own data-label object.
        clone.getDataLabels().setShowValue(false);
        assertTrue(series.getDataLabels().ShowValue());
        // The clone still shows data labels, and only its own value setting has changed.
        assertTrue(clone.ShowDataLabels() && !clone.getDataLabels().ShowValue());
    }

    @Test
    public void clonesKeepARelativeSizeAndOffset() {
        ExcelComment comment = new ExcelComment("note");
        comment.setLeftUpperCorner(1, 1);
        ExcelImage image = new ExcelImage("picture.png", 1, 1);
        ExcelChart chart = new ExcelChart("F2", 300, 200);
        ExcelChart pivotChart = new ExcelPivotChart();
        pivotChart.setLeftUpperCorner(1, 1);
        ExcelAxis axis = new ExcelAxis();
        // The same relative size and offset are set on a comment, an image, a chart, a pivot chart
        // and an axis.
        for (DrawingObject object : new DrawingObject[]{comment, image, chart, pivotChart, axis}) {
            object.setRelativeSize(0.5, 1.25);
            object.setRelativeLeftUpperOffset(0.75, 2.5);
        }
        // The values are compared with a delta of zero, so each clone must copy them exactly.
        for (DrawingObject clone : new DrawingObject[]{comment.Clone(), image.Clone(), chart.Clone(), pivotChart.Clone(), axis.Clone()}) {
            // The class name is the assertion message, so a failure names the type whose clone
            // lost a value.
            String name = clone.getClass().getSimpleName();
            assertEquals(name, 0.5, clone.getRelativeWidth(), 0);
            assertEquals(name, 1.25, clone.getRelativeHeight(), 0);
            assertEquals(name, 0.75, clone.getRelativeHorizontalOffset(), 0);
            assertEquals(name, 2.5, clone.getRelativeVerticalOffset(), 0);
        }
    }
}
