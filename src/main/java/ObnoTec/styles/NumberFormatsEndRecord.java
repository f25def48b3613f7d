package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record has no payload and only closes the number formats block.
 */
public class NumberFormatsEndRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public NumberFormatsEndRecord(boolean bInitialize) {
		// Set the record ID of the Number Formats End record to 1256
		setRecordId(1256);
		// Set the record name of the Number Formats End record to "NUMFMTS_END"
		recordName = "NUMFMTS_END";
		// Set the description of the Number Formats End record to "NUMFMTS end"
		description = "NUMFMTS end";
        
        if (bInitialize) {
            initData();
        }
	}
	
	/**
	 * Init the Number Formats End record's data.
	 */
    private void initData() {
		// An empty array means the record is written with zero data entries.
		data = new short[0];
	}
}
