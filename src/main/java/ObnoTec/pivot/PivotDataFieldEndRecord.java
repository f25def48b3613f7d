/*
 * Marker record with id 678 and name SXDI_END; when initialized, its payload is an empty array, so
 * it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotDataFieldEndRecord extends BiffRecord {
    public PivotDataFieldEndRecord(boolean initializeData) {
        setRecordId(678);
        recordName = "SXDI_END";
        description = "SXDI end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
