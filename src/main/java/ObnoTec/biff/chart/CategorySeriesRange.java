package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Calculation Mode
 */
public class CategorySeriesRange extends BiffRecord
{
    public CategorySeriesRange(boolean def)
    {
        setRecordId(0x1020);
        recordName = "CATSERRANGE";
        description = "Calculation Mode";
        if (def)
            initDefaults();
    }

    private void initDefaults()
    {
        // Default payload is four 16-bit little-endian words: category start, series start, series
        // count and option flags, each set to 1.
        data = new short[]{0x01, 0x00, 0x01, 0x00, 0x01, 0x00, 0x01, 0x00};
    }

    /**
     * @return The index of the category (zero-based).
     */
    public int getCategoryStart()
    {
        // Offsets 0 and 1 hold the category start. It is read with getData(), while the other
        // files here also read the data field directly.
        return ByteConversion.getInteger(new short[]{getData()[0], getData()[1]});
    }

    /**
     * @param categoryStart The index of the category (zero-based).
     */
    public void setCategoryStart(int categoryStart)
    {
        short[] bts = ByteConversion.getBytes(categoryStart, 2);
        getData()[0] = bts[0];
        getData()[1] = bts[1];
        bts = null;
    }

    /**
     * @return The index of the first chart series for this range (zero-based).
     */
    public int getSeriesStart()
    {
        return ByteConversion.getInteger(new short[]{getData()[2], getData()[3]});
    }

    /**
     * @param seriesStart The index of the first chart series for this range (zero-based).
     */
    public void setSeriesStart(int seriesStart)
    {
        short[] bts = ByteConversion.getBytes(seriesStart, 2);
        getData()[2] = bts[0];
        getData()[3] = bts[1];
        bts = null;
    }

    /**
     * @return The number of chart series in this range.
     */
    public int getSeriesCount()
    {
        return ByteConversion.getInteger(new short[]{getData()[4], getData()[5]});
    }

    /**
     * @param seriesCount The number of chart series in this range.
     */
    public void setSeriesCount(int seriesCount)
    {
        short[] bts = ByteConversion.getBytes(seriesCount, 2);
        getData()[4] = bts[0];
        getData()[5] = bts[1];
        bts = null;
    }


    /**
     * @return Reserved
     */
    public boolean isFlagZero()
    {
        // Offsets 6 and 7 are expanded into 16 bits, and index 0 is taken as bit 0 of the flags
        // word.
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        if (flags[0] == 1) return true;
        // Clearing the array here has no effect, because the method has already returned in the
        // true case.
        flags = null;
        return false;
    }

    /**
     * @param flag Reserved
     */
    public void setFlagZero(boolean flag)
    {
        // Read-modify-write: the whole flags word is rebuilt so the other 15 bits keep their
        // current values.
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        flags[0] = flag ? 1 : 0;
        short[] bts = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[6] = bts[0];
        getData()[7] = bts[1];
        bts = null;
        flags = null;
    }

    /**
     * @return Series Title (end5) / Category Title (internal)
     */
    public boolean isFlagOne()
    {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        if (flags[1] == 1) return true;
        flags = null;
        return false;
    }

    /**
     * @param flag Series Title (end5) / Category Title (internal)
     */
    public void setFlagOne(boolean flag)
    {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        flags[1] = flag ? 1 : 0;
        short[] bts = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[6] = bts[0];
        getData()[7] = bts[1];
        bts = null;
        flags = null;
    }

    /**
     * @return Reserved
     */
    public boolean isFlagTwo()
    {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        if (flags[2] == 1) return true;
        flags = null;
        return false;
    }

    /**
     * @param flag Reserved
     */
    public void setFlagTwo(boolean flag)
    {
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[6], getData()[7]}), 16);
        flags[2] = flag ? 1 : 0;
        short[] bts = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[6] = bts[0];
        getData()[7] = bts[1];
        bts = null;
        flags = null;
    }
}
