/*
 * Marker record with id 694 and name ISXVDRWS_END; when initialized, its payload is an empty
 * array, so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRowFieldsEndRecord extends BiffRecord {
    public PivotRowFieldsEndRecord(boolean initializeData) {
        setRecordId(694);
        recordName = "ISXVDRWS_END";
        description = "ISXVDRWS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
