package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.crypto.PasswordHasher;

/**
 * This class stands for the File-Sharing Information.
 */

public class FileSharing extends BiffRecord {


    /**
     * Class constructor.
     */
    public FileSharing(boolean flag) {
        // The constructor flag only decides whether default data is built; with false, data is
        // left for the caller to fill before any accessor is used.
        setRecordId(0x5B);
        recordName = "FILESHARING";
        description = "File-Sharing Information ";
        if (flag) {
            initSharingDefaults();
        }
    }


    /**
     * Initializes the biff with default data.
     */
    private void initSharingDefaults() {
        short s[] = new short[14];
        // Offset 4 holds the character count, here 7, of the name written one character per slot
        // from offset 7 to 13.
        s[4] = (short) "ObnoTec".length();
        s[7] = 'E';
        s[8] = 'a';
        s[9] = 's';
        s[10] = 'y';
        s[11] = 'X';
        s[12] = 'L';
        s[13] = 'S';
        data = s;
    }


    /**
     * Sets the file-sharing password, stored as a hash; an empty password clears it.
     *
     * @param password - Password to store.
     */
    public void setPassword(String password) {
        // An empty password zeroes both hash bytes, which is what getPasswordHash then reads back
        // as 0.
        if (password.length() == 0) {
            data[2] = 0;
            data[3] = 0;
        } else {
            // Only the low two bytes of the hash are kept, stored in offsets 2 and 3.
            short[] shorts = ByteConversion.getBytes(PasswordHasher.hash(password), 2);
            data[2] = shorts[0];
            data[3] = shorts[1];
            shorts = null;
        }
    }


    /**
     * Returns the hashed password.
     *
     * @return int - Hashed password.
     */
    public int getPasswordHash() {
        return (ByteConversion.getInteger(new short[]{getData()[2], getData()[3]}));
    }
}
