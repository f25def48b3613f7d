/*
 * Defines a record with id 398 whose default payload is empty; initDefaults sets data to a
 * zero-length array.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class ChartSheetViewEnd extends BiffRecord {
    public ChartSheetViewEnd(boolean isIniDefault) {
        setRecordId(398);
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
