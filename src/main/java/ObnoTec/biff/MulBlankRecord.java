package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * The MULBLANK record from the Excel Binary Format. It is used to represent a set of consecutive blank
 * cells.
 */
 
public class MulBlankRecord extends BiffRecord
{

    /**
     * Creates a new MULBLANK record.
     */
    public MulBlankRecord()
    {
        setRecordId(0xBE);
        recordName = "MULBLANK";
        description = "Multiple Blank Cells";
    }

    /**
     * Returns the row.
     *
     * @return the row.
     */
    public int getRow()
    {
        return ByteConversion.getInteger(new short[] {getData()[0], getData()[1]});
    }

    /**
     * Returns the first column.
     *
     * @return the first column.
     */
    public int getFirstColumn()
    {
        return ByteConversion.getInteger(new short[] {getData()[2], getData()[3]});
    }

    /**
     * Returns the list of XF indexes.
     *
     * @return the list of XF indexes.
     */
    public int[] getXfIndexes()
    {
        // Layout is row (2), first column (2), one 2-byte XF index per cell, then last column (2);
        // e.g. 12 data bytes give (12 - 6) / 2 = 3 cells.
        final int colCount = (getData().length - 2 - 2 - 2) / 2;
        int[] list = new int[colCount];
        for(int i = 0; i < colCount; i++)
        {
            list[i] = ByteConversion.getInteger(new short[] {getData()[4 + (i * 2)], getData()[4 + (i * 2) + 1]});
        }
        return list;
    }

    /**
     * Returns the last column.
     *
     * @return the last column.
     */
    public int getLastColumn()
    {
        final int colCount = getXfIndexes().length;
        // The last column sits right after the XF list, so it is read from the final two bytes.
        return ByteConversion.getInteger(new short[] {getData()[4 + 2 * colCount], getData()[4 + 2 * colCount + 1]});
    }

}
