package ObnoTec.styles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.ExcelCell;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.records.DataValidation;
import ObnoTec.records.FormulaString;
import ObnoTec.styles.XfRecord;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenXmlFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExcelDocument workbook() throws Exception {
        File picture = new File(folder.getRoot(), "picture.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", picture);
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Data");
        ExcelWorksheet sheet = (ExcelWorksheet) document.easy_getSheetAt(0);
        ExcelTable table = sheet.easy_getExcelTable();
        table.easy_getCell(0, 0).setValue("Item");
        table.easy_getCell(0, 0).setStyle(new ExcelStyle("Arial", 12, true, false, Color.RED));
        table.easy_getCell(0, 1).setValue("Qty");
        table.easy_getCell(1, 0).setValue("A");
        table.easy_getCell(1, 0).setComment("first item");
        table.easy_getCell(1, 1).setValue("3");
        table.easy_getCell(1, 1).setFormat("0.00");
        table.easy_getCell(2, 0).setValue("TRUE");
        table.easy_getCell(2, 0).setDataType("boolean");
        table.easy_getCell(2, 1).setValue("7");
        table.easy_getCell(2, 1).setFormat("\"$\"#,##0.00");
        table.easy_getCell(3, 0).setValue("#N/A");
        table.easy_getCell(3, 0).setDataType("error");
        table.easy_getCell(3, 1).setValue("=SUM(B2:B3)");
        table.easy_getCell(4, 0).setValue("03/15/2024");
        table.easy_getCell(4, 0).setDataType("date");
        table.easy_getCell(4, 0).setFormat("yyyy-mm-dd");
        table.easy_getCell(4, 1).setValue("=[other.xlsx]Sheet1!A1*2");
        table.easy_mergeCells("C1:D1");
        table.easy_getCell(0, 1).setShrink(true);
        table.easy_getCell(5, 0).setValue("hidden");
        table.easy_getRowAt(5).setHiddenRow(true);
        table.easy_getCell(5, 1).setHTMLValue("<font color=\"#FF0000\">red</font> plain");
        sheet.easy_addName("Qtys", "=Data!$B$2:$B$3");
        sheet.easy_addDataValidator("B2:B3", 1, 0, "=1", "=10");
        sheet.easy_addConditionalFormatting("B2:B3", 1, "=5", "", Color.YELLOW);
        sheet.easy_addImage(picture.getPath(), "E2");
        ExcelChart chart = new ExcelChart("E6", 300, 200);
        chart.easy_addSeries("=Data!$B$1", "=Data!$B$2:$B$3");
        sheet.easy_addChart(chart);
        return document;
    }

    @Test
    public void workbookWrittenAsXlsxAndXlsbReadsBack() throws Exception {
        for (String extension : new String[]{".xlsx", ".xlsb"}) {
            String file = new File(folder.getRoot(), "book" + extension).getPath();
            if (extension.equals(".xlsx"))
                workbook().easy_WriteXLSXFile(file);
            else
                workbook().easy_WriteXLSBFile(file);

            ExcelDocument read = new ExcelDocument();
            assertTrue(extension, extension.equals(".xlsx") ? read.easy_LoadXLSXFile(file) : read.easy_LoadXLSBFile(file));
            ExcelWorksheet sheet = (ExcelWorksheet) read.easy_getSheetAt(0);
            ExcelTable table = sheet.easy_getExcelTable();
            assertEquals("Data", sheet.getSheetName());
            assertEquals("Item", table.easy_getCell(0, 0).getValue());
            assertTrue(table.easy_getCell(0, 0).getStyle().IsBold());
            assertTrue(extension, table.easy_getCell(0, 1).getStyle().IsShrink());
            assertTrue(extension, table.easy_getRowAt(5).IsHiddenRow());
            // a rich-text run keeps its color (the .xlsx run color was written as rgb="rgb(255,0,0)")
            assertTrue(extension, table.easy_getCell(5, 1).getHTMLValue().contains("rgb(255,0,0)"));
            assertEquals(3, Double.parseDouble(table.easy_getCell(1, 1).getValue()), 0);
            assertEquals("0.00", table.easy_getCell(1, 1).getFormat());
            // a format that starts with a quoted dollar sign (the style part was written empty)
            assertEquals(extension, "$7.00", table.easy_getCell(2, 1).getFormattedValue());
            assertEquals("boolean", table.easy_getCell(2, 0).getDataType());
            assertEquals("#N/A", table.easy_getCell(3, 0).getValue());
            ExcelCell formula = table.easy_getCell(3, 1);
            assertTrue(extension, formula.getValue().replaceAll("Data!", "").equals("=SUM(B2:B3)"));
            assertEquals("date", table.easy_getCell(4, 0).getDataType());
            // a reference into another workbook stays one (it came back as 'other.xlsxSheet1'!A1, or
            // from .xlsb as Data!A1)
            assertTrue(extension, table.easy_getCell(4, 1).getValue().replace("'", "").contains("[other.xlsx]Sheet1!A1"));
            assertEquals("first item", table.easy_getCell(1, 0).getComment().getText());
            assertEquals(1, table.MergeCellRangesCount());
            assertEquals("=Data!$B$2:$B$3", sheet.easy_getNameAt(0).getRefersTo());
            assertEquals(1, sheet.DataValidatorCount());
            assertEquals(1, sheet.ConditionalFormattingCount());
            assertEquals(1, sheet.ImageCount());
            assertEquals(1, sheet.ChartCount());
            assertEquals(1, sheet.easy_getChartAt(0).SeriesCount());
        }
    }

    @Test
    public void encryptedXlsxOpensOnlyWithItsPassword() throws Exception {
        String file = new File(folder.getRoot(), "secret.xlsx").getPath();
        ExcelDocument document = workbook();
        document.easy_getOptions().setPasswordToOpen("open sesame");
        document.easy_WriteXLSXFile(file);

        ExcelDocument wrong = new ExcelDocument();
        wrong.easy_getOptions().setPasswordToOpen("sesame");
        assertFalse(wrong.easy_LoadXLSXFile(file));
        assertEquals(0, wrong.SheetCount());

        ExcelDocument right = new ExcelDocument();
        right.easy_getOptions().setPasswordToOpen("open sesame");
        assertTrue(right.easy_LoadXLSXFile(file));
        ExcelTable table = ((ExcelWorksheet) right.easy_getSheetAt(0)).easy_getExcelTable();
        assertEquals("Item", table.easy_getCell(0, 0).getValue());
        assertEquals(3, Double.parseDouble(table.easy_getCell(1, 1).getValue()), 0);
    }

    @Test
    public void zipThatIsNoWorkbookIsRejected() throws Exception {
        File file = folder.newFile("other.xlsx");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("readme.txt"));
        zip.write("not a workbook".getBytes("UTF-8"));
        zip.close();
        ExcelDocument document = new ExcelDocument();
        assertFalse(document.easy_LoadXLSXFile(file.getPath()));
        assertEquals(0, document.SheetCount());
    }

    @Test
    public void sharedStringsSavedTwiceInBinaryAreWrittenOnce() throws Exception {
        SharedStringTable table = new SharedStringTable();
        table.addString("alpha", false);
        File first = folder.newFolder("first");
        File second = folder.newFolder("second");
        table.saveSharedStrings(first.getPath(), File.separator, true, null, null);
        table.saveSharedStrings(second.getPath(), File.separator, true, null, null);
        assertEquals(new File(first, "sharedStrings.bin").length(), new File(second, "sharedStrings.bin").length());
    }

    @Test
    public void variableLengthRecordFieldsKeepTheirNeighbours() {
        // Setting a string moves what follows it: the formula of a text formula cell and the
        // formulas after the strings of a data validation must survive in any setting order.
        FormulaString cell = new FormulaString(true);
        cell.setFormulas("\u0001\u0002", "");
        cell.setStringResult("result");
        assertEquals("result", cell.getStringResult());
        assertEquals("\u0001\u0002", cell.getFormula1());

        DataValidation validation = new DataValidation(true);
        validation.setFormula1("\u001e\u0001\u0000");
        validation.setFormula2("\u001e\u0014\u0000");
        validation.setPromptTitle("Wrong");
        validation.setErrorText("Enter 1 to 10");
        assertEquals("Wrong", validation.getPromptTitle());
        assertEquals("", validation.getPromptText());
        assertEquals("Enter 1 to 10", validation.getErrorText());
        assertEquals("\u001e\u0001\u0000", validation.getFormula1());
        assertEquals("\u001e\u0014\u0000", validation.getFormula2());
        assertNotNull(validation.getRanges());
    }

    @Test
    public void xfRecordFlagsFollowTheFileFormat() {
        // [MS-XLSB] BrtXF: fAtrBdr is bit 3 of the word at 14..15, f123Prefix bit 15 of the word
        // at 12..13 (here after the default fLocked, bit 12)
        XfRecord xf = new XfRecord(true);
        xf.setApplyBorder(true);
        assertFalse(xf.is123Prefix());
        xf.set123Prefix(true);
        assertEquals(0x90, xf.getData()[13]);
        // fAtrAlc is bit 2 of 14..15; a style XF is one with ixfeParent 0xFFFF, a cell XF not
        xf.setParentStyleIndex(0);
        xf.setApplyAlignment(true);
        assertFalse(xf.isStyleXf());
    }
}
