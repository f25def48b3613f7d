package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * The record 0x103E Defines a radar chart group
 */
public class RadarRecord extends BiffRecord {

	/**
	 * Constructor
	 * @param createData is true if data must be created
	 */
	public RadarRecord(boolean createData) {
		super();
		setRecordId(0x103E);
		recordName = "RADAR";
		description = "Defines a radar chart group";
		if (createData) {
			initData();
		}
	}

	private void initData() {
		// Four bytes: offset 0 holds 1 and offset 2 holds 92, the rest zero.
		data = new short[4];
		data[0] = 1;
		data[2] = 92;
	}
}
