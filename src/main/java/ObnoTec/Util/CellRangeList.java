package ObnoTec.Util;

import ObnoTec.Formula;
import ObnoTec.Util.Conversion.HtmlTextParser;

/**
 * Class representing a range list
 * 
 * 
 */
public class CellRangeList
{
	/** The ranges. */
	private List ranges = new List();

	/**
	 * Size.
	 * 
	 * @return the number of ranges
	 */
	public int size()
	{
		return ranges.size();
	}

	/**
	 * Gets the the first row of the specified range.
	 * 
	 * @param iRange
	 * 			  the range index
	 * @return the first row, or -1 for an invalid index
	 */
	public int getStartRow(int iRange)
	{
		// Each entry is {start column, start row, end column, end row}; an out-of-range index
		// returns -1 instead of throwing.
		if (size() >= 1 && iRange < size() && iRange >= 0)
			return ((int[]) ranges.elementAt(iRange))[1];
		else
			return -1;
	}

	/**
	 * Gets the the last row of the specified range.
	 * 
	 * @param iRange
	 * 			  the range index
	 * @return the last row
	 */
	public int getEndRow(int iRange)
	{
		if (size() >= 1 && iRange < size() && iRange >= 0)
			return ((int[]) ranges.elementAt(iRange))[3];
		else
			return -1;
	}

	/**
	 * Gets the the first column of the specified range.
	 * 
	 * @param iRange
	 * 			  the range index
	 * @return the int
	 */
	public int getStartColumn(int iRange)
	{
		if (size() >= 1 && iRange < size() && iRange >= 0)
			return ((int[]) ranges.elementAt(iRange))[0];
		else
			return -1;
	}

	/**
	 * Gets the the last column of the specified range
	 * 
	 * @param iRange
	 * 			  the range index
	 * @return the int
	 */
	public int getEndColumn(int iRange)
	{
		if (size() >= 1 && iRange < size() && iRange >= 0)
			return ((int[]) ranges.elementAt(iRange))[2];
		else
			return -1;
	}

	/**
	 * Remove range.
	 * 
	 * @param iRange
	 *          the range
	 */
	public void removeRange(int iRange)
	{
		if (size() >= 1 && iRange < size() && iRange >= 0)
			ranges.removeElementAt(iRange);
	}

	/**
	 * Adds the range.
	 * 
	 * @param iStartColumn
	 *            the column start
	 * @param iStartRow
	 *            the row start
	 * @param iEndColumn
	 *            the column end
	 * @param iEndRow
	 *            the row end
	 */
	public void addRange(int iStartColumn, int iStartRow, int iEndColumn, int iEndRow)
	{
		int[] oRange = new int[4];
		oRange[0] = iStartColumn;
		oRange[1] = iStartRow;
		oRange[2] = iEndColumn;
		oRange[3] = iEndRow;

		ranges.addElement(oRange);
	}

    /**
     * Gets the specified range in A1 notation.
     * 
     * @param iIndex
     *            the range index
     * @return the range as text
     */
    public String getRangeAsString(int iIndex)
    {
        int[] iRange = (int[]) ranges.elementAt(iIndex);
        // This reads slot 1 as the column and slot 0 as the row, the reverse of the order that
        // addRange stores them in.
        return Formula.getLettersFromColumnNumber(iRange[1] + 1) + HtmlTextParser.intToString(iRange[0] + 1)
            + ":" + Formula.getLettersFromColumnNumber(iRange[3] + 1) + HtmlTextParser.intToString(iRange[2] + 1);
    }

	/**
	 * Gets the bounds of the specified range.
	 * 
	 * @param iIdx
	 *            the range index
	 * @return the range bounds, or an empty array for an invalid index
	 */
	public int[] getRange(int iIdx)
	{
		// An invalid index returns a new all-zero array; a valid index returns the stored array
		// itself, so changes to it change the list.
		if (iIdx < 0 || size() <= 0)
			return new int[4];

		if (iIdx < size())
			return (int[])ranges.elementAt(iIdx);
		
		return new int[4];
	}

}
