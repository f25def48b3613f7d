package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Instances are created with a fixed record id and name. The data is four entries holding one
 * 32-bit value.
 */
public class FillsRecord extends BiffRecord{
	public FillsRecord(boolean bInitialize) {
		// Set the record ID of the Fills record to 1243
		setRecordId(1243);
		// Set the record name of the Fills record to "FILLS"
		recordName = "FILLS";
		// Set the description of the Fills record to "Fills"
		description = "Fills";
        
        if (bInitialize) {
            initData();
        }
	}
	
	private void initData() {
		// Four entries hold the value written by setValue. When constructed without
		// initialisation, data is left unset and setValue must not be called.
		data = new short[4];
	}
	
	public void setValue(long value) {
		short b[] = ByteConversion.getBytes(value, 4);
	    data[0] = b[0];
	    data[1] = b[1];
	    data[2] = b[2];
	    data[3] = b[3];
	    
	    b = null;
    }
}
