/*
 * Holds a 10-byte chart-sheet view record: a 16-bit option word at bytes 0–1 and a 16-bit value at
 * bytes 2–3, which initDefaults presets. An option bit is changed by decoding the word into a bit
 * array, setting one entry and encoding the word back.
 */
package ObnoTec.records;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class ChartSheetView extends BiffRecord {
    public ChartSheetView(boolean isIniDefault) {
        setRecordId(397);
        recordName = "SHEETVIEW";
        description = "Chart Sheet View";
        if (isIniDefault)
            initDefaults();
    }

    private void initDefaults() {
        short[] temp = new short[10];
        temp[0] = 0x02;
        temp[2] = 100;
        data = temp;
    }

    public boolean isOptionBit0() {
        int flags = ByteConversion.getInteger(new short[]{data[0], data[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        if (bits[0] == 1)
            return true;
        return false;
    }

    public void setOptionBit0(boolean isFlag) {
        // Reading the current word first keeps every other option bit as it was.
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

    public int getWord1() {
        return ByteConversion.getInteger(new short[]{data[2], data[3]});
    }

    public void setWord1(int ret) {
        // Writes only bytes 2–3; the option word at 0–1 is left alone.
        short[] bytes = ByteConversion.getBytes(ret, 2);
        data[2] = bytes[0];
        data[3] = bytes[1];
        bytes = null;
    }

}
