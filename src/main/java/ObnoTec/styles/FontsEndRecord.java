package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * This record has no payload and only closes the fonts block.
 */
public class FontsEndRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public FontsEndRecord(boolean bInitialize) {
		// Set the record ID of the Fonts End record to 1252
		setRecordId(1252);
		// Set the record name of the Fonts End record to "FONTS_END"
		recordName = "FONTS_END";
		// Set the description of the Fonts End record to "FONTS end"
		description = "FONTS end";
        
        if (bInitialize) {
            initData();
        }
	}
	
	/**
	 * Init the Fonts End record's data.
	 */
    private void initData() {
		// An empty array means the record is written with zero data entries.
		data = new short[0];
	}
}
