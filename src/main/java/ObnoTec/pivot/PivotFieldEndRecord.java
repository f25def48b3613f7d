/*
 * Defines the record with id 0x29E that closes one pivot field record; with init true its body is
 * empty.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

/**
 * Closes the SXVD record.
 * 
 */
public class PivotFieldEndRecord extends BiffRecord {

	public PivotFieldEndRecord(boolean init) {
		super();
		setRecordId(0x29E);
		recordName = "SXVD_END";
		description = "SXVD end";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[0];
	}
	
}
