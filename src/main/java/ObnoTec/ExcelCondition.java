package ObnoTec;

import ObnoTec.Themes.ThemeColor;

import java.awt.Color;

/**
 * Represents a condition for the Excel conditional formatting.
 */

public class ExcelCondition {
	/**
	 * The condition type is kept within 1 to 2 and the operator within 0 to 8 by their setters;
	 * the no-argument constructor writes 1 to both directly, without that check.
	 */
	private int conditionType;
	private int operator;
	private String firstFormula;
	private String secondFormula;
	
	
	// font formatting
	private boolean fontFormatting = false;
	/**
	 * Each "Modified" flag records that a property was set explicitly. Clone copies only the
	 * properties whose flag is true, so a value written to a field without raising its flag is
	 * lost on cloning.
	 */
	private boolean boldItalicModified; 
	private boolean underlineModified;
	private boolean strikethroughModified; 
	private boolean fontColorModified; 
	/**
	 * Holds either a Color or a ThemeColor; the typed getters return null for the other kind, so
	 * at most one of them is non-null at a time.
	 */
	private Object foregroundColor;
	private boolean bold;
	private boolean italic;
	/**
	 * The underline style is either in 0 to 2 or equal to 33 or 34; setUnderlineStyle rejects any
	 * other value.
	 */
	private int underlineStyle; // 0-2 or 33-34
	private boolean strikethrough;
	
	// border formatting
	private boolean borderFormatting = false;
	private boolean leftBorderModified;
	private boolean rightBorderModified;
	private boolean topBorderModified;
	private boolean bottomBorderModified;
	
	//default value
	private int topBorderStyle = 0;
	private int bottomBorderStyle = 0;
	private int leftBorderStyle = 0;
	private int rightBorderStyle = 0;

	private Object topBorderColor, bottomBorderColor, leftBorderColor, rightBorderColor;
	
	// pattern formatting
	private boolean patternFormatting = false;
	private boolean backgroundModified;
	private Object background;
	
	/**
	 * Create new empty condition. Use this constructor to set the formatting properties.
	 */
	public ExcelCondition()
	{
		// These defaults bypass setConditionType, setOperator and the formula setters. An empty
		// formula string is the value those setters also accept without the leading "=" check.
		conditionType = 1;
		operator = 1;
		firstFormula = "";
		secondFormula = "";
		
		boldItalicModified = false;
		boldItalicModified = false;
		underlineModified = false;
		fontColorModified = false;
		
		bold = false;
		italic = false;
		underlineStyle = 0;
		strikethrough = false;
		
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		backgroundModified = false;
	}
	
	/**
	 * Create a new condition without any formatting properties specified.
	 * 
	 * @param operator the operator
	 * @param firstFormula the first formula
	 * @param secondFormula the second formula
	 */
	public ExcelCondition(int operator, String firstFormula, String secondFormula)
	{
		// The setters validate their input here, so an out-of-range operator or a formula without
		// a leading "=" throws before the object is complete. A null formula throws from the
		// length call.
		this.setConditionType(1);
		this.setOperator(operator);
		this.setFirstFormula(firstFormula);
		this.setSecondFormula(secondFormula);
		
		boldItalicModified = false;
		boldItalicModified = false;
		underlineModified = false;
		fontColorModified = false;
		
		bold = false;
		italic = false;
		underlineStyle = 0;
		strikethrough = false;
		
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		backgroundModified = false;
	}
	
	/**
	 * Create a new condition for the pattern formatting. 
	 * Only the background will be set.
	 * 
	 * @param operator the operator
	 * @param firstFormula the first formula
	 * @param secondFormula the second formula
	 * @param background the background color
	 */
	public ExcelCondition(int operator, String firstFormula, String secondFormula, Color background)
	{
		this.setConditionType(1);
		this.setOperator(operator);
		this.setFirstFormula(firstFormula);
		this.setSecondFormula(secondFormula);
		
		boldItalicModified = false;
		boldItalicModified = false;
		underlineModified = false;
		fontColorModified = false;
		
		bold = false;
		italic = false;
		underlineStyle = 0;
		strikethrough = false;
		
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		// setBackground raises backgroundModified again, so the false written on the line before
		// it does not survive.
		patternFormatting = true;
		backgroundModified = false;
		this.setBackground(background);
	}
	
