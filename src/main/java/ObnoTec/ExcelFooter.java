package ObnoTec;

import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Util.Conversion.ByteConversion;

/**
 * This class represents a footer in a worksheet of an Excel Workbook.
 * 
 */
public class ExcelFooter {

	private String footerString;
	private String position;

	public ExcelFooter() {
		footerString = "";
		position = "C";
	}

	/**
	 * Creates a new footer.
	 * 
	 * @param footerString
	 *            the string containing the value
	 * @param position
	 *            the position (C,L,R)
	 */
	public ExcelFooter(String footerString, String position) {
		// The value is inserted into the empty string made by this(), so no earlier font-size code
		// can change it.
		this();
		this.InsertValue(footerString);
		this.setPosition(position);
	}

	/**
	 * Creates a new footer.
	 * 
	 * @param value
	 *            the string containing the value
	 * @param position
	 *            the position
	 * @param fontName
	 *            the name of the font
	 * @param fontSize
	 *            the size of the font
	 * @param isBold
	 *            whether the text is bold
	 * @param isItalic
	 *            whether the text is italic
	 * 
	 */
	public ExcelFooter(String value, String position, String fontName,
			int fontSize, boolean isBold, boolean isItalic) {
		// The formatting codes are appended before the value so that they apply to the text that
		// follows them.
		this();
		this.InsertFont(fontName);
		this.InsertFontSize(fontSize);
		if (isBold)
			this.InsertBold();
		if (isItalic)
			this.InsertItalic();
		this.InsertValue(value);
		this.setPosition(position);
	}

	/**
	 * Returns the footer string
	 */
	public String getFooterString() {
		return footerString;
	}

	/**
	 * Sets the footer string.
	 */
	public void setFooterString(String footerString) {
		this.footerString = footerString;
	}

	/**
	 * Returns the footer position. Possible values are L, C, R.
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * Sets the footer position. Possible values are L, C, R.
	 */
	public void setPosition(String position) {
		if (position.equals("C")
				|| position.equals("L")
				|| position.equals("R"))
			this.position = position;
		else
			throw new RuntimeException("Invalid position!");
	}

	/**
	 * Inserts the value associated with the footer.
	 */
	public void InsertValue(String value) {
		String code = footerString;
		// This looks at the text after the last "&" to see whether the string ends with a
		// font-size code such as "&12".
		if (code.indexOf("&") != -1) {
			code = code.substring(code.lastIndexOf("&") + 1);
			// The tail must be 1-3 characters and unsigned to count as a size. InsertFontSize
			// never writes more than 409, so a size code has at most three digits.
			if (code.length() >= 1 && code.length() <= 3
					&& !code.startsWith("-") && !code.startsWith("+")) {
				try {
					if (ByteConversion.IsInteger(code)) {
						Integer.parseInt(code);
						// a leading digit would be read as part of the preceding font size code
						try {
							// For example, "&12" followed by "3rd" would read as "&123rd", so a
							// space is added to give "&12 3rd". An empty value makes substring
							// throw. The exception is caught and the empty value is appended
							// unchanged.
							if (ByteConversion.IsInteger(value.substring(0, 1))) {
								Integer.parseInt(value.substring(0, 1));
								value = " " + value;
							}
						} catch (Exception exc) {
						}
					}
				} catch (Exception exc) {
				}
			}
		}
		// Each literal "&" is doubled so that it is not read as the start of a formatting code.
		// For example, "A&B" is stored as "A&&B".
		this.footerString += StringTokenizer.replaceNoRegex(value, "&", "&&");
	}

	/**
	 * Inserts the name of the font associated with the footer at the cursor
	 * location.
	 */
	public void InsertFont(String fontName) {
		// The font name is placed inside quotes after "&". A quote inside the name is not escaped.
		footerString += "&\"" + fontName + '"';
	}

