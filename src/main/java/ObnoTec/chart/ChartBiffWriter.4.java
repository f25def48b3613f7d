package ObnoTec.chart;

import ObnoTec.Charts.ExcelAxis;
import ObnoTec.Charts.ExcelChart;
import ObnoTec.Charts.ExcelPlotArea;
import ObnoTec.Drawings.Formatting.FontFormat;
import ObnoTec.ExcelChartSheet;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.List;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.Font2;
import ObnoTec.biff.PaletteRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.biff.chart.AreaFormat;
import ObnoTec.biff.chart.AxisFormatRecord;
import ObnoTec.biff.chart.AxisLineFormat;
import ObnoTec.biff.chart.AxisNumberFormatRecord;
import ObnoTec.biff.chart.Begin;
import ObnoTec.biff.chart.ChartFormat;
import ObnoTec.biff.chart.ChartFormatLink;
import ObnoTec.biff.chart.ChartFrameRecord;
import ObnoTec.biff.chart.ChartLine;
import ObnoTec.biff.chart.DropBar;
import ObnoTec.biff.chart.EndRecord;
import ObnoTec.biff.chart.FontIndexRecord;
import ObnoTec.biff.chart.LineFormatRecord;
import ObnoTec.biff.chart.PlotAreaRecord;
import ObnoTec.biff.chart.PlotGroupRecord;
import ObnoTec.biff.chart.SeriesCountRecord;

import java.awt.Color;

/**
 * Creates the BIFF records corresponding to the <code>ExcelChart</code>
 * of a chart sheet.
 * 
 */
