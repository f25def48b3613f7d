/*
 * Marker record with id 696 and name ISXVDCOLS_END; when initialized, its payload is an empty
 * array, so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotColumnFieldsEndRecord extends BiffRecord {
    public PivotColumnFieldsEndRecord(boolean initializeData) {
        setRecordId(696);
        recordName = "ISXVDCOLS_END";
        description = "ISXVDCOLS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
