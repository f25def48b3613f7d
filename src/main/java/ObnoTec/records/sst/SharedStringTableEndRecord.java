/*
 * Defines the record with id 0x1A0 that ends the shared string table; with init true its body is
 * empty.
 */
package ObnoTec.records.sst;

import ObnoTec.biff.BiffRecord;

public class SharedStringTableEndRecord extends BiffRecord {

	public SharedStringTableEndRecord(boolean init) {
		super();
		setRecordId(0x1A0);
		recordName = "SST_END";
		description = "SST end";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[0];
	}
	
}
