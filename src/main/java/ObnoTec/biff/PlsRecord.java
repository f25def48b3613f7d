/*
 * Creates the record with id 0x4d and sets no payload, so data stays null until setData supplies
 * one.
 */
package ObnoTec.biff;

/**
 * Biff PLS record object
 *
 */
public class PlsRecord extends BiffRecord {
    public PlsRecord() {
        setRecordId(0x4d);
        this.recordName = "PLS";
        this.description = "Environment-Specific Print Record";
    }
}
