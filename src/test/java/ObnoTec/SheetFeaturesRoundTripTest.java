/*
 * Round-trips hyperlinks, hidden sheets, split panes, sheet protection and row groups through the
 * file formats. Each test builds a one-sheet document, passes it to write, and inspects the first
 * sheet through sheet. Some tests edit the written archive with changeParts to reproduce what
 * other producers write, then load the changed file. changeParts is given a function from part
 * name and text to new text. The file hyperlink tests compare against paths built with File, so
 * the expected text follows the system's separator.
 */
package ObnoTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ObnoTec.TestFiles.changeParts;
import static ObnoTec.TestFiles.load;

import ObnoTec.Constants.DataGroup;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File hyperlinks, split panes and outline groups written with the library and loaded back.
 */
public class SheetFeaturesRoundTripTest {

    /**
     * A fresh temporary folder for each test; relative links are resolved against the folders made
     * inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Casts the first sheet to ExcelWorksheet; each document built here has one sheet.
     */
    private static ExcelWorksheet sheet(ExcelDocument document) {
        return (ExcelWorksheet) document.easy_getSheetAt(0);
    }

    /**
     * Hands the document and path to TestFiles.write and returns what TestFiles.load gives for
     * that path, so the assertions see the file's content, not the document built in memory.
     */
    private static ExcelDocument write(ExcelDocument document, String file) throws Exception {
        TestFiles.write(document, file);
        return load(file);
    }

    @Test
    public void fileHyperlinkIsWrittenToXlsxAndXlsb() throws Exception {
        // A relative file link, a web link and an absolute Windows path must all come back in the
        // order they were added.
        for (String name : new String[] {"links.xlsx", "links.xlsb"}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sheet1");
            sheet(document).easy_addHyperlink(new ExcelHyperlink("file", "notes.txt", "F4"));
            sheet(document).easy_addHyperlink(new ExcelHyperlink("url", "http://example.org/", "F5"));
            sheet(document).easy_addHyperlink(new ExcelHyperlink("file", "C:\\docs\\notes.txt", "F6"));

            ExcelWorksheet read = sheet(write(document, new File(folder.getRoot(), name).getPath()));
            assertEquals(name, 3, read.HyperlinkCount());
            // The absolute path is read back unchanged, backslashes included.
            assertEquals(name, "C:\\docs\\notes.txt", read.easy_getHyperlinkAt(2).getURL());
            assertEquals(name, "file", read.easy_getHyperlinkAt(0).getHyperlinkType());
            assertEquals(name, "notes.txt", read.easy_getHyperlinkAt(0).getURL());
            assertEquals(name, "http://example.org/", read.easy_getHyperlinkAt(1).getURL());
        }
    }

    @Test
    public void relativeFileLinkInXlsxAndXlsbIsRead() throws Exception {
        // The workbooks go into sub, so "../docs" from them means a docs folder beside sub.
        File sub = folder.newFolder("sub");
        for (String name : new String[] {"links.xlsx", "links.xlsb"}) {
            File file = new File(sub, name);
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sheet1");
            sheet(document).easy_addHyperlink(new ExcelHyperlink("url", "http://example.com/notes.txt", "F4"));
            sheet(document).easy_addHyperlink(new ExcelHyperlink("url", "http://example.org/", "F5"));
            write(document, file.getPath());
            // a link to a file in a folder beside the workbook's, as LibreOffice writes it
            changeParts(file, (part, text) -> !part.startsWith("xl/worksheets/_rels/sheet1.") ? text : text.replace("http://example.com/notes.txt", "../docs/notes.txt")
                            .replace("http://example.org/", "../docs/more.txt"));

            ExcelWorksheet read = sheet(load(file.getPath()));
            assertEquals(name, 2, read.HyperlinkCount());
            assertEquals(name, "file", read.easy_getHyperlinkAt(0).getHyperlinkType());
            // sub/../docs/notes.txt resolves to docs/notes.txt under the temporary root.
            assertEquals(name, new File(folder.getRoot(), "docs" + File.separator + "notes.txt").getPath(),
                    read.easy_getHyperlinkAt(0).getURL());
            // the second starts from the workbook's folder too
            assertEquals(name, new File(folder.getRoot(), "docs" + File.separator + "more.txt").getPath(),
                    read.easy_getHyperlinkAt(1).getURL());
        }
    }

    @Test
    public void fileLinksFromXlsAreJoinedWithTheSystemSeparator() throws Exception {
        File sub = folder.newFolder("sub");
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Sheet1");
        sheet(document).easy_addHyperlink(new ExcelHyperlink("file", "notes.txt", "F4"));
        // Forward slashes in the stored path must come back joined with the system separator.
        sheet(document).easy_addHyperlink(new ExcelHyperlink("file", "../docs/notes.txt", "F5"));

        ExcelWorksheet read = sheet(write(document, new File(sub, "links.xls").getPath()));
        assertEquals(2, read.HyperlinkCount());
        // A bare name resolves into the workbook's own folder, sub.
        assertEquals(new File(sub, "notes.txt").getPath(), read.easy_getHyperlinkAt(0).getURL());
        assertEquals(new File(folder.getRoot(), "docs" + File.separator + "notes.txt").getPath(),
                read.easy_getHyperlinkAt(1).getURL());
    }

