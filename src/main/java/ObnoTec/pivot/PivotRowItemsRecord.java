/*
 * Record 683 with name SXLIRWS; when initialized, its payload is four zero shorts, and this class
 * offers no accessors for them.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRowItemsRecord extends BiffRecord {
    public PivotRowItemsRecord(boolean initializeData) {
        setRecordId(683);
        recordName = "SXLIRWS";
        description = "Row items";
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
