package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * This class is the implementation of record 0x1060 Font Basis.
 * Contains the basic font settings for the font of the entire chart.
 */
public class FontBasisRecord extends BiffRecord {

	/**
	 * Constructor.
	 * @param createDefaultData if true, default data are loaded here	
	 */
	public FontBasisRecord(boolean createDefaultData) {
		super();
		setRecordId(0x1060);
		recordName = "FBI";
		description = "Font Basis";
		if (createDefaultData) {
			initData();
		}
	}

	private void initData() {
		// Ten-byte default payload; only offsets 0-4 and 8 are non-zero, the rest stay zero.
		short[] data = new short[10];
		data[0] = 169;
		data[1] = 56;
		data[2] = 146;
		data[3] = 34;
		data[4] = 200;
		data[8] = 5;
		this.data = data;
	}
}
