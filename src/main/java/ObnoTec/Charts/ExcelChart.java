package ObnoTec.Charts;

import ObnoTec.Drawings.DrawingObject2D;
import ObnoTec.Drawings.Formatting.FillFormat;
import ObnoTec.Drawings.Formatting.LineColorFormat;
import ObnoTec.Drawings.Formatting.LineStyleFormat;
import ObnoTec.Drawings.Formatting.ShadowFormat;
import ObnoTec.Util.List;

/**
 * This class represents a Chart in an Excel spreadsheet.
 */
public class ExcelChart extends DrawingObject2D{
	
	/**
	 * Set only through easy_setChartType, which accepts only the listed code ranges and throws on
	 * any other value, so this field always holds one of them.
	 */
	private int chartType;
	
	/**
	 * Holds ExcelSeries objects in insertion order; indexes passed to easy_getSeriesAt and
	 * easy_removeSeries refer to this order.
	 */
	private List series;
	/**
	 * Either empty or a formula beginning with "="; easy_setCategoryXAxisLabels enforces this.
	 */
	private String categoryXAxisLabels;
	private ExcelTitle chartTitle = new ExcelTitle();
	
	private ExcelChartArea chartArea;
	private ExcelPlotArea plotArea;
	private ExcelChartLegend legend;
	private ExcelAxis categoryXAxis, valueYAxis;
	private ExcelChartGridlines xAxisMajorGridlines, yAxisMajorGridlines,
			xAxisMinorGridlines, yAxisMinorGridlines;
	private ExcelDataTable chartDataTable;
	
	/**
	 * The ranges noted on these fields are enforced by the matching setters, which clamp
	 * out-of-range input instead of throwing.
	 */
	private int seriesOverlap = 0; //-100 - 100
	private int seriesGap = 300; // 0 - 500
	/**
	 * Shared by the 3D rotation and first slice angle setters, so changing one changes the other.
	 */
	private int firstSliceAngle = 20; //0 - 360
	
	private int threeDElevation = 15; //-90 - 90
	private int threeDHeight = 100; //5 - 500
	private int threeDPerspective = 30; //0 - 100
	private boolean use3DPerspective;
	
	private boolean variableColorsBySlice = true;
	private int pieExplosion = 0; //0 - 400
	
	private short splitType = 0; //split by position
	/**
	 * Read as a position, a value or a percentage depending on splitType; -1 is the initial value
	 * and is also accepted by splitSeriesByPosition.
	 */
	private double splitPosition = -1;
	private int secondPlotSize = 75; //5 - 200
	private int doughnutHoleSize = 50; //10 - 90
	private short bubbleScale = 100; //0 - 300
	private short bubbleSize = 1; //1 or 2
	private boolean showNegativeBubbles = false;
	
	/**
	 * Values from 1 to 48 are kept; setStyle replaces anything else with 2.
	 */
	private int style = 2;

	public ExcelChart(){
		super();
		// Every constructor without an explicit size uses 600 by 400 pixels.
		setSize(600, 400);
		series = new List();
		categoryXAxisLabels = "";
		chartArea = new ExcelChartArea();
		plotArea = new ExcelPlotArea();
		
		legend = new ExcelChartLegend();
		
		categoryXAxis = new ExcelAxis();
		// The category axis crosses the value axis at 1.
		categoryXAxis.setCrossValue(1.0);
		valueYAxis = new ExcelAxis();
		
		// Runs before the gridlines and data table are created, so the type defaults must touch
		// only the axes, series and numeric fields. The series list is still empty, so the series
		// loops in the type switch do nothing here.
		easy_setChartType(0);
		
		xAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines = new ExcelChartGridlines();
		// Of the four gridline sets, only the value axis major gridlines start visible.
		yAxisMajorGridlines.setVisible(true);
		xAxisMinorGridlines = new ExcelChartGridlines();
		yAxisMinorGridlines = new ExcelChartGridlines();
		
		chartDataTable = new ExcelDataTable();
		// Set after easy_setChartType(0). Type 0 does not change the flag, but this line would
		// override any type that turns perspective off.
		use3DPerspective = true;
		// Runs last so the formats inherited from DrawingObject2D are cleared. The overridden
		// getters then return the chart area formats instead.
		resetFormats();
	}
	
	/**
	 * Creates a new chart at the given position within the Excel spreadsheet.
	 * 
	 * @param row the row position
	 * @param column the column position
	 */
	public ExcelChart(int row, int column){
		super();
		setSize(600, 400);
		// Unlike the (row, column, width, height) constructor, the size is set before the position
		// here; the two calls touch separate properties.
		setLeftUpperCorner(row, column);
		series = new List();
		categoryXAxisLabels = "";
		chartArea = new ExcelChartArea();
		plotArea = new ExcelPlotArea();
		
		legend = new ExcelChartLegend();
		
		categoryXAxis = new ExcelAxis();
		categoryXAxis.setCrossValue(1.0);
		valueYAxis = new ExcelAxis();
		
		easy_setChartType(0);
		
		xAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines.setVisible(true);
		xAxisMinorGridlines = new ExcelChartGridlines();
		yAxisMinorGridlines = new ExcelChartGridlines();
		
		chartDataTable = new ExcelDataTable();
		use3DPerspective = true;
		resetFormats();
	}