public class ChartBiffWriter
{
	private String errorLog = "";

	
	/**
	 * Write the axis
	 * 
	 * @param axis
	 * @param biffRec
	 * @param index
	 * @param biffSheet
	 * @param palette
	 * @param format
	 * @param theme
	 * @param swappedValueAxis
	 * @return index
	 */
	private int writeAxis(ExcelAxis axis, RecordList biffRec, int index, DefaultBiffSheet biffSheet, PaletteRecord palette, FontFormat format, ExcelTheme theme,
			boolean swappedValueAxis)
	{
		int fontIndex = 0;

		// The number format record is written only when the axis format is not linked to the
		// source data, so the returned index advances by four or five.
		if (!axis.IsNumberFormatLinked())
		{
			String formatStr = axis.getNumberFormat();
			AxisNumberFormatRecord rec = new AxisNumberFormatRecord(true);
			int formatIndex = new CellFormatHelper().getFormatIndex(formatStr, biffSheet);
			rec.setFormatIndex(formatIndex);
			biffRec.insertElementAt(rec, index++);
		}

		AxisFormatRecord rec2 = new AxisFormatRecord(true);
		FontFormat axisFontFormat = axis.getFontFormat();

		
		int color = 0;

		// An automatic foreground takes the chart-level format's color, and a theme color takes
		// precedence over the plain one, resolved against the given theme.
		if (axisFontFormat.IsAutomaticForeground()){
			color = palette.getColorIndex(format.getForegroundThemeColor() == null ? format.getForeground() : format.getForegroundThemeColor().getColorForTheme(theme));
		}else{
			color = palette.getColorIndex(axisFontFormat.getForegroundThemeColor() == null ? axisFontFormat.getForeground() : axisFontFormat.getForegroundThemeColor().getColorForTheme(
					theme));
		}

		
		rec2.setMajorTickMark(axis.getMajorTickMarkType());
		rec2.setMinorTickMark(axis.getMinorTickMarkType());
		int tickMarkLabel = axis.getTickMarkLabel();

		//validate if needs to swap
		if(swappedValueAxis){
			if(tickMarkLabel == 1){
				tickMarkLabel = 2;
			}else if(tickMarkLabel == 2){
				tickMarkLabel = 1;
			}
		}
		rec2.setTickLabelPosition(tickMarkLabel);
		rec2.setLabelColor(color);
		// A zero angle leaves the record's default rotation; any other angle is written negated,
		// e.g. 45 becomes -45, and the rotation flags are cleared.
		if (axis.getAlignmentFormat().getTextAngle() != 0){
			rec2.setTextRotation(-axis.getAlignmentFormat().getTextAngle());
			rec2.setRotationFlags(0);
		}
		biffRec.insertElementAt(rec2, index++);

		FontIndexRecord rec3 = new FontIndexRecord(true);
		String axisFont = axisFontFormat.IsAutomaticFont() ? format.getFont() : axisFontFormat.getFont();
		
		// The BODY placeholder always maps to Arial here, while HEADINGS resolves through the
		// theme's font scheme; other names are used as given.
		if(axisFont.equals("BODY")){
			axisFont = "Arial";
		}else if(axisFont.equals("HEADINGS")){
			axisFont = theme.getFontScheme().getHeadingFont();
		}	
			
		
		// Font sizes are truncated to int, so a size of 10.5 matches and writes as 10.
		int axisFontSize = axisFontFormat.IsAutomaticFontSize() ? (int) format.getFontSize() : (int) axisFontFormat.getFontSize();
		boolean axisFontItalic = axisFontFormat.IsAutomaticFontStyle() ? format.IsItalic() : axisFontFormat.IsItalic();
		boolean axisFontBold = axisFontFormat.IsAutomaticFontStyle() ? format.IsBold() : axisFontFormat.IsBold();
		String axisUnderlineStyle = axisFontFormat.IsAutomaticUnderline() ? format.getUnderlineStyle() : axisFontFormat.getUnderlineStyle();
		int axisFontUnderline = writeUnderlineValue(axisUnderlineStyle);
		boolean axisFontSuper = axisFontFormat.IsAutomaticSuperscriptSubscript() ? format.IsSuperscript() : axisFontFormat.IsSuperscript();
		boolean axisFontSub = axisFontFormat.IsAutomaticSuperscriptSubscript() ? format.IsSubscript() : axisFontFormat.IsSubscript();
		boolean axisFontStrike = axisFontFormat.IsAutomaticStrikethrough() ? format.IsStrikethrough() : axisFontFormat.IsStrikethrough();

		
		
		// 49: FONT records
		List fonts = biffSheet.biffList().getRecords(49);
		Font2 font;

		String name;
		int height;
		boolean isItalic;
		int colorIdx;
		boolean isBold;
		int underline;
		boolean isSubscript;
		boolean isSuperscript;
		boolean isStrikeout;

		
		//look if the font exists
		boolean existFont = false;
		// fontIndex is left at the matching position on a match, or at fonts.size() when none
		// matches, which is exactly the position the new font is appended at below.
		for (; fontIndex < fonts.size(); ++fontIndex)
		{
			font = (Font2) fonts.elementAt(fontIndex);

			name = font.getFontName();
			height = font.getFontHeight();
			isItalic = font.isItalic();
			colorIdx = font.getColorIndex();
			isBold = font.isBold();
			underline = font.getUnderline();
			// 1: superscript, 2: subscript
			isSubscript = font.getWeight() == 2;
			isSuperscript = font.getWeight() == 1;
			isStrikeout = font.isStrikeout();

			if (axisFont.equals(name) && (axisFontSize == height) && (axisFontItalic == isItalic) && (color == colorIdx) && axisFontBold == isBold && axisFontUnderline == underline
					&& axisFontSub == isSubscript && axisFontSuper == isSuperscript && axisFontStrike == isStrikeout)
			{
				//the font exists
				existFont = true;
				break;
			}
		}
		// Clearing the returned list assumes getRecords hands back a separate list; the records
		// themselves stay in the sheet's record list.
		fonts.clear();
		fonts = null;

		
		//font does not exist
		if (!existFont)
		{
			
			Font2 xlFont2 = new Font2(true);
			xlFont2.setFontName(axisFont);
			xlFont2.setFontHeight(axisFontSize);
			xlFont2.setItalic(axisFontItalic);
			xlFont2.setColorIndex(color);
			xlFont2.setBold(axisFontBold);
			xlFont2.setUnderline(axisFontUnderline);
			xlFont2.setStrikeout(axisFontStrike);

			// Subscript wins when both subscript and superscript are set, since only one value
			// fits the weight field.
			if (axisFontSub)
			{
				xlFont2.setWeight(2);
			}
			else if (axisFontSuper)
			{
				xlFont2.setWeight(1);
			}
			else
			{
				xlFont2.setWeight(0);
			}				

			biffSheet.biffList().addRecord(xlFont2);

		}
		// Stored indexes at 4 or above are shifted up by one because font index 4 is skipped, e.g.
		// a match at list position 4 is written as 5.
		if(fontIndex >= 4){
			//add up skipping font index 4
			fontIndex += 1;
		}
		rec3.setFontIndex(fontIndex);

		biffRec.insertElementAt(rec3, index++);

		AxisLineFormat rec4 = new AxisLineFormat(true);
		rec4.setLineId(0);
		biffRec.insertElementAt(rec4, index++);

		
		return index;
	}

