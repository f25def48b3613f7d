/*
 * Exercises the workbook model through its public calls. Sheets are added and looked up by name
 * and position, cells are filled and formatted, formulas are computed, and number formats are
 * checked through ExcelNumberFormat.formatCell. Most tests work in memory. One test writes an
 * .xlsx into the JUnit temporary folder, opens it as a zip to read the sheet XML, and then loads
 * the file back. Other tests cover sheet name rules, circular references, validators, filters,
 * borders, hyperlinks, theme tints, byte-level string blocks and custom properties; the locale
 * test restores the default locale it changes.
 */
package ObnoTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ObnoTec.Drawings.ExcelShape;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.numberformat.ExcelNumberFormat;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelDocumentTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so a written file
     * only lasts as long as its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fetches the cell at an A1 reference, sets its text value and data type, and returns the cell
     * so a caller can chain setStyle or setFormat on it.
     */
    private static ExcelCell set(ExcelTable table, String reference, String value, String dataType) {
        ExcelCell cell = table.easy_getCell(reference);
        cell.setValue(value);
        cell.setDataType(dataType);
        return cell;
    }

    /**
     * Runs a format code over a raw value and returns the text of the "FormattedValueRight" entry
     * of the result; if that entry were missing, toString would throw a NullPointerException.
     */
    private static String format(String numberFormat, String value) {
        return ExcelNumberFormat.formatCell(numberFormat, value).get("FormattedValueRight").toString();
    }

    @Test
    public void workbookBuiltThroughPublicCallsReadsBack() {
        ExcelDocument doc = new ExcelDocument();
        // One sheet is added by name and one as a ready-made object, and both count in the order
        // added.
        doc.easy_addWorksheet("Prices");
        doc.easy_addWorksheet(new ExcelWorksheet("Report"));
        assertEquals(2, doc.SheetCount());
        // Lookups by name ignore case here: "REPORT" finds "Report" at position 1, and "prices"
        // below finds "Prices"; an unknown name gives -1 or null.
        assertEquals(1, doc.easy_getSheetPosition("REPORT"));
        assertEquals(-1, doc.easy_getSheetPosition("Missing"));
        assertNull(doc.easy_getSheet("Missing"));

        ExcelWorksheet prices = (ExcelWorksheet) doc.easy_getSheet("prices");
        ExcelTable table = prices.easy_getExcelTable();
        set(table, "A1", "Paper", "string").setStyle(new ExcelStyle("Arial", 12, true, false, Color.BLUE));
        set(table, "B1", "1234.5", "numeric").setFormat("#,##0.00");
        set(table, "C1", "03/15/2024", "date");
        set(table, "D1", "true", "boolean");
        set(table, "A2", "merged", "string");
        table.easy_mergeCells("A2:C2");
        // The name points at B1 with absolute references, so the formula on Report can use it.
        prices.easy_addName("Price", "=Prices!$B$1");

        ExcelTable report = ((ExcelWorksheet) doc.easy_getSheetAt(1)).easy_getExcelTable();
        report.easy_getCell("A1").setValue("=Prices!B1*2");
        report.easy_getCell("A2").setValue("=Price+0.5");
        // The Report sheet's formulas are computed against the whole document so they can reach
        // Prices, and the test expects an empty string back.
        assertEquals("", ((ExcelWorksheet) doc.easy_getSheetAt(1)).easy_computeFormulas(doc, true));

        ExcelTable read = ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable();
        assertEquals("Paper", read.easy_getCell("A1").getFormattedValue());
        assertTrue(read.easy_getCell("A1").getStyle().IsBold());
        assertEquals("1,234.50", read.easy_getCell("B1").getFormattedValue());
        assertEquals("03/15/2024", read.easy_getCell("C1").getFormattedValue());
        assertEquals("TRUE", read.easy_getCell("D1").getFormattedValue());
        // Merge index 0 is the A2:C2 range merged above, and B2 inside it reads as empty.
        assertEquals("A2:C2", read.easy_getMergingRangeAsA1Reference(0));
        assertEquals("", read.easy_getCell("B2").getValue());
        assertEquals("=Prices!$B$1", prices.easy_getName("Price").getRefersTo());
        // a formula on a formatted cell shows its result in that cell's number format
        assertEquals("2469", report.easy_getCell("A1").getFormulaResultValue());
        assertEquals("2,469.00", report.easy_getCell("A1").getFormattedValue());
        // Price refers to Prices!$B$1, so A2 is 1234.5 + 0.5 = 1235, just as A1 is 1234.5 * 2 =
        // 2469.
        assertEquals("1235", report.easy_getCell("A2").getFormulaResultValue());
    }

    @Test
    public void sheetNameRulesGiveTheirMessages() {
        // Each case pairs a rejected name with its exact message; the 32-character string is one
        // over the limit.
        String[][] cases = {
            {"", "The sheet name can not be blank!"},
            {"12345678901234567890123456789012", "The sheet name can not exceed 31 chars!"},
            {"a/b", "The sheet name can not contain \\ / ? * : [ ] chars!"},
            {"'x", "The sheet name can not start or end with ' char!"},
        };
        ExcelWorksheet sheet = new ExcelWorksheet("Kept");
        for (String[] c : cases) {
            try {
                sheet.setSheetName(c[0]);
                fail("accepted \"" + c[0] + "\"");
            } catch (RuntimeException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
        // Every rejection leaves the earlier name in place.
        assertEquals("Kept", sheet.getSheetName());
    }

    @Test
    public void circularReferenceIsReported() {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Loop");
        ExcelTable table = ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable();
        table.easy_getCell("A1").setValue("=B1+1");
        // A1 needs B1 and B1 needs A1, so neither can be computed; the test expects no exception
        // from the computation and the cycle listed on the document.
        table.easy_getCell("B1").setValue("=A1+1");
        ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_computeFormulas(doc, false);
        assertTrue(doc.getCircularReferences().contains("Circular reference for cells: Loop!A1 <--> Loop!B1"));
    }

    @Test
    public void dataValidatorByPositionCoversItsRange() {
        ExcelWorksheet sheet = new ExcelWorksheet("Checked");
        // validation type 1 (whole number), operator 0 (between), rows 1..5, columns 0..5
        sheet.easy_addDataValidator(1, 0, 1, 5, 0, 5, "=1", "=10");
        ExcelDataValidator validator = sheet.easy_getDataValidatorAt(0);
        // The zero-based rows 1 to 5 and columns 0 to 5 become sheet rows 2 to 6 and columns A to
        // F.
        assertEquals("A2:F6", validator.getRange());
        assertEquals(1, validator.getValidationType());
        assertEquals(0, validator.getOperatorType());
    }

    @Test
    public void numberFormatsFollowExcelRules() {
        assertEquals("12.5%", format("0.0%", "0.125"));
        // 1234.5 is 1.2345 times 10 to the 3rd, cut to two decimals.
        assertEquals("1.23E+03", format("0.00E+00", "1234.5"));
        // The second section serves negatives and prints no minus sign of its own, only the
        // parentheses.
        assertEquals("(3.50)", format("0.00;(0.00)", "-3.5"));
        // 1234.5 rounds half up to 1235 before the thousands separator is placed.
        assertEquals("1,235", format("#,##0", "1234.5"));
        // The double nearest 2.715 lies slightly below it, yet the expected 2.72 rounds it as the
        // written decimal.
        assertEquals("2.72", format("0.00", "2.715"));
        // A comma after the last digit divides by 1000, so 1234 becomes 1.234, shown as 1.2.
        assertEquals("1.2", format("0.0,", "1234"));
        assertEquals("USD 7", format("\"USD \"0", "7"));
        // 0.6458333 of a day is 15.5 hours, which the 12-hour clock shows as 3:30 PM.
        assertEquals("3:30 PM", format("h:mm AM/PM", "0.6458333333333334"));
        assertEquals("0:00", format("h:mm", "0"));
        // Brackets count elapsed hours instead of clock hours: 1.5 days is 36 hours.
        assertEquals("36:00", format("[h]:mm", "1.5"));
        assertEquals("Friday, March 15, 2024", format("dddd, mmmm d, yyyy", "45366"));
        // every digit finds a place: the ones left over go to the leftmost placeholder
        assertEquals("(1555) 123-4567", format("(###) ###-####", "15551234567"));
        // a section without a 0 placeholder shows no digit for zero
        assertEquals("zero", format("0;-0;\"zero\"", "0"));
        // # shows nothing for a zero whole part, so only the literal space is left before 1/2.
        assertEquals(" 1/2", format("# ?/?", "0.5"));
        // an empty section hides its values
        assertEquals("", format("0;-0;;@", "0"));
        // the closest fraction, and the smallest denominator among equally close ones
        assertTrue(format("# ?/8", "2.5").endsWith(" 4/8"));
        // Two-digit placeholders give the same text here as single ones for a one-digit fraction.
        assertEquals(" 1/2", format("# ??/??", "0.5"));
        // a whole number is padded to the width of the fraction it stands for
        assertEquals(format("# ??/??", "1234.567").length(), format("# ??/??", "1234").length());
        // a cell's number with an exponent is read whole before it is formatted
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Numbers");
        ExcelCell big = ((ExcelWorksheet) doc.easy_getSheetAt(0)).easy_getExcelTable().easy_getCell(0, 0);
        big.setValue("1E+20");
        big.setDataType("numeric");
        big.setFormat("0.00E+00");
        assertEquals("1.00E+20", big.getFormattedValue());
        // General shows a cell's number as it is; the text before a "*" fill is kept
        big.setValue("1");
        big.setFormat("General");
        assertEquals("1", big.getFormattedValue());
        big.setValue("1234.5");
        big.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
        // _( and _) each leave a space, the $ before the * fill stays, and the fill itself adds
        // nothing, which gives " $1,234.50 ".
        assertEquals(" $1,234.50 ", big.getFormattedValue());
        // fractions: the sign of a whole number, no "|" when the fraction rounds away, 0 and -0
        assertEquals("-1", format("# ?/?", "-1").trim());
        // 0.97 is closest to 4/4, so the fraction rounds into the whole number and 1.97 shows as
        // 2.
        assertEquals("2", format("# ?/4", "1.97").trim());
        assertEquals("0", format("# ?/?", "0").trim());
        // For -0.25 the whole part is blank, and the minus sign stays in front of the space that
        // holds its place.
        assertEquals("- 1/4", format("# ??/??", "-0.25").trim());
        // a section without digits shows its text alone; General in a section; # before a point
        assertEquals("neg", format("0;\"neg\"", "-5"));
        assertEquals("pos", format("\"pos\";\"neg\"", "5"));
        // The [=0] condition picks the first section for exactly zero; other values use 0.00.
        assertEquals("none", format("[=0]\"none\";0.00", "0"));
        assertEquals("5 units", format("General\" units\"", "5"));
        assertEquals(".5", format("#.##", "0.5"));
        // _) reserves the width of ")" as a trailing space.
        assertEquals("5 ", format("0_)", "5"));
        // digit patterns: the minus sign in front, halves rounded up
        assertEquals("-000-00-0001", format("000-00-0000", "-1"));
        // 2.5 rounds half up to 3, and the zero placeholders pad it to nine digits.
        assertEquals("000-00-0003", format("000-00-0000", "2.5"));
        // fractions of a second are rounded (0.864 s)
        assertEquals("00:00.9", format("mm:ss.0", "0.00001"));
        // the result does not depend on the default locale
        String us = format("# ??/??", "2.25");
        // The default locale is saved so the finally block can restore it for later tests even
        // when the assertion fails; the German locale uses a comma as its decimal separator, so a
        // locale-bound formatter would give a different text.
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            assertEquals(us, format("# ??/??", "2.25"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void textKeepsItsValueAndAFilterIsRemovedWhole() {
        // text shows as itself under a text, date or digit-pattern format
        assertEquals("cost $1", format("@", "cost $1"));
        assertEquals("n/a", format("mm/dd/yyyy", "n/a"));
        assertEquals("n/a", format("000-00-0000", "n/a"));
        // removing an advanced filter removes its list, criteria and copy-to ranges
        ExcelWorksheet sheet = new ExcelWorksheet("Filtered");
        // The three arguments are the list range, the criteria range and the copy-to cell.
        sheet.easy_getFilter().setAdvancedFilter("A1:C10", "E1:F2", "H1");
        sheet.easy_getFilter().removeFilter();
        assertEquals("", sheet.easy_getFilter().getCriteriaRange());
        assertEquals("", sheet.easy_getFilter().getCopyTo());
    }

    @Test
    public void styleChangesKeepTheDiagonalBorder() {
        ExcelCell cell = new ExcelWorksheet("Lines").easy_getExcelTable().easy_getCell("A1");
        cell.setDiagonalBorder(true, false, 1, Color.RED);
        // The bold change comes after the border, so the assertions check that a later style
        // change keeps the diagonal style and color.
        cell.setBold(true);
        assertEquals(1, cell.getDiagonalUpStyle_Border());
        assertEquals(Color.RED, cell.getDiagonalColor_Border());
    }

    @Test
    public void hyperlinkByRangeAddressAndDescription() {
        ExcelWorksheet sheet = new ExcelWorksheet("Links");
        sheet.easy_addHyperlink("A3", "http://example.com", "Example");
        // The four-argument form covers a range instead of one cell and adds a tooltip.
        sheet.easy_addHyperlink("B4:C4", "http://example.org", "Other", "Tip");
        // Row 2, column 0 is A3 in zero-based terms; the link's description is also written into
        // A3 as its value.
        ExcelHyperlink link = sheet.easy_getHyperlinkAt(2, 0);
        assertEquals("http://example.com", link.getURL());
        assertEquals("Example", sheet.easy_getExcelTable().easy_getCell("A3").getValue());
        link = sheet.easy_getHyperlinkAt("B4:C4");
        assertEquals("Other", link.getDescription());
        assertEquals("Tip", link.getToolTip());
    }

    @Test
    public void xlsxKeepsShapesAndTheOutlineLevel() throws Exception {
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Outline");
        ExcelWorksheet sheet = (ExcelWorksheet) doc.easy_getSheetAt(0);
        sheet.easy_getExcelTable().easy_getCell("A1").setValue("1");
        sheet.easy_getExcelTable().easy_getCell("A2").setValue("2");
        // A1:A2 grouped at level 0 gives one level of outline, and a default ExcelShape is added
        // so the shape count can be checked after loading.
        sheet.easy_addDataGroup("A1:A2", 0, false);
        sheet.easy_addShape(new ExcelShape());
        File file = new File(folder.getRoot(), "outline.xlsx");
        doc.easy_WriteXLSXFile(file.getPath());
        try (ZipFile zip = new ZipFile(file)) {
            // The sheet part is read straight from the zip as UTF-8 text so the attribute can be
            // matched in the raw XML.
            String xml = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // one level of grouping: the sheet's highest outline level is 1
            assertTrue(xml, xml.contains("outlineLevelRow=\"1\""));
        }
        ExcelDocument read = new ExcelDocument();
        // The load reports success as a boolean, which must be true before the shape count is
        // checked.
        assertTrue(read.easy_LoadXLSXFile(file.getPath()));
        assertEquals(1, ((ExcelWorksheet) read.easy_getSheetAt(0)).ShapeCount());
    }

    @Test
    public void themeTintGivesLuminancePercentages() {
        // A negative tint darkens: luminance is modulated to 100 * (1 - 0.25) = 75 percent, with
        // no offset.
        ThemeColor darker = new ThemeColor(4, -0.25);
        assertEquals(75, darker.getLuminanceModulation());
        assertEquals(0, darker.getLuminanceOffset());
        // A positive tint lightens: modulation 100 * (1 - 0.4) = 60 and offset 100 * 0.4 = 40.
        ThemeColor lighter = new ThemeColor(4, 0.4);
        assertEquals(60, lighter.getLuminanceModulation());
        assertEquals(40, lighter.getLuminanceOffset());
    }

    @Test
    public void stringBlocksKeepTheWidthOfEachString() {
        // one string "\u0100" stored with two bytes a character (option byte bit 0 set)
        short[] block = {1, 0x00, 0x01};
        // "ab" is inserted as string 1, and the int arrays grow with the strings from {1} to {1,
        // 2}, matching their lengths.
        short[] inserted = ByteConversion.insertStringInStringBlock(0, block, new int[] {1}, "ab", true, 1);
        assertEquals("\u0100", ByteConversion.getStringFromStringBlock(0, inserted, new int[] {1, 2}, 0));
        assertEquals("ab", ByteConversion.getStringFromStringBlock(0, inserted, new int[] {1, 2}, 1));
        short[] removed = ByteConversion.removeStringFromStringBlock(0, inserted, new int[] {1, 2}, 1);
        // After string 1 is removed, string 0 still reads back with its two-byte width.
        assertEquals("\u0100", ByteConversion.getStringFromStringBlock(0, removed, new int[] {1}, 0));
        // a character above 255 needs two bytes: the option byte says so
        short[] label = ByteConversion.set_cch_rgch_string(0, new short[] {0, 0, 0}, "\u0100", false);
        // & 1 keeps bit 0 of the third element, which the test treats as the option byte.
        assertEquals(1, label[2] & 1);
    }

    @Test
    public void customPropertyKeepsItsValueWhenTheDateIsBad() {
        ExcelDocument doc = new ExcelDocument();
        // Type 30 with "Ann" sets the property first, so the later rejection has a value to keep.
        doc.getDocumentSummaryInformation().setCustomProperty("Owner", 30, "Ann");
        // type 64 is a date, which must be MM/dd/yyyy
        doc.getDocumentSummaryInformation().setCustomProperty("Owner", 64, "soon");
        // The bad date must neither replace the value nor throw out of setCustomProperty.
        assertEquals("Ann", doc.getDocumentSummaryInformation().getCustomProperty("Owner"));
    }
}