	/**
	 * Creates a new chart at the given position within the Excel spreadsheet.
	 * 
	 * @param row the row position
	 * @param column the column position
	 * @param width the chart width in pixels
	 * @param height the chart height in pixels
	 */
	public ExcelChart(int row, int column, int width, int height){
		super();
		setLeftUpperCorner(row, column);
		setSize(width, height);
		series = new List();
		categoryXAxisLabels = "";
		chartArea = new ExcelChartArea();
		plotArea = new ExcelPlotArea();
		
		legend = new ExcelChartLegend();
		
		categoryXAxis = new ExcelAxis();
		categoryXAxis.setCrossValue(1.0);
		valueYAxis = new ExcelAxis();
		
		easy_setChartType(0);
		
		xAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines.setVisible(true);
		xAxisMinorGridlines = new ExcelChartGridlines();
		yAxisMinorGridlines = new ExcelChartGridlines();
		
		chartDataTable = new ExcelDataTable();
		use3DPerspective = true;
		resetFormats();
	}
	
	/**
	 * Creates a new chart at the given position within the Excel spreadsheet.
	 * 
	 * @param upperLeftCorner Excel style reference: A1, B2,...
	 */
	public ExcelChart(String upperLeftCorner){
		super();
		setSize(600, 400);
		setLeftUpperCorner(upperLeftCorner);
		series = new List();
		categoryXAxisLabels = "";
		chartArea = new ExcelChartArea();
		plotArea = new ExcelPlotArea();
		
		legend = new ExcelChartLegend();
		
		categoryXAxis = new ExcelAxis();
		categoryXAxis.setCrossValue(1.0);
		valueYAxis = new ExcelAxis();
		
		easy_setChartType(0);
		
		xAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines.setVisible(true);
		xAxisMinorGridlines = new ExcelChartGridlines();
		yAxisMinorGridlines = new ExcelChartGridlines();
		
		chartDataTable = new ExcelDataTable();
		use3DPerspective = true;
		resetFormats();
	}
	
	/**
	 * Creates a new chart at the given position within the Excel spreadsheet.
	 * 
	 * @param upperLeftCorner Excel style reference: A1, B2,...
	 * @param width the chart width in pixels
	 * @param height the chart height in pixels
	 */
	public ExcelChart(String upperLeftCorner, int width, int height){
		super();
		setLeftUpperCorner(upperLeftCorner);
		setSize(width, height);
		series = new List();
		categoryXAxisLabels = "";
		chartArea = new ExcelChartArea();
		plotArea = new ExcelPlotArea();
		
		legend = new ExcelChartLegend();
		
		categoryXAxis = new ExcelAxis();
		categoryXAxis.setCrossValue(1.0);
		valueYAxis = new ExcelAxis();
		
		easy_setChartType(0);
		
		xAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines = new ExcelChartGridlines();
		yAxisMajorGridlines.setVisible(true);
		xAxisMinorGridlines = new ExcelChartGridlines();
		yAxisMinorGridlines = new ExcelChartGridlines();
		
		chartDataTable = new ExcelDataTable();
		use3DPerspective = true;
		resetFormats();
	}
	
	/**
	 * Clears the formats held by the DrawingObject2D base. The getters below are overridden to
	 * read from the chart area, so the cleared fields never serve as the chart's formatting.
	 */
	private void resetFormats(){
		setFillFormat(null);
		setLineColorFormat(null);
		setLineStyleFormat(null);
		setShadowFormat(null);
	}
	
