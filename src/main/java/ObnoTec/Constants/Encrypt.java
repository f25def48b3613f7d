package ObnoTec.Constants;

/**
 *
 *
 * This class contains all encryption levels available.
 * 
 */
public class Encrypt
{
    
    /**
     * Encryption NONE
     */
    public static final int ENCRYPTION_NONE = 0;
    
    /**
     * Weak XOR encryption.
     */
    public static final int ENCRYPTION_WEAK_XOR = 1;
    
    /**
     * Office 97/2000 compatible encryption.
     */
    public static final int ENCRYPTION_OFFICE_97_2000_COMPATIBLE = 2;
}
