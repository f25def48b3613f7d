/*
 * Holds the drawing settings for one shape: which outline it takes, given as a string identifier,
 * whether it is mirrored vertically or horizontally, and a whole-number rotation. The public
 * string constants supply the identifiers a caller can pass to setGeometricalShape. The four
 * private fields keep the current state: each setter overwrites one field and each getter reads it
 * back unchanged. A new instance starts as a rectangle, unflipped, at rotation 0. No method checks
 * or converts its input, and the fields can be set or read in any order.
 */
package ObnoTec.Drawings.Formatting;

/**
 * Instances are plain mutable holders with no synchronization, so if one instance is shared, a
 * setter call on it changes what every holder of that reference reads afterwards.
 */
public class ShapeFormat {
    /**
     * Every constant is a compile-time String constant, so the Java compiler copies its value into
     * each class that uses it. Changing a value here only reaches those classes once they are
     * recompiled. The values are spelled like the preset geometry names of the Office Open XML
     * drawing format, and their exact case is part of the identifier.
     */
    public final static String GEOMETRICAL_SHAPE_LINE = "line";
    /**
     * This constant holds a straight connector identifier. The class has no field for arrowheads,
     * so an instance records only this string.
     */
    public final static String GEOMETRICAL_SHAPE_LINE_ARROW = "straightConnector1";
    public final static String GEOMETRICAL_SHAPE_LINE_ELBOW_CONNECTOR = "bentConnector3";
    public final static String GEOMETRICAL_SHAPE_LINE_CURVED_CONNECTOR = "curvedConnector3";
    /**
     * The curve and scribble constants share the curvedConnector family with the curved connector
     * above. Only the trailing digit tells them apart, so a wrong digit quietly selects a
     * different shape.
     */
    public final static String GEOMETRICAL_SHAPE_LINE_CURVE = "curvedConnector4";
    public final static String GEOMETRICAL_SHAPE_LINE_SCRIBBLE = "curvedConnector5";

    /**
     * The value "rect" is also the initial value of the geometricalShape field. In the cornered
     * variants, the digit in the value gives how many corners change: 1 for a single corner, 2 for
     * a pair. "Diag" and "Same" then say whether that pair is diagonal or on one side.
     */
    public final static String GEOMETRICAL_SHAPE_RECTANGLE = "rect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_ROUND_SINGLE_CORNER = "round1Rect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_ROUND_DIAGONAL_CORNER = "round2DiagRect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_ROUND_SAME_SIDE_CORNER = "round2SameRect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_ROUNDED = "roundRect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_SNIP_SINGLE_CORNER = "snip1Rect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_SNIP_DIAGONAL_CORNER = "snip2DiagRect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_SNIP_SAME_SIDE_CORNER = "snip2SameRect";
    public final static String GEOMETRICAL_SHAPE_RECTANGLE_SNIP_AND_ROUND_SINGLE_CORNER = "snipRoundRect";

