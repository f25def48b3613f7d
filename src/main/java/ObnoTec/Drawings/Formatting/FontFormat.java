/*
 * Stores character formatting for text: font name, style, size, colours, underline, strikethrough,
 * super/subscript, caps, character height, spacing and kerning. Each group has a paired *Set flag
 * that starts false and is raised by its setters; the IsAutomatic* methods report the inverse, so
 * a caller can tell inherited defaults from explicit choices. Colours are kept in Object fields
 * holding a java.awt.Color, a ThemeColor or null, and typed getters return null for the other
 * kind. Mutually exclusive options (single vs double strikethrough, superscript vs subscript,
 * small vs all caps) clear each other when one is switched on. Clone copies only the groups whose
 * flags are raised, by replaying the public setters.
 */
package ObnoTec.Drawings.Formatting;

import ObnoTec.Themes.ThemeColor;

import java.awt.Color;

public class FontFormat {

	private String fontName;
	/**
	 * Tracks whether the font was chosen explicitly; setFont, setHeadingsFont and setBodyFont all
	 * raise it, even when the name matches the default "BODY".
	 */
	private boolean fontSet;
	private boolean bold;
	private boolean italic;
	private boolean fontStyleSet;
	private float fontSize;
	private boolean fontSizeSet;
	
	/**
	 * Color, ThemeColor or null; null means automatic, as IsAutomaticForeground tests.
	 */
	private Object foreground;
	
	private String underlineStyle;
	
	public static final String UNDERLINE_NONE = "none";
	public static final String UNDERLINE_SINGLE_LINE = "sng";
	public static final String UNDERLINE_DOUBLE_LINE = "dbl";
	public static final String UNDERLINE_HEAVY_LINE = "heavy";
	public static final String UNDERLINE_DOTTED_LINE = "dotted";
	public static final String UNDERLINE_DOTTED_HEAVY_LINE = "dottedHeavy";
	public static final String UNDERLINE_DASH_LINE = "dash";
	public static final String UNDERLINE_DASH_HEAVY_LINE = "dashHeavy";
	public static final String UNDERLINE_DASH_LONG_LINE = "dashLong";
	public static final String UNDERLINE_DASH_LONG_HEAVY_LINE = "dashLongHeavy";
	public static final String UNDERLINE_DOT_DASH_LINE = "dotDash";
	public static final String UNDERLINE_DOT_DASH_HEAVY_LINE = "dotDashHeavy";
	public static final String UNDERLINE_DOT_DOT_DASH_LINE = "dotDotDash";
	public static final String UNDERLINE_DOT_DOT_DASH_HEAVY_LINE = "dotDotDashHeavy";
	public static final String UNDERLINE_WAVY_LINE = "wavy";
	public static final String UNDERLINE_WAVY_HEAVY_LINE = "wavyHeavy";
	public static final String UNDERLINE_WAVY_DOUBLE_LINE = "wavyDbl";
	
	/**
	 * Same three-way content as foreground; null means the underline colour is automatic.
	 */
	private Object underlineColor;
	private boolean underlineSet;
	
	private boolean strikethrough;
	private boolean strikethroughSet;
	
	private boolean doubleStrikethrough;
	
	private boolean superscript;
	private boolean subscript;
	/**
	 * Shared by superscript and subscript; only the one most recently switched on writes it.
	 */
	private int offset = 0;
	private boolean superscriptSubscriptSet;
	
	private boolean smallCaps;
	private boolean allCaps;
	private boolean capsSet;
	
	private boolean equalizeCharacterHeight;
	private boolean equalizeCharacterHeightSet;
	
	public static final String SPACING_TYPE_NORMAL = "normal";
	public static final String SPACING_TYPE_EXPANDED = "expanded";
	public static final String SPACING_TYPE_CONDENSED = "condensed";
	
	/**
	 * Signed amount: 0 means normal, a negative value condensed, a positive value expanded;
	 * getSpacingType and getSpacingBy derive both parts from it.
	 */
	private float characterSpacing = 0;
	private boolean characterSpacingSet;
	
	private float kerningForFonts;
	private boolean kerningForFontsSet;
	
