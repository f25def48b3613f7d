package ObnoTec.Charts;

import ObnoTec.Constants.Chart;
import ObnoTec.Drawings.EffectDrawingObject;
import ObnoTec.Drawings.Formatting.FillFormat;
import ObnoTec.Drawings.Formatting.LineColorFormat;
import ObnoTec.Drawings.Formatting.LineStyleFormat;

/**
 * Class that specifies the properties of a series object.
 * 
 */
public class ExcelSeries extends EffectDrawingObject {

	/**
	 * Series name.
	 */
	private java.lang.String name;

	/**
	 * Values (referred to a range). Must start with the '=' sign.
	 */
	private java.lang.String values;

	/**
	 * Whether the fill colors of negative points are inverted.
	 */
	private boolean invertIfNegative = false;

	/**
	 * Scale for the stack option.
	 */
	private float stackScale = 0f;

	/**
	 * Whether the series line is smoothed.
	 */
	private boolean smoothedLine = false;

	/**
	 * Data labels of a series.
	 */
	private ExcelDataLabels dataLabels;

	/**
	 * Marker type.
	 */
	private short markerType;

	/**
	 * Size of the marker. Must be an integer between 2 and 72. The default value is 5. The markerSize property is valid even if the markerType property is set to 
	 * Constants.Chart.SERIES_MARKER_AUTOMATIC or Constants.Chart.SERIES_MARKER_NONE.
	 */
	private short markerSize = 5;

	/**
	 * Fill Format of a series object marker.
	 */
	private FillFormat markerFillFormat = new FillFormat();

	/**
	 * Line Color Format of a series object Marker.
	 */
	private LineColorFormat markerLineColorFormat = new LineColorFormat();

	/**
	 * Line Style Format of a series object Marker.
	 */
	private LineStyleFormat markerLineStyleFormat = new LineStyleFormat();

	/**
	 * Creates and initializes a new ExcelSeries.
	 */
	public ExcelSeries() {
		// The default series has empty name and values and an automatic marker. An empty values
		// string passes setValues' check.
		name = "";
		values = "";
		markerType = Chart.SERIES_MARKER_AUTOMATIC;
	}

	/**
	 * Creates and initializes a new ExcelSeries.
	 */
	public ExcelSeries(java.lang.String name, java.lang.String values) {
		// This constructor skips the "=" check that setValues applies, and it accepts null.
		this.name = name;
		this.values = values;
		markerType = Chart.SERIES_MARKER_AUTOMATIC;
	}

	/**
	 * Returns the series name.
	 * @return Series name.
	 */
	public java.lang.String getName() {
		return name;
	}

	/**
	 *  Sets the series name.
	 * @param name Name of the series to set.
	 */
	public void setName(java.lang.String name) {
		this.name = name;
	}

	/**
	 * Returns the series values (a range). Values start with the '=' sign.
	 * @return  Series values (a range).
	 */
	public java.lang.String getValues() {
		return values;
	}

	/**
	 *  Sets the series values (a range). Values start with the '=' sign.
	 * @param values Series values to set (a range).
	 */
	public void setValues(java.lang.String values) {
		// An empty string is accepted as "no range". Any other value must start with "=". A null
		// throws NullPointerException from length().
		if (values.length() > 0 && !values.startsWith("=")) {
			throw new java.lang.RuntimeException("Invalid formula! A formula must start with = sign.");
		}

		this.values = values;
	}

	/**
	 * Returns the line style for a series.
	 * @return Type of line style.
	 */
	public int getLineStyle() {
		// The checks run in order: no line first, then a pattern line, then the dash type. A
		// no-line or pattern setting hides whatever dash type is stored.
		if (getLineColorFormat().IsNoLine()) {
			return Chart.LINE_STYLE_NONE;
		}
		if (getLineColorFormat().IsPatternLine()) {
			return this.getLineColorFormat().getLinePattern();
		}
		return ObnoTec.chart.ChartBiffWriter.parseDashStyle(getLineStyleFormat().getDashType());
	}

