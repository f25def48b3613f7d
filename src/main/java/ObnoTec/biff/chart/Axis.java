package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This record specifies the type of axis that follows.
 * 
 * 
 */
public class Axis extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public Axis(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4125);

		// Identifica o nome e a descrição do registro
		recordName = "AXIS";
		description = "Axis Type";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// Eighteen entries; only the axis type in entries 0 and 1 has accessors, and the rest stay
		// zero.
		data = new short[18];

	}

	/**
	 * Returns the axis type.
	 * 
	 * @return
	 */
	public int getAxisType() {

		return ByteConversion.getInteger(new short[] { getData()[0],
				getData()[1] });
	}

	/**
	 * Sets the axis type.
	 * 
	 * @param val
	 * 
	 */
	public void setAxisType(int val) {

		short[] bytes;

		// The axis type is written as a two-entry value into entries 0 and 1.
		bytes = ByteConversion.getBytes(val, 2);

		// Determinado o tipo de eixo.
		getData()[0] = (short) bytes[0];
		getData()[1] = (short) bytes[1];

		bytes = null;
	}

}
