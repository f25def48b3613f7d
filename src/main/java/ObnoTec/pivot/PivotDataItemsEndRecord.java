/*
 * Marker record with id 680 and name SXDIS_END; when initialized, its payload is an empty array,
 * so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotDataItemsEndRecord extends BiffRecord {
    public PivotDataItemsEndRecord(boolean initializeData) {
        setRecordId(680);
        recordName = "SXDIS_END";
        description = "SXDIS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
