/*
 * Marker record with id 686 and name SXLICOLS_END; when initialized, its payload is an empty
 * array, so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotColumnItemsEndRecord extends BiffRecord {
    public PivotColumnItemsEndRecord(boolean initializeData) {
        setRecordId(686);
        recordName = "SXLICOLS_END";
        description = "SXLICOLS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
