/*
 * Record 681 with name SXLI; when initialized, its payload is twelve shorts with only element 4
 * set to 1, and this class offers no accessors for them.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRowColumnItemRecord extends BiffRecord {
    public PivotRowColumnItemRecord(boolean initializeData) {
        setRecordId(681);
        recordName = "SXLI";
        description = "Row/Column item";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {
                0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0
        };

        data = sItmData;
    }
}
