/*
 * Keeps a sheet whose content is not interpreted: PopulateSheet only empties lBIFFList, and Clone
 * copies the same record objects into a new sheet along with selection, protection, visibility,
 * sheet entry, zoom and tab color.
 */
package ObnoTec;

import ObnoTec.biff.BiffRecord;
import ObnoTec.biff.RecordList;

/**
 * Stores unknown worksheets 
 */
public class UnknownSheet extends ExcelSheet
{
	protected void PopulateSheet()
	{
		lBIFFList.clear();
	}

	public ExcelSheet Clone() 
	{
		UnknownSheet de = new UnknownSheet();
		de.biffList().clear();
		{
			RecordList rs = biffList();
			int count = rs.size();
			for (int i = 0; i < count; i++) 
			{
				BiffRecord br = (BiffRecord)(rs.elementAt(i));
				de.biffList().addElement(br);
			}
		}
		de.setSheetSelected(IsSheetSelected());
		de.setSheetProtected(IsSheetProtected());				
		de.setHidden(IsHidden());
		de.setBOUNDSHEET(getBOUNDSHEET());
		de.setZoom(getZoom());
		// An explicit tab color is copied in preference to a theme color.
		if (getTabColor() != null)
		{
			de.setTabColor(getTabColor());
		}
		else if (getTabThemeColor() != null)
		{
			de.setTabColor(getTabThemeColor());
		}
		return de;
	}	
}
