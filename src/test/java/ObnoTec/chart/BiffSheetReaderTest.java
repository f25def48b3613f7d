package ObnoTec.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ObnoTec.ExcelCell;
import ObnoTec.ExcelDataValidator;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Charts.ExcelChart;
import ObnoTec.Constants.ConditionalFormatting;
import ObnoTec.Constants.DataValidator;
import ObnoTec.Constants.PivotTable;
import ObnoTec.PivotTables.ExcelPivotTable;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ResultSet;
import ObnoTec.biff.ContinueRecord;
import ObnoTec.biff.ExtendedFormat;
import ObnoTec.biff.NameRecord;
import ObnoTec.biff.SharedStringTable;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BiffSheetReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ExcelWorksheet sheet(ExcelDocument doc) {
        return (ExcelWorksheet) doc.easy_getSheetAt(0);
    }

    private static ExcelDocument load(File file, String passwordToOpen) throws Exception {
        ExcelDocument doc = new ExcelDocument();
        if (passwordToOpen != null)
            doc.easy_getOptions().setPasswordToOpen(passwordToOpen);
        assertTrue(doc.easy_LoadXLSFile(file.getPath()));
        return doc;
    }

    private File smallWorkbook(String name) throws Exception {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Data");
        ExcelTable table = sheet(doc).easy_getExcelTable();
        table.easy_getCell(0, 0).setValue("Text");
        table.easy_getCell(0, 1).setValue("2.5");
        table.easy_getCell(0, 1).setDataType("numeric");
        File file = new File(folder.getRoot(), name);
        doc.easy_WriteXLSFile(file.getPath());
        return file;
    }

    @Test
    public void workbookWithEveryKindOfContentReadsBack() throws Exception {
        File picture = folder.newFile("picture.jpg");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "jpg", picture);

        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Data");
        ExcelWorksheet ws = sheet(doc);
        ExcelTable t = ws.easy_getExcelTable();
        t.easy_getCell(0, 0).setValue("Text");
        t.easy_getCell(0, 0).setBold(true);
        t.easy_getCell(0, 0).setBackground(Color.yellow);
        t.easy_getCell(0, 1).setValue("3");
        t.easy_getCell(0, 1).setDataType("numeric");
        t.easy_getCell(1, 1).setValue("4.25");
        t.easy_getCell(1, 1).setDataType("numeric");
        t.easy_getCell(2, 1).setValue("=SUM(B1:B2)");
        t.easy_getCell(3, 0).setValue("TRUE");
        t.easy_getCell(3, 0).setDataType("boolean");
        t.easy_getCell(4, 0).setValue("01/02/2020 00:00:00");
        t.easy_getCell(4, 0).setDataType("date");
        t.easy_getCell(4, 0).setFormat("mm/dd/yyyy");
        t.easy_getCell(5, 0).setValue("#DIV/0!");
        t.easy_getCell(5, 0).setDataType("error");
        t.easy_mergeCells("C1:D2");
        t.easy_getCell(0, 2).setValue("merged");
        ws.easy_addName("total", "=Data!$B$3");
        t.easy_getCell(1, 0).setValue("commented");
        t.easy_getCell(1, 0).setComment("a note");
        ws.easy_addImage(picture.getPath(), "F1");
        ExcelChart chart = new ExcelChart("F8", 300, 200);
        chart.easy_addSeries("=Data!$A$1", "=Data!$B$1:$B$2");
        ws.easy_addChart(chart);
        ws.easy_addDataValidator("A10:A12", DataValidator.VALIDATE_WHOLE_NUMBER, DataValidator.OPERATOR_BETWEEN, "=1", "=10");
        ws.easy_addConditionalFormatting("B1:B3", ConditionalFormatting.OPERATOR_BETWEEN, "=3", "=5", true, false, Color.red);
        t.easy_freezePanes(1, 1);
        File file = new File(folder.getRoot(), "all.xls");
        doc.easy_WriteXLSFile(file.getPath());

        ExcelDocument loaded = load(file, null);
        assertEquals("Data", loaded.easy_getSheetAt(0).getSheetName());
        ExcelWorksheet lws = sheet(loaded);
        ExcelTable lt = lws.easy_getExcelTable();
        assertEquals("Text", lt.easy_getCell(0, 0).getValue());
        assertTrue(lt.easy_getCell(0, 0).IsBold());
        assertEquals(Color.yellow, lt.easy_getCell(0, 0).getBackground());
        assertEquals(3.0, Double.parseDouble(lt.easy_getCell(0, 1).getValue()), 0);
        assertEquals("numeric", lt.easy_getCell(1, 1).getDataType());
        assertEquals("=SUM(B1:B2)", lt.easy_getCell(2, 1).getValue());
        assertEquals("boolean", lt.easy_getCell(3, 0).getDataType());
        assertEquals("TRUE", lt.easy_getCell(3, 0).getValue());
        assertEquals("date", lt.easy_getCell(4, 0).getDataType());
        assertEquals("01/02/2020 00:00:00", lt.easy_getCell(4, 0).getValue());
        assertEquals("#DIV/0!", lt.easy_getCell(5, 0).getValue());
        assertEquals(1, lt.MergeCellRangesCount());
        assertTrue(lt.IsFreezePaneSet());
        assertFalse(lt.IsSplitSet());
        assertTrue(lt.easy_getCell(1, 3).IsMergeCell());
        assertEquals("=Data!$B$3", lws.easy_getName("total").getRefersTo());
        assertEquals("a note", lt.easy_getCell(1, 0).getComment().getText());
        assertEquals(1, lws.ImageCount());
        assertEquals(1, lws.ChartCount());
        assertEquals("=Data!$B$1:$B$2", lws.easy_getChartAt(0).easy_getSeriesAt(0).getValues());
        ExcelDataValidator validator = lws.easy_getDataValidatorAt(0);
        assertEquals(9, validator.getFirstRow());
        assertEquals(11, validator.getLastRow());
        assertEquals(DataValidator.VALIDATE_WHOLE_NUMBER, validator.getValidationType());
        assertEquals("=10", validator.getSecondFormula());
        assertEquals(1, lws.ConditionalFormattingCount());
        assertEquals("=5", lws.easy_getConditionalFormattingAt(0).getConditionAt(0).getSecondFormula());
    }

    @Test
    public void encryptedFileOpensOnlyWithItsPassword() throws Exception {
        for (int type = 1; type <= 2; type++) { // XOR obfuscation, RC4
            ExcelDocument doc = new ExcelDocument();
            doc.easy_addWorksheet("Secret");
            ExcelTable table = sheet(doc).easy_getExcelTable();
            // More than one 1024-byte RC4 block of records.
            for (int r = 0; r < 300; r++)
                table.easy_getCell(r, 0).setValue("row " + r);
            doc.easy_getOptions().setEncryptionOptions(type, "secret");
            File file = new File(folder.getRoot(), "secret" + type + ".xls");
            doc.easy_WriteXLSFile(file.getPath());

            assertEquals("row 299", sheet(load(file, "secret")).easy_getExcelTable().easy_getCell(299, 0).getValue());
            ExcelDocument wrong = new ExcelDocument();
            wrong.easy_getOptions().setPasswordToOpen("wrong");
            assertFalse(wrong.easy_LoadXLSFile(file.getPath()));
        }
    }

    @Test
    public void fileThatIsNoOleDocumentIsRefused() throws Exception {
        File file = folder.newFile("text.xls");
        Files.write(file.toPath(), "Name,Value\nalpha,1\n".getBytes("US-ASCII"));
        assertFalse(new ExcelDocument().easy_LoadXLSFile(file.getPath()));
        assertFalse(new ExcelDocument().easy_LoadXLSFile(file.getPath(), "Data", new ResultSet()));
    }

    @Test
    public void oneSheetReadsIntoResultSet() throws Exception {
        File file = smallWorkbook("small.xls");
        ResultSet rows = new ResultSet();
        assertTrue(new ExcelDocument().easy_LoadXLSFile(file.getPath(), "Data", rows));
        rows.beforeFirst();
        assertTrue(rows.next());
        assertEquals("Text", rows.getString(1));
        assertEquals(2.5, rows.getDouble(2), 0);
        assertFalse(rows.next());

        assertFalse(new ExcelDocument().easy_LoadXLSFile(file.getPath(), "Missing", new ResultSet()));
    }

    @Test
    public void selectedSheetPageBreakPreviewAndDiagonalBorderReadBack() throws Exception {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("First");
        doc.easy_addWorksheet("Second");
        sheet(doc).setPageBreakPreview(true);
        doc.easy_getSheetAt(1).setSheetSelected(true);
        ExcelCell cell = sheet(doc).easy_getExcelTable().easy_getCell(0, 0);
        cell.setValue("x");
        cell.setDiagonalBorder(true, false, 1, Color.red);
        File file = new File(folder.getRoot(), "view.xls");
        doc.easy_WriteXLSFile(file.getPath());

        ExcelDocument loaded = load(file, null);
        assertTrue(sheet(loaded).IsPageBreakPreview());
        assertFalse(loaded.easy_getSheetAt(0).IsSheetSelected());
        assertTrue(loaded.easy_getSheetAt(1).IsSheetSelected());
        ExcelCell back = sheet(loaded).easy_getExcelTable().easy_getCell(0, 0);
        assertEquals(1, back.getDiagonalUpStyle_Border());
        assertEquals(0, back.getDiagonalDownStyle_Border());
    }

    @Test
    public void recordFieldsFollowTheFileFormat() {
        // [MS-XLS] XF: grbitDiag 1 is the diagonal down, 2 the diagonal up (bits 30-31 at 10-13)
        ExtendedFormat xf = new ExtendedFormat(true);
        xf.setDiagonalUp(1);
        assertEquals(2, xf.getData()[13] >> 6);
        // NAME with fHighByte set: two bytes per character, low byte first
        NameRecord name = new NameRecord(false);
        name.setData(new short[] {0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0x1C, 0x04, 0x38, 0x04});
        assertEquals("\u041c\u0438", name.getName());
    }

    @Test
    public void nameRecordKeepsNameAndFormulaWhenEitherChanges() {
        // [MS-XLS] Lbl: the name, then cce bytes of formula; renaming keeps a 3-byte formula (ptgInt 5)
        List formula = new List();
        for (short token : new short[] {0x1E, 5, 0})
            formula.addElement("" + token);
        NameRecord name = new NameRecord(true);
        name.setNameFormula(formula, "");
        name.setName("Total");
        assertEquals("Total", name.getName());
        assertEquals("\u001e\u0005\u0000", name.getFormulaText());
        // a character above 0xFF turns the one-byte name into two bytes per character (fHighByte)
        name.setName("\u0426\u0435\u043d\u0430");
        assertEquals(1, name.getData()[14]);
        assertEquals("\u0426\u0435\u043d\u0430", name.getName());
        assertEquals("\u001e\u0005\u0000", name.getFormulaText());
        // with fHighByte set the name takes two bytes per character and the formula follows them
        name.setData(new short[] {0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0x1C, 0x04, 0x38, 0x04});
        name.setNameFormula(formula, "");
        assertEquals("\u041c\u0438", name.getName());
        assertEquals("\u001e\u0005\u0000", name.getFormulaText());
    }

    @Test
    public void scatterWithMarkersOnlyKeepsItsType() throws Exception {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Data");
        ExcelChart chart = new ExcelChart("D2", 300, 200);
        chart.easy_addSeries("=Data!$A$1", "=Data!$B$1:$B$2");
        chart.easy_setChartType(40);
        sheet(doc).easy_addChart(chart);
        File file = new File(folder.getRoot(), "scatter.xls");
        doc.easy_WriteXLSFile(file.getPath());
        assertEquals(40, sheet(load(file, null)).easy_getChartAt(0).easy_getChartType());
    }

    @Test
    public void sharedStringGoesOnThroughSeveralContinueRecords() {
        // [MS-XLS] SST: "abcdef" with two formatting runs; its characters run over three records
        // (each CONTINUE opens with an option byte, the last part has two-byte characters), its
        // runs over two more, and a plain string follows
        SharedStringTable sst = new SharedStringTable(false);
        sst.setData(new short[] {2, 0, 0, 0, 2, 0, 0, 0, 6, 0, 0x08, 2, 0, 'a', 'b'});
        List records = new List();
        records.addElement(sst);
        short[][] parts = {{0, 'c', 'd'}, {1, 'e', 0, 'f', 0, 1, 0, 5, 0}, {3, 0, 6, 0, 2, 0, 0, 'o', 'k'}};
        for (short[] part : parts) {
            ContinueRecord record = new ContinueRecord();
            record.setData(part);
            records.addElement(record);
        }
        sst.setStrings(records);
        Object[] strings = sst.readStrings();
        assertEquals("abcdef", ((Object[]) strings[0])[0]);
        assertArrayEquals(new short[] {1, 0, 5, 0, 3, 0, 6, 0}, (short[]) ((Object[]) strings[0])[1]);
        assertEquals("ok", strings[1]);
    }

    @Test
    public void pivotTableIsWrittenAndReadBack() throws Exception {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Data");
        doc.easy_addWorksheet("Pivot");
        ExcelTable t = sheet(doc).easy_getExcelTable();
        t.easy_getCell(0, 0).setValue("Region");
        t.easy_getCell(0, 1).setValue("Sales");
        for (int r = 1; r <= 4; r++) {
            t.easy_getCell(r, 0).setValue(r % 2 == 0 ? "North" : "South");
            t.easy_getCell(r, 1).setValue(Integer.toString(r));
            t.easy_getCell(r, 1).setDataType("numeric");
        }
        ExcelPivotTable pivot = new ExcelPivotTable();
        pivot.setName("PT1");
        pivot.setSourceRange("Data!$A$1:$B$5", doc);
        pivot.setLocation("A3:B6");
        pivot.addFieldToRowLabels("Region");
        pivot.addFieldToValues("Sales", "Sum of Sales", PivotTable.SUBTOTAL_SUM);
        ((ExcelWorksheet) doc.easy_getSheetAt(1)).easy_addPivotTable(pivot);
        File file = new File(folder.getRoot(), "pivot.xls");
        doc.easy_WriteXLSFile(file.getPath());

        ExcelWorksheet back = (ExcelWorksheet) load(file, null).easy_getSheetAt(1);
        assertEquals(1, back.PivotTableCount());
        assertEquals("PT1", back.easy_getPivotTableAt(0).getName());
    }
}
