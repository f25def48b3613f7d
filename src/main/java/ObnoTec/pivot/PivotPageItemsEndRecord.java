/*
 * Marker record with id 676 and name SXPIS_END; when initialized, its payload is an empty array,
 * so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotPageItemsEndRecord extends BiffRecord {
    public PivotPageItemsEndRecord(boolean initializeData) {
        setRecordId(676);
        recordName = "SXPIS_END";
        description = "SXPIS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
