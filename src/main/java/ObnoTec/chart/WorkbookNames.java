package ObnoTec.chart;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelName;
import ObnoTec.ExcelSheet;
import ObnoTec.ExcelWorksheet;

import java.util.Arrays;

/**
 * Aids in finding ExcelName entries in the workbook.
 */
public class WorkbookNames {

    private String errors = "";

    public String[] sheetNames;

    public void loadSheetNames(ExcelDocument doc) {
        // These names are sorted, so position i no longer matches the sheet index in the document.
        sheetNames = new String[doc.SheetCount()];
        for (int i = 0; i < doc.SheetCount(); i++) {
            sheetNames[i] = doc.easy_getSheetAt(i).getSheetName();
        }
        Arrays.sort(sheetNames);
    }

    public int countNames(ExcelDocument doc) {
        int nameCount = 0;
        for (int i=0; i<doc.SheetCount(); i++) {
            if (doc.easy_getSheetAt(i) instanceof ExcelWorksheet) {
                nameCount += ((ExcelWorksheet)doc.easy_getSheetAt(i)).NameCount();
            }
        }
        return nameCount;
    }

    /**
     * Returns true if there is a name with the specified text in
     * any of the sheets after the specified name is reached.
     * @param nameCaption The caption of the name
     * @param sheetRef The start sheet in the document to look from
     * @param nameIndex The start name index after the sheet specified
     * @param sheetIndex The index of the sheet desired to contain the name.
     * @return true if there is a name with the specified text in
     * any of the sheets after the specified name is reached.
     */
    public boolean hasName(ExcelDocument doc, String nameCaption, int sheetRef, int nameIndex, int sheetIndex)
    {
		ExcelName currentName = null;
		int localRef = 0;
		// Sheets before sheetRef are skipped. On sheetRef itself, the search starts after
		// nameIndex.
		for (int i = sheetRef; i < doc.SheetCount(); i++) {
			ExcelSheet sheet = doc.easy_getSheetAt(i);
			if (sheet instanceof ExcelWorksheet) {
				ExcelWorksheet ws = ((ExcelWorksheet)sheet);
				// A nameIndex of -1 scans the whole starting sheet.
				int start = i == sheetRef ? nameIndex + 1 : 0;
				for (int j = start; j < ws.NameCount(); j++) {
					currentName = ws.easy_getNameAt(j);
					if (currentName.getNameText().equals(nameCaption) && currentName.getSheetIndex() == sheetIndex) 
						return true;
				}
			}
		}
		return false;
    }

    /**
     * Find the first sheet in the document that is a worksheet (not a chart sheet).
     * @return The worksheet, or null if no worksheet was found
     */
    public ExcelWorksheet firstWorksheet(ExcelDocument doc) {
        for (int i = 0; i < doc.SheetCount(); i++) {
            if (doc.easy_getSheetAt(i) instanceof ExcelWorksheet) return (ExcelWorksheet)doc.easy_getSheetAt(i);
        }
        return null;
    }

	/**
	 * @return The index of the specified name, or -1.
	 */
    public int findNameIndex(String nameText, ExcelDocument doc) {
		// The index counts names across worksheets, taken in sorted sheet-name order.
		int result = 0;
		ExcelName name = null;
		String sheetName = null;
        // The last "!" separates the sheet, so "Sheet!1!Total" gives the sheet "Sheet!1".
        int sheetSepPos = nameText.lastIndexOf("!");
        if (sheetSepPos != -1) {
            sheetName = nameText.substring(0, sheetSepPos);
            nameText = nameText.substring(sheetSepPos + 1);
        }
		for (int i = 0; i < doc.SheetCount(); i++) {
			// This needs loadSheetNames to have run on the same document. Otherwise sheetNames is
			// null or the wrong length.
			ExcelSheet sheet = doc.easy_getSheet(sheetNames[i]);
			if (sheet instanceof ExcelWorksheet) {
                ExcelWorksheet ws = (ExcelWorksheet)sheet;
				for (int j = 0; j < ws.NameCount(); j++) {
					name = ws.easy_getNameAt(j);
                    if (sheetName != null) { //the string contains a sheet name
                        if (name.getNameText().equals(nameText) && sheetName.equals(ws.getSheetName())) return result;
                    } else if (name.getNameText().equals(nameText)) return result;
					// Names that don't match still add to the count, so the result is a position
					// in the combined list.
					result++;
				}
			}
		}		
		return -1;
    }

    /**
     * @return The error text
     */
    public String getErrors() {
	    return errors;
    }

}
