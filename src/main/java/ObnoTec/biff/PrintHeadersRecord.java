/*
 * Creates the record with id 0x2a. The first payload entry is a flag that reads as true only when
 * it equals 1.
 */
package ObnoTec.biff;

/**
 * Biff PrintHeaders record object
 *
 */
public class PrintHeadersRecord extends BiffRecord {
    public PrintHeadersRecord(boolean allocate) {
        setRecordId(0x2a);
        this.recordName = "PRINTHEADERS";
        this.description = "Print Row/Column Labels";
        if (allocate) {
            allocateData();
        }
    }

    /**
     * A new short array is all zeros, so isPrintHeaders starts false. Without allocate, both
     * accessors throw on null data.
     */
    private void allocateData() {
        data = new short[2];
    }

    public boolean isPrintHeaders() {
        return getData()[0] == 1;
    }

    public void setPrintHeaders(boolean printHeaders) {
        getData()[0] = (printHeaders) ? (short) 1 : (short) 0;
    }
}
