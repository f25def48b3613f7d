package ObnoTec.chart;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.Drawings.DrawingObject2D;
import ObnoTec.Drawings.ExcelComment;
import ObnoTec.Drawings.ExcelImage;
import ObnoTec.ExcelChartSheet;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelSheet;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.List;
import ObnoTec.biff.BiffWorkbook;
import ObnoTec.biff.MsoDrawingRecord;
import ObnoTec.biff.ObjRecord;
import ObnoTec.biff.chart.ChartDimensions;
import ObnoTec.biff.shape.ClientAnchor;
import ObnoTec.biff.shape.ClientData;
import ObnoTec.biff.shape.ShapeContainer;
import ObnoTec.biff.shape.ShapeProperties;
import ObnoTec.biff.shape.ShapeType;

/**
 * This class converts a given sheet to BIFF format.
 */
public class BiffSheetReader {

	// collects the messages returned while creating object records
	private String errorLog = "";

	/**
	 * Creates a new MsoDrawingRecord for a given drawing object in the sheet.
	 * 
	 * @param drawingObj
	 *            a DrawingObject containing information about the object
	 * @param sheet
	 *            an ExcelSheet containing the object
	 * @param shapeIdCount
	 *            index of the shape in the workbook
	 * @param spidMax
	 *            of a drawing group
	 * @param blipStoreList
	 *            list of the stored images
	 * @param csc
	 *            calculator for the anchor positions
	 * @return return a MsoDrawingRecord for the object
	 */
	private MsoDrawingRecord createObjectRecord(DrawingObject2D drawingObj,
			ExcelSheet sheet, int shapeIdCount, int spidMax, List blipStoreList,
			CellSizeCalculator csc) {
		MsoDrawingRecord msodrawing_global;
		ShapeContainer shapecontainer_global;
		msodrawing_global = new MsoDrawingRecord();

		msodrawing_global.setChildren(new List());
		shapecontainer_global = new ShapeContainer();
		shapecontainer_global.setChildren(new List());
		shapecontainer_global.setRecordType(0xF);
		msodrawing_global.getContainers().addElement(shapecontainer_global);

		ShapeType shape_global;

		shape_global = new ShapeType(true);
		shape_global.setRecordType(0xC92);
		// Comments use a different shape record type than the other objects.
		if (drawingObj instanceof ExcelComment) {
			shape_global.setRecordType(0xCA2);
		}
		// Shape ids are grouped in blocks of 1024 per drawing, so this is the first free id after
		// block spidMax, plus this shape's index. For example, spidMax 1 and shapeIdCount 0 give
		// 2049.
		shape_global.setRangeCount((spidMax + 1) * 1024 + shapeIdCount + 1);
		shapecontainer_global.getChildren().addElement(shape_global);

		ShapeProperties shapeprop_global;
		shapeprop_global = new ShapeProperties(true);

		short[] properties;
		
		// Each branch sets its own length, and that length is passed to the properties as the
		// record type. Add a new branch's value here whenever the property slots change.
		int dataLength = 67;
		if (drawingObj instanceof ExcelImage) {
			dataLength = 67;
			int headerLength = 24;
			ExcelImage imgobj = (ExcelImage) drawingObj;
			
			String imgPath = imgobj.getImagePath();
			// Only a backslash counts as a separator. A path written with '/' keeps its full text
			// as the file name, and so does a path whose only backslash is at index 0.
			int pos = imgPath.lastIndexOf("\\");
			String fileName = imgPath;
			if(pos > 0) {
				fileName = imgPath.substring(pos + 1);
			}
			
			// The 24 fixed slots are followed by the file name as two slots per character plus a
			// two-slot terminator. For example, "a.png" needs 24 + 2 * 6 = 36 slots.
			properties = new short[headerLength + 2 * (fileName.length() + 1)];
			shapeprop_global.setProperties(properties);
			properties[0] = (short) ((4 & 0xFF));
			properties[1] = (short) ((65 & 0xFF));
			
			ObnoTec.biff.shape.BlipStoreEntry obtainedImg = imgobj.getBSEImage();
			if(obtainedImg == null) {
				// The range count is the one-based position of this image in blipStoreList. It is
				// looked up by path when the image has no stored entry, and by the entry
				// otherwise.
				shapeprop_global.setRangeCount(blipStoreList.indexOf(imgPath) + 1);
			} else {
				shapeprop_global.setRangeCount(blipStoreList.indexOf(obtainedImg) + 1);
			}
			properties[4] = (short) ((0 & 0xFF));
			properties[5] = (short) ((0 & 0xFF));
			properties[6] = (short) ((5 & 0xFF));
			properties[7] = (short) ((193 & 0xFF));
			// This is the byte length of the name plus its two-byte terminator. For example,
			// "a.png" gives 12.
			short[] lowerPart = ByteConversion.getBytes(2 + fileName.length() * 2,2);
			properties[8] = lowerPart[0];
			properties[9] = lowerPart[1];
			properties[10] = (short) ((0 & 0xFF));
			properties[11] = (short) ((0 & 0xFF));
			properties[12] = (short) ((191 & 0xFF));
			properties[13] = (short) ((1 & 0xFF));
			properties[14] = (short) ((0 & 0xFF));
			properties[15] = (short) ((0 & 0xFF));
			properties[16] = (short) ((1 & 0xFF));
			properties[17] = (short) ((0 & 0xFF));
			properties[18] = (short) ((191 & 0xFF));
			properties[19] = (short) ((3 & 0xFF));
			properties[20] = (short) ((0 & 0xFF));
			properties[21] = (short) ((0 & 0xFF));
			properties[22] = (short) ((8 & 0xFF));
			properties[23] = (short) ((0 & 0xFF));
			
			// make UNICODE string for MsoDrawingRecord
			for (int i = 0; i < fileName.length(); i++) {
				// The first slot takes the character value and the second slot is always 0.
				properties[headerLength + i * 2] = (short) fileName.toCharArray()[i];
				properties[headerLength + i * 2 + 1] = (short) 0;
			}
			// terminating null character
			properties[headerLength + fileName.length() * 2] = (short) ((0x00) & 0xFF);
			properties[headerLength + fileName.length() * 2 + 1] = (short) ((0x00) & 0xFF);
		
			style aStyle = new style();
			aStyle.checkImage(imgobj, imgobj.getImagePath());
			// Messages from the image check accumulate in errorLog and are not thrown.
			this.errorLog += aStyle.getLog();
		} else if (drawingObj instanceof ExcelChart) { // chart
			dataLength = 131;
			properties = new short[48];
			shapeprop_global.setProperties(properties);
			properties[0] = ((int) 0x7f & 0xFF);
			properties[1] = ((int) 0x00 & 0xFF);
			properties[2] = ((int) 0x04 & 0xFF);
			properties[3] = ((int) 0x01 & 0xFF);
			properties[4] = ((int) 0x04 & 0xFF);
			properties[5] = ((int) 0x01 & 0xFF);
			properties[6] = ((int) 0xbf & 0xFF);
			properties[7] = ((int) 0x00 & 0xFF);
			properties[8] = ((int) 0x08 & 0xFF);
			properties[9] = ((int) 0x00 & 0xFF);
			properties[10] = ((int) 0x08 & 0xFF);
			properties[11] = ((int) 0x00 & 0xFF);
			properties[12] = ((int) 0x81 & 0xFF);
			properties[13] = ((int) 0x01 & 0xFF);
			properties[14] = ((int) 0x4E & 0xFF);
			properties[15] = ((int) 0x00 & 0xFF);
			properties[16] = ((int) 0x00 & 0xFF);
			properties[17] = ((int) 0x08 & 0xFF);
			properties[18] = ((int) 0x83 & 0xFF);
			properties[19] = ((int) 0x01 & 0xFF);
			properties[20] = ((int) 0x4D & 0xFF);
			properties[21] = ((int) 0x00 & 0xFF);
			properties[22] = ((int) 0x00 & 0xFF);
			properties[23] = ((int) 0x08 & 0xFF);
			properties[24] = ((int) 0xbf & 0xFF);
			properties[25] = ((int) 0x01 & 0xFF);
			properties[26] = ((int) 0x10 & 0xFF);
			properties[27] = ((int) 0x00 & 0xFF);
			properties[28] = ((int) 0x10 & 0xFF);
			properties[29] = ((int) 0x00 & 0xFF);
			properties[30] = ((int) 0xc0 & 0xFF);
			properties[31] = ((int) 0x01 & 0xFF);
			properties[32] = ((int) 0x4D & 0xFF);
			properties[33] = ((int) 0x00 & 0xFF);
			properties[34] = ((int) 0x00 & 0xFF);
			properties[35] = ((int) 0x08 & 0xFF);
			properties[36] = ((int) 0xff & 0xFF);
			properties[37] = ((int) 0x01 & 0xFF);
			properties[38] = ((int) 0x08 & 0xFF);
			properties[39] = ((int) 0x00 & 0xFF);
			properties[40] = ((int) 0x08 & 0xFF);
			properties[41] = ((int) 0x00 & 0xFF);
			properties[42] = ((int) 0x3f & 0xFF);
			properties[43] = ((int) 0x02 & 0xFF);
			properties[44] = ((int) 0x00 & 0xFF);
			properties[45] = ((int) 0x00 & 0xFF);
			properties[46] = ((int) 0x02 & 0xFF);
			properties[47] = ((int) 0x00 & 0xFF);

			// This replaces a negative size on the chart object itself. It must run before the
			// anchor below reads getWidth and getHeight.
			if (drawingObj.getWidth() < 0) {
				drawingObj.setSize(600, drawingObj.getHeight());
			}
			if (drawingObj.getHeight() < 0) {
				drawingObj.setSize(drawingObj.getWidth(), 400);
			}
		} else if (drawingObj instanceof ExcelComment) {
			dataLength = 147;
			properties = new short[54];
			shapeprop_global.setProperties(properties);
			properties[0] = ((int) 0x80 & 0xFF); 
			properties[1] = ((int) 0x00 & 0xFF); 
			properties[2] = ((int) 0xd4 & 0xFF); 
			properties[3] = ((int) 0x17 & 0xFF); 
			properties[4] = ((int) 0x3b & 0xFF); 
			properties[5] = ((int) 0x01 & 0xFF); 
			properties[6] = ((int) 0xbf & 0xFF); 
			properties[7] = ((int) 0x00 & 0xFF); 
			properties[8] = ((int) 0x08 & 0xFF); 
			properties[9] = ((int) 0x00 & 0xFF); 
			properties[10] = ((int) 0x08 & 0xFF); 
			properties[11] = ((int) 0x00 & 0xFF); 
			properties[12] = ((int) 0x58 & 0xFF); 
			properties[13] = ((int) 0x01 & 0xFF); 
			properties[14] = ((int) 0x00 & 0xFF); 
			properties[15] = ((int) 0x00 & 0xFF); 
			properties[16] = ((int) 0x00 & 0xFF); 
			properties[17] = ((int) 0x00 & 0xFF); 
			
			properties[18] = ((int) 0x81 & 0xFF); 
			properties[19] = ((int) 0x01 & 0xFF); 
			properties[20] = ((int) 0x50 & 0xFF); 
			properties[21] = ((int) 0x00 & 0xFF); 
			properties[22] = ((int) 0x00 & 0xFF); 
			properties[23] = ((int) 0x08 & 0xFF); 
			
			properties[24] = ((int) 0x83 & 0xFF); 
			properties[25] = ((int) 0x01 & 0xFF); 
			properties[26] = ((int) 0x50 & 0xFF); 
			properties[27] = ((int) 0x00 & 0xFF); 
			properties[28] = ((int) 0x00 & 0xFF); 
			properties[29] = ((int) 0x08 & 0xFF); 
			properties[30] = ((int) 0xBF & 0xFF); 
			properties[31] = ((int) 0x01 & 0xFF); 
			properties[32] = ((int) 0x10 & 0xFF); 
			properties[33] = ((int) 0x00 & 0xFF); 
			properties[34] = ((int) 0x11 & 0xFF); 
			properties[35] = ((int) 0x00 & 0xFF); 
			properties[36] = ((int) 0x01 & 0xFF); 
			properties[37] = ((int) 0x02 & 0xFF); 
			properties[38] = ((int) 0x00 & 0xFF); 
			properties[39] = ((int) 0x00 & 0xFF); 
			properties[40] = ((int) 0x00 & 0xFF); 
			properties[41] = ((int) 0x00 & 0xFF); 
			
			properties[42] = ((int) 0x3F & 0xFF); 
			properties[43] = ((int) 0x02 & 0xFF); 
			properties[44] = ((int) 0x03 & 0xFF); 
			properties[45] = ((int) 0x00 & 0xFF); 
			properties[46] = ((int) 0x03 & 0xFF); 
			properties[47] = ((int) 0x00 & 0xFF); 
			
			properties[48] = ((int) 0xBF & 0xFF);
			properties[49] = ((int) 0x03 & 0xFF);
			properties[50] = ((int) 0x02 & 0xFF);
			properties[51] = ((int) 0x00 & 0xFF);
			properties[52] = ((int) 0x0A & 0xFF);
			properties[53] = ((int) 0x00 & 0xFF);

			// Comments get their own default size, 128 by 74, under the same rule as charts.
			if (drawingObj.getWidth() < 0) {
				drawingObj.setSize(128, drawingObj.getHeight());
			}
			if (drawingObj.getHeight() < 0) {
				drawingObj.setSize(drawingObj.getWidth(), 74);
			}
		} else {
			dataLength = 67;
			properties = new short[24];
			shapeprop_global.setProperties(properties);
			properties[0] = (short) ((0x7f & 0xFF)); 
			properties[1] = (short) ((0x00 & 0xFF)); 
			properties[2] = (short) ((0x04 & 0xFF));
			properties[3] = (short) ((0x01 & 0xFF));
			properties[4] = (short) ((0x04 & 0xFF));
			properties[5] = (short) ((0x01 & 0xFF));
			properties[6] = (short) ((0xbf & 0xFF)); 
			properties[7] = (short) ((0x00 & 0xFF)); 
			properties[8] = (short) ((0x08 & 0xFF));
			properties[9] = (short) ((0x00 & 0xFF));
			properties[10] = (short) ((0x08 & 0xFF));
			properties[11] = (short) ((0x00 & 0xFF));
			properties[12] = (short) ((0xff & 0xFF)); 
			properties[13] = (short) ((0x01 & 0xFF)); 
			properties[14] = (short) ((0x00 & 0xFF)); 
			properties[15] = (short) ((0x00 & 0xFF)); 
			properties[16] = (short) ((0x08 & 0xFF));
			properties[17] = (short) ((0x00 & 0xFF));
			properties[18] = (short) ((0xbf & 0xFF)); 
			properties[19] = (short) ((0x03 & 0xFF)); 
			properties[20] = (short) ((0x00 & 0xFF)); 
			properties[21] = (short) ((0x00 & 0xFF)); 
			properties[22] = (short) ((0x02 & 0xFF)); 
			properties[23] = (short) ((0x00 & 0xFF)); 
		}
		shapeprop_global.setRecordType(dataLength);
		shapecontainer_global.getChildren().addElement(shapeprop_global);

		ClientAnchor clientanchor_global;
		clientanchor_global = new ClientAnchor(true);
		clientanchor_global.setRecordType(0x0);
		// Only worksheets and chart sheets get their anchor positions set. For any other sheet,
		// the anchor stays as constructed.
		if (sheet instanceof ExcelWorksheet) {
			int leftUpperCol = drawingObj.getLeftUpperCornerColumn();
			int leftUpperRow = drawingObj.getLeftUpperCornerRow();
			int dx = drawingObj.getHorizontalOffset();
			int dy = drawingObj.getVerticalOffset();
			// A value of -1 means no position was set, so the object is placed at the first column
			// or row.
			if (leftUpperCol == -1) {
				leftUpperCol = 0;

			}
			if (leftUpperRow == -1) {
				leftUpperRow = 0;
			}
			clientanchor_global.setCol1(leftUpperCol);
			clientanchor_global.setRow1(leftUpperRow);
			// Images, charts and comments get an end cell computed from their size. Any other
			// object spans exactly one cell.
			if (drawingObj instanceof ExcelImage || drawingObj instanceof ExcelChart ||
					drawingObj instanceof ExcelComment) {
				clientanchor_global.setDx1(csc.getColumnOffset((ExcelWorksheet) sheet,
						leftUpperCol, dx));
				clientanchor_global.setDy1(csc.getRowOffset((ExcelWorksheet) sheet,
						leftUpperRow, dy));

				// getEndColumn returns the end column in rv[0] and the offset left inside that
				// column in rv[1].
				int[] rv = csc.getEndColumn(
						(ExcelWorksheet) sheet, drawingObj.getWidth(), dx,
						leftUpperCol);
				leftUpperCol = rv[0];
				dx = rv[1];

				clientanchor_global.setCol2(leftUpperCol);
				clientanchor_global.setDx2(csc.getColumnOffset((ExcelWorksheet) sheet,
						leftUpperCol, dx));

				rv = csc.getEndRow((ExcelWorksheet) sheet,
						drawingObj.getHeight(), dy, leftUpperRow);
				leftUpperRow = rv[0];
				dy = rv[1];
				clientanchor_global.setRow2(leftUpperRow);
				clientanchor_global.setDy2(csc.getRowOffset((ExcelWorksheet) sheet,
						leftUpperRow, dy));
			} else {
				clientanchor_global.setCol2(leftUpperCol + 1);
				clientanchor_global.setRow2(leftUpperRow + 1);
			}
		} else if (sheet instanceof ExcelChartSheet) {
			ChartDimensions cd = (ChartDimensions) sheet.biffList()
					.findRecord(4098);
			// The chart size is converted from points to pixels (96/72) minus 8, and the offsets
			// are scaled to a range of 0 to 4000. For example, a width of 720 gives 952 pixels, so
			// an offset of 100 becomes ceil(400000 / 952) = 421.
			double width = cd.getWidth() / 72.0 * 96.0 - 8;
			int col1dx = drawingObj.getHorizontalOffset();
			col1dx = (int) Math.ceil((col1dx * 4000d) / width);
			clientanchor_global.setCol1ResetDx1(col1dx);
			// leftUpperRow
			double height = cd.getHeight() / 72.0 * 96.0 - 8;
			int row1dy = drawingObj.getVerticalOffset();
			row1dy = (int) Math.ceil((row1dy * 4000d) / height);
			clientanchor_global.setRow1ResetDy1(row1dy);
			// right bottom
			int col2dx = (int) (drawingObj.getHorizontalOffset() +
					drawingObj
							.getWidth());
			col2dx = (int) Math.ceil((col2dx * 4000d) / width);
			clientanchor_global.setCol2ResetDx2(col2dx);
			int row2dy = (int) (drawingObj.getVerticalOffset() + drawingObj
					.getHeight());
			row2dy = (int) Math.ceil((row2dy * 4000d) / height);
			clientanchor_global.setRow2ResetDy2(row2dy);
		}

		shapecontainer_global.getChildren().addElement(clientanchor_global);

		ClientData clientdata_global;
		clientdata_global = new ClientData(true);
		clientdata_global.setRecordType(0x0);
		shapecontainer_global.getChildren().addElement(clientdata_global);

		// Only comment shapes have their container length set explicitly, as the data length plus
		// 8.
		if (drawingObj instanceof ExcelComment) {
			int len = shapecontainer_global.getData().length + 8;
			shapecontainer_global.setDataLength(len);
		}
		// finish() is called after all children are added, so the record reflects the whole shape
		// container.
		msodrawing_global.finish();
		return msodrawing_global;
	}

