/*
 * Marker record with id 668 and name SXVIS_END; when initialized, its payload is an empty array,
 * so it carries no fields.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotViewItemsEndRecord extends BiffRecord {
    public PivotViewItemsEndRecord(boolean initializeData) {
        setRecordId(668);
        recordName = "SXVIS_END";
        description = "SXVIS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
