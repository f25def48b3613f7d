package ObnoTec.biff.chart;

import ObnoTec.biff.BiffRecord;

/**
 * This record stores information about format options of the axises chart.
 * 
 * 
 */
public class AxisOptions extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public AxisOptions(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4194);

		// Identifica o nome e a descrição do registro
		recordName = "AXCEXT";
		description = "Axis Options";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// Eighteen entries of fixed defaults. Nothing in this class changes them after
		// construction.
		data = new short[18];

		data[4] = (short) 0X01;

		data[8] = (short) 0X01;

		data[16] = (short) 0XEF;
	}
}
