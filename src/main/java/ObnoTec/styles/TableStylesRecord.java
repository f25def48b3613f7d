package ObnoTec.styles;

import ObnoTec.biff.BiffRecord;

/**
 * The default data holds two length-prefixed strings of two-entry characters.
 */
public class TableStylesRecord extends BiffRecord {

	/**
	 * Class constructor.
	 */
	public TableStylesRecord(boolean bInitialize) {
		// Set the record ID of the Table Styles record to 1020
		setRecordId(1020);
		// Set the record name of the Table Styles record to "TABLESTYLES"
		recordName = "TABLESTYLES";
		// Set the description of the Table Styles record to "Table Styles"
		description = "Table Styles";
        
		// Init the default Table Styles properties for the Table Styles record
        if (bInitialize) {
            initDefaults();
        }
	}
	
	/**
	 * Initialize the default Table Styles properties.
	 */
    private void initDefaults() {
        // This is 80 entries: a 4-entry field, then a 4-entry length of 17 with 17 characters,
        // then another such pair. For example, 4 + (4 + 34) × 2 = 80.
        short[] tablestylesRecord = new short[80];
        
        tablestylesRecord[4] = 17;

        tablestylesRecord[8] = 84;
        tablestylesRecord[10] = 97;
        tablestylesRecord[12] = 98;
        tablestylesRecord[14] = 108;
        tablestylesRecord[16] = 101;
        tablestylesRecord[18] = 83;
        tablestylesRecord[20] = 116;
        tablestylesRecord[22] = 121;
        tablestylesRecord[24] = 108;
        tablestylesRecord[26] = 101;
        tablestylesRecord[28] = 77;
        tablestylesRecord[30] = 101;
        tablestylesRecord[32] = 100;
        tablestylesRecord[34] = 105;
        tablestylesRecord[36] = 117;
        tablestylesRecord[38] = 109;
        tablestylesRecord[40] = 57;
        // This is the length field of the second string, which starts at offset 42.
        tablestylesRecord[42] = 17;

        tablestylesRecord[46] = 80;
        tablestylesRecord[48] = 105;
        tablestylesRecord[50] = 118;
        tablestylesRecord[52] = 111;
        tablestylesRecord[54] = 116;
        tablestylesRecord[56] = 83;
        tablestylesRecord[58] = 116;
        tablestylesRecord[60] = 121;
        tablestylesRecord[62] = 108;
        tablestylesRecord[64] = 101;
        tablestylesRecord[66] = 76;
        tablestylesRecord[68] = 105;
        tablestylesRecord[70] = 103;
        tablestylesRecord[72] = 104;
        tablestylesRecord[74] = 116;
        tablestylesRecord[76] = 49;
        tablestylesRecord[78] = 54;

        data = tablestylesRecord;
    }
}
