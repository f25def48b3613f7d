/*
 * Defines a record with id 390 with an empty default payload; passing false leaves data unassigned
 * here.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class SheetViewsEnd extends BiffRecord {
    public SheetViewsEnd(boolean isIniDefault) {
        setRecordId(390);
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
