/*
 * Wraps record 666, which has a seven-short default payload. getValue and setValue touch only
 * data[0], a single element and not a multi-byte value.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotViewItemRecord extends BiffRecord {
    public PivotViewItemRecord(boolean initializeData) {
        setRecordId(666);
        recordName = "SXVI";
        description = "Field item";
        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        short sItmData[] = {
                0, 0, 0, (short) 255, (short) 255, (short) 255, (short) 255
        };

        data = sItmData;
    }

    public int getValue() {
        // The short is widened to int, so a negative stored short comes back negative.
        return data[0];
    }

    public void setValue(short value) {
        data[0] = value;
    }
}
