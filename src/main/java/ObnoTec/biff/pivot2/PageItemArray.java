package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The SxpiRow record specifies a row that is part of a table in a PivotTable view
 */
public class PageItemArray extends BiffRecord
{

    public PageItemArray(boolean init_props)
    {
        setRecordId(0x00B6);
        recordName = "SXPI";
        description = "Page Item";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        data = new short[0];
    }
    
    /**
     * Class that represents a Page Item inside SXPI record
     */
    public class PageItem  
    {
        public int start = 0;
        /**
         * Defaults used when no values are set: start 0, end 0x7FFD, limit 0xFFFF.
         */
        public int end = 0x7FFD;
        public int limit = 0xFFFF;
    }
    
    /**
     * Adds Page Item to this record.
     */
    public void addItem(PageItem item)
    {
    	short[] old_data = this.getData();
    	int len          = this.getDataLength();
    	
    	// Each item appends exactly 6 bytes: start, end and limit, two bytes each, low byte first.
    	data = new short[len + 6];
    	
    	for(int i = 0 ; i < len; i++)
            data[i] = old_data[i];
    	
    	short[] bytes = ByteConversion.getBytes(item.start, 2);
        data[len] = bytes[0];
        data[len + 1] = bytes[1];
        
    	bytes = ByteConversion.getBytes(item.end, 2);
        data[len + 2] = bytes[0];
        data[len + 3] = bytes[1];
        
    	bytes = ByteConversion.getBytes(item.limit, 2);
        data[len + 4] = bytes[0];
        data[len + 5] = bytes[1];
        
    }
    
    /**
     * Gets the page items stored in this record, six bytes each.
     */
    public PageItem[] getItems()
    {
    	// A data length that is not a multiple of 6 leaves a short tail and makes the final read
    	// overrun.
    	PageItem[] items = new PageItem[getDataLength() / 6];
    	
    	for(int i = 0; i < getDataLength(); i += 6)
    	{
    		PageItem item = new PageItem();
    		item.start = ByteConversion.getInteger(new short[] { data[i], data[i + 1] });
    		item.end = ByteConversion.getInteger(new short[] { data[i + 2], data[i + 3] });
    		item.limit = ByteConversion.getInteger(new short[] { data[i + 4], data[i + 5] });
    		
    		items[i / 6] = item;
    	}
    	
    	return items;
    }
    
}
