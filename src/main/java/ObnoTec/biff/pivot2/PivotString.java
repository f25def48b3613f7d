package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The SXSTRING record specifies a unicode string
 */
public class PivotString extends BiffRecord
{

    public PivotString(boolean init_props)
    {
        setRecordId(0x00CD);
        recordName = "SXSTRING";
        description = "PivotTable String";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // 2-byte length (5), 1 flag byte of 0, then 5 single-byte characters.
        data = new short[8];
        // 0..1 -> 0x0005
        data[0] = (short)0x05;
        // 2 -> 0x00
        // 3..7 -> "CACHE"
        data[3] = (short)'C';
        data[4] = (short)'A';
        data[5] = (short)'C';
        data[6] = (short)'H';
        data[7] = (short)'E';
    }

    /**
     * Sets the string. ("CACHE" by default)
     */
    public void setString(String text)
    {
    	setData(ByteConversion.set_cch_rgch_string(0, data, text, false));
    }
}
