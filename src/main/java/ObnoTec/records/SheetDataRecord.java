package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

/**
 * Body-less marker that opens sheet data; pair with SheetDataEndRecord.
 */
public class SheetDataRecord extends BiffRecord {

	public SheetDataRecord(boolean initDefaults) {
		setRecordId(0x0191);
		this.recordName = "SHEETDATA";
		this.description = "Sheet Data";

		if (initDefaults)
			initDefaults();
	}

	private void initDefaults() {
		data = new short[0];
	}
}
