package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This class is the implementation of record 0x1026
 * Font Index
 * Contains a font index for object and axes text.
 */
public class FontIndexRecord extends BiffRecord {

	/**
	 * Constructor.
	 * @param createDefaultData if true, default data are loaded here	
	 */
	public FontIndexRecord(boolean createDefaultData) {
		super();
		setRecordId(0x1026);
		recordName = "FONTX";
		description = "Font Index";
		if (createDefaultData) {
			initData();
		}
	}

	private void initData() {
		// Two-byte font index at offsets 0-1, defaulting to 5 in the low byte.
		short[] data = new short[2];
		data[0] = 5;
		this.data = data;
	}

	/**
	 * Gets the index to an existing font record 
	 * that describes the font settings
	 * @return the Index
	 */
	public int getFontIndex() {
		// Offsets 0-1 form one index, so data must hold at least two bytes, as after initData.
		return ByteConversion.getInteger(
			new short[] { getData()[0], getData()[1]});
	}

	/**
	 * Sets the index to an existing font record 
	 * that describes the font settings
	 * @param val the data value
	 */
	public void setFontIndex(int val) {
		// Both bytes are rewritten, so the default 5 is fully replaced.
		short[] values = ByteConversion.getBytes(val, 2);
		getData()[0] = values[0];
		getData()[1] = values[1];
		values = null;
	}
}