	/**
	 * This method sets the chart type. Possible values are defined in the Chart class.
	 * 
	 * @param chartType the chart type
	 */
	public void easy_setChartType(int chartType){
		// Validation happens before any field changes, so an invalid type throws and leaves the
		// chart unchanged.
		if ((chartType >= 0 && chartType <= 6) || (chartType >= 10 && chartType <= 15)
				|| (chartType >= 20 && chartType <= 26) || (chartType >= 30 && chartType <= 35)
				|| (chartType >= 40 && chartType <= 44) || (chartType >= 50 && chartType <= 55)
				|| (chartType >= 60 && chartType <= 61) || (chartType >= 70 && chartType <= 72)
				|| (chartType >= 80 && chartType <= 83) 
				|| (chartType >= 90 && chartType <= 91) || (chartType >= 100 && chartType <= 103)
				|| (chartType >= 110 && chartType <= 116) || (chartType >= 120 && chartType <= 126)
				|| (chartType >= 130 && chartType <= 136)){
			this.chartType = chartType;
		}else{
			throw new RuntimeException("Invalid chart type!");
		}
		// default overlap, gap and 3D settings for the chosen type
		switch (this.chartType){
		case 0: case 3: case 6: case 10:
		case 110: case 116: case 120: case 126: case 130: case 136:
			this.seriesOverlap = 0;
			this.seriesGap = 150;
			break;
		case 1: case 2: case 4: case 5: case 11: case 12:
		case 111: case 112: case 121: case 122: case 131: case 132:
			this.seriesOverlap = 100;
			this.seriesGap = 150;
			break;
		case 13: case 113: case 123: case 133:
			this.seriesOverlap = 0;
			this.seriesGap = 150;
			// Perspective is turned off for these types but never turned back on when switching
			// away from them; only easy_setUse3DPerspective(true) restores it.
			easy_setUse3DPerspective(false);
			break;
		case 14: case 15: case 114: case 115:
		case 124: case 125: case 134: case 135:
			this.seriesOverlap = 100;
			this.seriesGap = 150;
			easy_setUse3DPerspective(false);
			break;
		case 30: case 60:
			this.seriesOverlap = 0;
			this.seriesGap = 300;
			easy_set3DRotation(0);
			break;
		case 33: case 61:
			this.seriesOverlap = 0;
			this.seriesGap = 300;
			easy_set3DRotation(0);
			// Unlike the other cases, this sets a 25 percent explosion. Switching to another type
			// leaves pieExplosion unchanged.
			setPieExplosion(25);
			break;
		case 50:
		case 51:
		case 52:
			this.seriesOverlap = 100;
			this.seriesGap = 150;
			categoryXAxis.setCrossedBetweenCategories(false);
			break;
		// These types keep the current overlap and gap and only change the axis crossing.
		case 53: case 54: case 55:
			categoryXAxis.setCrossedBetweenCategories(false);
			break;
		case 82: case 83:
			// These types get a fixed top-down view: 90 elevation, 100 height, 0 perspective and 0
			// rotation.
			easy_set3DElevation(90);
			easy_set3DHeight(100);
			easy_set3DPerspective(0);
			easy_set3DRotation(0);
			categoryXAxis.setCrossedBetweenCategories(false);
			break;
		case 100:
			// The marker changes apply only to series added before the type is set. Series added
			// later are handled in easy_addSeries. The marker for index 2 here matches the
			// SeriesCount() == 2 check there.
			for (int i = 0; i < SeriesCount(); i++){
				easy_getSeriesAt(i).setMarkerType(0);
				if (i == 2){
					easy_getSeriesAt(i).setMarkerType(6);
				}
				easy_getSeriesAt(i).getLineColorFormat().setNoLine(true);
			}
			break;
		case 101:
			for (int i = 0; i < SeriesCount(); i++){
				easy_getSeriesAt(i).setMarkerType(0);
				easy_getSeriesAt(i).getLineColorFormat().setNoLine(true);
			}
			break;
		case 102:
			for (int i = 0; i < SeriesCount(); i++){
				easy_getSeriesAt(i).setMarkerType(0);
				// Index 3 gets marker 6. Only series 0 keeps its line, while case 102 in
				// easy_addSeries removes the line from every series, including the first.
				if (i == 3){
					easy_getSeriesAt(i).setMarkerType(6);
				}
				if (i != 0){
					easy_getSeriesAt(i).getLineColorFormat().setNoLine(true);
				}
			}
			break;
		case 103:
			for (int i = 0; i < SeriesCount(); i++){
				easy_getSeriesAt(i).setMarkerType(0);
				if (i != 0){
					easy_getSeriesAt(i).getLineColorFormat().setNoLine(true);
				}
			}
			break;
		default:
			this.seriesOverlap = 0;
			this.seriesGap = 300;
		}
		// for these types the category axis title is rotated and the value axis title is horizontal
		if (this.chartType == 10
				|| this.chartType == 11
				|| this.chartType == 12 
				|| this.chartType == 13
				|| this.chartType == 14
				|| this.chartType == 15 
				|| this.chartType == 113 
				|| this.chartType == 114
				|| this.chartType == 115  
				|| this.chartType == 123
				|| this.chartType == 124
				|| this.chartType == 125 
				|| this.chartType == 133
				|| this.chartType == 134
				|| this.chartType == 135){
			this.easy_getCategoryXAxis().getAxisTitle().getAlignmentFormat().setTextDirectionRotate270Degrees("centermiddle");
			this.easy_getValueYAxis().getAxisTitle().getAlignmentFormat().setTextDirectionHorizontal("middlecenter", 0);
			
		}else{
			this.easy_getCategoryXAxis().getAxisTitle().getAlignmentFormat().setTextDirectionHorizontal("middlecenter", 0);
			this.easy_getValueYAxis().getAxisTitle().getAlignmentFormat().setTextDirectionRotate270Degrees("centermiddle");
		}
	}
	
	/**
	 * This method returns the chart type.
	 * 
	 * @return the chart type 
	 */
	public int easy_getChartType(){
		return chartType;
	}
	
