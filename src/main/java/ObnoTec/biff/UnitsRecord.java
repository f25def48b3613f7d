package ObnoTec.biff;

/*
 * Chart Units
 */
public class UnitsRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public UnitsRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x1001);
        this.recordName = "UNITS";
        this.description = "Chart Units";

        // initialize this record
        if (init) {
            initUnits();
        }

    }

    /**
     * Initialize units
     */
    private void initUnits() {
        // init data
        data = new short[2];
    }

}
