package ObnoTec.Constants;

/**
 * This class represents the file property type. 
 */
public class FileProperty
{
    /**
     * Nothing
     */
    public static final long VT_NULL = 0x00000001;
    
    /**
     * 2-byte signed integer
     */
    public static final long VT_I2 = 0x00000002;
    
    /**
     * 4-byte signed integer
     */
    public static final long VT_I4 = 0x00000003;
    
    /**
     * 8-byte IEEE floating-point
     */
    public static final long VT_NUMBER = 0x00000005;
    
    /**
     * Boolean
     */
    public static final long VT_BOOL = 0x0000000B;
    
    /**
     * VARIANT
     */
    public static final long VT_VARIANT = 0x0000000C;
    
    /**
     * Null-terminated ANSI string
     */
    public static final long VT_LPSTR = 0x0000001E;
    
    /**
     * File Time
     */
    public static final long VT_FILETIME = 0x00000040;
    
    /**
     * Binary Blob
     */
    public static final long VT_BLOB = 0x00000041;
}
