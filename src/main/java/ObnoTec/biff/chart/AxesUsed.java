package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This record is written to the chart substream before any series records. It
 * describes the number of axes sets.
 * 
 * 
 */
public class AxesUsed extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public AxesUsed(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4166);

		// Identifica o nome e a descrição do registro
		recordName = "AXESUSED";
		description = "Number of Axes Sets";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// The default is one axes set, held in two entries.
		data = new short[2];

		data[0] = (short) 0X01;
	}

	/**
	 * Set the number of axes sets.
	 * 
	 * @param val
	 *            Number of axes sets.
	 */
	public void setAxesCount(int val) {

		short[] bytes;

		// The count is stored in two entries, so 0 to 65535 fit.
		bytes = ByteConversion.getBytes(val, 2);

		// Determinado a quantidade de eixos.
		getData()[0] = (short) bytes[0];
		getData()[1] = (short) bytes[1];

		bytes = null;
	}
}
