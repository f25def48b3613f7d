/*
 * Holds one record's numeric id, a name and description that subclasses replace, and its payload
 * as a short array that subclasses fill and that setData can swap out.
 */
package ObnoTec.biff;

/**
 * Excel Biff record object
 *
 */
public class BiffRecord {
    protected String recordName = "UNKNOWN";
    protected String description = "Unknown BIFF record";
    protected int recordId;
    protected short[] data;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Throws NullPointerException when data is null, as after clearData or when a subclass never
     * allocated a payload.
     */
    public int getDataLength() {
        return getData().length;
    }

    public short[] getData() {
        return data;
    }

    public void setData(short[] data) {
        this.data = data;
    }

    public void clearData() {
        data = null;
    }
}
