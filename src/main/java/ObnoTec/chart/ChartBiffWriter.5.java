package ObnoTec.chart;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.Charts.ExcelChartLegend;
import ObnoTec.Charts.ExcelDataTable;
import ObnoTec.ExcelChartSheet;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.PaletteRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.biff.chart.AreaChartGroup;
import ObnoTec.biff.chart.AreaFormat;
import ObnoTec.biff.chart.BarChartGroup;
import ObnoTec.biff.chart.BarOfPieOptions;
import ObnoTec.biff.chart.BarShape3D;
import ObnoTec.biff.chart.Begin;
import ObnoTec.biff.chart.ChartFormat;
import ObnoTec.biff.chart.ChartFormatLink;
import ObnoTec.biff.chart.DataFormat;
import ObnoTec.biff.chart.DataTableOptions;
import ObnoTec.biff.chart.EndRecord;
import ObnoTec.biff.chart.FrameRecord;
import ObnoTec.biff.chart.LegendRecord;
import ObnoTec.biff.chart.LineChartGroup;
import ObnoTec.biff.chart.LineFormatRecord;
import ObnoTec.biff.chart.MarkerRecord;
import ObnoTec.biff.chart.PieChartGroup;
import ObnoTec.biff.chart.PieFormat;
import ObnoTec.biff.chart.PosRecord;
import ObnoTec.biff.chart.RadarAreaChartGroup;
import ObnoTec.biff.chart.RadarChartGroup;
import ObnoTec.biff.chart.ScatterChartGroup;
import ObnoTec.biff.chart.SeriesFormat;
import ObnoTec.biff.chart.SurfaceChartGroup;
import ObnoTec.biff.chart.View3DRecord;

// Turns a chart's settings into the BIFF records that describe its chart groups,
// legend and data table.
public class ChartBiffWriter {
    private String errorLog = "";

