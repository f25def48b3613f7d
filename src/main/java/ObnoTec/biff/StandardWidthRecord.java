package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

public class StandardWidthRecord extends BiffRecord

{

    public StandardWidthRecord(boolean flag)
    {
        setRecordId(153);
        recordName = "STANDARDWIDTH";
        description = "Standard Width for Columns";
        if (flag)
            initDefaults();
    }

    private void initDefaults()
    {
        data = new short[2];
        data[1] = 9;
    }

    /**
     * This function will return the width in number of characters with width of one zero character
     * counted as 256
     * 
     * @return int The width of the column
     */
    public int getStandardWidth()
    {
        // The stored value is width * 9360 / 256. For example, a stored 9360 returns 256, and both
        // directions round to the nearest integer.
        return (int) Math.round( ( 256D * ByteConversion.getInteger(new short[] {
            getData()[0], getData()[1]
        })) / 9360D);
    }

    public void setStandardWidth(int i)
    {
        // Inverse of getStandardWidth: 512 is stored as 18720, which reads back as 512.
        short aword0[] = ByteConversion.getBytes((int) Math.round(9360 * i / 256D), 2);
        getData()[0] = aword0[0];
        getData()[1] = aword0[1];
        aword0 = null;
    }
}
