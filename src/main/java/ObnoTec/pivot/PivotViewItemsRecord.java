/*
 * Wraps record 667, a four-short payload holding one four-byte value. The class only writes it:
 * setValue splits the value with ByteConversion.getBytes into data[0..3].
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotViewItemsRecord extends BiffRecord {
    public PivotViewItemsRecord(boolean initializeData) {
        setRecordId(667);
        recordName = "SXVIS";
        description = "Field items";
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

    public void setValue(long value) {
        short[] array = ByteConversion.getBytes(value, 4);

        data[0] = array[0];
        data[1] = array[1];
        data[2] = array[2];
        data[3] = array[3];

        array = null;
    }
}