	/**
	 * Write the plot area
	 * 
	 * @param chartSheet
	 * @param biffSheet 
	 * @param index
	 * @param theme
	 * @return index
	 */
	private int writePlotArea(ExcelChartSheet chartSheet, DefaultBiffSheet biffSheet, int index, ExcelTheme theme)
	{
		ExcelChart chart = chartSheet.easy_getExcelChart();
		RecordList biffRec = chartSheet.biffList();
		ExcelPlotArea plotArea = chart.easy_getPlotArea();

		
		// 146: PALETTE record
		PaletteRecord palette = (PaletteRecord) biffSheet.biffList().getRecord(146);

		PlotAreaRecord rec = new PlotAreaRecord(true);

		biffRec.insertElementAt(rec, index++);
		ChartFrameRecord rec2 = new ChartFrameRecord(true);

		rec2.setAutoSize(true);
		rec2.setAutoPosition(true);

		biffRec.insertElementAt(rec2, index++);
		// The line format records written next must sit between this Begin and the End that
		// follows.
		biffRec.insertElementAt(new Begin(true), index++);

		int keepBorder = 0;
		
		index = writeLineFormat(plotArea, biffRec, chart.easy_getChartType(), palette, index, theme, keepBorder);
		biffRec.insertElementAt(new EndRecord(true), index++);

		return index;
	}

	/**
	 * Write the body of the chart
	 * 
	 * @param chartSheet
	 * @param biffSheet 
	 * @param index
	 * @param theme
	 * @return index
	 */
	private int writeChartBody(ExcelChartSheet chartSheet, DefaultBiffSheet biffSheet, int index, ExcelTheme theme)
	{
		RecordList biffRec = chartSheet.biffList();

		ChartFormat rec = new ChartFormat(true);

		biffRec.insertElementAt(rec, index++);
		biffRec.insertElementAt(new Begin(true), index++);

		index = writeChartGroup(chartSheet, biffSheet, index);
		index = writeSeriesFormat(chartSheet, biffSheet, index, theme);

		int chartType = chartSheet.easy_getExcelChart().easy_getChartType();

		// up and down bars
		if (chartType == 101)
		{
			PaletteRecord palette = (PaletteRecord) biffSheet.biffList().getRecord(146);

			biffRec.insertElementAt(new DropBar(true), index++);
			biffRec.insertElementAt(new Begin(true), index++);
			biffRec.insertElementAt(new LineFormatRecord(true), index++);

			AreaFormat rec4 = new AreaFormat(true);

			int color = palette.getColorIndex(Color.white);

			rec4.setFillColorIndex(color);
			biffRec.insertElementAt(rec4, index++);
			biffRec.insertElementAt(new EndRecord(true), index++);
			biffRec.insertElementAt(new DropBar(true), index++);
			biffRec.insertElementAt(new Begin(true), index++);
			biffRec.insertElementAt(new LineFormatRecord(true), index++);

			AreaFormat rec5 = new AreaFormat(true);
			color = palette.getColorIndex(Color.black);
			rec5.setFillColorIndex(color);
			biffRec.insertElementAt(rec5, index++);
			biffRec.insertElementAt(new EndRecord(true), index++);
		}

		if (chartType == 32 || chartType == 35 || chartType == 100 
				||
				chartType == 101)
		{
			ChartLine rec2 = new ChartLine(true);

			// Types 100 and 101 use line type 1; types 32 and 35 keep the record's default line
			// type.
			if (chartType == 100 
					||
					chartType == 101)
			{
				rec2.setLineType(1);
			}

			biffRec.insertElementAt(rec2, index++);
			biffRec.insertElementAt(new LineFormatRecord(true), index++);
		}

		biffRec.insertElementAt(new EndRecord(true), index++);

		return index;
	}

