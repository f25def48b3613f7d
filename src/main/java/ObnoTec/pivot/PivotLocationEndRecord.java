/*
 * Marker record with id 697 and name SXLOCATION_END; when initialized, its payload is an empty
 * array, so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotLocationEndRecord extends BiffRecord {
    public PivotLocationEndRecord(boolean initializeData) {
        setRecordId(697);
        recordName = "SXLOCATION_END";
        description = "SXLOCATION end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
