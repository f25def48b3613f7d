package ObnoTec.Charts;

import ObnoTec.Drawings.AlignDrawingObject;

/**
 * Represents the Object that specify whether to display the labels of the data points.
 */

public class ExcelDataLabels extends AlignDrawingObject{

       /**
     * Specifies whether to display the series name.
     */
    private boolean showSeriesName = false;

    /**
     * Specifies whether to display the category name.
     */
    private boolean showCategoryName = false;

    /**
     * Specifies whether to display the numeric value of the data label.
     */
    private boolean showValue = false;

    /**
     * Specifies whether to display the percentage value for a data label.
     */
    private boolean showPercentage = false;

    /**
     * Specifies whether to display the bubble size for a data label.
     */
    private boolean showBubbleSize = false;

    /**
     * Specifies whether to display the leader lines for a data label.
     */
    private boolean showLeaderLines = false;

    /**
     * Specifies the position of the data label.
     */
    private String labelPosition = "auto";

    /**
     * Specifies whether to display the legend key next to the data label.
     */
    private boolean showLegendKeyNextToLabel = false;

    /**
     * Specifies the separator for the data label.
     */
    private String separator;

    /**
     * Specifies the format for the data label.
     */
    private String numberFormat = "General";

    /**
     * By default the number format follows the linked source rather than numberFormat.
     */
    private boolean numberFormatLinked = true;



	/**
	 * Data labels start with no fill and no border line, so only the text is drawn until these are
	 * changed.
	 */
	public ExcelDataLabels() {
		super();
        getFillFormat().setNoFill(true);
        getLineColorFormat().setNoLine(true);
	}

    /**
     * Returns the visibility of the series name for a dataLabel.
     * @return
     */

    public boolean ShowSeriesName()
    {
        return showSeriesName;
    }

    /**
     * Specifies the visibility of the series name for the dataLabel.
     * @param showSeriesName
     */
    public void setShowSeriesName(boolean showSeriesName)
    {
        this.showSeriesName = showSeriesName;
    }

    /**
     * Returns the visibility of the category name for a dataLabel.
     * @return
     */
    public boolean ShowCategoryName()
    {
        return showCategoryName;
    }

    /**
     * Specifies the visibility of the category name for the dataLabel.
     * @param showCategoryName
     */
    public void setShowCategoryName(boolean showCategoryName)
    {
        this.showCategoryName = showCategoryName;
    }

    /**
     * Returns the visibility of the numeric value for a dataLabel.
     * @return
     */

    public boolean ShowValue()
    {
        return showValue;
    }

    /**
     * Specifies the visibility of the numeric value for the dataLabel.
     * @param showValue
     */
    public void setShowValue(boolean showValue)
    {
        this.showValue = showValue;
    }

    /**
     * Returns the visibility of the percentage value for a dataLabel.
     * @return
     */

    public boolean ShowPercentage()
    {
        return showPercentage;
    }

    /**
     * Specifies the visibility of the percentage value for the dataLabel.
     * @param showPercentage
     */
    public void setShowPercentage(boolean showPercentage)
    {
        this.showPercentage = showPercentage;
    }

    /**
     * Returns the visibility of the bubble size for a dataLabel.
     * @return
     */
    public boolean ShowBubbleSize()
    {
        return showBubbleSize;
    }

    /**
     * Specifies the visibility of the bubble size for the dataLabel
     * @param showBubbleSize
     */
    public void setShowBubbleSize(boolean showBubbleSize)
    {
        this.showBubbleSize = showBubbleSize;
    }

    /**
     * Returns the visibility of the leader lines value for a dataLabel.
     * @return
     */

    public boolean ShowLeaderLines()
    {
        return showLeaderLines;
    }

    /**
     * Specifies the visibility of the leader lines value for the dataLabel
     * @param showLeaderLines
     */
    public void setShowLeaderLines(boolean showLeaderLines)
    {
        this.showLeaderLines = showLeaderLines;
    }

    /**
     * Returns the labelPosition for the dataLabel.
     * @return
     */
    public String getLabelPosition()
    {
        return labelPosition;
    }

