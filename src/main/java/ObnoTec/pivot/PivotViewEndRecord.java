/*
 * Marker record with id 699 and name SXVIEW_END; when initialized, its payload is an empty array
 * with no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotViewEndRecord extends BiffRecord {
    public PivotViewEndRecord(boolean initializeData) {
        setRecordId(699);
        recordName = "SXVIEW_END";
        description = "SXVIEW end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