    /**
     * The constant names describe the look and the values are the identifiers, and the two do not
     * always share words. For example, BASIC_OVAL holds "ellipse", BASIC_CROSS holds "plus",
     * BASIC_L_SHAPE holds "corner" and BASIC_NO_SYMBOL holds "noSmoking". Match a stored string by
     * its value, not by guessing from the constant name.
     */
    public final static String GEOMETRICAL_SHAPE_BASIC_BEVEL = "bevel";
    public final static String GEOMETRICAL_SHAPE_BASIC_BLOCK_ARC = "blockArc";
    public final static String GEOMETRICAL_SHAPE_BASIC_DOUBLE_BRACE = "bracePair";
    public final static String GEOMETRICAL_SHAPE_BASIC_DOUBLE_BRACKET = "bracketPair";
    public final static String GEOMETRICAL_SHAPE_BASIC_CAN = "can";
    public final static String GEOMETRICAL_SHAPE_BASIC_CHORD = "chord";
    public final static String GEOMETRICAL_SHAPE_BASIC_CLOUD = "cloud";
    public final static String GEOMETRICAL_SHAPE_BASIC_L_SHAPE = "corner";
    public final static String GEOMETRICAL_SHAPE_BASIC_CUBE = "cube";
    public final static String GEOMETRICAL_SHAPE_BASIC_ARC = "curvedConnector2";
    public final static String GEOMETRICAL_SHAPE_BASIC_DECAGON = "decagon";
    public final static String GEOMETRICAL_SHAPE_BASIC_DIAGONAL_STRIPE = "diagStripe";
    public final static String GEOMETRICAL_SHAPE_BASIC_DIAMOND = "diamond";
    public final static String GEOMETRICAL_SHAPE_BASIC_DONUT = "donut";
    public final static String GEOMETRICAL_SHAPE_BASIC_OVAL = "ellipse";
    public final static String GEOMETRICAL_SHAPE_BASIC_FOLDED_CORNER = "foldedCorner";
    public final static String GEOMETRICAL_SHAPE_BASIC_FRAME = "frame";
    public final static String GEOMETRICAL_SHAPE_BASIC_HALF_FRAME = "halfFrame";
    public final static String GEOMETRICAL_SHAPE_BASIC_HEART = "heart";
    public final static String GEOMETRICAL_SHAPE_BASIC_HEPTAGON = "heptagon";
    public final static String GEOMETRICAL_SHAPE_BASIC_HEXAGON = "hexagon";
    public final static String GEOMETRICAL_SHAPE_BASIC_LEFT_BRACE = "leftBrace";
    public final static String GEOMETRICAL_SHAPE_BASIC_LEFT_BRACKET = "leftBracket";
    public final static String GEOMETRICAL_SHAPE_BASIC_LIGHTNING_BOLT = "lightningBolt";
    public final static String GEOMETRICAL_SHAPE_BASIC_MOON = "moon";
    public final static String GEOMETRICAL_SHAPE_BASIC_NO_SYMBOL = "noSmoking";
    public final static String GEOMETRICAL_SHAPE_BASIC_OCTAGON = "octagon";
    public final static String GEOMETRICAL_SHAPE_BASIC_PARALLELOGRAM = "parallelogram";
    public final static String GEOMETRICAL_SHAPE_BASIC_REGULAR_PENTAGON = "pentagon";
    public final static String GEOMETRICAL_SHAPE_BASIC_PIE = "pie";
    public final static String GEOMETRICAL_SHAPE_BASIC_PLAQUE = "plaque";
    public final static String GEOMETRICAL_SHAPE_BASIC_CROSS = "plus";
    public final static String GEOMETRICAL_SHAPE_BASIC_RIGHT_BRACE = "rightBrace";
    public final static String GEOMETRICAL_SHAPE_BASIC_RIGHT_BRACKET = "rightBracket";
    public final static String GEOMETRICAL_SHAPE_BASIC_RIGHT_TRIANGLE = "rtTriangle";
    public final static String GEOMETRICAL_SHAPE_BASIC_SMILEY_FACE = "smileyFace";
    public final static String GEOMETRICAL_SHAPE_BASIC_SUN = "sun";
    public final static String GEOMETRICAL_SHAPE_BASIC_TEARDROP = "teardrop";
    public final static String GEOMETRICAL_SHAPE_BASIC_TRAPEZOID = "trapezoid";
    public final static String GEOMETRICAL_SHAPE_BASIC_ISOSCELES_TRIANGLE = "triangle";
    public final static String GEOMETRICAL_SHAPE_BASIC_DODECAGON = "dodecagon";

    /**
     * The direction words in each name appear in the same order as in its value; for example,
     * LEFT_RIGHT_UP holds "leftRightUpArrow". Each _CALLOUT name maps to a value ending in
     * "Callout".
     */
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_BENT = "bentArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_BENT_UP = "bentUpArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CIRCULAR = "circularArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CHEVRON = "chevron";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CURVED_DOWN = "curvedDownArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CURVED_LEFT = "curvedLeftArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CURVED_RIGHT = "curvedRightArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_CURVED_UP = "curvedUpArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_DOWN = "downArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_DOWN_CALLOUT = "downArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT = "leftArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT_CALLOUT = "leftArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT_RIGHT = "leftRightArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT_RIGHT_CALLOUT = "leftRightArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT_RIGHT_UP = "leftRightUpArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_LEFT_UP = "leftUpArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_NOTCHED_RIGHT = "notchedRightArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_QUAD = "quadArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_QUAD_CALLOUT = "quadArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_RIGHT = "rightArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_RIGHT_CALLOUT = "rightArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_STRIPED_RIGHT = "stripedRightArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_UP = "upArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_UP_CALLOUT = "upArrowCallout";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_UP_DOWN = "upDownArrow";
    public final static String GEOMETRICAL_SHAPE_BLOCK_ARROW_U_TURN = "uturnArrow";

