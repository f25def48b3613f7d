package ObnoTec.Constants;

/**
 * Groups constants for Excel sheets.
 * 
 */
public class DataGroup {

	/**
	 * Group By Rows button.
	 */
	public static final int GROUP_BY_ROWS = 0;

	/**
	 * Group By Columns button.
	 */
	public static final int GROUP_BY_COLUMNS = 1;
}
