package ObnoTec.biff.chart;

import ObnoTec.biff.shape.EscherComplexRecord;

/**
 * This class is the implementation of record 0x1066
 * Escher Raw Data Wrapper  
 */
public class EscherRawDataWrapper extends EscherComplexRecord {
	/**
	 * Fill Data
	 */
	private short[] fillData;

	/**
	 * Constructor
	 */
	public EscherRawDataWrapper() {
		super();
		setRecordId(0x1066);
		recordName = "GELFRAME";
		description = "Fill Data";
	}

	/**
	 * Get Fill Data
	 * @return Fill Data
	 */
	public short[] getFillData() {
		return fillData;
	}

	/**
	 * Set Fill Data
	 * @param fillData the fill data
	 */
	public void setFillData(short[] fillData) {
		// Keeps the caller's array itself, so later changes to it are seen here.
		this.fillData = fillData;
	}

	@Override
	public void clearData() {
		// Also drops fillData so the fill bytes go with the base data.
		super.clearData();
		this.fillData = null;
	}
}