	/**
	 * Creates an ObjRecord for an image, chart or comment object that holds
	 * information about the object
	 * 
	 * @param orderId
	 *            number (id) of the obj record
	 * @param objType
	 *            type of the object (5, 8, 20 or 25)
	 * @return ObjRecord for the given object
	 */
	private ObjRecord createPropertyRecord(int orderId, short objType) {
		ObjRecord objRecord = new ObjRecord();
		// Each object type has a fixed total size: 70 for 20, 38 for 8, 52 for 25, and 26 for
		// anything else. Each size is 22 bytes for the first sub-record, plus the type's extra
		// sub-records, plus 4 closing bytes. For example, type 8 gives 22 + 6 + 6 + 4 = 38.
		int dataLength = 26;
		switch (objType) {
		case 20:
			dataLength = 70;
			break;
		case 8:
			dataLength = 38;
			break;
		case 25:
			dataLength = 52;
			break;
		default:
			dataLength = 26;
		}

		short[] data = new short[dataLength];

		int pos = 0;
		// The first sub-record declares 0x12 (18) bytes of content after its 4-byte header. That
		// is why pos later jumps by 22.
		data[pos + 0] = ((int) 0x15 & 0xFF);
		data[pos + 1] = ((int) 0x00 & 0xFF);
		data[pos + 2] = ((int) 0x12 & 0xFF);
		data[pos + 3] = ((int) 0x00 & 0xFF);
		// The object type is written as a single byte, so a value above 255 would not fit in this
		// slot.
		data[pos + 4] = objType;
		data[pos + 5] = ((int) 0x00 & 0xFF);
		// The object id is one-based, so shapeIdCount 0 is written as id 1.
		short[] tmp = ByteConversion.getBytes(orderId + 1, 2);
		data[pos + 6] = tmp[0];
		data[pos + 7] = tmp[1];
		switch (objType) {
		case 20:
			data[pos + 8] = ((int) 0x01 & 0xFF);
			data[pos + 9] = ((int) 0x21 & 0xFF);
			break;
		case 5:
		case 8:
			data[pos + 8] = ((int) 0x11 & 0xFF);
			data[pos + 9] = ((int) 0x60 & 0xFF);
			break;
		case 25:
			data[pos + 8] = ((int) 0x11 & 0xFF);
			data[pos + 9] = ((int) 0x40 & 0xFF);
			break;
		default: // do nothing
		}

		// Bytes 18 to 21 are not set here and stay 0 from the array's default value.
		for (int i = pos + 10; i < pos + 18; i++) {
			data[i] = ((int) 0x00 & 0xFF);
		}
		pos += 22;

		switch (objType) {
		case 20:
			data[pos + 0] = ((int) 0x0c & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0x14 & 0xFF);
			data[pos + 3] = ((int) 0x00 & 0xFF);
			for (int i = 0; i < 10; i++) {
				data[pos + 4 + i] = ((int) 0x00 & 0xFF);
			}
			pos += 14;

			data[pos] = ((int) 0x01 & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0x09 & 0xFF);
			data[pos + 3] = ((int) 0x00 & 0xFF);
			data[pos + 4] = ((int) 0x00 & 0xFF);
			data[pos + 5] = ((int) 0x00 & 0xFF);
			data[pos + 6] = ((int) 0x10 & 0xFF);
			data[pos + 7] = ((int) 0x00 & 0xFF);
			data[pos + 8] = ((int) 0x00 & 0xFF);
			data[pos + 9] = ((int) 0x00 & 0xFF);
			pos += 10;

			// record for sub record 0x0013
			data[pos + 0] = ((int) 0x13 & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0xee & 0xFF);
			data[pos + 3] = ((int) 0x1f & 0xFF);
			data[pos + 4] = ((int) 0x00 & 0xFF);
			data[pos + 5] = ((int) 0x00 & 0xFF);
			data[pos + 6] = ((int) 0x09 & 0xFF);
			data[pos + 7] = ((int) 0x00 & 0xFF);

			data[pos + 8] = ((int) 0x04 & 0xFF);
			data[pos + 9] = ((int) 0x00 & 0xFF);
			data[pos + 10] = ((int) 0x01 & 0xFF);
			data[pos + 11] = ((int) 0x03 & 0xFF);
			data[pos + 12] = ((int) 0x00 & 0xFF);
			data[pos + 13] = ((int) 0x00 & 0xFF);
			data[pos + 14] = ((int) 0x02 & 0xFF);
			data[pos + 15] = ((int) 0x00 & 0xFF);
			data[pos + 16] = ((int) 0x14 & 0xFF);
			data[pos + 17] = ((int) 0x00 & 0xFF);
			data[pos + 18] = ((int) 0x6c & 0xFF);
			data[pos + 19] = ((int) 0x00 & 0xFF);
			pos += 20;
			break;

		case 8:
			data[pos + 0] = ((int) 0x07 & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0x02 & 0xFF);
			data[pos + 3] = ((int) 0x00 & 0xFF);
			data[pos + 4] = ((int) 0xFF & 0xFF);
			data[pos + 5] = ((int) 0xFF & 0xFF);
			pos += 6;

			data[pos + 0] = ((int) 0x08 & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0x02 & 0xFF);
			data[pos + 3] = ((int) 0x00 & 0xFF);
			data[pos + 4] = ((int) 0x00 & 0xFF);
			data[pos + 5] = ((int) 0x00 & 0xFF);
			pos += 6;
			break;

		case 25:
			// 0d 00 16 00 Note Information
			data[pos + 0] = ((int) 0x0d & 0xFF);
			data[pos + 1] = ((int) 0x00 & 0xFF);
			data[pos + 2] = ((int) 0x16 & 0xFF);
			data[pos + 3] = ((int) 0x00 & 0xFF);
			for (int i = 0; i < 22; i++) {
				data[pos + 4 + i] = ((int) 0x00 & 0xFF);
			}
			pos += 26;
			break;

		default: /* do nothing */
		}
		// The 4 trailing zero bytes are always written, and every size above already includes
		// them.
		data[pos + 0] = ((int) 0x00 & 0xFF);
		data[pos + 1] = ((int) 0x00 & 0xFF);
		data[pos + 2] = ((int) 0x00 & 0xFF);
		data[pos + 3] = ((int) 0x00 & 0xFF);
		objRecord.setData(data);
		return objRecord;
	}

