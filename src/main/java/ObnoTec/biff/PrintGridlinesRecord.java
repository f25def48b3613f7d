/*
 * Creates the record with id 0x2b. The first payload entry acts as a flag that reads as true only
 * when it equals 1.
 */
package ObnoTec.biff;

/**
 * Biff Print Gridlines record object
 *
 */
public class PrintGridlinesRecord extends BiffRecord {
    public PrintGridlinesRecord(boolean setDefaults) {
        setRecordId(0x2b);
        this.recordName = "PRINTGRIDLINES";
        this.description = "Print Gridlines Flag";
        if (setDefaults) {
           setDefaults();
        }
    }

    /**
     * The defaults start with the flag on, so isPrintGridlines returns true until it is changed.
     */
    private void setDefaults() {
        data = new short[]{
            0x1, 0x0
        };
    }

    public boolean isPrintGridlines() {
        return getData()[0] == 1;
    }

    /**
     * Only index 0 is written, and index 1 keeps its value.
     */
    public void setPrintGridlines(boolean printGridlines) {
        getData()[0] = (printGridlines) ? (short) 1 : (short) 0;
    }
}