	/**
	 * This method adds a new series in the collection of series that are 
	 * displayed by the chart. 
	 * 
	 * @param series the series to be added
	 */
	public void easy_addSeries(ExcelSeries series){
		// Reads SeriesCount() before the series is appended, so the count equals the new series'
		// index. For example, the third series added under type 100 sees 2 and gets marker 6.
		switch (easy_getChartType()){
		case 100:
			series.setMarkerType(0);
			series.getLineColorFormat().setNoLine(true);
			if (SeriesCount() == 2){
				series.setMarkerType(6);
			}
			break;
		case 101:
			series.setMarkerType(0);
			series.getLineColorFormat().setNoLine(true);
			break;
		case 102:
			series.setMarkerType(0);
			series.getLineColorFormat().setNoLine(true);
			if (SeriesCount() == 3){
				series.setMarkerType(6);
			}
			break;
		case 103:
			series.setMarkerType(0);
			if (SeriesCount() != 0){
				series.getLineColorFormat().setNoLine(true);
			}
			break;
		default:
			break;
		}
		// The same instance is stored, not a copy, so later changes by the caller are seen by the
		// chart.
		this.series.addElement(series);
	}
	
	/**
	 * This method adds a new series in the collection of series that are 
	 * displayed by the chart. 
	 * 
	 * @param name the series name
	 * @param values the series values 
	 */
	public void easy_addSeries(String name, String values){
		easy_addSeries(new ExcelSeries(name, values));
	}
	
	/**
	 * This method removes a series from the collection of series that are displayed by the chart.
	 * 
	 * @param index the index of the series to be removed
	 */
	public void easy_removeSeries(int index){
		// Later series shift down by one index, so the position-based markers set for types 100
		// and 102 no longer match the new indexes.
		series.removeElementAt(index);
	}
	
	/**
	 * This method returns the series, which is at the specified position.
	 * 
	 * @param index the index of the series
	 * @return the series at the specified position
	 */
	public ExcelSeries easy_getSeriesAt(int index){
		return (ExcelSeries)series.elementAt(index);
	}
	
	/**
	 * This method returns the number of series in the chart.
	 * 
	 * @return the number of series in the chart
	 */
	public int SeriesCount(){
		return series.size();
	}
	
	/**
	 * This method assignes the cell range, from which the label values are taken.
	 * The value must be empty or a formula starting with "=".
	 * @param labels the cell range, from which the label values are taken
	 */
	public void easy_setCategoryXAxisLabels(String labels){
		// An empty string clears the labels. Any other value must start with "="; a null argument
		// throws a NullPointerException from length().
		if (labels.length() > 0 && !labels.startsWith("=")){
			throw new RuntimeException("Invalid formula! A formula must start with = sign.");
		}
		categoryXAxisLabels = labels;
	}
	
	/**
	 * This method returns the cell range, from which the label values are taken.
	 * @return the cell range, from which the label values are taken
	 */
	public String easy_getCategoryXAxisLabels(){
		return categoryXAxisLabels;
	}
	
	/**
	 * This method sets the chart title text.
	 * 
	 * @param text the chart title text
	 */
	public void easy_setTitle(String text){
		chartTitle.setText(text);
	}
	
	/**
	 * This method returns the chart title text.
	 * 
	 * @return the chart title text
	 */
	public String easy_getTitle(){
		return getChartTitle().getText();
	}
	
	/**
	 * Set the title formatting.
	 * @param title the title formatting
	 */
	public void setChartTitle(ExcelTitle title){
		// Stores the reference as given; easy_setTitle and easy_getTitle then act on this object.
		chartTitle = title;
	}

	/**
	 * Returns the title formatting.
	 * @return the title formatting
	 */
	public ExcelTitle getChartTitle() {
		return chartTitle;
	}
	
	/**
	 * This method returns the chart area, which is the whole area, 
	 * where the chart is drawn and all texts are written.
	 * 
	 * @return the chart area
	 */
	public ExcelChartArea easy_getChartArea() {
		return chartArea;
	}

	/**
	 * This method sets the chart area, which is the whole area, 
	 * where the chart is drawn and all texts are written.
	 * 
	 * @param chartArea the chart area to be set
	 */
	public void easy_setChartArea(ExcelChartArea chartArea) {
		this.chartArea = chartArea;
	}
	
	@Override
	public FillFormat getFillFormat(){
		return easy_getChartArea().getFillFormat();
	}
	
	@Override
	public LineColorFormat getLineColorFormat(){
		return easy_getChartArea().getLineColorFormat();
	}
	
	@Override
	public LineStyleFormat getLineStyleFormat(){
		return easy_getChartArea().getLineStyleFormat();
	}
	
	@Override
	public ShadowFormat getShadowFormat(){
		return easy_getChartArea().getShadowFormat();
	}
	
	/**
	 * This method returns the plot area, which is the area, 
	 * where the plot and the legend are drawn.
	 * 
	 * @return the plot area
	 */
	public ExcelPlotArea easy_getPlotArea() {
		return plotArea;
	}