	public FontFormat() {
		this.fontName = "BODY";
		this.bold = false;
		this.italic = false;
		this.fontSize = 10.0f;
		this.underlineStyle = UNDERLINE_NONE;
		this.strikethrough = false;
		this.doubleStrikethrough = false;
		this.superscript = false;
		this.subscript = false;
		this.smallCaps = false;
		this.allCaps = false;
		this.equalizeCharacterHeight = false;
		
		this.fontSet = false;
		this.fontStyleSet = false;
		this.fontSizeSet = false;
		this.underlineSet = false;
		this.strikethroughSet = false;
		this.superscriptSubscriptSet = false;
		this.capsSet = false;
		this.equalizeCharacterHeightSet = false;
		
		// Given a default of 12 although kerningForFontsSet stays false, so
		// IsAutomaticKerningForFonts is true until setKerningForFonts runs.
		this.kerningForFonts = 12.0f;
		
		this.characterSpacingSet = false;
		this.kerningForFontsSet = false;
	}

	public String getFont() {
		return this.fontName;
	}

	public void setFont(String fontName) {
		this.fontName = fontName;
		this.fontSet = true;
	}
	
	public boolean IsHeadingsFont() {
		// Exact, case-sensitive match with the value setHeadingsFont stores.
		return (this.fontName.equals("HEADINGS"));
	}
	
	public void setHeadingsFont() {
		this.fontName = "HEADINGS";
		this.fontSet = true;
	}

	public boolean IsBodyFont() {
		return (this.fontName.equals("BODY"));
	}
	
	public void setBodyFont() {
		this.fontName = "BODY";
		this.fontSet = true;
	}

	/**
	 * True only until one of the three font setters runs; the name itself is not checked.
	 */
	public boolean IsAutomaticFont() {
		return !this.fontSet;
	}
	
	public boolean IsBold() {
		return this.bold;
	}

	public void setBold(boolean isBold) {
		this.bold = isBold;
		this.fontStyleSet = true;
	}

	public boolean IsItalic() {
		return this.italic;
	}

	public void setItalic(boolean isItalic) {
		this.italic = isItalic;
		this.fontStyleSet = true;
	}

	public boolean IsAutomaticFontStyle() {
		return !this.fontStyleSet;
	}
	
	public float getFontSize() {
		return this.fontSize;
	}

	/**
	 * Out-of-range sizes are clamped rather than rejected: 0.5 becomes 1.0 and 5000 becomes 4000.
	 */
	public void setFontSize(float fontSize) {
		if (fontSize < 1.0f) {
			fontSize = 1.0f;
		}
		else if (fontSize > 4000.0f) {
			fontSize = 4000.0f;
		}
		
		this.fontSize = fontSize;
		this.fontSizeSet = true;
	}

	public boolean IsAutomaticFontSize() {
		return !this.fontSizeSet;
	}
	
	/**
	 * The int size is widened to float and still clamped by setFontSize; all four groups are
	 * marked as set.
	 */
	public void setFontSettings(String fontName, int fontSize, boolean isBold, boolean isItalic, Color foreground) {
		this.setFont(fontName);
		this.setFontSize(fontSize);
		this.setBold(isBold);
		this.setItalic(isItalic);
		this.setForeground(foreground);
	}
	
	public void setFontSettings(String fontName, int fontSize, boolean isBold, boolean isItalic, ThemeColor foreground) {
		this.setFont(fontName);
		this.setFontSize(fontSize);
		this.setBold(isBold);
		this.setItalic(isItalic);
		this.setForeground(foreground);
	}
	
	/**
	 * Returns null both when the foreground is automatic and when it holds a ThemeColor.
	 */
	public Color getForeground() {
		if (this.foreground instanceof Color) return (Color) this.foreground;
		else return null;
	}
	
	public void setForeground(Color foregroundColor) {
		this.foreground = foregroundColor;
	}
	
	public ThemeColor getForegroundThemeColor() {
		if (this.foreground instanceof ThemeColor) return (ThemeColor) this.foreground;
		else return null;
	}
	
	public void setForeground(ThemeColor foregroundThemeColor) {
		this.foreground = foregroundThemeColor;
	}
	