	/**
	 * Inserts the text size associated with the footer at the cursor location.
	 */
	public void InsertFontSize(int fontSize) {
		// The size is clamped rather than rejected. For example, 0 is written as "&1" and 500 as
		// "&409".
		if (fontSize < 1)
			fontSize = 1;
		else if (fontSize > 409)
			fontSize = 409;
		footerString += "&" + fontSize;
	}

	/**
	 * Inserts a single underline for text in the footer at the cursor location.
	 */
	public void InsertSingleUnderline() {
		footerString += "&U";
	}

	/**
	 * Removes the single underline from the footer at the cursor location.
	 */
	public void RemoveSingleUnderline() {
		// This appends the same code as InsertSingleUnderline. Whether a code turns the style on
		// or off depends only on its order in the string.
		footerString += "&U";
	}

	/**
	 * Inserts a double underline for text in the footer at the cursor location.
	 */
	public void InsertDoubleUnderline() {
		footerString += "&E";
	}

	/**
	 * Removes the double underline from the footer at the cursor location.
	 */
	public void RemoveDoubleUnderline() {
		footerString += "&E";
	}

	/**
	 * Inserts strikethrough font for text in the footer at the cursor location.
	 */
	public void InsertStrikethrough() {
		footerString += "&S";
	}

	/**
	 * Removes strikethrough font from the footer at the cursor location.
	 */
	public void RemoveStrikethrough() {
		footerString += "&S";
	}

	/**
	 * Inserts superscript font for text in the footer at the cursor location.
	 */
	public void InsertSuperscript() {
		footerString += "&X";
	}

	/**
	 * Removes superscript font from the footer at the cursor location.
	 */
	public void RemoveSuperscript() {
		footerString += "&X";
	}

	/**
	 * Inserts subscript font for text in the footer at the cursor location.
	 */
	public void InsertSubscript() {
		footerString += "&Y";
	}

	/**
	 * Removes subscript font from the footer at the cursor location.
	 */
	public void RemoveSubscript() {
		footerString += "&Y";
	}

	/**
	 * Inserts bold font for text in the footer at the cursor location.
	 */
	public void InsertBold() {
		footerString += "&B";
	}

	/**
	 * Removes bold font from the footer at the cursor location.
	 */
	public void RemoveBold() {
		footerString += "&B";
	}

	/**
	 * Inserts italic font for text in the footer at the cursor location.
	 */
	public void InsertItalic() {
		footerString += "&I";
	}

	/**
	 * Removes italic font from the footer at the cursor location.
	 */
	public void RemoveItalic() {
		footerString += "&I";
	}

	/**
	 * Inserts the page number at the cursor location within the footer.
	 */
	public void InsertPage() {
		footerString += "&P";
	}

	/**
	 * Inserts the total number of pages at the cursor location within the
	 * footer.
	 */
	public void InsertPages() {
		footerString += "&N";
	}

	/**
	 * Inserts the current date in the cursor location within the footer.
	 */
	public void InsertDate() {
		footerString += "&D";
	}

	/**
	 * Inserts the current time in the cursor location within the footer.
	 */
	public void InsertTime() {
		footerString += "&T";
	}

	/**
	 * Inserts the file name in the cursor location within the footer.
	 */
	public void InsertFile() {
		footerString += "&F";
	}

	/**
	 * Inserts the name of the sheet in the cursor location within the footer.
	 */
	public void InsertTab() {
		footerString += "&A";
	}

	/**
	 * Inserts an enter in the cursor location within the footer.
	 */
	public void InsertEnter() {
		// A raw newline is appended, not an "&" code, so InsertValue's font-size check never sees
		// it.
		footerString += '\n';
	}

	/**
	 * Clears footer string.
	 */
	public void Reset() {
		// Only the string is cleared. The position stays as it was.
		footerString = "";
	}

	/**
	 * Returns a copy of this object
	 */
	public ExcelFooter Clone() {
		// The position goes back through setPosition, so it is validated again. The string is
		// copied without any escaping.
		ExcelFooter cloneFooter = new ExcelFooter();
		cloneFooter.setFooterString(getFooterString());
		cloneFooter.setPosition(getPosition());
		return cloneFooter;
	}

}
