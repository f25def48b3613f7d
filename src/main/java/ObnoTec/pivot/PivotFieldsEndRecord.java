/*
 * Defines the record with id 0x2A0 that ends the run of pivot field records; with init true its
 * body is empty.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

/**
 * End of the array of SXVD items.
 * 
 */
public class PivotFieldsEndRecord extends BiffRecord {

	public PivotFieldsEndRecord(boolean init) {
		super();
		setRecordId(0x2A0);
		recordName = "SXVDS_END";
		description = "SXVDS end";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[0];
	}	
	
}
