package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The SXVD  record specifies a row or column field for a table in a PivotTable view.
 * <br> A set of SXVI  records immediately follows a set of SXVD  records. A single
 * SXVI  record immediately follows a data SXVD  record.
 * <br><br>
 * <b>Note:</b> This record appears in the data set before the other records of the PivotTable view are defined.
 */
public class ViewFields extends BiffRecord
{

    public ViewFields(boolean init_props)
    {
        setRecordId(0x00B1);
        recordName = "SXVD";
        description = "View Fields";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // 10 fixed bytes; a caption is appended as a string block from offset 10.
        data = new short[10];
        // 0..1 -> option flags
        // bit 0 -> tabular layout
        // bit 1 -> count all subtotals
        // bit 3 -> client field axis auto-set / user defined
        // 2..3, 4..5, 6..7 -> values set by setValue2, setValue4, setValue6
        // 8..9 -> caption index of item-name in string-block
        data[8] = (short)0xFF;
        data[9] = (short)0xFF;
        
    }

    //---------------------------------------------------------------------------------------------
    // Getters & setters for options
    //---------------------------------------------------------------------------------------------
    
    /**
     * @return True if it is tabular layout.
     */
    public boolean isOptionZero()
    {
        // Bit 0 of the option word at bytes 0..1.
        return BinaryConversion.getBit(ByteConversion.getInteger(new short[] { data[0], data[1] }), 0);
    }

    /**
     * @return True if count all subtotals
     */
    public boolean isOptionOne()
    {
        return BinaryConversion.getBit(ByteConversion.getInteger(new short[] { data[0], data[1] }), 1);
    }
    
    /**
     * Set all the configuration parameters.
     * @param value
     */
    public void setOptions(int value)
    {
        short[] bytes = ByteConversion.getBytes(value, 2);
        data[0] = bytes[0];
        data[1] = bytes[1];
        bytes = null;    	
    }
    

    /**
     * Sets bit 3 of the option flags.
     */
    public void setOptionThree(boolean client)
    {
    	// Read-modify-write keeps the other option bits.
    	int optionBit = BinaryConversion.setBit(ByteConversion.getInteger(new short[] { data[0], data[1] }), 3, client);
    	setOptions(optionBit);
    }
    
    /*
     * Sets the value stored in bytes 2..3 (0 by default)
     */
    public void setValue2(int value)
    {
    	short[] bytes = ByteConversion.getBytes(value, 2);
        data[2] = bytes[0];
        data[3] = bytes[1];
        bytes = null;    	
    }

    /*
     * Sets the value stored in bytes 4..5 (0 by default)
     */
    public void setValue4(int value)
    {
    	short[] bytes = ByteConversion.getBytes(value, 2);
        data[4] = bytes[0];
        data[5] = bytes[1];
        bytes = null;    	
    }
    
    /*
     * Sets the value stored in bytes 6..7 (0 by default)
     */
    public void setValue6(int value)
    {
    	short[] bytes = ByteConversion.getBytes(value, 2);
        data[6] = bytes[0];
        data[7] = bytes[1];
        bytes = null;    	
    }

    /**
     * @return Caption index
     */
    public int getCaptionIndex()
    {
        return ByteConversion.getInteger(new short[] { data[8], data[9] });
    }
    
    /*
     * Set the caption index for this record
     */
    private void setCaptionIndex(int captionIndex)
    {
        short[] bytes = ByteConversion.getBytes(captionIndex, 2);
        data[8] = bytes[0];
        data[9] = bytes[1];
        bytes = null;    	
    }    
    
    /**
     * @return Caption
     */
    public String getCaption()
    {
        if(getCaptionIndex() == 0xFFFF) return "< NULL >";
        
        int[] indexes     = new int[] { getCaptionIndex() };        
        int adjust        = 0;
        
        // The caption index alone is passed, so the caption is the first and only entry in the
        // block.
        return ByteConversion.getStringFromStringBlock(10, data, indexes, adjust);     
    }
    
    /**
     * Sets the caption for this field/data/axis
     */
    public void setCaption(String str)
    {    	
        // Inserts when no caption exists yet, otherwise replaces the existing one.
        if(getCaptionIndex() == 0xFFFF)
            data = ByteConversion.insertStringInStringBlock(10, data, new int[0], str, true, 0);       
        else
            data = ByteConversion.setStringInStringBlock(10, data, str, new int[] { getCaptionIndex() }, 0);
            
        // The caption slot then stores the character count of str, so later calls take the replace
        // path.
        setCaptionIndex(str.length());        	
    }
    
}
