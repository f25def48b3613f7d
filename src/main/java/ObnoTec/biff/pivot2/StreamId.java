package ObnoTec.biff.pivot2;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * The record is used internally to mark pivot table streams
 */
public class StreamId extends BiffRecord
{

    public StreamId(boolean init_props)
    {
        setRecordId(0x00D5);
        recordName = "SXIDSTM";
        description = "Stream ID";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // Default stream id is 1, stored low byte first.
        data = new short[2];
        // 0..1 --> 0x0001
        data[0] = (short)0x01;
    }    
    
    /**
     * Sets the stream id for the pivot streams
     */
    public void setStreamId(int id)
    {
    	short[] bytes = ByteConversion.getBytes(id, 2);
        // Only the low two bytes of id are kept.
        data[0] = bytes[0];
        data[1] = bytes[1];
        bytes = null;    	
    }
    
}
