/*
 * Holds the SXVIEW record's payload as a short array of byte values and reads or writes its fields
 * at fixed offsets. Each numeric field is two bytes, combined by ByteConversion.getInteger and
 * written back with ByteConversion.getBytes, and several fields have setters only. Bytes 36 and 37
 * form a flag word that the flag methods change one bit at a time through the private getFlags and
 * setFlags. From offset 44 a string block holds the name and then the caption. The methods find
 * those strings with the length fields at 40 and 42, so setName and setCaption update each length
 * together with the block.
 */
package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * PivotTable View Definition record (SXVIEW).
 */
public class ViewDefinition extends BiffRecord {
    /**
     * Constructor
     *
     * @param generateDefaults whether to fill the record with default data
     */
    public ViewDefinition(boolean generateDefaults) {
        setRecordId(176);
        recordName = "SXVIEW";
        description = "View Definition";
        if (generateDefaults)
            initDefaults();
    }

    /**
     * Sixty entries: 22 two-byte fields at offsets 0x00 to 0x2b, then the string block at 44 with
     * a zero byte and ten characters, then a zero byte and four characters. The lengths at 0x28
     * and 0x2a, 10 and 4, match those characters, so getName and getCaption work on a new record.
     */
    private void initDefaults() {
        final short defaultData[] = {
                0x00, 0x00,                 /* 00 */
                0x00, 0x00,                 /* 02 */
                0x00, 0x00,                 /* 04 */
                0x00, 0x00,                 /* 06 */
                0x00, 0x00,                 /* 08, DataCount */
                0x00, 0x00,                 /* 0a */
                0x00, 0x00,                 /* 0c */
                0x00, 0x00,                 /* 0e, CacheId */
                0x00, 0x00,                 /* 10 */
                0x01, 0x00,                 /* 12 */
                0xff, 0xff,                 /* 14 */
                0x00, 0x00,                 /* 16 */
                0x00, 0x00,                 /* 18 */
                0x00, 0x00,                 /* 1a, RefCount */
                0x00, 0x00,                 /* 1c */
                0x00, 0x00,                 /* 1e */
                0x00, 0x00,                 /* 20 */
                0x00, 0x00,                 /* 22 */
                0x0f, 0x6e,                 /* 24, Flags */
                0x01, 0x00,                 /* 26 */
                0x0a, 0x00,                 /* 28, NameLength */
                0x04, 0x00,                 /* 2a, CaptionLength */
                0x00,
                0x50,                       /* P    - PivotTable  */
                0x69,                       /* i    - PivotTable  */
                0x76,                       /* v    - PivotTable  */
                0x6f,                       /* o    - PivotTable  */
                0x74,                       /* t    - PivotTable  */
                0x54,                       /* T    - PivotTable  */
                0x61,                       /* a    - PivotTable  */
                0x62,                       /* b    - PivotTable  */
                0x6c,                       /* l    - PivotTable  */
                0x65,                       /* e    - PivotTable  */
                0x00,
                0x44,                       /* D    - Data */
                0x61,                       /* a    - Data */
                0x74,                       /* t    - Data */
                0x61,                       /* a    - Data */
        };
        data = defaultData;
    }

    /**
     * Bytes 0 and 1 combined by ByteConversion.getInteger; the default payload gives 0.
     */
    public int getFormatId() {
        return (ByteConversion.getInteger(new short[]{getData()[0], getData()[1]}));
    }

    /**
     * Only two bytes are written, so the field holds a 16-bit value.
     */
    public void setFormatId(int vt) {
        short val[] = ByteConversion.getBytes(vt, 2);
        getData()[0] = val[0];
        getData()[1] = val[1];
        val = null;
    }

    /**
     * Bytes 2 and 3.
     */
    public int getRowCount() {
        return (ByteConversion.getInteger(new short[]{getData()[2], getData()[3]}));
    }

