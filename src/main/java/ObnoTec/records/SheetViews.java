/*
 * Defines a record with id 389 whose default data is empty, so it carries only its id and name.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class SheetViews extends BiffRecord {
    public SheetViews(boolean isIniDefault) {
        setRecordId(389);
        recordName = "SHEETVIEWS";
        description = "Sheet Views";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