	/**
	 * This method sets the plot area, which is the area, 
	 * where the plot and the legend are drawn.
	 * 
	 * @param plotArea the plot area to be set
	 */
	public void easy_setPlotArea(ExcelPlotArea plotArea) {
		this.plotArea = plotArea;
	}
	
	/**
	 * Returns the legend of an Excel chart.
	 * @return the legend of an Excel chart
	 */
	public ExcelChartLegend easy_getLegend() {
		return legend;
	}

	/**
	 * Sets the legend of an Excel chart.
	 * @param legend the legend of an Excel chart
	 */
	public void easy_setLegend(ExcelChartLegend legend) {
		this.legend = legend;
	}
	
	/**
	 * This method returns the chart X-axis, which is displayed on categories.
	 * 
	 * @return the chart X-axis, which is displayed on categories
	 */
	public ExcelAxis easy_getCategoryXAxis() {
		return categoryXAxis;
	}

	/**
	 * This method sets the chart X-axis, which is displayed on categories.
	 * 
	 * @param categoryXAxis the chart X-axis to be set
	 */
	public void easy_setCategoryXAxis(ExcelAxis categoryXAxis) {
		this.categoryXAxis = categoryXAxis;
	}
	
	/**
	 * This method sets the chart Y-axis, which is always displayed on values.
	 * 
	 * @param valueYAxis the chart Y-axis to be set
	 */
	public void easy_setValueYAxis(ExcelAxis valueYAxis) {
		this.valueYAxis = valueYAxis;
	}
	
	/**
	 * This method returns the chart Y-axis, which is always displayed on values.
	 * 
	 * @return the chart Y-axis, which is always displayed on values
	 */
	public ExcelAxis easy_getValueYAxis() {
		return valueYAxis;
	}
	
	/**
	 * Sets X axis gridlines for major tick marks.
	 * @param xAxisMajorGridlines the X axis gridlines for major tick marks
	 */
	public void easy_setXAxisMajorGridlines(ExcelChartGridlines xAxisMajorGridlines) {
		this.xAxisMajorGridlines = xAxisMajorGridlines;
	}

	/**
	 * Returns X axis gridlines for major tick marks.
	 * @return the X axis gridlines for major tick marks
	 */
	public ExcelChartGridlines easy_getXAxisMajorGridlines() {
		return xAxisMajorGridlines;
	}
	
	/**
	 * Sets Y axis gridlines for major tick marks.
	 * @param yAxisMajorGridlines the Y axis gridlines for major tick marks
	 */
	public void easy_setYAxisMajorGridlines(ExcelChartGridlines yAxisMajorGridlines) {
		this.yAxisMajorGridlines = yAxisMajorGridlines;
	}

	/**
	 * Returns Y axis gridlines for major tick marks.
	 * @return the Y axis gridlines for major tick marks
	 */
	public ExcelChartGridlines easy_getYAxisMajorGridlines() {
		return yAxisMajorGridlines;
	}
	
	/**
	 * Sets X axis gridlines for minor tick marks.
	 * @param xAxisMinorGridlines the X axis gridlines for minor tick marks
	 */
	public void easy_setXAxisMinorGridlines(ExcelChartGridlines xAxisMinorGridlines) {
		this.xAxisMinorGridlines = xAxisMinorGridlines;
	}

	/**
	 * Returns X axis gridlines for minor tick marks.
	 * @return the X axis gridlines for minor tick marks
	 */
	public ExcelChartGridlines easy_getXAxisMinorGridlines() {
		return xAxisMinorGridlines;
	}
	
	/**
	 * Sets Y axis gridlines for minor tick marks.
	 * @param yAxisMinorGridlines the Y axis gridlines for minor tick marks
	 */
	public void easy_setYAxisMinorGridlines(ExcelChartGridlines yAxisMinorGridlines) {
		this.yAxisMinorGridlines = yAxisMinorGridlines;
	}

	/**
	 * Returns Y axis gridlines for minor tick marks.
	 * @return the Y axis gridlines for minor tick marks
	 */
	public ExcelChartGridlines easy_getYAxisMinorGridlines() {
		return yAxisMinorGridlines;
	}

	/**
	 * Sets the data table attached to this Excel chart.
	 * @param chartDataTable the data table attached to this Excel chart
	 */
	public void easy_setChartDataTable(ExcelDataTable chartDataTable) {
		this.chartDataTable = chartDataTable;
	}

	/**
	 * Returns the data table attached to this Excel chart.
	 * @return the data table attached to this Excel chart
	 */
	public ExcelDataTable easy_getChartDataTable() {
		return chartDataTable;
	}
	
	/**
	 * This method sets the overlap between series, as a value from -100 to 100. 
	 * 
	 * @param overlap the series overlap used to discriminate between the bars on the same group
	 */
	public void easy_setSeriesOverlap(int overlap){
		// Out-of-range values are clamped, not rejected; for example 150 becomes 100 and -120
		// becomes -100.
		if (overlap > 100){
			overlap = 100;
		}else if (overlap < -100){
			overlap = -100;
		}
		this.seriesOverlap =  overlap;
	}
	
