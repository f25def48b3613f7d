package ObnoTec.biff;

/*
 * Center Between Vertical Margins
 */
public class VCenterRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public VCenterRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x0084);
        this.recordName = "VCENTER";
        this.description = "Center Between Vertical Margins";

        // initialize this record
        if (init) {
            initVCenter();
        }

    }

    /**
     * Initialize an empty VCENTER record.
     */
    private void initVCenter() {
        // init data
        data = new short[2];
    }

    /**
     * Check if the sheet is centered vertically
     */
    public boolean isVerticallyCentered() {
        // Only the exact value 1 counts as centred. Any other nonzero value reads as false.
        return (getData()[0] == 1);
    }

    /**
     * Set the sheet vertically center
     *
     * @param value A <CODE>boolean</CODE> specifying the state of this property
     */
    public void setVerticallyCentered(boolean value) {
        // Only byte 0 is written, and byte 1 keeps its current value.
        getData()[0] = (value) ? (short) 1 : (short) 0;
    }

}
