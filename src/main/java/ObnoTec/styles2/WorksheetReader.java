/*
 * Loads one worksheet part of a spreadsheet package into an ExcelWorksheet in two passes.
 * loadSheet first streams the sheet XML through SheetHandler with SAX. Everything outside
 * sheetData is copied to a new file named after the input plus ".xml", while the row, c, f and v
 * elements inside sheetData become rows, cells, values, formulas and outline groups through
 * handleStartElement and applyCellContent. processSheet then parses that copy as a DOM, and the
 * read methods take columns, view and protection settings, merges, conditional formats,
 * hyperlinks, validations, print setup, headers, footers, page breaks, drawings, comments and the
 * autofilter from it. The fields currentRow, currentColumn, arrayRef and sharedFormulaRanges carry
 * state from one SAX callback to the next, so one reader instance serves one sheet load.
 */
package ObnoTec.styles2;

import ObnoTec.Drawings.DrawingObject2D;
import ObnoTec.Drawings.ExcelComment;
import ObnoTec.ExcelCell;
import ObnoTec.ExcelColumn;
import ObnoTec.ExcelCondition;
import ObnoTec.ExcelConditionalFormatting;
import ObnoTec.ExcelDataValidator;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelFooter;
import ObnoTec.ExcelHeader;
import ObnoTec.ExcelHyperlink;
import ObnoTec.ExcelPageSetup;
import ObnoTec.ExcelRow;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.DateConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.ExtendedExcelColumn;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.Util.xml.XmlHelper;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.biff.CodeNameRecord;
import ObnoTec.formula.CellRange;
import ObnoTec.formula.FunctionNode;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds the target worksheet and its table while loading. The cell-level state below is written by
 * the SAX callbacks of SheetHandler and read by the DOM pass only through the table it filled.
 */
public class WorksheetReader {

	private ExcelDocument document = null;
	private ExcelWorksheet worksheet = null;
	private ExcelTable table = null;
	/**
	 * Zero-based index of the row being filled. A row's one-based r attribute is reduced by 1, and
	 * a row without r takes the next index.
	 */
	int currentRow = 0;
	/**
	 * Column index of the cell being filled, taken from the letters of the c element's r attribute
	 * or advanced by one when r is absent.
	 */
	int currentColumn = 0;
	/**
	 * Range from an f element with t="array", kept until that formula's text has been read in
	 * applyCellContent and then cleared.
	 */
	String arrayRef = null;
	/**
	 * Set by loadSheet and used to resolve r:id attributes of hyperlinks, drawings and legacy
	 * drawings.
	 */
	RelationshipContainer relationships = null;
	/**
	 * Looked up with the zero-based index from a v element plus one when the cell's data type is
	 * "string".
	 */
	SharedStringTable sharedStrings = null;
	/**
	 * The constructor replaces this default. The value is the folder that "../" hyperlink targets
	 * are resolved against in readHyperlinks.
	 */
	String basePath = System.getProperty("user.dir");
	private XmlHelper xml = new XmlHelper();

	/**
	 * Only stores the references. The table, relationships and shared strings are bound later in
	 * loadSheet.
	 */
	public WorksheetReader(ExcelWorksheet worksheet, ExcelDocument document,
			String basePath) {
		this.worksheet = worksheet;
		this.basePath = basePath;
		this.document = document;
	}

	/**
	 * SAX handler for the first pass. Outside sheetData each start tag, attribute set, text run
	 * and end tag is echoed to writer. Inside sheetData nothing is echoed, and element names,
	 * attributes and text are handed to the owner's handleStartElement and applyCellContent
	 * instead.
	 */
	public class SheetHandler extends DefaultHandler {

		XmlWriter writer;
		WorksheetReader owner;
		/**
		 * Resolves the numeric s attributes of rows and cells to ExcelStyle objects.
		 */
		StyleSheetReader styles;

		public SheetHandler(XmlWriter writer2, WorksheetReader firstDetector,
				StyleSheetReader styleSheet) {
			writer = writer2;
			owner = firstDetector;
			styles = styleSheet;
		}

		/**
		 * i and n are loop counters kept as fields and reused by startElement.
		 */
		int depth = 0, i = 0;
		boolean inSheetData = false;
		ObjectMap attributeMap = new ObjectMap();
		/**
		 * elementName is the qName of the most recently started element, not necessarily the one
		 * being closed. textContent gathers the characters seen since that start inside sheetData.
		 */
		String elementName = "", textContent;
		int n = 0;
		/**
		 * Outline level and collapsed flag (1 or 0) of the previous row, carried from one row
		 * element to the next by handleStartElement.
		 */
		int[] rowState = new int[2];
		/**
		 * For outline levels 1 to 7, the worksheet index of the data group currently open at that
		 * level, or -1 when none has been opened yet.
		 */
		int[] groupIndexes = { -1, -1, -1, -1, -1, -1, -1 };

		/**
		 * Inside sheetData, values are committed only on closing tags. A closing f or v with text
		 * always calls applyCellContent. A closing f with no text also calls it, which is how the
		 * formula of a shared-formula follower such as <f t="shared" si="0"/> is rebuilt. A
		 * closing c whose last started element was that same c, such as <c r="B2" s="1"/>, gets an
		 * empty value.
		 */
		public void endElement(String str, String strName, String str3) {
			if (inSheetData) {
				// Leaving sheetData writes the end tag that matches the start tag startElement
				// copied, so the copy keeps an empty sheetData element.
				if (str3.equals("sheetData")) {
					inSheetData = false;
					writer.endElement(str3);
				} else if (textContent.length() == 0
						|| (!str3.equals("f") && !str3.equals("v"))) {
					// Only an f that closed with empty text reaches this call. Other tags such as
					// t or is, and a closing c after v, fall through without setting anything.
					if (str3.equals("f"))
						applyCellContent(elementName, attributeMap, textContent);
					else if (str3.equals("c")
							&& elementName.equalsIgnoreCase(str3))
						table.easy_getCell(currentRow, currentColumn).setValue(
								"");
				} else
					applyCellContent(elementName, attributeMap, textContent);

			} else {
				writer.endElement(str3);
			}

		}

		/**
		 * SAX may split one text node over several calls, so inside sheetData the pieces are
		 * appended until the next start element resets them.
		 */
		public void characters(char[] ch, int start, int length) {
			if (!inSheetData) {
				writer.writeText(new String(ch, start, length));
			} else
				textContent += new String(ch, start, length);
		}

		/**
		 * Outside sheetData each element is copied with its attributes. The sheetData start tag
		 * itself is copied before the flag turns on, so only its children are withheld from the
		 * copy.
		 */
		public void startElement(String namespaceURI, String sName, String qName,
				Attributes attrs) {

			if (!inSheetData) {
				elementName = qName;
				inSheetData = elementName.equals("sheetData");
				writer.startElement(elementName);
				if (attrs.getLength() > 0) {
					// In SpreadsheetML order, outlinePr comes before sheetData. These worksheet
					// flags are therefore already set when row elements later consult
					// IsDataGroupSummaryRowsBelow.
					if (elementName.equals("outlinePr")) {
						n = attrs.getLength();
						String first = "";
						String second = "";
						for (i = 0; i < n; i++) {
							String name = attrs.getQName(i);
							String value = attrs.getValue(i);
							if (name.equals("applyStyles"))
								owner.worksheet.setDataGroupAutomaticStyles(value
										.equals("1"));
							else if (name.equals("summaryBelow"))
								owner.worksheet.setDataGroupSummaryRowsBelow(value
										.equals("1"));
							else if (name.equals("summaryRight"))
								owner.worksheet
										.setDataGroupSummaryColumnsRight(value
												.equals("1"));
						}
					}
					writer.writeAttributes(attrs);
				}
				// Called even when there are no attributes, so every copied element gets a
				// complete start tag before any child or text.
				writer.closeStartTag();
			} else {
				// Text is reset on every start inside sheetData, so a closing f or v sees only its
				// own characters.
				textContent = "";
				elementName = qName;

				// attributeMap is cleared and refilled only for elements that have attributes. An
				// attribute-less element such as a plain <v> leaves the previous element's map in
				// place and is not passed to handleStartElement.
				if (attrs.getLength() > 0) {
					attributeMap.clear();
					n = attrs.getLength();
					for (i = 0; i < n; i++) {
						attributeMap.put(attrs.getQName(i), attrs.getValue(i));
					}
					handleStartElement(elementName, attributeMap, styles, rowState,
							groupIndexes);
				}
			}

		}
	}

	// copies the sheet XML to a second file, loading the cells of sheetData on the way
	private boolean rewriteSheetData(String filePath, StyleSheetReader styles) {
		// Returns false if opening, parsing or writing throws. The written copy is later read by
		// processSheet under the same name with ".xml" appended, for example sheet1.xml becomes
		// sheet1.xml.xml.
		boolean flag = true;
		try {
			FileOutputStream fos = new FileOutputStream(filePath + ".xml");
			XmlWriter writer = new XmlWriter(fos, "utf-8");
			writer.startDocumentStandalone(true);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both external entity features are turned off before the parser is created, so the
			// parser does not resolve entities declared to point outside the sheet file.
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			SAXParser saxParser = factory.newSAXParser();
			// The handler writes cells into this reader's table, so table must already be set,
			// which loadSheet does first.
			DefaultHandler handler = new SheetHandler(writer, this, styles);

			saxParser.parse(new File(filePath), handler);

			// The document is closed only after the whole parse, because the handler emits end
			// tags as they arrive.
			writer.endDocument();
			writer.close();
		} catch (Exception exc) {
			return false;
		}
		return flag;
	}

