package ObnoTec.Constants;

import java.awt.Color;

/**
 * Chart specifies constants for charts in Excel spreadsheets.
 * 
 */
public class Chart {

	/**
	 * Indicates a Column - Clustered chart type.
	 */
	public final static int CHART_TYPE_COLUMN_CLUSTERED = 0;

	/**
	 * Indicates a Column - Stacked chart type.
	 */
	public final static int CHART_TYPE_COLUMN_STACKED = 1;

	/**
	 * Indicates a Column - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_COLUMN_100_PERCENT_STACKED = 2;

	/**
	 * Indicates a Column 3D - Clustered chart type.
	 */
	public final static int CHART_TYPE_COLUMN_3D_CLUSTERED = 3;

	/**
	 * Indicates a Column 3D - Stacked chart type.
	 */
	public final static int CHART_TYPE_COLUMN_3D_STACKED = 4;

	/**
	 * Indicates a Column 3D - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_COLUMN_3D_100_PERCENT_STACKED = 5;

	/**
	 * Indicates a Column 3D chart type.
	 */
	public final static int CHART_TYPE_COLUMN_3D = 6;

	/**
	 * Indicates a Bar - Clustered chart type.
	 */
	public final static int CHART_TYPE_BAR_CLUSTERED = 10;

	/**
	 * Indicates a Bar - Stacked chart type.
	 */
	public final static int CHART_TYPE_BAR_STACKED = 11;

	/**
	 * Indicates a Bar - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_BAR_100_PERCENT_STACKED = 12;

	/**
	 * Indicates a Bar 3D - Clustered chart type.
	 */
	public final static int CHART_TYPE_BAR_3D_CLUSTERED = 13;

	/**
	 * Indicates a Bar 3D - Stacked chart type.
	 */
	public final static int CHART_TYPE_BAR_3D_STACKED = 14;

	/**
	 * Indicates a Bar 3D - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_BAR_3D_100_PERCENT_STACKED = 15;

	/**
	 * Indicates a Line chart type.
	 */
	public final static int CHART_TYPE_LINE = 20;

	/**
	 * Indicates a Line - Stacked chart type.
	 */
	public final static int CHART_TYPE_LINE_STACKED = 21;

	/**
	 * Indicates a Line - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_LINE_100_PERCENT_STACKED = 22;

	/**
	 * Indicates a Line with Markers chart type.
	 */
	public final static int CHART_TYPE_LINE_MARKERS = 23;

	/**
	 * Indicates a Line - Stacked with Markers chart type.
	 */
	public final static int CHART_TYPE_LINE_STACKED_MARKERS = 24;

	/**
	 * Indicates a Line - 100 Percent Stacked with Markers chart type.
	 */
	public final static int CHART_TYPE_LINE_100_PERCENT_STACKED_MARKERS = 25;

	/**
	 * Indicates a Line 3D chart type.
	 */
	public final static int CHART_TYPE_LINE_3D = 26;

	/**
	 * Indicates a Pie chart type.
	 */
	public final static int CHART_TYPE_PIE = 30;

	/**
	 * Indicates a Pie 3D chart type.
	 */
	public final static int CHART_TYPE_PIE_3D = 31;

	/**
	 * Indicates a Pie of Pie chart type.
	 */
	public final static int CHART_TYPE_PIE_OF_PIE = 32;

	/**
	 * Indicates a Pie - Exploded chart type.
	 */
	public final static int CHART_TYPE_PIE_EXPLODED = 33;

	/**
	 * Indicates a Pie 3D - Exploded chart type.
	 */
	public final static int CHART_TYPE_PIE_3D_EXPLODED = 34;

	/**
	 * Indicates a Bar of Pie chart type.
	 */
	public final static int CHART_TYPE_BAR_OF_PIE = 35;

	/**
	 * Indicates a scatter chart type.
	 */
	public final static int CHART_TYPE_SCATTER = 40;

	/**
	 * Indicates a scatter Smoothed lines with markers chart type.
	 */
	public final static int CHART_TYPE_SCATTER_SMOOTHED_LINES_MARKERS = 41;

