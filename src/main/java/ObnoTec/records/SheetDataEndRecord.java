package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

/**
 * Body-less marker record that closes the sheet data block.
 */
public class SheetDataEndRecord extends BiffRecord {

	public SheetDataEndRecord(boolean initDefaults) {
		setRecordId(0x0192);
		this.recordName = "SHEETDATA_END";
		this.description = "SHEETDATA end";

		if (initDefaults)
			initDefaults();
	}

	private void initDefaults() {
		data = new short[0];
	}
}
