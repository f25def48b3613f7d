package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Instances are created with a fixed record id and name. The data is four entries holding one
 * 32-bit value.
 */
public class NumberFormatsRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public NumberFormatsRecord(boolean bInitialize) {
		// Set the record ID of the Number Formats record to 1255
		setRecordId(1255);
		// Set the record name of the Number Formats record to "NUMFMTS"
		recordName = "NUMFMTS";
		// Set the description of the Number Formats record to "Number Formats"
		description = "Number Formats";
        
        if (bInitialize) {
            initData();
        }
	}
	
	/**
	 * Init the Number Formats record's data.
	 */
	private void initData() {
		// Without initialisation, data stays unset and setValue must not be called.
		data = new short[4];
	}
	
	/**
	 * Sets the value of the Number Formats record.
	 * @param value the value of the number Formats record.
	 */
	public void setValue(long value) {
		short b[] = ByteConversion.getBytes(value, 4);
	    data[0] = b[0];
	    data[1] = b[1];
	    data[2] = b[2];
	    data[3] = b[3];
	    
	    b = null;
    }
}