	/**
	 * Sets the line style for a series.
	 * @param lineStyle Type of line style.
	 */
	public void setLineStyle(int lineStyle) {
		// Accepts 0 to 8, LINE_STYLE_SOLID through LINE_STYLE_LIGHT_GRAY.
		if (lineStyle < 0 || lineStyle > 8) {
			throw new java.lang.RuntimeException("Invalid line style!");
		}
		// Gray styles are stored as a pattern line in the current line color, and the dash is
		// reset to solid. getLineStyle then reports them through the pattern branch.
		if (lineStyle == Chart.LINE_STYLE_DARK_GRAY || lineStyle == Chart.LINE_STYLE_LIGHT_GRAY || lineStyle == Chart.LINE_STYLE_MEDIUM_GRAY) {
			getLineColorFormat().setPatternLine(lineStyle, getLineColorFormat().getLineColor());
			getLineStyleFormat().setDashType("solid");
		}
		else {
			java.lang.String dash = ObnoTec.chart.ChartBiffWriter.getDashStyleName(lineStyle);
			// An empty dash name turns the line off rather than setting a dash type.
			if (dash.length() == 0) {
				getLineColorFormat().setNoLine(true);
			}
			else {
				if (getLineColorFormat().IsNoLine()) {
					getLineColorFormat().setNoLine(false);
				}
				getLineStyleFormat().setDashType(dash);
			}
		}
	}

	/**
	 * Returns the line weight for a series.
	 * @return Type of line weight.
	 */
	public int getLineWeight() {
		return ObnoTec.chart.ChartBiffWriter.toIndexFromOffset(getLineStyleFormat().getWidth());
	}

	/**
	 * Sets the line weight for a series.
	 * @param lineWeight Type of line weight to set.
	 */
	public void setLineWeight(int lineWeight) {
		// Accepts -1 to 2 (hairline to wide) plus 65535 (LINE_WEIGHT_ZERO). For example, 3 throws.
		if (((lineWeight < -1 || lineWeight > 2) && lineWeight != 65535)) {
			throw new java.lang.RuntimeException("Invalid line weight!");
		}
		getLineStyleFormat().setWidth(ObnoTec.chart.ChartBiffWriter.toOffsetFromIndex(lineWeight));
	}

	/**
	 * Returns the line color of a series.
	 * @return Line color.
	 */
	public java.awt.Color getLineColor() {
		return getLineColorFormat().getLineColor();
	}

	/**
	 * Sets the line color of a series.
	 * @param lineColor Line color to set.
	 */
	public void setLineColor(java.awt.Color lineColor) {
		getLineColorFormat().setLineColor(lineColor);
	}

	/**
	 * Checks if series has shadow.
	 * @return True, if series has shadow, false otherwise.
	 */
	public boolean IsShadow() {
		return getShadowFormat().HasShadow();
	}

	/**
	 * Sets if series has shadow.
	 * @param val Whether or not series has shadow.
	 */
	public void setShadow(boolean val) {
		// Automatically when ExcelSeries.Shadow is set to true then the
		// getShadowFormat().setNoShadow(false) is called
		getShadowFormat().setNoShadow(!val);
	}

	/**
	 * Returns background color of a series.
	 * @return Background color of a series.
	 */
	public java.awt.Color getBackground() {
		return getFillFormat().getBackground();
	}

	/**
	 * Sets the background color of a series.
	 * @param val Background color to set.
	 */
	public void setBackground(java.awt.Color val) {
		getFillFormat().setBackground(val);
	}

