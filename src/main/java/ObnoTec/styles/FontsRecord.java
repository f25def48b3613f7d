package ObnoTec.styles;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Instances are created with a fixed record id and name. The data is four entries holding one
 * 32-bit value.
 */
public class FontsRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public FontsRecord(boolean bInitialize) {
		// Set the record ID of the fonts record to 1251
		setRecordId(1251);
		// Set the record name of the fonts record to "FONTS"
		recordName = "FONTS";
		// Set the description of the fonts record to "Fonts"
		description = "Fonts";
        
        if (bInitialize) {
            initData();
        }
	}
	
	/**
	 * Init the fonts record's data.
	 */
	private void initData() {
		// Without initialisation, data stays unset and setValue must not be called.
		data = new short[4];
	}
	
	/**
	 * Sets the value of the fonts record.
	 * @param value the value of the fonts record.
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
