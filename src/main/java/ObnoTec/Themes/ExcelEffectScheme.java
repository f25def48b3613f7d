package ObnoTec.Themes;

/**
 * Keeps only the name of an effect set; no effect values are stored here.
 */
public class ExcelEffectScheme {

	private String name;

	/**
	 * Needed for custom themes (always requires theme effects set update)
	 */
	public ExcelEffectScheme() {
		this.InitAs("Office");
	}

	/**
	 * Custom themes effects scheme
	 * 
	 * @param scheme name of the theme effects list
	 */
	public ExcelEffectScheme(String scheme) {
		//trigger effect scheme init
		this.InitAs(scheme);
	}

	/**
	 * Custom themes effect list initial configuration procedure; unknown names fall back to "Office"
	 * 
	 * @param scheme name of the theme effects list
	 */
	public void InitAs(String scheme) {
		// This list matches the color scheme names, apart from Grayscale. Any other name,
		// including Grayscale, becomes "Office" instead of throwing. A null scheme throws
		// NullPointerException.
		if (scheme.equals("Office") ||
				scheme.equals("Apex") ||
				scheme.equals("Aspect") ||
				scheme.equals("Civic") ||
				scheme.equals("Concourse") ||
				scheme.equals("Equity") ||
				scheme.equals("Flow") ||
				scheme.equals("Foundry") ||
				scheme.equals("Median") ||
				scheme.equals("Metro") ||
				scheme.equals("Module") ||
				scheme.equals("Opulent") ||
				scheme.equals("Oriel") ||
				scheme.equals("Origin") ||
				scheme.equals("Paper") ||
				scheme.equals("Solstice") ||
				scheme.equals("Technic") ||
				scheme.equals("Trek") ||
				scheme.equals("Urban") ||
				scheme.equals("Verve")) this.setName(scheme);
		else this.setName("Office");
	}

	/**
	 * Getter for the name of the current effects Excel theme
	 * 
	 * @return the name of the theme effects set
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for the name of the current effects Excel theme
	 * 
	 * @param name the name of the theme effects set
	 */
	private void setName(String name) {
		// Private, so the name can only change through InitAs and always holds one of the listed
		// names.
		this.name = name;
	}
}
