package ObnoTec.biff;

/**
 * MMS
 * The MMS record stores the count of ADDMENU and DELMENU records.
 */
public class MmsRecord extends BiffRecord {

    /**
     * Constructor
     * @param allocateTemplate whether to allocate the default data
     */
    public MmsRecord(boolean allocateTemplate) {
        setRecordId(0xC1);
        recordName = "MMS";
        description = "ADDMENU/DELMENU Record Group Count ";

        if (allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field and assigns data to an empty MMS record.
     */
    private void allocateData() {
        // Two zero bytes, so the template stores a count of zero.
        short[] tmp = new short[2];
        data = tmp;
    }

}
