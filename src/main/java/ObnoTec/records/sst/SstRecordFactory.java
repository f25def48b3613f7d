/*
 * Maps a record id to a blank record of one of three shared string table types, leaving each
 * record's data to be filled later.
 */
package ObnoTec.records.sst;

import ObnoTec.biff.BiffRecord;

public class SstRecordFactory {

	public static BiffRecord create(int recordID) {
		
		switch(recordID) {
		
			case 0x13:
				return new StringItemRecord(false);
				
			case 0x19F: 
				return new SharedStringTableRecord(false);
				
			case 0x1A0: 
				return new SharedStringTableEndRecord(false);

		}
		
		// Any other id gives null, so callers must check the result before using it.
		return null;
	}
	
}