	/**
	 * Create a new condition for the font formatting. 
	 * Only the foreground, bold and italic will be set. The background will not be set.
	 * 
	 * @param operator the operator
	 * @param firstFormula the first formula
	 * @param secondFormula the second formula
	 * @param bold the bold property
	 * @param italic the italic property
	 * @param foreground the foreground color
	 */
	public ExcelCondition(int operator, String firstFormula, String secondFormula,
			boolean bold, boolean italic, Color foreground)
	{
		this.setConditionType(1);
		this.setOperator(operator);
		this.setFirstFormula(firstFormula);
		this.setSecondFormula(secondFormula);
		
		// setForeground, setBold and setItalic below also raise this flag and their own modified
		// flags. Assigning false to those flags before the calls has no lasting effect.
		fontFormatting = true;
		boldItalicModified = false;
		boldItalicModified = false;
		underlineModified = false;
		fontColorModified = false;
		
		// A null foreground is stored and fontColorModified is still set, but both color getters
		// then return null, so Clone copies no font color.
		this.setForeground(foreground);
		this.setBold(bold);
		this.setItalic(italic);
		underlineStyle = 0;
		strikethrough = false;
		
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		backgroundModified = false;
	}
	
	/**
	 * Create a new condition for the font and pattern formatting. 
	 * Only the foreground, bold, italic and background will be set. The other properties will not be set.
	 * 
	 * @param operator the operator
	 * @param firstFormula the first formula
	 * @param secondFormula the second formula
	 * @param bold the bold property
	 * @param italic the italic property
	 * @param foreground the foreground color
	 * @param background the background color
	 */
	public ExcelCondition(int operator, String firstFormula, String secondFormula,
			boolean bold, boolean italic, Color foreground, Color background)
	{
		this.setConditionType(1);
		this.setOperator(operator);
		this.setFirstFormula(firstFormula);
		this.setSecondFormula(secondFormula);
		
		fontFormatting = true;
		boldItalicModified = false;
		boldItalicModified = false;
		underlineModified = false;
		fontColorModified = false;
		
		this.setForeground(foreground);
		this.setBold(bold);
		this.setItalic(italic);
		underlineStyle = 0;
		strikethrough = false;
		
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		// setBackground raises backgroundModified again, so the false written on the line before
		// it does not survive.
		patternFormatting = true;
		backgroundModified = false;
		this.setBackground(background);
	}
	
	/**
	 * Check if the font underline style has been modified.
	 * 
	 * @return if it is modified
	 */
	public boolean IsFontUnderlineModified()
	{
		return underlineModified;
	}
	
	/**
	 * Check if the font bold and italic attributes have been modified.
	 * 
	 * @return if it is modified
	 */
	public boolean IsFontBoldItalicModified() {
		return boldItalicModified;
	}
	
	/**
	 * Check if the font strikethrough property has been modified.
	 * 
	 * @return if it is modified
	 */
	public boolean IsFontStrikethroughModified()
	{
		return strikethroughModified;
	}

	/**
	 * Check if the font color has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsFontColorModified()
	{
		return fontColorModified;
	}
	
	/**
	 * Clear font settings.
	 */
	public void clearFontSettings()
	{
		// Only the flags are reset; the stored values stay. Clone and the IsXxxModified checks
		// therefore treat the font settings as absent, but the getters still return the old
		// values.
		underlineModified = false;
		boldItalicModified = false;
		strikethroughModified = false;
		fontColorModified = false;
		
		this.fontFormatting = false;
	}
	