	/**
	 * Indicates a scatter Smoothed lines chart type.
	 */
	public final static int CHART_TYPE_SCATTER_SMOOTHED_LINES = 42;

	/**
	 * Indicates a scatter Lines with markers chart type.
	 */
	public final static int CHART_TYPE_SCATTER_LINES_MARKERS = 43;

	/**
	 * Indicates a scatter Lines chart type.
	 */
	public final static int CHART_TYPE_SCATTER_LINES = 44;

	/**
	 * Indicates an Area chart type.
	 */
	public final static int CHART_TYPE_AREA = 50;

	/**
	 * Indicates an Area - Stacked chart type.
	 */
	public final static int CHART_TYPE_AREA_STACKED = 51;

	/**
	 * Indicates an Area - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_AREA_100_PERCENT_STACKED = 52;

	/**
	 * Indicates an Area 3D chart type.
	 */
	public final static int CHART_TYPE_AREA_3D = 53;

	/**
	 * Indicates an Area 3D - Stacked chart type.
	 */
	public final static int CHART_TYPE_AREA_3D_STACKED = 54;

	/**
	 * Indicates an Area 3D - 100 Percent Stacked chart type.
	 */
	public final static int CHART_TYPE_AREA_3D_100_PERCENT_STACKED = 55;

	/**
	 * Indicates a Doughnut chart type.
	 */
	public final static int CHART_TYPE_DOUGHNUT = 60;

	/**
	 * Indicates a Doughnut Exploded chart type.
	 */
	public final static int CHART_TYPE_DOUGHNUT_EXPLODED = 61;

	/**
	 * Indicates a Radar chart type.
	 */
	public final static int CHART_TYPE_RADAR = 70;

	/**
	 * Indicates a Radar with Data Markers chart type.
	 */
	public final static int CHART_TYPE_RADAR_MARKERS = 71;

	/**
	 * Indicates a Radar Filled chart type.
	 */
	public final static int CHART_TYPE_RADAR_FILLED = 72;

	/**
	 * Indicates a 3D Surface chart type.
	 */
	public final static int CHART_TYPE_SURFACE_3D = 80;

	/**
	 * Indicates a 3D Surface (wireframe) chart type.
	 */
	public final static int CHART_TYPE_SURFACE_3D_WIREFRAME = 81;

	/**
	 * Indicates a contour chart type.
	 */
	public final static int CHART_TYPE_SURFACE_CONTOUR = 82;

	/**
	 * Indicates a contour (wireframe) chart type.
	 */
	public final static int CHART_TYPE_SURFACE_CONTOUR_WIREFRAME = 83;

	/**
	 * Indicates a Bubble chart type.
	 */
	public final static int CHART_TYPE_BUBBLE = 90;

	/**
	 * Indicates a Bubble with 3D Effect chart type.
	 */
	public final static int CHART_TYPE_BUBBLE_3D_EFFECT = 91;

	/**
	 * Indicates a Stock (High-Low-Close) chart type.
	 */
	public final static int CHART_TYPE_STOCK_HIGH_LOW_CLOSE = 100;

	/**
	 * Indicates a Stock (Open-High-Low-Close) chart type.
	 */
	public final static int CHART_TYPE_STOCK_OPEN_HIGH_LOW_CLOSE = 101;

	/**
	 * Indicates a Stock (Volume-High-Low-Close) chart type.
	 */
	public final static int CHART_TYPE_STOCK_VOLUME_HIGH_LOW_CLOSE = 102;

	/**
	 * Indicates a Stock (Volume-Open-High-Low-Close) chart type.
	 */
	public final static int CHART_TYPE_STOCK_VOLUME_OPEN_HIGH_LOW_CLOSE = 103;

