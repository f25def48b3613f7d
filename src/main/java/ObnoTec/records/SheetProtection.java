/*
 * Holds a 66-byte worksheet protection record: two raw flag bytes at offsets 0–1, then sixteen
 * 4-byte fields at offsets 2–65. Each field is read and written as a boolean stored as 1 or 0.
 * Flag n occupies bytes 2 + 4·(n−1) through 5 + 4·(n−1). Each setter touches only its own four
 * slots, so calls can come in any order. initDefaults puts a 1 in the first byte of the fields for
 * flags 2, 3, 12 and 16.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class SheetProtection extends BiffRecord {
    /**
     * Shares recordName "SHEETPROTECTION" with ChartSheetProtection; the record id 1175 and the
     * description distinguish them.
     */
    public SheetProtection(boolean isIniDefault) {
        setRecordId(1175);
        recordName = "SHEETPROTECTION";
        description = "Sheet Protection Options";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        // 66 = 2 flag bytes + 16 fields × 4 bytes.
        short[] temp = new short[66];
        // Byte 6 is the first byte of the flag 2 field.
        temp[6] = 1;
        // Byte 10 starts the flag 3 field.
        temp[10] = 1;
        // Byte 46 starts the flag 12 field: 2 + 4 × 11 = 46.
        temp[46] = 1;
        // Byte 62 starts the flag 16 field, the last one, which ends at byte 65.
        temp[62] = 1;
        data = temp;
    }

    public void setFlags(short[] flags) {
        // Copies flags[0] and flags[1] as given, with no range check; only these two bytes change.
        data[0] = flags[0];
        data[1] = flags[1];
    }

    public String getFlagsHex() {
        // Concatenates data[1] and then data[0] with no padding, so data[1]=0x10 and data[0]=0x0
        // give "100" rather than a fixed-width string.
        return Integer.toHexString(data[1]) + Integer.toHexString(data[0]);
    }

    public boolean isFlag1() {
        // Decodes bytes 2–5; only an exact 1 counts as set, so a stored value such as 2 reads as
        // false.
        if (ByteConversion.getLong(new short[]{data[2], data[3], data[4], data[5]}) == 1)
            return true;
        return false;
    }

    public void setFlag1(boolean isFlag) {
        // Encodes 1 or 0 into four values and overwrites bytes 2–5; the flag bytes and the other
        // fields are untouched.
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
        // Flag 2 spans bytes 6–9, where initDefaults put a 1 in byte 6.
        if (ByteConversion.getLong(new short[]{data[6], data[7], data[8], data[9]}) == 1)
            return true;
        return false;
    }

    public void setFlag2(boolean isFlag) {
        // Writing false clears byte 6 along with bytes 7–9, replacing the default preset.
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

    public boolean isFlag3() {
        // Flag 3 reads bytes 10–13 with the same exact-1 rule as flag 1.
        if (ByteConversion.getLong(new short[]{data[10], data[11], data[12], data[13]}) == 1)
            return true;
        return false;
    }

    public void setFlag3(boolean isFlag) {
        // Overwrites bytes 10–13, including the preset in byte 10.
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[10] = bytes[0];
        data[11] = bytes[1];
        data[12] = bytes[2];
        data[13] = bytes[3];
        bytes = null;
    }

    public boolean isFlag4() {
        // Flag 4 spans bytes 14–17.
        if (ByteConversion.getLong(new short[]{data[14], data[15], data[16], data[17]}) == 1)
            return true;
        return false;
    }

    public void setFlag4(boolean isFlag) {
        // Overwrites bytes 14–17 only.
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[14] = bytes[0];
        data[15] = bytes[1];
        data[16] = bytes[2];
        data[17] = bytes[3];
        bytes = null;
    }

    public boolean isFlag5() {
        // Flag 5 starts at 2 + 4 × 4 = 18 and ends at byte 21.
        if (ByteConversion.getLong(new short[]{data[18], data[19], data[20], data[21]}) == 1)
            return true;
        return false;
    }

    public void setFlag5(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[18] = bytes[0];
        data[19] = bytes[1];
        data[20] = bytes[2];
        data[21] = bytes[3];
        bytes = null;
    }

    public boolean isFlag6() {
        // Flag 6 starts at 2 + 4 × 5 = 22 and ends at byte 25.
        if (ByteConversion.getLong(new short[]{data[22], data[23], data[24], data[25]}) == 1)
            return true;
        return false;
    }

    public void setFlag6(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[22] = bytes[0];
        data[23] = bytes[1];
        data[24] = bytes[2];
        data[25] = bytes[3];
        bytes = null;
    }

    public boolean isFlag7() {
        // Flag 7 spans bytes 26–29.
        if (ByteConversion.getLong(new short[]{data[26], data[27], data[28], data[29]}) == 1)
            return true;
        return false;
    }

    public void setFlag7(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[26] = bytes[0];
        data[27] = bytes[1];
        data[28] = bytes[2];
        data[29] = bytes[3];
        bytes = null;
    }

    public boolean isFlag8() {
        // Flag 8 spans bytes 30–33, the middle of the sixteen fields.
        if (ByteConversion.getLong(new short[]{data[30], data[31], data[32], data[33]}) == 1)
            return true;
        return false;
    }

    public void setFlag8(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[30] = bytes[0];
        data[31] = bytes[1];
        data[32] = bytes[2];
        data[33] = bytes[3];
        bytes = null;
    }

    public boolean isFlag9() {
        // Flag 9 spans bytes 34–37.
        if (ByteConversion.getLong(new short[]{data[34], data[35], data[36], data[37]}) == 1)
            return true;
        return false;
    }

    public void setFlag9(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[34] = bytes[0];
        data[35] = bytes[1];
        data[36] = bytes[2];
        data[37] = bytes[3];
        bytes = null;
    }

    public boolean isFlag10() {
        // Flag 10 spans bytes 38–41.
        if (ByteConversion.getLong(new short[]{data[38], data[39], data[40], data[41]}) == 1)
            return true;
        return false;
    }

    public void setFlag10(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[38] = bytes[0];
        data[39] = bytes[1];
        data[40] = bytes[2];
        data[41] = bytes[3];
        bytes = null;
    }

    public boolean isFlag11() {
        // Flag 11 spans bytes 42–45, just before the preset field of flag 12.
        if (ByteConversion.getLong(new short[]{data[42], data[43], data[44], data[45]}) == 1)
            return true;
        return false;
    }

    public void setFlag11(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[42] = bytes[0];
        data[43] = bytes[1];
        data[44] = bytes[2];
        data[45] = bytes[3];
        bytes = null;
    }

    public boolean isFlag12() {
        // Flag 12 spans bytes 46–49; byte 46 holds 1 after initDefaults.
        if (ByteConversion.getLong(new short[]{data[46], data[47], data[48], data[49]}) == 1)
            return true;
        return false;
    }

    public void setFlag12(boolean isFlag) {
        // Writing false here removes the default 1 from byte 46.
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[46] = bytes[0];
        data[47] = bytes[1];
        data[48] = bytes[2];
        data[49] = bytes[3];
        bytes = null;
    }

    public boolean isFlag13() {
        // Flag 13 spans bytes 50–53.
        if (ByteConversion.getLong(new short[]{data[50], data[51], data[52], data[53]}) == 1)
            return true;
        return false;
    }

    public void setFlag13(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[50] = bytes[0];
        data[51] = bytes[1];
        data[52] = bytes[2];
        data[53] = bytes[3];
        bytes = null;
    }

    public boolean isFlag14() {
        // Flag 14 spans bytes 54–57.
        if (ByteConversion.getLong(new short[]{data[54], data[55], data[56], data[57]}) == 1)
            return true;
        return false;
    }

    public void setFlag14(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[54] = bytes[0];
        data[55] = bytes[1];
        data[56] = bytes[2];
        data[57] = bytes[3];
        bytes = null;
    }

    public boolean isFlag15() {
        // Flag 15 spans bytes 58–61.
        if (ByteConversion.getLong(new short[]{data[58], data[59], data[60], data[61]}) == 1)
            return true;
        return false;
    }

    public void setFlag15(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[58] = bytes[0];
        data[59] = bytes[1];
        data[60] = bytes[2];
        data[61] = bytes[3];
        bytes = null;
    }

    public boolean isFlag16() {
        // Flag 16 ends at byte 65, the last index of the 66-slot default array; a shorter data
        // array throws here.
        if (ByteConversion.getLong(new short[]{data[62], data[63], data[64], data[65]}) == 1)
            return true;
        return false;
    }

    public void setFlag16(boolean isFlag) {
        // Overwrites bytes 62–65, including the default 1 in byte 62.
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 4);
        else
            bytes = ByteConversion.getBytes(0, 4);
        data[62] = bytes[0];
        data[63] = bytes[1];
        data[64] = bytes[2];
        data[65] = bytes[3];
        bytes = null;
    }

}