	/**
	 * Writes a series of the chart
	 * 
	 * @param chartSheet
	 * @param biffSheet 
	 * @param index
	 * @return index
	 */
	private int writeSeries(ExcelChartSheet chartSheet, DefaultBiffSheet biffSheet, int index)
	{
		ExcelChart chart = chartSheet.easy_getExcelChart();
		RecordList biffRec = chartSheet.biffList();

		ChartFormat rec = new ChartFormat(true);

		rec.setDrawingOrder(1);
		biffRec.insertElementAt(rec, index++);
		biffRec.insertElementAt(new Begin(true), index++);

		PlotGroupRecord rec2 = new PlotGroupRecord(true);
		biffRec.insertElementAt(rec2, index++);

		ChartFormatLink rec3 = new ChartFormatLink(true);

		biffRec.insertElementAt(rec3, index++);

		SeriesCountRecord rec4 = new SeriesCountRecord(true);
		// The series count is taken from the chart as it is now, so series added afterwards are
		// not reflected.
		int serCount = chart.SeriesCount();

		rec4.setSeriesCount(serCount);
		biffRec.insertElementAt(rec4, index++);

		// up and down bars
		if (chart.easy_getChartType() == 103)
		{
			
			PaletteRecord palette = (PaletteRecord) biffSheet.biffList().getRecord(146);
			DropBar dropBar = new DropBar(true);
			// Both drop bars for type 103 get a gap of 100, unlike the drop bars of type 101,
			// which keep the default gap.
			dropBar.setGap(100);
			biffRec.insertElementAt(dropBar, index++);
			biffRec.insertElementAt(new Begin(true), index++);
			biffRec.insertElementAt(new LineFormatRecord(true), index++);
			AreaFormat rec6 = new AreaFormat(true);
			int color = palette.getColorIndex(Color.white);
			rec6.setFillColorIndex(color);
			biffRec.insertElementAt(rec6, index++);
			biffRec.insertElementAt(new EndRecord(true), index++);
			DropBar dropBar2 = new DropBar(true);
			dropBar2.setGap(100);
			biffRec.insertElementAt(dropBar2, index++);
			biffRec.insertElementAt(new Begin(true), index++);
			biffRec.insertElementAt(new LineFormatRecord(true), index++);
			AreaFormat rec7 = new AreaFormat(true);
			color = palette.getColorIndex(Color.black);
			rec7.setFillColorIndex(color);
			biffRec.insertElementAt(rec7, index++);
			biffRec.insertElementAt(new EndRecord(true), index++);
			

		}

		// The chart line of type 1 is written for every chart type, not only the drop-bar type.
		ChartLine rec5 = new ChartLine(true);

		rec5.setLineType(1);
		biffRec.insertElementAt(rec5, index++);
		biffRec.insertElementAt(new LineFormatRecord(true), index++);

		biffRec.insertElementAt(new EndRecord(true), index++);

		return index;
	}

}
