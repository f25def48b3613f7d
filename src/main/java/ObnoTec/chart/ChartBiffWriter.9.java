package ObnoTec.chart;

import ObnoTec.Charts.ExcelChart;
import ObnoTec.Drawings.Formatting.AlignmentFormat;
import ObnoTec.biff.chart.AreaChartGroup;
import ObnoTec.biff.chart.BarChartGroup;
import ObnoTec.biff.chart.BarOfPieOptions;
import ObnoTec.biff.chart.BubbleChartGroup;
import ObnoTec.biff.chart.LineChartGroup;
import ObnoTec.biff.chart.PieChartGroup;
import ObnoTec.biff.chart.PieFormat;
import ObnoTec.biff.chart.PlotGroupRecord;
import ObnoTec.biff.chart.RadarChartGroup;
import ObnoTec.biff.chart.SeriesShadowRecord;
import ObnoTec.biff.chart.SurfaceChartGroup;
import ObnoTec.biff.chart.ThreeDDataFormat;
import ObnoTec.biff.chart.View3DFormat;

/**
 * Converts chart group records into chart types and back, including 3D
 * settings, dash styles and underline styles.
 */
public class ChartBiffWriter {

	private String errorLog = "";

	/**
	 * Picks the chart type from the group record in TypeSpecificFormat[0] and its companions. Slot
	 * 1 holds a View3DFormat (null means a flat chart), slot 2 a ThreeDDataFormat, slot 3 a
	 * PieFormat and slot 4 a SeriesShadowRecord. If no branch matches, the chart type is left as
	 * it was.
	 */
	private void applyChartSettings(ExcelChart chart, Object[] TypeSpecificFormat, boolean predefinedChart) {
		// Copies of both axis title alignments are taken before any chart type is set and written
		// back at the end, so whatever the type setters do to the titles, the alignment read
		// beforehand is what remains.
		AlignmentFormat catAlignmentFormat = chart.easy_getCategoryXAxis().getAxisTitle().getAlignmentFormat().Clone();
		AlignmentFormat valAlignmentFormat = chart.easy_getValueYAxis().getAxisTitle().getAlignmentFormat().Clone();

		if (TypeSpecificFormat[0] instanceof BarChartGroup) {
			BarChartGroup barChartGroup = (BarChartGroup) TypeSpecificFormat[0];
			if (TypeSpecificFormat[1] == null) {
				if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(0);
				} else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(1);
				}

				else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(2);
				}