	/**
	 * This method returns the series overlap used to discriminate between 
	 * the bars on the same group (on small interval).
	 * 
	 * @return the series overlap used to discriminate between 
	 * the bars on the same group (on small interval)
	 */
	public int easy_getSeriesOverlap(){
		return seriesOverlap;
	}
	
	/**
	 * This method sets the series gap (the distance between different categories), 
	 * as a value from 0 to 500. 
	 * 
	 * @param gap the width of the gap between the larger interval
	 */
	public void easy_setSeriesGap(int gap){
		if (gap > 500){
			gap = 500;
		}else if (gap < 0){
			gap = 0;
		}
		this.seriesGap = gap;
	}
	
	/**
	 * This method returns the width of the gap between the larger interval.
	 * 
	 * @return the width of the gap between the larger interval
	 */
	public int easy_getSeriesGap(){
		return seriesGap;
	}
	
	/**
	 * This method sets the 3D rotation in degrees, from 0 to 360.
	 * @param rotation the 3D rotation
	 */
	public void easy_set3DRotation(int rotation){
		// Writes the same field as setFirstSliceAngle.
		if (rotation > 360){
			rotation = 360;
		}else if (rotation < 0){
			rotation = 0;
		}
		this.firstSliceAngle = rotation;
	}
	
	/**
	 * This method returns the 3D rotation.
	 * @return the 3D rotation
	 */
	public int easy_get3DRotation(){
		return firstSliceAngle;
	}
	
	/**
	 * Sets the 3D elevation, from -90 to 90.
	 * @param elevation the 3D elevation
	 */
	public void easy_set3DElevation(int elevation){
		if (elevation > 90){
			elevation = 90;
		}else if (elevation < -90){
			elevation = -90;
		}
		this.threeDElevation = elevation;
	}
	
	/**
	 * This method returns the 3D elevation.
	 * @return the 3D elevation
	 */
	public int easy_get3DElevation(){
		return threeDElevation;
	}
	
	/**
	 * This method sets the 3D height as a percent, from 5 to 500.
	 * @param height the 3D height as a percent
	 */
	public void easy_set3DHeight(int height){
		if (height > 500){
			height = 500;
		}else if (height < 5){
			height = 5;
		}
		this.threeDHeight = height;
	}
	
	/**
	 * This method returns the 3D height as a percent.
	 * @return the 3D height as a percent
	 */
	public int easy_get3DHeight(){
		return threeDHeight;
	}
	
	/**
	 * This method sets the 3D chart perspective from 0 to 100.
	 * @param perspective the 3D chart perspective
	 */
	public void easy_set3DPerspective(int perspective){
		if (perspective > 100){
			perspective = 100;
		}else if (perspective < 0){
			perspective = 0;
		}
		this.threeDPerspective = perspective;
	}
	
	/**
	 * This method returns the 3D chart perspective from 0 to 100.
	 * @return the 3D chart perspective from 0 to 100
	 */
	public int easy_get3DPerspective(){
		return threeDPerspective;
	}

	/**
	 * This method sets the 3D perspective flag.
	 * @param use3DPerspective the 3D perspective flag
	 */
	public void easy_setUse3DPerspective(boolean use3DPerspective) {
		this.use3DPerspective = use3DPerspective;
	}

	/**
	 * This method returns the 3D perspective flag.
	 * @return <b>true</b> if 3D perspective is used
	 */
	public boolean easy_Use3DPerspective() {
		return use3DPerspective;
	}
	
	/**
	 * Sets the angle of the first slice in degrees, from 0 to 360.
	 * @param firstSliceAngle the angle of the first slice in degrees
	 */
	public void setFirstSliceAngle(int firstSliceAngle) {
		if (firstSliceAngle > 360){
			firstSliceAngle = 360;
		}else if (firstSliceAngle < 0){
			firstSliceAngle = 0;
		}
		// The value is already clamped to 0 to 360, so the cast to short cannot lose data.
		this.firstSliceAngle = (short)firstSliceAngle;
	}

	/**
	 * Returns the angle of the first slice in degrees.
	 * @return the angle of the first slice in degrees
	 */
	public int getFirstSliceAngle() {
		return firstSliceAngle;
	}

	/**
	 * Sets the flag for variable colors by slice.
	 * 
	 * @param variableColorsBySlice the flag for variable colors by slice
	 */
	public void setVariableColorsBySlice(boolean variableColorsBySlice) {
		this.variableColorsBySlice = variableColorsBySlice;
	}

	/**
	 * Returns the flag for variable colors by slice.
	 * 
	 * @return the flag for variable colors by slice
	 */
	public boolean HasVariableColorsBySlice() {
		return variableColorsBySlice;
	}

