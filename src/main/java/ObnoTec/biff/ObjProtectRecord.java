package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * OBJPROTECT
 * This record contains the flag whether objects are protected or not.
 */
public class ObjProtectRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate whether to allocate the default data
     */
    public ObjProtectRecord(boolean allocateTemplate) {
        setRecordId(0x63);
        recordName = "OBJPROTECT";
        description = "Protection Object Flag";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty OBJPROTECT record.
     */
    private void allocateData() {
        // Two zero bytes, so the template starts unprotected.
        short[] tmp = new short[2];
        data = tmp;
    }

    /**
     * Sets the protect flag.
     *
     * @param flag  the protect flag.
     */
    public void setProtected(boolean flag) {
        // The flag is stored as a two-byte integer, 1 for protected and 0 for not.
        short[] value = ByteConversion.getBytes(flag ? 1 : 0, 2);
        getData()[0] = value[0];
        getData()[1] = value[1];
        value = null;
    }
}
