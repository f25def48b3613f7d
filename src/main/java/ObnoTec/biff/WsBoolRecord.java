/*
 * Creates the record with id 0x81 holding two flag bytes and reads or writes single flags in them.
 * Each getter splits one entry into eight bits with BinaryConversion.getBits and reports whether
 * one index is non-zero. Each setter changes only that index, rebuilds the value with
 * BinaryConversion.getInteger, narrows it to one entry with ByteConversion.getBytes and writes it
 * back, leaving the other bits as they were.
 */
package ObnoTec.biff;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;

/**
 * Biff WSBOOL record object
 *
 */
public class WsBoolRecord extends BiffRecord {
    public WsBoolRecord(boolean setDefaults) {
        setRecordId(0x81);
        this.recordName = "WSBOOL";
        this.description = "Additional Workspace Information";
        if (setDefaults) {
            setDefaults();
        }
    }

    /**
     * The defaults are 0xc1 in entry 0 and 0x04 in entry 1. With setDefaults false, every accessor
     * throws on null data.
     */
    private void setDefaults() {
        data = new short[]{
            0xc1, 0x04
        };
    }

    /**
     * The only flag kept in entry 1 is at bit index 0, and the other seven bits of that entry are
     * preserved by the setter.
     */
    public boolean isShowAutoBreaks()
    {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        return wsBoolBits[0] != 0;
    }

    public void setShowAutoBreaks(boolean showAutoBreaks) {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        wsBoolBits[0] = (showAutoBreaks) ? 1 : 0;
        int binary = BinaryConversion.getInteger(wsBoolBits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[1] = shortBinary[0];
        wsBoolBits = null;
        shortBinary = null;
    }

    /**
     * Entry 0 holds three flags, at bit indices 5, 6 and 7, and this one reads index 5.
     */
    public boolean isApplyStyles() {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        return wsBoolBits[5] != 0;
    }

    /**
     * Writing index 5 back through getInteger and getBytes keeps the row-sums and column-sums bits
     * of entry 0 as they were.
     */
    public void setApplyStyles(boolean applyStyles) {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        wsBoolBits[5] = (applyStyles) ? 1 : 0;
        int binary = BinaryConversion.getInteger(wsBoolBits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[0] = shortBinary[0];
        wsBoolBits = null;
        shortBinary = null;
    }

    public boolean isRowSumsBelow() {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        return wsBoolBits[6] != 0;
    }

    /**
     * Changing the row-sums bit at index 6 keeps the apply-styles and column-sums bits of entry 0
     * unchanged.
     */
    public void setRowSumsBelow(boolean rowSumsBelow) {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        wsBoolBits[6] = (rowSumsBelow) ? 1 : 0;
        int binary = BinaryConversion.getInteger(wsBoolBits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[0] = shortBinary[0];
        wsBoolBits = null;
        shortBinary = null;
    }

    /**
     * Tests index 7 with != 0, so any non-zero bit value reads as true.
     */
    public boolean isColSumsRight() {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        return wsBoolBits[7] != 0;
    }

    public void setColSumsRight(boolean colSumsRight) {
        int[] wsBoolBits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        wsBoolBits[7] = (colSumsRight) ? 1 : 0;
        int binary = BinaryConversion.getInteger(wsBoolBits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[0] = shortBinary[0];
        wsBoolBits = null;
        shortBinary = null;
    }
}
