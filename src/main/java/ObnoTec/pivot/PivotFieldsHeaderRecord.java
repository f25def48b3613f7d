/*
 * Defines the record with id 0x29F that opens the pivot field records, with a four-byte body
 * holding their count.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Beginning of specified SXVD records.
 * 
 */
public class PivotFieldsHeaderRecord extends BiffRecord {

	public PivotFieldsHeaderRecord(boolean init) {
		super();
		setRecordId(0x29F);
		recordName = "SXVDS";
		description = "Pivot table fields";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[4];
	}
	
	public void setCount(long l) {
		// The count fills all four body bytes through ByteConversion.getBytes.
		short[] bytes = ByteConversion.getBytes(l, 4);
		data[0] = bytes[0];
		data[1] = bytes[1];
		data[2] = bytes[2];
		data[3] = bytes[3];
		bytes = null;
	}	
	
}