	/**
	 * Entry point. It binds the shared lookups, runs the SAX pass that both fills the cells and
	 * writes the copy, and then reads everything else from the copy. Any exception from these
	 * steps makes it return false.
	 */
	public boolean loadSheet(String filePath, String separator,
			RelationshipContainer relationships, SharedStringTable sharedStringTable,
			StyleSheetReader styles, ThemeExporter themeExporter,
			ExcelTheme excelTheme, ObjectMap map) {
		boolean flag = false;
		try {
			this.relationships = relationships;
			sharedStrings = sharedStringTable;
			// Sets the static row limit used by ensureRow and by the whole-column test in the
			// shared-formula rewrite.
			CellRange.MAX_ROWS = 1048576;
			table = worksheet.easy_getExcelTable();
			// Its boolean result is not checked. processSheet reports failure on its own if the
			// copy cannot be opened or parsed.
			rewriteSheetData(filePath, styles);
			flag = processSheet(filePath + ".xml", separator, styles, themeExporter,
					excelTheme, map);
		} catch (Exception exx) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Handles start tags met inside sheetData. row moves currentRow, creates rows and maintains
	 * outline groups. c moves currentColumn and sets data type and style. f records an array
	 * range. v needs nothing at start.
	 */
	public void handleStartElement(String elementName, ObjectMap attrs,
			StyleSheetReader styles, int[] rowState, int[] groupIndexes) {

		if (elementName.equals("row")) {
			int oldOutlineLevel = rowState[0];
			int oldCollapsed = rowState[1];

			// For example, r="5" gives currentRow 4.
			if (attrs.get("r") != null) {
				int rowNumber = Integer.parseInt(attrs.get("r").toString())
						- 1;
				currentRow = rowNumber;
			} else
				currentRow++;

			// Checked before ensureRow adds rows. With 10 rows in the table, index 11 still
			// continues the previous outline state, while index 12 counts as a gap and resets it
			// to level 0, not collapsed.
			if (currentRow > table.RowCount() + 1) {
				oldOutlineLevel = 0;
				oldCollapsed = 0;
				rowState[0] = 0;
				rowState[1] = 0;
			}

			// Appends empty rows until the index exists, so skipped rows in the file become blank
			// rows.
			ExcelRow row = ensureRow(currentRow);

			if (attrs.get("hidden") != null)
				row.setHiddenRow(attrs.get("hidden").toString().equals("1"));

			// Row heights in the file are points. Dividing by 0.75 gives pixels, for example
			// ht="15" gives 20.
			if (attrs.get("ht") != null)
				row.setHeight((int) (HtmlTextParser.parseDouble(attrs.get(
						"ht").toString()) / 0.75));

			// A row auto-resizes unless its height was set by hand with customHeight="1".
			row.setAutoResize(true);
			if (attrs.get("customHeight") != null
					&& attrs.get("customHeight").toString().equals("1"))
				row.setAutoResize(false);

			// A row style is applied only when customFormat="1" accompanies s, so an s attribute
			// alone is ignored.
			if (attrs.get("customFormat") != null
					&& attrs.get("customFormat").toString().equals("1")
					&& attrs.get("s") != null)
				row.setStyle(styles.getStyle(Integer.parseInt(attrs.get("s")
						.toString())));

			int outlineLevel = 0;
			if (attrs.get("outlineLevel") != null)
				outlineLevel = Integer.parseInt(attrs.get("outlineLevel")
						.toString());

			// Going deeper opens a group covering only this row across columns 0 to 16383 and
			// records it at slot level - 1. For example, a row at level 2 after a row at level 0
			// opens a group in slot 1. The loop then opens or extends the level-1 group as well.
			if (outlineLevel > oldOutlineLevel) {
				worksheet.easy_addDataGroup(currentRow, currentRow, 0, 16383, 0,
						false);
				groupIndexes[outlineLevel - 1] = worksheet.DataGroupCount() - 1;
				// With summary rows above, a collapsed row heads the group that follows it. The
				// group at slot oldOutlineLevel, one level deeper than the collapsed row, is the
				// one just opened when the level rises by exactly one.
				if (oldCollapsed == 1)
					if (!worksheet.IsDataGroupSummaryRowsBelow())
						worksheet.easy_getDataGroupAt(
								groupIndexes[oldOutlineLevel]).setCollapsed(
								true);

				// Each outer level is opened if no group exists for it yet, or stretched to this
				// row if one does.
				for (int i = 1; i < outlineLevel; i++)
					if (groupIndexes[i - 1] == -1) {
						worksheet.easy_addDataGroup(currentRow, currentRow, 0,
								16383, 0, false);
						groupIndexes[i - 1] = worksheet.DataGroupCount() - 1;
					} else
						worksheet.easy_getDataGroupAt(groupIndexes[i - 1])
								.setLastRow(currentRow);
			} else if (outlineLevel < oldOutlineLevel && outlineLevel != 0) {
				// Going shallower but not to 0 only extends the group of the new level. Deeper
				// groups keep their earlier last row, which closes them.
				worksheet.easy_getDataGroupAt(groupIndexes[outlineLevel - 1])
						.setLastRow(currentRow);
			} else if (outlineLevel != 0) {
				// Staying at the same nonzero level extends that group and all outer ones to this
				// row.
				worksheet.easy_getDataGroupAt(groupIndexes[outlineLevel - 1])
						.setLastRow(currentRow);
				for (int i = 1; i < outlineLevel; i++)
					if (groupIndexes[i - 1] == -1) {
						worksheet.easy_addDataGroup(currentRow, currentRow, 0,
								16383, 0, false);
						groupIndexes[i - 1] = worksheet.DataGroupCount() - 1;
					} else
						worksheet.easy_getDataGroupAt(groupIndexes[i - 1])
								.setLastRow(currentRow);
			}

			boolean collapsed = false;
			if (attrs.get("collapsed") != null) {
				collapsed = attrs.get("collapsed").toString().equals("1");
			}
			// With summary rows below, the collapsed flag sits on the row after the group. For
			// example, rows 2 to 4 at level 1 followed by row 5 at level 0 with collapsed="1"
			// collapse the group in slot 0.
			if (collapsed) {
				if (worksheet.IsDataGroupSummaryRowsBelow()
						&& oldOutlineLevel != 0)
					worksheet.easy_getDataGroupAt(
							groupIndexes[oldOutlineLevel - 1]).setCollapsed(
							true);
			}
			// Saved for the next row element, which reads it back as the old level and old
			// collapsed flag.
			rowState[0] = outlineLevel;
			rowState[1] = collapsed ? 1 : 0;
		} else if (elementName.equals("c")) {
			// The letters of r are turned into the column index, for example "AB12" gives the
			// column for "AB".
			if (attrs.get("r") != null)
				currentColumn = Formula
						.getColumnNumberFromLetters(columnLetters(attrs.get("r")
								.toString()));
			else
				currentColumn++;

			ExcelCell cell = table.easy_getCell(currentRow, currentColumn);

			// The single-letter t code is mapped by toDataType. A cell without t is "automatic"
			// until its v or f text settles the type.
			if (attrs.get("t") != null)
				cell.setDataType(toDataType(attrs.get("t").toString()));
			else
				cell.setDataType("automatic");

			// The numeric s attribute indexes the style sheet's list of cell formats.
			if (attrs.get("s") != null)
				cell.setStyle(styles.getStyle(Integer.parseInt(attrs.get("s")
						.toString())));
		} else if (elementName.equals("v")) {

		} else if (elementName.equals("f")) {
			// Only array formulas with a ref are remembered. applyCellContent consumes arrayRef
			// when this f element's text is complete.
			if (attrs.get("t") != null
					&& attrs.get("t").toString().equals("array")) {
				if (attrs.get("ref") != null) {
					arrayRef = attrs.get("ref").toString();
				}
			}

		}
	}

	/**
	 * Collects leading characters up to the first digit, for example "XFD1048576" gives "XFD". The
	 * reference must contain a digit, or charAt runs past the end and throws.
	 */
	public StringBuffer columnLetters(String cellReference) {
		StringBuffer letters = new StringBuffer(cellReference);
		StringBuffer columnName = new StringBuffer();
		int i = 0;
		while (!Character.isDigit(letters.charAt(i))) {
			columnName.append(letters.charAt(i));
			i++;
		}
		return columnName;
	}

	/**
	 * Valid indexes are 0 to CellRange.MAX_ROWS - 1. For example, with 3 rows and rowIndex 5, the
	 * loop runs for i = 0, 1 and 2, adding 3 rows so index 5 exists. For an index that already
	 * exists the loop does not run.
	 */
	private ExcelRow ensureRow(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= CellRange.MAX_ROWS)
			throw new IndexOutOfBoundsException("Row index out of range: "
					+ rowIndex);
		int j = table.RowCount();
		for (int i = 0; i <= rowIndex - j; i++)
			table.easy_addRow(new ExcelRow());
		return table.easy_getRowAt(rowIndex);
	}

	/**
	 * Columns 0 to 16382 are appended one by one until the index exists. The last column, 16383,
	 * instead gets a single ExtendedExcelColumn appended without filling the columns before it.
	 */
	private void ensureColumn(int columnIndex) {
		if (columnIndex < 0 || columnIndex > 16383)
			throw new IndexOutOfBoundsException("Column index out of range: "
					+ columnIndex);
		if (columnIndex != 16383) {
			for (int i = table.ColumnCount(); i <= columnIndex; i++)
				table.easy_addColumn();
		} else
			table.easy_addColumn(new ExtendedExcelColumn());
	}

	/**
	 * Each entry is an Object[] of int[]{firstRow, firstColumn, lastRow, lastColumn} and the token
	 * list of the master formula. In that list every cell or range reference has been replaced by
	 * a String[][] holding the reference as written for each cell, indexed [row offset][column
	 * offset]. Masters are added when read, so followers resolve only if their master came earlier
	 * in the file.
	 */
	private List sharedFormulaRanges = new List();

