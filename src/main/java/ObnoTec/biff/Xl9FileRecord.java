/*
 * Creates the record with id 0x01c0. Allocating gives an empty payload, so the record has a data
 * length of zero and nothing to set.
 */
package ObnoTec.biff;

/**
 * Biff XL9FILE record object
 *
 */
public class Xl9FileRecord extends BiffRecord {
    public Xl9FileRecord(boolean allocate) {
        setRecordId(0x01c0);
        this.recordName = "XL9FILE";
        this.description = "Only for Excel 9";
        if (allocate) {
           allocateData();
        }
    }

    private void allocateData() {
        data = new short[0];
    }
}
