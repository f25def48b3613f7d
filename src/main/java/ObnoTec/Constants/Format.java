package ObnoTec.Constants;

/**
 *
 *
 * This class defines constants used by format property for a defined cell.
 * 
 */
public class Format
{
    /**
     * Represents format for general data.
     */
    public static final String FORMAT_GENERAL = "General";
    
    /**
     * Set integer format.
     */
    public static final String FORMAT_INTEGER = "0";
    
    /**
     * Set float format, with 2 decimals.
     */
    public static final String FORMAT_FLOAT_2DECIMALS = "0.00";
    
    /**
     * Set percent format, 0 decimals.
     */
    public static final String FORMAT_INTEGER_PERCENT = "0%";
    
    /**
     * Set percent format, 2 decimals.
     */
    public static final String FORMAT_FLOAT_2DECIMALS_PERCENT = "0.00%";
    
    /**
     * Set date format.
     */
    public static final String FORMAT_DATE = "MM/dd/yyyy";
    
    /**
     * Set date and time format.
     */
    public static final String FORMAT_DATE_TIME = "MM/dd/yyyy HH:mm:ss";
    
    /**
     * Set currency format, using $ as currency symbol.
     */
    public static final String FORMAT_CURRENCY = "$0.00";
    
    /**
     * As halves format.
     */
    public static final String FORMAT_AS_HALVES = "# ?/2";
    
    /**
     * As quarters format.
     */
    public static final String FORMAT_AS_QUARTERS = "# ?/4";
    
    /**
     * As tenths format.
     */
    public static final String FORMAT_AS_TENTHS = "# ?/10";
      
}
