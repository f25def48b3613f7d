package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.biff.BiffRecord;

/**
 * This record describes the series on an area chart. The actual data for this
 * area chart group is stored in all its following series records (SERIES) and
 * in the data element records attached to those series.
 * 
 * 
 */
public class AreaChartGroup extends BiffRecord {
	/**
	 * Constructor.
	 * 
	 * @param init
	 *            if init is true, the fields of the record are filled with
	 *            default values. If it is false, they are initialized as null.
	 */
	public AreaChartGroup(boolean init) {
		super();

		// Identifica o registro
		setRecordId(4122);

		// Identifica o nome e a descrição do registro
		recordName = "AREA";
		description = "Defines an area chart group.";

		if (init) {
			initDefaults();
		}
	}

	/**
	 * Inicializa os dados.
	 */
	private void initDefaults() {

		// Two entries; the flag bits live in entry 0, and entry 1 stays zero.
		data = new short[2];

	}

	/**
	 * Whether the area chart is stacked.
	 * 
	 * @return
	 */
	public boolean isStacked() {
		// Bit 0 means stacked. Bit 1, percent-stacked, is only meaningful together with it.
		return (BinaryConversion.getBit(data[0], 0));
	}

	/**
	 * Define the stacked area chart mode.
	 * 
	 * @param val
	 *            if true, the area chart is stacked.
	 */
	public void setStacked(boolean val) {

		data[0] = BinaryConversion.setBit(data[0], 0, val);
	}

	/**
	 * Whether the stacked chart is percent-stacked.
	 * 
	 * @return
	 */
	public boolean isPercentStacked() {
		return (BinaryConversion.getBit(data[0], 1));
	}

	/**
	 * Define the percent-stacked mode.
	 * 
	 * @param val
	 *            if true, the stacking is set as percent-stacked.
	 */
	public void setPercentStacked(boolean val) {

		data[0] = BinaryConversion.setBit(data[0], 1, val);
	}

	/**
	 * Define the shadow mode for this chart group.
	 * 
	 * @param val
	 *            if true, the chart group is set as shadowed.
	 */
	public void setShadowed(boolean val) {

		// Bit 2 holds the shadow flag. This class has no getter for it.
		data[0] = BinaryConversion.setBit(data[0], 2, val);
	}
}
