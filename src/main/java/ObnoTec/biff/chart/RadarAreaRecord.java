package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * The record 0x1040 Defines a radar area chart group
 */
public class RadarAreaRecord extends BiffRecord {

	/**
	 * Constructor
	 * @param createData is true if data must be created
	 */
	public RadarAreaRecord(boolean createData) {
		super();
		setRecordId(0x1040);
		recordName = "RADARAREA";
		description = "Defines a radar area chart group";
		if (createData) {
			initData();
		}
	}

	private void initData() {
		// Four bytes: 1 at offset 0 and 0x40 at offset 3; offsets 1-2 stay zero.
		data = new short[4];
		data[0] = 1;
		data[3] = 0x40;
	}
}
