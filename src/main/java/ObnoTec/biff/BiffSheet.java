package ObnoTec.biff;

/**
 * Holds a list of BIFF records.
 */
public abstract class BiffSheet {
	/**
	 * The list order is the write order, so BOF must come first and EOF last.
	 */
	protected RecordList lBIFFList = new RecordList();

	protected abstract void PopulateSheet();

	public RecordList biffList() {
		return lBIFFList;
	}

	/**
	 * Calculate total Streams Length
	 * 
	 */
	public long BIFFsLength() {
		long lLength = 0;
		RecordList lRecordList = biffList();
		// Each record adds 4 header bytes to its data length; for example, three records with 10,
		// 0 and 2 data bytes give 24.
		for (int i = 0, length = lRecordList.size(); i < length; i++) {
			// 4 bytes of record header plus the record data
			lLength += 4 + ((BiffRecord) lRecordList.elementAt(i)).getDataLength();
		}
		return lLength;
	}

	/**
	 * Calculate total Streams Length
	 * 
	 */
	protected long BIFFsLength(int iStartElement, int iEndElement) {
		long lLength = 0;
		RecordList lRecordList = biffList();
		// Both ends of the range are counted; for example, elements 2 to 4 cover three records.
		for (int i = iStartElement; i <= iEndElement; i++) {
			lLength += 4 + ((BiffRecord) lRecordList.elementAt(i)).getDataLength();
		}
		return lLength;
	}

	/**
	 * Perform destructor operations
	 */
	public void Dispose() {

		// Each record's data is cleared before the list is emptied, so data is dropped even where
		// a record is still referenced elsewhere.
		for (int i = 0; i < lBIFFList.size(); i++) {
			((BiffRecord) lBIFFList.elementAt(i)).clearData();
		}

		lBIFFList.clear();

	}

	/**
	 * Clears the record list and fills it again with the default records.
	 */
	public void RestoreDefaults() {
		// The base version rebuilds the list from scratch; DefaultBiffSheet overrides this and
		// filters the list instead.
		lBIFFList.clear();
		PopulateSheet();
	}

}