	/**
	 * Write all images as shapes to the sheet
	 * 
	 * @param sheet
	 *            containing the images
	 * @param shapeIdCount
	 *            number of shape ids that are used in the workbook
	 * @param spidMax
	 *            of a drawing group
	 * @param blipStoreList
	 *            list of the stored images
	 * @return returns the next free tagPosition in the sheet
	 */
	private int writeImageObjects(ExcelSheet sheet, int shapeIdCount,
			int spidMax, List blipStoreList) {

		// One calculator is shared by all images, and its log is collected once after the loop.
		CellSizeCalculator csc = new CellSizeCalculator();
		// insert drawing objects
		int tagPos = 0;
		for (int i = 0; i < sheet.ImageCount(); i++) {
			MsoDrawingRecord msoDrawRec = this.createObjectRecord(sheet
					.easy_getImageAt(i), sheet, shapeIdCount, spidMax,
					blipStoreList, csc);
			// The first image lets addDrawingRecord choose where drawing records start. Each later
			// image is inserted right after the previous image's object record.
			if (i == 0) {
				tagPos = sheet.biffList().addDrawingRecord(msoDrawRec);
			} else {
				sheet.biffList().insertElementAt(msoDrawRec, tagPos);
			}
			tagPos++;

			// Every drawing record is followed directly by its object record of type 8, so tagPos
			// moves past two records per image.
			ObjRecord objRecord = this.createPropertyRecord(shapeIdCount,
					(short) 8);
			// insert obj record for the image to sheet
			sheet.biffList().insertElementAt(objRecord, tagPos);
			tagPos++;
			// This only advances the local copy. The caller must account for the ids used by these
			// images itself.
			shapeIdCount++;
		}
		this.errorLog += csc.getLog();
		// If the sheet has no images, this returns 0.
		return tagPos;
	}