    /**
     * Inserts, starting at index, the chart group record for the chart type and the records that
     * go with it. Returns the position just past the last inserted record, so the caller can keep
     * appending in order. Chart types with no case of their own get a plain bar group.
     */
    private int writeChartGroups(ExcelChartSheet sheet, DefaultBiffSheet biffSheet, int index) {
        ExcelChart chart = sheet.easy_getExcelChart();
        int chartType = chart.easy_getChartType();
        RecordList records = sheet.biffList();
        // The palette looked up here is not used further in this method.
        PaletteRecord palette = (PaletteRecord) biffSheet.biffList().findRecord(146);
        // Chart group record matching the chart type
        switch (chartType) {
            case 0:
            case 3:
            case 6:
                {
                    // Plain clustered bar group. Overlap and gap width are copied from the chart
                    // as they stand.
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 1:
            case 4:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    // Stacked bars. The percent variant below also sets the stacked flag, because
                    // percent stacking is built on stacking.
                    barGroup.setStacked(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 2:
            case 5:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setPercent(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 10:
            case 13:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    // The horizontal flag turns these cases into bar charts rather than column
                    // charts. The stacking rules are the same as for the vertical cases above.
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 11:
            case 14:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 12:
            case 15:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setPercent(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 20:
            case 23:
            case 26:
                records.insertElementAt(new LineChartGroup(true), index);
                index++;
                break;
            case 21:
            case 24:
                {
                    LineChartGroup lineGroup = new LineChartGroup(true);
                    lineGroup.setStacked(true);
                    records.insertElementAt(lineGroup, index);
                    index++;
                    break;
                }
            case 22:
            case 25:
                {
                    LineChartGroup lineGroup = new LineChartGroup(true);
                    lineGroup.setStacked(true);
                    lineGroup.setPercent(true);
                    records.insertElementAt(lineGroup, index);
                    index++;
                    break;
                }
            case 30:
            case 31:
            case 33:
            case 34:
                {
                    PieChartGroup pieGroup = new PieChartGroup(true);
                    pieGroup.setFirstSliceAngle(chart.getFirstSliceAngle());
                    // Leader lines are read from the first series only, and only when it shows
                    // data labels. With no series, the group keeps its default.
                    if (chart.SeriesCount() > 0 && chart.easy_getSeriesAt(0).ShowDataLabels()) {
                        pieGroup.setShowLeaderLines(chart.easy_getSeriesAt(0).getDataLabels().ShowLeaderLines());
                    }
                    records.insertElementAt(pieGroup, index);
                    index++;
                    break;
                }
            case 32:
            case 35:
                {
                    BarOfPieOptions barOfPie = new BarOfPieOptions(true);
                    // Type 35 uses plot type 2 for the secondary plot. Type 32 keeps the record's
                    // default plot type.
                    if (chartType == 35) {
                        barOfPie.setPlotType(2);
                    }
                    // The split type picks which split field is set. For type 0, a position of -1
                    // means an automatic split. Any other value is cast to int, so 2.7 becomes 2.
                    // A split type other than 0, 1 or 2 sets no split fields.
                    if (chart.getSplitType() == 0) {
                        barOfPie.setSplitType(0);
                        if (chart.getSplitPosition() == -1.0) {
                            barOfPie.setAutoSplit(true);
                        } else {
                            barOfPie.setSplitPosition((int) chart.getSplitPosition());
                        }
                    } else if (chart.getSplitType() == 1) {
                        barOfPie.setSplitType(1);
                        barOfPie.setSplitValue(chart.getSplitPosition());
                    } else if (chart.getSplitType() == 2) {
                        barOfPie.setSplitType(2);
                        // The split percent is also truncated to int, so 33.9 is stored as 33.
                        barOfPie.setSplitPercent((int) chart.getSplitPosition());
                    }
                    barOfPie.setSecondPlotSize(chart.getSecondPlotSize());
                    records.insertElementAt(barOfPie, index);
                    index++;
                    break;
                }
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                records.insertElementAt(new ScatterChartGroup(true), index);
                index++;
                break;
            case 50:
            case 53:
                records.insertElementAt(new AreaChartGroup(true), index);
                index++;
                break;
            case 51:
            case 54:
                {
                    AreaChartGroup areaGroup = new AreaChartGroup(true);
                    areaGroup.setStacked(true);
                    records.insertElementAt(areaGroup, index);
                    index++;
                    break;
                }
            case 52:
            case 55:
                {
                    AreaChartGroup areaGroup = new AreaChartGroup(true);
                    areaGroup.setStacked(true);
                    areaGroup.setPercent(true);
                    records.insertElementAt(areaGroup, index);
                    index++;
                    break;
                }
            case 60:
            case 61:
                {
                    PieChartGroup pieGroup = new PieChartGroup(true);
                    // Doughnuts share the pie group record. The only difference is that they also
                    // carry a hole size.
                    pieGroup.setDoughnutHoleSize(chart.getDoughnutHoleSize());
                    pieGroup.setFirstSliceAngle(chart.getFirstSliceAngle());
                    records.insertElementAt(pieGroup, index);
                    index++;
                    break;
                }
            case 70:
            case 71:
                records.insertElementAt(new RadarChartGroup(true), index);
                index++;
                break;
            case 72:
                records.insertElementAt(new RadarAreaChartGroup(true), index);
                index++;
                break;
            case 80:
            case 82:
                records.insertElementAt(new SurfaceChartGroup(true), index);
                index++;
                break;
            case 81:
            case 83:
                {
                    SurfaceChartGroup surfaceGroup = new SurfaceChartGroup(true);
                    // Types 81 and 83 turn the fill off, which gives a wireframe surface. Types 80
                    // and 82 keep the record's default.
                    surfaceGroup.setFilled(false);
                    records.insertElementAt(surfaceGroup, index);
                    index++;
                    break;
                }
            case 90:
            case 91:
                {
                    ScatterChartGroup scatterGroup = new ScatterChartGroup(true);
                    // Bubble charts are written as a scatter group with the bubble flag set.
                    // Bubble scale, size and negative-bubble display are taken from the chart.
                    scatterGroup.setBubbles(true);
                    scatterGroup.setBubbleScale(chart.getBubbleScale());
                    scatterGroup.setBubbleSize(chart.getBubbleSize());
                    scatterGroup.setShowNegativeBubbles(chart.ShowNegativeBubbles());
                    records.insertElementAt(scatterGroup, index);
                    index++;
                    break;
                }
            // Types 100 and 101 both produce a default line group. Types 102 and 103 produce a
            // default bar group with no overlap or gap width.
            case 100:
                records.insertElementAt(new LineChartGroup(true), index);
                index++;
                break;
            case 101:
                records.insertElementAt(new LineChartGroup(true), index);
                index++;
                break;
            case 102:
            case 103:
                records.insertElementAt(new BarChartGroup(true), index);
                index++;
                break;
            case 110:
            case 116:
            case 120:
            case 126:
            case 130:
            case 136:
                {
                    // The cases from 110 to 136 are the shaped 3D bar families. The group record
                    // depends only on the last digit. Types 110, 116, 120, 126, 130 and 136 are
                    // clustered. Digit 1 means stacked, 2 means percent, 3 means horizontal, 4
                    // means horizontal stacked, and 5 means horizontal percent. The bar shape
                    // itself is written further down.
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 111:
            case 121:
            case 131:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 112:
            case 122:
            case 132:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setPercent(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 113:
            case 123:
            case 133:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 114:
            case 124:
            case 134:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            case 115:
            case 125:
            case 135:
                {
                    BarChartGroup barGroup = new BarChartGroup(true);
                    barGroup.setStacked(true);
                    barGroup.setPercent(true);
                    barGroup.setOverlap(chart.easy_getSeriesOverlap());
                    barGroup.setGapWidth(chart.easy_getSeriesGap());
                    barGroup.setHorizontal(true);
                    records.insertElementAt(barGroup, index);
                    index++;
                    break;
                }
            default:
                records.insertElementAt(new BarChartGroup(true), index);
                index++;
                break;
        }
        // A shadow on any single series sets the shadow flag on the whole group record. The loop
        // stops at the first series found with a shadow.
        boolean hasShadow = false;
        for (int i = 0; i < chart.SeriesCount(); i++) {
            if (chart.easy_getSeriesAt(i).getShadowFormat().HasShadow()) {
                hasShadow = true;
                break;
            }
        }
        if (hasShadow) {
            // Each record is found again by its record number, which assumes the group record
            // inserted above is the first match in the list. Types not listed here, including the
            // 3D and shaped ones, never get the group shadow, even when a series has one.
            switch (chartType) {
                case 0:
                case 1:
                case 2:
                case 10:
                case 11:
                case 12:
                case 102:
                case 103:
                    ((BarChartGroup) records.findRecord(4119)).setShadow(true);
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 100:
                case 101:
                    ((LineChartGroup) records.findRecord(4120)).setShadow(true);
                    break;
                case 30:
                case 33:
                case 60:
                case 61:
                    ((PieChartGroup) records.findRecord(4121)).setShadow(true);
                    break;
                case 32:
                case 35:
                    ((BarOfPieOptions) records.findRecord(4193)).setShadow(true);
                    break;
                case 50:
                case 51:
                case 52:
                    ((AreaChartGroup) records.findRecord(4122)).setShadow(true);
                    break;
                case 90:
                case 91:
                    ((ScatterChartGroup) records.findRecord(4123)).setShadow(true);
                    break;
                default:
                    break;
            }
        }
        // Varied colors per slice apply only to the pie, doughnut and bar-of-pie types. The record
        // is looked up by number, not taken from what was just inserted.
        if (chartType == 30 || chartType == 31 || chartType == 34 || chartType == 33
                || chartType == 60 || chartType == 61 || chartType == 32
                || chartType == 35) {
            ((ChartFormat) records.findRecord(4116)).setVariedColors(chart.HasVariableColorsBySlice());
        }
        // A chart format link follows the group record, so the index is advanced past it before
        // any 3D or format records are added.
        records.insertElementAt(new ChartFormatLink(true), index);
        index++;
        // 3D view settings for the 3D chart types
        if (chartType == 3 || chartType == 4 || chartType == 5 || chartType == 6
                || chartType == 13 || chartType == 14 || chartType == 15
                || chartType == 26 || chartType == 31 || chartType == 34
                || chartType == 53 || chartType == 54 || chartType == 55
                || chartType == 80 || chartType == 81 || chartType == 82
                || chartType == 83 || chartType == 110 || chartType == 111
                || chartType == 112 || chartType == 113 || chartType == 114
                || chartType == 115 || chartType == 116 || chartType == 120
                || chartType == 121 || chartType == 122 || chartType == 123
                || chartType == 124 || chartType == 125 || chartType == 126
                || chartType == 130 || chartType == 131 || chartType == 132
                || chartType == 133 || chartType == 134 || chartType == 135
                || chartType == 136) {
            // A 3D view record is written only for the 3D types in the list above. It must come
            // right after the chart format link.
            View3DRecord view3D = new View3DRecord(true);
            view3D.setElevation(chart.easy_get3DElevation());
            view3D.setHeight(chart.easy_get3DHeight());
            view3D.setPerspective(chart.easy_get3DPerspective());
            view3D.setRotation(chart.easy_get3DRotation());
            view3D.setPerspectiveEnabled(chart.easy_Use3DPerspective());
            records.insertElementAt(view3D, index);
            index++;
            // Stacked, percent and depth-style 3D types are written with clustering turned off. Of
            // the listed 3D types, only 3, 13, 110, 113, 120, 123, 130 and 133 stay clustered.
            if (chartType == 4 || chartType == 5 || chartType == 6 || chartType == 14
                    || chartType == 15 || chartType == 26 || chartType == 31
                    || chartType == 34 || chartType == 53 || chartType == 54
                    || chartType == 55 || chartType == 80 || chartType == 81
                    || chartType == 82 || chartType == 83 || chartType == 111
                    || chartType == 112 || chartType == 114 || chartType == 115
                    || chartType == 116 || chartType == 121 || chartType == 122
                    || chartType == 124 || chartType == 125 || chartType == 126
                    || chartType == 131 || chartType == 132 || chartType == 134
                    || chartType == 135 || chartType == 136) {
                view3D.setClustered(false);
            }
            // Surface types 82 and 83 always use a fixed depth gap of 150. All the other 3D types
            // reuse the series gap as their depth gap.
            if (chartType != 82 && chartType != 83) {
                view3D.setDepthGap(chart.easy_getSeriesGap());
            } else {
                view3D.setDepthGap(150);
            }
        }
        if (chartType == 20 || chartType == 21 || chartType == 22 || chartType == 33
                || chartType == 34 || chartType == 40 || chartType == 41
                || chartType == 42 || chartType == 44 || chartType == 61
                || chartType == 70 || chartType == 91 || chartType == 100
                || chartType == 101 || chartType == 102 || chartType == 103
                || chartType == 110 || chartType == 111 || chartType == 112
                || chartType == 113 || chartType == 114 || chartType == 115
                || chartType == 116 || chartType == 120 || chartType == 121
                || chartType == 122 || chartType == 123 || chartType == 124
                || chartType == 125 || chartType == 126 || chartType == 130
                || chartType == 131 || chartType == 132 || chartType == 133
                || chartType == 134 || chartType == 135 || chartType == 136) {
            // Default data format of the chart group (series index 0xFFFD)
            DataFormat dataFormat = new DataFormat(true);
            // Series index 65533 (0xFFFD) marks this as the default format for the whole group.
            // Point index 0 goes with it.
            dataFormat.setPointIndex(0);
            dataFormat.setSeriesIndex(65533);
            records.insertElementAt(dataFormat, index);
            index++;
            // The format records from here up to the matching EndRecord must stay between this
            // Begin and that End. Inserting anything else in between would break the nesting.
            records.insertElementAt(new Begin(true), index);
            index++;
            BarShape3D barShape = new BarShape3D(true);
            switch (chartType) {
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                    // Riser 1 with taper 0 gives the 11x family. Riser 1 with taper 1 gives the
                    // 12x family. Riser 0 with taper 1 gives the 13x family. Every other type
                    // keeps the default shape.
                    barShape.setRiser(1);
                    barShape.setTaper(0);
                    break;
                case 120:
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 126:
                    barShape.setRiser(1);
                    barShape.setTaper(1);
                    break;
                case 130:
                case 131:
                case 132:
                case 133:
                case 134:
                case 135:
                case 136:
                    barShape.setRiser(0);
                    barShape.setTaper(1);
                    break;
                default:
                    break;
            }
            records.insertElementAt(barShape, index);
            index++;
            LineFormatRecord lineFormat = new LineFormatRecord(true);
            if (chartType == 40) {
                // Only type 40 gets pattern 5 and weight 65535 on its line. All other types keep
                // the default line format.
                lineFormat.setLinePattern(5);
                lineFormat.setLineWeight(65535);
            }
            records.insertElementAt(lineFormat, index);
            index++;
            records.insertElementAt(new AreaFormat(true), index);
            index++;
            PieFormat pieFormat = new PieFormat(true);
            if (chartType == 33 || chartType == 34 || chartType == 61) {
                // Exploded pie and doughnut types (33, 34 and 61) get an explosion of 25.
                pieFormat.setExplosion(25);
            }
            records.insertElementAt(pieFormat, index);
            index++;
            // A series format record is added only for smoothed scatter (41, 42) or 3D bubbles
            // (91). Otherwise no series format record is written.
            if (chartType == 41 || chartType == 42) {
                SeriesFormat seriesFormat = new SeriesFormat(true);
                seriesFormat.setSmoothed(true);
                records.insertElementAt(seriesFormat, index);
                index++;
            }
            if (chartType == 91) {
                SeriesFormat seriesFormat = new SeriesFormat(true);
                seriesFormat.setBubbles3D(true);
                records.insertElementAt(seriesFormat, index);
                index++;
            }
            MarkerRecord marker = new MarkerRecord(true);
            switch (chartType) {
                case 20:
                case 21:
                case 22:
                case 42:
                case 44:
                case 70:
                case 100:
                case 101:
                case 102:
                case 103:
                    // Marker type 0 with automatic turned off is written for the line, radar and
                    // 100–103 types in this switch. Every other type keeps the default marker.
                    marker.setMarkerType(0);
                    marker.setAutomatic(false);
                    break;
                default:
                    break;
            }
            records.insertElementAt(marker, index);
            index++;
            records.insertElementAt(new EndRecord(true), index);
            index++;
        }
        return index;
    }

    /**
     * Writes the legend block only when the legend is visible, and otherwise returns the index
     * unchanged. The order is Legend, Begin, Pos, text format, Frame, Begin, line format, End,
     * End. The two End records close the frame's Begin and the legend's Begin.
     */
    private int writeLegend(ExcelChartSheet sheet, DefaultBiffSheet biffSheet, int index, ExcelTheme theme) {
        ExcelChart chart = sheet.easy_getExcelChart();
        ExcelChartLegend legend = chart.easy_getLegend();
        if (legend.IsVisible()) {
            RecordList records = sheet.biffList();
            PaletteRecord palette = (PaletteRecord) biffSheet.biffList().findRecord(146);
            LegendRecord legendRecord = new LegendRecord(true);
            // Placement 7 is written as 3 with the keys direction forced to 1. Placement 7 is also
            // the value the data table uses for its own embedded legend.
            legendRecord.setPlacement(legend.getPlacement() == 7 ? 3 : legend.getPlacement());
            legendRecord.setKeysDirection(legend.getPlacement() == 7 ? 1 : legend.getKeysArrangementDirection());
            records.insertElementAt(legendRecord, index);
            index++;
            records.insertElementAt(new Begin(true), index);
            index++;
            PosRecord pos = new PosRecord(true);
            pos.setTopLeftMode(5);
            records.insertElementAt(pos, index);
            index++;
            // The text format call returns its own end position. The frame is inserted there, not
            // at the index after the Pos record.
            int afterText = writeTextFormat(legend, chart.easy_getChartArea(), records, index, biffSheet, theme, -1, chart.easy_getChartType(), false);
            FrameRecord frame = new FrameRecord(true);
            frame.setAutoSize(true);
            frame.setAutoPosition(true);
            frame.setShadow(legend.getShadowFormat().HasShadow());
            records.insertElementAt(frame, afterText);
            afterText++;
            records.insertElementAt(new Begin(true), afterText);
            afterText++;
            // The line format call moves the index past whatever it inserts. The closing End
            // records go after it.
            index = writeLineFormat(legend, records, chart.easy_getChartType(), palette, afterText, theme, 0);
            records.insertElementAt(new EndRecord(true), index);
            index++;
            records.insertElementAt(new EndRecord(true), index);
            index++;
        }
        return index;
    }

    /**
     * Writes the data table block only when the table is visible. It nests one level deeper than
     * the legend: Options, Begin, Legend, Begin, Pos, text format, Frame, Begin, line format, and
     * then three End records, one for each Begin.
     */
    private int writeDataTable(ExcelChartSheet sheet, DefaultBiffSheet biffSheet, int index, ExcelTheme theme) {
        ExcelChart chart = sheet.easy_getExcelChart();
        ExcelDataTable table = chart.easy_getChartDataTable();
        if (table.IsVisible()) {
            RecordList records = sheet.biffList();
            PaletteRecord palette = (PaletteRecord) biffSheet.biffList().findRecord(146);
            DataTableOptions options = new DataTableOptions(true);
            options.setHorizontalLines(table.HasHorizontalLines());
            options.setVerticalLines(table.HasVerticalLines());
            options.setOutlineLines(table.HasOutlineLines());
            options.setShowLegendKey(table.HasLegendKey());
            records.insertElementAt(options, index);
            index++;
            records.insertElementAt(new Begin(true), index);
            index++;
            LegendRecord legendRecord = new LegendRecord(true);
            // The legend inside the data table is always placement 7 with keys direction 1,
            // whatever the chart's own legend says.
            legendRecord.setPlacement(7);
            legendRecord.setKeysDirection(1);
            records.insertElementAt(legendRecord, index);
            index++;
            records.insertElementAt(new Begin(true), index);
            index++;
            PosRecord pos = new PosRecord(true);
            pos.setTopLeftMode(3);
            records.insertElementAt(pos, index);
            index++;
            int afterText = writeTextFormat(table, chart.easy_getChartArea(), records, index, biffSheet, theme, -1, chart.easy_getChartType(), false);
            FrameRecord frame = new FrameRecord(true);
            // Unlike the chart legend, the data table frame always has its shadow turned on.
            frame.setShadow(true);
            frame.setAutoSize(true);
            frame.setAutoPosition(true);
            records.insertElementAt(frame, afterText);
            afterText++;
            records.insertElementAt(new Begin(true), afterText);
            afterText++;
            index = writeLineFormat(table, records, chart.easy_getChartType(), palette, afterText, theme, 0);
            records.insertElementAt(new EndRecord(true), index);
            index++;
            records.insertElementAt(new EndRecord(true), index);
            index++;
            records.insertElementAt(new EndRecord(true), index);
            index++;
        }
        return index;
    }
}
