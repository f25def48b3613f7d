/*
 * Defines a record with id 385 whose default payload is a zero-length array; it has no accessors.
 */
package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

public class Worksheet extends BiffRecord {
    public Worksheet(boolean isIniDefault) {
        setRecordId(385);
        recordName = "WORKSHEET";
        description = "Worksheet";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[0];
        data = temp;
    }

}