	/**
	 * Indicates a Column cylinder chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_COLUMN = 110;

	/**
	 * Indicates a Column cylinder stacked chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_COLUMN_STACKED = 111;

	/**
	 * Indicates a Column cylinder 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_COLUMN_100_PERCENT_STACKED = 112;

	/**
	 * Indicates a Bar cylinder chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_BAR = 113;

	/**
	 * Indicates a Bar cylinder stacked chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_BAR_STACKED = 114;

	/**
	 * Indicates a Bar cylinder 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_BAR_100_PERCENT_STACKED = 115;

	/**
	 * Indicates a Column 3D cylinder chart type.
	 */
	public final static int CHART_TYPE_CYLINDER_COLUMN_3D = 116;

	/**
	 * Indicates a Column cone chart type.
	 */
	public final static int CHART_TYPE_CONE_COLUMN = 120;

	/**
	 * Indicates a Column cone stacked chart type.
	 */
	public final static int CHART_TYPE_CONE_COLUMN_STACKED = 121;

	/**
	 * Indicates a Column cone 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_CONE_COLUMN_100_PERCENT_STACKED = 122;

	/**
	 * Indicates a Bar cone chart type.
	 */
	public final static int CHART_TYPE_CONE_BAR = 123;

	/**
	 * Indicates a Bar cone stacked chart type.
	 */
	public final static int CHART_TYPE_CONE_BAR_STACKED = 124;

	/**
	 * Indicates a Bar cone 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_CONE_BAR_100_PERCENT_STACKED = 125;

	/**
	 * Indicates a Column 3D cone chart type.
	 */
	public final static int CHART_TYPE_CONE_COLUMN_3D = 126;

	/**
	 * Indicates a Column pyramid chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_COLUMN = 130;

	/**
	 * Indicates a Column pyramid stacked chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_COLUMN_STACKED = 131;

	/**
	 * Indicates a Column pyramid 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_COLUMN_100_PERCENT_STACKED = 132;

	/**
	 * Indicates a Bar pyramid chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_BAR = 133;

	/**
	 * Indicates a Bar pyramid stacked chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_BAR_STACKED = 134;

	/**
	 * Indicates a Bar pyramid 100 percent stacked chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_BAR_100_PERCENT_STACKED = 135;

	/**
	 * Indicates a Column 3D pyramid chart type.
	 */
	public final static int CHART_TYPE_PYRAMID_COLUMN_3D = 136;

	/**
	 * Indicates that the legend is at the bottom of the chart.
	 */
	public final static int LEGEND_BOTTOM = 0;

	/**
	 * Indicates that the legend is at the corner of the chart plot area.
	 */
	public final static int LEGEND_CORNER = 1;

	/**
	 * Indicates that the legend is at the top of the chart.
	 */
	public final static int LEGEND_TOP = 2;

	/**
	 * Indicates that the legend is at the right of the chart.
	 */
	public final static int LEGEND_RIGHT = 3;

	/**
	 * Indicates that the legend is at the left of the chart.
	 */
	public final static int LEGEND_LEFT = 4;

	/**
	 * Indicates that the legend is not docked or being inside the plot area of the chart.
	 */
	public final static int LEGEND_NOT_DOCKED_OR_INSIDE_THE_PLOT_AREA = 7;

	/**
	 * Indicates the chart keys are arranged horizontally.
	 */
	public final static int KEYS_ARRANGEMENT_DIRECTION_HORIZONTAL = 0;

	/**
	 * Indicates the chart keys are arranged vertically.
	 */
	public final static int KEYS_ARRANGEMENT_DIRECTION_VERTICAL = 1;

	/**
	 * Indicates that the line is a solid line.
	 */
	public final static int LINE_STYLE_SOLID = 0;

	/**
	 * Indicates that the line is a dashed line.
	 */
	public final static int LINE_STYLE_DASH = 1;

	/**
	 * Indicates that the line is a dotted line.
	 */
	public final static int LINE_STYLE_DOT = 2;

	/**
	 * Indicates that the line is a dash-dot line.
	 */
	public final static int LINE_STYLE_DASH_DOT = 3;

	/**
	 * Indicates that the line is a dash-dot-dot line.
	 */
	public final static int LINE_STYLE_DASH_DOT_DOT = 4;

