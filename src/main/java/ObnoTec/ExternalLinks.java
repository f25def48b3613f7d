package ObnoTec;

import ObnoTec.Util.List;
import ObnoTec.formula.CellRange;

/**
 * Keeps one entry per linked workbook, each an Object[] pair of the link name exactly as given and
 * the ExcelDocument loaded from it.
 */
public class ExternalLinks
{
	private List entries;
	private String currentLocation;

	public ExternalLinks()
	{
		this.entries = new List();
		this.currentLocation = "";
	}
	
	public void addLink(String fileName)
	{
		// Duplicate names are ignored, so a workbook is loaded at most once; the match is exact
		// and case-sensitive.
		if (getIndexOf(fileName) == -1)
		{
			// loading the linked workbook may change these limits, so they are restored afterwards
			int rowsMax = CellRange.MAX_ROWS;
			int colsMax = CellRange.MAX_COLUMNS;
			ExcelDocument xd = new ExcelDocument();
			try
			{
				// Names may carry surrounding brackets, e.g. "[Book1.xlsx]"; the brackets are
				// stripped before loading. Any other extension loads nothing and stores an empty
				// document. A name without a folder is opened in the current location.
				String path = fileName.replaceAll("\\[", "").replaceAll("\\]", "");
				if (new java.io.File(path).getParent() == null)
				{
					path = currentLocation + path;
				}
				if (fileName.endsWith(".xls]") || fileName.endsWith(".xls"))
				{
					xd.easy_LoadXLSFile(path);
				}
				else if (fileName.endsWith(".xlsx]") || fileName.endsWith(".xlsx"))
				{
					xd.easy_LoadXLSXFile(path);
				}
				else if (fileName.endsWith(".xlsb]") || fileName.endsWith(".xlsb"))
				{
					xd.easy_LoadXLSBFile(path);
				}
			}
			catch (Exception ex)
			{
				if (ExcelOptions.DisplayErrors())
				{
					System.out.println(ex.getMessage());			
				}
			}
			// The entry is stored even when loading threw, so a failed link still occupies an
			// index and returns a document.
			entries.addElement(new Object[]{fileName, xd});
			CellRange.MAX_ROWS = rowsMax;
			CellRange.MAX_COLUMNS = colsMax;
		}
	}
	
	public String getLinkAt(int position)
	{
		return (String)((Object[])entries.elementAt(position))[0];
	}	
	
	public int getIndexOf(String fileName)
	{
		int n = Count();
		for (int i = 0; i < n; i++)
		{
			// Indices follow insertion order, since entries are only appended or replaced in
			// place.
			if (((Object[])(entries.elementAt(i)))[0].equals(fileName))
			{
				return i;
			}
		}
		return -1;
	}
	
	public ExcelDocument getExcelDocument(String fileName)
	{
		int idx = getIndexOf(fileName);
		if (idx != -1)
		{
			return (ExcelDocument)((Object[])(entries.elementAt(idx)))[1];
		}
		return null;
	}	

	/**
	 * Does nothing for a name that was never added; it replaces an existing entry only.
	 */
	protected void setExcelDocument(String fileName, ExcelDocument xd)
	{
		int idx = getIndexOf(fileName);
		if (idx != -1)
		{
			entries.setElementAt(new Object[]{fileName, xd}, idx);
		}
	}	
	
	public int Count()
	{
		return entries.size();
	}

	/**
	 * Sets the folder, ending in a separator, in which links named without a folder are opened:
	 * that of the workbook the links belong to.
	 */
	protected void setCurrentLocation(String currentLocation)
	{
		this.currentLocation = currentLocation;
	}
}