	/**
	 * Sets the percentage of pie or doughnut explosion, from 0 to 400.
	 * @param pieExplosion the percentage of pie or doughnut explosion
	 */
	public void setPieExplosion(int pieExplosion) {
		if (pieExplosion > 400){
			pieExplosion = 400;
		}else if (pieExplosion < 0){
			pieExplosion = 0;
		}
		this.pieExplosion = (short)pieExplosion;
	}

	/**
	 * Returns the percentage of pie or doughnut explosion.
	 * @return the percentage of pie or doughnut explosion
	 */
	public int getPieExplosion() {
		return pieExplosion;
	}
	
	/**
	 * Splits the series depending on their position within the series.
	 * @param position the position within the series
	 */
	public void splitSeriesByPosition(int position){
		// Only values below -1 are replaced by 0; -1 itself is kept.
		if (position < -1){
			position = 0;
		}
		splitType = 0;
		splitPosition = position;
	}
	
	/**
	 * Splits the series depending on their value.
	 * @param value the value depending on which the series are split
	 */
	public void splitSeriesByValue(double value){
		// Any double is accepted, with no clamping.
		splitType = 1;
		splitPosition = value;
	}
	
	/**
	 * Splits the series depending on a percentage value, from 0 to 100.
	 * @param percentageValue percentage value depending on which the series are split
	 */
	public void splitSeriesByPercentageValue(int percentageValue){
		if (percentageValue > 100){
			percentageValue = 100;
		}else if (percentageValue < 0){
			percentageValue = 0;
		}
		splitType = 2;
		splitPosition = percentageValue;
	}
	
	/**
	 * Returns the split position, value or percentage value.
	 * @return the split position
	 */
	public double getSplitPosition(){
		return splitPosition;
	}
	
	/**
	 * Returns the type of the series split (0 by position, 1 by value, 2 by percentage value).
	 * @return the type of the series split
	 */
	public int getSplitType(){
		return splitType;
	}

	/**
	 * Sets the size of the second plot as a percent of the first plot. 
	 * Valid values are integers from 5 to 200. Default value is 75.
	 * @param secondPlotSize the size of the second plot
	 */
	public void setSecondPlotSize(int secondPlotSize) {
		if (secondPlotSize > 200){
			secondPlotSize = 200;
		}else if (secondPlotSize < 5){
			secondPlotSize = 5;
		}
		this.secondPlotSize = (short)secondPlotSize;
	}

	/**
	 * Returns the size of the second plot as a percent of the first plot. 
	 * @return the size of the second plot
	 */
	public int getSecondPlotSize() {
		return secondPlotSize;
	}

	/**
	 * Sets the size of the hole in doughnut charts as a percent. 
	 * Valid values are integers from 10 to 90. The default values is 50. 
	 * @param doughnutHoleSize the size of the hole in doughnut charts
	 */
	public void setDoughnutHoleSize(int doughnutHoleSize) {
		if (doughnutHoleSize > 90){
			doughnutHoleSize = 90;
		}else if (doughnutHoleSize < 10){
			doughnutHoleSize = 10;
		}
		this.doughnutHoleSize = (short)doughnutHoleSize;
	}

	/**
	 * Returns the size of the hole in doughnut charts as a percent. 
	 * @return the size of the hole in doughnut charts
	 */
	public int getDoughnutHoleSize() {
		return doughnutHoleSize;
	}
	
	/**
	 * Sets the bubble scale as percent of the default size. Possible values are from 0 to 300.
	 * @param bubbleScale the bubble scale
	 */
	public void setBubbleScale(int bubbleScale){
		if (bubbleScale > 300){
			bubbleScale = 300;
		}else if (bubbleScale < 0){
			bubbleScale = 0;
		}
		this.bubbleScale = (short)bubbleScale;
	}
	
	/**
	 * Returns the bubble scale as percent of the default size.
	 * @return the bubble scale
	 */
	public int getBubbleScale(){
		return bubbleScale;
	}

	/**
	 * Sets the bubble size type, that represents either width or area of the bubbles (1 or 2).
	 * @param bubbleSize the bubble size type
	 */
	public void setBubbleSize(int bubbleSize){
		// Only 1 and 2 are valid; any other value throws and leaves the current size unchanged.
		if (bubbleSize != 1 
				&& bubbleSize != 2){
			throw new RuntimeException("Invalid bubble size! " +
					"Possible values are Chart.BUBBLE_SIZE_REPRESENTS_AREA_OF_BUBBLES " +
					"or bubbleSize == Chart.BUBBLE_SIZE_REPRESENTS_WIDTH_OF_BUBBLES.");
		}
		this.bubbleSize = (short)bubbleSize;
	}

	/**
	 * Returns the bubble size type, that represents either width or area of the bubbles.
	 * @return the bubble size type
	 */
	public int getBubbleSize(){
		return bubbleSize;
	}
	
	/**
	 * Sets whether negative bubbles shall be shown on the chart.
	 * @param show the whether negative bubbles shall be shown on the chart
	 */
	public void setShowNegativeBubbles(boolean show){
		showNegativeBubbles = show;
	}

