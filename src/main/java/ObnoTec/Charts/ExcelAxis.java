/*
 * Holds the settings of one chart axis: visibility, title, tick marks and labels, number format,
 * scale bounds and units, crossing point, ordering and label spacing. Line and font properties are
 * not stored here. They are forwarded to the line-color, line-style, font and alignment format
 * objects of the base class, and ChartBiffWriter converts between integer codes and dash names,
 * underline names or width offsets. Each scale value setter also clears its automatic flag, so to
 * keep a value while staying automatic, the flag setter must run after it, as Clone does.
 */
package ObnoTec.Charts;

import ObnoTec.Drawings.AlignDrawingObject;
import ObnoTec.chart.ChartBiffWriter;

import java.awt.Color;

public class ExcelAxis extends AlignDrawingObject
{
	private boolean visible;
	private ExcelTitle axisTitle;
	/**
	 * Tick mark codes are kept within 0 to 3 by their setters; the major type starts at 2 and the
	 * minor at 0.
	 */
	private int majorTickMarkType;
	private int minorTickMarkType;
	/**
	 * Kept within 0 to 3 by setTickMarkLabel and starts at 3.
	 */
	private int tickMarkLabel;
	private String numberFormat;
	private boolean numberFormatLinked;

	/**
	 * Each automatic flag pairs with the value after it; the value is kept even while the flag is
	 * true.
	 */
	private boolean automaticMinimumValue;
	private double minimumValue;
	private boolean automaticMaximumValue;
	private double maximumValue;

	private boolean automaticMajorUnit;
	private double majorUnit;
	private boolean automaticMinorUnit;
	private double minorUnit;
	private boolean automaticCategoryAxisCrossesValue;
	private double crossValue;

	private boolean logarithmicScale;
	private boolean reverseOrder;
	private boolean maximumCross;

	/**
	 * Both frequencies start at 1 and their setters accept any int without a check.
	 */
	private int labelFrequency;
	private int tickMarksFrequency;

	private boolean crossedBetweenCategories;
	
	/**
	 * Sets visible directly rather than through setVisible, so the inherited line formats are left
	 * as the base class created them.
	 */
	public ExcelAxis()
	{
		axisTitle = new ExcelTitle();
		visible = true;
		majorTickMarkType = 2;
		minorTickMarkType = 0;
		tickMarkLabel = 3;
		numberFormat = "General";
		numberFormatLinked = true;

		automaticMinimumValue = true;
		minimumValue = 0;
		automaticMaximumValue = true;
		maximumValue = 0;

		automaticMajorUnit = true;
		majorUnit = 0;
		automaticMinorUnit = true;
		minorUnit = 0;
		automaticCategoryAxisCrossesValue = true;
		crossValue = 0;

		logarithmicScale = false;
		reverseOrder = false;
		maximumCross = false;

		labelFrequency = 1;
		tickMarksFrequency = 1;

		crossedBetweenCategories = true;
	}

	/**
	 * Writes into whichever title object is current, so after setAxisTitle the text goes to the
	 * replacement title.
	 */
	public void setLabel(String label)
	{
		axisTitle.setText(label);
	}

	public String getLabel()
	{
		return getAxisTitle().getText();
	}

	public void setAxisTitle(ExcelTitle axisTitle)
	{
		this.axisTitle = axisTitle;
	}

	public ExcelTitle getAxisTitle()
	{
		return axisTitle;
	}

	/**
	 * Hiding forces no-line and a zero width. Showing only switches a no-line setting back to
	 * automatic and leaves the width unchanged, so a weight must be set again through
	 * setLineWeight.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
		if (! visible)
		{
			getLineColorFormat().setNoLine(true);
			getLineStyleFormat().setWidth(0);
		}
		else
		{
			if (getLineColorFormat().IsNoLine())
			{
				getLineColorFormat().setAutomatic(true);
			}
		}
	}

	public boolean IsVisible()
	{
		return visible;
	}

	/**
	 * Code 5 stands for no line. A pattern line reports its stored pattern, and any other line has
	 * its dash name mapped to a code by parseDashStyle.
	 */
	public int getLineStyle()
	{
		if (getLineColorFormat().IsNoLine())
		{
			return 5;
		}
		if (getLineColorFormat().IsPatternLine())
		{
			return getLineColorFormat().getLinePattern();
		}
		return ChartBiffWriter.parseDashStyle(getLineStyleFormat().getDashType());
	}

