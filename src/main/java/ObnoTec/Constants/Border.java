package ObnoTec.Constants;

/**
 * Border specifies line styles for cell borders Excel spreadsheets.
 */
public class Border {

	/**
	 * No border.
	 */
	public final static int BORDER_NONE = 0;

	/**
	 * Thin line.
	 */
	public final static int BORDER_THIN = 1;

	/**
	 * Medium line.
	 */
	public final static int BORDER_MEDIUM = 2;

	/**
	 * Dashed line.
	 */
	public final static int BORDER_DASHED = 3;

	/**
	 * Dotted line.
	 */
	public final static int BORDER_DOTTED = 4;

	/**
	 * Thick line.
	 */
	public final static int BORDER_THICK = 5;

	/**
	 * Double lines.
	 */
	public final static int BORDER_DOUBLE = 6;

	/**
	 * Hairline.
	 */
	public final static int BORDER_HAIR = 7;

	/**
	 * Medium dashed line.
	 */
	public final static int BORDER_MEDIUM_DASHED = 8;

	/**
	 * Dash dot line.
	 */
	public final static int BORDER_DASH_DOT = 9;

	/**
	 * Medium dash dot line.
	 */
	public final static int BORDER_MEDIUM_DASH_DOT = 10;

	/**
	 * Dash dot dot line.
	 */
	public final static int BORDER_DASH_DOT_DOT = 11;

	/**
	 * Medium dash dot dot line.
	 */
	public final static int BORDER_MEDIUM_DASH_DOT_DOT = 12;

	/**
	 * Slanted dash dot line.
	 */
	public final static int BORDER_SLANTED_DASH_DOT = 13;
}
