/*
 * Creates the record with id 0x023e holding an 18-entry payload and exposes flags and positions
 * stored in it. Entries 0 and 1 each hold a byte of flags. Each flag getter splits one entry into
 * eight bits with BinaryConversion.getBits and tests one index. Each setter changes only that
 * index, rebuilds the value with BinaryConversion.getInteger and writes it back, so the other
 * flags in that byte are kept. Entries 2 and 3 hold the top row and entries 4 and 5 the left
 * column, each joined or split as a pair by ByteConversion.
 */
package ObnoTec.biff;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;

/**
 * Biff Window2 record object
 *
 */
public class Window2Record extends BiffRecord {
    public Window2Record(boolean setDefaults) {
        setRecordId(0x023e);
        this.recordName = "WINDOW2";
        this.description = "Sheet Window Information";
        if (setDefaults) {
            setDefaults();
        }
    }

    /**
     * The defaults set entry 0 to 0xb6, entry 1 to 0x00 and entry 6 to 0x40. With setDefaults
     * false, every accessor throws on null data.
     */
    private void setDefaults() {
        data = new short[]{ 0xb6, 0x00, 0x00, 0x00, 0x00, 0x00, 0x40, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00 };
    }

    /**
     * Unlike the other flag getters, this passes the raw entry straight to getBits, without going
     * through ByteConversion.getInteger first.
     */
    public boolean isShowGridlines() {
        int[] bits = BinaryConversion.getBits(getData()[0], 8);
        return bits[1] == 1;
    }

    /**
     * The other seven bits of entry 0, including the frozen bit at index 3, are carried over
     * unchanged.
     */
    public void setShowGridlines(boolean showGridlines) {
        int[] bits = BinaryConversion.getBits(getData()[0], 8);
        bits[1] = (showGridlines) ? 1 : 0;
        getData()[0] = (short) BinaryConversion.getInteger(bits);
    }

    /**
     * Bit index 3 of entry 0. isSelected uses the same index but in entry 1, so the two flags
     * never interfere.
     */
    public boolean isFrozen() {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        return bits[3] == 1;
    }

    /**
     * The rebuilt value is narrowed to a single entry through getBytes(binary, 1) before it is
     * stored back in entry 0.
     */
    public void setFrozen(boolean frozen) {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[0]
        }), 8);
        bits[3] = (frozen) ? 1 : 0;
        int binary = BinaryConversion.getInteger(bits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[0] = shortBinary[0];
        bits = null;
        shortBinary = null;
    }

    /**
     * The three entry-1 flags sit at bit indices 0, 1 and 3. Index 2 is never touched by this
     * class.
     */
    public boolean isShowOutline() {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        return bits[0] == 1;
    }

    /**
     * Setting this leaves the frozen-no-split bit and the selected bit of entry 1 as they were.
     */
    public void setShowOutline(boolean showOutline) {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        bits[0] = (showOutline) ? 1 : 0;
        int binary = BinaryConversion.getInteger(bits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[1] = shortBinary[0];
        bits = null;
        shortBinary = null;
    }

    public boolean isFrozenNoSplit() {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        return bits[1] == 1;
    }

    /**
     * The same read-modify-write on entry 1 at bit index 1, so the outline and selected bits are
     * kept.
     */
    public void setFrozenNoSplit(boolean frozenNoSplit) {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        bits[1] = (frozenNoSplit) ? 1 : 0;
        int binary = BinaryConversion.getInteger(bits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[1] = shortBinary[0];
        bits = null;
        shortBinary = null;
    }

    public boolean isSelected() {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        return bits[3] == 1;
    }

    public void setSelected(boolean selected) {
        int[] bits = null;
        bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
            getData()[1]
        }), 8);
        bits[3] = (selected) ? 1 : 0;
        int binary = BinaryConversion.getInteger(bits);
        short[] shortBinary = ByteConversion.getBytes(binary, 1);
        getData()[1] = shortBinary[0];
        bits = null;
        shortBinary = null;
    }

    /**
     * Joins entries 2 and 3 into one integer. setTopRow writes them back in the order getBytes
     * returns.
     */
    public int getTopRow() {
        return ByteConversion.getInteger(new short[] {
            getData()[2], getData()[3]
        });
    }

    public void setTopRow(int topRow) {
        short[] topRowBytes = ByteConversion.getBytes(topRow, 2);
        getData()[2] = topRowBytes[0];
        getData()[3] = topRowBytes[1];
        topRowBytes = null;
    }

    public int getLeftColumn() {
        return ByteConversion.getInteger(new short[] {
            getData()[4], getData()[5]
        });
    }

    /**
     * Writes only entries 4 and 5, so the top row and both flag bytes are unaffected.
     */
    public void setLeftColumn(int leftColumn) {
        short[] leftColumnBytes = ByteConversion.getBytes(leftColumn, 2);
        getData()[4] = leftColumnBytes[0];
        getData()[5] = leftColumnBytes[1];
        leftColumnBytes = null;
    }
}
