/*
 * Round-trips a small sheet through CSV and separated-text files, and loads hand-written CSV text
 * into sheets and ResultSets. sample builds the shared content; text and valueAt read back a
 * written file and a loaded cell for the asserts. The tests cover quoting and unquoting, formula
 * results, short and overlong lines, and the types a ResultSet gives plain values.
 */
package ObnoTec.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Util.Objects.Internal.ResultSet;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvProcessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ExcelDocument sample() {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Data");
        ExcelTable table = ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable();
        // Holds both a quote and a comma, so how it is quoted depends on which separator the
        // writer uses.
        table.easy_getCell(0, 0).setValue("a\"b,c");
        table.easy_getCell(0, 1).setValue("2");
        // B1 holds 2, so the value written for this formula is 6.
        table.easy_getCell(0, 2).setValue("=B1*3");
        table.easy_getCell(1, 1).setValue("x;y");
        return doc;
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String valueAt(ExcelDocument doc, int row, int column) {
        return ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable().easy_getCell(row, column).getValue();
    }

    @Test
    public void csvRoundTripQuotesFieldsAndComputesFormulas() throws Exception {
        File file = folder.newFile("data.csv");
        sample().easy_WriteCSVFile(file.getPath(), 0);
        // The quote inside the first field is doubled and the field is wrapped in quotes. The
        // second row keeps all three columns, with A2 and C2 empty.
        assertEquals("\"a\"\"b,c\",2,6\n,x;y,\n", text(file));

        ExcelDocument loaded = new ExcelDocument();
        assertTrue(loaded.easy_LoadCSVFile(file.getPath()));
        assertEquals("a\"b,c", valueAt(loaded, 0, 0));
        assertEquals("6", valueAt(loaded, 0, 2));
        assertEquals("x;y", valueAt(loaded, 1, 1));
    }

    @Test
    public void csvTextStartingWithAQuoteReadsBackAsItWas() throws Exception {
        File file = folder.newFile("quote.csv");
        ExcelDocument doc = sample();
        ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable().easy_getCell(2, 0).setValue("\"hi\" there");
        doc.easy_WriteCSVFile(file.getPath(), 0);

        ExcelDocument loaded = new ExcelDocument();
        assertTrue(loaded.easy_LoadCSVFile(file.getPath()));
        assertEquals("\"hi\" there", valueAt(loaded, 2, 0));
    }

    @Test
    public void textFileQuotesOnlyItsOwnSeparator() throws Exception {
        File file = folder.newFile("data.txt");
        sample().easy_WriteTXTFile(file.getPath(), 0, ";");
        // With ";" as the separator, a"b,c is written bare; only x;y, which holds the separator,
        // gets quoted.
        assertEquals("a\"b,c;2;6\n;\"x;y\";\n", text(file));

        ExcelDocument loaded = new ExcelDocument();
        assertTrue(loaded.easy_LoadTXTFile(file.getPath(), ";"));
        assertEquals("a\"b,c", valueAt(loaded, 0, 0));
        assertEquals("x;y", valueAt(loaded, 1, 1));
    }

    @Test
    public void shortLineAndQuotedSeparatorLoadIntoSheetAndResultSet() throws Exception {
        File file = folder.newFile("short.csv");
        // The second line's quoted field holds a comma and two doubled quotes, giving x,"y", and
        // the line stops after two fields.
        Files.write(file.toPath(), "h1,h2,h3\n1,\"x,\"\"y\"\"\"\n".getBytes(StandardCharsets.UTF_8));

        ExcelDocument loaded = new ExcelDocument();
        assertTrue(loaded.easy_LoadCSVFile(file.getPath()));
        assertEquals("x,\"y\"", valueAt(loaded, 1, 1));
        // The field missing from the short line reads as an empty string in the sheet but as null
        // in the ResultSet below.
        assertEquals("", valueAt(loaded, 1, 2));

        ResultSet rs = new ResultSet();
        assertTrue(new ExcelDocument().easy_LoadCSVFile(file.getPath(), rs));
        // The column count comes from the three-field first line, which the ResultSet also returns
        // as its first row.
        assertEquals(3, rs.ColumnCount());
        rs.beforeFirst();
        assertTrue(rs.next());
        assertEquals("h3", rs.getString(3));
        assertTrue(rs.next());
        assertEquals("x,\"y\"", rs.getString(2));
        assertNull(rs.getString(3));
    }

    @Test
    public void oneAndZeroReadBackAsNumbersAndTrueAsBoolean() throws Exception {
        File file = folder.newFile("flags.csv");
        Files.write(file.toPath(), "1,0,TRUE\n".getBytes(StandardCharsets.UTF_8));
        ResultSet rs = new ResultSet();
        assertTrue(new ExcelDocument().easy_LoadCSVFile(file.getPath(), rs));
        rs.beforeFirst();
        assertTrue(rs.next());
        // The values compare equal to boxed Integers, so 1 and 0 are not taken as booleans; only
        // TRUE becomes Boolean.TRUE.
        assertEquals(1, rs.getObject(1));
        assertEquals(0, rs.getObject(2));
        assertEquals(Boolean.TRUE, rs.getObject(3));
    }

    @Test
    public void lineWithMoreFieldsThanASheetHasColumnsFailsTheLoad() throws Exception {
        File file = folder.newFile("wide.csv");
        // 16384 fields fill columns 0 to 16383; the second write adds one field past that, and
        // that load returns false.
        String fields = String.join(",", java.util.Collections.nCopies(16384, "1"));
        Files.write(file.toPath(), (fields + "\n").getBytes(StandardCharsets.UTF_8));
        ExcelDocument loaded = new ExcelDocument();
        assertTrue(loaded.easy_LoadCSVFile(file.getPath()));
        assertEquals("1", valueAt(loaded, 0, 16383));

        Files.write(file.toPath(), (fields + ",1\n").getBytes(StandardCharsets.UTF_8));
        assertFalse(new ExcelDocument().easy_LoadCSVFile(file.getPath()));
    }
}
