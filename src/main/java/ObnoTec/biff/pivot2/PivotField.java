package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The SXFIELD record specifies the PIVOT cache record item settings controlled by the PIVOT field record.
 */
public class PivotField extends BiffRecord
{

    public PivotField(boolean init_props)
    {
        setRecordId(0x00C7);
        recordName = "SXFIELD";
        description = "PivotTable Field";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // 17 fixed bytes plus the 10 characters of the default name; the length byte at 14 must
        // match the character count.
        data = new short[27];
        //0..1 -> 0x0481
        data[0] = (short)0x81;
        // Bytes 0..1 hold 0x0481, low byte first.
        data[1] = (short)0x04;
        //2..3 -> parent (grouping) field index
        //4..5 -> base field index
        //6..7 -> count of unique cache items
        //8..9 -> count of grouping items
        //10..11 -> count of items of the grouped field
        //12..13 -> count of cache items that follow this record
        //14..15 -> field name length in characters
        //16 -> XLUnicodeString flags
        data[14] = (short)0x0A;
        
        //17..18..XX -> item name ( default value = "Field Name")
        data[17] = (short)'F';
        data[18] = (short)'i';
        data[19] = (short)'e';
        data[20] = (short)'l';
        data[21] = (short)'d';
        data[22] = (short)' ';
        data[23] = (short)'N';
        data[24] = (short)'a';
        data[25] = (short)'m';
        data[26] = (short)'e';
    }
        
    /**
     * Sets the index of the parent(group) field
     */
    public void setParentIndex(int index)
    {
        short[] bytes = ByteConversion.getBytes(index, 2);
        data[2] = bytes[0];
        data[3] = bytes[1];
        bytes = null;        
    }
    

    /**
     * Sets the count of the items grouped by this field
     */
    public void setGroupCount(int count)
    {
    	short[] bytes = ByteConversion.getBytes(count, 2);
        data[8] = bytes[0];
        data[9] = bytes[1];
        bytes = null;            
    }
    

    /**
     * Sets the count of the cache items that follow this record, all of them unique, and the
     * flags that tell whether they hold text, numbers or both.
     */
    public void setItems(int count, boolean text, boolean numbers)
    {
    	int flags = 0x0401 | (text ? 0x0080 : 0) | (numbers ? 0x0120 : 0);
    	short[] bytes = ByteConversion.getBytes(flags, 2);
        data[0] = bytes[0];
        data[1] = bytes[1];
    	bytes = ByteConversion.getBytes(count, 2);
        data[6] = bytes[0];
        data[7] = bytes[1];
        data[12] = bytes[0];
        data[13] = bytes[1];
    }
    

    /**
     * Sets the name for this field. ("Field Name" by default)
     */
    public void setName(String name)
    {
    	// set_cch_rgch_string rewrites the name at offset 14 and returns the resized record data.
    	setData(ByteConversion.set_cch_rgch_string(14, data, name, false));    
    }    
    
}
