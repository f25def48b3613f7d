package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.List;
import ObnoTec.biff.BiffRecord;

/**
 * The SxliRow record specifies a row that is part of a table in a PivotTable view.
 * <br>
 * An SxliAttr record immediately follows an SxliRow record. 
 * 
 * <br><br><b>Note:</b> This record appears in the data set before the other records of the PivotTable view are defined. 
 */
public class LineItemArray extends BiffRecord
{

    public LineItemArray(boolean init_props)
    {
        setRecordId(0x00B5);
        recordName = "SXLI";
        description = "Line Item Array";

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
     * Sets the line items to this record.
     */
    public void setLineItems(List lineItems)
    {
    	// The body is rebuilt from scratch, concatenating each item's bytes in list order; items
    	// are expected to be LineItem or the cast fails.
    	data = new short[0];
        for(int i = 0; i < lineItems.size(); i++)
        {
            data = ByteConversion.InsertIntoArray(data, ((LineItem)lineItems.elementAt(i)).getData(), data.length);
        }
    }

    
    
    //----------------------------------------------------------------------------------------
    // Line Item
    //----------------------------------------------------------------------------------------
    
    /**
     * This class represents a line item present in LineItemArray record
     */
    public class LineItem 
    {
    	
    	protected short[] data;
    	
    	public LineItem(short[] data) 
    	{
    		// The array is held, not copied, so the setters below write through into the caller's
    		// array.
    		this.data = data;
    	}
    	
    	/**
    	 * Gets the data of a line item.
    	 */
    	public short[] getData()
    	{
    		return data;
    	}
    	
        /**
         * Sets the row index for the current row
         */
        public void setRowIndex(int index)
        {
            short[] bytes = ByteConversion.getBytes(index, 2);
            data[2] = bytes[0];
            data[3] = bytes[1];
            
            bytes = null;        
        }

        /**
         * Sets the col index for the current row
         */
        public void setColIndex(int index)
        {
            short[] bytes = ByteConversion.getBytes(index, 2);
            data[4] = bytes[0];
            data[5] = bytes[1];
            
            bytes = null;        
        }    
        
        /**
         * 
         * @return flags
         */
        public int getFlags()
        {
            return ByteConversion.getInteger(new short[] { data[6], data[7] });
        }    
        
        /**
         * Sets the flags for the current row
         */
        public void setFlags(int flags)
        {
            short[] bytes = ByteConversion.getBytes(flags, 2);
            data[6] = bytes[0];
            data[7] = bytes[1];
            
            bytes = null;        
        }    
        
        /**
         * SetsChache Field Item index for each item data field.
         */
        public void setItemIndexes(int[] indexes)
        {
        	 // The item indexes start at byte 8, two bytes each; data must be at least 8 + 2 *
        	 // indexes.length long.
        	 for(int i = 0; i <indexes.length; i++)
             {
                 short[] bytes = ByteConversion.getBytes(indexes[i], 2);
                 data[8 + 2 * i] = bytes[0];
                 data[8 + 2 * i + 1] = bytes[1];
             }
        }
        
        
        /**
         * Sets bit 9 for current item in flags (SortByDataField).
         */
        public void setFlag9(boolean flag)
        {
        	// Only bit 9 of the flags word at bytes 6..7 changes.
        	setFlags(BinaryConversion.setBit(getFlags(), 9, flag));
        }
        
        /**
         * Sets bit 11 for current item in flags (ShowDataField).
         */
        public void setFlag11(boolean flag)
        {
        	setFlags(BinaryConversion.setBit(getFlags(), 11, flag));
        }                
        
        
    }
    
    
    
}