    /**
     * All six equation values share the "math" prefix followed by the operation word.
     */
    public final static String GEOMETRICAL_SHAPE_EQUATION_DIVISION = "mathDivide";
    public final static String GEOMETRICAL_SHAPE_EQUATION_EQUAL = "mathEqual";
    public final static String GEOMETRICAL_SHAPE_EQUATION_MINUS = "mathMinus";
    public final static String GEOMETRICAL_SHAPE_EQUATION_MULTIPLY = "mathMultiply";
    public final static String GEOMETRICAL_SHAPE_EQUATION_NOT_EQUAL = "mathNotEqual";
    public final static String GEOMETRICAL_SHAPE_EQUATION_PLUS = "mathPlus";

    /**
     * Every flow chart value starts with "flowChart". Three names differ from their values:
     * FLOW_CHART_DATA holds "flowChartInputOutput", FLOW_CHART_STORED_DATA holds
     * "flowChartOnlineStorage" and FLOW_CHART_CARD holds "flowChartPunchedCard".
     */
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_ALTERNATE_PROCESS = "flowChartAlternateProcess";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_COLLATE = "flowChartCollate";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_CONNECTOR = "flowChartConnector";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_DECISION = "flowChartDecision";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_DELAY = "flowChartDelay";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_DISPLAY = "flowChartDisplay";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_DOCUMENT = "flowChartDocument";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_EXTRACT = "flowChartExtract";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_DATA = "flowChartInputOutput";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_INTERNAL_STORAGE = "flowChartInternalStorage";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MAGNETIC_DISK = "flowChartMagneticDisk";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MAGNETIC_DRUM = "flowChartMagneticDrum";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MAGNETIC_TAPE = "flowChartMagneticTape";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MANUAL_INPUT = "flowChartManualInput";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MANUAL_OPERATION = "flowChartManualOperation";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MERGE = "flowChartMerge";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_MULTIDOCUMENT = "flowChartMultidocument";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_OFF_PAGE_CONNECTOR = "flowChartOffpageConnector";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_STORED_DATA = "flowChartOnlineStorage";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_OR = "flowChartOr";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_PREDEFINED_PROCESS = "flowChartPredefinedProcess";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_PREPARATION = "flowChartPreparation";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_PROCESS = "flowChartProcess";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_CARD = "flowChartPunchedCard";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_PUNCHED_TAPE = "flowChartPunchedTape";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_SORT = "flowChartSort";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_SUMMING_JUNCTION = "flowChartSummingJunction";
    public final static String GEOMETRICAL_SHAPE_FLOW_CHART_TERMINATOR = "flowChartTerminator";

    /**
     * The two explosion constants use the irregularSeal values with suffix 1 and 2. The
     * point-count stars carry the count in the value, so STAR_24_POINTS is "star24". The list
     * follows string order, which is why "star10" comes before "star4".
     */
    public final static String GEOMETRICAL_SHAPE_STAR_EXPLOSION_1 = "irregularSeal1";
    public final static String GEOMETRICAL_SHAPE_STAR_EXPLOSION_2 = "irregularSeal2";
    public final static String GEOMETRICAL_SHAPE_STAR_10_POINTS = "star10";
    public final static String GEOMETRICAL_SHAPE_STAR_12_POINTS = "star12";
    public final static String GEOMETRICAL_SHAPE_STAR_16_POINTS = "star16";
    public final static String GEOMETRICAL_SHAPE_STAR_24_POINTS = "star24";
    public final static String GEOMETRICAL_SHAPE_STAR_32_POINTS = "star32";
    public final static String GEOMETRICAL_SHAPE_STAR_4_POINTS = "star4";
    public final static String GEOMETRICAL_SHAPE_STAR_5_POINTS = "star5";
    public final static String GEOMETRICAL_SHAPE_STAR_6_POINTS = "star6";
    public final static String GEOMETRICAL_SHAPE_STAR_7_POINTS = "star7";
    public final static String GEOMETRICAL_SHAPE_STAR_8_POINTS = "star8";


