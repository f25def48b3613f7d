/*
 * Marker record with id 665 and name SXVI_END; when initialized, its payload is an empty array, so
 * it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotViewItemEndRecord extends BiffRecord {
    public PivotViewItemEndRecord(boolean initializeData) {
        setRecordId(665);
        recordName = "SXVI_END";
        description = "SXVI end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
