/*
 * Defines a record with id 396 whose default data is a zero-length array; with isIniDefault false,
 * data is not assigned here.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class ChartSheetViewsEnd extends BiffRecord {
    public ChartSheetViewsEnd(boolean isIniDefault) {
        setRecordId(396);
        recordName = "SHEETVIEWS_END";
        description = "SHEETVIEWS end";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