	/**
	 * Accepts codes 0 to 8. Codes 6 to 8 become pattern lines that keep the current color, with
	 * the dash reset to solid. Any other code is looked up as a dash name. An empty name turns the
	 * line off, so getLineStyle then reports 5. A non-empty name first switches a hidden line back
	 * to automatic.
	 */
	public void setLineStyle(int lineStyle)
	{
		if ((lineStyle < 0) || (lineStyle > 8))
		{
			throw new RuntimeException("Invalid line style!");
		}

		switch (lineStyle)
		{
			// pattern line styles
			case 6:
			case 7:
			case 8:
				getLineColorFormat().setPatternLine(lineStyle, getLineColorFormat().getLineColor());
				getLineStyleFormat().setDashType("solid");
				break;
			default:
			{
				String dashType = ChartBiffWriter.getDashStyleName(lineStyle);
				if (dashType.length() == 0)
				{
					getLineColorFormat().setNoLine(true);
				}
				else
				{
					if (getLineColorFormat().IsNoLine())
					{
						getLineColorFormat().setAutomatic(true);
					}
					getLineStyleFormat().setDashType(dashType);
				}
			}
		}
	}

	/**
	 * Converts the stored width back to a weight index, the inverse of the conversion done in
	 * setLineWeight.
	 */
	public int getLineWeight()
	{
		return ChartBiffWriter.toIndexFromOffset(getLineStyleFormat().getWidth());
	}

	/**
	 * Valid weights are -1 to 2 plus the single value 65535. For example, 3 or -2 throws, while
	 * 65535 passes and is converted to a width offset like the others.
	 */
	public void setLineWeight(int lineWeight)
	{
		if (((lineWeight < -1) || (lineWeight > 2)) && (lineWeight != 65535))
		{
			throw new RuntimeException("Invalid line weight!");
		}
		getLineStyleFormat().setWidth(ChartBiffWriter.toOffsetFromIndex(lineWeight));
	}

	public Color getLineColor()
	{
		return getLineColorFormat().getLineColor();
	}

	public void setLineColor(Color lineColor)
	{
		getLineColorFormat().setLineColor(lineColor);
	}

	public int getMajorTickMarkType()
	{
		return majorTickMarkType;
	}

	public void setMajorTickMarkType(int majorTickMarkType)
	{
		if ((majorTickMarkType < 0) || (majorTickMarkType > 3))
		{
			throw new RuntimeException("Invalid tick mark type!");
		}
		this.majorTickMarkType = majorTickMarkType;
	}

	public int getMinorTickMarkType()
	{
		return minorTickMarkType;
	}

	public void setMinorTickMarkType(int minorTickMarkType)
	{
		if ((minorTickMarkType < 0) || (minorTickMarkType > 3))
		{
			throw new RuntimeException("Invalid tick mark type!");
		}
		this.minorTickMarkType = minorTickMarkType;
	}

	public int getTickMarkLabel()
	{
		return tickMarkLabel;
	}

	public void setTickMarkLabel(int tickMarkLabel)
	{
		if ((tickMarkLabel < 0) || (tickMarkLabel > 3))
		{
			throw new RuntimeException("Invalid tick mark label option!");
		}
		this.tickMarkLabel = tickMarkLabel;
	}

	public java.awt.Color getForeground()
	{
		return getFontFormat().getForeground();
	}

	public void setForeground(java.awt.Color foreground)
	{
		getFontFormat().setForeground(foreground);
	}

	public boolean IsStrikethrough()
	{
		return getFontFormat().IsStrikethrough();
	}

	public void setStrikethrough(boolean strikethrough)
	{
		getFontFormat().setStrikethrough(strikethrough);
	}

	public boolean IsSuperscript()
	{
		return getFontFormat().IsSuperscript();
	}

	public void setSuperscript(boolean superscript)
	{
		getFontFormat().setSuperscript(superscript);
	}

	public boolean IsSubscript()
	{
		return getFontFormat().IsSubscript();
	}

	public void setSubscript(boolean subscript)
	{
		getFontFormat().setSubscript(subscript);
	}

	public int getUnderlineStyle()
	{
		return ChartBiffWriter.parseUnderline(getFontFormat().getUnderlineStyle());
	}

	/**
	 * Codes 0 to 2 are mapped to underline names; getUnderlineStyle maps the stored name back with
	 * parseUnderline.
	 */
	public void setUnderlineStyle(int underlineStyle)
	{
		if ((underlineStyle < 0) || (underlineStyle > 2))
		{
			throw new RuntimeException("Invalid underline style!");
		}
		getFontFormat().setUnderlineSettings(ChartBiffWriter.getUnderlineName(underlineStyle), true);
	}