	/**
	 * Check if the left border style of this cell has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsLeftBorderModified()
	{
		return leftBorderModified;
	}
	
	/**
	 * Check if the right border style of this cell has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsRightBorderModified()
	{
		return rightBorderModified;
	}
	
	/**
	 * Check if the top border style of this cell has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsTopBorderModified()
	{
		return topBorderModified;
	}

	/**
	 * Check if the bottom border style of this cell has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsBottomBorderModified()
	{
		return bottomBorderModified;
	}
	
	/**
	 * Clear border settings.
	 */
	public void clearBorderSettings()
	{
		// The styles and colors are kept; only the flags that say they were set are cleared.
		leftBorderModified = false;
		rightBorderModified = false;
		topBorderModified = false;
		bottomBorderModified = false;
		
		this.borderFormatting = false;
	}

	/**
	 * Check if the background property of this cell has been modified.
	 * 
	 * @return if it has been modified
	 */
	public boolean IsBackgroundModified()
	{
		return backgroundModified;
	}
	
	/**
	 * Clear background settings.
	 */
	public void clearBackgroundSettings()
	{
		// The background value itself is kept; only the flags are cleared.
		backgroundModified = false;
		
		this.patternFormatting = false;
	}
	
	/**
	 * Check if this condition contains font formatting properties.
	 * 
	 * @return has font formatting
	 */
	public boolean ContainsFontFormatting()
	{
		return fontFormatting;
	}
	
	/**
	 * Check if this condition contains pattern formatting properties (e.g. the background color).
	 * 
	 * @return has background formatting
	 */
	public boolean ContainsPatternFormatting()
	{
		return patternFormatting;
	}
	
	/**
	 * Check if this condition contains border formatting properties.
	 * 
	 * @return has border formatting
	 */
	public boolean ContainsBorderFormatting()
	{
		return borderFormatting;
	}
	
	// setters and getters
	
	/**
	 * Get the condition type. 
	 * 
	 * @return the condition type
	 */
	public int getConditionType() {
		return conditionType;
	}

	/**
	 * Set the condition type.
	 * 
	 * @param conditionType the condition type (1 or 2)
	 */
	public void setConditionType(int conditionType) {
		// Any value outside 1 to 2 throws and leaves the current type unchanged.
		if(conditionType >= 1 && conditionType <=2)
			this.conditionType = conditionType;
		else throw new RuntimeException("Invalid condition type!");
	}

	/**
	 * Get the operator.
	 * 
	 * @return the operator
	 */
	public int getOperator() 
	{
		return operator;
	}

	/**
	 * Set the operator.
	 * 
	 * @param operator the operator
	 * 
	 * @see IExcelConstants
	 */
	public void setOperator(int operator) {
		// Any value outside 0 to 8 throws and leaves the current operator unchanged.
		if(operator >= 0 && operator <=8)
			this.operator = operator;
		else throw new RuntimeException("Invalid operator!");
	}

	/**
	 * Get the first formula.
	 * 
	 * @return the first formula
	 */
	public String getFirstFormula() {
		return firstFormula;
	}

	/**
	 * Set the first formula.
	 * 
	 * @param firstFormula the first formula
	 */
	public void setFirstFormula(String firstFormula) {
		// An empty string is accepted as "no formula"; any non-empty text must begin with "=". For
		// example, "=A1>5" passes and "A1>5" throws. A null argument throws from the length call.
		if (firstFormula.length() > 0 && !firstFormula.startsWith("="))
		{
			throw new RuntimeException("Invalid formula! A formula must start with = sign.");
		}
		this.firstFormula = firstFormula;
	}

	/**
	 * Get the second formula.
	 * 
	 * @return the second formula
	 */
	public String getSecondFormula() {
		return secondFormula;
	}

	/**
	 * Set the second formula.
	 * 
	 * @param secondFormula the second formula
	 */
	public void setSecondFormula(String secondFormula) {
		// The same rule applies as for the first formula: empty, or starting with "=".
		if (secondFormula.length() > 0 && !secondFormula.startsWith("="))
		{
			throw new RuntimeException("Invalid formula! A formula must start with = sign.");
		}
		this.secondFormula = secondFormula;
	}

	/**
	 * Get the foreground color (If it was set with Color).
	 * 
	 * @return foreground color
	 */
	public Color getForeground()
	{
		if (foregroundColor instanceof Color)
			return (Color)foregroundColor;
		else
			return null;
	}
	
