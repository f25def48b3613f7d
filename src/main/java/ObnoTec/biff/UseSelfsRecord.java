package ObnoTec.biff;

/*
 * Natural Language Formulas Flag
 */
public class UseSelfsRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public UseSelfsRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x0160);
        this.recordName = "USESELFS";
        this.description = "Natural Language Formulas Flag";

        // initialize this record
        if (init) {
            initUseSelfs();
        }

    }

    /**
     * Initialize a new USESELFS BiffRecord
     */
    private void initUseSelfs() {
        // init data
        data = new short[2];
        // Only the low byte is set, so a new record starts with the flag on.
        data[0] = 0x01;
    }

}