    /**
     * The up and down ribbons differ only by a trailing 2. BANNER_UP_RIBBON holds "ribbon2" and
     * BANNER_DOWN_RIBBON holds "ribbon". Likewise, CURVED_UP uses "ellipseRibbon2" and CURVED_DOWN
     * uses "ellipseRibbon".
     */
    public final static String GEOMETRICAL_SHAPE_BANNER_DOUBLE_WAVE = "doubleWave";
    public final static String GEOMETRICAL_SHAPE_BANNER_CURVED_UP_RIBBON = "ellipseRibbon2";
    public final static String GEOMETRICAL_SHAPE_BANNER_CURVED_DOWN_RIBBON = "ellipseRibbon";
    public final static String GEOMETRICAL_SHAPE_BANNER_HORIZONTAL_SCROLL = "horizontalScroll";
    public final static String GEOMETRICAL_SHAPE_BANNER_DOWN_RIBBON = "ribbon";
    public final static String GEOMETRICAL_SHAPE_BANNER_UP_RIBBON = "ribbon2";
    public final static String GEOMETRICAL_SHAPE_BANNER_VERTICAL_SCROLL = "verticalScroll";
    public final static String GEOMETRICAL_SHAPE_BANNER_WAVE = "wave";

    /**
     * The digit 1 to 3 at the end of each line-callout name matches the digit in its value. There
     * are four families: border with accent bar, accent bar only, border only, and plain callout.
     * A cloud callout and two wedge callouts follow them.
     */
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_AND_ACCENT_BAR_1 = "accentBorderCallout1";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_AND_ACCENT_BAR_2 = "accentBorderCallout2";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_AND_ACCENT_BAR_3 = "accentBorderCallout3";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_ACCENT_BAR_1 = "accentCallout1";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_ACCENT_BAR_2 = "accentCallout2";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_ACCENT_BAR_3 = "accentCallout3";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_1 = "borderCallout1";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_2 = "borderCallout2";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_BORDER_3 = "borderCallout3";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_1 = "callout1";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_2 = "callout2";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_LINE_3 = "callout3";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_CLOUD = "cloudCallout";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_RECTANGULAR = "wedgeRectCallout";
    public final static String GEOMETRICAL_SHAPE_CALLOUT_ROUNDED_RECTANGULAR = "wedgeRoundRectCallout";

    /**
     * Holds the string setGeometricalShape last received. It starts as "rect", but it can later
     * hold null or a string outside the constants, because the setter does no check.
     */
    private String geometricalShape = GEOMETRICAL_SHAPE_RECTANGLE;
    /**
     * Both flip flags start false and are independent of each other, so a shape can be flipped on
     * both axes at once.
     */
    private boolean flipVertical = false;
    private boolean flipHorizontal = false;
    /**
     * Rotation is a plain int with no unit conversion or wrapping in this class. Negative values
     * and values of any size are kept exactly as given.
     */
    private int rotation = 0;

    /**
     * Set the Shape geometrical shape.
     */
    public void setGeometricalShape(String geometricalShape) {
        // No check against the constants: any string, including null or a misspelled identifier,
        // is stored and later returned as is by getGeometricalShape.
        this.geometricalShape = geometricalShape;
    }

    /**
     * Gets the Shape geometrical shape.
     */
    public String getGeometricalShape() {
        // Returns the current field. For a new instance that is GEOMETRICAL_SHAPE_RECTANGLE, so
        // the result is null only after null was passed to setGeometricalShape.
        return geometricalShape;
    }

    /**
     * Set the shape vertical flip.
     */
    public void setFlipVertical(boolean flipVertical) {
        // Overwrites only the vertical flag; the horizontal flag, rotation and shape identifier
        // stay as they were.
        this.flipVertical = flipVertical;
    }

    /**
     * Gets the shape vertical flip.
     */
    public boolean IsFlipVertical() {
        // Returns false for a new instance until setFlipVertical(true) is called.
        return flipVertical;
    }

    /**
     * Set the shape horizontal flip.
     */
    public void setFlipHorizontal(boolean flipHorizontal) {
        // Independent of the vertical flag, so calling both flip setters with true keeps both set.
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * Gets the shape horizontal flip.
     */
    public boolean IsFlipHorizontal() {
        // Returns false for a new instance until setFlipHorizontal(true) is called.
        return flipHorizontal;
    }

    /**
     * Set the shape rotation.
     */
    public void setRotation(int rotation) {
        // Stored without clamping or normalisation, so setRotation(450) makes getRotation return
        // 450, and setRotation(-450) makes it return -450.
        this.rotation = rotation;
    }

    /**
     * Gets the shape rotation.
     */
    public int getRotation() {
        // Returns the last value passed to setRotation, or 0 if it was never called.
        return rotation;
    }
}
