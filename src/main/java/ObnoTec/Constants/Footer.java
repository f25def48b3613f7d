package ObnoTec.Constants;

/**
 * Contains constants that define the position of a footer. Each footer may have at most three parts:
 * left, center and right footer. 
 * 
 * This class is part of: ObnoTec
 */
public class Footer
{
    /**
     * Left footer.
     */
    public static final String POSITION_LEFT = "L"; 
    
    /**
     * Center footer.
     */
    public static final String POSITION_CENTER = "C"; 
    
    /**
     * Right footer.
     */
    public static final String POSITION_RIGHT = "R"; 
}