	/**
	 * Get the foreground theme color (If it was set with ThemeColor).
	 * 
	 * @return foreground theme color
	 */
	public ThemeColor getForegroundThemeColor()
	{
		if (foregroundColor instanceof ThemeColor)
			return (ThemeColor)foregroundColor;
		else
			return null;
	}
	
	/**
	 * Set the foreground color.
	 * 
	 * @param foregroundColor foreground color
	 */
	public void setForeground(Color foregroundColor) {
		// A Color replaces any stored ThemeColor, because both share the same field.
		this.foregroundColor = foregroundColor;
		fontColorModified = true;
		fontFormatting = true;
	}
	
	/**
	 * Set the foreground theme color.
	 * 
	 * @param foregroundColor foreground theme color
	 */
	public void setForeground(ThemeColor foregroundColor) {
		this.foregroundColor = foregroundColor;
		fontColorModified = true;
		fontFormatting = true;
	}

	/**
	 * Check if the font weight is bold.
	 * 
	 * @return if the font is bold
	 */
	public boolean IsBold() {
		return bold;
	}

	/**
	 * Set the font weight.
	 * 
	 * @param bold the bold property
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
		boldItalicModified = true;
		fontFormatting = true;
	}

	/**
	 * Check if the font style is italic.
	 * 
	 * @return if the font is italic
	 */
	public boolean IsItalic() {
		return italic;
	}

	/**
	 * Set the font style.
	 * 
	 * @param italic the italic property
	 */
	public void setItalic(boolean italic) {
		this.italic = italic;
		boldItalicModified = true;
		fontFormatting = true;
	}

	/**
	 * Check if the font has strikethrough.
	 * 
	 * @return strikethrough
	 */
	public boolean IsStrikethrough() {
		return strikethrough;
	}

