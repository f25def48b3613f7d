package ObnoTec.biff;

/**
 * OBPROJ
 * Visual Basic Project record
 */
public class ObjProjRecord extends BiffRecord {

    /**
     * Constructor
     *
     * @param allocateTemplate whether to allocate the default data
     */
    public ObjProjRecord(boolean allocateTemplate) {
        setRecordId(0xD3);
        recordName = "OBPROJ";
        description = "Visual Basic Project";

        if (allocateTemplate)
            allocateData();
    }

      /**
     * Initializes the data field and assigns data to an empty OBPROJ record.
     */
    private void allocateData() {
        // This record carries no data, so the template is an empty array.
        short[] tmp = new short[0];
        data = tmp;
    }
}
