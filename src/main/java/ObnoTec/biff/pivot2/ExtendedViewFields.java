/*
 * Builds and edits the SXVDEX record's payload. The payload is a short array with one byte value
 * in each entry. The constructor sets the record id, name and description and, if asked, fills in
 * a 20-byte default payload. Getter and setter pairs expose single flag bits: flags 0, 9, 10 and
 * 14 are entries of the 16-bit word in bytes 0 and 1, and flags 5, 6 and 7 are entries of the
 * single byte at index 2. Every setter decodes the current bytes, changes one entry and writes the
 * bytes back.
 */
package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Extended PivotTable View Fields record (SXVDEX).
 */
public class ExtendedViewFields extends BiffRecord {

    /**
     * Constructor
     *
     * @param generateDefaults whether to fill the record with default data
     */
    public ExtendedViewFields(boolean generateDefaults) {
        setRecordId(256);
        recordName = "SXVDEX";
        description = "Extended PivotTable View Fields";
        // Without defaults the constructor leaves data as it is, and the flag accessors read
        // whatever getData() returns.
        if (generateDefaults)
            initDefaults();
    }

    private void initDefaults() {
        // Twenty entries, offsets 0x00 to 0x13; short entries can hold values such as 0xff that a
        // signed byte could not hold without a cast.
        final short defaultData[] = {
                0x1e, 0x14,                 /* 00-01, Flags */
                0x00,                       /* 02, Flags */
                0x0a,                       /* 03 */
                0xff,                       /* 04 */
                0xff,                       /* 05 */
                0xff,                       /* 06 */
                0xff,                       /* 07 */
                0x00,                       /* 08 */
                0x00,                       /* 09 */
                0xff,                       /* 0a */
                0xff,                       /* 0b */
                0x00, 0x00, 0x00, 0x00,     /* 0c-0f */
                0x00, 0x00, 0x00, 0x00,     /* 10-13 */
        };
        // The array initializer creates a new array on each call, so two records never share these
        // default values.
        data = defaultData;
    }

    public boolean getFlag0() {
        // ByteConversion.getInteger combines bytes 0 and 1 into one int, and
        // BinaryConversion.getBits expands it into a 16-entry array of 0 and 1 values; the flag is
        // entry 0 of that array.
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        return flags[0] == 1;
    }

    /**
     * Read-modify-write of the 16-bit word: the bits are decoded from the current bytes, only
     * entry 0 is replaced, and the other 15 entries are packed back as they were read.
     */
    public void setFlag0(boolean value) {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        flags[0] = value ? 1 : 0;
        // BinaryConversion.getInteger packs the bit array into an int, and ByteConversion.getBytes
        // splits it into two values, which are stored at indexes 0 and 1.
        short val[] = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[0] = val[0];
        getData()[1] = val[1];
        flags = null;
        val = null;
    }

    /**
     * Same decoding as getFlag0, reading entry 9 of the word from bytes 0 and 1.
     */
    public boolean getFlag9() {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        return flags[9] == 1;
    }

    /**
     * Same read-modify-write as setFlag0, changing only entry 9.
     */
    public void setFlag9(boolean value) {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        flags[9] = value ? 1 : 0;
        short val[] = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[0] = val[0];
        getData()[1] = val[1];
        flags = null;
        val = null;
    }

    /**
     * Entry 10 of the same word from bytes 0 and 1.
     */
    public boolean getFlag10() {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        return flags[10] == 1;
    }

    /**
     * Same read-modify-write as setFlag0, changing only entry 10.
     */
    public void setFlag10(boolean value) {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        flags[10] = value ? 1 : 0;
        short val[] = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[0] = val[0];
        getData()[1] = val[1];
        flags = null;
        val = null;
    }

    /**
     * Entry 14 of the same word from bytes 0 and 1.
     */
    public boolean getFlag14() {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        return flags[14] == 1;
    }

    /**
     * Same read-modify-write as setFlag0, changing only entry 14.
     */
    public void setFlag14(boolean value) {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{this.getData()[0], this.getData()[1]}), 16);
        flags[14] = value ? 1 : 0;
        short val[] = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[0] = val[0];
        getData()[1] = val[1];
        flags = null;
        val = null;
    }

    /**
     * Unlike the word flags above, flags 5 to 7 are in the single byte at index 2, which is
     * decoded into an 8-entry bit array.
     */
    public boolean getFlag5() {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        return flags[5] == 1;
    }

    /**
     * Only byte 2 is rewritten, and bytes 0 and 1 are left as they are. Entries 0 to 4 and the
     * other flags of byte 2 are written back as they were read.
     */
    public void setFlag5(boolean value) {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        flags[5 ] = value ? 1 : 0;
        getData()[2] = (short) BinaryConversion.getInteger(flags);
        flags = null;
    }

    /**
     * Entry 6 of the byte at index 2.
     */
    public boolean getFlag6() {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        return flags[6] == 1;
    }

    /**
     * Same single-byte read-modify-write as setFlag5, changing entry 6.
     */
    public void setFlag6(boolean value) {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        flags[6 ] = value ? 1 : 0;
        getData()[2] = (short) BinaryConversion.getInteger(flags);
        flags = null;
    }

    /**
     * Entry 7 of the byte at index 2.
     */
    public boolean getFlag7() {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        return flags[7] == 1;
    }

    /**
     * Same single-byte read-modify-write as setFlag5, changing entry 7.
     */
    public void setFlag7(boolean value) {
        int[] flags = BinaryConversion.getBits(getData()[2], 8);
        flags[7 ] = value ? 1 : 0;
        getData()[2] = (short) BinaryConversion.getInteger(flags);
        flags = null;
    }
}