	/**
	 * Indicates that the line has not defined style.
	 */
	public final static int LINE_STYLE_NONE = 5;

	/**
	 * Indicates that the line style is dark gray.
	 */
	public final static int LINE_STYLE_DARK_GRAY = 6;

	/**
	 * Indicates that the line style is medium gray.
	 */
	public final static int LINE_STYLE_MEDIUM_GRAY = 7;

	/**
	 * Indicates that the line style is light gray.
	 */
	public final static int LINE_STYLE_LIGHT_GRAY = 8;

	/**
	 * Indicates that the weight of the axis line is hairline.
	 */
	public final static int LINE_WEIGHT_HAIRLINE = -1;

	/**
	 * Indicates that the line is a narrow line.
	 */
	public final static int LINE_WEIGHT_NARROW = 0;

	/**
	 * Indicates that the line is a medium line.
	 */
	public final static int LINE_WEIGHT_MEDIUM = 1;

	/**
	 * Indicates that the line is a wide line.
	 */
	public final static int LINE_WEIGHT_WIDE = 2;

	/**
	 * Indicates that the weight of the line is zero.
	 */
	public final static int LINE_WEIGHT_ZERO = 65535;

	/**
	 * Indicates that the tick type is none.
	 */
	public final static int AXIS_TICK_MARK_TYPE_NONE = 0;

	/**
	 * Indicates that the tick type is Inside.
	 */
	public final static int AXIS_TICK_MARK_TYPE_INSIDE = 1;

	/**
	 * Indicates that the tick type is Outside.
	 */
	public final static int AXIS_TICK_MARK_TYPE_OUTSIDE = 2;

	/**
	 * Indicates that the tick type is Cross.
	 */
	public final static int AXIS_TICK_MARK_TYPE_CROSS = 3;

	/**
	 * Indicates the chart category labels have no label ticks.
	 */
	public final static int AXIS_TICK_MARK_LABEL_NONE = 0;

	/**
	 * Indicates the chart category labels have low label ticks.
	 */
	public final static int AXIS_TICK_MARK_LABEL_LOW = 1;

	/**
	 * Indicates the chart category labels have high label ticks.
	 */
	public final static int AXIS_TICK_MARK_LABEL_HIGH = 2;

	/**
	 * Indicates the chart category labels are next to the axis.
	 */
	public final static int AXIS_TICK_MARK_LABEL_NEXT_TO_AXIS = 3;

	/**
	 * Indicates that the chart has none data label.
	 */
	public final static int SERIES_DATA_LABELS_NONE = 0;

	/**
	 * Indicates that the chart has only the value data label.
	 */
	public final static int SERIES_DATA_LABELS_SHOW_VALUE = 1;

	/**
	 * Indicates that the chart has only the percentage data label.
	 */
	public final static int SERIES_DATA_LABELS_SHOW_PERCENT = 2;

	/**
	 * Indicates that the chart has only the label data label.
	 */
	public final static int SERIES_DATA_LABELS_SHOW_LABEL = 3;

	/**
	 * Indicates that the chart has in the same time the label and percentage data label.
	 */
	public final static int SERIES_DATA_LABELS_SHOW_LABEL_AND_PERCENT = 4;

	/**
	 * Indicates that the chart has only the bubble size data label.
	 */
	public final static int SERIES_DATA_LABELS_SHOW_BUBBLE_SIZE = 5;

