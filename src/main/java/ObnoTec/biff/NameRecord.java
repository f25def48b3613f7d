package ObnoTec.biff;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.List;

/**
 * The NAME record specifies a name.
 */
 
public class NameRecord extends BiffRecord
{

    /**
     * Creates a new NAME record.
     *
     * @param allocateTemplate If true, an internal array of data is allocated and
     *        filled with fixed template data, so that this record is immediately
     *        usable. If false, the data array must be set with some other data to
     *        be usable at all.
     */
    public NameRecord(boolean allocateTemplate)
    {
        setRecordId(0x18);
        recordName = "NAME";
        description = "Defined name in the workbook";

        if(allocateTemplate)
            allocateData();
    }

    /**
     * Initializes the data field of the NAME record.
     */
    private void allocateData()
    {
        // 27-byte template: a one-character name at offset 15 followed by 11 bytes of formula
        // data.
        short[] tmp = new short[27];

        tmp[3] = 1;// cch, length of the name
        tmp[4] = 11;// length of the formula data

        tmp[15] = 0x72;
        tmp[16] = 0x3B;

        tmp[21] = 0x09;

        data = tmp;
    }

    /**
     * Returns the name.
     *
     * @return the name.
     */
    public String getName()
    {
        String name = "";
        // Only the low byte of the length field is read, so names longer than 255 characters are
        // not handled.
        short c = getData()[3];
        // a zero option byte means one byte per character, else two
        boolean isCp1252 = getData()[14] == 0;
        for(int i = 0; i < c; i++)
        {
            if(isCp1252)
                name = name + (char)getData()[15 + i];
            else
                name = name + (char)(getData()[15 + (2 * i)] | getData()[16 + (2 * i)] << 8);
        }
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the name.
     */
    public void setName(String name)
    {
        // read length of the name
        short oldc = getData()[3];
        int newc = name.length();

        // one byte per character or two? The old name keeps its mode; the new one takes two bytes
        // per character (fHighByte) when any character is above 0xFF.
        boolean isCp1252 = getData()[14] == 0;
        boolean newCp1252 = name.chars().allMatch(ch -> ch <= 0xFF);

        // The array drops the old name's bytes and takes the new name's; e.g. one-byte mode, old
        // name 1, new name 4 gives 27 - 1 + 4 = 30.
        short[] tmp = new short[getData().length - ((isCp1252 ? 1 : 2) * oldc) + ((newCp1252 ? 1 : 2) * newc)];

        // but for the bytes until the name, the data is the same
        for(int i = 0; i < 15; i++)
            tmp[i] = getData()[i];

        // length of the name
        tmp[3] = (short)newc;

        // one byte per character or two?
        if(newCp1252)
            tmp[14] = 0x00;
        else tmp[14] = 0x01;

        // copy the name
        for(int i = 0; i < newc; i++)
        {
            if(newCp1252)
                tmp[15 + i] = (short)name.toCharArray()[i];
            else
            {
                // Two-byte mode writes the low byte, then the high byte of each character.
                tmp[15 + (2 * i)] = (short)(name.charAt(i) & 0xFF);
                tmp[15 + (2 * i) + 1] = (short)(name.charAt(i) >> 8);
            }
        }

        // the bytes after the name, the formula and any data after it, are copied unchanged
        int otpt1 = 15 + ((isCp1252 ? 1 : 2) * oldc);
        // The source and target offsets of the bytes after the name differ by the length
        // change, so those bytes shift with the name.
        int otpt2 = 15 + ((newCp1252 ? 1 : 2) * newc);
        for(int i = 0; i < getData().length - otpt1; i++)
            tmp[otpt2 + i] = getData()[otpt1 + i];

        setData(tmp);
    }

    /**
     * Returns the sheet index.
     *
     * @return the sheet index.
     */
    public int getSheetIndex()
    {
        return ByteConversion.getInteger(new short[] {getData()[8], getData()[9]});
    }

    /**
     * Sets the sheet index.
     *
     * @param index the sheet index.
     */
    public void setSheetIndex(int index)
    {
        short[] indexShort = ByteConversion.getBytes(index, 2);
        getData()[8] = indexShort[0];
        getData()[9] = indexShort[1];
        indexShort = null;
    }

    /**
     * Replaces the name's formula with the list of 8-bit tokens.
     *
     * @param formula the list of formula tokens.
     * @param name text appended after the formula, if not empty.
     */
    public void setNameFormula(List formula, String name)
    {
        // The stored formula length at offsets 4 and 5 decides how much the array shrinks or
        // grows.
        int size = ByteConversion.getInteger(new short[] {getData()[4], getData()[5]});

        int newSize = formula.size();
        int diff = (size - newSize);
        short[] tmp = new short[getData().length - diff];

        // until the name, the data is the same
        int otpt = nameEnd();
        for(int i = 0; i < otpt; i++)
            tmp[i] = getData()[i];

        // length of the formula
        short[] formulaSize = ByteConversion.getBytes(newSize, 2);
        tmp[4] = formulaSize[0];
        tmp[5] = formulaSize[1];

        // formula
        for(int i = 0; i < formula.size(); i++)
            tmp[otpt + i] = Short.parseShort(formula.elementAt(i).toString());

        setData(tmp);

        // The extra text is only appended, after the formula, when it is not empty.
        if(name.length() > 0)
        {
            tmp = new short[getData().length + name.length()];

            // existing data unchanged
            for(int i = 0; i < getData().length; i++)
                tmp[i] = getData()[i];

            // appended text
            for(int i = 0; i < name.length(); i++)
                tmp[getData().length + i] = (short)name.toCharArray()[i];

            setData(tmp);
        }
    }

    /**
     * Returns the menu text.
     *
     * @return the menu text.
     */
    public String getMenuText()
    {
        // one byte per character or two?
        boolean isCp1252 = getData()[14] == 0;

        // The offset steps back 6 from the end of the name before the length-prefixed text is
        // read.
        String menuText = ByteConversion.get_cch_rgch_string(4, getData(), 15 + ((isCp1252 ? 1 : 2) * getName().length()) - 6);

        return menuText;
    }

    /**
     * Returns the name description.
     *
     * @return the description.
     */
    public String getDescription()
    {
        String description = "";

        // the description is after the menu text
        int otpt = nameEnd() - 6 + 6 + getMenuText().length();
        for(; otpt < getData().length; otpt++)
            description += (char)getData()[otpt];

        return description;
    }

    /**
     * Returns whether the name is hidden or not.
     *
     * @return true if the name is hidden, or false if not.
     */
    public boolean isHidden()
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        // Bit 0 of the 16-bit option flags marks a hidden name.
        int[] bits = BinaryConversion.getBits(flags, 16);
        if(bits[0] == 1)
            return true;
        return false;
    }

