package ObnoTec;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.StringConversion;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.biff.records.ExternalReference;
import ObnoTec.biff.records.ExternalReferences;
import ObnoTec.biff.records.ExternalReferencesEnd;
import ObnoTec.biff.records.ExternSheet;
import ObnoTec.biff.records.SupBook;
import ObnoTec.biff.ExternSheetRecord;
import ObnoTec.biff.SupBookRecord;
import ObnoTec.core.grid.GridLimits;
import ObnoTec.styles2.BiffContext;
import ObnoTec.styles2.Relationship;

/**
 *  All excel formula specific functionallity is placed in this class.
 */
public class Formula
{
    

    /**
     * Maps each token name, for example "ptgArea3dV", to its code, and is shared by all instances.
     */
    protected static ObjectMap ptg;
    protected ExcelDocument excel; // The document in which the formula is used

    /**
     * Each element is one byte, held as decimal text and appended in output order.
     */
    private List tokens = new List(); // A set of byte token codes
    private ExcelWorksheet worksheet;

    private boolean subtotal = false;
    private BiffContext context; // The context in which the formula is used


    // Cell area
    private void addArea2DPtgs(String range, int functionType, boolean namedRanges, int currentRow, int currentColumn, boolean biff8)
    {
        // Named ranges and function types 3 to 5 are resolved against origin 0,0, so relative
        // offsets are not shifted by the current cell.
        if (namedRanges || functionType == 3 ||
                functionType == 4 ||
                functionType == 5)
        {
            currentRow = 0;
            currentColumn = 0;
        }
        // The result array holds columnM, rowM, columnN, rowN, then four 0/1 absolute flags in the
        // order row M, column M, row N, column N.
        int[] result = get2DColumnRangeElementsR1C1style(range, currentRow, currentColumn);
        int columnM = result[0];
        int rowM = result[1];
        int columnN = result[2];
        int rowN = result[3];
        boolean rowIsMAbsolute = result[4] == 1;
        boolean columnIsMAbsolute = result[5] == 1;
        boolean rowIsNAbsolute = result[6] == 1;
        boolean columnIsNAbsolute = result[7] == 1;

        if (namedRanges)
        {
            // An area whose four parts are all absolute needs no relative variant, so it keeps the
            // plain area token even inside a name.
            if (rowIsMAbsolute && columnIsMAbsolute && rowIsNAbsolute && columnIsNAbsolute)
                tokens.addElement(ptg.get("ptgArea").toString());
            else if (functionType == 0 ||
                    functionType == 3)
                tokens.addElement(ptg.get("ptgAreaN").toString());
            else if (functionType == 1 ||
                    functionType == 4)
                tokens.addElement(ptg.get("ptgAreaNV").toString());
            else if (functionType == 2 ||
                    functionType == 5)
                tokens.addElement(ptg.get("ptgAreaNA").toString());
        }
        else
        {
            if (functionType == 0)
                tokens.addElement(ptg.get("ptgArea").toString());
            else if (functionType == 1)
                tokens.addElement(ptg.get("ptgAreaV").toString());
            else if (functionType == 2)
                tokens.addElement(ptg.get("ptgAreaA").toString());
            else if (functionType == 3)
            {
                if (rowIsMAbsolute && columnIsMAbsolute && rowIsNAbsolute && columnIsNAbsolute)
                    tokens.addElement(ptg.get("ptgArea").toString());
                else
                    tokens.addElement(ptg.get("ptgAreaN").toString());
            }
            else if (functionType == 4)
            {
                if (rowIsMAbsolute && columnIsMAbsolute && rowIsNAbsolute && columnIsNAbsolute)
                    tokens.addElement(ptg.get("ptgArea").toString());
                else
                    tokens.addElement(ptg.get("ptgAreaN").toString());
            }
            else if (functionType == 5)
            {
                if (rowIsMAbsolute && columnIsMAbsolute && rowIsNAbsolute && columnIsNAbsolute)
                    tokens.addElement(ptg.get("ptgAreaA").toString());
                else
                    tokens.addElement(ptg.get("ptgAreaNA").toString());
            }
            else
                tokens.addElement(ptg.get("ptgAreaV").toString());
        }
        // The long layout stores each row in 4 bytes and each column with its flags in 2 bytes.
        // The short layout uses 2-byte rows and one byte each for column and flags. All rows come
        // before all columns in both layouts.
        if (biff8)
        {
            // Add the rows
            short[] bytes = ByteConversion.getBytes(rowM, 4);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));
            tokens.addElement(StringConversion.shortToString(bytes[2]));
            tokens.addElement(StringConversion.shortToString(bytes[3]));
            bytes = ByteConversion.getBytes(rowN, 4);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));
            tokens.addElement(StringConversion.shortToString(bytes[2]));
            tokens.addElement(StringConversion.shortToString(bytes[3]));

            // Add the columns and the formatting flag (is column absolute, is row absolute)
            int value = columnM;
            // Both flags clear means fully absolute. Otherwise the high bits of the 16-bit column
            // word mark the relative parts: 16384 and 32768 for one part, 49152 for both. For
            // example, fully relative column 3 gives 3 | 49152 = 49155, written as two bytes.
            if (columnIsMAbsolute && rowIsMAbsolute)
                ;
            else if (columnIsMAbsolute)
                value = value | 16384;
            else if (rowIsMAbsolute)
                value = value | 32768;
            else
                value = value | 49152;
            bytes = ByteConversion.getBytes(value, 2);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));

            value = columnN;
            if (columnIsNAbsolute && rowIsNAbsolute)
                ;
            else if (columnIsNAbsolute)
                value = value | 16384;
            else if (rowIsNAbsolute)
                value = value | 32768;
            else
                value = value | 49152;
            bytes = ByteConversion.getBytes(value, 2);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));

        }
        else
        {

            short[] bytes = ByteConversion.getBytes(rowM, 2);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));
            bytes = ByteConversion.getBytes(rowN, 2);
            tokens.addElement(StringConversion.shortToString(bytes[0]));
            tokens.addElement(StringConversion.shortToString(bytes[1]));
            // In the short layout the column is a single byte, followed by a separate flag byte.
            // That byte is 0, 64, 128 or 192, matching the high bits of the long layout shifted
            // down by 8.
            tokens.addElement(StringConversion.intToString(columnM));
            if (columnIsMAbsolute && rowIsMAbsolute)
                tokens.addElement("0");
            else if (columnIsMAbsolute)
                tokens.addElement("64");
            else if (rowIsMAbsolute)
                tokens.addElement("128");
            else
                tokens.addElement("192");

            tokens.addElement(StringConversion.intToString(columnN));
            if (columnIsNAbsolute && rowIsNAbsolute)
                tokens.addElement("0");
            else if (columnIsNAbsolute)
                tokens.addElement("64");
            else if (rowIsNAbsolute)
                tokens.addElement("128");
            else
                tokens.addElement("192");

        }
    }

    /**
     * Encodes a sheet-qualified area such as Sheet1:Sheet2!A1:B5 or [file]Sheet!A:A. It also
     * registers any book or sheet it refers to, which may add link records and worksheets to the
     * external document. If the book cannot be opened or a sheet cannot be resolved, it emits
     * #REF! instead.
     */
    private void addArea3DPtgs(String range, int functionType, boolean biff8)
    {
        // The last ':' splits the area's end cell from the rest. The ':' between two sheet names
        // comes earlier, so it stays inside start.
        int indexToColumn = range.lastIndexOf(":");
        String start = range.substring(0, indexToColumn - 0);
        String end = range.substring(indexToColumn + 1, indexToColumn + 1 + range.length() - indexToColumn - 1);
        int index = start.lastIndexOf('!');
        String sheet = SheetNameFromCanonicalExpression(start.substring(0, index - 0));
        String range1 = start.substring(index + 1, index + 1 + start.length() - index - 1);
        String sheet2 = null;
        index = sheet.lastIndexOf(":");
        // A ':' after any ']' separates two sheet names. A ':' inside the bracketed file part,
        // such as a drive letter, must not split the sheets.
        if (index >= 0 && sheet.indexOf("]") <= index)
        {
            sheet2 = sheet.substring(index + 1);
            sheet = sheet.substring(0, index - 0); // 2 sheets - Sheet1:Sheet2
        }
        String externalFile = "";
        index = sheet.indexOf("]");
        if (index >= 0)
        {
            // The file part keeps its brackets, for example "[book.xls]". It is compared in this
            // form against the first entry of the record's sheet-name list.
            externalFile = sheet.substring(0, index - 0 + 1);
            sheet = sheet.substring(index + 1);
        }
        int pos = 0;
        String[] externalReferences = null;
        if (!biff8)
        {
            List v = excel.workbook.biffList().getRecords(430);
            // Searches for the matching book record: link type 0 for the own workbook, or type 1
            // for an external book whose name equals externalFile. When nothing matches, pos ends
            // at v.size(), and that signals that a record must be built.
            for (pos = 0; pos < v.size(); pos++)
            {
                SupBookRecord rec = (SupBookRecord)v.elementAt(pos);
                if ((externalFile.length() == 0 && rec.getLinkType() == 0) ||
                        (externalFile.length() != 0 && rec.getLinkType() == 1))
                {
                    if (externalFile.length() != 0)
                    {
                        externalReferences = rec.getSheetNames(excel.FILE_SEPARATOR, excel.sDocumentFilePath);
                        if (!externalReferences[0].equals(externalFile))
                            continue;
                    }
                    break;
                }
            }
            if (pos == v.size())
            {
                if (externalFile.length() == 0)
                {
                    // Construct the internal references SupBookRecord
                    SupBookRecord rec = new SupBookRecord(true);
                    excel.workbook.biffList().addRecord(rec);
                    // The own-workbook record must carry the current tab count so that sheet
                    // indexes stay in range.
                    rec.setSheetCount(excel.ExcelTabs.size());
                }
                else
                {
                    // Construct the external references SupBookRecord
                    ExcelDocument loadedDocument = new ExcelDocument();

                    try
                    {
                        // Open the external reference
                        excel.getExternalLinks().addLink(externalFile);
                        loadedDocument = excel.getExternalLinks().getExcelDocument(externalFile);
                        // Sheets named in the formula are added to the loaded external document if
                        // they are absent, so they always resolve to a position.
                        if (loadedDocument.easy_getSheetPosition(sheet) == -1)
                            loadedDocument.easy_addWorksheet(sheet);
                        if (sheet2 != null)
                        {
                            if (loadedDocument.easy_getSheetPosition(sheet2) == -1)
                                loadedDocument.easy_addWorksheet(sheet2);
                        }
                    }
                    catch (Exception ex)
                    {
                        encodeError("#REF!");
                        return;
                    }

                    SupBookRecord rec = new SupBookRecord(false);
                    // Two zero words come first, before the path and the sheet names are appended.
                    rec.setData(new short[2]);
                    // The brackets are removed before the file name is stored with its path.
                    rec.appendNameWithPath(externalFile.replaceAll("\\[", "").replaceAll("\\]", ""), excel.FILE_SEPARATOR);
                    for (int p = 0; p < loadedDocument.SheetCount(); p++)
                        rec.appendName(loadedDocument.easy_getSheetAt(p).getSheetName());
                    rec.setSheetCount(loadedDocument.SheetCount());
                    // Reread from the record so that entry 0 is the book name and entries from 1
                    // on are the sheets, the same shape as in the search above.
                    externalReferences = rec.getSheetNames(excel.FILE_SEPARATOR, excel.sDocumentFilePath);

                    excel.workbook.biffList().addRecord(rec);
                }
            }
        }
        else
        {
            // Update the External References section on need
            ExternalReferences externalReferencesRec = (ExternalReferences)context.biffList().findRecord(737);
            if (externalReferencesRec == null)
            {
                externalReferencesRec = new ExternalReferences(true);
                // The end marker is placed straight after the opening record, so the pair always
                // stays together.
                int recordPos = context.biffList().insertRecord(externalReferencesRec);
                context.biffList().insertElementAt(new ExternalReferencesEnd(true), recordPos + 1);
            }
            SupBook supBook = (SupBook)context.biffList().findRecord(741);
            if (supBook == null)
            {
                supBook = new SupBook(true);
                context.biffList().insertRecord(supBook);

            }
            if (externalFile.length() != 0)
            {
                // Open the external reference
                try
                {
                    ExcelDocument loadedDocument = excel.getExternalLinks().getExcelDocument(externalFile);
                    if (loadedDocument == null)
                    {
                        // Construct the necessary entry
                        excel.getExternalLinks().addLink(externalFile);
                        loadedDocument = excel.getExternalLinks().getExcelDocument(externalFile);
                    }
                    if (loadedDocument.easy_getSheetPosition(sheet) == -1)
                        loadedDocument.easy_addWorksheet(sheet);
                    if (sheet2 != null)
                    {
                        if (loadedDocument.easy_getSheetPosition(sheet2) == -1)
                            loadedDocument.easy_addWorksheet(sheet2);
                    }
                }
                catch (Exception ex)
                {
                    encodeError("#REF!");
                    return;
                }

                // Construct the necessary entries
                int entryIndex = excel.getExternalLinks().getIndexOf(externalFile) + 1;
                String externalReferenceID = null;
                // An existing relationship is reused by its id. Otherwise a new one is created and
                // the id "rId" plus its index is used.
                if (context.getRelationships().getRelationship(entryIndex) == null)
                {
                    // Create the relationship entry
                    Relationship relation = new Relationship();
                    relation.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
                    relation.setTarget("externalLinks/externalLink" + entryIndex + ".bin");
                    int relationIndex = context.getRelationships().addRelationship(relation);
                    externalReferenceID = "rId" + relationIndex;
                }
                else
                    externalReferenceID = context.getRelationships().getRelationship(entryIndex).getId();

                List v = context.biffList().getRecords(739);
                // Looks for an existing reference record with this id, so each linked book is
                // listed only once.
                for (pos = 0; pos < v.size(); pos++)
                {
                    ExternalReference reference = (ExternalReference)v.elementAt(pos);
                    if (reference.getReference().equals(externalReferenceID))
                        break;
                }
                if (pos == v.size())
                {
                    ExternalReference reference = new ExternalReference(true);
                    reference.setReference(externalReferenceID);
                    context.biffList().insertRecord(reference);
                }
                // pos becomes the 1-based book index passed to the sheet table. For the own
                // workbook in this branch it stays 0.
                pos++;
            }
        }
        int sheetRef1 = 0;
        if (externalFile.length() == 0)
            sheetRef1 = excel.easy_getSheetPosition(sheet);
        else if (!biff8) // Old method with external books
        {
            // Entry 0 is the book name, so sheet p in the list has index p - 1.
            for (int p = 1; p < externalReferences.length; p++)
            {
                if (externalReferences[p].equals(sheet))
                {
                    sheetRef1 = p - 1;
                    break;
                }
            }
        }
        else // External book biff8
            sheetRef1 = excel.getExternalLinks().getExcelDocument(externalFile).easy_getSheetPosition(sheet);

        int sheetRef2 = 0;
        // A single sheet is the range Sheet!Sheet, with the first and last index equal.
        if (sheet2 == null)
            sheetRef2 = sheetRef1;
        else
        {
            if (externalFile.length() == 0)
                sheetRef2 = excel.easy_getSheetPosition(sheet2);
            else if (!biff8)
            {
                for (int p = 1; p < externalReferences.length; p++)
                {
                    if (externalReferences[p].equals(sheet2))
                    {
                        sheetRef2 = p - 1;
                        break;
                    }
                }
            }
            else // External book biff8
                sheetRef2 = excel.getExternalLinks().getExcelDocument(externalFile).easy_getSheetPosition(sheet2);
        }

        // -1 means a sheet name was not found in the own workbook or the external one. The whole
        // reference then becomes #REF!.
        if (sheetRef1 == -1 || sheetRef2 == -1)
            encodeError("#REF!");
        else

        {
            // The area 3d ptgs
            if (functionType == 0)
                tokens.addElement(ptg.get("ptgArea3d").toString());
            else if (functionType == 1)
                tokens.addElement(ptg.get("ptgArea3dV").toString());
            else if (functionType == 2)
                tokens.addElement(ptg.get("ptgArea3dA").toString());
            else
                tokens.addElement(ptg.get("ptgArea3dV").toString());

            boolean isColumnAbsolute1 = false;
            boolean isRowAbsolute1 = false;
            int column1;
            int row1;
            String columnNo = ""; // Name of the column
            String name = "";

            // Decide the precedent
            if (range1.startsWith("$"))
            {
                isColumnAbsolute1 = true;
                range1 = range1.substring(1);
            }
            int length = range1.length();
            // Look for the digit that delimits the column name from the row number
            for (int w = 0; w < length; w++)
            {
                char c = range1.charAt(w);
                // The column letters end at the first digit. A '$' before the row stays at the end
                // of columnNo and is removed below.
                if (FormulaParser.IsUnsignedInteger(c + ""))
                    break;
                else
                    columnNo = columnNo + c;
            }
            // Now we can get the row number
            name = range1.substring(columnNo.length());
            // A trailing '$' on the letters marks an absolute row, for example "A$5".
            if (columnNo.endsWith("$"))
            {
                isRowAbsolute1 = true;
                columnNo = columnNo.substring(0, 0 - 0 + columnNo.length() - 1);
            }
            // A row number with a leading '$' and no column letters is an absolute row (eg $5)
            if (columnNo.equals("") && isColumnAbsolute1)
            {
                isRowAbsolute1 = true;
                isColumnAbsolute1 = false;
            }
            // A missing row or column in the start cell means the first one, index 0. Rows in the
            // text are 1 based, so "5" becomes 4.
            if (name.equals(""))
                row1 = 0;
            else
                row1 = Integer.parseInt(name) - 1;
            if (columnNo.equals(""))
                column1 = 0;
            else
                column1 = getColumnNumberFromLetters(new StringBuffer(columnNo));

            //antecedent
            boolean isColumnAbsolute2 = false;
            boolean isRowAbsolute2 = false;

            int row2;
            int column2;
            String columnNo2 = ""; // Name of the column
            if (end.startsWith("$"))
            {
                isColumnAbsolute2 = true;
                end = end.substring(1);
            }
            length = end.length();
            // Look for the digit that delimits the column name from the row number
            for (int w = 0; w < length; w++)
            {
                char c = end.charAt(w);
                if (FormulaParser.IsUnsignedInteger(c + ""))
                    break;
                else
                    columnNo2 = columnNo2 + c;
            }
            // Now we can get the row number
            String name2 = end.substring(columnNo2.length());
            if (columnNo2.endsWith("$"))
            {
                isRowAbsolute2 = true;
                columnNo2 = columnNo2.substring(0, 0 - 0 + columnNo2.length() - 1);
            }
            
            // A row number with a leading '$' and no column letters is an absolute row (eg $5)
            if (columnNo2.equals("") && isColumnAbsolute2)
            {
                isRowAbsolute2 = true;
                isColumnAbsolute2 = false;
            }
            // A missing row or column reaches to the last one of the sheet
            if (name2.equals(""))
                row2 = GridLimits.ROW_COUNT - 1;
            else
                row2 = Integer.parseInt(name2) - 1;
            if (columnNo2.equals(""))
                column2 = GridLimits.COLUMN_COUNT - 1;
            else
                column2 = getColumnNumberFromLetters(new StringBuffer(columnNo2));
            // Missing parts of the reference are treated as absolute
            if (columnNo2.equals(""))
                isColumnAbsolute2 = true;
            if (columnNo.equals(""))
                isColumnAbsolute1 = true;
            if (name2.equals(""))
                isRowAbsolute2 = true;
            if (name.equals(""))
                isRowAbsolute1 = true;
            if (biff8)
            {
                ExternSheet rec = (ExternSheet)context.biffList().findRecord(746);
                if (rec == null)
                {
                    rec = new ExternSheet(true);
                    context.biffList().insertRecord(rec);

                }
                // The sheet table returns the index of the book and sheet-range entry. That index
                // is what the token stores, not the sheet position.
                short[] bytes = ByteConversion.getBytes(rec.addReference(pos, sheetRef1, sheetRef2), 2);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));

                bytes = ByteConversion.getBytes(row1, 4);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));
                tokens.addElement(StringConversion.shortToString(bytes[2]));
                tokens.addElement(StringConversion.shortToString(bytes[3]));

                bytes = ByteConversion.getBytes(row2, 4);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));
                tokens.addElement(StringConversion.shortToString(bytes[2]));
                tokens.addElement(StringConversion.shortToString(bytes[3]));

                // Here the 16384 bit is set for a relative column with an absolute row, and 32768
                // for a relative row with an absolute column. Both bits together mean fully
                // relative.
                int value = column1;
                if (isRowAbsolute1 && isColumnAbsolute1)
                    ;
                else if (isRowAbsolute1)
                    value |= 16384;
                else if (isColumnAbsolute1)
                    value |= 32768;
                else
                    value |= 49152;
                bytes = ByteConversion.getBytes(value, 2);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));

                value = column2;
                if (isRowAbsolute2 && isColumnAbsolute2)
                    ;
                else if (isRowAbsolute2)
                    value |= 16384;
                else if (isColumnAbsolute2)
                    value |= 32768;
                else
                    value |= 49152;
                bytes = ByteConversion.getBytes(value, 2);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));

            }
            else
            {
                // We need to add the document to the table in order to obtain the reference ID
            ExternSheetRecord rec = (ExternSheetRecord)excel.workbook.biffList().findRecord(23);
            // Create the record on need
            if (rec == null)
            {
                rec = new ExternSheetRecord(true);
                excel.workbook.biffList().addRecord(rec);
            }
                // In the short layout only the low byte of the reference index is kept, followed
                // by the fixed zero.
                int referenceID = rec.addReference(pos, sheetRef1, sheetRef2);
                // Index of the reference, followed by a zero high byte
                tokens.addElement(StringConversion.intToString(referenceID));
                tokens.addElement("0");

                short[] bytes = ByteConversion.getBytes(row1, 2);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));

                bytes = ByteConversion.getBytes(row2, 2);
                tokens.addElement(StringConversion.shortToString(bytes[0]));
                tokens.addElement(StringConversion.shortToString(bytes[1]));

                // The column is stored in one byte here, so only columns below 256 keep their
                // value.
                tokens.addElement(StringConversion.intToString(column1));

                // The format of the absolute
                if (isRowAbsolute1 && isColumnAbsolute1)
                    tokens.addElement("0");
                else if (isRowAbsolute1)
                    tokens.addElement("64");
                else if (isColumnAbsolute1)
                    tokens.addElement("128");
                else
                    tokens.addElement("192"); // 1100 0000

                tokens.addElement(StringConversion.intToString(column2));

                if (isRowAbsolute2 && isColumnAbsolute2)
                    tokens.addElement("0");
                else if (isRowAbsolute2)
                    tokens.addElement("64");
                else if (isColumnAbsolute2)
                    tokens.addElement("128");
                else
                    tokens.addElement("192"); // 1100 0000
            }
        }
    }

}
