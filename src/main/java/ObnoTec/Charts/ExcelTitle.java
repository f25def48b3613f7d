package ObnoTec.Charts;

import ObnoTec.Drawings.AlignDrawingObject;
import ObnoTec.ExcelStyle;

/**
 *  Represents the title of a chart or axis.
 * 
 */
public class ExcelTitle extends AlignDrawingObject {

	private java.lang.String text = "";

	/**
	 * Indicates the method getText() should make a conversion.
	 */
	private boolean pendingConversion = false;

	/**
	 * Creates and initializes a new ExcelTitle.
	 */
	public ExcelTitle() {
		// New titles default to a bold font, and Clone overwrites this with the copied font
		// format.
		this.getFontFormat().setBold(true);
	}

	/**
	 * Sets the text of the chart or axis title.
	 * @param text The text of the chart or axis title.
	 */
	public void setText(java.lang.String text) {
		this.text = text;
		// Setting text directly clears any pending conversion, so getText returns it unchanged.
		pendingConversion = false;
	}

	/**
	 * Returns the text of the chart or axis title.
	 * @return The text of the chart or axis title.
	 */
	public java.lang.String getText() {
		if (pendingConversion) {
			// While a conversion is pending, the text is parsed as rich text and only the first
			// parsed element's string is returned.
			return ObnoTec.Util.Conversion.HtmlTextParser.parseRichText(text, new ExcelStyle(), true, null, true).elementAt(0).toString();
		}
		return text;
	}

	/**
	 * Clones the ExcelTitle object.
	 * @return A clone of the ExcelTitle object.
	 */
	public ExcelTitle Clone() {
		ExcelTitle transferobj = new ExcelTitle();
		transferobj.setFillFormat(this.getFillFormat().Clone());
		transferobj.setLineColorFormat(this.getLineColorFormat().Clone());
		transferobj.setLineStyleFormat(this.getLineStyleFormat().Clone());
		transferobj.setShadowFormat(this.getShadowFormat().Clone());
		transferobj.setAlignmentFormat(this.getAlignmentFormat().Clone());
		transferobj.setFontFormat(this.getFontFormat().Clone());
		transferobj.set3DFormat(this.get3DFormat().Clone());
		// The text is copied through getText, so a pending conversion is resolved here and the
		// clone holds plain text with no pending flag.
		transferobj.setText(this.getText());
		return transferobj;
	}
}
