package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record has no payload and only closes the table styles block.
 */
public class TableStylesEndRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public TableStylesEndRecord(boolean bInitialize) {
		// Set the record ID of the Table Styles End record to 1021
		setRecordId(1021);
		// Set the record name of the Table Styles End record to "TABLESTYLES_END"
		recordName = "TABLESTYLES_END";
		// Set the description of the Table Styles End record to "TABLESTYLES end"
		description = "TABLESTYLES end";
        
        if (bInitialize) {
            initData();
        }
	}
	
    private void initData() {
		// An empty array means the record is written with zero data entries.
		data = new short[0];
	}
}