	/**
	 * The cast drops any fractional part of the stored size, so 10.5 would be returned as 10.
	 */
	public int getFontSize()
	{
		return (int)getFontFormat().getFontSize();
	}

	public void setFontSize(int fontSize)
	{
		getFontFormat().setFontSize(fontSize);
	}

	public String getFont()
	{
		return getFontFormat().getFont();
	}

	public void setFont(String font)
	{
		getFontFormat().setFont(font);
	}

	public boolean IsBold()
	{
		return getFontFormat().IsBold();
	}

	public void setBold(boolean bold)
	{
		getFontFormat().setBold(bold);
	}

	public boolean IsItalic()
	{
		return getFontFormat().IsItalic();
	}

	public void setItalic(boolean italic)
	{
		getFontFormat().setItalic(italic);
	}

	public void setFontSettings(String font, int fontSize, boolean bold, boolean italic, java.awt.Color foreground)
	{
		getFontFormat().setFontSettings(font, fontSize, bold, italic, foreground);
	}

	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public void setNumberFormatLinked(boolean numberFormatLinked)
	{
		this.numberFormatLinked = numberFormatLinked;
	}

	public boolean IsNumberFormatLinked()
	{
		return numberFormatLinked;
	}

	/**
	 * The sign is flipped against the stored text angle: a stored angle of 45 is returned as -45,
	 * and setRotationDegrees negates again.
	 */
	public int getRotationDegrees()
	{
		return -getAlignmentFormat().getTextAngle();
	}

	/**
	 * When the alignment has an empty vertical alignment, nothing is changed and the rotation is
	 * silently ignored.
	 */
	public void setRotationDegrees(int degrees)
	{
		String verticalAlignment = getAlignmentFormat().getVerticalAlignment();
		if (verticalAlignment.length() != 0)
		{
			getAlignmentFormat().setTextDirectionHorizontal(verticalAlignment, -degrees);
		}	
	}

	public double getMinimumValue()
	{
		return minimumValue;
	}

	/**
	 * Setting an explicit bound also turns automatic off, so getMinimumValue is only honored as
	 * fixed after this call.
	 */
	public void setMinimumValue(double minimumValue)
	{
		this.minimumValue = minimumValue;
		setAutomaticMinimumValue(false);
	}

	public boolean IsAutomaticMinimumValue()
	{
		return automaticMinimumValue;
	}

	public void setAutomaticMinimumValue(boolean automaticMinimumValue)
	{
		this.automaticMinimumValue = automaticMinimumValue;
	}

	public double getMaximumValue()
	{
		return maximumValue;
	}

	/**
	 * Like setMinimumValue, this fixes the value by clearing the automatic maximum flag.
	 */
	public void setMaximumValue(double maximumValue)
	{
		this.maximumValue = maximumValue;
		setAutomaticMaximumValue(false);
	}

	public boolean IsAutomaticMaximumValue()
	{
		return automaticMaximumValue;
	}

	public void setAutomaticMaximumValue(boolean automaticMaximumValue)
	{
		this.automaticMaximumValue = automaticMaximumValue;
	}

	public double getMajorUnit()
	{
		return majorUnit;
	}

	/**
	 * Fixing a unit clears its automatic flag, as the bound setters do; setMinorUnit works the
	 * same way.
	 */
	public void setMajorUnit(double majorUnit)
	{
		this.majorUnit = majorUnit;
		setAutomaticMajorUnit(false);
	}

	public boolean IsAutomaticMajorUnit()
	{
		return automaticMajorUnit;
	}

	public void setAutomaticMajorUnit(boolean automaticMajorUnit)
	{
		this.automaticMajorUnit = automaticMajorUnit;
	}

	public double getMinorUnit()
	{
		return minorUnit;
	}

	public void setMinorUnit(double minorUnit)
	{
		this.minorUnit = minorUnit;
		setAutomaticMinorUnit(false);
	}

	public boolean IsAutomaticMinorUnit()
	{
		return automaticMinorUnit;
	}

	public void setAutomaticMinorUnit(boolean automaticMinorUnit)
	{
		this.automaticMinorUnit = automaticMinorUnit;
	}

	public double getCrossValue()
	{
		return crossValue;
	}

