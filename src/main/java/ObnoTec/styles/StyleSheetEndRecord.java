package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record has no payload and closes the style sheet block.
 */
public class StyleSheetEndRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public StyleSheetEndRecord(boolean bInitialize) {
		// Set the record ID of the Style Sheet End record to 663
		setRecordId(663);
		// Set the record name of the Style Sheet End record to "STYLESHEET_END"
		recordName = "STYLESHEET_END";
		// Set the description of the Style Sheet End record to "STYLESHEET end"
		description = "STYLESHEET end";
        
        if (bInitialize) {
            initData();
        }
	}
	
    private void initData() {
		// An empty array means the record is written with zero data entries.
		data = new short[0];
	}
}