    @Test
    public void fileLinkWithParentStepsFromXlsStartsAboveTheWorkbooksFolder() throws Exception {
        // "..\\" prefixes are stored as a count of parent steps before the path
        File sub = folder.newFolder("sub");
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Sheet1");
        sheet(document).easy_addHyperlink(new ExcelHyperlink("file", "..\\docs\\notes.txt", "F4"));

        ExcelWorksheet read = sheet(write(document, new File(sub, "steps.xls").getPath()));
        assertEquals(new File(folder.getRoot(), "docs" + File.separator + "notes.txt").getPath(),
                read.easy_getHyperlinkAt(0).getURL());
    }

    @Test
    public void workbookWhoseOnlySheetIsHiddenIsWrittenWithItVisible() throws Exception {
        for (String name : new String[] {"hidden.xlsx", "hidden.xlsb"}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sheet1");
            sheet(document).easy_getExcelTable().easy_getCell("A1").setValue("x");
            // The only sheet is hidden, yet the file must still load with that sheet and its cell.
            sheet(document).setHidden(true);

            ExcelDocument read = write(document, new File(folder.getRoot(), name).getPath());
            assertEquals(name, 1, read.SheetCount());
            assertEquals(name, "x", sheet(read).easy_getExcelTable().easy_getCell("A1").getValue());
        }
    }

    @Test
    public void splitPaneReadsBackAtItsRowAndColumn() throws Exception {
        // a wide first column: the .xlsx reader measures the split with the columns it has read
        for (String name : new String[] {"split.xls", "split.xlsx", "split.xlsb", "split.xml"}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sheet1");
            ExcelTable table = sheet(document).easy_getExcelTable();
            table.easy_getCell("F4").setValue("x");
            // With a 200-wide first column, the split position depends on the column widths
            // actually read, not on a default.
            table.easy_getColumnAt(0).setWidth(200);
            // The split is read back as row span 3 and column index 2.
            table.easy_split(3, 2);

            ExcelTable read = sheet(write(document, new File(folder.getRoot(), name).getPath())).easy_getExcelTable();
            assertTrue(name, read.IsSplitSet());
            assertEquals(name, 3, read.getExcelPane().getRowSpan());
            assertEquals(name, 2, read.getExcelPane().getColumnIndex());
        }

        // an .xlsx whose column widths are not read (LibreOffice writes customWidth="true"): the
        // columns have the default width
        File file = new File(folder.getRoot(), "default.xlsx");
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Sheet1");
        sheet(document).easy_getExcelTable().easy_getCell("F4").setValue("x");
        sheet(document).easy_getExcelTable().easy_split(3, 2);
        document.easy_WriteXLSXFile(file.getPath());
        // Only the customWidth attribute values change, and the split must still land at row 3,
        // column 2.
        changeParts(file, (part, text) -> !part.equals("xl/worksheets/sheet1.xml") ? text : text.replace("customWidth=\"1\"", "customWidth=\"true\""));
        ExcelTable read = sheet(load(file.getPath())).easy_getExcelTable();
        assertEquals(3, read.getExcelPane().getRowSpan());
        assertEquals(2, read.getExcelPane().getColumnIndex());
    }

    @Test
    public void sheetViewHoldingOnlyALineBreakKeepsSheetProtection() throws Exception {
        File file = new File(folder.getRoot(), "protected.xlsx");
        ExcelDocument document = new ExcelDocument();
        document.easy_addWorksheet("Sheet1");
        sheet(document).setSheetProtected(true);
        document.easy_WriteXLSXFile(file.getPath());
        // (?s) lets .* run across lines, so everything inside the sheetView element is replaced by
        // one line break while its opening tag is kept.
        changeParts(file, (part, text) -> !part.equals("xl/worksheets/sheet1.xml") ? text : text.replaceAll("(?s)(<sheetView [^>]*>).*</sheetView>", "$1\n</sheetView>"));
        assertTrue(sheet(load(file.getPath())).IsSheetProtected());
    }

    @Test
    public void rowGroupsAddedByIndexesReadBack() throws Exception {
        for (String name : new String[] {"groups.xls", "groups.xlsx", "groups.xlsb"}) {
            ExcelDocument document = new ExcelDocument();
            document.easy_addWorksheet("Sheet1");
            ExcelWorksheet sheet = sheet(document);
            // A10 gives the sheet a filled cell below both groups.
            sheet.easy_getExcelTable().easy_getCell("A10").setValue("x");
            // Rows 2 to 4 and rows 6 to 7 form two separate groups, the second also given an
            // ExcelAutoFormat, and both must come back with the same bounds and in the same order.
            sheet.easy_addDataGroup(2, 4, 0, 0, DataGroup.GROUP_BY_ROWS, false);
            sheet.easy_addDataGroup(6, 7, 0, 0, DataGroup.GROUP_BY_ROWS, false, new ExcelAutoFormat());

            ExcelWorksheet read = sheet(write(document, new File(folder.getRoot(), name).getPath()));
            assertEquals(name, 2, read.DataGroupCount());
            assertEquals(name, 2, read.easy_getDataGroupAt(0).getFirstRow());
            assertEquals(name, 4, read.easy_getDataGroupAt(0).getLastRow());
            assertEquals(name, 6, read.easy_getDataGroupAt(1).getFirstRow());
            assertEquals(name, 7, read.easy_getDataGroupAt(1).getLastRow());
        }
    }
}
