/*
 * Record 685 with name SXLICOLS; when initialized, its payload is four zero shorts, and this class
 * offers no accessors for them.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotColumnItemsRecord extends BiffRecord {
    public PivotColumnItemsRecord(boolean initializeData) {
        setRecordId(685);
        recordName = "SXLICOLS";
        description = "Column items";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {
                0, 0, 0, 0
        };

        data = sItmData;
    }
}
