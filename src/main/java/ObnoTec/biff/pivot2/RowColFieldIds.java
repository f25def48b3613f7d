package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The SXIVD record specifies the field identifiers of the row and column fields
 */
public class RowColFieldIds extends BiffRecord
{

    public RowColFieldIds(boolean init_props)
    {
        setRecordId(0x00B4);
        recordName = "SXIVD";
        description = "Row/Column Field IDs";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        data = new short[2];
    }
    
    /**
     * Gets the array of the field ids for row/column indices (FFFD for 'Data')
     */
    public int[] getFieldIds()
    {
        // Two bytes per field id; an odd data length leaves the final byte unread.
        int[] indexes = new int[data.length / 2];
        int j = 0;
        for(int i = 0; i < data.length; i += 2)
        {
        	indexes[j++] = ByteConversion.getInteger(new short[] { data[i], data[i + 1] });
        }
        return indexes;
    }

    /**
     * Sets the field indexes from a given array.
     */
    public void setFieldIds(int[] indexes)
    {
    	// Replaces the whole body; an empty array gives an empty record, and a null array throws.
    	data = new short[indexes.length * 2];
        for(int i = 0; i < indexes.length; i++)
        {
            short[] bytes = ByteConversion.getBytes(indexes[i], 2);
            data[i * 2] = bytes[0];
            data[i * 2 + 1] = bytes[1];
        }
    }    
    
}
