package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This record defines a line that spans an axis.
 * 
 * 
 */
public class AxisLineFormat extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public AxisLineFormat(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4129);

		// Identifica o nome e a descrição do registro
		recordName = "AXISLINEFORMAT";
		description = "Defines a Line That Spans an Axis ";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// The default line format is 1, held in entries 0 and 1.
		data = new short[2];

		data[0] = (short) 0X01;
	}

	/**
	 * Returns the line format.
	 */
	public int getLineFormat() {
		return ByteConversion.getInteger(new short[] { getData()[0],
				getData()[1] });
	}

	/**
	 * Sets the line format.
	 * 
	 * @param val
	 *            Line format index.
	 */
	public void setLineFormat(int val) {

		short[] bytes;

		// The index is written into entries 0 and 1, the same pair that getLineFormat reads.
		bytes = ByteConversion.getBytes(val, 2);

		// Determinado o eixo.
		getData()[0] = (short) bytes[0];
		getData()[1] = (short) bytes[1];

		bytes = null;
	}
}
