package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * The Record 0x1034 The END record specifies the end of a sequence of records.
 */
public class EndRecord extends BiffRecord {
	/**
	 * Constructor
	 * @param createData is true if data should be created
	 */
	public EndRecord(boolean createData) {
		super();
		setRecordId(0x1034);
		recordName = "END";
		description = "Defines the End of an Object";
		if (createData) {
			initData();
		}
    }

	private void initData() {
		// The END record carries no payload, so its data is an empty array, not null.
		data = new short[0];
	}
}