	/**
	 * Automatically positions data labels in bar, column, and pie chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_AUTOMATIC = "auto";

	/**
	 * Best fit Data labels property.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_BEST_FIT = "bestFit";

	/**
	 * Centers the data label. Valid for all chart types except area, bar, and column chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_CENTER = "ctr";

	/**
	 * Positions the data label inside the end of the bar or column. Valid for area, bar, column, pie, and surface chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_INSIDE_END = "inEnd";

	/**
	 * Positions the data label outside the end of the pie chart slice, inside the end of the bar chart bar, inside the end of the bubble chart bubble, 
	 * or inside the first marker of the line chart. Valid for bar, line, pie, and bubble chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_OUTSIDE_END = "outEnd";

	/**
	 * Positions the data label inside the base or column. Valid for the area and surface chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_INSIDE_BASE = "inBase";

	/**
	 * Positions the data label below the data marker. Valid for line, scatter, bubble and radar chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_BELOW = "b";

	/**
	 * Positions the data label to the left of the data marker. Valid for line, scatter, bubble and radar chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_LEFT = "l";

	/**
	 * Positions the data label to the right of the data marker. Valid for line, scatter, bubble and radar chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_RIGHT = "r";

	/**
	 * Positions the data label above the data marker. Valid for line, scatter, bubble and radar chart groups.
	 */
	public final static java.lang.String DATA_LABELS_POSITION_ABOVE = "t";

	/**
	 * Data Labels separator - comma .
	 */
	public final static java.lang.String DATA_LABELS_SEPARATOR_COMMA = ", "; //$NON-NLS-1$

	/**
	 * Data Labels separator - semicolon.
	 */
	public final static java.lang.String DATA_LABELS_SEPARATOR_SEMICOLON = "; "; //$NON-NLS-1$

	/**
	 * Data Labels separator - period.
	 */
	public final static java.lang.String DATA_LABELS_SEPARATOR_PERIOD = ". "; //$NON-NLS-1$

	/**
	 * Data Labels separator - new line.
	 */
	public final static java.lang.String DATA_LABELS_SEPARATOR_NEW_LINE = "\n"; //$NON-NLS-1$

	/**
	 * Data Labels separator - space.
	 */
	public final static java.lang.String DATA_LABELS_SEPARATOR_SPACE = " "; //$NON-NLS-1$

	/**
	 * Marker automatic type.
	 */
	public final static int SERIES_MARKER_AUTOMATIC = -1;

	/**
	 * Marker none type.
	 */
	public final static int SERIES_MARKER_NONE = 0;

	/**
	 * Marker square type.
	 */
	public final static int SERIES_MARKER_SQUARE = 1;

	/**
	 * Marker diamond type.
	 */
	public final static int SERIES_MARKER_DIAMOND = 2;

	/**
	 * Marker triangle type.
	 */
	public final static int SERIES_MARKER_TRIANGLE = 3;

	/**
	 * Marker X type.
	 */
	public final static int SERIES_MARKER_X = 4;

	/**
	 * Marker star type.
	 */
	public final static int SERIES_MARKER_STAR = 5;

	/**
	 * Marker dow jones type.
	 */
	public final static int SERIES_MARKER_DOW_JONES = 6;

	/**
	 * Marker standard deviation type.
	 */
	public final static int SERIES_MARKER_STANDARD_DEVIATION = 7;

	/**
	 * Marker circle type.
	 */
	public final static int SERIES_MARKER_CIRCLE = 8;

	/**
	 * Marker plus sign type.
	 */
	public final static int SERIES_MARKER_PLUS_SIGN = 9;

	/**
	 * The data for the series appear in different rows.
	 */
	public final static int SERIES_IN_ROWS = 0;

	/**
	 * The data for the series appear in different columns.
	 */
	public final static int SERIES_IN_COLUMNS = 1;

	/**
	 * <p>
	 * The constant for no colour.
	 * </p>
	 */
	public static Color COLOR_NONE = new Color(0, 0, 0, 0);

	/**
	 * Splits the series by position.
	 */
	public static final short SPLIT_BY_POSITION = 0;

	/**
	 * Splits the series by values.
	 */
	public static final short SPLIT_BY_VALUE = 1;

	/**
	 * Splits the series by percentage values.
	 */
	public static final short SPLIT_BY_PERCENTAGE_VALUE = 2;

	/**
	 * Bubble size represents the area of the bubbles.
	 */
	public static final short BUBBLE_SIZE_REPRESENTS_AREA_OF_BUBBLES = 1;

	/**
	 * Bubble size represents the width of the bubbles.
	 */
	public static final short BUBBLE_SIZE_REPRESENTS_WIDTH_OF_BUBBLES = 2;

}
