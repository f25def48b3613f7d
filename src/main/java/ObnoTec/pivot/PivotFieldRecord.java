/*
 * Builds, reads and edits the 20-byte pivot field record (id 0x29D) and its optional name, all in
 * the inherited data array. Byte 0 holds the axis in its low three bits and another flag in bit 3.
 * Bytes 1..2 hold a two-byte value that both the index accessors and setSubtotalFlags use. Byte 3
 * holds the has-name bit. Bytes 8..11 form a flag word. The name, when present, starts at offset
 * 20. The numbered bit accessors and the named flag accessors can reach the same bytes 8..11, but
 * the numbered ones rewrite only the pair they read.
 */
package ObnoTec.pivot;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * Pivot table field.
 * 
 */
public class PivotFieldRecord extends BiffRecord {

	/**
	 * With init false the data array is not built here, so the accessors below need data to be
	 * supplied through the base class first.
	 */
	public PivotFieldRecord(boolean init) {
		super();
		setRecordId(0x29D);
		recordName = "SXVD";
		description = "Pivot table field";
		
		if (init) {
			initData();
		}
	}
	
	private void initData() {
		// Only bytes 8, 9, 12 and 16..19 get nonzero defaults; the axis, the bytes 1..2 value and
		// the has-name bit start at zero, so a new field has no name.
		data = new short[20];
		data[8] = 0x3F;
		data[9] =  (short) (0x80 + 0x10);
		data[12] = 10;
		data[16] = (short) 0xFF;
		data[17] = (short) 0xFF;
		data[18] = (short) 0xFF;
		data[19] = (short) 0xFF;
	}
	
	public void setGrbit(short b) {
		// Replaces all of byte 0, so the axis bits and bit 3 are overwritten together; setBit3 and
		// setArea read byte 0 first to keep the other bits.
		data[0] = b;
	}
	
	public void setBit3(boolean bit) {
		setGrbit((short) BinaryConversion.setBit(data[0], 3, bit));
	}
	
	public int getIndex() {
		// Reads bytes 1 and 2 through ByteConversion; setSubtotalFlags writes the same two bytes,
		// so this returns those flags.
		short[] bytes = {data[1], data[2]};
		return ByteConversion.getInteger(bytes);
	}
	
	public void setIndex(int i) {
		short[] bytes = ByteConversion.getBytes(i, 2);
		data[1] = bytes[0];
		data[2] = bytes[1];
		bytes = null;
	}
	
	public boolean isBit4() {
		// Expands byte 3 into eight bit entries and tests entry 4; setHasName uses entry 5 of the
		// same byte.
		return BinaryConversion.getBits(data[3], 8)[4] != 0;
	}
	
	public void setBit4(boolean bit) {
		// Read-modify-write keeps the other seven bits of byte 3, including the has-name bit.
		int[] bits = BinaryConversion.getBits(data[3], 8);
		bits[4] = bit ? 1 : 0;
		data[3] = (short) BinaryConversion.getInteger(bits);
		bits = null;
	}
	
	/**
	 * Specifies whether this pivot field has a custom name, which is specified in the Name
	 * variable after this data structure.
	 */
	public boolean hasName() {
		return BinaryConversion.getBits(data[3], 8)[5] != 0;
	}
	
	/**
	 * Specifies whether this pivot field has a custom name, which is specified in the Name
	 * variable after this data structure.
	 */
	public void setHasName(boolean bit) {
		// Rewrites only entry 5 of byte 3; it does not add or remove the name bytes, which is left
		// to setName.
		int[] bits = BinaryConversion.getBits(data[3], 8);
		bits[5] = bit ? 1 : 0;
		data[3] = (short) BinaryConversion.getInteger(bits);
		bits = null;
	}

	public boolean isBit5() {
		// Bits 5 to 13 are read from a 16-bit value built from bytes 8 and 9 only.
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[5] != 0;
	}
	
	public void setBit5(boolean bit) {
		// Only bytes 8 and 9 are written back, so bytes 10 and 11 of the flag word stay as they
		// were.
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[5] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit6() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[6] != 0;
	}
	
	public void setBit6(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[6] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit7() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[7] != 0;
	}
	
	public void setBit7(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[7] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit8() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[8] != 0;
	}
	
	public void setBit8(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[8] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit11() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[11] != 0;
	}
	
	public void setBit11(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[11] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit12() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[12] != 0;
	}
	
	public void setBit12(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[12] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit13() {
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16)[13] != 0;
	}
	
