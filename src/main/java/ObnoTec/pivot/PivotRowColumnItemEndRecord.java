/*
 * Marker record with id 682 and name SXLI_END; when initialized, its payload is an empty array, so
 * it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRowColumnItemEndRecord extends BiffRecord {
    public PivotRowColumnItemEndRecord(boolean initializeData) {
        setRecordId(682);
        recordName = "SXLI_END";
        description = "SXLI end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
