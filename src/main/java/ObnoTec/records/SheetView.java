/*
 * Holds a 30-byte worksheet view record: a 16-bit option word at bytes 0–1, a 2-byte boolean at
 * 2–3, and 2-byte values at 18–19 and 20–21. An option bit is edited by decoding the word with
 * BinaryConversion.getBits, changing one entry and re-encoding the result into the same two bytes.
 * This way each setter preserves the other bits.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class SheetView extends BiffRecord {
    public SheetView(boolean isIniDefault) {
        setRecordId(393);
        recordName = "SHEETVIEW";
        description = "Worksheet View";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        // Defaults: the option bytes are 0xdc and 0x03, byte 14 is 0x40, and byte 18, the first
        // byte of the getWord2 field, is 100.
        short[] temp = new short[30];
        temp[0] = 0xdc;
        temp[1] = 0x03;
        temp[14] = 0x40;
        temp[18] = 100;
        data = temp;
    }

    public void setOptionBit0(boolean isFlag) {
        // Bit 0 has a setter but no getter in this class.
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        if (isFlag)
            bits[0] = 1;
        else
            bits[0] = 0;
        short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        data[0] = bytes[0];
        data[1] = bytes[1];
        bytes = null;
        bits = null;
    }

    public boolean isOptionBit2() {
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        // Tests index 2 of the array from getBits; which bit of the word that is depends on
        // getBits' ordering.
        if (bits[2] == 1)
            return true;
        return false;
    }

    public void setOptionBit2(boolean isFlag) {
        // Reads the current word so that the rewrite keeps every entry other than index 2.
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        if (isFlag)
            bits[2] = 1;
        else
            bits[2] = 0;
        short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        data[0] = bytes[0];
        data[1] = bytes[1];
        bytes = null;
        bits = null;
    }

    public boolean isOptionBit6() {
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        if (bits[6] == 1)
            return true;
        return false;
    }

    public void setOptionBit6(boolean isFlag) {
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        if (isFlag)
            bits[6] = 1;
        else
            bits[6] = 0;
        short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        data[0] = bytes[0];
        data[1] = bytes[1];
        bytes = null;
        bits = null;
    }

    public boolean isWord1Set() {
        // Only an exact 1 in bytes 2–3 reads as true; setWord1 writes only 1 or 0.
        if (ByteConversion.getInteger(new short[]{data[2], data[3]}) == 1)
            return true;
        return false;
    }

    public void setWord1(boolean isFlag) {
        short[] bytes;
        if (isFlag)
            bytes = ByteConversion.getBytes(1, 2);
        else
            bytes = ByteConversion.getBytes(0, 2);
        data[2] = bytes[0];
        data[3] = bytes[1];
        bytes = null;
    }

    public int getWord2() {
        // Reads bytes 18–19; bytes 4–17 are not exposed by any accessor here.
        return ByteConversion.getInteger(new short[]{data[18], data[19]});
    }

    public void setWord2(int ret) {
        short[] bytes = ByteConversion.getBytes(ret, 2);
        data[18] = bytes[0];
        data[19] = bytes[1];
        bytes = null;
    }

    public void setWord3(int ret) {
        // Bytes 20–21 have no getter here; this value is only written.
        short[] bytes = ByteConversion.getBytes(ret, 2);
        data[20] = bytes[0];
        data[21] = bytes[1];
        bytes = null;
    }

}