	/**
	 * Commits the text of a closed f or v element to the current cell. f handles shared masters
	 * and followers, external link indexes and array formulas. v sets booleans, shared or rich
	 * strings, errors, numbers and dates from the cached value.
	 */
	private void applyCellContent(String elementName, ObjectMap attrs,
			String textContent) {

		if (elementName.equals("f")) {
			if ((attrs.get("t") != null)
					&& (attrs.get("t").equals("shared"))) {
				// A shared f with ref is the master that defines the formula for its whole range.
				// One without ref is a follower.
				String ref = (String) attrs.get("ref");
				if (ref == null) {
					// the cell reuses a shared formula whose range contains it

					table.easy_getCell(currentRow, currentColumn).setDataType(
							"automatic");
					// The formula is rebuilt by concatenating the master's tokens, taking from
					// each reference array the entry at this cell's offset from the range's first
					// cell.
					String sf = "=";
					// If no earlier master covers this cell, the cell keeps the "automatic" type
					// set above and gets no formula.
					Object[] o = findSharedFormula(currentRow, currentColumn);
					if (o != null) {
						List formulaList = (List) o[1];
						// Continuing an example: a master at B2 with text A1*2 and ref B2:B4
						// stores {"A1","A2","A3"} for A1. Cell B4 has row offset 2 and takes "A3",
						// giving =A3*2.
						int sharedRow = ((int[]) o[0])[0];
						int sharedColumn = ((int[]) o[0])[1];
						int n = formulaList.size();
						for (int i = 0; i < n; i++) {
							Object temp = formulaList.elementAt(i);
							if (temp instanceof String) {
								sf += temp;
							} else
								sf += ((String[][]) temp)[currentRow - sharedRow][currentColumn
										- sharedColumn];

						}
						// In R1C1 mode the rebuilt A1 text is parsed with Formula.getFunction at
						// this cell and stored as toExpression(true). A parse error is reported
						// and the cell keeps no formula.
						if (document.easy_getOptions()
								.IsR1C1ReferenceStyle()) {
							try {
								FunctionNode formula2 = new Formula(
										document, false)
										.getFunction(sf.substring(1),
												worksheet, worksheet,
												currentRow, currentColumn);
								table.easy_getCellAt(currentRow,
										currentColumn).setValue(
										"="
												+ formula2
														.toExpression(true));
							} catch (Exception ex) {
								ErrorReporter.report(ex);
							}
						} else {
							table.easy_getCell(currentRow, currentColumn)
									.setValue(sf);
						}
					}
					// Followers stop here, skipping the external-link rewrite and array handling
					// below.
					return;
				} else {
					// A master with empty text registers nothing, so its followers later find no
					// range.
					if (textContent.length() != 0) {

						String[][] references;
						int firstSharedRow, firstSharedColumn, lastSharedRow, lastSharedColumn;
						// The element order of get2DRangeElements is {column1, row1, column2,
						// row2}. A single-cell ref gives a 1×1 range.
						if (ref.indexOf(":") > 0) {
							int[] elts = Formula.get2DRangeElements(ref);
							firstSharedRow = elts[1];
							firstSharedColumn = elts[0];
							lastSharedRow = elts[3];
							lastSharedColumn = elts[2];
						} else {
							int[] elts = Formula.get2DCellElements(ref);
							firstSharedRow = elts[1];
							firstSharedColumn = elts[0];
							lastSharedRow = elts[1];
							lastSharedColumn = elts[0];
						}
						// Tokens that are not references stay Strings and are copied into
						// followers as they are.
						List formulaData = FormulaParser.getTokens(textContent);
						int size = formulaData.size();
						for (int iword = 0; iword < size; iword++) {
							String word = (String) formulaData
									.elementAt(iword);
							// A range token becomes one rewritten range per cell of the shared
							// area. Its two corners shift independently, each by the cell's offset
							// unless marked absolute.
							if (Formula.Is2DRange(word)) {
								references = new String[lastSharedRow
										- firstSharedRow + 1][lastSharedColumn
										- firstSharedColumn + 1];
								int[] ref2 = FormulaParser
										.get2DRangeElements(word);
								// Flags 4 to 7 of the parsed range mark absolute column1, row1,
								// column2 and row2, which are never shifted.
								boolean absRow1 = ref2[5] == 1;
								boolean absColumn1 = ref2[4] == 1;
								boolean absRow2 = ref2[7] == 1;
								boolean absColumn2 = ref2[6] == 1;

								// Relative rows wrap at 1048576 and are then made one-based for
								// the text. For example, A1:A2 in a master over C1:C3 yields
								// A1:A2, A2:A3 and A3:A4.
								for (int ii = 0; ii < lastSharedRow
										- firstSharedRow + 1; ii++) {
									int row1, row2;
									if (absRow1)
										row1 = ref2[1] + 1;
									else
										row1 = (ref2[1] + ii)
												% 1048576 + 1;

									if (absRow2)
										row2 = ref2[3] + 1;
									else
										row2 = (ref2[3] + ii)
												% 1048576 + 1;

									for (int jj = 0; jj < lastSharedColumn
											- firstSharedColumn + 1; jj++) {
										int column1, column2;
										// The column is masked to its low 14 bits before shifting,
										// and relative columns wrap at 16384.
										if (absColumn1)
											column1 = (ref2[0] & 0x3FFF) + 1;
										else
											column1 = ((ref2[0] & 0x3FFF) + jj)
													% 16384 + 1;
										String columnLetters1 = Formula
												.getLettersFromColumnNumber(column1);

										if (absColumn2)
											column2 = (ref2[2] & 0x3FFF) + 1;
										else
											column2 = ((ref2[2] & 0x3FFF) + jj)
													% 16384 + 1;
										String columnLetters2 = Formula
												.getLettersFromColumnNumber(column2);

										String newWord;
										// A range running from row 1 to the last row is written as
										// a column range such as "C:D". One running from A to XFD
										// is written as a row range such as "3:5". Otherwise both
										// corners are written in full with their $ marks.
										if (row1 == 1
												&& row2 == CellRange.MAX_ROWS)
											newWord = (absColumn1 ? "$" : "")
													+ columnLetters1 + ":"
													+ (absColumn2 ? "$" : "")
													+ columnLetters2;
										else if (columnLetters1.equals("A")
												&& columnLetters2
														.equals("XFD"))
											newWord = (absRow1 ? "$" : "")
													+ row1 + ":"
													+ (absRow2 ? "$" : "")
													+ row2;
										else
											newWord = (absColumn1 ? "$" : "")
													+ columnLetters1
													+ (absRow1 ? "$" : "")
													+ row1
													+ ":"
													+ (absColumn2 ? "$" : "")
													+ columnLetters2
													+ (absRow2 ? "$" : "")
													+ row2;

										references[ii][jj] = newWord;

									}
								}
								formulaData.setElementAt(references, iword);

							} else if (Formula.Is2DCellReference(word)) {
								// A single cell reference is expanded the same way, for example a
								// relative B1 over a three-row area gives B1, B2 and B3.
								references = new String[lastSharedRow
										- firstSharedRow + 1][lastSharedColumn
										- firstSharedColumn + 1];
								int[] ref2 = FormulaParser
										.get2DCellElements(word);
								// In a parsed cell reference, slots 2 and 3 mark absolute column
								// and absolute row.
								boolean absRow = ref2[3] == 1;
								boolean absColumn = ref2[2] == 1;

								for (int ii = 0; ii < lastSharedRow
										- firstSharedRow + 1; ii++) {
									int cellRow;
									if (absRow)
										cellRow = ref2[1] + 1;
									else
										cellRow = (ref2[1] + ii)
												% 1048576 + 1;

									for (int jj = 0; jj < lastSharedColumn
											- firstSharedColumn + 1; jj++) {
										int cellColumn;
										if (absColumn)
											cellColumn = (ref2[0] & 0x3FFF) + 1;
										else
											cellColumn = ((ref2[0] & 0x3FFF) + jj) % 16384 + 1;

										String columnLetters = Formula
												.getLettersFromColumnNumber(cellColumn);

										String newWord = (absColumn ? "$"
												: "")
												+ columnLetters
												+ (absRow ? "$" : "")
												+ cellRow;

										references[ii][jj] = newWord;

									}
								}
								formulaData.setElementAt(references, iword);

							}
						}
						// Stored after the rewrite. The master cell itself still falls through to
						// take its original text as its formula below.
						sharedFormulaRanges
								.addElement(new Object[] {
										new int[] { firstSharedRow,
												firstSharedColumn,
												lastSharedRow,
												lastSharedColumn },
										formulaData });
					}
				}
			}

			// The scan below copies characters to word while skipping bracketed digits. A bracket
			// that does not enclose a number fails Integer.parseInt, and the exception leaves
			// textContent unchanged.
			try {
				// replaces [n] external link indexes by the link names
				if (textContent.indexOf("[") >= 0) {
					// symbol1 is true inside a quoted string literal, where brackets are copied as
					// they stand. symbol0 records that a quote was opened for a link name and must
					// be closed before the next "!".
					String word = "";
					boolean symbol1 = false;
					int k = -1;
					int k2 = -1;
					boolean symbol0 = false;
					for (int i = 0; i < textContent.length(); i++) {
						if (textContent.charAt(i) == '['
								&& symbol1 == false)
							k = i;
						else if (textContent.charAt(i) == ']'
								&& symbol1 == false) {
							// The digits between k and i are the one-based link number, so "[1]"
							// selects link index 0.
							String num = textContent.substring(k + 1, k + 1
									+ i - k - 1);
							int externalLinkIndex = 0;
							externalLinkIndex = Integer.parseInt(num) - 1;

							// When a quote already precedes the bracket, as in '[1]Sheet 1'!A1,
							// the link text is inserted inside it. Otherwise a quote is opened, so
							// [1]Sheet1!A1 becomes a quoted link plus Sheet1'!A1.
							if (k != 0
									&& textContent.charAt(k - 1) == '\'') {
								word += document.getExternalLinks()
										.getLinkAt(externalLinkIndex);

							} else {
								word += "'";
								word += document.getExternalLinks()
										.getLinkAt(externalLinkIndex);
								symbol0 = true;
							}
							// Resetting k resumes copying. While k is set, the characters inside
							// the brackets are dropped.
							k = -1;

						} else if (textContent.charAt(i) == '\"') {
							word += textContent.charAt(i);
							symbol1 = !symbol1;
						} else if (textContent.charAt(i) == '!' && symbol0) {
							// The quote opened for a link is closed just before the sheet
							// separator.
							word += "'";
							word += textContent.charAt(i);
							symbol0 = false;

						} else {

							if (k == -1)
								word += textContent.charAt(i);

						}

					}
					textContent = word;

				}
			} catch (Exception e) {
				ErrorReporter.report(e);
			}

			// The array formula is registered for its whole range on the worksheet, and arrayRef
			// is cleared so only this f consumes it. The cell value itself is not set in this
			// branch.
			if (arrayRef != null) {
				worksheet.easy_addArrayFormula(arrayRef, "=" + textContent);
				arrayRef = null;
			} else {
				// With R1C1 references the text is reparsed at this cell. An empty formula text is
				// stored as a bare "=".
				if (document.easy_getOptions().IsR1C1ReferenceStyle()
						&& textContent.length() != 0) {
					try {
						FunctionNode formula2 = new Formula(document,
								false).getFunction(textContent, worksheet,
								worksheet, currentRow, currentColumn);
						table.easy_getCellAt(currentRow, currentColumn)
								.setValue(
										"=" + formula2.toExpression(true));
					} catch (Exception ex) {
						ErrorReporter.report(ex);
					}
				} else {
					table.easy_getCellAt(currentRow, currentColumn).setValue(
							"=" + textContent);
				}
				// Formula cells are marked "automatic" whatever t said, since their v is only a
				// cached result.
				table.easy_getCellAt(currentRow, currentColumn).setDataType(
						"automatic");
			}

		} else if (elementName.equals("v")) {

			// The cached value of a formula or array formula cell is dropped. Only the type is
			// reset, so the formula set by the f element stays the cell's value.
			if (table.easy_getCellAt(currentRow, currentColumn)
					.containsFormula())
				table.easy_getCellAt(currentRow, currentColumn).setDataType(
						"automatic");
			else {
				if (table.easy_getCellAt(currentRow, currentColumn)
						.IsArrayFormula())
					table.easy_getCellAt(currentRow, currentColumn)
							.setDataType("automatic");
				else {
					if (table.easy_getCellAt(currentRow, currentColumn)
							.getDataType().equals("boolean")) {
						// Any boolean value other than "0" reads as TRUE.
						if (textContent.equals("0"))
							table.easy_getCellAt(currentRow, currentColumn)
									.setValue("FALSE");
						else
							table.easy_getCellAt(currentRow, currentColumn)
									.setValue("TRUE");
					} else {
						if (table.easy_getCellAt(currentRow, currentColumn)
								.getDataType().equals("string")) {

							// The index in v is zero-based in the file and passed to getEntry plus
							// one, so v "0" reads entry 1.
							Object oe = sharedStrings.getEntry(Integer.parseInt(textContent) + 1);

							// A plain String entry is stored as it is. Any other entry is an
							// Object[] whose first element is rich text in HTML-like markup.
							if (oe instanceof String)
								table.easy_getCellAt(currentRow, currentColumn).setValue((String) oe);
							else {
								ExcelStyle style = table.easy_getCellAt(currentRow, currentColumn).getStyle();

								try {
									String value = ((Object[]) oe)[0].toString();
									// The placeholder marks where the run in the cell's own font
									// ends. The text before it is wrapped in tags built from the
									// cell style: opening tags at the start and closing tags at
									// the placeholder. For example, Hello<placeholder><b>World</b>
									// in a bold cell becomes <b><font
									// ...>Hello</font></b><b>World</b>.
									if (value.indexOf("<ObnoTec place-holder>") >= 0) {
										// replace <ObnoTec place-holder> with
										// tags
										String beginTag = "", endTag = "";

										// Each active flag adds an opening tag to beginTag and
										// prepends its closing tag to endTag, so tags close in
										// reverse order of opening.
										if (style.IsSuperscript()) {
											beginTag += "<sup>";
											endTag = "</sup>" + endTag;
										}
										if (style.IsSubscript()) {
											beginTag += "<sub>";
											endTag = "</sub>" + endTag;
										}
										if (style.IsStrikethrough()) {
											beginTag += "<s>";
											endTag = "</s>" + endTag;
										}
										if (style.IsItalic()) {
											beginTag += "<i>";
											endTag = "</i>" + endTag;
										}
										if (style.IsBold()) {
											beginTag += "<b>";
											endTag = "</b>" + endTag;
										}
										// Only underline codes 1, 2, 33 and 34 produce a tag. Any
										// other value adds none.
										int t = style.getUnderlineStyle();
										switch (t) {
										case 1:
											beginTag += "<u>";
											endTag = "</u>" + endTag;
											break;
										case 2:
											beginTag += "<underline double>";
											endTag = "</underline double>"
													+ endTag;
											break;
										case 33:
											beginTag += "<underline single-accounting>";
											endTag = "</underline single-accounting>"
													+ endTag;
											break;
										case 34:
											beginTag += "<underline double-accounting>";
											endTag = "</underline double-accounting>"
													+ endTag;
											break;
										}

										beginTag += "<font ";
										{
											// The theme placeholders BODY and HEADINGS are
											// replaced by the theme's actual body or heading font
											// name.
											String font = style.getFont();
											if (font.equals("BODY"))
												font = document
														.getTheme()
														.getFontScheme()
														.getBodyFont();
											else if (font.equals("HEADINGS"))
												font = document
														.getTheme()
														.getFontScheme()
														.getHeadingFont();
											beginTag += " face=\"" + font
													+ "\"";
										}
										// script size
										beginTag += " size=\""
												+ HtmlTextParser
														.doubleToString(style
																.getFontSize())
												+ "pt\"";
										// script color
										Color color = style
												.getForegroundThemeColor() == null ? style
												.getForeground() : style
												.getForegroundThemeColor()
												.getColorForTheme(
														document
																.getTheme());
										// A theme color takes precedence over the plain
										// foreground, and no color attribute is written when both
										// are null.
										if (color != null)
											beginTag += " color=rgb("
													+ color.getRed() + ","
													+ color.getGreen() + ","
													+ color.getBlue() + ")";
										beginTag += ">";
										endTag = "</font>" + endTag;

										value = beginTag
												+ value.replaceAll(
														"<ObnoTec place-holder>",
														endTag);

									}

									// The value, with or without tags, is stored as HTML so the
									// markup is read as formatting. Errors are reported and leave
									// the cell unset.
									table.easy_getCellAt(currentRow,
											currentColumn).setHTMLValue(value);
								} catch (Exception ee) {
									ErrorReporter.report(ee);
								}

							}
						} else if (table.easy_getCellAt(currentRow,
								currentColumn).getDataType().equals("error")) {
							// Error values such as #DIV/0! are stored as the raw text.
							table.easy_getCellAt(currentRow, currentColumn)
									.setValue(textContent);
						}

						else {
							// Any remaining type, including "automatic" and "numeric", becomes
							// numeric and may turn into a date.
							table.easy_getCellAt(currentRow, currentColumn)
									.setDataType("numeric");
							ExcelStyle p = table
									.easy_getCellAt(currentRow, currentColumn)
									.getStyle();
							String format = p.getFormat();
							// A cell is a date when its style's number format is not General and
							// contains date tokens, for example "dd/mm/yyyy". The v text is then
							// read as a serial day number and converted.
							if (!format.equals("General")) {
								if (DateConversion.hasDateTokens(format)) {
									table.easy_getCellAt(currentRow,
											currentColumn).setDataType("date");
									table.easy_getCellAt(currentRow,
											currentColumn)
											.setValue(
													DateConversion
															.serialToDateTime(HtmlTextParser
																	.parseDouble(textContent)));
								} else
									table.easy_getCellAt(currentRow,
											currentColumn).setValue(textContent);
							} else
								table.easy_getCellAt(currentRow, currentColumn)
										.setValue(textContent);
						}
					}
				}
			}
		} else if (elementName.equals("is")) {
		}

	}

