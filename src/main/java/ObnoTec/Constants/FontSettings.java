package ObnoTec.Constants;

/**
 *
 *
 * This class defines constants used by Font API.
 * 
 */
public class FontSettings
{
    /**
     * Cell content is not underlined
     */
    public static final int UNDERLINE_STYLE_NONE = 0;
    
    /**
     * Cell content is underlined
     */
    public static final int UNDERLINE_STYLE_SINGLE = 1;
    
    /**
     * Cell content is double underlined
     */
    public static final int UNDERLINE_STYLE_DOUBLE = 2;
    
    /**
     * Cell content is underlined using Accounting style.
     */
    public static final int UNDERLINE_STYLE_SINGLE_ACCOUNTING = 0x21;
    
    /**
     * Cell content is double underlined using Accounting style.
     */
    public static final int UNDERLINE_STYLE_DOUBLE_ACCOUNTING = 0x22;

    /**
     * This constant instructs the font manager to return the latin font defined for Table headings
     * font theme.
     */
    public static final String HEADINGS_FONT  = "HEADINGS";

    /**
     * This constant instructs the font manager to return the latin font defined for
     * Table body font theme.
     */
    public static final String BODY_FONT = "BODY";
    
}
