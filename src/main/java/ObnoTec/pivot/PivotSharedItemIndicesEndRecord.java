/*
 * Marker record with id 901 and name ISXVIS_END; when initialized, its payload is an empty array,
 * so it carries no fields at all.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotSharedItemIndicesEndRecord extends BiffRecord {
    public PivotSharedItemIndicesEndRecord(boolean initializeData) {
        setRecordId(901);
        recordName = "ISXVIS_END";
        description = "ISXVIS end";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {};

        data = sItmData;
    }
}