	/**
	 * Scans the master ranges in insertion order and returns the first whose rectangle contains
	 * the cell, or null when none does.
	 */
	private Object[] findSharedFormula(int row, int column) {
		int n = sharedFormulaRanges.size();
		for (int i = 0; i < n; i++) {
			Object[] oq = (Object[]) sharedFormulaRanges.elementAt(i);
			int[] range = (int[]) oq[0];
			if (row >= range[0] && row <= range[2] && column >= range[1]
					&& column <= range[3])
				return oq;
		}
		return null;
	}

	/**
	 * Maps the t attribute of a cell. Codes other than n, s, b and e, for example "str" and
	 * "inlineStr", fall back to "string".
	 */
	public String toDataType(String letter) {
		if (letter.equals("n"))
			return "numeric";
		else if (letter.equals("s"))
			return "string";
		else if (letter.equals("b"))
			return "boolean";
		else if (letter.equals("e"))
			return "error";
		else
			return "string";
	}

	/**
	 * Second pass over the copy written by rewriteSheetData, with sheetData already emptied. Each
	 * read method catches and reports its own errors where it has a try block, so one failing
	 * section does not stop the others.
	 */
	private boolean processSheet(String filePath, String separator,
			StyleSheetReader styles, ThemeExporter themeExporter,
			ExcelTheme excelTheme, ObjectMap map) {
		int nodeIndex = 1;
		Document xmldoc = null;
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(filePath);
			Object source = null;
		} catch (Exception e) {
			ErrorReporter.report(e);
			return false;
		}
		try {
			// The stream is closed and dropped as soon as the DOM exists, and a garbage collection
			// is requested before the many lookups that follow.
			xmldoc = xml.parseStream(stream);
			stream.close();
			stream = null;
			System.gc();
		} catch (Exception e) {
			ErrorReporter.report(e);
			return false;
		}
		// the columns come first: readPanes measures a split with their widths
		readColumns(xmldoc, styles);
		// Also applies panes, which use the column widths read just before.
		readSheetProperties(xmldoc, styles, excelTheme);
		readMergedCells(xmldoc);
		readConditionalFormatting(xmldoc, styles);
		readHyperlinks(xmldoc, separator);
		readDataValidations(xmldoc);
		readPrintSetup(xmldoc);
		readHeaderFooter(xmldoc);
		readPageBreaks(xmldoc);

		// The part folder is everything before "worksheets" minus the separator in front of it.
		// For example, .../xl/worksheets/sheet1.xml.xml gives .../xl. The path must contain
		// "worksheets".
		String packageDir = filePath.substring(0,
				0 + filePath.indexOf("worksheets") - 1);
		readDrawings(xmldoc, packageDir, separator, themeExporter, map);
		readLegacyComments(xmldoc, packageDir, separator, styles, excelTheme);

