package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This record stores the size and location of an axis.
 * 
 * 
 */
public class AxisParent extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public AxisParent(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4161);

		// Identifica o nome e a descrição do registro
		recordName = "AXISPARENT";
		description = "Axis Size and Location ";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// Layout: axis index at 0-1, then four 4-entry values: X at 2-5, Y at 6-9, width at 10-13,
		// height at 14-17.
		data = new short[18];

		// The default X is 0x2D, in the low entry of its 4-entry field.
		data[2] = (short) 0X2D;

		// The default Y is 0x42.
		data[6] = (short) 0X42;

		// The default width uses two entries: 0x46 low and 0x0F next.
		data[10] = (short) 0X46;
		data[11] = (short) 0X0F;

		// The default height uses two entries: 0x1C low and 0x0F next.
		data[14] = (short) 0X1C;
		data[15] = (short) 0x0F;
	}

	/**
	 * Returns the index of the axis.
	 * 
	 * @return
	 */
	public int getAxisIndex() {
		return ByteConversion.getInteger(new short[] { getData()[0],
				getData()[1] });
	}

	/**
	 * Set the index of the axis.
	 * 
	 * @param val
	 *            Axis index.
	 */
	public void setAxisIndex(int val) {

		short[] bytes;

		bytes = ByteConversion.getBytes(val, 2);

		// Determinado o idete do eixo.
		getData()[0] = (short) bytes[0];
		getData()[1] = (short) bytes[1];

		bytes = null;
	}

	/**
	 * Returns the X coordinate of the upper-left corner of the axis
	 * rectangle, relative to the chart area.
	 * 
	 * @return
	 */
	public long getX() {
		// Four entries are combined, so coordinates range over 32 bits even though a long is
		// returned.
		return ByteConversion.getLong(new short[] { getData()[2],
				getData()[3], getData()[4], getData()[5] });
	}

	/**
	 * Sets the X coordinate of the upper-left corner of the axis rectangle,
	 * relative to the chart area.
	 * 
	 * @param val
	 *            The X coordinate.
	 */
	public void setX(long val) {

		short[] bytes;

		// Only four bytes are kept, so values outside 32 bits are truncated.
		bytes = ByteConversion.getBytes(val, 4);

		// Determinado as posições.
		getData()[2] = (short) bytes[0];
		getData()[3] = (short) bytes[1];
		getData()[4] = (short) bytes[2];
		getData()[5] = (short) bytes[3];

		bytes = null;
	}

	/**
	 * Returns the Y coordinate of the upper-left corner of the axis
	 * rectangle, relative to the chart area.
	 * 
	 * @return
	 */
	public long getY() {
		return ByteConversion.getLong(new short[] { getData()[6],
				getData()[7], getData()[8], getData()[9] });
	}

	/**
	 * Sets the Y coordinate of the upper-left corner of the axis rectangle,
	 * relative to the chart area.
	 * 
	 * @param val
	 *            The Y coordinate.
	 */
	public void setY(long val) {

		short[] bytes;

		bytes = ByteConversion.getBytes(val, 4);

		// Determinado as posições.
		getData()[6] = (short) bytes[0];
		getData()[7] = (short) bytes[1];
		getData()[8] = (short) bytes[2];
		getData()[9] = (short) bytes[3];

		bytes = null;
	}

	/**
	 * Returns the width of the axis rectangle.
	 * 
	 * @return
	 */
	public long getWidth() {
		return ByteConversion.getLong(new short[] { getData()[10],
				getData()[11], getData()[12], getData()[13] });
	}

	/**
	 * Sets the width of the axis rectangle.
	 * 
	 * @param val
	 *            The width.
	 */
	public void setWidth(long val) {

		short[] bytes;

		bytes = ByteConversion.getBytes(val, 4);

		// Determinado as posições.
		getData()[10] = (short) bytes[0];
		getData()[11] = (short) bytes[1];
		getData()[12] = (short) bytes[2];
		getData()[13] = (short) bytes[3];

		bytes = null;
	}

	/**
	 * Returns the height of the axis rectangle.
	 * 
	 * @return
	 */
	public long getHeight() {
		return ByteConversion.getLong(new short[] { getData()[14],
				getData()[15], getData()[16], getData()[17] });
	}

	/**
	 * Sets the height of the axis rectangle.
	 * 
	 * @param val
	 *            The height.
	 */
	public void setHeight(long val) {

		short[] bytes;

		bytes = ByteConversion.getBytes(val, 4);

		// Determinado as posições.
		getData()[14] = (short) bytes[0];
		getData()[15] = (short) bytes[1];
		getData()[16] = (short) bytes[2];
		getData()[17] = (short) bytes[3];

		bytes = null;
	}

}
