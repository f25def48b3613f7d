/*
 * Creates the record with id 0x01bc and, when allocate is true, a two-entry payload of zeros. No
 * setter here changes it, so any other value must come through setData.
 */
package ObnoTec.biff;

/**
 * Biff Prot4RevPass record object
 *
 */
public class Prot4RevPassRecord extends BiffRecord {
    public Prot4RevPassRecord(boolean allocate) {
        setRecordId(0x01bc);
        this.recordName = "PROT4REVPASS";
        this.description = "Shared Workbook Protection Password";
        if (allocate) {
            allocateData();
        }
    }

    private void allocateData() {
        data = new short[2];
    }
}