	public void setBit13(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[8], data[9] }), 16);
		bits[13] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		data[8] = bytes[0];
		data[9] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public boolean isBit2() {
		// Unlike the other numbered accessors, this one works on the 16-bit value from bytes 10
		// and 11.
		return BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[10], data[11] }), 16)[2] != 0;
	}
	
	public void setBit2(boolean bit) {
		int[] bits = BinaryConversion.getBits(ByteConversion.getInteger(new short[] {
			    data[10], data[11] }), 16);
		bits[2] = bit ? 1 : 0;
		short[] bytes = ByteConversion.getBytes(BinaryConversion.getInteger(bits), 2);
		// Bytes 8 and 9 are left untouched here.
		data[10] = bytes[0];
		data[11] = bytes[1];
		bits = null;
		bytes = null;
	}
	
	public String getName() {
		// A field without the name bit yields an empty string and no bytes past offset 20 are
		// read.
		if (!hasName()) {
			return "";
		} 
		
		return ByteConversion.get_cch_rgch_string_BIFF12(20, data);
	}
	
	public void setName(String s) {
		// The first call adds four zero bytes after the current data, so the string helper has
		// space at offset 20. Later calls skip this and hand the current data to the helper as it
		// is.
		if (!hasName()) {
			int length = getDataLength();
			short[] tmp = new short[length + 4];
			for (int i = 0; i < length; i++) {
				tmp[i] = data[i];
			}
			setData(tmp);
			tmp = null;
		}
		// The bit is set on the grown array, because setData has just replaced data.
		setHasName(true);		
		// The string helper returns a whole new array, which replaces the data again.
		setData(ByteConversion.set_cch_rgch_string_BIFF12(20, data, s));
	}

	/**
	 * The axis the field is on (the first byte): 1 rows, 2 columns, 4 report filter. The values
	 * bit 8 is setDataField's; it is left out here and kept when the area is set.
	 */
	public int getArea() {
		// Masks to the low three bits, e.g. byte 0 = 0x0A gives 2.
		return data[0] & 0x07;
	}

	public void setArea(short area) {
		// Keeps the upper five bits and takes only the low three of area, e.g. data[0] = 0x08 with
		// area 2 gives 0x0A, and area 9 would store 1.
		setGrbit((short) ((data[0] & 0xF8) | (area & 0x07)));
	}

	/** Whether the field is also on the values axis. */
	public void setDataField(boolean dataField) {
		// Changes only bit 3 of byte 0, which getArea masks out.
		setBit3(dataField);
	}

	/** The subtotal functions, one bit each from the default subtotal (bit 0) on. */
	public void setSubtotalFlags(int flags) {
		// Writes the flags through setIndex into bytes 1..2, so only what fits in two bytes is
		// kept.
		setIndex(flags);
	}

	/**
	 * The layout and sort flags of the field, in the flag word at 8..11: show items with no data
	 * (bit 5), subtotals on top (6), auto sort (7), ascending (8), page break after each item
	 * (11), outline form (12), new items left out of the filter (13), blank row after each item
	 * (14) and compact form (18).
	 */
	private boolean getFlag(int bit) {
		// Reads bytes 8..11 as one value, shifts right by bit and tests the lowest bit; bit 18
		// lies beyond bytes 8..9 and is reached only through this pair.
		return ((ByteConversion.getLong(new short[] {data[8], data[9], data[10], data[11]}) >> bit) & 1) == 1;
	}

	private void setFlag(int bit, boolean value) {
		// All four bytes are read, changed and written back, so one call keeps every other flag,
		// e.g. bit 18 uses mask 1L << 18 = 0x40000.
		long flags = ByteConversion.getLong(new short[] {data[8], data[9], data[10], data[11]});
		flags = value ? flags | (1L << bit) : flags & ~(1L << bit);
		short[] bytes = ByteConversion.getBytes(flags, 4);
		data[8] = bytes[0];
		data[9] = bytes[1];
		data[10] = bytes[2];
		data[11] = bytes[3];
	}

	public boolean isShowAll() {
		return getFlag(5);
	}

	public void setShowAll(boolean value) {
		setFlag(5, value);
	}

	public boolean isSubtotalTop() {
		return getFlag(6);
	}

	public void setSubtotalTop(boolean value) {
		setFlag(6, value);
	}

	public boolean isAutoSort() {
		return getFlag(7);
	}

	public void setAutoSort(boolean value) {
		setFlag(7, value);
	}

	public boolean isAscending() {
		return getFlag(8);
	}

	public void setAscending(boolean value) {
		setFlag(8, value);
	}

	public boolean isInsertPageBreak() {
		return getFlag(11);
	}

	public void setInsertPageBreak(boolean value) {
		setFlag(11, value);
	}

	public boolean isOutline() {
		return getFlag(12);
	}

	public void setOutline(boolean value) {
		setFlag(12, value);
	}

	public boolean isExcludeNewItems() {
		return getFlag(13);
	}

	public void setExcludeNewItems(boolean value) {
		setFlag(13, value);
	}

	public boolean isInsertBlankRow() {
		return getFlag(14);
	}

	public void setInsertBlankRow(boolean value) {
		setFlag(14, value);
	}

	public boolean isCompact() {
		return getFlag(18);
	}

	public void setCompact(boolean value) {
		setFlag(18, value);
	}
}
