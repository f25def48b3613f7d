package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record has no payload and opens the style sheet block.
 */
public class StyleSheetRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public StyleSheetRecord(boolean bInitialize) {
		// Set the record ID of the Style Sheet record to 662
		setRecordId(662);
		// Set the record name of the Style Sheet record to "STYLESHEET"
		recordName = "STYLESHEET";
		// Set the description of the Style Sheet record to "Style Sheet"
		description = "Style Sheet";
        
        if (bInitialize) {
            initData();
        }
	}
	
	/**
	 * Init the Style Sheet record's data.
	 */
    private void initData() {
		// An empty array means the record is written with zero data entries.
		data = new short[0];
	}
}
