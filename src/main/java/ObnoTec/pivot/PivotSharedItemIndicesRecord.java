/*
 * Record 900 with name ISXVIS; when initialized, its payload is four zero shorts, and this class
 * provides no getters or setters for them.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotSharedItemIndicesRecord extends BiffRecord {
    public PivotSharedItemIndicesRecord(boolean initializeData) {
        setRecordId(900);
        recordName = "ISXVIS";
        description = "Indices into the shared items table";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = new short[4];
        data = sItmData;
    }
}