	public boolean IsAutomaticForeground() {
		if (this.foreground == null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Passing false does nothing; a foreground is only set back to explicit by one of the
	 * setForeground overloads.
	 */
	public void setAutomaticForeground(boolean isAutomaticForeground) {
		if (isAutomaticForeground) {
			this.foreground = null;
		}
	}

	public String getUnderlineStyle() {
		return this.underlineStyle;
	}

	public Color getUnderlineColor() {
		if (this.underlineColor instanceof Color) return (Color) this.underlineColor;
		else return null;
	}
	
	public ThemeColor getUnderlineThemeColor() {
		if (this.underlineColor instanceof ThemeColor) return (ThemeColor) this.underlineColor;
		else return null;
	}
	
	public boolean IsAutomaticUnderlineColor() {
		if (this.underlineColor == null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * With automatic colour the stored colour is cleared; otherwise an existing colour is kept,
	 * and only an automatic one is replaced by black.
	 */
	public void setUnderlineSettings(String underlineStyle, boolean isAutomaticUnderlineColor) {
		if (!underlineStyle.equals(UNDERLINE_NONE) && !underlineStyle.equals(UNDERLINE_SINGLE_LINE) && 
			!underlineStyle.equals(UNDERLINE_DOUBLE_LINE) && !underlineStyle.equals(UNDERLINE_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOTTED_LINE) && !underlineStyle.equals(UNDERLINE_DOTTED_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DASH_HEAVY_LINE) && 
			!underlineStyle.equals(UNDERLINE_DASH_LONG_LINE) && !underlineStyle.equals(UNDERLINE_DASH_LONG_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_WAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_HEAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_DOUBLE_LINE)) {
			
			throw new RuntimeException("Invalid underline style!");
		}
		
		this.underlineStyle = underlineStyle;
		if (isAutomaticUnderlineColor) {
			this.underlineColor = null;
		}
		else if (this.IsAutomaticUnderlineColor()) {
			this.underlineColor = Color.black;
		}
		this.underlineSet = true;
	}
	
	/**
	 * A null colour is accepted and leaves the underline colour automatic, since
	 * IsAutomaticUnderlineColor only checks for null.
	 */
	public void setUnderlineSettings(String underlineStyle, Color underlineColor) {
		if (!underlineStyle.equals(UNDERLINE_NONE) && !underlineStyle.equals(UNDERLINE_SINGLE_LINE) && 
			!underlineStyle.equals(UNDERLINE_DOUBLE_LINE) && !underlineStyle.equals(UNDERLINE_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOTTED_LINE) && !underlineStyle.equals(UNDERLINE_DOTTED_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DASH_HEAVY_LINE) && 
			!underlineStyle.equals(UNDERLINE_DASH_LONG_LINE) && !underlineStyle.equals(UNDERLINE_DASH_LONG_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_WAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_HEAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_DOUBLE_LINE)) {
			
			throw new RuntimeException("Invalid underline style!");
		}
		
		this.underlineStyle = underlineStyle;
		this.underlineColor = underlineColor;
		this.underlineSet = true;
	}
	
	/**
	 * Same validation and storage as the Color overload; the colour field switches to the
	 * ThemeColor kind.
	 */
	public void setUnderlineSettings(String underlineStyle, ThemeColor underlineThemeColor) {
		if (!underlineStyle.equals(UNDERLINE_NONE) && !underlineStyle.equals(UNDERLINE_SINGLE_LINE) && 
			!underlineStyle.equals(UNDERLINE_DOUBLE_LINE) && !underlineStyle.equals(UNDERLINE_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOTTED_LINE) && !underlineStyle.equals(UNDERLINE_DOTTED_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DASH_HEAVY_LINE) && 
			!underlineStyle.equals(UNDERLINE_DASH_LONG_LINE) && !underlineStyle.equals(UNDERLINE_DASH_LONG_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_LINE) && !underlineStyle.equals(UNDERLINE_DOT_DOT_DASH_HEAVY_LINE) &&
			!underlineStyle.equals(UNDERLINE_WAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_HEAVY_LINE) && !underlineStyle.equals(UNDERLINE_WAVY_DOUBLE_LINE)) {
			
			throw new RuntimeException("Invalid underline style!");
		}
		
		this.underlineStyle = underlineStyle;
		this.underlineColor = underlineThemeColor;
		this.underlineSet = true;
	}
	
	public boolean IsAutomaticUnderline() {
		return !this.underlineSet;
	}
	
	public boolean IsStrikethrough() {
		return this.strikethrough;
	}

	/**
	 * Switching on calls setDoubleStrikethrough(false), which does not call back because its
	 * argument is false, so the mutual calls stop after one step.
	 */
	public void setStrikethrough(boolean hasStrikethrough) {
		this.strikethrough = hasStrikethrough;
		if (hasStrikethrough) this.setDoubleStrikethrough(false);
		this.strikethroughSet = true;
	}

	public boolean IsAutomaticStrikethrough() {
		return !this.strikethroughSet;
	}
	
	public boolean IsDoubleStrikethrough() {
		return this.doubleStrikethrough;
	}

	/**
	 * Either setter raises the shared strikethroughSet flag, even when switching off.
	 */
	public void setDoubleStrikethrough(boolean hasDoubleStrikethrough) {
		this.doubleStrikethrough = hasDoubleStrikethrough;
		if (hasDoubleStrikethrough) this.setStrikethrough(false);
		this.strikethroughSet = true;
	}

	public boolean IsSuperscript() {
		return this.superscript;
	}

	/**
	 * Uses the default offset of 30.
	 */
	public void setSuperscript(boolean hasSuperscript) {
		this.setSuperscript(hasSuperscript, 30);
	}

	/**
	 * The offset is stored only when switching on; switching off leaves the last offset in place
	 * and does not touch subscript.
	 */
	public void setSuperscript(boolean hasSuperscript, int offset) {
		this.superscript = hasSuperscript;
		if (hasSuperscript) {
			this.setSubscript(false);
			this.offset = offset;
		}
		this.superscriptSubscriptSet = true;
	}
	
	public boolean IsSubscript() {
		return this.subscript;
	}

	public void setSubscript(boolean hasSubscript) {
		// Uses the default offset of -25.
		this.setSubscript(hasSubscript, -25);
	}

	/**
	 * Mirror of setSuperscript: switching on clears superscript and then overwrites the shared
	 * offset.
	 */
	public void setSubscript(boolean hasSubscript, int offset) {
		this.subscript = hasSubscript;
		if (hasSubscript) {
			this.setSuperscript(false);
			this.offset = offset;
		}
		this.superscriptSubscriptSet = true;
	}
	
	public int getOffset() {
		return this.offset;
	}

	public boolean IsAutomaticSuperscriptSubscript() {
		return !this.superscriptSubscriptSet;
	}
	
	public boolean IsSmallCaps() {
		return this.smallCaps;
	}

	/**
	 * Switching one caps option on turns the other off; switching off changes only this one.
	 */
	public void setSmallCaps(boolean hasSmallCaps) {
		this.smallCaps = hasSmallCaps;
		if (hasSmallCaps) this.setAllCaps(false);
		this.capsSet = true;
	}
	
	public boolean IsAllCaps() {
		return this.allCaps;
	}

	public void setAllCaps(boolean hasAllCaps) {
		this.allCaps = hasAllCaps;
		if (hasAllCaps) this.setSmallCaps(false);
		this.capsSet = true;
	}

	public boolean IsAutomaticCaps() {
		return !this.capsSet;
	}
	
	public boolean IsEqualizeCharacterHeight() {
		return this.equalizeCharacterHeight;
	}

	public void setEqualizeCharacterHeight(boolean equalizeCharacterHeight) {
		this.equalizeCharacterHeight = equalizeCharacterHeight;
		this.equalizeCharacterHeightSet = true;
	}

	public boolean IsAutomaticEqualizeCharacterHeight() {
		return !this.equalizeCharacterHeightSet;
	}
	
	public String getSpacingType() {
		// The type comes from the sign alone, so storing "expanded" by 0 reads back as normal.
		if (this.characterSpacing == 0) return SPACING_TYPE_NORMAL;
		else if (this.characterSpacing < 0) return SPACING_TYPE_CONDENSED; 
			 else return SPACING_TYPE_EXPANDED;
	}
	
	/**
	 * For example ("condensed", 2.5) stores -2.5, which then reads back as condensed and 2.5;
	 * "normal" ignores spacingBy and stores 0.
	 */
	public void setCharacterSpacing(String spacingType, float spacingBy) {
		if (!SPACING_TYPE_NORMAL.equals(spacingType) && !SPACING_TYPE_EXPANDED.equals(spacingType) && !SPACING_TYPE_CONDENSED.equals(spacingType)) {
			throw new RuntimeException("Invalid spacing type!");
		}
		
		if (SPACING_TYPE_NORMAL.equals(spacingType)) {
			this.characterSpacing = 0;
		}
		else {
			// Checked only for expanded and condensed; the bound applies to the magnitude before
			// the sign is applied.
			if (spacingBy < 0 || spacingBy > 1000) {
				throw new RuntimeException("Invalid spacing by points!");
			}
			
			if (SPACING_TYPE_CONDENSED.equals(spacingType)) {
				this.characterSpacing = -spacingBy;
			}
			else {
				this.characterSpacing = spacingBy;
			}
		}
		
		this.characterSpacingSet = true;
	}
	
	public float getSpacingBy() {
		// Drops the sign, so expanded 3 and condensed 3 both return 3.
		return Math.abs(this.characterSpacing);
	}
	
	public boolean IsAutomaticCharacterSpacing() {
		return !this.characterSpacingSet;
	}
	
	public float getKerningForFonts() {
		return this.kerningForFonts;
	}

	public void setKerningForFonts(float kerningForFonts) {
		// Rejects values outside 0 through 1000 by throwing, unlike setFontSize, which clamps.
		if (kerningForFonts < 0 || kerningForFonts > 1000) {
			throw new RuntimeException("Invalid points for kerning the fonts!");
		}
		
		this.kerningForFonts = kerningForFonts;
		this.kerningForFontsSet = true;
	}
	
	public boolean IsAutomaticKerningForFonts() {
		return !this.kerningForFontsSet;
	}
	
	/**
	 * Each group is copied only when explicitly set, so the copy reports the same IsAutomatic*
	 * results as the source.
	 */
	public FontFormat Clone() {
		FontFormat clonedFontFormat = new FontFormat();
		
		if (!this.IsAutomaticFont()) {
			clonedFontFormat.setFont(this.getFont());
		}
		if (!this.IsAutomaticFontStyle()) {
			clonedFontFormat.setBold(this.IsBold());
			clonedFontFormat.setItalic(this.IsItalic());
		}
		if (!this.IsAutomaticFontSize()) {
			clonedFontFormat.setFontSize(this.getFontSize());
		}
		if (!this.IsAutomaticForeground()) {
			// A non-automatic foreground holds either kind, so exactly one of these branches
			// copies it.
			if (this.getForeground() != null) {
				clonedFontFormat.setForeground(this.getForeground());
			}
			else if (this.getForegroundThemeColor() != null) {
				clonedFontFormat.setForeground(this.getForegroundThemeColor());
			}
		}
		if (!this.IsAutomaticUnderline()) {
			if (this.getUnderlineColor() != null) {
				clonedFontFormat.setUnderlineSettings(this.getUnderlineStyle(), this.getUnderlineColor());
			}
			else {
				// When the colour is not a Color this passes the ThemeColor, which may be null; a
				// null then leaves the copy's underline colour automatic, as in the source.
				clonedFontFormat.setUnderlineSettings(this.getUnderlineStyle(), this.getUnderlineThemeColor());
			}
		}
		if (!this.IsAutomaticStrikethrough()) {
			// Order is harmless: whichever flag is true survives, because switching the other one
			// off does not call back.
			clonedFontFormat.setStrikethrough(this.IsStrikethrough());
			clonedFontFormat.setDoubleStrikethrough(this.IsDoubleStrikethrough());
		}
		if (!this.IsAutomaticSuperscriptSubscript()) {
			// Passing the shared offset to both keeps it, since only the call that switches on
			// writes it; when both are off the copy keeps offset 0.
			clonedFontFormat.setSuperscript(this.IsSuperscript(), this.getOffset());
			clonedFontFormat.setSubscript(this.IsSubscript(), this.getOffset());
		}
		if (!this.IsAutomaticCaps()) {
			clonedFontFormat.setSmallCaps(this.IsSmallCaps());
			clonedFontFormat.setAllCaps(this.IsAllCaps());
		}
		if (!this.IsAutomaticEqualizeCharacterHeight()) {
			clonedFontFormat.setEqualizeCharacterHeight(this.IsEqualizeCharacterHeight());
		}
		if (!this.IsAutomaticCharacterSpacing()) {
			// Round-trips through the derived type and magnitude; an expanded 0 is copied as
			// normal, which stores the same 0.
			clonedFontFormat.setCharacterSpacing(this.getSpacingType(), this.getSpacingBy());
		}
		if (!this.IsAutomaticKerningForFonts()) {
			clonedFontFormat.setKerningForFonts(this.getKerningForFonts());
		}
		
		return clonedFontFormat;
	}
	
}
