/*
 * Defines a record with id 395 that has no default payload, so with isIniDefault true data becomes
 * a zero-length array.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class ChartSheetViews extends BiffRecord {
    public ChartSheetViews(boolean isIniDefault) {
        setRecordId(395);
        recordName = "SHEETVIEWS";
        description = "Chart Sheet Views";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
