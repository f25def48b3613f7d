package ObnoTec.Drawings;

import ObnoTec.Util.Conversion.HtmlTextParser;

/**
 * Cell comment text with one font style applied to the whole text. The text is either plain or
 * HTML, and htmlUsed tracks which.
 */
public class ExcelComment extends DrawingObject2D {
	
	private String text = "";
	private boolean htmlUsed = false;		
	/**
	 * These defaults are Tahoma 8 point black. getHTMLText compares against Arial, size 10 and
	 * black, so the default font and size still produce a font tag.
	 */
	private String font = "Tahoma";
	private int fontSize = 8;
	private boolean bold = false;
	private boolean italic = false;
	private java.awt.Color foreground = java.awt.Color.black;
	
	/**
	 * setUnderlineStyle also accepts 33 and 34, which getHTMLText writes as the accounting
	 * underlines.
	 */
	private int underlineStyle = 0; // 0 -> none, 1 -> underline single, 2 -> underline double
	private boolean strikethrough = false;
	private boolean superscript = false;
	private boolean subscript = false;

	/**
	 * Creates a new comment.
	 */
	public ExcelComment() {
	}

	/**
	 * Creates a new comment.
	 * 
	 * @param text The text of the comment
	 */
	public ExcelComment(String text) {
		setText(text);
	}

	/**
	 * Creates a new comment.
	 * 
	 * @param text The text of the comment
	 * @param width Width of the comment
	 * @param height Height of the comment
	 */
	public ExcelComment(String text, int width, int height) {
		setText(text);
		setSize(width, height);
	}

	/**
	 * Creates a new comment.
	 * 
	 * @param text The text of the comment
	 * @param font The font of the comment's text
	 * @param fontSize The size of the comment's text
	 * @param bold The boldness of the comment's text
	 * @param italic If the comment is italic
	 * @param foreground The foreground of the comment's text
	 */
	public ExcelComment(String text, String font, int fontSize, boolean bold,
			boolean italic, java.awt.Color foreground) {
		setText(text);
		setFont(font);
		setFontSize(fontSize);
		setBold(bold);
		setItalic(italic);
		setForeground(foreground);
	}

	/**
	 * Gets the text of the comment.
	 *
	 * @return The text of the comment.
	 */
	public String getText() {
		// setText and setHTMLText never store null, so this guard only matters if a subclass
		// assigns null some other way.
		if (text == null)
			return text;
		// HTML text is reduced to its plain form by taking the first element of the parsed rich
		// text.
		if (htmlUsed) {						
			return HtmlTextParser.parseRichText(text, ObnoTec.Constants.Styles.STYLE_DEFAULT, true, null, true).elementAt(0).toString();
		}
		return text;		
	}

