/*
 * Builds a fixed set of shared ExcelStyle objects for header, footer and data cells, and defines
 * int autoformat codes from 0 to 48. The static block calls initStyles once, when the class is
 * first initialised. initStyles fills every style field except STYLE_DEFAULT, which its own
 * initialiser sets first because static initialisers run in the order written. The style fields
 * are public, static and not final, so any code may replace one or change its settings, and the
 * change is seen by every other user of that object. The int codes are compile-time constants, so
 * reading them neither initialises the class nor builds the styles.
 */
package ObnoTec.Constants;

import ObnoTec.ExcelStyle;

import java.awt.Color;

public class Styles
{
    /**
     * A plain new ExcelStyle with nothing set, and the only style not built inside initStyles.
     */
    public static ExcelStyle STYLE_DEFAULT = new ExcelStyle();
    public static ExcelStyle STYLE_SIMPLE_HEADER;
    public static ExcelStyle STYLE_SIMPLE_FOOTER;
    public static ExcelStyle STYLE_CLASSIC1_HEADER;
    public static ExcelStyle STYLE_CLASSIC2_HEADER;
    public static ExcelStyle STYLE_CLASSIC3_HEADER;
    public static ExcelStyle STYLE_CLASSIC3_FOOTER;
    public static ExcelStyle STYLE_ACCOUNTING2_HEADER;
    public static ExcelStyle STYLE_ACCOUNTING2_FOOTER;
    public static ExcelStyle STYLE_LIST2_HEADER;
    public static ExcelStyle STYLE_LIST2_FOOTER;
    public static ExcelStyle STYLE_OBNOTEC1_HEADER;
    public static ExcelStyle STYLE_OBNOTEC1_FOOTER;
    public static ExcelStyle STYLE_OBNOTEC2_HEADER;
    public static ExcelStyle STYLE_OBNOTEC2_FOOTER;
    public static ExcelStyle STYLE_OBNOTEC_DATA;


    /**
     * The JVM runs class initialisation once and holds other threads until it ends, so code that
     * reads a style field sees it already filled in.
     */
    static
    {
        initStyles();
    }