    /**
     * Sets whether the name is hidden or not.
     *
     * @param flag true if the name is hidden, or false if not.
     */
    public void setHidden(boolean flag)
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        // Only bit 0 changes; the other flags are written back as they were.
        bits[0] = flag ? 1 : 0;
        final short[] tmp = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        getData()[0] = tmp[0];
        getData()[1] = tmp[1];
        bits = null;
    }

    /**
     * Sets the function flag.
     *
     * @param flag the function flag.
     */
    public void setFunction(boolean flag)
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        // Bit 1 of the option flags is the function flag.
        bits[1] = flag ? 1 : 0;
        final short[] tmp = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        getData()[0] = tmp[0];
        getData()[1] = tmp[1];
        bits = null;
    }

    /**
     * Sets the procedure flag.
     *
     * @param flag <code>true</code> to set a procedure, <code>false</code> if not.
     */
    public void setProcedure(boolean flag)
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        // Bit 3 of the option flags is the procedure flag.
        bits[3] = flag ? 1 : 0;
        final short[] tmp = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        getData()[0] = tmp[0];
        getData()[1] = tmp[1];
        bits = null;
    }

    /**
     * Returns true if this name is built-in.
     *
     * @return true if this name is built-in.
     */
    public boolean isBuiltIn()
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        // Bit 5 of the option flags marks a built-in name.
        if(bits[5] == 1)
            return true;
        return false;
    }

    /**
     * Sets whether the name is built-in or not.
     *
     * @param flag true if the name is built-in, or false if not.
     */
    public void setBuiltIn(boolean flag)
    {
        final int flags = ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
        int[] bits = BinaryConversion.getBits(flags, 16);
        bits[5] = flag ? 1 : 0;
        final short[] tmp = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
        getData()[0] = tmp[0];
        getData()[1] = tmp[1];
        bits = null;
    }

    /**
     * The parsed formula (one char per byte) that follows the name; its length is at 4-5.
     */
    public String getFormulaText()
    {
        int start = nameEnd();
        int size = ByteConversion.getInteger(new short[] {getData()[4], getData()[5]});
        String formula = "";
        for(int i = start; i < start + size && i < getData().length; i++)
            formula += (char)getData()[i];
        return formula;
    }

    /**
     * What follows the formula: the extra data of the formula's array or name tokens.
     */
    public String getTrailingText()
    {
        int start = nameEnd() + getFormulaText().length();
        String trailing = "";
        for(int i = start; i < getData().length; i++)
            trailing += (char)getData()[i];
        return trailing;
    }

    /**
     * The offset just after the name: one byte per character, or two when byte 14 (fHighByte) is set.
     */
    private int nameEnd()
    {
        return 15 + getName().length() * (getData()[14] == 0 ? 1 : 2);
    }
}
