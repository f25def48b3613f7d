/*
 * Defines the shared string table record with id 0x19F. Its eight-byte body holds two four-byte
 * counts, written separately: the total count in bytes 0..3 and the unique count in bytes 4..7.
 */
package ObnoTec.records.sst;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class SharedStringTableRecord extends BiffRecord {

	public SharedStringTableRecord(boolean init) {
		super();
		setRecordId(0x19F);
		recordName = "SST";
		description = "Shared String Table";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[8];
	}
	
	public void setCount(long l) {
		short[] bytes = ByteConversion.getBytes(l, 4);
		data[0] = bytes[0];
		data[1] = bytes[1];
		data[2] = bytes[2];
		data[3] = bytes[3];
		bytes = null;
	}
	
	public void setUniqueCount(long l) {
		// Writes to bytes 4..7, leaving the total count in bytes 0..3 unchanged.
		short[] bytes = ByteConversion.getBytes(l, 4);
		data[4] = bytes[0];
		data[5] = bytes[1];
		data[6] = bytes[2];
		data[7] = bytes[3];
		bytes = null;
	}	
	
}