	/**
	 * Sets the text of the comment.
	 *
	 * @param text The text of the comment.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
		htmlUsed = false;
	}
	
	/**
	 * Gets the HTML text of the comment.
	 * 
	 *
	 * @return The HTML text of the comment.
	 */
	public String getHTMLText() {
		// HTML text is returned unchanged. Only plain text gets wrapped in tags built from the
		// style fields.
		if (this.IsHTMLUsed()) {
			return text;
		}
		
		try {
			String ti = "";
			String tf = "";
						
			// Attributes are added only where they differ from Arial, size 10 or black. If none
			// differ, the font tag is left out entirely.
			String ts = "<font";
			String fontName = getFont();
			if (!fontName.toLowerCase().equals("arial")) {
				ts += " face=\"" + getFont() + "\"";
			}
			int fontSize = getFontSize();
			// For example, size 12 adds size="12pt".
			if (fontSize!=10) {
				ts += " size=\"" + ObnoTec.Util.Conversion.HtmlTextParser.intToString(fontSize) + "pt\"";			}
			java.awt.Color color = getForeground();
			// This is a reference comparison, so an equal but separate black Color instance still
			// produces a color attribute.
			if (color!=java.awt.Color.black) {			
				ts += " color=rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
			}
			
			if (!ts.equals("<font")) {
				ti += ts + ">";
				// Closing tags are put at the front of tf so they come out in the reverse order of
				// the opening tags.
				tf = "</font>" + tf;
			}
						
			int underlineMode = getUnderlineStyle();
			if (underlineMode==1) {
				ti += "<u>";
				tf = "</u>" + tf;
			}
			
			if (underlineMode==2) {
				ti += "<underline double>";
				tf = "</underline double>" + tf;
			}
			
			if (underlineMode==33) {
				ti += "<underline single-accounting>";
				tf = "</underline single-accounting>" + tf;
			}
			
			if (underlineMode==34) {
				ti += "<underline double-accounting>";
				tf = "</underline double-accounting>" + tf;
			}									
			
			if (IsBold()) {
				ti += "<b>";
				tf = "</b>" + tf;
			}
			
			if (IsItalic()) {
				ti += "<i>";
				tf = "</i>" + tf;
			}
			
			if (IsStrikethrough()) {
				ti += "<s>";
				tf = "</s>" + tf;
			}
			
			// Subscript wins if both flags were ever true. The setters keep the two exclusive
			// anyway.
			if (IsSubscript()) {
				ti += "<sub>";
				tf = "</sub>" + tf;
			} else
			if (IsSuperscript()) {
				ti += "<sup>";
				tf = "</sup>" + tf;
			}
												
			return ti + escapeHtml(text) + tf;
		} catch (Exception err) {
			ObnoTec.Util.Errors.ErrorReporter.report(err);
			return text;
		}
	}

	/**
	 * Escapes the tags of the rich-text markup found in plain text, as the string readers do, so
	 * that parsing the HTML text gives the plain text back.
	 */
	static String escapeHtml(String s) {
		s = HtmlTextParser.replaceTags(HtmlTextParser.replaceTags(s, 0), 2);
		return s.replace("\u0003", "&lt;").replace("\u0004", "&gt;").replace("\u0005", "&amp;");
	}

	/**
	 * Sets the HTML text of the comment.
	 *
	 * @param htmlText HTML text of the comment.
	 */
	public void setHTMLText(String htmlText) {
		this.text = htmlText == null ? "" : htmlText;
		htmlUsed = true;
	}
	
	/**
	 * Checks if the comment's text is in HTML.
	 * 
	 * @return true if the comment's text is in HTML, false otherwise.
	 */
	public boolean IsHTMLUsed() {
		return htmlUsed;
	}
	
	/**
	 * Lets subclasses switch the flag without changing the stored text.
	 */
	protected void setHTMLUsed(boolean htmlUsed) {
		this.htmlUsed = htmlUsed;
	}

	/**
	 * Gets the comment's font.
	 *
	 * @return The comment's font.
	 */
	public String getFont() {
		return font;
	}

	/**
	 * Sets the comment's font.
	 *
	 * @param font The comment's font.
	 */
	public void setFont(String font) {
		this.font = font;
	}

	/**
	 * Gets the comment's font size.
	 *
	 * @return The comment's font size.
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Sets the comment's font size.
	 *
	 * @param fontSize The comment's font size.
	 */
	public void setFontSize(int fontSize) {
		// Size is clamped to the range 1 to 409, so 0 becomes 1 and 500 becomes 409.
		if (fontSize < 1)
			fontSize = 1;
		else if (fontSize > 409)
			fontSize = 409;

		this.fontSize = fontSize;
	}

	/**
	 * Gets the foreground color of the comment.
	 *
	 * @return The foreground color of the comment.
	 */
	public java.awt.Color getForeground() {
		return foreground;
	}

