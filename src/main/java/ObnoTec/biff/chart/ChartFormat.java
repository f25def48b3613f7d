package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Parent Record for Chart Group
 */
public class ChartFormat extends BiffRecord
{
    public ChartFormat(boolean def)
    {
        setRecordId(0x1014);
        recordName = "CHARTFORMAT";
        description = "Parent Record for Chart Group";
        if (def)
            initDefaults();
    }

    private void initDefaults()
    {
        // Default payload is 20 bytes. Offsets 16 and 17 hold the flags word and offsets 18 and 19
        // hold the chart group index. The first 16 bytes are left at zero.
        data = new short[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00};
    }

    /**
     * @return Bit 15-1: Reserved;
     *         Bit 0: Ignored if chart contains only one chart group; if more than one chart group is specified,
     *         0-The chart contains at least one bar or column chart group that overlaps another chart group.
     *         1-No bar or column chart group overlaps another chart group.
     */
    public boolean isFlagZero()
    {
        // Only bit 0 of the word at offsets 16 and 17 is tested.
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[16], getData()[17]}), 16);
        if (flags[0] == 1) return true;
        flags = null;
        return false;
    }

    /**
     * @param flag Bit 15-1: Reserved;
     *             Bit 0: Ignored if chart contains only one chart group; if more than one chart group is specified,
     *             0-The chart contains at least one bar or column chart group that overlaps another chart group.
     *             1-No bar or column chart group overlaps another chart group.
     */
    public void setFlagZero(boolean flag)
    {
        // The other bits of the flags word are read back and written again unchanged.
        int[] flags = BinaryConversion.getBits(ByteConversion.getInteger(new short[]{getData()[16], getData()[17]}), 16);
        flags[0] = flag ? 1 : 0;
        short[] bts = ByteConversion.getBytes(BinaryConversion.getInteger(flags), 2);
        getData()[16] = bts[0];
        getData()[17] = bts[1];
        bts = null;
        flags = null;
    }

    /**
     * @param index <code>CHARTFRTGROUP</code> records following a CHARTFORMAT are each given a consecutive number
     *              from order they appear in the file, starting from zero.
     */
    public void setChartGroupIndex(int index)
    {
        // The index is stored as 16 bits, so values above 0xFFFF are cut to their low two bytes.
        short[] bts = ByteConversion.getBytes(index, 2);
        getData()[18] = bts[0];
        getData()[19] = bts[1];
        bts = null;
    }
}
