/*
 * Creates the record with id 0x0086. Allocating gives an empty payload, so getDataLength returns 0
 * instead of throwing.
 */
package ObnoTec.biff;

/**
 * Biff WriteProtect record object
 *
 */
public class WriteProtectRecord extends BiffRecord {
    public WriteProtectRecord(boolean allocate) {
        setRecordId(0x0086);
        this.recordName = "WRITEPROT";
        this.description = "Workbook Is Write-Protected";
        if (allocate) {
            allocateData();
        }
    }

    private void allocateData() {
        data = new short[0];
    }
}
