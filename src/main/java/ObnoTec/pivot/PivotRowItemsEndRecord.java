/*
 * Marker record with id 684 and name SXLIRWS_END; when initialized, its payload is an empty array,
 * so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRowItemsEndRecord extends BiffRecord {
    public PivotRowItemsEndRecord(boolean initializeData) {
        setRecordId(684);
        recordName = "SXLIRWS_END";
        description = "SXLIRWS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
