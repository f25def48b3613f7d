/*
 * Wraps record 679, a four-short payload holding one four-byte item index. The class only writes
 * it: setItemIndex splits the value with ByteConversion.getBytes into data[0..3].
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class PivotDataItemsRecord extends BiffRecord {
    public PivotDataItemsRecord(boolean initializeData) {
        setRecordId(679);
        recordName = "SXDIS";
        description = "Data items";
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

    public void setItemIndex(long index) {
        short[] array = ByteConversion.getBytes(index, 4);

        data[0] = array[0];
        data[1] = array[1];
        data[2] = array[2];
        data[3] = array[3];

        array = null;
    }
}