	/**
	 * Set the font strikethrough.
	 * 
	 * @param strikethrough if the font has strikethrough
	 */
	public void setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
		strikethroughModified = true;
		fontFormatting = true;
	}

	/**
	 * Get the underline style.
	 * 
	 * @return the underline style. Possible return values: 0 to 2, 33 or 34
	 */
	public int getUnderlineStyle() {
		return underlineStyle;
	}

	/**
	 * Set the underline style.
	 * 
	 * @param underlineStyle the underline style
	 * 
	 * @see IExcelConstants
	 */
	public void setUnderlineStyle(int underlineStyle) {
		// && binds tighter than ||, so this accepts 0, 1, 2, 33 and 34. Every other value throws
		// and leaves both the style and the flags unchanged.
		if(underlineStyle >= 0 && underlineStyle <= 2 || underlineStyle == 33 || underlineStyle == 34)
		{
			this.underlineStyle = underlineStyle;
			underlineModified = true;
			fontFormatting = true;
		}
		else throw new RuntimeException("Invalid underline style!");
	}
	
	/**
	 * Set the border styles.
	 * 
	 * @param topBorderStyle top border style
	 * @param bottomBorderStyle bottom border style
	 * @param leftBorderStyle left border style
	 * @param rightBorderStyle right border style
	 * 
	 * @see IExcelConstants
	 */
	public void setBorderStyles(int topBorderStyle, int bottomBorderStyle, 
								int leftBorderStyle, int rightBorderStyle)
	{
		// All four styles are checked before any is written, so a single invalid style throws and
		// leaves every border unchanged.
		if(topBorderStyle < 0 || topBorderStyle > 13)
			throw new RuntimeException("Invalid style for the top border!");
		if(bottomBorderStyle < 0 || bottomBorderStyle > 13)
			throw new RuntimeException("Invalid style for the bottom border!");
		if(leftBorderStyle < 0 || leftBorderStyle > 13)
			throw new RuntimeException("Invalid style for the left border!");
		if(rightBorderStyle < 0 || rightBorderStyle > 13)
			throw new RuntimeException("Invalid style for the right border!");
		
		this.topBorderStyle = topBorderStyle;
		this.bottomBorderStyle = bottomBorderStyle;
		this.leftBorderStyle = leftBorderStyle;
		this.rightBorderStyle = rightBorderStyle;
		
		topBorderModified = true;
		bottomBorderModified = true;
		leftBorderModified = true;
		rightBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Get the top style border. 
	 * 
	 * @return the top style border.
	 */
	public int getTopStyle_Border() {
		return topBorderStyle;
	}

	/**
	 * Set the top style border
	 * 
	 * @param topStyle the top style
	 */
	public void setTopStyle_Border(int topStyle) {
		if(topStyle >= 0 && topStyle <= 13)
		{
			this.topBorderStyle = topStyle;
			topBorderModified = true;
			borderFormatting = true;
		}
		else throw new RuntimeException("Invalid border style!");
	}

	/**
	 * Get the bottom style border.
	 * 
	 * @return the bottom style border
	 */
	public int getBottomStyle_Border() {
		return bottomBorderStyle;
	}

	/**
	 * Set the bottom style border
	 * 
	 * @param bottomStyle the bottom style 
	 */
	public void setBottomStyle_Border(int bottomStyle) {
		if(bottomStyle >= 0 && bottomStyle <= 13)
		{
			this.bottomBorderStyle = bottomStyle;
			bottomBorderModified = true;
			borderFormatting = true;
		}
		else throw new RuntimeException("Invalid border style!");
	}

	/**
	 * Get the left style border.
	 * 
	 * @return the left style border
	 */
	public int getLeftStyle_Border() {
		return leftBorderStyle;
	}

	/**
	 * Set the left style border
	 * 
	 * @param leftStyle the left style
	 */
	public void setLeftStyle_Border(int leftStyle) {
		if(leftStyle >= 0 && leftStyle <= 13)
		{
			this.leftBorderStyle = leftStyle;
			leftBorderModified = true;
			borderFormatting = true;
		}
		else throw new RuntimeException("Invalid border style!");
	}

	/**
	 * Get the right style border.
	 * 
	 * @return the right style border
	 */
	public int getRightStyle_Border() {
		return rightBorderStyle;
	}

	/**
	 * Set the right style border
	 * 
	 * @param rightStyle the right style
	 */
	public void setRightStyle_Border(int rightStyle) {
		if(rightStyle >= 0 && rightStyle <= 13)
		{
			this.rightBorderStyle = rightStyle;
			rightBorderModified = true;
			borderFormatting = true;
		}
		else throw new RuntimeException("Invalid border style!");
	}
	
	/**
	 * Set border colors.
	 * 
	 * @param topColor top color
	 * @param bottomColor bottom color
	 * @param leftColor left color
	 * @param rightColor right color
	 */
	public void setBorderColors(Color topColor, Color bottomColor, Color leftColor, Color rightColor)
	{
		// All four sides are marked modified even when a color argument is null. Clone then copies
		// the style of each side but copies no color for a null side.
		this.topBorderColor = topColor;
		this.bottomBorderColor = bottomColor;
		this.leftBorderColor = leftColor;
		this.rightBorderColor = rightColor;
		
		topBorderModified = true;
		bottomBorderModified = true;
		leftBorderModified = true;
		rightBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Set border theme colors.
	 * 
	 * @param topColor top theme color
	 * @param bottomColor bottom theme color
	 * @param leftColor left theme color
	 * @param rightColor right theme color
	 */
	public void setBorderColors(ThemeColor topColor, ThemeColor bottomColor, ThemeColor leftColor, ThemeColor rightColor)
	{
		this.topBorderColor = topColor;
		this.bottomBorderColor = bottomColor;
		this.leftBorderColor = leftColor;
		this.rightBorderColor = rightColor;
		
		topBorderModified = true;
		bottomBorderModified = true;
		leftBorderModified = true;
		rightBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Get the top color border.
	 * 
	 * @return the top color
	 */
	public Color getTopColor_Border() {
		if (topBorderColor instanceof Color)
			return (Color)topBorderColor;
		else
			return null;
	}
	
	/**
	 * Get the theme top color border.
	 * 
	 * @return the top theme color
	 */
	public ThemeColor getTopThemeColor_Border() {
		if (topBorderColor instanceof ThemeColor)
			return (ThemeColor)topBorderColor;
		else
			return null;
	}


	/**
	 * Set the top color for the border.
	 * 
	 * @param topColor
	 */
	public void setTopColor_Border(Color topColor) {
		this.topBorderColor = topColor;
		topBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Set the theme top color for the border.
	 * 
	 * @param topColor
	 */
	public void setTopColor_Border(ThemeColor topColor) {
		this.topBorderColor = topColor;
		topBorderModified = true;
		borderFormatting = true;
	}

	/**
	 * Get the bottom color border.
	 * 
	 * @return the bottom color
	 */
	public Color getBottomColor_Border() {
		if (bottomBorderColor instanceof Color)
			return (Color)bottomBorderColor;
		else
			return null;
	}
	
	/**
	 * Get the theme bottom color border.
	 * 
	 * @return the theme bottom color
	 */
	public ThemeColor getBottomThemeColor_Border() {
		if (bottomBorderColor instanceof ThemeColor)
			return (ThemeColor)bottomBorderColor;
		else
			return null;
	}

	/**
	 * Set the bottom color for the border.
	 * 
	 * @param bottomColor 
	 */
	public void setBottomColor_Border(Color bottomColor) {
		this.bottomBorderColor = bottomColor;
		bottomBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Set the bottom theme color for the border.
	 * 
	 * @param bottomColor 
	 */
	public void setBottomColor_Border(ThemeColor bottomColor) {
		this.bottomBorderColor = bottomColor;
		bottomBorderModified = true;
		borderFormatting = true;
	}

	/**
	 * Get the left color border.
	 * 
	 * @return the left color
	 */
	public Color getLeftColor_Border() {
		if (leftBorderColor instanceof Color)
			return (Color)leftBorderColor;
		else
			return null;
	}
	
	/**
	 * Get the left theme color border.
	 * 
	 * @return the left theme color
	 */
	public ThemeColor getLeftThemeColor_Border() {
		if (leftBorderColor instanceof ThemeColor)
			return (ThemeColor)leftBorderColor;
		else
			return null;
	}

	/**
	 * Set the left color for the border.
	 * 
	 * @param leftColor
	 */
	public void setLeftColor_Border(Color leftColor) {
		this.leftBorderColor = leftColor;
		leftBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Set the left theme color for the border.
	 * 
	 * @param leftColor
	 */
	public void setLeftColor_Border(ThemeColor leftColor) {
		this.leftBorderColor = leftColor;
		leftBorderModified = true;
		borderFormatting = true;
	}

	/**
	 * Get the right color border.
	 * 
	 * @return the right color
	 */
	public Color getRightColor_Border() {
		if (rightBorderColor instanceof Color)
			return (Color)rightBorderColor;
		else
			return null;
	}
	
	/**
	 * Get the right theme color border.
	 * 
	 * @return the right theme color
	 */
	public ThemeColor getRightThemeColor_Border() {
		if (rightBorderColor instanceof ThemeColor)
			return (ThemeColor)rightBorderColor;
		else
			return null;
	}

	
	/**
	 * Set the right color for the border.
	 * 
	 * @param rightColor
	 */
	public void setRightColor_Border(Color rightColor) {
		this.rightBorderColor = rightColor;
		rightBorderModified = true;
		borderFormatting = true;
	}
	
	/**
	 * Set the right theme color for the border.
	 * 
	 * @param rightColor
	 */
	public void setRightColor_Border(ThemeColor rightColor) {
		this.rightBorderColor = rightColor;
		rightBorderModified = true;
		borderFormatting = true;
	}

	/**
	 * Get the background color
	 * 
	 * @return the background color
	 */
	public Color getBackground() 
	{
		if (background instanceof Color)
			return (Color)background;
		else
			return null;
	}
	
	/**
	 * Get the background theme color.
	 * 
	 * @return the background theme color
	 */
	public ThemeColor getBackgroundThemeColor()
	{
		if (background instanceof ThemeColor)
			return (ThemeColor)background;
		else
			return null;
	}

	/**
	 * Set the background color.
	 * 
	 * @param background the background color
	 */
	public void setBackground(Color background) 
	{
		this.background = background;
		backgroundModified = true;
		patternFormatting = true;
	}
	
	/**
	 * Set the background theme color.
	 * 
	 * @param background the  background theme color
	 */
	public void setBackground(ThemeColor background)
	{
		this.background = background;
		backgroundModified = true;
		patternFormatting = true;
	}
	
	// helper methods
	
	/**
	 * Clone this condition.
	 * 
	 * @return the cloned condition
	 */
	public ExcelCondition Clone()
	{
		// The copy is rebuilt through the public setters, so the values are validated again and
		// each modified flag is raised only for the groups that were set on this condition.
		ExcelCondition cloneCond = new ExcelCondition();
		cloneCond.setConditionType(this.getConditionType());
		cloneCond.setOperator(this.getOperator());
		cloneCond.setFirstFormula(this.getFirstFormula());
		cloneCond.setSecondFormula(this.getSecondFormula());
		
		// font formatting
		if(this.IsFontColorModified())
		{
			// A flag can be true while the stored color is null. In that case neither branch runs,
			// and the clone's font color flag stays false.
			if(this.getForeground() != null)
			{
				cloneCond.setForeground(this.getForeground());
			}
			else if(this.getForegroundThemeColor() != null)
			{
				cloneCond.setForeground(this.getForegroundThemeColor());
			}
			
		}
		// Bold and italic share a single flag, so both are copied together, including any that
		// still hold their default value of false.
		if(this.IsFontBoldItalicModified())
		{
			cloneCond.setBold(this.IsBold());
			cloneCond.setItalic(this.IsItalic());
		}
		if(this.IsFontUnderlineModified())
		{
			cloneCond.setUnderlineStyle(this.getUnderlineStyle());
		}
		if(this.IsFontStrikethroughModified())
		{
			cloneCond.setStrikethrough(this.IsStrikethrough());
		}
		
		//border formatting
		
		if(this.IsTopBorderModified()){
			// The style is always copied when a side is modified, even if only its color was set,
			// in which case the style copied is 0. That means the clone can report a side as
			// modified even when this condition never set its style.
			cloneCond.setTopStyle_Border(this.getTopStyle_Border());
			if(this.getTopColor_Border() != null)
			{
				cloneCond.setTopColor_Border(this.getTopColor_Border());
			}
			else if(this.getTopThemeColor_Border() != null)
			{
				cloneCond.setTopColor_Border(this.getTopThemeColor_Border());
			}
		}
		if(this.IsBottomBorderModified()){
			cloneCond.setBottomStyle_Border(this.getBottomStyle_Border());
			if(this.getBottomColor_Border() != null)
			{
				cloneCond.setBottomColor_Border(this.getBottomColor_Border());
			}
			else if(this.getBottomThemeColor_Border() != null)
			{
				cloneCond.setBottomColor_Border(this.getBottomThemeColor_Border());
			}
		}
		if(this.IsLeftBorderModified()){
			cloneCond.setLeftStyle_Border(this.getLeftStyle_Border());
			if(this.getLeftColor_Border() != null)
			{
				cloneCond.setLeftColor_Border(this.getLeftColor_Border());
			}
			else if(this.getLeftThemeColor_Border() != null)
			{
				cloneCond.setLeftColor_Border(this.getLeftThemeColor_Border());
			}
		}
		if(this.IsRightBorderModified()){
			cloneCond.setRightStyle_Border(this.getRightStyle_Border());
			if(this.getRightColor_Border() != null)
			{
				cloneCond.setRightColor_Border(this.getRightColor_Border());
			}
			else if(this.getRightThemeColor_Border() != null)
			{
				cloneCond.setRightColor_Border(this.getRightThemeColor_Border());
			}
		}
		
		// patterns colors
		if(this.IsBackgroundModified())
		{
			if(this.getBackground() != null)
			{
				cloneCond.setBackground(this.getBackground());
			}
			else if(this.getBackgroundThemeColor() != null)
			{
				cloneCond.setBackground(this.getBackgroundThemeColor());
			}
		}
		
		return cloneCond;
	}

}