	/**
	 * Returns whether negative bubbles shall be shown on the chart.
	 * @return the whether negative bubbles shall be shown on the chart
	 */
	public boolean ShowNegativeBubbles(){
		return showNegativeBubbles;
	}
	
	/**
	 * Returns the chart default style (from 1 to 48).
	 * @return the chart default style (from 1 to 48)
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Sets the default chart style (from 1 to 48). If style is smaller or equal to 0 or is greater than 48, 
	 * the value is set to 2.
	 * @param style the default chart style
	 */
	public void setStyle(int style) {
		// Any value outside 1 to 48 falls back to 2; for example 0 and 49 both store 2.
		if (style <= 0){
			style = 2;
		}
		if (style > 48){
			style = 2;
		}
		this.style = style;
	}
	
	/**
	 * This method releases all allocated resources for this chart.
	 */
	public void Dispose(){
		// Clears the shared list before dropping it, so the series are also removed from any
		// holder of that list. After this, most getters and Clone fail with null fields.
		series.clear();
		series = null;
		chartArea = null;
		plotArea = null;
		legend = null;
		categoryXAxis = null;
		xAxisMajorGridlines = null;
		yAxisMajorGridlines = null;
		xAxisMinorGridlines = null;
		yAxisMinorGridlines = null;
		chartDataTable = null;
	}

	/**
	 * This method returns a similar Chart, which can be modified independently of the original. 
	 * 
	 * @return the cloned Chart
	 */
	public ExcelChart Clone(){
		// Starts from a default chart. Copying values through public setters reapplies the same
		// clamping and validation.
		ExcelChart chart = new ExcelChart();
		// The type is set before series are added, so easy_addSeries applies the same type-based
		// markers to each clone. The type defaults are then overwritten by the overlap, gap and 3D
		// values copied below.
		chart.easy_setChartType(easy_getChartType());
		for (int i = 0; i < SeriesCount(); i++){
			chart.easy_addSeries(easy_getSeriesAt(i).Clone());
		}
		chart.easy_setCategoryXAxisLabels(easy_getCategoryXAxisLabels());
		
		chart.setChartTitle(getChartTitle().Clone());
		chart.easy_setChartArea(easy_getChartArea().Clone());
		chart.easy_setPlotArea(easy_getPlotArea().Clone());
		chart.easy_setLegend(easy_getLegend().Clone());
		
		chart.easy_setCategoryXAxis(easy_getCategoryXAxis().Clone());
		chart.easy_setValueYAxis(easy_getValueYAxis().Clone());
		
		chart.easy_setXAxisMajorGridlines(easy_getXAxisMajorGridlines().Clone());
		chart.easy_setYAxisMajorGridlines(easy_getYAxisMajorGridlines().Clone());
		chart.easy_setXAxisMinorGridlines(easy_getXAxisMinorGridlines().Clone());
		chart.easy_setYAxisMinorGridlines(easy_getYAxisMinorGridlines().Clone());
		
		chart.easy_setChartDataTable(easy_getChartDataTable().Clone());
		
		// Copied after the type so the source's current values replace the defaults that
		// easy_setChartType applied.
		chart.easy_setSeriesOverlap(easy_getSeriesOverlap());
		chart.easy_setSeriesGap(easy_getSeriesGap());
		
		chart.easy_set3DRotation(easy_get3DRotation());
		chart.easy_set3DElevation(easy_get3DElevation());
		
		chart.easy_set3DHeight(easy_get3DHeight());
		chart.easy_set3DPerspective(easy_get3DPerspective());		
		chart.easy_setUse3DPerspective(easy_Use3DPerspective());
		
		// A row or column of -1 means no position is set, and the clone keeps its default corner.
		if (getLeftUpperCornerRow() != -1 && getLeftUpperCornerColumn() != -1){
			chart.setLeftUpperCorner(getLeftUpperCornerRow(), getLeftUpperCornerColumn());
		}
		chart.setRelativeLeftUpperOffset(getRelativeHorizontalOffset(), getRelativeVerticalOffset());
		chart.setRelativeSize(getRelativeWidth(), getRelativeHeight());
		
		chart.setVariableColorsBySlice(HasVariableColorsBySlice());
		// Replays the split through the matching method. Position and percentage values are cast
		// back to int; they were stored from int arguments.
		if (splitType == 0){
			chart.splitSeriesByPosition((int)getSplitPosition());
		}else if (splitType == 1){
			chart.splitSeriesByValue(getSplitPosition());
		}else if (splitType == 2){
			chart.splitSeriesByPercentageValue((int)getSplitPosition());
		}
		chart.setSecondPlotSize(getSecondPlotSize());
		chart.setDoughnutHoleSize(getDoughnutHoleSize());
		chart.setBubbleScale(getBubbleScale());
		chart.setBubbleSize(getBubbleSize());
		chart.setShowNegativeBubbles(ShowNegativeBubbles());
		chart.setPieExplosion(getPieExplosion());
		chart.setStyle(getStyle());
		
		return chart;
	}
	
}
