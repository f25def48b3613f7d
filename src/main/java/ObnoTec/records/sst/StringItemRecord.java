/*
 * Holds one shared string item (id 0x13). Its data has a flag byte, then a counted string from
 * offset 1, then, for rich text, a four-byte run count and four bytes per run. The run offsets are
 * computed from the current text length.
 */
package ObnoTec.records.sst;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

public class StringItemRecord extends BiffRecord {

	public StringItemRecord(boolean init) {
		super();
		setRecordId(0x13);
		recordName = "SI";
		description = "String Item";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		data = new short[5];
	}
	
	public boolean isRichText() {
		int[] bits = BinaryConversion.getBits(data[0], 8);
		// Tests only bit 0 of the first byte.
		return (bits[0] == 1);
	}
	
	public void setRichText(boolean bit) {
		int[] bits = BinaryConversion.getBits(data[0], 8);
		bits[0] = bit ? 1 : 0;
		data[0] = (short) BinaryConversion.getInteger(bits);
		bits = null;
	}
	
	public long getRunCount() {
		long runCount = 0;
		if (isRichText()) {
			// The offset counts the flag byte, four bytes before the text, and two bytes per
			// character, e.g. "abc" gives 1 + 4 + 6 = 11, so the count is read from bytes 11..14.
			int length = 1 + 4 + 2 * getText().length();
			runCount = ByteConversion.getLong(new short[] {
				data[length], data[length + 1], data[length + 2], data[length + 3]
			});
		}
		return runCount;
	}	
	
	public void appendRuns(short[] runs) {
		setRichText(true);
		
		//set run count
		int length = data.length;
		short[] tmp = new short[length + 4 + runs.length];
		for (int i = 0; i < length; i++) {
			tmp[i] = data[i];
		}
		// The count is runs.length / 4, e.g. 8 bytes give 2 runs, and it is placed at the current
		// end of data, so the text has to be set before the runs are appended.
		short[] bytes = ByteConversion.getBytes(runs.length / 4, 4);
		tmp[length] = bytes[0];
		tmp[length + 1] = bytes[1];
		tmp[length + 2] = bytes[2];
		tmp[length + 3] = bytes[3];
		bytes = null;
		
		//add runs
		for (int i = 0; i < runs.length; i++) {
			tmp[length + 4 + i] = runs[i];
		}
		setData(tmp);
		tmp = null;
	}
	
	public short[] getRuns() {
		int length = (int) getRunCount();
		short[] runs = new short[length * 4];
		// Runs start four bytes after the count, e.g. "abc" with 2 runs copies 8 bytes from offset
		// 15.
		int startRuns = 1 + 4 + 2 * getText().length() + 4;
		for (int i = 0; i < (length * 4);i++) {
			runs[i] = data[startRuns + i];
		}
		return runs;		
	}
	
	public String getText() {
		return ByteConversion.get_cch_rgch_string_BIFF12(1, data);
	}
	
	public void setText(String s) {
		// The helper's returned array replaces data, and the run offsets follow the new text
		// length.
		setData(ByteConversion.set_cch_rgch_string_BIFF12(1, data, s));
	}
	
}
