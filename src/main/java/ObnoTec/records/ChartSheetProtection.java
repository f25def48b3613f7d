/*
 * Holds a 10-byte chart-sheet protection record: two raw flag bytes at 0–1, then two 4-byte fields
 * read and written as booleans. It shares recordName with SheetProtection but uses a different
 * record id.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class ChartSheetProtection extends BiffRecord {
    public ChartSheetProtection(boolean isIniDefault) {
        setRecordId(1437);
        recordName = "SHEETPROTECTION";
        description = "Chart Sheet Protection Options";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[10];
        data = temp;
    }

    public void setFlags(short[] flags) {
        // Only the first two entries of flags are used; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        data[0] = flags[0];
        data[1] = flags[1];
    }

    public String getFlagsHex() {
        // Hex digits are not zero-padded: data[1]=0x1 and data[0]=0xab give "1ab", and two zero
        // bytes give "00".
        return Integer.toHexString(data[1]) + Integer.toHexString(data[0]);
    }

    public boolean isFlag1() {
        // True only when the four bytes decode to exactly 1; any other value, such as 2, reads as
        // false.
        if (ByteConversion.getLong(new short[]{data[2], data[3], data[4], data[5]}) == 1)
            return true;
        return false;
    }

    public void setFlag1(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[2] = bytes[0];
        data[3] = bytes[1];
        data[4] = bytes[2];
        data[5] = bytes[3];
        bytes = null;
    }

    public boolean isFlag2() {
        if (ByteConversion.getLong(new short[]{data[6], data[7], data[8], data[9]}) == 1)
            return true;
        return false;
    }

    public void setFlag2(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[6] = bytes[0];
        data[7] = bytes[1];
        data[8] = bytes[2];
        data[9] = bytes[3];
        bytes = null;
    }

}
