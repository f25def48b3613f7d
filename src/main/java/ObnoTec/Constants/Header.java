package ObnoTec.Constants;

/**
 * Contains constants used by header API from ObnoTec. 
 */
public class Header
{
	/**
	 *  - left header.
	 */
    public static final String POSITION_LEFT = "L";

    /**
	 *  - center header.
	 */
    public static final String POSITION_CENTER = "C"; 
    
    /**
	 *  - right header.
	 */
    public static final String POSITION_RIGHT = "R"; 
}
