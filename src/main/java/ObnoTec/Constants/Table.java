/*
 * Integer limits for sheet size, column width and row height, plus codes for where a search looks.
 */
package ObnoTec.Constants;

/**
 * <code>Table</code> is a class containing constants used for tables.
 */
public class Table
{

    public static final int MAX_ROWS_OFFICE_97_2003 = 65536;
    public static final int MAX_COLUMNS_OFFICE_97_2003 = 256;

    /**
     * 1048576 is 2^20 rows and 16384 is 2^14 columns.
     */
    public static final int MAX_ROWS = 1048576;
    public static final int MAX_COLUMNS = 16384;
    public static final int MAX_COLUMN_WIDTH = 1792;
    public static final int MAX_ROW_HEIGHT = 546;

    public static final int LOOK_IN_FORMULAS = 0;
    public static final int LOOK_IN_VALUES = 1;
    public static final int LOOK_IN_COMMENTS = 2;
}
