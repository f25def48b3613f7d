package ObnoTec.styles2;

import ObnoTec.Drawings.DrawingObject2D;
import ObnoTec.Drawings.ExcelComment;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelFooter;
import ObnoTec.ExcelHeader;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.Util.Objects.Internal.ResultSet;
import ObnoTec.biff.BiffSheet;
import ObnoTec.records.PaneRecord;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BiffWorksheetLoader extends BiffSheet {

	private ExcelDocument document;
	private ExcelWorksheet worksheet;
	private ExcelTable table;

	int columnCount = 0;

	/**
	 * Load comments
	 */
	private void loadComments(String issuperscript, PackageFileWriter spreadsheetmlDest, String osspecificname, String separator, StyleSheetReader styleSheetReader, ExcelTheme inputTheme) {

		try {
			// get vml file path
			Relationship r = spreadsheetmlDest.getRelationship(issuperscript);
			// Drops the first three characters of the target, such as a leading "../", and turns
			// "/" into the local separator. For example, "../drawings/vmlDrawing1.vml" becomes the
			// folder plus "drawings" and "vmlDrawing1.vml".
			String s = osspecificname + separator + StringTokenizer.replaceNoRegex(r.getTarget().substring(3), "/", separator);
			// Targets that resolve outside the extracted package folder are skipped, and no
			// comments are loaded.
			if (!isInsideFolder(osspecificname + separator, s)) {
				return;
			}

			VmlCommentIO vmlCommentIO = new VmlCommentIO();
			vmlCommentIO.readCommentsVml(s, worksheet);

			// comments.xml file
			r = spreadsheetmlDest.getRelationship("rId" + (Integer.parseInt(issuperscript.substring(3)) + 1));
			if (r == null || !r.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments")) {
				return;
			}
			s = osspecificname + separator + r.getTarget().substring(3);
			if (!isInsideFolder(osspecificname + separator, s)) {
				return;
			}

			CommentCodec commentCodec = new CommentCodec();
			commentCodec.load(s, styleSheetReader, inputTheme, true);

			// Comments are attached only when both parts hold the same number of entries. On a
			// mismatch, none are attached.
			if (vmlCommentIO.count() != commentCodec.getCount()) {
				return;
			}

			ExcelComment comm;
			List entry;
			String cellLetter;
			DrawingObject2D drawing;
			int cells[];

			int count = commentCodec.getCount();
			for (int i = 0; i < count; i++) {
				entry = commentCodec.getEntry(i);
				comm = (ExcelComment) entry.elementAt(0);
				cellLetter = (String) entry.elementAt(1);
				// The shape is matched to the comment by its cell reference. A missing shape
				// throws, which ends the loop, but comments already attached stay.
				drawing = vmlCommentIO.getDrawingObject(cellLetter);
				cells = Formula.get2DCellElements(cellLetter);

				// set leftUpperCorner
				comm.setLeftUpperCorner(drawing.getLeftUpperCornerRow(), drawing.getLeftUpperCornerColumn());
				comm.setLeftUpperOffset(drawing.getHorizontalOffset(), drawing.getVerticalOffset());
				comm.setSize(drawing.getWidth(), drawing.getHeight());

				// Element 1 is passed before element 0, and this order must be kept.
				worksheet.easy_getExcelTable().easy_getCell(cells[1], cells[0]).setComment(comm);
			}
		} catch (Exception ex) {
			// Any failure is reported and the sheet loads without the remaining comments.
			ErrorReporter.report(ex);

		}
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test.
	 */
	private static boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		// A trailing separator stops "/x/ab" from passing as inside "/x/a".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}

	/**
	 * Load drawings
	 */
	private void loadDrawings(String drawingsrid, PackageFileWriter spreadsheetmlDest, String dir, String separator, ThemeExporter themeExporter, ObjectMap headerDrawings) {

		// get drawing path from its rid
		String drawingspath = spreadsheetmlDest.getRelationship(drawingsrid).getTarget();

		// load drawings
		ChartShapesWriter chartShapesWriter = new ChartShapesWriter();
		// Only the file name after the last "/" is passed. With no "/" at all, the whole target is
		// used.
		chartShapesWriter.write(this.worksheet, dir + separator + "drawings", separator, drawingspath.substring(drawingspath.lastIndexOf("/") + 1), themeExporter, headerDrawings);
	}

	private void applyPanes(PaneRecord paneRecord) {
		int topLeftCell = (int) paneRecord.getTopLeftCell();
		int activePane = (int) paneRecord.getActivePane();
		double xsplit = (double) paneRecord.getXSplit();
		double ysplit = (double) paneRecord.getYSplit();

		int flags = paneRecord.getFlags();
		// Flag 3 freezes and flag 0 splits. Flag 1 marks the pane as both frozen and split but
		// clears both "set" flags. Any other value only sets the active pane.
		if (flags == 3) // freeze pane
		{
			worksheet.easy_getExcelTable().easy_freezePanes((int) ysplit, (int) xsplit, topLeftCell, activePane);
		} else if (flags == 0) // pane
		{
			// Converts the split offset in twips to the first row whose cumulative height reaches
			// it, and then does the same for columns.
			double heightSum = 0;
			int rowIndex = 0;
			if (ysplit != 0) {
				boolean stop = false;
				while (!stop) {
					heightSum = rowsToTwips(rowIndex, table);
					if (heightSum >= ysplit) {
						stop = true;
						break;
					}
					rowIndex = rowIndex + 1;
				}
			}

			int colIndex = 0;
			if (xsplit != 0) {
				boolean stop = false;
				while (!stop) {
					heightSum = columnsToTwips(colIndex, table);
					if (heightSum >= xsplit) {
						stop = true;
						break;
					}
					colIndex = colIndex + 1;
				}
			}
			worksheet.easy_getExcelTable().easy_split(rowIndex, colIndex, topLeftCell, activePane);
		} else if (flags == 1) {

			worksheet.easy_getExcelTable().easy_freezePanes((int) ysplit, (int) xsplit, topLeftCell, activePane);
			worksheet.easy_getExcelTable().getExcelPane().setFrozen(true);
			worksheet.easy_getExcelTable().getExcelPane().setSplit(true);
			worksheet.easy_getExcelTable().setFreezePaneSet(false);
			worksheet.easy_getExcelTable().setSplitSet(false);
		}

		// This runs for every flag value.
		worksheet.easy_getExcelTable().getExcelPane().setActivePane((int) paneRecord.getState());
	}

	/**
	 * Set headers
	 */
	private void setHeaders(String text) {
		if (text.length() == 0) {
			return;
		}

		String header = text;
		int[] tab;
		String[] tags = new String[] { "&l", "&c", "&r" };
		String left = "", center = "", right = "";

		// Tags are consumed from the end backward, and each segment is prepended. For "&lA&cB&lC",
		// left becomes "AC" and center becomes "B". Empty sections add no header.
		tab = HtmlTextParser.findLastOf(header, tags);
		while (tab[0] != -1) {
			// &l=0 / &c=1 / &r=2
			if (tab[1] == 0) {
				left = header.substring(tab[0] + 2) + left;
			} else if (tab[1] == 1) {
				center = header.substring(tab[0] + 2) + center;
			} else if (tab[1] == 2) {
				right = header.substring(tab[0] + 2) + right;
			}

			// remove tag
			header = header.substring(0, tab[0]);
			tab = HtmlTextParser.findLastOf(header, tags);
		}
		if (header.length() != 0) { // text before any tag goes to the center
									// header
			center = header + center;
		}

		// set headers on worksheet
		ExcelHeader exHeader = new ExcelHeader();
		if (!left.equals("")) {
			exHeader = new ExcelHeader();
			exHeader.setPosition("L"); // left
			exHeader.setHeaderString(left);
			worksheet.easy_addHeader(exHeader);
		}
		if (!center.equals("")) {
			exHeader = new ExcelHeader();
			exHeader.setPosition("C"); // center
			exHeader.setHeaderString(center);
			worksheet.easy_addHeader(exHeader);
		}
		if (!right.equals("")) {
			exHeader = new ExcelHeader();
			exHeader.setPosition("R"); // right
			exHeader.setHeaderString(right);
			worksheet.easy_addHeader(exHeader);
		}
	}

	/**
	 * Set footers
	 */
	private void setFooters(String text) {
		if (text.length() == 0) {
			return;
		}

		String footer = text;
		int[] tab;
		String[] tags = new String[] { "&l", "&c", "&r" };

		String left = "";
		String center = "";
		String right = "";

		// This parses the same way as headers.
		tab = HtmlTextParser.findLastOf(footer, tags);
		while (tab[0] != -1) {
			// &l=0 / &c=1 / &r=2
			if (tab[1] == 0) {
				left = footer.substring(tab[0] + 2) + left;
			} else if (tab[1] == 1) {
				center = footer.substring(tab[0] + 2) + center;
			} else if (tab[1] == 2) {
				right = footer.substring(tab[0] + 2) + right;
			}

			// remove tag
			footer = footer.substring(0, tab[0]);
			tab = HtmlTextParser.findLastOf(footer, tags);
		}
		if (footer.length() != 0) { // text before any tag goes to the center
									// footer
			center = footer + center;
		}

		// set footer on worksheet
		ExcelFooter ex = null;
		if (!left.equals("")) {
			ex = new ExcelFooter();
			ex.setPosition("L"); // left
			ex.setFooterString(left);
			worksheet.easy_addFooter(ex);
		}
		if (!center.equals("")) {
			ex = new ExcelFooter();
			ex.setPosition("C"); // center
			ex.setFooterString(center);
			worksheet.easy_addFooter(ex);
		}
		if (!right.equals("")) {
			ex = new ExcelFooter();
			ex.setPosition("R"); // right
			ex.setFooterString(right);
			worksheet.easy_addFooter(ex);
		}
	}

	/**
	 * Import sheet
	 * 
	 * @param sheetPath
	 */
	public void importSheet(String sheetPath, List formulas, boolean importFormulas, SharedStringTable sst, StyleSheetReader styleSheetReader, ResultSet srcFormatRS, boolean parseSheet) {
		// open file
		FileInputStream fis = null; // FIS for sheet
		try {
			fis = new FileInputStream(sheetPath);
		} catch (Exception ex) {
			ErrorReporter.report(ex);
			return;
		}

		// Records are read only when parseSheet is set.
		if (parseSheet) {
			// parse stream
			readRecords(fis, sheetPath, formulas, importFormulas, sst, styleSheetReader, srcFormatRS);
		}
	}

}