    public void setRowCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[2] = val[0];
        getData()[3] = val[1];
        val = null;
    }

    /**
     * Bytes 4 and 5.
     */
    public int getColumnCount() {
        return (ByteConversion.getInteger(new short[]{getData()[4], getData()[5]}));
    }

    public void setColumnCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[4] = val[0];
        getData()[5] = val[1];
        val = null;
    }

    /**
     * Bytes 6 and 7.
     */
    public int getPageCount() {
        return (ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}));
    }

    public void setPageCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[6] = val[0];
        getData()[7] = val[1];
        val = null;
    }

    /**
     * Setter only: there is no getter for bytes 8 and 9, so the value can be read back only from
     * the raw payload.
     */
    public void setDataCount(int data) {
        short val[] = ByteConversion.getBytes(data, 2);
        getData()[8] = val[0];
        getData()[9] = val[1];
        val = null;
    }

    /**
     * Bytes 10 and 11, setter only.
     */
    public void setRowFieldCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[10] = val[0];
        getData()[11] = val[1];
        val = null;
    }

    /**
     * Bytes 12 and 13, setter only.
     */
    public void setColumnFieldCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[12] = val[0];
        getData()[13] = val[1];
        val = null;
    }

    /**
     * Bytes 14 and 15; the default payload leaves this field zero.
     */
    public int getCacheId() {
        return (ByteConversion.getInteger(new short[]{getData()[14], getData()[15]}));
    }

    public void setCacheId(int id) {
        short val[] = ByteConversion.getBytes(id, 2);
        getData()[14] = val[0];
        getData()[15] = val[1];
        val = null;
    }

    /**
     * Writes bytes 18 and 19 and skips 16 and 17, which no method here touches; the default
     * payload has 0x01, 0x00 here.
     */
    public void setPageFieldCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[18] = val[0];
        getData()[19] = val[1];
        val = null;
    }

    /**
     * Bytes 22 and 23; bytes 20 and 21, which default to 0xff, 0xff, have no accessor.
     */
    public void setDataFieldCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[22] = val[0];
        getData()[23] = val[1];
        val = null;
    }

    /**
     * Bytes 24 and 25, setter only.
     */
    public void setHiddenCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[24] = val[0];
        getData()[25] = val[1];
        val = null;
    }

    /**
     * Bytes 26 and 27, setter only.
     */
    public void setRefCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[26] = val[0];
        getData()[27] = val[1];
        val = null;
    }

    /**
     * Bytes 28 and 29, setter only.
     */
    public void setRecordCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[28] = val[0];
        getData()[29] = val[1];
        val = null;
    }

    /**
     * Bytes 30 and 31, setter only.
     */
    public void setStorageCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[30] = val[0];
        getData()[31] = val[1];
        val = null;
    }

    /**
     * Bytes 32 and 33, setter only.
     */
    public void setOffsetCount(int off) {
        short val[] = ByteConversion.getBytes(off, 2);
        getData()[32] = val[0];
        getData()[33] = val[1];
        val = null;
    }

    /**
     * Bytes 34 and 35, the last numeric field before the flag word.
     */
    public void setLengthCount(int count) {
        short val[] = ByteConversion.getBytes(count, 2);
        getData()[34] = val[0];
        getData()[35] = val[1];
        val = null;
    }

    /**
     * Reads bytes 36 and 37 as one int; every isFlag and setFlag method goes through this and
     * setFlags.
     */
    private int getFlags() {
        return (ByteConversion.getInteger(new short[]{getData()[36], getData()[37]}));
    }

    /**
     * Writes the whole word back, so a caller must pass the current value with one bit changed, as
     * the flag setters do with setBit.
     */
    private void setFlags(int flags) {
        short val[] = ByteConversion.getBytes(flags, 2);
        getData()[36] = val[0];
        getData()[37] = val[1];
        val = null;
    }

    /**
     * Bytes 40 and 41, which setName sets to the name's character count; bytes 38 and 39 are not
     * accessed here.
     */
    public int getNameLength() {
        return (ByteConversion.getInteger(new short[]{getData()[40], getData()[41]}));
    }

    /**
     * Private, because getName and getCaption pass this length to the block helper, so it must
     * change only together with the string block.
     */
    private void setNameLength(int length) {
        short val[] = ByteConversion.getBytes(length, 2);
        getData()[40] = val[0];
        getData()[41] = val[1];
        val = null;
    }

    /**
     * Bytes 42 and 43, which setCaption sets to the caption's character count.
     */
    public int getCaptionLength() {
        return (ByteConversion.getInteger(new short[]{getData()[42], getData()[43]}));
    }

    private void setCaptionLength(int length) {
        short val[] = ByteConversion.getBytes(length, 2);
        getData()[42] = val[0];
        getData()[43] = val[1];
        val = null;
    }

    /**
     * Index 0 selects the first string in the block at offset 44, the name; the helper locates it
     * with both stored lengths.
     */
    public String getName() {
        return ByteConversion.getStringFromStringBlock(44, data,
                new int[]{getNameLength(), getCaptionLength()}, 0);
    }

    /**
     * The helper receives the old lengths so it can find the current strings, and the new length
     * is stored only after that. In the other order the helper would be given the new length for
     * the old text. The result is assigned back to data because the payload may grow or shrink.
     */
    public void setName(String name) {
        data = ByteConversion.setStringInStringBlock(44, data,
                name, new int[]{getNameLength(), getCaptionLength()}, 0);

        // Stores name.length(), the number of Java chars; for example "Sales" puts 5 in bytes 40
        // and 41.
        setNameLength(name.length());
    }

    /**
     * Index 1 selects the caption, which follows the name in the block.
     */
    public String getCaption() {
        return ByteConversion.getStringFromStringBlock(44, data,
                new int[]{getNameLength(), getCaptionLength()}, 1);
    }

    /**
     * Same order as setName: splice with the old lengths first, then store the new caption length
     * in bytes 42 and 43.
     */
    public void setCaption(String name) {
        data = ByteConversion.setStringInStringBlock(44, data,
                name, new int[]{getNameLength(), getCaptionLength()}, 1);

        setCaptionLength(name.length());
    }

    /**
     * Bit 0 of the flag word in bytes 36 and 37, read with BinaryConversion.getBit.
     */
    public boolean isFlag0() {
        return BinaryConversion.getBit(getFlags(), 0);
    }

    /**
     * setBit returns the word with only bit 0 changed, and setFlags writes it back.
     */
    public void setFlag0(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 0, value));
    }

    /**
     * Bit 1 of the flag word; bit 2 has no accessor.
     */
    public boolean isFlag1() {
        return BinaryConversion.getBit(getFlags(), 1);
    }

    public void setFlag1(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 1, value));
    }

    /**
     * Bit 3 of the flag word.
     */
    public boolean isFlag3() {
        return BinaryConversion.getBit(getFlags(), 3);
    }

    public void setFlag3(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 3, value));
    }

    /**
     * Flags 4 to 9 have setters only; to check their state, read bytes 36 and 37 of the payload.
     */
    public void setFlag4(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 4, value));
    }

    public void setFlag5(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 5, value));
    }

    public void setFlag6(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 6, value));
    }

    public void setFlag7(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 7, value));
    }

    public void setFlag8(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 8, value));
    }

    /**
     * Bit 9 is the highest bit exposed; the higher bits keep the value they already have, such as
     * the one from the default 0x0f, 0x6e.
     */
    public void setFlag9(boolean value) {
        setFlags(BinaryConversion.setBit(getFlags(), 9, value));
    }
}
