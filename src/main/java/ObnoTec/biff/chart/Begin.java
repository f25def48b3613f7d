package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * This record marks the beginning of an object.
 * 
 * 
 */
public class Begin extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as
	 *            null.
	 */
	public Begin(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4147);

		// Identifica o nome e a descrição do registro
		recordName = "BEGIN";
		description = "Defines the Beginning of an Object";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {
		// BEGIN has no payload, so the data array is empty rather than null; it only marks where a
		// nested object starts.
		data = new short[0];
	}

}
