/*
 * Creates the record with id 0x01af and, when allocate is true, a two-entry zero payload. Other
 * contents can only come through setData.
 */
package ObnoTec.biff;

/**
 * Biff Prot4Rev record object
 *
 */
public class Prot4RevRecord extends BiffRecord {
    public Prot4RevRecord(boolean allocate) {
        setRecordId(0x01af);
        this.recordName = "PROT4REV";
        this.description = "Shared Workbook Protection Flag";
        if (allocate) {
            allocateData();
        }
    }

    private void allocateData() {
        data = new short[2];
    }
}
