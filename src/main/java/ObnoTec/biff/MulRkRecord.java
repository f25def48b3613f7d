package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * The MULRK record from the Excel Binary Format is used to represent a set of consecutive numeric cells.
 */
 
public class MulRkRecord extends BiffRecord
{

    /**
     * Creates a new MULRK record.
     */
    public MulRkRecord()
    {
        setRecordId(0xBD);
        recordName = "MULRK";
        description = "Multiple RK Cells";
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
     * Returns the RK value pairs.
     *
     * @return the RK value pairs.
     */
    public long[][] getRkPairs()
    {
        // Each cell takes 6 bytes: a 2-byte XF index and a 4-byte RK value; e.g. 18 data bytes
        // give (18 - 6) / 6 = 2 cells.
        int colCount = (getData().length - 2 - 2 - 2) / 6;
        long[][] list = new long[colCount][2];
        for(int i = 0; i < colCount; i++)
        {
            // Element 0 of each pair is the XF index, element 1 the raw 4-byte RK value.
            list[i][0] = ByteConversion.getInteger(new short[] {getData()[4 + (i * 6)], getData()[4 + (i * 6) + 1]});
            list[i][1] = ByteConversion.getLong(new short[] {getData()[4 + (i * 6) + 2], getData()[4 + (i * 6) + 3],
                                                             getData()[4 + (i * 6) + 4], getData()[4 + (i * 6) + 5]});
        }
        return list;
    }

    /**
     * Returns the first value of each pair, as int.
     *
     * @return the list of int values.
     */
    public int[] getIntValues()
    {
        long list[][] = getRkPairs();
        int len = list.length;
        int newList[] = new int[len];
        for(int i = 0; i < len; i++)
        {
            // These are the XF indexes of the pairs, not the cell values.
            newList[i] = (int)list[i][0];
        }
        list = null;
        return newList;
    }

    /**
     * Returns the double values.
     *
     * @return the double values.
     */
    public double[] getDoubleValues()
    {
        long list[][] = getRkPairs();
        int len = list.length;
        double newList[] = new double[len];
        for(int i = 0; i < len; i++)
        {
            // RK values are decoded to doubles here; the raw pairs keep the undecoded bits.
            newList[i] = ByteConversion.DoubleFromRk(list[i][1]);
        }
        list = null;
        return newList;
    }

    /**
     * Returns the last column.
     *
     * @return the last column.
     */
    public int getLastColumn()
    {
        int size = getDataLength();
        // The last column is always the final two bytes, whatever the cell count.
        return ByteConversion.getInteger(new short[] {getData()[size - 2], getData()[size - 1]});
    }

}