	/**
	 * Sets the foreground color of the comment.
	 *
	 * @param foreground The foreground color of the comment.
	 */
	public void setForeground(java.awt.Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * Verifies if the comment's text is bold.
	 *
	 * @return True if the comment's text is bold.
	 */
	public boolean IsBold() {
		return bold;
	}

	/**
	 * Sets whether the comment's text is bold.
	 *
	 * @param bold If the comment's text is bold.
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/**
	 * Checks if the comment's text is italic.
	 *
	 * @return If the text is italic.
	 */
	public boolean IsItalic() {
		return italic;
	}

	/**
	 * Sets whether the comment's text is italic.
	 *
	 * @param italic Specifies if the text is italic or not
	 */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	
	/**
	 * Retrieves the underline style of the comment's text
	 * @return the underline style of the comment's text
	 */
	public int getUnderlineStyle() {
		return underlineStyle;
	}

	/**
	 * Sets the underline style of the comment's text
	 * @param underlineStyle The underline style of the comment's text
	 */
	public void setUnderlineStyle(int underlineStyle) {
		// Only 0, 1, 2, 33 and 34 are accepted. Any other value throws and leaves the current
		// style unchanged.
		if ((underlineStyle<0) || (underlineStyle>2))
			if ((underlineStyle!=33) && (underlineStyle!=34)) 
				throw new RuntimeException("Invalid underline style!");
		this.underlineStyle = underlineStyle;
	}

	/**
	 * Gets the strikethrough attribute of the comment's text
	 * @return true, if the comment's text has strikethrough font attribute, false, otherwise
	 */
	public boolean IsStrikethrough() {
		return strikethrough;
	}

	/**
	 * Sets the strikethrough font attribute for the comment's text
	 * @param strikethrough Specifies if the comment's text has the strikethrough font attribute
	 */
	public void setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
	}

	/**
	 * Gets the superscript attribute of the comment's text
	 * @return true, if the comment's text has the superscript attribute, false, otherwise
	 */
	public boolean IsSuperscript() {
		return superscript;
	}

	/**
	 * Sets the superscript attribute of the comment's text
	 * @param superscript Specifies if the comment's text has superscript attribute
	 */
	public void setSuperscript(boolean superscript) {
		this.superscript = superscript;
		
		// Turning superscript on clears subscript, so at most one is set at a time.
		if (superscript) {
			this.setSubscript(false);
		}
	}

	/**
	 * Gets the subscript attribute of the comment's text
	 * @return true, if the comment's text has the subscript attribute, false, otherwise
	 */
	public boolean IsSubscript() {
		return subscript;
	}

	/**
	 * Sets the subscript attribute of the comment's text
	 * @param subscript Specifies if the comment's text has subscript attribute
	 */
	public void setSubscript(boolean subscript) {
		this.subscript = subscript;
		
		// Turning subscript on clears superscript. The mutual calls stop because false is passed.
		if (subscript) {
			this.setSuperscript(false);
		}
	}
	
	/**
	 * Clones an ExcelComment object.
	 *
	 * @return The clone of the ExcelComment object.
	 */
	public ExcelComment Clone() {
		ExcelComment comment = new ExcelComment();
		
		// For HTML comments the raw HTML is copied. Otherwise the plain text is copied.
		if (IsHTMLUsed()) {
			comment.setHTMLText(getHTMLText());
		} else {
			comment.setText(getText());
		}		
		comment.setHTMLUsed(IsHTMLUsed());
		
		// The double getters keep a relative size or offset whole; a pixel size copies the same.
		comment.setRelativeSize(getRelativeWidth(), getRelativeHeight());
		comment.setBold(IsBold());
		comment.setItalic(IsItalic());
		comment.setFont(getFont());
		comment.setFontSize(getFontSize());
		comment.setForeground(getForeground());
		// This re-validates the corner. An unset corner of -1, -1 may be rejected by
		// validatePosition.
		comment.setLeftUpperCorner(getLeftUpperCornerRow(), getLeftUpperCornerColumn());
		comment.setRelativeLeftUpperOffset(getRelativeHorizontalOffset(), getRelativeVerticalOffset());
		
		comment.setUnderlineStyle(getUnderlineStyle());
		comment.setStrikethrough(IsStrikethrough());
		// Subscript is set before superscript. Because setting either clears the other, both are
		// set only from the source, which has at most one of them true.
		comment.setSubscript(IsSubscript());
		comment.setSuperscript(IsSuperscript());
						
		return comment;
	}
}