    /**
     * Each style starts as a new ExcelStyle and changes only through the setters called on it, so
     * any setting left out keeps ExcelStyle's own default. Colour locals such as purple are shared
     * by several styles, which is harmless because java.awt.Color is immutable.
     */
    private static void initStyles()
    {
        // colors
        Color purple = new Color(128, 0, 128);

        // SIMPLE_HEADER
        STYLE_SIMPLE_HEADER = new ExcelStyle();
        STYLE_SIMPLE_HEADER.setBold(true);
        STYLE_SIMPLE_HEADER.setHorizontalAlignment("center");
        STYLE_SIMPLE_HEADER.setBorderStyles(2, 1, 0, 0);

        // SIMPLE_FOOTER
        STYLE_SIMPLE_FOOTER = new ExcelStyle();
        // Reverses the header's first two border values, so 2, 1 becomes 1, 2, while the last two
        // stay 0.
        STYLE_SIMPLE_FOOTER.setBorderStyles(1, 2, 0, 0);

        // CLASSIC1_HEADER
        STYLE_CLASSIC1_HEADER = new ExcelStyle();
        // Same as STYLE_SIMPLE_HEADER except italic instead of bold, with the same centre
        // alignment and border values 2, 1, 0, 0.
        STYLE_CLASSIC1_HEADER.setItalic(true);
        STYLE_CLASSIC1_HEADER.setHorizontalAlignment("center");
        STYLE_CLASSIC1_HEADER.setBorderStyles(2, 1, 0, 0);

        // CLASSIC2_HEADER
        STYLE_CLASSIC2_HEADER = new ExcelStyle();
        // White size 9 text on the purple fill, aligned right.
        STYLE_CLASSIC2_HEADER.setForeground(Color.white);
        STYLE_CLASSIC2_HEADER.setFontSize(9);
        STYLE_CLASSIC2_HEADER.setBackground(purple);
        STYLE_CLASSIC2_HEADER.setHorizontalAlignment("right");
        STYLE_CLASSIC2_HEADER.setBorderStyles(2, 1, 0, 0);

        // CLASSIC3_HEADER
        STYLE_CLASSIC3_HEADER = new ExcelStyle("Arial", 9, true, true, Color.white, new Color(0, 0, 128));
        // Built with the six-argument constructor instead of setters, then given the same right
        // alignment and border values as STYLE_CLASSIC2_HEADER.
        STYLE_CLASSIC3_HEADER.setHorizontalAlignment("right");
        STYLE_CLASSIC3_HEADER.setBorderStyles(2, 1, 0, 0);

        // CLASSIC3_FOOTER
        STYLE_CLASSIC3_FOOTER = new ExcelStyle();
        // The text colour (0, 0, 128) is a separate Color object from the header's fill above.
        // Color.equals compares the components, so the two still test equal.
        STYLE_CLASSIC3_FOOTER.setForeground(new Color(0, 0, 128));
        // Both of the first two border values are 2, unlike the reversed pairs in the other
        // footers.
        STYLE_CLASSIC3_FOOTER.setBorderStyles(2, 2, 0, 0);


        // ***** ACCOUNTING *****
        // ACCOUNTING2_HEADER
        STYLE_ACCOUNTING2_HEADER = new ExcelStyle();
        STYLE_ACCOUNTING2_HEADER.setHorizontalAlignment("right");
        // Uses 5 where SIMPLE_HEADER uses 2. Top and bottom border colours are then set to purple.
        STYLE_ACCOUNTING2_HEADER.setBorderStyles(5, 1, 0, 0);
        STYLE_ACCOUNTING2_HEADER.setBottomColor_Border(purple);
        STYLE_ACCOUNTING2_HEADER.setTopColor_Border(purple);

        // ACCOUNTING2_FOOTER
        STYLE_ACCOUNTING2_FOOTER = new ExcelStyle();
        STYLE_ACCOUNTING2_FOOTER.setBorderStyles(1, 5, 0, 0);
        STYLE_ACCOUNTING2_FOOTER.setBottomColor_Border(purple);
        STYLE_ACCOUNTING2_FOOTER.setTopColor_Border(purple);
        // Accounting number format with four sections split by semicolons, which spreadsheet
        // number formats apply in order to positive numbers, negative numbers, zero and text. The
        // escaped quotes keep the dash as literal text inside the Java string.
        STYLE_ACCOUNTING2_FOOTER.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");

        // ***** LIST 2 *****
        Color darkGrey = new Color(128, 128, 128);
        // LIST2_HEADER
        STYLE_LIST2_HEADER = new ExcelStyle();
        STYLE_LIST2_HEADER.setHorizontalAlignment("center");
        STYLE_LIST2_HEADER.setBold(true);
        STYLE_LIST2_HEADER.setForeground(Color.white);
        // Only the top border is set, through the single-side setter rather than setBorderStyles.
        STYLE_LIST2_HEADER.setTopStyle_Border(5);
        STYLE_LIST2_HEADER.setTopColor_Border(darkGrey);
        STYLE_LIST2_HEADER.setBackground(new Color(10, 117, 114));

        // LIST2_FOOTER
        STYLE_LIST2_FOOTER = new ExcelStyle();
        STYLE_LIST2_FOOTER.setBorderStyles(1, 5, 0, 0);
        // Dark grey for the first two positions and black for the last two.
        STYLE_LIST2_FOOTER.setBorderColors(darkGrey, darkGrey, Color.black, Color.black);
        STYLE_LIST2_FOOTER.setBackground(new Color(255, 255, 254));

        // ***** ObnoTec *****
        // ObnoTec1
        Color darkBlue = new Color(164, 190, 196);
        Color lightGreen = new Color(245, 255, 229);
        // ObnoTec1_HEADER
        STYLE_OBNOTEC1_HEADER = new ExcelStyle();
        STYLE_OBNOTEC1_HEADER.setBold(true);
        // The header and footer share darkBlue, as the fill here and as the footer's bottom border
        // colour below.
        STYLE_OBNOTEC1_HEADER.setBackground(darkBlue);
        // ObnoTec1_FOOTER
        STYLE_OBNOTEC1_FOOTER = new ExcelStyle();
        STYLE_OBNOTEC1_FOOTER.setBackground(lightGreen);
        STYLE_OBNOTEC1_FOOTER.setBottomStyle_Border(2);
        STYLE_OBNOTEC1_FOOTER.setBottomColor_Border(darkBlue);
        // ObnoTec_DATA
        STYLE_OBNOTEC_DATA = new ExcelStyle();
        // Same lightGreen fill as STYLE_OBNOTEC1_FOOTER but with no border, so data cells differ
        // from the footer only by its bottom border.
        STYLE_OBNOTEC_DATA.setBackground(lightGreen);

        // ObnoTec2
        Color darkBlue2 = new Color(171, 205, 220);
        Color lightBlue2 = new Color(234, 240, 240);
        // ObnoTec2_HEADER
        STYLE_OBNOTEC2_HEADER = new ExcelStyle();
        // Follows the ObnoTec1 pattern with darkBlue2 and lightBlue2, and adds white text to the
        // header.
        STYLE_OBNOTEC2_HEADER.setBold(true);
        STYLE_OBNOTEC2_HEADER.setForeground(Color.white);
        STYLE_OBNOTEC2_HEADER.setBackground(darkBlue2);
        // ObnoTec2_FOOTER
        STYLE_OBNOTEC2_FOOTER = new ExcelStyle();
        STYLE_OBNOTEC2_FOOTER.setBackground(lightBlue2);
        STYLE_OBNOTEC2_FOOTER.setBottomStyle_Border(2);
        STYLE_OBNOTEC2_FOOTER.setBottomColor_Border(darkBlue2);
    }


