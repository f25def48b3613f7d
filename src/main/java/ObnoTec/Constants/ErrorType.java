package ObnoTec.Constants;

/**
 * Constants are used to define error types inside formula cells.
 *
 */
public class ErrorType  
{
   
	/**
	 * Error doesn't exist.
	 */
    public static final int NULL = 0;
    
    /**
     * <i>#DIV/0!</i>: Division by <i>0</i> (zero).
     */
    public static final int DIV0 = 7; //0007h
    
    /**
     * <i>#VALUE!</i>: Wrong type of operand.
     */
    public static final int VALUE = 15; //000Fh
    
    /**
     * <i>#REF!</i>: Illegal or deleted cell reference.
     */
    public static final int REF = 23;  //0017h
    
    /**
     * <i>#NAME?</i>: Wrong function or range name.
     */
    public static final int NAME = 29; //001Dh
    
    /**
     * <i>#NUM!</i>: Value range overflow.
     */
    public static final int NUM = 36;  //0024h
    
    /**
     * <i>#N/A</i>: Argument or function not available.
     */
    public static final int NA = 42; //002Ah
}