    /**
     * Specifies the labelPosition for the dataLabel.
     * @param labelPosition one of "auto", "bestFit", "outEnd", "inBase", "inEnd", "ctr", "b", "t", "l", "r"
     */
    public void setLabelPosition(String labelPosition)
    {
        // Only these ten position names are accepted; the check is case-sensitive and anything
        // else throws. A null argument throws a NullPointerException.
        if (labelPosition.equals("auto") || labelPosition.equals("bestFit") ||
            labelPosition.equals("outEnd") || labelPosition.equals("inBase") ||
            labelPosition.equals("inEnd") || labelPosition.equals("ctr") ||
            labelPosition.equals("b") || labelPosition.equals("t") ||
            labelPosition.equals("l") || labelPosition.equals("r"))
        {
            this.labelPosition = labelPosition;
        }
        else
        {
            throw new RuntimeException("Invalid data label position!");
        }
    }

    /**
     * Returns the visibility of the legend key next to the dataLabel.
     * @return
     */

    public boolean getShowLegendKeyNextToLabel()
    {
        return showLegendKeyNextToLabel;
    }

    /**
     * Specifies the visibility of the legend key next to the dataLabel.
     * @param showLegendKeyNextToLabel
     */
    public void setShowLegendKeyNextToLabel(boolean showLegendKeyNextToLabel)
    {
        this.showLegendKeyNextToLabel = showLegendKeyNextToLabel;
    }

    /**
     * Returns the separator used for the dataLabel.
     * @return
     */

    public String getSeparator()
    {
        return separator;
    }

    /**
     * Specifies the separator used for the dataLabel.
     * @param separator
     */
    public void setSeparator(String separator)
    {
        // The separator has no default and no validation, so it stays null until set.
        this.separator = separator;
    }

    /**
     * Returns the numberFormat for the dataLabel.
     * @return
     */
    public String getNumberFormat()
    {
        return numberFormat;
    }

    /**
     * Specifies the numberFormat for the dataLabel.
     * @param numberFormat
     */
    public void setNumberFormat(String numberFormat)
    {
        // Any string is stored without checking; the default is "General".
        this.numberFormat = numberFormat;
    }

    /**
     * Specifies how the number format works for the dataLabel.
     * @param numberFormatLinked
     */
    public void setNumberFormatLinked(boolean numberFormatLinked)
    {
        // When linked, the label number format is meant to follow the source data rather than the
        // value set here.
        this.numberFormatLinked = numberFormatLinked;
    }
    /**
     * Returns how the number format works for the dataLabel.
     * @return
     */
    public boolean IsNumberFormatLinked()
    {
        return numberFormatLinked;
    }

    /**
     * Every format is cloned and every label setting copied, so the clone shares nothing with
     * this object.
     */
    public ExcelDataLabels Clone()
    {
        ExcelDataLabels excelDataLabels = new ExcelDataLabels();
        excelDataLabels.setLineStyleFormat(this.getLineStyleFormat().Clone());
        excelDataLabels.setLineColorFormat(this.getLineColorFormat().Clone());
        excelDataLabels.setFillFormat(this.getFillFormat().Clone());
        excelDataLabels.setShadowFormat(this.getShadowFormat().Clone());
        excelDataLabels.set3DFormat(this.get3DFormat().Clone());
        excelDataLabels.setFontFormat(this.getFontFormat().Clone());
        excelDataLabels.setAlignmentFormat(this.getAlignmentFormat().Clone());
        excelDataLabels.setShowSeriesName(this.ShowSeriesName());
        excelDataLabels.setShowCategoryName(this.ShowCategoryName());
        excelDataLabels.setShowValue(this.ShowValue());
        excelDataLabels.setShowPercentage(this.ShowPercentage());
        excelDataLabels.setShowBubbleSize(this.ShowBubbleSize());
        excelDataLabels.setShowLeaderLines(this.ShowLeaderLines());
        excelDataLabels.setLabelPosition(this.getLabelPosition());
        excelDataLabels.setShowLegendKeyNextToLabel(this.getShowLegendKeyNextToLabel());
        excelDataLabels.setSeparator(this.getSeparator());
        excelDataLabels.setNumberFormat(this.getNumberFormat());
        excelDataLabels.setNumberFormatLinked(this.IsNumberFormatLinked());
        return excelDataLabels;
    }



}
