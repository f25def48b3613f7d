package ObnoTec.chart;

import ObnoTec.Charts.ExcelAxis;
import ObnoTec.Charts.ExcelChart;
import ObnoTec.Charts.ExcelChartGridlines;
import ObnoTec.Charts.ExcelDataLabels;
import ObnoTec.Charts.ExcelSeries;
import ObnoTec.ExcelChartSheet;
import ObnoTec.ExcelDocument;
import ObnoTec.Formula;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.List;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.PaletteRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.biff.chart.AttachedLabel;
import ObnoTec.biff.chart.Axis;
import ObnoTec.biff.chart.AxesUsed;
import ObnoTec.biff.chart.AxisLineFormat;
import ObnoTec.biff.chart.AxisOptions;
import ObnoTec.biff.chart.AxisParent;
import ObnoTec.biff.chart.Begin;
import ObnoTec.biff.chart.CategorySeriesRange;
import ObnoTec.biff.chart.ChartFormatRecord;
import ObnoTec.biff.chart.DataFormat;
import ObnoTec.biff.chart.EndRecord;
import ObnoTec.biff.chart.LineFormatRecord;
import ObnoTec.biff.chart.LinkedData;
import ObnoTec.biff.chart.MarkerRecord;
import ObnoTec.biff.chart.PlotAreaRecord;
import ObnoTec.biff.chart.SeriesListRecord;
import ObnoTec.biff.chart.SeriesRecord;
import ObnoTec.biff.chart.SeriesShadowRecord;
import ObnoTec.biff.chart.SeriesTextRecord;
import ObnoTec.biff.chart.ThreeDDataFormat;
import ObnoTec.biff.chart.ValueAxisScale;

import java.awt.Color;

/**
This class is the writer of chart.
It parse the information from {@link ExcelChartSheet} class and transform the information into BIFF records.
*/

public class ChartBiffWriter
{	

