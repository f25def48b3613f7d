/*
 * Marker record with id 674 and name SXPI_END; when initialized, its payload is an empty array, so
 * it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotPageFieldEndRecord extends BiffRecord {
    public PivotPageFieldEndRecord(boolean initializeData) {
        setRecordId(674);
        recordName = "SXPI_END";
        description = "SXPI end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
