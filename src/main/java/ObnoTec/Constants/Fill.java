package ObnoTec.Constants;

/**
 *
 *
 * This class defines constants used by gradient fill.
 * 
 */
public class Fill
{
    /**
     * No gradient defined.
     */
    public static final int GRADIENT_NONE = 0;

    /**
     * Goes from top to bottom using border1 and border2.
     */
    public static final int GRADIENT_HORIZONTAL_TOP_TO_BOTTOM = 1;

    /**
     * Goes from bottom to top using border1 and border2.
     */
    public static final int GRADIENT_HORIZONTAL_BOTTOM_TO_TOP = 2;

    /**
     * Goes from horizontal edges to horizontal center using border1 and border2.
     */
    public static final int GRADIENT_HORIZONTAL_EDGES_TO_CENTER = 3;

    /**
     * Goes from left to right using border1 and border2.
     */
    public static final int GRADIENT_VERTICAL_LEFT_TO_RIGHT = 4;

    /**
     * Goes from right to left using border1 and border2.
     */
    public static final int GRADIENT_VERTICAL_RIGHT_TO_LEFT = 5;

    /**
     * Goes from vertical edges to vertical center using border1 and border2.
     */
    public static final int GRADIENT_VERTICAL_EDGES_TO_CENTER = 6;

    /**
     * Goes from upper left corner to bottom right corner in diagonal up mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_UP_UPPER_LEFT_TO_BOTTOM_RIGHT = 7;

    /**
     * Goes from bottom right corner to upper left corner in diagonal up mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_UP_BOTTOM_RIGHT_TO_UPPER_LEFT = 8;

    /**
     * Goes from corners to center in diagonal up mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_UP_CORNERS_TO_CENTER = 9;

    /**
     * Goes from upper right corner to bottom left corner in diagonal down mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_DOWN_UPPER_RIGHT_TO_BOTTOM_LEFT = 10;

    /**
     * Goes from bottom left corner to upper right corner in diagonal down mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_DOWN_BOTTOM_LEFT_TO_UPPER_RIGHT = 11;

    /**
     * Goes from corners to center in diagonal down mode, using border1 and border2.
     */
    public static final int GRADIENT_DIAGONAL_DOWN_CORNERS_TO_CENTER = 12;

    /**
     * Goes from the upper left corner, using border1 and border2.
     */
    public static final int GRADIENT_FROM_UPPER_LEFT_CORNER = 13;

    /**
     * Goes from the upper right corner, using border1 and border2.
     */
    public static final int GRADIENT_FROM_UPPER_RIGHT_CORNER = 14;
    
    /**
     * Goes from the bottom left corner, using border1 and border2.
     */
    public static final int GRADIENT_FROM_BOTTOM_LEFT_CORNER = 15;

    /**
     * Goes from the bottom right corner, using border1 and border2.
     */
    public static final int GRADIENT_FROM_BOTTOM_RIGHT_CORNER = 16;

    /**
     * Goes from the center, using border1 and border2.
     */
    public static final int GRADIENT_FROM_CENTER = 17;
}
