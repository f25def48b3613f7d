package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * The record 0x1035 Frame Belongs to Plot Area
 */
public class PlotAreaRecord extends BiffRecord {
	/**
	 * Constructor
	 * @param createData is true if these must be created
	 */
	public PlotAreaRecord(boolean createData) {
		super();
		setRecordId(0x1035);
		recordName = "PLOTAREA";
		description = "Frame Belongs to Plot Area";
		if (createData) {
			initData();
		}
	}

	private void initData() {
		// PLOTAREA has no payload; its presence alone marks the frame as the plot area's.
		data = new short[0];
	}
}
