package ObnoTec.Constants;

/**
 * Alignment specifies how cells in Excel spreadsheet should be aligned or position it text on the screen.
 * 
 */
public class Alignment {

	/**
	 * General vertical alignment.
	 */
	public final static java.lang.String ALIGNMENT_GENERAL = "general"; //$NON-NLS-1$

	/**
	 * Centered horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_CENTER = "center"; //$NON-NLS-1$

	/**
	 * Left horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_LEFT = "left"; //$NON-NLS-1$

	/**
	 * Right horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_RIGHT = "right"; //$NON-NLS-1$

	/**
	 * Fill repetitively horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_FILL = "fill"; //$NON-NLS-1$

	/**
	 * Justify vertical and horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_JUSTIFY = "justify"; //$NON-NLS-1$

	/**
	 * Center across selection vertical and horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_CENTER_ACROSS_SELECTION = "center across selection"; //$NON-NLS-1$

	/**
	 * Distributed vertical and horizontal alignment.
	 */
	public final static java.lang.String ALIGNMENT_DISTRIBUTED = "distributed"; //$NON-NLS-1$

	/**
	 * Top vertical alignment.
	 */
	public final static java.lang.String ALIGNMENT_TOP = "top"; //$NON-NLS-1$

	/**
	 * Middle vertical alignment.
	 */
	public final static java.lang.String ALIGNMENT_MIDDLE = "middle"; //$NON-NLS-1$

	/**
	 * Bottom vertical alignment.
	 */
	public final static java.lang.String ALIGNMENT_BOTTOM = "bottom"; //$NON-NLS-1$

	/**
	 * Specifies the direction of the text of the cells, specifically context determines directionality.
	 */
	public final static int TEXT_DIRECTION_CONTEXT = 0;

	/**
	 * Specifies the direction of the text of the cells, specifically left-to-right (LTR) directionality.
	 */
	public final static int TEXT_DIRECTION_LEFT_TO_RIGHT = 1;

	/**
	 * Specifies the direction of the text of the cells, specifically right-to-left (RTL) directionality.
	 */
	public final static int TEXT_DIRECTION_RIGHT_TO_LEFT = 2;

}
