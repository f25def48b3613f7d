package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * The record 0x1064 Chart Plot Growth
 */
public class PlotGrowthRecord extends BiffRecord {

	/**
	 * Constructor 
	 * @param createData is true if data should be created
	 */
	public PlotGrowthRecord(boolean createData) {
		super();
		setRecordId(0x1064);
		recordName = "PLOTGROWTH";
		description = "Font Scale Factors";
		if (createData) {
			initData();
		}
	}

	private void initData() {
		data = new short[8];
		// Two four-byte fields, each with its low byte set; 01 is Java octal, equal to 1.
		data[2] = 01;
		data[6] = 01;
	}
}