	/**
	 * Fixing the crossing point clears automaticCategoryAxisCrossesValue.
	 */
	public void setCrossValue(double crossValue)
	{
		this.crossValue = crossValue;
		setAutomaticCategoryAxisCrossesValue(false);
	}

	public boolean IsAutomaticCategoryAxisCrossesValue()
	{
		return automaticCategoryAxisCrossesValue;
	}

	public void setAutomaticCategoryAxisCrossesValue(boolean automaticCategoryAxisCrossesValue)
	{
		this.automaticCategoryAxisCrossesValue = automaticCategoryAxisCrossesValue;
	}

	public boolean IsLogarithmicScale()
	{
		return logarithmicScale;
	}

	public void setLogarithmicScale(boolean logarithmicScale)
	{
		this.logarithmicScale = logarithmicScale;
	}

	public boolean IsReverseOrder()
	{
		return reverseOrder;
	}

	public void setReverseOrder(boolean reverseOrder)
	{
		this.reverseOrder = reverseOrder;
	}

	public boolean IsMaximumCross()
	{
		return maximumCross;
	}

	public void setMaximumCross(boolean maximumCross)
	{
		this.maximumCross = maximumCross;
	}

	public int getLabelFrequency()
	{
		return labelFrequency;
	}

	public void setLabelFrequency(int labelFrequency)
	{
		this.labelFrequency = labelFrequency;
	}

	public int getTickMarksFrequency()
	{
		return tickMarksFrequency;
	}

	public void setTickMarksFrequency(int tickMarksFrequency)
	{
		this.tickMarksFrequency = tickMarksFrequency;
	}

	public boolean IsCrossedBetweenCategories()
	{
		return crossedBetweenCategories;
	}

	public void setCrossedBetweenCategories(boolean crossedBetweenCategories)
	{
		this.crossedBetweenCategories = crossedBetweenCategories;
	}

	/**
	 * Each value setter runs before its automatic flag setter, because the value setters clear the
	 * flag and only this order restores the copied flag. Format objects and the title are
	 * deep-copied through their own Clone methods, while the number format string is shared.
	 */
	public ExcelAxis Clone()
	{
		ExcelAxis ea = new ExcelAxis();
		// setVisible may alter the new axis's line formats, but the cloned line formats assigned
		// next replace them, so the copy ends up with this axis's line state.
		ea.setVisible(IsVisible());
		ea.setAxisTitle(getAxisTitle().Clone());
		ea.setLineStyleFormat(getLineStyleFormat().Clone());
		ea.setLineColorFormat(getLineColorFormat().Clone());
		ea.setFillFormat(getFillFormat().Clone());
		ea.setFontFormat(getFontFormat().Clone());
		ea.setShadowFormat(getShadowFormat().Clone());
		ea.setAlignmentFormat(getAlignmentFormat().Clone());
		ea.setMajorTickMarkType(getMajorTickMarkType());
		ea.setMinorTickMarkType(getMinorTickMarkType());
		ea.setTickMarkLabel(getTickMarkLabel());
		ea.setNumberFormat(getNumberFormat());
		ea.setNumberFormatLinked(IsNumberFormatLinked());
		ea.setMinimumValue(getMinimumValue());
		ea.setAutomaticMinimumValue(IsAutomaticMinimumValue());
		ea.setMaximumValue(getMaximumValue());
		ea.setAutomaticMaximumValue(IsAutomaticMaximumValue());
		ea.setMajorUnit(getMajorUnit());
		ea.setAutomaticMajorUnit(IsAutomaticMajorUnit());
		ea.setMinorUnit(getMinorUnit());
		ea.setAutomaticMinorUnit(IsAutomaticMinorUnit());
		ea.setCrossValue(getCrossValue());
		ea.setAutomaticCategoryAxisCrossesValue(IsAutomaticCategoryAxisCrossesValue());
		ea.setLogarithmicScale(IsLogarithmicScale());
		ea.setReverseOrder(IsReverseOrder());
		ea.setMaximumCross(IsMaximumCross());
		ea.setLabelFrequency(getLabelFrequency());
		ea.setTickMarksFrequency(getTickMarksFrequency());
		ea.setCrossedBetweenCategories(IsCrossedBetweenCategories());
		// Relative size and offset are copied last, as width and height and then horizontal and
		// vertical offset.
		ea.setRelativeSize(getRelativeWidth(), getRelativeHeight());
		ea.setRelativeLeftUpperOffset(getRelativeHorizontalOffset(), getRelativeVerticalOffset());
		return ea;
	}	
}
