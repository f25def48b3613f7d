/*
 * Builds the record with id 0x13, whose two-entry payload holds a password hash. The hash is
 * either computed from a password string through PasswordHasher and split by ByteConversion, or
 * given directly as a number.
 */
package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.crypto.PasswordHasher;

/**
 * Biff Password record object
 *
 */
public class PasswordRecord extends BiffRecord {
    /**
     * Pass allocate as true before calling any setter, since each setter writes into data[0] and
     * data[1].
     */
    public PasswordRecord(boolean allocate) {
        setRecordId(0x13);
        this.recordName = "PASSWORD";
        this.description = "Protection Password";
        if (allocate) {
            allocateData();
        }
    }

    private void allocateData() {
        data = new short[2];
    }

    /**
     * An empty string stores two zeros, and any other string stores its hash split into two
     * entries by ByteConversion.getBytes. A null password throws on length().
     */
    public void setPassword(String password)
    {
        if (password.length() == 0) {
            data[0] = 0;
            data[1] = 0;
        } else {
            short[] passwordHash = ByteConversion.getBytes(PasswordHasher.hash(password), 2);
            data[0] = passwordHash[0];
            data[1] = passwordHash[1];
            passwordHash = null;
        }
    }

    public void setPasswordHash(int passwordHash)
    {
        short[] passwordHashValues = ByteConversion.getBytes(passwordHash, 2);
        data[0] = passwordHashValues[0];
        data[1] = passwordHashValues[1];
        passwordHashValues = null;
    }

    /**
     * Returns the record's own payload array, so changing it changes the record.
     */
    public short[] getPasswordHash()
    {
        return data;
    }
}
