package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record carries no payload. It only marks the end of the fills block.
 */
public class FillsEndRecord extends BiffRecord {

	public FillsEndRecord(boolean bInitialize) {
		// Set the record ID of the Fills End record to 1244
		setRecordId(1244);
		// Set the record name of the Fills End record to "FILLS_END"
		recordName = "FILLS_END";
		// Set the description of the Fills End record to "FILLS end"
		description = "FILLS end";
        
        if (bInitialize) {
            initData();
        }
	}
	
    private void initData() {
		// An empty array is used, so the record is written with zero data entries.
		data = new short[0];
	}
}
