package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Specifies drop lines, hi-lo lines, or series lines on a line chart
 */
public class ChartLine extends BiffRecord
{
    public ChartLine(boolean def)
    {
        setRecordId(0x101c);
        recordName = "CHARTLINE";
        description = "Specifies drop lines, hi-lo lines, or series lines on a line chart";
        if (def)
            initDefaults();
    }

    private void initDefaults()
    {
        // The default line type is 2, which is series lines by the setter's documentation.
        data = new short[]{0x02, 0x00};
    }

    /**
     * @param lineType Line Type (0x00 = Drop lines, 0x01 = Hi-Lo lines, 0x02 = Series lines)
     */
    public void setLineType(int lineType)
    {
        // Stored as a 16-bit word at offsets 0 and 1, so no validation limits it to 0 to 2.
        short[] bts = ByteConversion.getBytes(lineType, 2);
        getData()[0] = bts[0];
        getData()[1] = bts[1];
        bts = null;
    }
}