				// This is a separate if, not an else-if, because the horizontal and vertical
				// conditions never overlap, so at most one of the two chains sets a type. A group
				// that is percent stacked but not stacked matches neither chain.
				if (barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(10);
				} else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(11);
				}

				else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
					chart.easy_setChartType(12);
				}
				chart.easy_setSeriesOverlap(barChartGroup.getOverlap());
				chart.easy_setSeriesGap(barChartGroup.getGap());

			} else {
				View3DFormat view3DFormat = (View3DFormat) TypeSpecificFormat[1];
				ThreeDDataFormat threeDFormat = (ThreeDDataFormat) TypeSpecificFormat[2];

				// Any nonzero base or top shape selects one of the shaped 3D families (110s, 120s
				// or 130s). Both shapes at zero, or no ThreeDDataFormat at all, falls back to the
				// plain 3D bar types below.
				if (threeDFormat != null && (threeDFormat.getBaseShape() != 0 || threeDFormat.getTopShape() != 0)) {
					if (threeDFormat.getBaseShape() >= 1 && threeDFormat.getTopShape() == 0) {
						// The clustered flag only separates the unstacked vertical types. Stacked
						// and horizontal types ignore it.
						if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked() && view3DFormat.isClustered()) {
							chart.easy_setChartType(110);
						} else if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()
								&& !view3DFormat.isClustered()) {
							chart.easy_setChartType(116);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(111);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(112);
						}

						if (barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(113);
						} else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(114);
						}

						else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(115);
						}
					} else if (threeDFormat.getBaseShape() >= 1 && threeDFormat.getTopShape() >= 1) {
						if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked() && view3DFormat.isClustered()) {
							chart.easy_setChartType(120);
						} else if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()
								&& !view3DFormat.isClustered()) {
							chart.easy_setChartType(126);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(121);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(122);
						}

						if (barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(123);
						} else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(124);
						}

						else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(125);
						}
					} else if (threeDFormat.getBaseShape() == 0 && threeDFormat.getTopShape() >= 1) {
						if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked() && view3DFormat.isClustered()) {
							chart.easy_setChartType(130);
						} else if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()
								&& !view3DFormat.isClustered()) {
							chart.easy_setChartType(136);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(131);
						}

						else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(132);
						}

						if (barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(133);
						} else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(134);
						}

						else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
							chart.easy_setChartType(135);
						}
					}
				} else {
					if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked() && !view3DFormat.isClustered()) {
						chart.easy_setChartType(6);
					} else if (!barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked() && view3DFormat.isClustered()) {
						chart.easy_setChartType(3);
					}

					else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
						chart.easy_setChartType(4);
					}

					else if (!barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
						chart.easy_setChartType(5);
					}

					if (barChartGroup.isHorizontal() && !barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
						chart.easy_setChartType(13);
					} else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && !barChartGroup.isPercentStacked()) {
						chart.easy_setChartType(14);
					}

					else if (barChartGroup.isHorizontal() && barChartGroup.isStacked() && barChartGroup.isPercentStacked()) {
						chart.easy_setChartType(15);
					}

				}
				// The 3D view settings are copied for every 3D bar, whatever shape was chosen.
				// Overlap still comes from the bar group, because the 3D record carries only the
				// gap.
				chart.easy_set3DElevation(view3DFormat.getElevation());
				chart.easy_set3DHeight(view3DFormat.getHeight());
				chart.easy_set3DPerspective(view3DFormat.getPerspective());
				chart.easy_set3DRotation(view3DFormat.getRotation());
				chart.easy_setUse3DPerspective(view3DFormat.isPerspective());
				chart.easy_setSeriesGap(view3DFormat.getSeriesGap());
				chart.easy_setSeriesOverlap(barChartGroup.getOverlap());
			}
		} else if (TypeSpecificFormat[0] instanceof PlotGroupRecord) {
			PlotGroupRecord lineChartGroup = (PlotGroupRecord) TypeSpecificFormat[0];
			// true while no series has markers
			boolean isSmoothed = true;
			for (int j = 0; j < chart.SeriesCount(); j++) {
				if (chart.easy_getSeriesAt(j).getMarkerType() != 0) {
					isSmoothed = false;
					break;
				}
			}
			if (TypeSpecificFormat[1] == null) {
				// A non-null slot 5 selects the 100-103 family instead of the plain line types,
				// and slot 6 picks between the two types of each pair.
				if (TypeSpecificFormat[5] == null) {
					if (!lineChartGroup.isStacked() && !lineChartGroup.isPercentStacked() && isSmoothed) {
						chart.easy_setChartType(20);
					} else if (lineChartGroup.isStacked() && !lineChartGroup.isPercentStacked() && isSmoothed) {
						chart.easy_setChartType(21);
					} else if (lineChartGroup.isStacked() && lineChartGroup.isPercentStacked() && isSmoothed) {
						chart.easy_setChartType(22);
					} else if (!lineChartGroup.isStacked() && !lineChartGroup.isPercentStacked() && !isSmoothed) {
						chart.easy_setChartType(23);
					} else if (lineChartGroup.isStacked() && !lineChartGroup.isPercentStacked() && !isSmoothed) {
						chart.easy_setChartType(24);
					} else if (lineChartGroup.isStacked() && lineChartGroup.isPercentStacked() && !isSmoothed) {
						chart.easy_setChartType(25);
					}
				} else {
					// For a predefined chart, the type is only set if it is still 0. A type chosen
					// earlier is left in place.
					if (predefinedChart) {
						if (chart.easy_getChartType() == 0) {
							if (TypeSpecificFormat[6] == null) {
								chart.easy_setChartType(102);
							} else {
								chart.easy_setChartType(103);
							}
						}
					} else {
						if (TypeSpecificFormat[6] == null) {
							chart.easy_setChartType(100);
						} else {
							chart.easy_setChartType(101);
						}
					}
				}
			} else {
				View3DFormat view3DFormat = (View3DFormat) TypeSpecificFormat[1];
				// Every 3D line group maps to a single type, whatever its stacking or markers.
				chart.easy_setChartType(26);
				chart.easy_set3DElevation(view3DFormat.getElevation());
				chart.easy_set3DHeight(view3DFormat.getHeight());
				chart.easy_set3DPerspective(view3DFormat.getPerspective());
				chart.easy_set3DRotation(view3DFormat.getRotation());
				chart.easy_setUse3DPerspective(view3DFormat.isPerspective());
				chart.easy_setSeriesGap(view3DFormat.getSeriesGap());
			}
		} else if (TypeSpecificFormat[0] instanceof PieChartGroup) {
			PieChartGroup pieChartGroup = (PieChartGroup) TypeSpecificFormat[0];
			if (TypeSpecificFormat[1] == null) {
				// if the slices are not exploded
				if (TypeSpecificFormat[3] == null || ((PieFormat) TypeSpecificFormat[3]).getExplosion() == 0) {
					// A hole size of 0 means a pie. Any other size makes it a doughnut, and that
					// size is kept.
					if (pieChartGroup.getHoleSize() == 0) {
						chart.easy_setChartType(30);
					} else {
						chart.easy_setChartType(60);
						chart.setDoughnutHoleSize(pieChartGroup.getHoleSize());
					}

				} else {
					if (pieChartGroup.getHoleSize() == 0) {
						chart.easy_setChartType(33);
					} else {
						chart.easy_setChartType(61);
						chart.setDoughnutHoleSize(pieChartGroup.getHoleSize());
					}
				}
			} else {
				// A 3D pie has no doughnut form, so the hole size is not read here.
				if (TypeSpecificFormat[3] == null || ((PieFormat) TypeSpecificFormat[3]).getExplosion() == 0) {
					chart.easy_setChartType(31);
				} else {
					chart.easy_setChartType(34);
				}
				View3DFormat view3DFormat = (View3DFormat) TypeSpecificFormat[1];
				chart.easy_set3DElevation(view3DFormat.getElevation());
				chart.easy_set3DHeight(view3DFormat.getHeight());
				chart.easy_set3DPerspective(view3DFormat.getPerspective());
				chart.easy_set3DRotation(view3DFormat.getRotation());
				chart.easy_setUse3DPerspective(view3DFormat.isPerspective());
				chart.easy_setSeriesGap(view3DFormat.getSeriesGap());
			}
			// Applied to flat and 3D pies alike.
			chart.setFirstSliceAngle(pieChartGroup.getFirstSliceAngle());
			// if the series has leader lines
			if (chart.SeriesCount() > 0 && pieChartGroup.hasLeaderLines()) {
				chart.easy_getSeriesAt(0).setShowDataLabels(true);
				chart.easy_getSeriesAt(0).getDataLabels().setShowLeaderLines(true);
			}

		} else if (TypeSpecificFormat[0] instanceof BarOfPieOptions) {
			BarOfPieOptions barOfPieChartGroup = (BarOfPieOptions) TypeSpecificFormat[0];

			// A second plot type of 1 or 2 picks one of the two pie-with-secondary-plot types. Any
			// other value falls back to the plain pie type 30.
			if (barOfPieChartGroup.getSecondPlotType() == 1) {
				chart.easy_setChartType(32);
			} else if (barOfPieChartGroup.getSecondPlotType() == 2) {
				chart.easy_setChartType(35);
			} else {
				chart.easy_setChartType(30);
			}
			switch (barOfPieChartGroup.getSplitType()) {
			case 0:
				// In auto split mode, -1 is passed instead of the stored position. A split type
				// other than 0, 1 or 2 applies no split at all.
				chart.splitSeriesByPosition(barOfPieChartGroup.isAutoSplit() ? -1 : barOfPieChartGroup.getSplitPosition());
				break;
			case 1:
				chart.splitSeriesByValue(barOfPieChartGroup.getSplitValue());
				break;
			case 2:
				chart.splitSeriesByPercentageValue(barOfPieChartGroup.getSplitPercentage());
				break;
			}
			chart.setSecondPlotSize(barOfPieChartGroup.getSecondPlotSize());
		} else if (TypeSpecificFormat[0] instanceof BubbleChartGroup) {
			// Slot 4 may be null; every use below checks for that first.
			SeriesShadowRecord shadow = (SeriesShadowRecord) TypeSpecificFormat[4];
			// A chart already typed 90 keeps its bubble settings. Any other type is classified as
			// scatter from its series.
			if (chart.easy_getChartType() != 90) {
				boolean isLined = false;
				boolean isSmoothed = false;
				boolean isSimpleScatter = true;
				// Any series with a line makes the chart lined, any smoothed series makes it
				// smoothed, and any marker means it is no longer simple. The loop has no early
				// exit, because all three flags need every series.
				for (int j = 0; j < chart.SeriesCount(); j++) {
					if (chart.easy_getSeriesAt(j).getMarkerType() != 0) {
						isSimpleScatter = false;
					}
					if (!chart.easy_getSeriesAt(j).getLineColorFormat().IsNoLine()) {
						isLined = true;
					}
					if (chart.easy_getSeriesAt(j).IsSmoothedLine()) {
						isSmoothed = true;
					}
				}
				// With no lines, smoothing is ignored and type 40 is chosen.
				if (!isLined) {
					chart.easy_setChartType(40);
				} else if (isSmoothed || (shadow != null && shadow.isSmoothed())) {
					if (isSimpleScatter) {
						chart.easy_setChartType(42);
					} else {
						chart.easy_setChartType(41);
					}
				} else {
					if (isSimpleScatter) {
						chart.easy_setChartType(44);
					} else {
						chart.easy_setChartType(43);
					}

				}

			} else {
				// Without the 3D bubble flag, the type stays at 90.
				if (shadow != null && shadow.is3DBubbles()) {
					chart.easy_setChartType(91);
				}
				BubbleChartGroup bubbleChartGroup = (BubbleChartGroup) TypeSpecificFormat[0];
				chart.setBubbleScale(bubbleChartGroup.getBubbleScale());
				chart.setBubbleSize(bubbleChartGroup.getBubbleSize());
				chart.setShowNegativeBubbles(bubbleChartGroup.isShowNegativeBubbles());
			}
		} else if (TypeSpecificFormat[0] instanceof AreaChartGroup) {
			AreaChartGroup areaChartGroup = (AreaChartGroup) TypeSpecificFormat[0];
			// Read before the type change and restored after it, so the crossing set by the file
			// survives for area charts.
			boolean betweenCategories = chart.easy_getCategoryXAxis().IsCrossedBetweenCategories();
			if (TypeSpecificFormat[1] == null) {
				if (!areaChartGroup.isStacked() && !areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(50);
				} else if (areaChartGroup.isStacked() && !areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(51);
				} else if (areaChartGroup.isStacked() && areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(52);
				}
			} else {
				View3DFormat view3DFormat = (View3DFormat) TypeSpecificFormat[1];
				if (!areaChartGroup.isStacked() && !areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(53);
				} else if (areaChartGroup.isStacked() && !areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(54);
				} else if (areaChartGroup.isStacked() && areaChartGroup.isPercentStacked()) {
					chart.easy_setChartType(55);
				}

				chart.easy_set3DElevation(view3DFormat.getElevation());
				chart.easy_set3DHeight(view3DFormat.getHeight());
				chart.easy_set3DPerspective(view3DFormat.getPerspective());
				chart.easy_set3DRotation(view3DFormat.getRotation());
				chart.easy_setUse3DPerspective(view3DFormat.isPerspective());
				chart.easy_setSeriesGap(view3DFormat.getSeriesGap());
			}
			chart.easy_getCategoryXAxis().setCrossedBetweenCategories(betweenCategories);
		} else if (TypeSpecificFormat[0] instanceof LineChartGroup) {
			// Any series with a marker selects 71 instead of 70.
			boolean isSimple = true;
			for (int j = 0; j < chart.SeriesCount(); j++) {
				if (chart.easy_getSeriesAt(j).getMarkerType() != 0) {
					isSimple = false;
					break;
				}
			}
			if (isSimple) {
				chart.easy_setChartType(70);
			} else {
				chart.easy_setChartType(71);
			}

		} else if (TypeSpecificFormat[0] instanceof SurfaceChartGroup) {
			chart.easy_setChartType(72);
		} else if (TypeSpecificFormat[0] instanceof RadarChartGroup) {
			RadarChartGroup radarChartGroup = (RadarChartGroup) TypeSpecificFormat[0];
			if (TypeSpecificFormat[1] == null) {
				// Same save and restore as for area charts, but only for flat radar charts.
				boolean betweenCategories = chart.easy_getCategoryXAxis().IsCrossedBetweenCategories();
				if (radarChartGroup.isFilled()) {
					chart.easy_setChartType(82);
				} else {
					chart.easy_setChartType(83);
				}

				chart.easy_getCategoryXAxis().setCrossedBetweenCategories(betweenCategories);
			} else {
				View3DFormat view3DFormat = (View3DFormat) TypeSpecificFormat[1];
				if (radarChartGroup.isFilled()) {
					chart.easy_setChartType(80);
				} else {
					chart.easy_setChartType(81);
				}
				chart.easy_set3DElevation(view3DFormat.getElevation());
				chart.easy_set3DHeight(view3DFormat.getHeight());
				chart.easy_set3DPerspective(view3DFormat.getPerspective());
				chart.easy_set3DRotation(view3DFormat.getRotation());
				chart.easy_setUse3DPerspective(view3DFormat.isPerspective());
				chart.easy_setSeriesGap(view3DFormat.getSeriesGap());
			}
		}
		chart.easy_getCategoryXAxis().getAxisTitle().setAlignmentFormat(catAlignmentFormat);
		chart.easy_getValueYAxis().getAxisTitle().setAlignmentFormat(valAlignmentFormat);

	}

	/**
	 * Maps an offset to an index in 1.0-wide bands starting at 0.37. For example, 0.37 to under
	 * 1.37 gives -1 and 2.5 gives 1. Anything from 3.37 up gives 2, and anything below 0.37
	 * (including negatives) gives 65535. The bounds are float literals compared as doubles, so a
	 * value at a boundary is tested against the float's widened value, not exactly against 1.37.
	 */
	public static int toIndexFromOffset(double offset) {
		if (offset >= 0.37f && offset < 1.37f) {
			return -1;
		} else if (offset >= 1.37f && offset < 2.37f) {
			return 0;
		} else if (offset >= 2.37f && offset < 3.37f) {
			return 1;
		} else if (offset >= 3.37f) {
			return 2;
		} else {
			return 65535;
		}
	}

	/**
	 * This is the inverse of toIndexFromOffset for -1 to 2, returning the lower bound of each
	 * band. Any other index, including 65535, yields 0.37, which maps back to -1, not to the
	 * original index.
	 */
	public static float toOffsetFromIndex(int index) {
		float offset = 0f;
		switch (index) {
		case -1:
			offset = 0.37f;
			break;
		case 0:
			offset = 1.37f;
			break;
		case 1:
			offset = 2.37f;
			break;
		case 2:
			offset = 3.37f;
			break;
		default:
			offset = 0.37f;
		}

		return offset;
	}

	/**
	 * Several names collapse to one code, so parsing and then naming does not always return the
	 * input: "dot" becomes 2 and comes back as "sysDash". "solid" and every unknown name give 0. A
	 * null style throws NullPointerException.
	 */
	public static int parseDashStyle(String style) {
		if (style.equals("dot") || style.equals("sysDot")
				|| style.equals("sysDash")) {
			return 2;
		} else if (style.equals("lgDash") || style.equals("dash")) {
			return 1;
		} else if (style.equals("sysDashDot") || style.equals("dashDot")
				|| style.equals("lgDashDot")) {
			return 3;
		} else if (style.equals("sysDashDotDot") || style.equals("lgDashDotDot")) {
			return 4;
		}

		return 0;
	}

	/**
	 * Returns one fixed name per code from 0 to 4. Any other code gives an empty string.
	 */
	public static String getDashStyleName(int style) {
		String name = "";
		switch (style) {
		case 0:
			name = "solid";
			break;
		case 1:
			name = "lgDash";
			break;
		case 2:
			name = "sysDash";
			break;
		case 3:
			name = "lgDashDot";
			break;
		case 4:
			name = "lgDashDotDot";
			break;
		}

		return name;
	}

	/**
	 * Anything other than "none" or "dbl" counts as single underline, so unknown values read as 1.
	 * A null value throws NullPointerException.
	 */
	public static int parseUnderline(String uVal) {
		if (uVal.equals("none")) {
			return 0;
		} else if (uVal.equals("sng")) {
			return 1;
		} else if (uVal.equals("dbl")) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Codes other than 0 to 2 are written as "sng", matching the default in parseUnderline.
	 */
	public static String getUnderlineName(int uVal) {

		String name = "";
		switch (uVal) {
		case 0:
			name = "none";
			break;
		case 1:
			name = "sng";
			break;
		case 2:
			name = "dbl";
			break;
		default:
			name = "sng";
			break;
		}

		return name;
	}

}