	/**
	 * Sets the data labels type for the series.
	 * @param type Data labels type.
	 */
	public void setDataLabels(int type) {
		// Accepts 0 to 5, SERIES_DATA_LABELS_NONE through SERIES_DATA_LABELS_SHOW_BUBBLE_SIZE.
		if (type < 0 || type > 5) {
			throw new java.lang.RuntimeException("Invalid data labels type!");
		}
		if (type == Chart.SERIES_DATA_LABELS_NONE) {
			// NONE drops the labels object with all its settings, so ShowDataLabels returns false.
			dataLabels = null;
		}
		else {
			// An existing labels object is reused, so settings other than the six flags below are
			// kept.
			if (dataLabels == null) {
				dataLabels = new ExcelDataLabels();
			}
			// Every case sets all six flags, so nothing from an earlier type leaks into the new
			// one.
			switch (type) {
			case Chart.SERIES_DATA_LABELS_SHOW_BUBBLE_SIZE:
				dataLabels.setShowSeriesName(false);
				dataLabels.setShowCategoryName(false);
				dataLabels.setShowValue(false);
				dataLabels.setShowPercentage(false);
				dataLabels.setShowBubbleSize(true);
				dataLabels.setShowLeaderLines(false);
				break;
			case Chart.SERIES_DATA_LABELS_SHOW_LABEL_AND_PERCENT:
				dataLabels.setShowSeriesName(false);
				dataLabels.setShowCategoryName(true);
				dataLabels.setShowValue(false);
				dataLabels.setShowPercentage(true);
				dataLabels.setShowBubbleSize(false);
				dataLabels.setShowLeaderLines(false);
				break;
			case Chart.SERIES_DATA_LABELS_SHOW_LABEL:
				dataLabels.setShowSeriesName(false);
				dataLabels.setShowCategoryName(true);
				dataLabels.setShowValue(false);
				dataLabels.setShowPercentage(false);
				dataLabels.setShowBubbleSize(false);
				dataLabels.setShowLeaderLines(false);
				break;
			case Chart.SERIES_DATA_LABELS_SHOW_PERCENT:
				dataLabels.setShowSeriesName(false);
				dataLabels.setShowCategoryName(false);
				dataLabels.setShowValue(false);
				dataLabels.setShowPercentage(true);
				dataLabels.setShowBubbleSize(false);
				dataLabels.setShowLeaderLines(false);
				break;
			case Chart.SERIES_DATA_LABELS_SHOW_VALUE:
				dataLabels.setShowSeriesName(false);
				dataLabels.setShowCategoryName(false);
				dataLabels.setShowValue(true);
				dataLabels.setShowPercentage(false);
				dataLabels.setShowBubbleSize(false);
				dataLabels.setShowLeaderLines(false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the data labels of a series.
	 * @return The data labels of a series.
	 */
	public ExcelDataLabels getDataLabels() {
		return dataLabels;
	}

	/**
	 * Sets the data labels of a series.
	 * @param dataLabels The data labels to set.
	 */
	public void setDataLabels(ExcelDataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}

	/**
	 * Returns whether the series has data labels.
	 * @return True for chart with data labels, false otherwise.
	 */
	public boolean ShowDataLabels() {
		if (dataLabels != null) {
			return true;
		}
		return false;
	}

	/**
	 *  Sets whether the series has data labels.
	 * @param val True if the series has data labels, false otherwise.
	 */
	public void setShowDataLabels(boolean val) {
		// Turning labels off discards the object. Turning them on again creates a fresh one, so
		// earlier label settings are lost.
		if (val == false) {
			dataLabels = null;
		}
		else if (val == true) {
			// An existing labels object is left unchanged.
			if (dataLabels == null) {
				dataLabels = new ExcelDataLabels();
			}
		}
	}

	/**
	 * Returns whether the data labels have legend key next to it.
	 * @return True if the data labels have legend key next to it, false otherwise.
	 */
	public boolean getShowLegendKeyNextToLabel() {
		// With no data labels the legend key counts as off.
		if (this.getDataLabels() != null) {
			return this.getDataLabels().getShowLegendKeyNextToLabel();
		}
		return false;
	}

	/**
	 * Sets whether the data labels have legend key next to it.
	 * @param val True if the data labels have legend key next to it, false otherwise.
	 */
	public void setShowLegendKeyNextToLabel(boolean val) {
		// Setting the legend key always creates data labels if none exist, even for false.
		if (this.getDataLabels() == null) {
			this.setShowDataLabels(true);
		}
		this.getDataLabels().setShowLegendKeyNextToLabel(val);
	}

	/**
	 * Returns the type of a series marker.
	 * @return The type of a series marker.
	 */
	public int getMarkerType() {
		return markerType;
	}

	/**
	 * Sets the type of a series Marker.
	 * @param markerType Marker type to set.
	 */
	public void setMarkerType(int markerType) {
		// Accepts -1 (automatic) to 9 (plus sign).
		if (markerType < Chart.SERIES_MARKER_AUTOMATIC || markerType > Chart.SERIES_MARKER_PLUS_SIGN) {
			throw new java.lang.RuntimeException("Invalid marker type!");
		}
		this.markerType = (short) markerType;
	}

	/**
	 * Returns the size of the marker. The default value is 5.
	 * @return The size of the marker.
	 */
	public int getMarkerSize() {
		return markerSize;
	}

	/**
	 * Sets the size of the marker. Must be an integer between 2 and 72. The default value is 5. The markerSize property is valid even if the markerType property 
	 * is set to Constants.Chart.SERIES_MARKER_AUTOMATIC or Constants.Chart.SERIES_MARKER_NONE.
	 * @param val Marker size to set.
	 */
	public void setMarkerSize(int val) {
		// Accepts 2 to 72 inclusive, so the short cast keeps the value unchanged.
		if (val < 2 || val > 72) {
			throw new java.lang.RuntimeException("Invalid marker size! It must be a value between 2 and 72.");
		}
		this.markerSize = (short) val;
	}

	/**
	 * Returns Fill Format of a series object marker.
	 * @return Fill Format of a series object marker.
	 */
	public FillFormat getMarkerFillFormat() {
		return markerFillFormat;
	}

	/**
	 * Sets the Fill Format of a series object marker.
	 * @param markerFillFormat Fill Format of a series object marker to set.
	 */
	public void setMarkerFillFormat(FillFormat markerFillFormat) {
		this.markerFillFormat = markerFillFormat;
	}

	/**
	 * Returns Line Color Format of a series object marker.
	 * @return Line Color Format of a series object marker.
	 */
	public LineColorFormat getMarkerLineColorFormat() {
		return markerLineColorFormat;
	}

	/**
	 * Sets the Line Color Format of a series object marker.
	 * @param markerLineColorFormat Line Color Format of a series object marker to set.
	 */
	public void setMarkerLineColorFormat(LineColorFormat markerLineColorFormat) {
		this.markerLineColorFormat = markerLineColorFormat;
	}

	/**
	 * Returns Line Style Format of a series object marker.
	 * @return Line Style Format of a series object marker.
	 */
	public LineStyleFormat getMarkerLineStyleFormat() {
		return markerLineStyleFormat;
	}

	/**
	 * Sets the Line Style Format of a series object marker.
	 * @param markerLineStyleFormat Line Style Format of a series object marker to set.
	 */
	public void setMarkerLineStyleFormat(LineStyleFormat markerLineStyleFormat) {
		this.markerLineStyleFormat = markerLineStyleFormat;
	}

	/**
	 * Returns whether inverting fill colors of positive and negative points.
	 * @return True if inverting fill colors of positive and negative points is enabled, false otherwise.
	 */
	public boolean IsInvertIfNegative() {
		return invertIfNegative;
	}

	/**
	 * Sets whether inverting fill colors of positive and negative points.
	 * @param val True if inverting fill colors of positive and negative points is enabled, false otherwise.
	 */
	public void setInvertIfNegative(boolean val) {
		invertIfNegative = val;
	}

	/**
	 * Returns the scale for the stack option.
	 * @return Scale for the stack option.
	 */
	public float getStackScale() {
		return stackScale;
	}

	/**
	 * Sets the scale for the stack option. It must be a value between 0 and 9.99999999E8.
	 * @param val Scale for the stack option.
	 */
	public void setStackScale(float val) {
		// Accepts 0 to 9.99999999E8 inclusive; negative values throw.
		if (val < 0 || val > 9.99999999E8) {
			throw new java.lang.RuntimeException("Invalid scale for stack option! It must be a value between 0 and 9.99999999E8.");
		}
		stackScale = val;
	}

	/**
	 * Returns whether the series is, in fact, smoothed.
	 * @return True if the series is smoothed, false otherwise.
	 */
	public boolean IsSmoothedLine() {
		return smoothedLine;
	}

	/**
	 * Sets whether the series is, in fact, smoothed.
	 * @param val True if the series is smoothed, false otherwise.
	 */
	public void setSmoothedLine(boolean val) {
		smoothedLine = val;
	}

	/**
	 *  Clones the entire ExcelSeries object.
	 * @return new ExcelSeries object.
	 */
	public ExcelSeries Clone() {
		// A fresh series starts with markerType automatic and markerSize 5; both are overwritten
		// at the end, so the order of the copies does not matter here.
		ExcelSeries transferobj = new ExcelSeries();
		transferobj.setName(this.getName());
		// Clone passes values back through setValues, so a non-empty value set through the
		// two-argument constructor without a leading "=" makes Clone throw.
		transferobj.setValues(this.getValues());
		transferobj.setInvertIfNegative(this.IsInvertIfNegative());
		transferobj.setStackScale(this.getStackScale());
		transferobj.setSmoothedLine(this.IsSmoothedLine());
		transferobj.setLineStyleFormat(this.getLineStyleFormat().Clone());
		transferobj.setLineColorFormat(this.getLineColorFormat().Clone());
		transferobj.setFillFormat(this.getFillFormat().Clone());
		transferobj.setShadowFormat(this.getShadowFormat().Clone());
		transferobj.set3DFormat(this.get3DFormat().Clone());
		transferobj.setMarkerLineStyleFormat(this.getMarkerLineStyleFormat().Clone());
		transferobj.setMarkerLineColorFormat(this.getMarkerLineColorFormat().Clone());
		transferobj.setMarkerFillFormat(this.getMarkerFillFormat().Clone());
		// The labels are cloned, with their legend key setting, like the format objects above; a
		// series without labels keeps none.
		transferobj.setDataLabels(this.ShowDataLabels() ? this.getDataLabels().Clone() : null);
		transferobj.setMarkerType(this.getMarkerType());
		// The stored size is always 2 to 72 or the default 5, so this check passes.
		transferobj.setMarkerSize(this.getMarkerSize());
		return transferobj;

	}
}