		// Only the autofilter result becomes the return value. The results of the other read
		// methods are not combined into it.
		return readAutoFilter(xmldoc);
	}

	/**
	 * Reads the first sheetFormatPr, sheetView, sheetProtection and sheetPr elements. Any
	 * exception is reported and gives false, leaving the settings applied up to that point.
	 */
	private boolean readSheetProperties(Document xmldoc, StyleSheetReader styles,
			ExcelTheme excelTheme) {

		boolean flag = true;
		int i = 0, j = 0;
		Element element = null;
		String name, value;
		try {
			element = XmlHelper.firstElement(xmldoc.getElementsByTagName("sheetFormatPr"));
			if (element != null) {
				if (xml.hasAttribute(element, "customHeight"))
					table
							.setRowHeightSet(xml.getAttribute(element, "customHeight")
									.equals("1"));
				// Default row height in points is converted to pixels. When the attribute is
				// absent the height is 20 pixels, the same as 15 points divided by 0.75.
				if (xml.hasAttribute(element, "defaultRowHeight"))
					table.setRowHeight((int) (HtmlTextParser
							.parseDouble(xml.getAttribute(element, "defaultRowHeight")) / 0.75));
				else
					table.setRowHeight(20);
				// Widths in character units are converted with the same helper that readColumns
				// uses.
				if (xml.hasAttribute(element, "defaultColWidth"))
					table
							.setColumnWidth(ByteConversion
									.convertXMLCharacterWidthToPixels(xml.getAttribute(element,
											"defaultColWidth")));
			}
			// Only the first sheetView is used, and its pane child is read by readPanes.
			element = XmlHelper.firstElement(xmldoc.getElementsByTagName("sheetView"));
			if (element != null) {
				if (xml.hasAttribute(element, "tabSelected"))
					worksheet
							.setSheetSelected(xml.getAttribute(element, "tabSelected")
									.equals("1"));
				if (xml.hasAttribute(element, "zoomScale"))
					worksheet.setZoom(Integer.parseInt(xml.getAttribute(element, "zoomScale")));
				if (xml.hasAttribute(element, "view"))
					worksheet.setPageBreakPreview(xml.getAttribute(element, "view").equals(
							"pageBreakPreview"));
				if (xml.hasAttribute(element, "showGridLines"))
					worksheet.setShowGridlines(xml.getAttribute(element, "showGridLines")
							.equals("1"));
				readPanes(element);
			}

			// In sheetProtection an attribute equal to "0" sets the matching allowance to true.
			Element sp = XmlHelper.firstElement(xmldoc.getElementsByTagName("sheetProtection"));

			if (sp != null) {
				if (xml.hasAttribute(sp, "sheet"))
					worksheet.setSheetProtected(xml.getAttribute(sp, "sheet").equals("1"));
				if (xml.hasAttribute(sp, "password"))
					worksheet.setHashedPassword(xml.getAttribute(sp, "password"));

				// When an attribute is absent, the default used here is true for selecting locked
				// and unlocked cells, objects and scenarios, and false for the formatting, insert,
				// delete, sort, autofilter and pivot allowances.
				if (xml.hasAttribute(sp, "selectUnlockedCells"))
					worksheet.setAllowSelectUnlockedCells(xml.getAttribute(sp,
							"selectUnlockedCells").equals("0"));
				else
					worksheet.setAllowSelectUnlockedCells(true);

				if (xml.hasAttribute(sp, "selectLockedCells"))
					worksheet.setAllowSelectLockedCells(xml.getAttribute(sp,
							"selectLockedCells").equals("0"));
				else
					worksheet.setAllowSelectLockedCells(true);

				if (xml.hasAttribute(sp, "formatCells"))
					worksheet.setAllowFormatCells(xml.getAttribute(sp, "formatCells")
							.equals("0"));
				else
					worksheet.setAllowFormatCells(false);

				if (xml.hasAttribute(sp, "formatColumns"))
					worksheet.setAllowFormatColumns(xml
							.getAttribute(sp, "formatColumns").equals("0"));
				else
					worksheet.setAllowFormatColumns(false);

				if (xml.hasAttribute(sp, "formatRows"))
					worksheet.setAllowFormatRows(xml.getAttribute(sp, "formatRows")
							.equals("0"));
				else
					worksheet.setAllowFormatRows(false);

				if (xml.hasAttribute(sp, "insertColumns"))
					worksheet.setAllowInsertColumns(xml.getAttribute(sp,
							"insertColumns").equals("0"));
				else
					worksheet.setAllowInsertColumns(false);

				if (xml.hasAttribute(sp, "insertRows"))
					worksheet.setAllowInsertRows(xml.getAttribute(sp,
							"insertRows").equals("0"));
				else
					worksheet.setAllowInsertRows(false);

				if (xml.hasAttribute(sp, "insertHyperlinks"))
					worksheet.setAllowInsertHyperlinks(xml.getAttribute(sp,
							"insertHyperlinks").equals("0"));
				else
					worksheet.setAllowInsertHyperlinks(false);

				if (xml.hasAttribute(sp, "deleteColumns"))
					worksheet.setAllowDeleteColumns(xml.getAttribute(sp,
							"deleteColumns").equals("0"));
				else
					worksheet.setAllowDeleteColumns(false);

				if (xml.hasAttribute(sp, "deleteRows"))
					worksheet.setAllowDeleteRows(xml.getAttribute(sp, "deleteRows")
							.equals("0"));
				else
					worksheet.setAllowDeleteRows(false);

				if (xml.hasAttribute(sp, "sort"))
					worksheet.setAllowSort(xml.getAttribute(sp, "sort").equals("0"));
				else
					worksheet.setAllowSort(false);

				if (xml.hasAttribute(sp, "autoFilter"))
					worksheet.setAllowUseAutofilter(xml.getAttribute(sp, "autoFilter").equals(
							"0"));
				else
					worksheet.setAllowUseAutofilter(false);

				if (xml.hasAttribute(sp, "pivotTables"))
					worksheet.setAllowUsePivots(xml
							.getAttribute(sp, "pivotTables").equals("0"));
				else
					worksheet.setAllowUsePivots(false);

				if (xml.hasAttribute(sp, "objects"))
					worksheet.setAllowEditObjects(xml.getAttribute(sp, "objects").equals(
							"0"));
				else
					worksheet.setAllowEditObjects(true);

				if (xml.hasAttribute(sp, "scenarios"))
					worksheet.setAllowEditScenarios(xml
							.getAttribute(sp, "scenarios").equals("0"));
				else
					worksheet.setAllowEditScenarios(true);

			}

			Element se = XmlHelper.firstElement(xmldoc.getElementsByTagName("sheetPr"));
			if (se != null) {
				// The code name is kept as a CodeNameRecord inserted just before the last entry of
				// the worksheet's record list, so the entry that was last stays last. The list
				// must not be empty.
				if (xml.hasAttribute(se, "codeName")) {
					CodeNameRecord r = new CodeNameRecord(true);
					r.setName(xml.getAttribute(se, "codeName"));
					worksheet.biffList().insertElementAt(r,
							worksheet.biffList().size() - 1);
				}
				Element tabColor = xml.getChildElement(se, "tabColor");
				if (tabColor != null) {
					// parseColorOrTheme may return a theme color or a plain Color. Anything else
					// leaves the tab color unset.
					Object color = styles.parseColorOrTheme(tabColor);
					if (color instanceof ThemeColor)
						worksheet.setTabColor((ThemeColor) color);
					else if (color instanceof Color)
						worksheet.setTabColor((Color) color);
				}
			}

		} catch (Exception e) {
			ErrorReporter.report(e);
			flag = false;
		}

		return flag;
	}

	/**
	 * Only the presence of an autoFilter element is recorded. Its range and criteria are not read
	 * here.
	 */
	private boolean readAutoFilter(Document xmldoc) {

		boolean flag = true;

		try {
			Element autoFilter = XmlHelper.firstElement(xmldoc
					.getElementsByTagName("autoFilter"));
			if (autoFilter != null) {
				worksheet.easy_getFilter().setAutoFilter(true);

			}
		} catch (Exception exc) {
			ErrorReporter.report(exc);
			flag = false;
		}

		return flag;

	}

	/**
	 * Reads each direct pane child of a sheetView. Frozen panes give row and column counts
	 * directly, while split panes give twip distances that must be turned into counts.
	 */
	private void readPanes(Node p_root) {
		NodeList list = p_root.getChildNodes();
		int length = list.getLength();
		Element element = null;
		Node child = null;
		for (int i = 0; i < length; i++) {
			child = list.item(i);
			if (child.getNodeName().equals("pane")) {
				element = (Element) child;
				int xSplit = 0, ySplit = 0;
				int[] topLeftCellElts = null;
				if (xml.hasAttribute(element, "xSplit"))
					xSplit = Integer.parseInt(xml.getAttribute(element, "xSplit"));
				if (xml.hasAttribute(element, "ySplit"))
					ySplit = Integer.parseInt(xml.getAttribute(element, "ySplit"));
				String state = "";
				if (xml.hasAttribute(element, "state"))
					state = xml.getAttribute(element, "state");
				// When topLeftCell is present, its row and column set the first visible cell of
				// the scrolled pane.
				if (xml.hasAttribute(element, "topLeftCell"))
					topLeftCellElts = Formula.get2DCellElements(xml.getAttribute(element,
							"topLeftCell"));
				if (state.equals("frozen")) {
					if (topLeftCellElts == null)
						worksheet.easy_getExcelTable().easy_freezePanes(ySplit,
								xSplit);
					else
						worksheet.easy_getExcelTable().easy_freezePanes(ySplit,
								xSplit, topLeftCellElts[1], topLeftCellElts[0]);
				} else if (state.equals("frozenSplit")) {
					// A frozenSplit pane is built like a frozen one, then marked hidden and locked
					// with both the freeze and split flags cleared.
					if (topLeftCellElts == null)
						worksheet.easy_getExcelTable().easy_freezePanes(ySplit,
								xSplit);
					else
						worksheet.easy_getExcelTable().easy_freezePanes(ySplit,
								xSplit, topLeftCellElts[1], topLeftCellElts[0]);
					worksheet.easy_getExcelTable().getExcelPane().setHidden(true);
					worksheet.easy_getExcelTable().getExcelPane().setLocked(true);
					worksheet.easy_getExcelTable().setFreezePaneSet(false);
					worksheet.easy_getExcelTable().setSplitSet(false);
				} else {
					// split sizes are converted to the number of rows and columns they cover
					int verticalSplit2 = 0;
					// The count is the smallest number of rows whose total height in twips, from
					// BiffWorksheetLoader.rowsToTwips, reaches ySplit. For example, if each row
					// were 300 twips and ySplit were 900, the count would be 3.
					int cy = ySplit;
					if (cy != 0) {
						boolean found = false;
						while (!found) {
							if (BiffWorksheetLoader.rowsToTwips(verticalSplit2,
									table) >= cy) {
								found = true;
								break;
							} else
								verticalSplit2++;
						}
					}
					int horizontalSplit = 0;
					int cx = xSplit;
					if (cx != 0) {
						boolean found = false;
						while (!found) {
							if (BiffWorksheetLoader.columnsToTwips(horizontalSplit,
									table) >= cx) {
								found = true;
								break;
							} else
								horizontalSplit++;
						}
					}
					if (topLeftCellElts == null)
						worksheet.easy_getExcelTable().easy_split(
								verticalSplit2, horizontalSplit);
					else
						worksheet.easy_getExcelTable().easy_split(
								verticalSplit2, horizontalSplit,
								topLeftCellElts[1], topLeftCellElts[0]);
				}
				String activePane = "";

				worksheet.easy_getExcelTable().getExcelPane();
				// topRight sets 1, bottomLeft sets 2 and bottomRight sets 3. Any other value, such
				// as topLeft, leaves the pane's row index as it was.
				if (xml.hasAttribute(element, "activePane")) {
					activePane = xml.getAttribute(element, "activePane");
					if (activePane.equals("topRight"))
						worksheet.easy_getExcelTable().getExcelPane().setRowIndex(1);
					else if (activePane.equals("bottomLeft"))
						worksheet.easy_getExcelTable().getExcelPane().setRowIndex(2);
					else if (activePane.equals("bottomRight"))
						worksheet.easy_getExcelTable().getExcelPane().setRowIndex(3);
				}
			}
		}

	}

	/**
	 * Applies the col elements in document order. min and max are one-based and inclusive, so
	 * min="2" max="4" sets table columns 1 to 3. Column outline groups are built with the same
	 * state machine as rows in handleStartElement.
	 */
	private boolean readColumns(Document xmldoc, StyleSheetReader styles) {

		boolean flag = true;
		int i = 0, j = 0;
		Element element = null;
		Node node = null;
		try {

			NodeList nl = xmldoc.getElementsByTagName("col");
			Node nNode = null;
			Element eElement = null;
			int length = nl.getLength();
			int oldOutlineLevel = 0;
			// For outline levels 1 to 7, the index of the open column group, or -1 when none is
			// open.
			int[] groupIndexes = { -1, -1, -1, -1, -1, -1, -1 };
			int oldCollapsed = 0;
			for (int temp = 0; temp < length; temp++) {
				nNode = nl.item(temp);
				if (nNode instanceof Element) {
					eElement = (Element) nNode;
					int firstColumn = Integer.parseInt(xml.getAttribute(eElement, "min")) - 1;
					int lastColumn = Integer.parseInt(xml.getAttribute(eElement, "max")) - 1;
					// Compared before ensureColumn adds columns. A range starting more than one
					// column past the current count resets the previous level and collapsed state,
					// so a group is not continued across missing columns.
					if (firstColumn > table.ColumnCount() + 1) {
						oldOutlineLevel = 0;
						oldCollapsed = 0;
					}
					ensureColumn(lastColumn);
					for (int k = firstColumn; k <= lastColumn; k++) {
						ExcelColumn column = table.easy_getColumnAt(k);
						// With customWidth present, the width is used only when customWidth is
						// "1". Without customWidth, any width is used, so customWidth="0" discards
						// the width.
						if (xml.hasAttribute(eElement, "customWidth")) {
							if (xml.getAttribute(eElement, "customWidth").equals("1")
									&& xml.hasAttribute(eElement, "width"))
								column
										.setWidth(ByteConversion
												.convertXMLCharacterWidthToPixels(xml
														.getAttribute(eElement, "width")));
						} else if (xml.hasAttribute(eElement, "width"))
							column
									.setWidth(ByteConversion
											.convertXMLCharacterWidthToPixels(xml
													.getAttribute(eElement, "width")));

						if (xml.hasAttribute(eElement, "style"))
							column.setStyle(styles.getStyle(Integer.parseInt(xml.getAttribute(
									eElement, "style"))));

						if (xml.hasAttribute(eElement, "hidden"))
							column.setHiddenColumn(xml.getAttribute(eElement, "hidden")
									.equals("1"));
					}
					int currentOutlineLevel;
					if (xml.hasAttribute(eElement, "outlineLevel"))
						currentOutlineLevel = Integer.parseInt(xml.getAttribute(eElement,
								"outlineLevel"));
					else
						currentOutlineLevel = 0;

					// Column groups span rows 0 to 0xFFFFF and are created with kind 1, while row
					// groups use 0. Going deeper opens a group and fills or extends each outer
					// level.
					if (currentOutlineLevel > oldOutlineLevel) {
						worksheet.easy_addDataGroup(0, 0x000FFFFF, firstColumn,
								lastColumn, 1, false);
						groupIndexes[currentOutlineLevel - 1] = worksheet
								.DataGroupCount() - 1;
						// With summary columns on the left, a collapsed column heads the group
						// that follows it, which sits one level deeper in slot oldOutlineLevel.
						if (oldCollapsed == 1)
							if (!worksheet.IsDataGroupSummaryColumnsRight())
								worksheet.easy_getDataGroupAt(
										groupIndexes[oldOutlineLevel])
										.setCollapsed(true);

						for (int y = 1; y < currentOutlineLevel; y++)
							if (groupIndexes[y - 1] == -1) {
								worksheet.easy_addDataGroup(0, 0x000FFFFF,
										firstColumn, lastColumn, 1, false);
								groupIndexes[y - 1] = worksheet.DataGroupCount() - 1;
							} else
								worksheet.easy_getDataGroupAt(groupIndexes[y - 1]).setLastColumn(
										lastColumn);
					} else if (currentOutlineLevel < oldOutlineLevel
							&& currentOutlineLevel != 0) {
						// Going shallower only extends the new level's group, which closes the
						// deeper ones at their last column.
						worksheet
								.easy_getDataGroupAt(
										groupIndexes[currentOutlineLevel - 1])
								.setLastColumn(lastColumn);
					} else if (currentOutlineLevel != 0) {
						worksheet
								.easy_getDataGroupAt(
										groupIndexes[currentOutlineLevel - 1])
								.setLastColumn(lastColumn);
						for (int y = 1; y < currentOutlineLevel; y++)
							if (groupIndexes[y - 1] == -1) {
								worksheet.easy_addDataGroup(0, 0x000FFFFF,
										firstColumn, lastColumn, 1, false);
								groupIndexes[y - 1] = worksheet.DataGroupCount() - 1;
							} else
								worksheet.easy_getDataGroupAt(
										groupIndexes[y - 1]).setLastColumn(
										lastColumn);
					}

					boolean collapsed;
					if (xml.hasAttribute(eElement, "collapsed"))
						collapsed = xml.getAttribute(eElement, "collapsed")
								.equals("1");
					else
						collapsed = false;
					// With summary columns on the right, the flag sits on the column after the
					// group, so the previous column's group is collapsed.
					if (collapsed) {
						if (worksheet.IsDataGroupSummaryColumnsRight()
								&& oldOutlineLevel != 0)
							worksheet.easy_getDataGroupAt(
									groupIndexes[oldOutlineLevel - 1])
									.setCollapsed(true);
					}
					oldOutlineLevel = currentOutlineLevel;
					oldCollapsed = collapsed ? 1 : 0;
				}
			}

		} catch (Exception ex) {
			ErrorReporter.report(ex);
			flag = false;
		}

		return flag;
	}

	/**
	 * Reads the first printOptions, pageMargins and pageSetup elements. The page setup object is
	 * fetched only when at least one of them exists.
	 */
	private boolean readPrintSetup(Document xmldoc) {
		try {
			Node printOptionsNode = null;
			Node pageMarginsNode = null;
			Node pageSetupNode = null;
			Node headerFooterNode = null;
			if (xmldoc.getElementsByTagName("printOptions").getLength() > 0)
				printOptionsNode = xmldoc
						.getElementsByTagName("printOptions").item(0);
			if (xmldoc.getElementsByTagName("pageMargins").getLength() > 0)
				pageMarginsNode = xmldoc.getElementsByTagName(
						"pageMargins").item(0);
			if (xmldoc.getElementsByTagName("pageSetup").getLength() > 0)
				pageSetupNode = xmldoc.getElementsByTagName("pageSetup")
						.item(0);
			ExcelPageSetup setup = null;
			if (printOptionsNode != null || pageMarginsNode != null
					|| pageSetupNode != null)
				setup = worksheet.easy_getPageSetup();
			Element e = null;
			// Print options are only switched on. A "0" leaves the current setting untouched.
			if (printOptionsNode != null) {
				e = (Element) printOptionsNode;
				if (xml.hasAttribute(e, "gridLines"))
					if (xml.getAttribute(e, "gridLines").equals("1"))
						setup.setPrintGridlines(true);
				if (xml.hasAttribute(e, "headings"))
					if (xml.getAttribute(e, "headings").equals("1"))
						setup.setPrintRowAndColumnHeadings(true);
				if (xml.hasAttribute(e, "horizontalCentered"))
					if (xml.getAttribute(e, "horizontalCentered").equals("1"))
						setup.setCenterHorizontally(true);
				if (xml.hasAttribute(e, "verticalCentered"))
					if (xml.getAttribute(e, "verticalCentered").equals("1"))
						setup.setCenterVertically(true);
			}
			if (pageMarginsNode != null) {

				e = (Element) pageMarginsNode;

				// All six margin attributes are read without a presence check, and any failure
				// ends the method with false.
				setup.setBottomMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"bottom")));
				setup.setFooterMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"footer")));
				setup.setHeaderMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"header")));
				setup.setLeftMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"left")));
				setup.setRightMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"right")));
				setup.setTopMargin(HtmlTextParser.parseDouble(xml.getAttribute(e,
						"top")));
			}
			if (pageSetupNode != null) {
				e = (Element) pageSetupNode;
				if (xml.hasAttribute(e, "blackAndWhite"))
					if (xml.getAttribute(e, "blackAndWhite").equals("1"))
						setup.setPrintBlackAndWhite(true);
				// asDisplayed maps to 2 and atEnd to 1. Any other value, such as none, maps to 0.
				if (xml.hasAttribute(e, "cellComments")) {
					String value = xml.getAttribute(e, "cellComments");
					if (value.equals("asDisplayed"))
						setup.setPrintComments(2);
					else if (value.equals("atEnd"))
						setup.setPrintComments(1);
					else
						setup.setPrintComments(0);
				}
				if (xml.hasAttribute(e, "draft"))
					if (xml.getAttribute(e, "draft").equals("1"))
						setup.setPrintDraftQuality(true);
				if (xml.hasAttribute(e, "firstPageNumber"))
					setup.setFirstPageNumber(Integer.parseInt(xml.getAttribute(e,
							"firstPageNumber")));
				if (xml.hasAttribute(e, "fitToHeight"))
					setup.setFitToPagesHeight(Integer.parseInt(xml.getAttribute(e,
							"fitToHeight")));
				if (xml.hasAttribute(e, "fitToWidth"))
					setup.setFitToPagesWidth(Integer.parseInt(xml.getAttribute(e,
							"fitToWidth")));
				// Any orientation other than landscape, including default, becomes Portrait.
				if (xml.hasAttribute(e, "orientation"))
					if (xml.getAttribute(e, "orientation").equals("landscape"))
						setup.setOrientation("Landscape");
					else
						setup.setOrientation("Portrait");
				// downThenOver is page order 0, and any other value is 1.
				if (xml.hasAttribute(e, "pageOrder"))
					if (xml.getAttribute(e, "pageOrder").equals("downThenOver"))
						setup.setPageOrder(0);
					else
						setup.setPageOrder(1);
				if (xml.hasAttribute(e, "paperSize"))
					setup.setPaperSize(toPaperSize(Integer.parseInt(xml.getAttribute(e,
							"paperSize"))));
				if (xml.hasAttribute(e, "scale"))
					setup.setScalingFactor(Integer
							.parseInt(xml.getAttribute(e, "scale")));
			}
		} catch (Exception exc) {
			ErrorReporter.report(exc);
			return false;
		}
		return true;
	}

	/**
	 * Returns the code itself for 1, 5, 7, 9, 11, 13, 20, 27, 28, 34 and 37, and 37 for any other
	 * code.
	 */
	private int toPaperSize(int index) {

		if (index == 1) {
			return 1;
		} else if (index == 5) {
			return 5;
		} else if (index == 7) {
			return 7;
		} else if (index == 9) {
			return 9;
		} else if (index == 11) {
			return 11;
		} else if (index == 13) {
			return 13;
		} else if (index == 20) {
			return 20;
		} else if (index == 27) {
			return 27;
		} else if (index == 28) {
			return 28;
		} else if (index == 34) {
			return 34;
		} else if (index == 34) {
			return 34;
		} else if (index == 37) {
			return 37;
		} else {
			return 37;
		}

	}

	/**
	 * Reads only the oddHeader and oddFooter children of the first headerFooter element. Other
	 * header and footer variants are not read, and the method always returns true.
	 */
	private boolean readHeaderFooter(Document xmldoc) {
		int i = 1;
		NodeList headerFooterList = xmldoc.getElementsByTagName("headerFooter");
		Element ee = null;
		if (headerFooterList.getLength() > 0) {
			NodeList list = headerFooterList.item(0).getChildNodes();
			for (int j = 0; j < list.getLength(); j++) {
				Node cn = list.item(j);
				if (cn.getNodeName().equals("oddHeader")) {
					addHeaders(XmlHelper.getText(cn), worksheet);
				} else if (list.item(j).getNodeName().equals("oddFooter")) {
					addFooters(XmlHelper.getText(cn), worksheet);
				}
			}

		} else
			return true;
		return true;
	}

	/**
	 * Splits the header text into left, center and right sections by searching from the end for
	 * the lowercase codes "&l", "&c" and "&r". For example, "&lLeft&cMid&rRight" gives Left, Mid
	 * and Right. Text before the first code joins the center section, and sections that are
	 * repeated are concatenated in their original order.
	 */
	private void addHeaders(String text, ExcelWorksheet worksheet) {
		if (text.length() == 0) {
			return;
		}
		String[] headers = { "&l", "&c", "&r" };
		String leftHeaderText = "";
		String centerHeaderText = "";
		String rightHeaderText = "";
		int[] a = HtmlTextParser.findLastOf(text, headers);
		while (a[0] != -1) {
			if (a[1] == 0)
				leftHeaderText = text.substring(a[0] + 2) + leftHeaderText;
			else if (a[1] == 1)
				centerHeaderText = text.substring(a[0] + 2) + centerHeaderText;
			else if (a[1] == 2)
				rightHeaderText = text.substring(a[0] + 2) + rightHeaderText;
			text = text.substring(0, 0 + a[0]);
			a = HtmlTextParser.findLastOf(text, headers);
		}
		if (text.length() != 0)
			centerHeaderText = text + centerHeaderText;
		ExcelHeader header = new ExcelHeader();
		// Only non-empty sections are added, each as its own ExcelHeader with position L, C or R.
		if (!leftHeaderText.equals("")) {
			header = new ExcelHeader();
			header.setPosition("L");
			header.setHeaderString(leftHeaderText);
			worksheet.easy_addHeader(header);
		}
		if (!centerHeaderText.equals("")) {
			header = new ExcelHeader();
			header.setPosition("C");
			header.setHeaderString(centerHeaderText);
			worksheet.easy_addHeader(header);
		}
		if (!rightHeaderText.equals("")) {
			header = new ExcelHeader();
			header.setPosition("R");
			header.setHeaderString(rightHeaderText);
			worksheet.easy_addHeader(header);
		}
	}

	/**
	 * Same section split as addHeaders, producing ExcelFooter objects.
	 */
	private void addFooters(String text, ExcelWorksheet worksheet) {
		if (text.length() == 0) {
			return;
		}
		String[] footers = { "&l", "&c", "&r" };
		String leftFooterText = "";
		String centerFooterText = "";
		String rightFooterText = "";
		int[] a = HtmlTextParser.findLastOf(text, footers);
		while (a[0] != -1) {
			if (a[1] == 0)
				leftFooterText = text.substring(a[0] + 2) + leftFooterText;
			else if (a[1] == 1)
				centerFooterText = text.substring(a[0] + 2) + centerFooterText;
			else if (a[1] == 2)
				rightFooterText = text.substring(a[0] + 2) + rightFooterText;
			text = text.substring(0, 0 + a[0]);
			a = HtmlTextParser.findLastOf(text, footers);
		}
		if (text.length() != 0)
			centerFooterText = text + centerFooterText;
		ExcelFooter footer = null;
		if (!leftFooterText.equals("")) {
			footer = new ExcelFooter();
			footer.setPosition("L");
			footer.setFooterString(leftFooterText);
			worksheet.easy_addFooter(footer);
		}
		if (!centerFooterText.equals("")) {
			footer = new ExcelFooter();
			footer.setPosition("C");
			footer.setFooterString(centerFooterText);
			worksheet.easy_addFooter(footer);
		}
		if (!rightFooterText.equals("")) {
			footer = new ExcelFooter();
			footer.setPosition("R");
			footer.setFooterString(rightFooterText);
			worksheet.easy_addFooter(footer);
		}
	}

	/**
	 * Passes each ref such as "A1:C3" to the table unchanged. A mergeCell without ref throws, and
	 * the exception is reported and stops the remaining merges.
	 */
	boolean readMergedCells(Document xmldoc) {
		boolean flag = true;
		try {
			NodeList nl = xmldoc.getElementsByTagName("mergeCell");
			Element eElement = null;
			Node nNode = null;
			int length = nl.getLength();
			for (int temp = 0; temp < length; temp++) {
				nNode = nl.item(temp);
				if (nNode instanceof Element) {
					eElement = (Element) nNode;
					table.easy_mergeCells(eElement.getAttributes().getNamedItem(
							"ref").getNodeValue());
				}
			}
		} catch (Exception ex) {
			ErrorReporter.report(ex);
			flag = false;
		}
		return flag;
	}

	/**
	 * Builds one hyperlink per hyperlink element. An r:id points to an external target through the
	 * relationships, while no r:id means a link to a location inside the workbook.
	 */
	boolean readHyperlinks(Document xmldoc, String separator) {
		boolean flag = true;

		int firstRow = -1, firstColumn = -1, lastRow = -1, lastColumn = -1;
		try {
			NodeList nl = xmldoc.getElementsByTagName("hyperlink");
			Node nNode = null;
			Element eElement = null;
			int length = nl.getLength();
			int[] referenceElements = null;
			for (int temp = 0; temp < length; temp++) {
				nNode = nl.item(temp);
				if (nNode instanceof Element) {
					eElement = (Element) nNode;
					String ref = xml.getAttribute(eElement, "ref");
					// A single-cell ref gives a link whose first and last row and column are
					// equal.
					if (ref.indexOf(":") > 0) {
						referenceElements = Formula.get2DRangeElements(ref);
						firstRow = referenceElements[1];
						firstColumn = referenceElements[0];
						lastRow = referenceElements[3];
						lastColumn = referenceElements[2];
					} else {
						referenceElements = Formula.get2DCellElements(ref);
						firstRow = referenceElements[1];
						firstColumn = referenceElements[0];
						lastRow = referenceElements[1];
						lastColumn = referenceElements[0];
					}
					ExcelHyperlink hyperlink = new ExcelHyperlink();
					hyperlink.setFirstRow(firstRow);
					hyperlink.setLastRow(lastRow);
					hyperlink.setFirstColumn(firstColumn);
					hyperlink.setLastColumn(lastColumn);
					String url = "";
					if (xml.hasAttribute(eElement, "r:id")) {
						url = relationships.getRelationship(
								eElement.getAttributes()
										.getNamedItem("r:id").getNodeValue())
								.getTarget();
						String textMark;
						// A fragment after the last "#" becomes the text mark and is cut from the
						// URL. A "#" at index 0 is not split off.
						if (url.indexOf("#") > 0) {
							textMark = url.substring(url.lastIndexOf("#") + 1,
									url.lastIndexOf("#") + 1 + url.length()
											- url.lastIndexOf("#") - 1);
							hyperlink.setTextMark(textMark);
							url = url.substring(0, 0 + url.lastIndexOf("#"));
						}
						if (url.startsWith("http://")
								|| url.startsWith("https://")
								|| url.startsWith("mailto:")) {
							hyperlink.setHyperlinkType("url");

						} else if (url.startsWith("file:///")) {
							hyperlink.setHyperlinkType("unc");
							url = url.substring(8);
						} else if (url.startsWith("../")) {
							// Each leading "../" removes one folder from basePath. For example,
							// basePath "/data/docs" and target "../x/y.xlsx" with separator "/"
							// give "/data/x/y.xlsx".
							String folder = basePath;
							while (url.startsWith("../")) {
								url = url.substring(3);
								folder = folder.substring(
										0,
										0
												+ folder
														.lastIndexOf(separator));
							}
							url = folder
									+ separator
									+ StringTokenizer.replaceNoRegex(url, "/",
											separator);
							hyperlink.setHyperlinkType("file");
						} else {
							hyperlink.setHyperlinkType("file");
						}
					} else {
						// Internal links keep an empty URL, and the location attribute becomes the
						// text mark.
						hyperlink.setHyperlinkType("cell");
						String l = eElement.getAttributes().getNamedItem(
								"location").getNodeValue();
						hyperlink.setTextMark(l);
					}
					if (xml.hasAttribute(eElement, "tooltip"))
						hyperlink.setToolTip(xml.getAttribute(eElement, "tooltip"));
					hyperlink.setURL(url);
					// The description falls back to the URL when there is no display attribute,
					// which gives an empty description for internal links.
					String description = url;
					if (xml.hasAttribute(eElement, "display"))
						description = xml.getAttribute(eElement, "display");
					hyperlink.setDescription(description);
					worksheet.easy_addHyperlink(hyperlink);
				}
			}
		} catch (Exception ex) {
			ErrorReporter.report(ex);
			flag = false;
		}
		return flag;
	}

	/**
	 * Reads the children of the first dataValidations element, adding one validator per
	 * space-separated range in sqref.
	 */
	boolean readDataValidations(Document xmldoc) {
		boolean flag = true;
		NodeList list = null;
		try {
			NodeList dataValidationsNode = xmldoc.getElementsByTagName("dataValidations");
			if (dataValidationsNode.getLength() > 0) {
				list = dataValidationsNode.item(0).getChildNodes();
				ExcelDataValidator d = null;
				Element child = null;
				NodeList formulas = null;
				String[] references = null;
				int length = list.getLength();
				for (int i = 0; i < length; i++) {
					d = new ExcelDataValidator();
					// The cast requires every child node to be an element. Any other node throws,
					// and the exception is reported and stops the remaining validators.
					child = (Element) list.item(i);
					if (xml.hasAttribute(child, "type"))
						d.setValidationType(toValidationType(xml.getAttribute(
								child, "type")));
					if (xml.hasAttribute(child, "errorStyle"))
						d.setErrorStyle(toValidationErrorStyle(xml
								.getAttribute(child, "errorStyle")));
					if (xml.hasAttribute(child, "operator"))
						d.setOperatorType(toOperatorType(xml.getAttribute(child,
								"operator")));
					if (xml.hasAttribute(child, "allowBlank"))
						d.setIgnoreBlank(xml.getAttribute(child, "allowBlank")
								.equals("1"));
					if (xml.hasAttribute(child, "showInputMessage"))
						d.setIsShowInputBox(xml.getAttribute(child,
								"showInputMessage").equals("1"));
					if (xml.hasAttribute(child, "showErrorMessage"))
						d.setIsShowErrorBox(xml.getAttribute(child,
								"showErrorMessage").equals("1"));
					if (xml.hasAttribute(child, "errorTitle"))
						d.setErrorTitle(xml.getAttribute(child, "errorTitle"));
					if (xml.hasAttribute(child, "error"))
						d.setErrorText(xml.getAttribute(child, "error"));
					if (xml.hasAttribute(child, "promptTitle"))
						d.setInputTitle(xml.getAttribute(child, "promptTitle"));
					if (xml.hasAttribute(child, "prompt"))
						d.setInputText(xml.getAttribute(child, "prompt"));
					// The text of the first child node is formula 1. Formula 2 is read only when
					// there are exactly two child nodes.
					formulas = child.getChildNodes();
					d.setFirstFormula("="
							+ XmlHelper.getText(formulas.item(0)));
					if (formulas.getLength() == 2)
						d.setSecondFormula("="
								+ XmlHelper.getText(formulas.item(1)));
					references = xml.getAttribute(child, "sqref").split(
							" ");
					ExcelDataValidator aux = null;
					// Each range gets its own clone, so the validators added for one sqref such as
					// "A1:A5 C1:C5" are independent of each other.
					for (int k = 0; k < references.length; k++) {
						aux = d.Clone();
						aux.ApplyToRange(references[k]);
						worksheet.easy_addDataValidator(aux);
					}

				}
			}
		} catch (Exception ex) {
			ErrorReporter.report(ex);
			flag = false;
		}
		return flag;
	}

	/**
	 * information maps to 2 and stop to 0. Any other value, such as warning, maps to 1.
	 */
	private int toValidationErrorStyle(String v) {
		if (v.equals("information"))
			return 2;
		else if (v.equals("stop"))
			return 0;
		else
			return 1;
	}

	/**
	 * Numbering for data validation operators. An operator not listed, such as notEqual, maps to
	 * 3.
	 */
	private int toOperatorType(String v) {
		if (v.equals("between"))
			return 0;
		else if (v.equals("equal"))
			return 2;
		else if (v.equals("greaterThan"))
			return 4;
		else if (v.equals("greaterThanOrEqual"))
			return 6;
		else if (v.equals("lessThan"))
			return 5;
		else if (v.equals("lessThanOrEqual"))
			return 7;
		else if (v.equals("notBetween"))
			return 1;
		else
			return 3;
	}

	/**
	 * An unknown type, including none, maps to 0.
	 */
	private int toValidationType(String v) {
		if (v.equals("custom"))
			return 7;
		else if (v.equals("date"))
			return 4;
		else if (v.equals("decimal"))
			return 2;
		else if (v.equals("list"))
			return 3;
		else if (v.equals("textLength"))
			return 6;
		else if (v.equals("time"))
			return 5;
		else if (v.equals("whole"))
			return 1;
		else
			return 0;

	}

	/**
	 * For each conditionalFormatting element, one formatting is added per space-separated sqref
	 * range. Every cfRule is then copied into each of them.
	 */
	boolean readConditionalFormatting(Document xmldoc, StyleSheetReader styles) {
		boolean flag = true;
		try {
			NodeList list = xmldoc.getElementsByTagName("conditionalFormatting");
			int length = list.getLength();
			Node nn = null;
			Element ee = null;
			ExcelCondition condition = null;
			String[] references = null;
			ExcelConditionalFormatting cf = null;
			ExcelConditionalFormatting toapply = null;
			String ref = "";
			String[] range;
			int col = 0, row = 0;
			for (int i = 0; i < length; i++) {

				nn = list.item(i);
				ee = (Element) nn;
				if (xml.hasAttribute(ee, "sqref")) {
					range = xml.getAttribute(ee, "sqref").split(" ");
					for (int p = 0; p < range.length; p++) {
						cf = new ExcelConditionalFormatting();
						cf.setRange(range[p]);
						worksheet.easy_addConditionalFormatting(cf);
					}

					NodeList listRule = nn.getChildNodes();
					int lengthRule = listRule.getLength();
					for (int k = 0; k < lengthRule; k++) {
						condition = new ExcelCondition();
						Node nnRule = listRule.item(k);
						// Each child node is cast to Element before its name is checked, so every
						// child must be an element for the reading to continue.
						Element eeRule = (Element) nnRule;
						if (nnRule.getNodeName().equals("cfRule")) {
							// The rule starts as a copy of the differential format's condition,
							// which carries its formatting. A rule without dxfId starts from an
							// empty ExcelCondition.
							if (xml.hasAttribute(eeRule, "dxfId")) {
								condition = styles.getCondition(
										Integer.parseInt(xml.getAttribute(eeRule,
												"dxfId"))).Clone();

							}
							String type = xml.getAttribute(eeRule, "type");

							// Only cellIs (1) and expression (2) set a condition type. Other rule
							// types keep the type of the copied condition.
							if (type.equals("cellIs")
									|| type.equals("expression")) {
								int type2 = 0;
								if (type.equals("cellIs"))
									type2 = 1;
								else if (type.equals("expression"))
									type2 = 2;
								condition.setConditionType(type2);
							}
							if (xml.hasAttribute(eeRule, "operator"))
								condition.setOperator(toConditionOperator(xml
										.getAttribute(eeRule, "operator")));
							// The first formula child becomes formula 1 and any later one becomes
							// formula 2. A third formula would overwrite the second.
							NodeList riffList = nnRule.getChildNodes();
							String fs = "";
							boolean firstF = false;
							int nLength = riffList.getLength();
							for (int c = 0; c < nLength; c++) {
								if (riffList.item(c).getNodeName().equals(
										"formula")) {
									fs = "="
											+ XmlHelper
													.getText(riffList.item(c));
									if (!firstF) {
										firstF = true;
										condition.setFirstFormula(fs);
									} else {
										condition.setSecondFormula(fs);

									}

								}
							}
							// the rule goes to every formatting just added for this sqref
							for (int j = 0; j < range.length; j++) {
								// The formattings for this element are the last range.length ones
								// added, counted back from the end. Each rule is inserted at
								// position 0, so rules A then B end up in the order B, A.
								worksheet
										.easy_getConditionalFormattingAt(
												worksheet
														.ConditionalFormattingCount()
														- 1 - j)
										.insertCondition(0,
												condition.Clone());
							}
						}
					}
				}

			}
		} catch (Exception ex) {
			ErrorReporter.report(ex);
			flag = false;
		}

		return flag;
	}

	/**
	 * Row breaks are read before column breaks, each from the first matching element. Both always
	 * report success here.
	 */
	private boolean readPageBreaks(Document xmldoc) {
		int i = 1;
		Node newroot = null;
		NodeList list = null;
		if (xmldoc.getElementsByTagName("rowBreaks").getLength() > 0) {
			newroot = xmldoc.getElementsByTagName("rowBreaks").item(0);
			readRowBreaks(newroot);
		}
		if (xmldoc.getElementsByTagName("colBreaks").getLength() > 0) {
			newroot = xmldoc.getElementsByTagName("colBreaks").item(0);
			readColBreaks(newroot);
		}
		return true;

	}

	/**
	 * Each child with an id becomes a page break at that row, with the number passed as written.
	 * Children must be elements for the cast.
	 */
	private boolean readRowBreaks(Node rowBreaks) {
		NodeList list = rowBreaks.getChildNodes();
		int length = list.getLength();
		Node nNode = null;
		Element eElement = null;
		int row = 0;
		try {
			for (int i = 0; i < length; i++) {
				Element e = (Element) list.item(i);
				if (xml.hasAttribute(e, "id")) {
					row = Integer.parseInt(xml.getAttribute(e, "id"));
					worksheet.easy_getExcelTable()
							.easy_insertPageBreakAtRow(row);
				}
			}
		} catch (Exception exc) {
			ErrorReporter.report(exc);
			return false;
		}
		return true;
	}

	/**
	 * Same as readRowBreaks, for column breaks.
	 */
	private boolean readColBreaks(Node colBreaks) {
		NodeList list = colBreaks.getChildNodes();
		int length = list.getLength();
		Node nNode = null;
		Element eElement = null;
		int col = 0;
		try {
			for (int i = 0; i < length; i++) {
				Element e = (Element) list.item(i);
				if (xml.hasAttribute(e, "id")) {
					col = Integer.parseInt(xml.getAttribute(e, "id"));
					worksheet.easy_getExcelTable().easy_insertPageBreakAtColumn(
							col);
				}
			}
		} catch (Exception exc) {
			ErrorReporter.report(exc);
			return false;
		}
		return true;
	}

	/**
	 * Only the first drawing element is read. Its relationship target gives the file name, and the
	 * file is looked up in the drawings folder of the package directory.
	 */
	private boolean readDrawings(Document xmldoc, String packageDir, String separator,
			ThemeExporter themeExporter, ObjectMap map) {
		boolean result = true;

		NodeList drawingsList = xmldoc.getElementsByTagName("drawing");

		if (drawingsList.getLength() > 0) {
			Node drawingNode = drawingsList.item(0);
			Element drawingElement = (Element) drawingNode;
			String id = xml.getAttribute(drawingElement, "r:id");
			Relationship r = relationships.getRelationship(id);
			String drawingPath = r.getTarget();

			DrawingReader drawingReader = new DrawingReader();
			String ss = packageDir + separator + "drawings";
			// Keeps the text after the last "/", for example "../drawings/drawing1.xml" gives
			// "drawing1.xml".
			String newStr = drawingPath.substring(drawingPath.lastIndexOf("/") + 1);
			result = drawingReader.read(worksheet, ss, separator, newStr, themeExporter,
					map);
		}
		return result;
	}

	/**
	 * Loads the VML shapes of the first legacyDrawing, then the comments part found by
	 * relationship type, and attaches each comment to its cell with the position and size of the
	 * shape for that cell.
	 */
	private boolean readLegacyComments(Document xmldoc, String packageDir,
			String separator, StyleSheetReader styles, ExcelTheme excelTheme) {
		boolean readResult = true;

		NodeList legacyNodes = xmldoc.getElementsByTagName("legacyDrawing");
		if (legacyNodes.getLength() > 0) {
			Node drawingNode = legacyNodes.item(0);
			Element drawingElement = (Element) drawingNode;
			String drawingId = xml.getAttribute(drawingElement, "r:id");
			Relationship r = relationships.getRelationship(drawingId);
			String target = r.getTarget();

			// The first three characters of the target, the "../" prefix, are dropped and the "/"
			// separators are replaced. For example, "../drawings/vmlDrawing1.vml" becomes
			// drawings, separator, vmlDrawing1.vml under packageDir.
			String relativePath = target.substring(3);
			String vmlPath = packageDir + separator + StringTokenizer.replaceNoRegex(relativePath, "/", separator);

			VmlCommentIO d = new VmlCommentIO();
			readResult = d.readCommentsVml(vmlPath, worksheet);
			// The comments part is located by relationship type rather than by an id from the
			// sheet XML.
			r = relationships.getRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
			if (r != null) {
				if (r.getType()
						.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments")) {
					String commentsTarget = r.getTarget();
					String commentsPath;
					commentsTarget = commentsTarget.substring(3);
					commentsPath = packageDir + separator + commentsTarget;

					CommentCodec xd = new CommentCodec();
					readResult = xd.load(commentsPath, styles, excelTheme, false);

					// The number of VML shapes must equal the number of comments, otherwise no
					// comment is attached and the method returns false.
					if (d.count() != xd.getCount())
						return false;
					ExcelComment comment;
					String cellName;
					int[] rc;
					List es = null;
					int k = 0;
					DrawingObject2D o2d = null;
					int n = xd.getCount();
					for (int index = 0; index < n; index++) {
						es = xd.getEntry(index);
						comment = (ExcelComment) es.elementAt(0);
						cellName = (String) es.elementAt(1);
						rc = Formula.get2DCellElements(cellName);
						// Shapes are matched to comments by cell name. A comment without a shape
						// is attached with its default position and size.
						o2d = d.getDrawingObject(cellName);
						if (o2d != null) {
							comment.setLeftUpperCorner(o2d
									.getLeftUpperCornerRow(), o2d
									.getLeftUpperCornerColumn());
							comment.setLeftUpperOffset(o2d.getHorizontalOffset(),
									o2d.getVerticalOffset());
							comment.setSize(o2d.getWidth(), o2d.getHeight());
						}
						// get2DCellElements returns column first, so rc[1] is the row and rc[0]
						// the column.
						worksheet.easy_getExcelTable().easy_getCell(rc[1],
								rc[0]).setComment(comment);
					}
				}
			}
		}

		return readResult;
	}

	/**
	 * Numbering for conditional-format operators, which differs from toOperatorType: for example,
	 * equal is 3 here and 2 there. An operator not listed maps to 0.
	 */
	public int toConditionOperator(String t) {

		if (t.equals("between"))
			return 1;
		else if (t.equals("notBetween"))
			return 2;
		else if (t.equals("equal"))
			return 3;
		else if (t.equals("notEqual"))
			return 4;
		else if (t.equals("greaterThan"))
			return 5;
		else if (t.equals("lessThan"))
			return 6;
		else if (t.equals("greaterThanOrEqual"))
			return 7;
		else if (t.equals("lessThanOrEqual"))
			return 8;
		else
			return 0;
	}
}
