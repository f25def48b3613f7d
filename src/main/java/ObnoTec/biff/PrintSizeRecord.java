/*
 * Creates the record with id 0x33, which can hold the two-entry default payload {3, 0}.
 */
package ObnoTec.biff;

/**
 * Biff PRINTSIZE record object
 *
 */
public class PrintSizeRecord extends BiffRecord {
    /**
     * With setDefaults false, data stays null until setData supplies a payload.
     */
    public PrintSizeRecord(boolean setDefaults) {
        setRecordId(0x33);
        this.recordName = "PRINTSIZE";
        this.description = "Print Size";
        if (setDefaults) {
            setDefaults();
        }
    }

     private void setDefaults() {
        data = new short[]{
            0x3, 0x0
        };
     }
}
