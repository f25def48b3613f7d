package ObnoTec.Constants;

/**
 *
 *
 * Constants are used to define hyperlinks.
 * 
 */
public class HyperlinkType
{
    /**
     * Cells don't have hyperlink.
     */
    public static final String NOHYPERLINK = "nohyperlink";

    /**
     * Web address.
     */
    public static final String URL = "url";
    
    /**
     * File.
     */
    public static final String FILE = "file";
    
    /**
     * Network Path in Universal Naming Convention format.
     */
    public static final String UNC = "unc";
    
    /**
     * Cell range in the same worksheet.
     */
    public static final String CELL = "cell";

    /**
     * Unknown.
     */
    public static final String UNKNOWN = "unknown";
}