	/**
	 * Writes all charts of the worksheet as shapes, each followed by the
	 * records of the chart
	 * 
	 * @param worksheet
	 *            containing the charts
	 * @param doc
	 *            the ExcelDocument, containing the style
	 * @param workbook
	 *            the workbook being written
	 * @param shapeIdCount
	 *            number of shape ids that are used in the workbook
	 * @param spidMax
	 *            of a drawing group
	 * @param tagPosition
	 *            position to insert the first record
	 * @return returns the next free tagPosition in the sheet
	 */
	private int writeChartObjects(ExcelWorksheet worksheet, ExcelDocument doc,
			BiffWorkbook workbook, 
			int shapeIdCount, int spidMax, int tagPosition) {

		CellSizeCalculator csc = new CellSizeCalculator();
		for (int i = 0; i < worksheet.ChartCount(); i++) {
			ExcelChart chart = worksheet.easy_getChartAt(i);

			// write MsoDrawingRecord for this chart
			MsoDrawingRecord msoRecord = this.createObjectRecord(chart,
					worksheet, shapeIdCount, spidMax, null, csc);
			// If the sheet has no records of type 236 yet, addDrawingRecord picks the position.
			// Otherwise the given tagPosition is used as it stands.
			if (worksheet.biffList().findRecords(236).size() == 0)
				tagPosition = worksheet.biffList()
						.addDrawingRecord(msoRecord);
			else
				worksheet.biffList().insertElementAt(msoRecord, tagPosition);
			tagPosition++;
			// Charts use object type 5, which produces the 26-byte object record.
			ObjRecord objRecord = this.createPropertyRecord(shapeIdCount,
					(short) 5);
			worksheet.biffList().insertElementAt(objRecord, tagPosition);
			tagPosition++;

			// temporary makes a chart sheet out of the chart
			ExcelChartSheet cs = new ExcelChartSheet();
			// Records 160 and 574 are removed from the temporary chart sheet, so they are never
			// copied into the worksheet.
			cs.biffList()
					.removeElement(
							cs.biffList().findRecord(160));
			cs.easy_setExcelChart(chart);

			int rangePos = cs.biffList()
					.indexOfRecord(574);
			if (rangePos >= 0)
				cs.biffList().removeElementAt(rangePos);
			
			// write the chart records
			ChartBiffWriter writer = new ChartBiffWriter();

			// The true argument is passed to the chart writer for every chart written here.
			writer.writeChartSheet(cs, doc, workbook, true, doc.getTheme());

			// insert the chart to the correct tagPosition in the sheet list
			worksheet.biffList().addAll(tagPosition,
					cs.biffList());
			tagPosition += cs.biffList().size();

			shapeIdCount++;
		}
		this.errorLog += csc.getLog();
		return tagPosition;
	}

}