	private String errorLog = "";	
	
	
	private int writeSeries(ExcelChartSheet excelChartSh, ExcelDocument exclDoc,
										 DefaultBiffSheet biffSh, int sheetPos, ExcelTheme excelTheme)
	{
		ExcelChart excelChart = excelChartSh.easy_getExcelChart();
		RecordList biffList = excelChartSh.biffList();
		PaletteRecord paletteRec = (PaletteRecord)biffSh.biffList().findRecord(146);
		ExcelSeries excelSeries;		
		int chartType = excelChart.easy_getChartType();
		
		for(int j = 0; j < excelChart.SeriesCount(); j++)
		{
			excelSeries = excelChart.easy_getSeriesAt(j);			
			// Every record is inserted at sheetPos, which is then advanced, so the records come
			// out in exactly the order written here; the updated position is returned so the
			// caller and the next helper can continue from it.
			biffList.insertElementAt(new SeriesRecord(true), sheetPos); sheetPos++;
			
			biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
			LinkedData link = new LinkedData(true);
			link.setLinkType(0);
			link.setReferenceType(1);			
			biffList.insertElementAt(link, sheetPos); sheetPos++;
			
			String series_name = excelSeries.getName();
			if(series_name.startsWith("=")){
				link.setReferenceType(2);
				Formula formula = new Formula(exclDoc);
				// The series name, minus its leading "=", is parsed into formula tokens. Each
				// token in result[0] is a number that is narrowed to a short and turned back into
				// a char, so the link text holds the parsed formula as characters rather than the
				// name the user typed.
				List result[] = formula.parse_formula(series_name.substring(1), 0, false, -1, -1, true, false);
				//convert to char[] then to string
				short valStr[] = new short[result[0].size()];
				for(int d = 0; d < result[0].size(); d++){
					valStr[d] = Short.parseShort(result[0].elementAt(d).toString());
				}
				String strRes = "";
				for(int d = 0; d < valStr.length; d++){
					strRes += (char)valStr[d];
				}
				link.setText(strRes);
			} else if(series_name.length() != 0){
				SeriesTextRecord title = new SeriesTextRecord(true);
				title.setText(series_name);	
				biffList.insertElementAt(title, sheetPos); sheetPos++;
			}
			
			LinkedData link2 = new LinkedData(true);			
			Formula formula = new Formula(exclDoc);
			// The values string is always parsed after dropping its first character, so it is
			// expected to begin with "=". An empty values string makes substring(1) throw.
			List result[] = formula.parse_formula(excelSeries.getValues().substring(1), 0, false, -1, -1, true, false);
			short valStr[] = new short[result[0].size()];
			for(int d = 0; d < result[0].size(); d++){
				valStr[d] = Short.parseShort(result[0].elementAt(d).toString());
			}
			String strRes = "";
			for(int d = 0; d < valStr.length; d++){
				strRes += (char)valStr[d];
			}
			link2.setText(strRes);
			link2.setLinkType(1);
			link2.setReferenceType(2);
			biffList.insertElementAt(link2, sheetPos); sheetPos++;
			
			LinkedData link3 = new LinkedData(true);
			link3.setLinkType(2);
			String category_label = excelChart.easy_getCategoryXAxisLabels();
			link3.setReferenceType(0);
			if(category_label.startsWith("=")){
				link3.setReferenceType(2);
				Formula formula2 = new Formula(exclDoc);
				List result2[] = formula2.parse_formula(category_label.substring(1), 0, false, -1, -1, true, false);
				short valStr2[] = new short[result2[0].size()];
				for(int d = 0; d < result2[0].size(); d++){
					valStr2[d] = Short.parseShort(result2[0].elementAt(d).toString());
				}
				String strRes2 = "";
				for(int d = 0; d < valStr2.length; d++){
					strRes2 += (char)valStr2[d];
				}
				link3.setText(strRes2);
			}
			biffList.insertElementAt(link3, sheetPos); sheetPos++;
			
			LinkedData link4 = new LinkedData(true);			
			link4.setLinkType(3);	
			// Only chart types 90 and 91 give the fourth link a formula, and it is parsed from the
			// same values string as the second link. All other types get reference type 1 with no
			// text.
			if(chartType == 90 || chartType == 91) {
			link4.setReferenceType(2);
			Formula formula4 = new Formula(exclDoc);
			List result4[] = formula4.parse_formula(excelSeries.getValues().substring(1), 0, false, -1, -1, true, false);
			short valStr4[] = new short[result4[0].size()];
			for(int d = 0; d < result4[0].size(); d++){
				valStr4[d] = Short.parseShort(result4[0].elementAt(d).toString());
			}
			String strRes4 = "";
			for(int d = 0; d < valStr4.length; d++){
				strRes4 += (char)valStr4[d];
			}
			link4.setText(strRes4);
			} else {
				link4.setReferenceType(1);
			}
			biffList.insertElementAt(link4, sheetPos); sheetPos++;			
			
			DataFormat data_format = new DataFormat(true);
			// Both the point index and the series index are set to j.
			data_format.setPointIndex(j);
			data_format.setSeriesIndex(j);			
			biffList.insertElementAt(data_format, sheetPos); sheetPos++;
			
			biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
			
			ThreeDDataFormat df3d = new ThreeDDataFormat(true);
			switch(chartType){
				case 110:
				case 111:
				case 112:
				case 113:
				case 114:
				case 115:
				case 116:
					df3d.setRotation(1);//yes
					df3d.setElevation(0);//no
					break;
					
				case 120:
				case 121:	
				case 122:
				case 123:
				case 124:
				case 125:
				case 126:
					df3d.setRotation(1);//yes
					df3d.setElevation(1);//yes
					break;
				case 130:
				case 131:
				case 132:
				case 133:
				case 134:
				case 135:
				case 136:
					df3d.setRotation(0);//no
					df3d.setElevation(1);//yes
					break;
			}
			biffList.insertElementAt(df3d, sheetPos); sheetPos++;
			sheetPos = writeLineFormat(excelSeries, biffList, chartType, paletteRec, sheetPos, excelTheme, j);
			
			ChartFormatRecord chartF = new ChartFormatRecord(true);
			if(chartType == 33 || chartType == 34 || chartType == 61)
				chartF.setFlags(0x19);
			biffList.insertElementAt(chartF, sheetPos); sheetPos++;
			
			if(excelSeries.getShadowFormat().HasShadow() || chartType == 41 || 
				chartType == 42 || 
				chartType == 91 ||
				(excelSeries.IsSmoothedLine() && isSpecialChartType(excelChart))){
				SeriesShadowRecord seriesSR = new SeriesShadowRecord(true);
				seriesSR.setShadow(excelSeries.getShadowFormat().HasShadow());
				
				if(chartType == 41 || chartType == 42 ||
					(excelSeries.IsSmoothedLine() && isSpecialChartType(excelChart)))
					seriesSR.setSmoothedLine(true);
		
				if(chartType == 91)
					seriesSR.set3DBubbles(true);
		
				biffList.insertElementAt(seriesSR, sheetPos); sheetPos++;			
			}
			
			MarkerRecord markerRec = new MarkerRecord(true);
			// These chart types are written with marker type 0 and auto switched off. The list of
			// types that follows is the only one that reads the series marker settings. Any other
			// type keeps the record's defaults.
			if(chartType == 20 || chartType == 21 
				|| chartType == 22 || chartType == 42
				|| chartType == 44 || chartType == 70){
				markerRec.setMarkerType(0);
				markerRec.setAuto(false);
			} else {
				if(chartType == 23 || chartType == 24 ||
					chartType == 25 || chartType == 40 ||
					chartType == 41 || chartType == 43 ||					
					chartType == 71 || chartType == 100 ||
					chartType == 101 || chartType == 102 || chartType == 103){
									
					int markerType = excelSeries.getMarkerType();
					if(markerType == -1){
						// With no explicit marker type, the series index picks one automatically,
						// offset by 2 and capped at 9. For example, series 0 gets 2, series 3 gets
						// 5, and series 8 and above all get 9.
						markerType = Math.min(9, j+2);
						markerRec.setAuto(true);
					} else 
						markerRec.setAuto(false);
					markerRec.setMarkerType(markerType);					
				
					// The marker size is multiplied by 20 before it is stored. For example, a size
					// of 7 is written as 140.
					markerRec.setMarkerSize((long)(excelSeries.getMarkerSize() * 20));
				
					if(excelSeries.getMarkerFillFormat().IsAutomatic())
						markerRec.setFillColorIndex(0x20 + j);
	
					else if(excelSeries.getMarkerFillFormat().IsNoFill()){
						markerRec.setAuto(false);
						markerRec.setNoFill(true);
						// With no fill, the fill color is set to index 0x4D alongside the no-fill
						// flag. The no-line branch below does the same for the line color.
						markerRec.setFillColorIndex(0x4D);
					} else if(excelSeries.getMarkerFillFormat().IsSolidFill()){					
										
						markerRec.setAuto(false);
										
						Color markerColor;
						// A theme color takes priority over a plain background color. When neither
						// is set, the marker fill defaults to white; the line color further down
						// defaults to black. findOrAddColor may add a new entry to the workbook
						// palette.
						if(excelSeries.getMarkerFillFormat().getBackgroundThemeColor() == null && excelSeries.getMarkerFillFormat().getBackground() == null){
							markerColor = Color.white;
						} else if(excelSeries.getMarkerFillFormat().getBackgroundThemeColor() != null){
							markerColor = excelSeries.getMarkerFillFormat().getBackgroundThemeColor().getColorForTheme(excelTheme);
						} else
							markerColor = excelSeries.getMarkerFillFormat().getBackground();
						markerRec.setFillColorIndex(paletteRec.findOrAddColor(markerColor));
					} else //not known, so apply default
						markerRec.setFillColorIndex(0x20 + j);
	
					if(excelSeries.getMarkerLineColorFormat().IsAutomatic())
						markerRec.setLineColorIndex(0x20 + j);
					else if(excelSeries.getMarkerLineColorFormat().IsNoLine()){
						markerRec.setAuto(false);
						markerRec.setNoLine(true);
						markerRec.setLineColorIndex(0x4D);
					} else if(excelSeries.getMarkerLineColorFormat().IsSolidLine()){
	
						markerRec.setAuto(false);
	
						Color markerLineColor;
						if(excelSeries.getMarkerLineColorFormat().getLineThemeColor() == null && excelSeries.getMarkerLineColorFormat().getLineColor() == null){
							markerLineColor = Color.black;
						} else if(excelSeries.getMarkerLineColorFormat().getLineThemeColor() != null){
							markerLineColor = excelSeries.getMarkerLineColorFormat().getLineThemeColor().getColorForTheme(excelTheme);
						} else
							markerLineColor = excelSeries.getMarkerLineColorFormat().getLineColor();
						markerRec.setLineColorIndex(paletteRec.findOrAddColor(markerLineColor));
					} else //not known, so apply default
						markerRec.setLineColorIndex(0x20 + j);
				}
			}
			biffList.insertElementAt(markerRec, sheetPos); sheetPos++;			
			
			if(excelSeries.ShowDataLabels()){
				AttachedLabel attachedlabel = new AttachedLabel(true);
				ExcelDataLabels excelDataLabels = excelSeries.getDataLabels();
				if(excelDataLabels.ShowCategoryName())
					attachedlabel.setShowCategoryName(true);
				if(excelDataLabels.ShowValue())
					attachedlabel.setShowValue(true);
				if(excelDataLabels.ShowBubbleSize())
					attachedlabel.setShowBubbleSize(true);
				// The combined category-and-percent flag is set in addition to the separate
				// category-name and percent flags whenever both are shown.
				if(excelDataLabels.ShowCategoryName() && excelDataLabels.ShowPercentage())
					attachedlabel.setShowCategoryAndPercent(true);
				if(excelDataLabels.ShowPercentage())
					attachedlabel.setShowPercent(true);
				
				biffList.insertElementAt(attachedlabel, sheetPos); sheetPos++;
			}
			
			// This closes the Begin opened before the data format records. A SeriesList record
			// followed by another End then closes the series block opened by the first Begin.
			biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
			
			biffList.insertElementAt(new SeriesListRecord(true), sheetPos); sheetPos++;
			biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
		}
		
		return sheetPos;
	}
	
