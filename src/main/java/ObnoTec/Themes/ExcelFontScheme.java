package ObnoTec.Themes;

/**
 * Holds a theme font set as a heading and body font family name pair.
 */
public class ExcelFontScheme {

	private String name;
	private String headingFont;
	private String bodyFont;

	/**
	 * Needed for custom themes (always requires theme font set update)
	 */
	public ExcelFontScheme() {
		this.name = "Custom 1";
		// InitAs replaces the name just assigned, so the object ends up named "Office".
		this.InitAs("Office");
	}

	/**
	 * Custom themes font scheme
	 * 
	 * @param scheme name of the theme font set
	 */
	public ExcelFontScheme(String scheme) {
		//trigger font scheme init
		this.InitAs(scheme);
	}

	/**
	 * Custom themes initial configuration procedure
	 * 
	 * @param scheme name of the theme font set
	 */
	public void InitAs(String scheme) {
		//set fonts depending on each scheme
		this.setName(scheme);
		// Exact, case sensitive match. A null scheme throws NullPointerException here, after
		// setName has already stored null. The accepted names include four Office variants that
		// the color scheme does not accept.
		if (scheme.equals("Office")) {
			this.setHeadingFont("Cambria");
			this.setBodyFont("Calibri");
		} else if (scheme.equals("Office 2")) {
			this.setHeadingFont("Calibri");
			this.setBodyFont("Cambria");
		} else if (scheme.equals("Office Classic")) {
			this.setHeadingFont("Arial");
			this.setBodyFont("Times New Roman");
		} else if (scheme.equals("Office Classic 2")) {
			this.setHeadingFont("Arial");
			this.setBodyFont("Arial");
		} else if (scheme.equals("Apex")) {
			this.setHeadingFont("Lucida Sans");
			this.setBodyFont("Book Antiqua");
		} else if (scheme.equals("Aspect")) {
			this.setHeadingFont("Verdana");
			this.setBodyFont("Verdana");
		} else if (scheme.equals("Civic")) {
			this.setHeadingFont("Georgia");
			this.setBodyFont("Georgia");
		} else if (scheme.equals("Concourse")) {
			this.setHeadingFont("Lucida Sans Unicode");
			this.setBodyFont("Lucida Sans Unicode");
		} else if (scheme.equals("Equity")) {
			this.setHeadingFont("Franklin Gothic Book");
			this.setBodyFont("Perpetua");
		} else if (scheme.equals("Flow")) {
			this.setHeadingFont("Calibri");
			this.setBodyFont("Constantia");
		} else if (scheme.equals("Foundry")) {
			this.setHeadingFont("Rockwell");
			this.setBodyFont("Rockwell");
		} else if (scheme.equals("Median")) {
			this.setHeadingFont("Tw Cen MT");
			this.setBodyFont("Tw Cen MT");
		} else if (scheme.equals("Metro")) {
			this.setHeadingFont("Consolas");
			this.setBodyFont("Corbel");
		} else if (scheme.equals("Module")) {
			this.setHeadingFont("Corbel");
			this.setBodyFont("Corbel");
		} else if (scheme.equals("Opulent")) {
			this.setHeadingFont("Trebuchet MS");
			this.setBodyFont("Trebuchet MS");
		} else if (scheme.equals("Oriel")) {
			this.setHeadingFont("Century Schoolbook");
			this.setBodyFont("Century Schoolbook");
		} else if (scheme.equals("Origin")) {
			this.setHeadingFont("Bookman Old Style");
			this.setBodyFont("Gill Sans MT");
		} else if (scheme.equals("Paper")) {
			this.setHeadingFont("Constantia");
			this.setBodyFont("Constantia");
		} else if (scheme.equals("Solstice")) {
			this.setHeadingFont("Gill Sans MT");
			this.setBodyFont("Gill Sans MT");
		} else if (scheme.equals("Technic")) {
			this.setHeadingFont("Franklin Gothic Book");
			this.setBodyFont("Arial");
		} else if (scheme.equals("Trek")) {
			this.setHeadingFont("Franklin Gothic Medium");
			this.setBodyFont("Franklin Gothic Book");
		} else if (scheme.equals("Urban")) {
			this.setHeadingFont("Trebuchet MS");
			this.setBodyFont("Georgia");
		} else if (scheme.equals("Verve")) {
			this.setHeadingFont("Century Gothic");
			this.setBodyFont("Century Gothic");
		} else {
			// Unknown names throw, but setName already ran, so a reused object keeps the rejected
			// name along with its previous fonts.
			throw new RuntimeException("Invalid theme fonts scheme!");
		}
	}

	/**
	 * Getter for the name of the current fonts Excel theme
	 * 
	 * @return the name of the theme font set
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for the name of the current font Excel theme
	 * 
	 * @param name the name of the theme font set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter for the heading font set
	 * 
	 * @return the name of the theme font set
	 */
	public String getHeadingFont() {
		return headingFont;
	}

	/**
	 * Setter for the heading font set
	 * 
	 * @param headingFont the name of the theme font set
	 */
	public void setHeadingFont(String headingFont) {
		// Stored as given, with no check that the font exists on the system.
		this.headingFont = headingFont;
	}

	/**
	 * Getter for the body font set
	 * 
	 * @return the name of the theme font set
	 */
	public String getBodyFont() {
		return bodyFont;
	}

	/**
	 * Setter for the body font set
	 * 
	 * @param bodyFont the name of the theme font set
	 */
	public void setBodyFont(String bodyFont) {
		this.bodyFont = bodyFont;
	}
}
