package ObnoTec.styles2;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelOptions;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.records.Dimension2;
import ObnoTec.records.PageMargins;
import ObnoTec.records.PrintOptionsRecord;
import ObnoTec.records.SheetDataRecord;
import ObnoTec.records.SheetPrintRecord;
import ObnoTec.records.SheetFormatPropertiesRecord;
import ObnoTec.records.SheetPropertiesRecord;
import ObnoTec.records.SheetProtection;
import ObnoTec.records.SheetView;
import ObnoTec.records.SheetViews;
import ObnoTec.records.SheetViewsEnd;
import ObnoTec.records.SheetViewEnd;
import ObnoTec.records.Worksheet;
import ObnoTec.records.WorksheetEnd;
import ObnoTec.biff.BiffSheet;
import java.io.FileOutputStream;

public class BiffWorksheetLoader extends BiffSheet
{
	private String errors = "";
	private String warnings = "";
	
	public String getErrors()
	{
		return errors;
	}
	
	private void addError(String error)
	{
	    // Each message ends with "\n\r"; the string stays empty when nothing was reported.
	    errors = errors + error + "\n\r";
	    if(ExcelOptions.DisplayErrors())
	        System.out.println("ERROR : " + error);
	}
	
	public String getWarnings()
	{
		return warnings;
	}

	private void addWarning(String warning)
	{
		if(ExcelOptions.DisplayErrors())
		    System.out.println("WARNING : " + warning);
		warnings = warnings + warning + "\n\r";
	}
	
	private ExcelDocument document;
	private ExcelWorksheet worksheet;
	private ExcelTable table;
	XmlWriter xmlWriter;
	int row;
	int column;
	int rowCount = 0;
	int columnCount = 0;
	int recordCount = 0;
	
	/**
	 * Records are written in list order, so Worksheet must stay first, WorksheetEnd last, and
	 * SheetView between SheetViews and SheetViewsEnd.
	 */
	@Override
	protected void PopulateSheet()
	{	  
		// Worksheet
		lBIFFList.addElement(new Worksheet(true)); // first tag
		// SheetPropertiesRecord
		lBIFFList.addElement(new SheetPropertiesRecord(true));
		// Dimensions
		lBIFFList.addElement(new Dimension2(true));
		// SheetViews
		lBIFFList.addElement(new SheetViews(true));
		//SheetView
		lBIFFList.addElement(new SheetView(true));
		// SheetViewEnd
		lBIFFList.addElement(new SheetViewEnd(true));
		// SheetViewsEnd
		lBIFFList.addElement(new SheetViewsEnd(true));
		//SheetFormatPropertiesRecord
		lBIFFList.addElement(new SheetFormatPropertiesRecord(true));
		// Sheetdata
		lBIFFList.addElement(new SheetDataRecord(true));
		// SheetPrintRecord
		lBIFFList.addElement(new SheetPrintRecord(true));
		//SheetProtection
		lBIFFList.addElement(new SheetProtection(true));
		// PrintOptionsRecord
		lBIFFList.addElement(new PrintOptionsRecord(true));
		//PageMargins
		lBIFFList.addElement(new PageMargins(true));
		// Worksheet End
		lBIFFList.addElement(new WorksheetEnd(true));
	}
	
	public int getRecordCount()
	{
		return recordCount; 
	}
	
	public boolean writeSheet(String docPath, String fileName, ExcelDocument document2,ExcelWorksheet worksheet2, BiffContext ctx, int shId, int shPos, SharedStringTable ss, StyleSheetReader st,int protectionLevel, int useroptions, int EWP, boolean asBin)
	{
		document = document2;
		worksheet = worksheet2;
		FileOutputStream fos = null;
		String sheetPath = "";
		boolean bRet;
		try{
			table = worksheet.easy_getExcelTable();
			rowCount = table.RowCount();
			// 1048576 rows and 16384 columns are the xlsx worksheet limits; a larger table is cut
			// down through its own setters, with a warning.
			if (rowCount > 1048576) {
				addWarning("Maximum number of rows (1048576) exceeded! The extra rows will be removed.");
				table.setRowCount(1048576);
			}
			columnCount = table.ColumnCount();
			if (columnCount > 16384) {
				addWarning("Maximum number of columns (16384) exceeded! The extra columns will be removed.");
				table.setColumnCount(16384);
			}
			// No separator is added after fileName: docPath "out/", fileName "x", shId 2 and asBin
			// true give "out/xsheet2.bin".
			sheetPath = docPath + fileName + "sheet" + shId + ((asBin) ? ".bin" : ".xml");
			fos = new FileOutputStream(sheetPath);
			// The binary writer takes ctx but no style sheet reader; the XML writer takes st
			// instead.
			if(asBin)
				bRet = writeSheetXml(fos, true, docPath, fileName, worksheet2, ctx,shId,shPos,ss,protectionLevel, useroptions, EWP);
			else
				bRet = writeSheetXml(fos, true, docPath, fileName, worksheet2, shId,shPos,ss,st, protectionLevel, useroptions, EWP);
			return bRet;
		}catch(Exception e){
			ObnoTec.Util.Errors.ErrorReporter.report(e);
			return false;
		}
		finally{
		    // Close failures are ignored so they never replace the result already returned.
		    if (fos != null)
		        try {
		            fos.close();
		        }
		        catch (Exception e) {
		        }
		}
	}
	
}