	/**
	 * Returns true for chart types 20 to 25. For these types a smoothed line is written into the
	 * shadow record.
	 */
	private boolean isSpecialChartType(ExcelChart ch){
		if(ch.easy_getChartType() == 20 || ch.easy_getChartType() == 21
			|| ch.easy_getChartType() == 22 
			|| ch.easy_getChartType() == 23 || ch.easy_getChartType() == 24
			|| ch.easy_getChartType() == 25)
			return true;
		return false;
	}
	
	/**
	 * Writes the primary axis group: the category axis, then the value axis, the two axis titles,
	 * the plot area and the chart body. Types 102 and 103 then get a second axis group. Each Begin
	 * has a matching End, so nesting depends on this exact order.
	 */
	private int writeAxes(ExcelChartSheet excelChartSh, DefaultBiffSheet biffSh, int sheetPos, ExcelTheme excelTheme)
	{
		ExcelChart excelChart = excelChartSh.easy_getExcelChart();
		RecordList biffList = excelChartSh.biffList();
		PaletteRecord paletteRec = (PaletteRecord)biffSh.biffList().findRecord(146);
		ExcelAxis categoryAxis = excelChart.easy_getCategoryXAxis();
		int chartType = excelChart.easy_getChartType();				
		
		//category axis		
		AxesUsed axisUsedRec = new AxesUsed(true);
		// Types 102 and 103 declare two axis groups. This must match the secondary group written
		// at the end of this method.
		if(chartType == 102 || chartType == 103)
			axisUsedRec.setAxesCount(2);
		biffList.insertElementAt(axisUsedRec, sheetPos); sheetPos++;
		
		AxisParent axisparent = new AxisParent(true);
		// A width of -1 means no manual layout was given, so the axis parent keeps its default
		// position and size.
		if(categoryAxis.getWidth() != -1) {
			axisparent.setX((long)categoryAxis.getHorizontalOffset());
			axisparent.setY(categoryAxis.getVerticalOffset());
			axisparent.setWidth(categoryAxis.getWidth());
			axisparent.setHeight(categoryAxis.getHeight());
		}
		biffList.insertElementAt(axisparent, sheetPos); sheetPos++;			
		
		biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
		biffList.insertElementAt(new PlotAreaRecord(true), sheetPos); sheetPos++;
		biffList.insertElementAt(new Axis(true), sheetPos); sheetPos++;	//cat axis
		biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin	
		
		CategorySeriesRange csr = new CategorySeriesRange(true);
		// The cross value is truncated to an int to become the starting category. For example, 2.7
		// becomes 2.
		csr.setCategoryStart((int)categoryAxis.getCrossValue());
		csr.setSeriesStart(categoryAxis.getLabelFrequency());
		csr.setSeriesCount(categoryAxis.getTickMarksFrequency());
		csr.setFlagZero(categoryAxis.IsCrossedBetweenCategories());
		
		csr.setFlagTwo(categoryAxis.IsReverseOrder());
		csr.setFlagOne(categoryAxis.IsMaximumCross());		
		biffList.insertElementAt(csr, sheetPos); sheetPos++;
		biffList.insertElementAt(new AxisOptions(true), sheetPos); sheetPos++;
		
		//axis -> line format
		sheetPos = writeAxis(categoryAxis, biffList, sheetPos, biffSh, paletteRec, excelChart.easy_getChartArea().getFontFormat(), excelTheme, false);
		sheetPos = writeLineFormat(categoryAxis, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);		
		 
		//axis -> major gridlines
		ExcelChartGridlines chartGridLines = excelChart.easy_getXAxisMajorGridlines();
		if(chartGridLines.IsVisible()){
			AxisLineFormat axisLineFormatRec = new AxisLineFormat(true);
			axisLineFormatRec.setLineFormat(1);
			biffList.insertElementAt(axisLineFormatRec, sheetPos); sheetPos++;
			sheetPos = writeLineFormat(chartGridLines, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
		}
		 
		//axis -> minor gridlines
		ExcelChartGridlines chartGridLinesMinor = excelChart.easy_getXAxisMinorGridlines();
		if(chartGridLinesMinor.IsVisible()){
			AxisLineFormat axisLineFormatRecMinor = new AxisLineFormat(true);
			axisLineFormatRecMinor.setLineFormat(2);
			biffList.insertElementAt(axisLineFormatRecMinor, sheetPos); sheetPos++;			
			sheetPos = writeLineFormat(chartGridLinesMinor, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
		}
		
		
		biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
		
		//value axis (Y axis)
		ExcelAxis valueAxis = excelChart.easy_getValueYAxis();

		Axis axisRec = new Axis(true);
		axisRec.setAxisType(1);
		biffList.insertElementAt(axisRec, sheetPos); sheetPos++;
		biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
		ValueAxisScale vs = new ValueAxisScale(true);
		//on a logarithmic scale the values are written as base-10 exponents
		if(!valueAxis.IsAutomaticMaximumValue()){
			vs.setAutoMinimum(false);
			double maxVal = valueAxis.IsLogarithmicScale() ? (Math.log(valueAxis.getMaximumValue()) / Math.log(10)) : valueAxis.getMaximumValue();
			vs.setMaximumValue(maxVal);
		}
		if(!valueAxis.IsAutomaticMinimumValue()){
			vs.setAutoMin(false);
			double minVal = valueAxis.IsLogarithmicScale() ? (Math.log(valueAxis.getMinimumValue()) / Math.log(10)) : valueAxis.getMinimumValue();
			vs.setMinimum(minVal);
		}
		if(!valueAxis.IsAutomaticMajorUnit()){
			vs.setAutoMajor(false);
			double majorUnit = valueAxis.IsLogarithmicScale() ? (Math.log(valueAxis.getMajorUnit()) / Math.log(10)) : valueAxis.getMajorUnit();
			vs.setMaximum(majorUnit);
		}
		if(!valueAxis.IsAutomaticMinorUnit()){
			vs.setAutoMaximum(false);
			double minorUnit = valueAxis.IsLogarithmicScale() ? (Math.log(valueAxis.getMinorUnit()) / Math.log(10)) : valueAxis.getMinorUnit();
			vs.setMinorUnit(minorUnit);
		}
		if(!valueAxis.IsAutomaticCategoryAxisCrossesValue()){
			vs.setLogarithmic(false);
			double crossValue = valueAxis.IsLogarithmicScale() ? (Math.log(valueAxis.getCrossValue()) / Math.log(10)) : valueAxis.getCrossValue();
			vs.setMajorUnit(crossValue);
		}
		// The logarithmic flag from the axis is passed to setAutoMajorUnit, and the reverse-order
		// flag to setBetweenCategories.
		vs.setAutoMajorUnit(valueAxis.IsLogarithmicScale());
		vs.setBetweenCategories(valueAxis.IsReverseOrder());
		vs.setMaxCross(valueAxis.IsMaximumCross());				
		biffList.insertElementAt(vs, sheetPos); sheetPos++;
		
		//axis -> line format
		sheetPos = writeAxis(valueAxis, biffList, sheetPos, biffSh, paletteRec, excelChart.easy_getChartArea().getFontFormat(), excelTheme, false);		
		sheetPos = writeLineFormat(valueAxis, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
		
		//axis -> major gridlines
		chartGridLines = excelChart.easy_getYAxisMajorGridlines();
		if(chartGridLines.IsVisible()){
			AxisLineFormat axisLineFormatRec = new AxisLineFormat(true);
			axisLineFormatRec.setLineFormat(1);
			biffList.insertElementAt(axisLineFormatRec, sheetPos); sheetPos++;
			sheetPos = writeLineFormat(chartGridLines, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
		}
		
		//axis -> minor gridlines
		chartGridLinesMinor = excelChart.easy_getYAxisMinorGridlines();
		if(chartGridLinesMinor.IsVisible()){
			AxisLineFormat axisLineFormatRecMinor = new AxisLineFormat(true);
			axisLineFormatRecMinor.setLineFormat(2);
			biffList.insertElementAt(axisLineFormatRecMinor, sheetPos); sheetPos++;
			sheetPos = writeLineFormat(chartGridLinesMinor, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
		}
						
		biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
		
		//axis titles
		sheetPos = writeTextFormat(categoryAxis.getAxisTitle(), excelChart.easy_getChartArea(), excelChartSh.biffList(), sheetPos, biffSh, excelTheme, 3, excelChart.easy_getChartType(), false);
		sheetPos = writeTextFormat(valueAxis.getAxisTitle(), excelChart.easy_getChartArea(), excelChartSh.biffList(), sheetPos, biffSh, excelTheme, 2, excelChart.easy_getChartType(), false);
		
		//plot area, chart body, end
		sheetPos = writePlotArea(excelChartSh, biffSh, sheetPos, excelTheme);	
		sheetPos = writeChartBody(excelChartSh, biffSh, sheetPos, excelTheme);
		// Closes the Begin opened after the first AxisParent, which ends the primary axis group.
		biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
		
		//secondary axis group
		if(chartType == 102 || chartType == 103){
			AxisParent axp = new AxisParent(true);
			// Axis index 1 marks this as the secondary axis group. Its category axis gets only
			// default settings, with the max-cross flag turned on.
			axp.setAxisIndex(1);
			biffList.insertElementAt(axp, sheetPos); sheetPos++;
			biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
			biffList.insertElementAt(new PlotAreaRecord(true), sheetPos); sheetPos++;	
			biffList.insertElementAt(new Axis(true), sheetPos); sheetPos++;		
			biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin		
			
			CategorySeriesRange csr2 = new CategorySeriesRange(true);			
			csr2.setFlagOne(true);
			biffList.insertElementAt(csr2, sheetPos); sheetPos++;
			biffList.insertElementAt(new AxisOptions(true), sheetPos); sheetPos++;
			
			AxisLineFormat alf = new AxisLineFormat(true);
			alf.setLineFormat(0);
			biffList.insertElementAt(alf, sheetPos); sheetPos++;
			LineFormatRecord lfr = new LineFormatRecord(true);
			// The secondary category axis line is written with pattern 0x05 and weight 65535.
			lfr.setLinePattern(0x05);
			lfr.setLineWeight(65535);
			biffList.insertElementAt(lfr, sheetPos); sheetPos++;
			biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
			
									
			Axis axisRec2 = new Axis(true);
			axisRec2.setAxisType(1);
			biffList.insertElementAt(axisRec2, sheetPos); sheetPos++;
			biffList.insertElementAt(new Begin(true), sheetPos); sheetPos++;//begin
			ValueAxisScale vs2 = new ValueAxisScale(true);
			biffList.insertElementAt(vs2, sheetPos); sheetPos++;			
			
			// The secondary value axis reuses the primary value axis formatting, with the final
			// flag set to true. Its scale record is left at its defaults.
			sheetPos = writeAxis(valueAxis, biffList, sheetPos, biffSh, paletteRec, excelChart.easy_getChartArea().getFontFormat(), excelTheme, true);
			sheetPos = writeLineFormat(valueAxis, biffList, excelChart.easy_getChartType(), paletteRec, sheetPos, excelTheme, 0);
			
			biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
			sheetPos = writeSecondaryChartGroup(excelChartSh, biffSh, sheetPos);
			biffList.insertElementAt(new EndRecord(true), sheetPos); sheetPos++;
		}
		
		return sheetPos;		
	}
	
}
