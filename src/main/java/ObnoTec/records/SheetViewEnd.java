/*
 * Defines a record with id 394 and no default payload: initDefaults assigns a zero-length data
 * array.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class SheetViewEnd extends BiffRecord {
    public SheetViewEnd(boolean isIniDefault) {
        setRecordId(394);
        recordName = "SHEETVIEW_END";
        description = "SHEETVIEW end";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