    /**
     * Auto Format None
     */
    public final static int AUTOFORMAT_NONE = 0;
    /**
     * Codes run without gaps. Each look type takes a base code, followed by its SUBTOTAL code one
     * higher. CLASSIC1, ACCOUNTING1, COLORFUL2, COLORFUL3 and 3D_EFFECTS1 also add RIGHT_TOTAL and
     * TOTALS; for example, CLASSIC1 spans 3 to CLASSIC1_TOTALS at 6.
     */
    public final static int AUTOFORMAT_SIMPLE = 1;
    public final static int AUTOFORMAT_SIMPLE_SUBTOTAL = 2;
    public final static int AUTOFORMAT_CLASSIC1 = 3;
    public final static int AUTOFORMAT_CLASSIC1_SUBTOTAL = 4;
    public final static int AUTOFORMAT_CLASSIC1_RIGHT_TOTAL = 5;
    public final static int AUTOFORMAT_CLASSIC1_TOTALS = 6;
    public final static int AUTOFORMAT_CLASSIC2 = 7;
    public final static int AUTOFORMAT_CLASSIC2_SUBTOTAL = 8;
    public final static int AUTOFORMAT_CLASSIC3 = 9;
    public final static int AUTOFORMAT_CLASSIC3_SUBTOTAL = 10;
    public final static int AUTOFORMAT_ACCOUNTING1 = 11;
    public final static int AUTOFORMAT_ACCOUNTING1_SUBTOTAL = 12;
    public final static int AUTOFORMAT_ACCOUNTING1_RIGHT_TOTAL = 13;
    public final static int AUTOFORMAT_ACCOUNTING1_TOTALS = 14;
    public final static int AUTOFORMAT_ACCOUNTING2 = 15;
    public final static int AUTOFORMAT_ACCOUNTING2_SUBTOTAL = 16;
    public final static int AUTOFORMAT_ACCOUNTING3 = 17;
    public final static int AUTOFORMAT_ACCOUNTING3_SUBTOTAL = 18;
    public final static int AUTOFORMAT_ACCOUNTING4 = 19;
    public final static int AUTOFORMAT_ACCOUNTING4_SUBTOTAL = 20;
    public final static int AUTOFORMAT_COLORFUL1 = 21;
    public final static int AUTOFORMAT_COLORFUL1_SUBTOTAL = 22;
    public final static int AUTOFORMAT_COLORFUL2 = 23;
    public final static int AUTOFORMAT_COLORFUL2_SUBTOTAL = 24;
    public final static int AUTOFORMAT_COLORFUL2_RIGHT_TOTAL = 25;
    public final static int AUTOFORMAT_COLORFUL2_TOTALS = 26;
    public final static int AUTOFORMAT_COLORFUL3 = 27;
    public final static int AUTOFORMAT_COLORFUL3_SUBTOTAL = 28;
    public final static int AUTOFORMAT_COLORFUL3_RIGHT_TOTAL = 29;
    public final static int AUTOFORMAT_COLORFUL3_TOTALS = 30;
    public final static int AUTOFORMAT_LIST1 = 31;
    public final static int AUTOFORMAT_LIST1_SUBTOTAL = 32;
    public final static int AUTOFORMAT_LIST2 = 33;
    public final static int AUTOFORMAT_LIST2_SUBTOTAL = 34;
    public final static int AUTOFORMAT_LIST3 = 35;
    public final static int AUTOFORMAT_LIST3_SUBTOTAL = 36;
    public final static int AUTOFORMAT_3D_EFFECTS1 = 37;
    public final static int AUTOFORMAT_3D_EFFECTS1_SUBTOTAL = 38;
    public final static int AUTOFORMAT_3D_EFFECTS1_RIGHT_TOTAL = 39;
    public final static int AUTOFORMAT_3D_EFFECTS1_TOTALS = 40;
    public final static int AUTOFORMAT_3D_EFFECTS2 = 41;
    public final static int AUTOFORMAT_3D_EFFECTS2_SUBTOTAL = 42;
    public final static int AUTOFORMAT_OBNOTEC1 = 43;
    public final static int AUTOFORMAT_OBNOTEC1_SUBTOTAL = 44;
    public final static int AUTOFORMAT_OBNOTEC2 = 45;
    public final static int AUTOFORMAT_OBNOTEC2_SUBTOTAL = 46;
    public final static int AUTOFORMAT_OBNOTEC3 = 47;
    /**
     * OBNOTEC3_SUBTOTAL at 48 is the highest code. A code appended after it leaves every existing
     * number unchanged.
     */
    public final static int AUTOFORMAT_OBNOTEC3_SUBTOTAL = 48;
}
