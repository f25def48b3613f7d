/*
 * Defines a record with id 386 and an empty default payload, with no fields to read or write.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class WorksheetEnd extends BiffRecord {
    public WorksheetEnd(boolean isIniDefault) {
        setRecordId(386);
        recordName = "WORKSHEET_END";
        description = "Worksheet end";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
