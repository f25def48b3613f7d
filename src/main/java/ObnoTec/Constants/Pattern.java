package ObnoTec.Constants;

/**
 *
 *
 * This class defines constants used by pattern fill.
 * 
 */
public class Pattern
{
    /**
     * Specifies cell has no pattern. 
     */
    public static final int PATTERN_NONE = 0;
    
    /**
     * Specifies cell has a solid pattern.
     */
    public static final int PATTERN_SOLID = 1;
   
    /**
     * Specifies cell has a 50% dark pattern.
     */
    public static final int PATTERN_50PERCENT_GRAY = 2;
    
    /**
     * Specifies cell has a 75% dark pattern.
     */
    public static final int PATTERN_75PERCENT_GRAY = 3;
    
    /**
     * Specifies cell has a dotted pattern.
     */
    public static final int PATTERN_25PERCENT_GRAY = 4;
    
    /**
     * Specifies cell has a horizontal stripe pattern.
     */
    public static final int PATTERN_HORIZONTAL_STRIPE = 5;
    
    /**
     * Specifies cell has a vertical stripe pattern.
     */
    public static final int PATTERN_VERTICAL_STRIPE = 6;
    
    /**
     * Specifies cell has a reverse diagonal stripe pattern.
     */
    public static final int PATTERN_REVERSE_DIAGONAL_STRIPE = 7;
    
    /**
     * Specifies cell has a diagonal stripe pattern.
     */
    public static final int PATTERN_DIAGONAL_STRIPE = 8;
    
    /**
     * Specifies cell has a diagonal crosshatch pattern.
     */
    public static final int PATTERN_DIAGONAL_CROSSHATCH = 9;
    
    /**
     * Specifies cell has a thick diagonal crosshatch pattern.
     */
    public static final int PATTERN_THICK_DIAGONAL_CROSSHATCH = 10;
    
    /**
     * Specifies cell has a thin horizontal stripe pattern.
     */
    public static final int PATTERN_THIN_HORIZONTAL_STRIPE = 11;
    
    /**
     * Specifies cell has a thin vertical stripe pattern.
     */
    public static final int PATTERN_THIN_VERTICAL_STRIPE = 12;
    
    /**
     * Specifies cell has a thin reverse diagonal stripe pattern.
     */
    public static final int PATTERN_THIN_REVERSE_DIAGONAL_STRIPE = 13;
    
    /**
     * Specifies cell has a thin diagonal stripe pattern.
     */
    public static final int PATTERN_THIN_DIAGONAL_STRIPE = 14;
    
    /**
     * Specifies cell has a thin horizontal crosshatch pattern.
     */
    public static final int PATTERN_THIN_HORIZONTAL_CROSSHATCH = 15;
    
    /**
     * Specifies cell has a thin diagonal crosshatch pattern.
     */
    public static final int PATTERN_THIN_DIAGONAL_CROSSHATCH = 16;
    
    /**
     * Specifies cell has a 12.5% gray pattern
     */
    public static final int PATTERN_12PERCENT_GRAY = 17;
    
    /**
     * Specifies cell has a 6.25% gray pattern
     */
    public static final int PATTERN_6PERCENT_GRAY = 18;
}
