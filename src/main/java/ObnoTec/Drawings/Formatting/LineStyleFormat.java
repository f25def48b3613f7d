package ObnoTec.Drawings.Formatting;

/**
 * This class represents the style format of a shape.<br>
 * ExcelDrawing exShape =  wrk.getShape(0);
 * exShape.getFormat().getLineStyleFormat().setWidth(5);
 *
 */
public class LineStyleFormat {

	/**
	 * The line width from the line style.
	 */
	private float width = 0;
	
	/**
	 * The second line from the line style that can have the following values:
	 * <ul>
	 * <li>COMPOUND_TYPE_NONE</li>
	 * <li>COMPOUND_TYPE_SIMPLE</li>
	 * <li>COMPOUND_TYPE_DOUBLE</li>
	 * <li>COMPOUND_TYPE_THICK_THIN</li>
	 * <li>COMPOUND_TYPE_THIN_THICK</li>
	 * <li>COMPOUND_TYPE_TRIPLE</li>
	 * </ul>
	 */
	private String compoundType = "none";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to none.
	 */
	public static final String COMPOUND_TYPE_NONE = "none";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to simple.
	 */
	public static final String COMPOUND_TYPE_SIMPLE = "sng";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to double.
	 */
	public static final String COMPOUND_TYPE_DOUBLE = "dbl";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to thick and thin.
	 */
	public static final String COMPOUND_TYPE_THICK_THIN = "thickThin";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to thin and thick.
	 */
	public static final String COMPOUND_TYPE_THIN_THICK = "thinThick";
	
	/**
	 * Use this constant together with "setCompoundType" method to set the compound style of the line to triple.
	 */
	public static final String COMPOUND_TYPE_TRIPLE = "tri";
	
	/**
	 * The dash style of the line. The dash style of the line can have one of the following values:
	 * <ul>
	 * <li>DASH_TYPE_SOLID</li> 							
	 * <li>DASH_TYPE_ROUND_DOT</li>				
	 * <li>DASH_TYPE_SQUARE_DOT</li>			
	 * <li>DASH_TYPE_DASH</li>				
	 * <li>DASH_TYPE_DASH_DOT</li>			
	 * <li>DASH_TYPE_LONG_DASH</li>			
	 * <li>DASH_TYPE_LONG_DASH_DOT</li>		
	 * <li>DASH_TYPE_LONG_DASH_DOT_DOT</li>	
	 * </ul>
	 */
	private String dashType = "solid";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to solid.
	 */
	public static final String DASH_TYPE_SOLID = "solid";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to round dot.
	 */
	public static final String DASH_TYPE_ROUND_DOT = "sysDot";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to square dot.
	 */
	public static final String DASH_TYPE_SQUARE_DOT = "sysDash";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to dash.
	 */
	public static final String DASH_TYPE_DASH = "dash";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to dash dot.
	 */
	public static final String DASH_TYPE_DASH_DOT = "dashDot";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to long dash.
	 */
	public static final String DASH_TYPE_LONG_DASH = "lgDash";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to long dash dot.
	 */
	public static final String DASH_TYPE_LONG_DASH_DOT = "lgDashDot";
	
	/**
	 * Use this constant together with "setDashType" method to set the dash type of the line to long dash dot dot.
	 */
	public static final String DASH_TYPE_LONG_DASH_DOT_DOT = "lgDashDotDot";
	
	/**
	 * The cap style of the line. The cap style of the line can have one of the following values:
	 * <ul>
	 * <li>CAP_TYPE_SQUARE</li>			
	 * <li>CAP_TYPE_ROUND</li>	
	 * <li>CAP_TYPE_FLAT</li>	
	 * </ul>
	 */
	private String capType = "flat";
	
	/**
	 * Use this constant together with "setCapType" method to set the cap type of the line to square.
	 */
	public static final String CAP_TYPE_SQUARE = "sq";
	
	/**
	 * Use this constant together with "setCapType" method to set the cap type of the line to round.
	 */
	public static final String CAP_TYPE_ROUND = "rnd";
	
	/**
	 * Use this constant together with "setCapType" method to set the cap type of the line to flat.
	 */
	public static final String CAP_TYPE_FLAT = "flat";
	
	/**
	 * The join style of the line. The join style of the line can have one of the following values:
	 * <ul>
	 * <li>JOIN_TYPE_ROUND</li>			
	 * <li>JOIN_TYPE_BEVEL</li>	
	 * <li>JOIN_TYPE_MITER</li>	
	 * </ul>
	 */
	private String joinType = "round";
	
	/**
	 * Use this constant together with "setJoinType" method to set the join type of the line to round.
	 */
	public static final String JOIN_TYPE_ROUND = "round";
	
	/**
	 * Use this constant together with "setJoinType" method to set the join type of the line to bevel.
	 */
	public static final String JOIN_TYPE_BEVEL = "bevel";
	
	/**
	 * Use this constant together with "setJoinType" method to set the join type of the line to miter.
	 */
	public static final String JOIN_TYPE_MITER = "miter";
	
	/**
	 * Arrow Begin.
	 */
	String arrowBeginType = "none";
	
	/**
	 * Arrow Begin Size.
	 */
	short arrowBeginSize = 5;
	
	/**
	 * Arrow End.
	 */
	String arrowEndType = "none";
	
	/**
	 * Arrow End Size.
	 */
	short arrowEndSize = 5;
	
	/**
	 * Arrow type constant that can be used with "setArrowSettings" method to set the 
	 * arrow begin type, arrow end type or both.
	 */
	public static final String ARROW_TYPE_NONE 			= "none";
	/**
	 * These strings are written to the arrow type fields as they are, and setArrowSettings accepts
	 * only these six values, compared case-sensitively.
	 */
	public static final String ARROW_TYPE_TRIANGLE 		= "triangle";
	public static final String ARROW_TYPE_OPEN 			= "arrow";
	public static final String ARROW_TYPE_STEALTH 		= "stealth";
	public static final String ARROW_TYPE_DIAMOND 		= "diamond";
	public static final String ARROW_TYPE_OVAL 			= "oval";
	
	/**
	 * Returns the line style width.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setWidth(5);<br>
	 * float width = exShape.getFormat().getLineStyleFormat().getWidth();
	 * @return     The width in points.
	 */
	public float getWidth()
	{	
		return this.width;
	}
	
	/**
	 * Sets the line width.
	 * ExcelDrawing exShape =  wrk.getShape(0);
	 * exShape.getFormat().getLineStyleFormat().setWidth(5);
	 * @param width    The width in points.
	 */
	public void setWidth(float width)
	{
		// The upper limit is 1584 points, and 0 is accepted.
		if(width < 0 || width > 1584){
			throw new RuntimeException("Invalid width value for line style!");
		}
		this.width = width;
	}
	
	/**
	 * Returns the type of the second line(space) from the line style.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setCompoundType(LineStyleFormat.COMPOUND_TYPE_TRIPLE);<br>
	 * String type = exShape.getFormat().getLineStyleFormat().getCompoundType();
	 * @return  The compound style of the line. The compound style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>COMPOUND_TYPE_NONE</li>
	 * <li>COMPOUND_TYPE_SIMPLE</li>
	 * <li>COMPOUND_TYPE_DOUBLE</li>
	 * <li>COMPOUND_TYPE_THICK_THIN</li>
	 * <li>COMPOUND_TYPE_THIN_THICK</li>
	 * <li>COMPOUND_TYPE_TRIPLE</li>
	 * </ul>
	 */
	public String getCompoundType()
	{
		return this.compoundType;
	}
	
	/**
	 * Sets the line the type of the second line(space) from the line style.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setCompoundType(LineStyleFormat.COMPOUND_TYPE_TRIPLE);
	 * @param type  The compound style of the line. The compound style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>COMPOUND_TYPE_NONE</li>
	 * <li>COMPOUND_TYPE_SIMPLE</li>
	 * <li>COMPOUND_TYPE_DOUBLE</li>
	 * <li>COMPOUND_TYPE_THICK_THIN</li>
	 * <li>COMPOUND_TYPE_THIN_THICK</li>
	 * <li>COMPOUND_TYPE_TRIPLE</li>
	 * </ul>
	 */
	public void setCompoundType(String type)
	{
		// The value must match one of the constants exactly, since comparison is case-sensitive. A
		// null argument throws NullPointerException at the equals call, before the field changes.
		if(!type.equals(LineStyleFormat.COMPOUND_TYPE_NONE) && !type.equals(LineStyleFormat.COMPOUND_TYPE_SIMPLE) &&
		   !type.equals(LineStyleFormat.COMPOUND_TYPE_DOUBLE) && !type.equals(LineStyleFormat.COMPOUND_TYPE_THICK_THIN) &&
		   !type.equals(LineStyleFormat.COMPOUND_TYPE_THIN_THICK) && !type.equals(LineStyleFormat.COMPOUND_TYPE_TRIPLE))
		{
			throw new RuntimeException("Invalid compound type for line style!");
		}
		this.compoundType = type;
	}
	
	/**
	 * Returns the dash style of the line.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setDashType(LineStyleFormat.DASH_TYPE_ROUND_DOT);<br>
	 * String type = exShape.getFormat().getLineStyleFormat().getDashType();
	 * @return     The dash style of the line. The dash style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>DASH_TYPE_SOLID</li> 							
	 * <li>DASH_TYPE_ROUND_DOT</li>				
	 * <li>DASH_TYPE_SQUARE_DOT</li>			
	 * <li>DASH_TYPE_DASH</li>				
	 * <li>DASH_TYPE_DASH_DOT</li>			
	 * <li>DASH_TYPE_LONG_DASH</li>			
	 * <li>DASH_TYPE_LONG_DASH_DOT</li>		
	 * <li>DASH_TYPE_LONG_DASH_DOT_DOT</li>	
	 * </ul>
	 */
	public String getDashType()
	{
		return this.dashType;
	}
	
	/**
	 * Sets the dash line style.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setDashType(LineStyleFormat.DASH_TYPE_ROUND_DOT);
	 * @param dt  The dash style of the line. The dash style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>DASH_TYPE_SOLID</li> 							
	 * <li>DASH_TYPE_ROUND_DOT</li>				
	 * <li>DASH_TYPE_SQUARE_DOT</li>			
	 * <li>DASH_TYPE_DASH</li>				
	 * <li>DASH_TYPE_DASH_DOT</li>			
	 * <li>DASH_TYPE_LONG_DASH</li>			
	 * <li>DASH_TYPE_LONG_DASH_DOT</li>		
	 * <li>DASH_TYPE_LONG_DASH_DOT_DOT</li>	
	 * </ul>
	 */
	public void setDashType(String dt)
	{
		// The constant strings are stored as they are; note that DASH_TYPE_ROUND_DOT maps to
		// "sysDot" and DASH_TYPE_SQUARE_DOT maps to "sysDash". Matching is exact and
		// case-sensitive.
		if(!dt.equals(LineStyleFormat.DASH_TYPE_SOLID) && !dt.equals(LineStyleFormat.DASH_TYPE_ROUND_DOT) &&
		   !dt.equals(LineStyleFormat.DASH_TYPE_SQUARE_DOT) && !dt.equals(LineStyleFormat.DASH_TYPE_DASH) &&
		   !dt.equals(LineStyleFormat.DASH_TYPE_DASH_DOT) && !dt.equals(LineStyleFormat.DASH_TYPE_LONG_DASH) &&
		   !dt.equals(LineStyleFormat.DASH_TYPE_LONG_DASH_DOT) && !dt.equals(LineStyleFormat.DASH_TYPE_LONG_DASH_DOT_DOT))
		{
			throw new RuntimeException("Invalid dash type for line style!");
		}
		this.dashType = dt;
	}
	
	/**
	 * Returns the cap style of the line.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setCapType(LineStyleFormat.CAP_TYPE_SQUARE);<br>
	 * String type = exShape.getFormat().getLineStyleFormat().getCapType();
	 * @return      The cap style of the line. The cap style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>CAP_TYPE_SQUARE</li>			
	 * <li>CAP_TYPE_ROUND</li>	
	 * <li>CAP_TYPE_FLAT</li>	
	 * </ul>
	 */
	public String getCapType()
	{
		return this.capType;
	}
	
	/**
	 * Sets the cap line style.<br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setCapType(LineStyleFormat.CAP_TYPE_SQUARE);
	 * @param capType  The cap style of the line. The cap style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>CAP_TYPE_SQUARE</li>			
	 * <li>CAP_TYPE_ROUND</li>	
	 * <li>CAP_TYPE_FLAT</li>	
	 * </ul>
	 */
	public void setCapType(String capType)
	{
		// Only "sq", "rnd" and "flat" are accepted; the default "flat" is one of them.
		if(!capType.equals(LineStyleFormat.CAP_TYPE_SQUARE) && !capType.equals(LineStyleFormat.CAP_TYPE_ROUND)
			&& !capType.equals(LineStyleFormat.CAP_TYPE_FLAT))
		{
			throw new RuntimeException("Invalid cap type for line style!");
		}
		this.capType = capType;
	}
	
	/**
	 * Returns the join style of the line. <br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setJoinType(LineStyleFormat.JOIN_TYPE_BEVEL);<br>
	 * String type = exShape.getFormat().getLineStyleFormat().getJoinType();<br>
	 * @return      The join style of the line. The join style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>JOIN_TYPE_ROUND</li>			
	 * <li>JOIN_TYPE_BEVEL</li>	
	 * <li>JOIN_TYPE_MITER</li>	
	 * </ul>
	 */
	public String getJoinType()
	{
		return this.joinType;
	}
	
	/**
	 * Sets the join line style. <br>
	 * ExcelDrawing exShape =  wrk.getShape(0);<br>
	 * exShape.getFormat().getLineStyleFormat().setJoinType(LineStyleFormat.JOIN_TYPE_BEVEL);<br>
	 * @param joinType  The join style of the line. The join style of the line can have one of the following values:<br>
	 * <ul>
	 * <li>JOIN_TYPE_ROUND</li>			
	 * <li>JOIN_TYPE_BEVEL</li>	
	 * <li>JOIN_TYPE_MITER</li>	
	 * </ul>
	 */
	public void setJoinType(String joinType)
	{
		// Only the three join constants are accepted, compared case-sensitively; any other value
		// throws before the field changes.
		if(!joinType.equals(LineStyleFormat.JOIN_TYPE_ROUND) && !joinType.equals(LineStyleFormat.JOIN_TYPE_BEVEL) && !joinType.equals(LineStyleFormat.JOIN_TYPE_MITER)){
			throw new RuntimeException("Invalid join type for line style!");
		}
		this.joinType = joinType;
	}
	
	/**
	 * Sets the begin or/and end arrow style for line.
	 * The arrow type can take one of the following values:
	 * <ul>
	 * <li>ARROW_TYPE_NONE</li>
	 * <li>ARROW_TYPE_TRIANGLE</li>
	 * <li>ARROW_TYPE_OPEN</li>
	 * <li>ARROW_TYPE_STEALTH</li>
	 * <li>ARROW_TYPE_DIAMOND</li>
	 * <li>ARROW_TYPE_OVAL</li>
	 * </ul>
	 * The size of the arrow is a value between 1 and 9.
	 * @param arrowBeginType   The style of the begin arrow.
	 * @param arrowBeginSize   The size of the begin arrow.
	 * @param arrowEndType     The style of the end arrow.
	 * @param arrowEndSize     The size of the end arrow.
	 */
	public void setArrowSettings(String arrowBeginType, int arrowBeginSize, String arrowEndType, int arrowEndSize)
	{
		// All four arguments are validated before any field is written, so a failure on the end
		// arrow leaves the begin arrow unchanged as well.
		if(!arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_NONE) && !arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_TRIANGLE) &&
		   !arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_OPEN) && !arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_STEALTH) &&
		   !arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_DIAMOND) && !arrowBeginType.equals(LineStyleFormat.ARROW_TYPE_OVAL))
		{
			throw new RuntimeException("Invalid arrow begin type for line style!");
		}
		// The size range is 1 to 9; the default for both ends is 5.
		if(arrowBeginSize < 1 || arrowBeginSize > 9){
			throw new RuntimeException("Invalid arrow begin size for line style!");
		}
		if(!arrowEndType.equals(LineStyleFormat.ARROW_TYPE_NONE) && !arrowEndType.equals(LineStyleFormat.ARROW_TYPE_TRIANGLE) &&
		   !arrowEndType.equals(LineStyleFormat.ARROW_TYPE_OPEN) && !arrowEndType.equals(LineStyleFormat.ARROW_TYPE_STEALTH) &&
		   !arrowEndType.equals(LineStyleFormat.ARROW_TYPE_DIAMOND) && !arrowEndType.equals(LineStyleFormat.ARROW_TYPE_OVAL))
		{
			throw new RuntimeException("Invalid arrow end type for line style!");
		}
		if(arrowEndSize < 1 || arrowEndSize > 9){
			throw new RuntimeException("Invalid arrow end size for line style!");
		}	
		// The shorts cannot overflow, since the size checks above limit each value to 1 to 9.
		this.arrowBeginType = arrowBeginType;
		this.arrowBeginSize = (short)arrowBeginSize;
		this.arrowEndType   = arrowEndType;
		this.arrowEndSize   = (short)arrowEndSize;
	}
	
	/**
	 * Get the arrow begin style.
	 * @return  The style of the begin arrow.
	 * The arrow type can take one of the following values:
	 * <ul>
	 * <li>ARROW_TYPE_NONE</li>
	 * <li>ARROW_TYPE_TRIANGLE</li>
	 * <li>ARROW_TYPE_OPEN</li>
	 * <li>ARROW_TYPE_STEALTH</li>
	 * <li>ARROW_TYPE_DIAMOND</li>
	 * <li>ARROW_TYPE_OVAL</li>
	 * </ul>
	 */
	public String getArrowBeginType()
	{
		return arrowBeginType;
	}
	
	/**
	 * Get the arrow begin size.
	 * @return   The size of the begin arrow, a value between 1 and 9.
	 */
	public int getArrowBeginSize()
	{
		return arrowBeginSize;
	}
	
	/**
	 * Get the arrow end style.
	 * @return    The style of the end arrow. The arrow type can take one of the following values:
	 * <ul>
	 * <li>ARROW_TYPE_NONE</li>
	 * <li>ARROW_TYPE_TRIANGLE</li>
	 * <li>ARROW_TYPE_OPEN</li>
	 * <li>ARROW_TYPE_STEALTH</li>
	 * <li>ARROW_TYPE_DIAMOND</li>
	 * <li>ARROW_TYPE_OVAL</li>
	 * </ul>
	 */
	public String getArrowEndType()
	{
		return arrowEndType;
	}
	
	/**
	 * Get the arrow end size.
	 * @return    The size of the end arrow, a value between 1 and 9.
	 */
	public int getArrowEndSize()
	{
		return arrowEndSize;
	}
	
	/**
	 * Returns a new LineStyleFormat object with the same width, compound, dash, cap and join types as the current object.
	 * @return             A new LineStyleFormat object with the same width, compound, dash, cap and join types.
	 */
	public LineStyleFormat Clone(){
		// The arrow type and size fields are not copied, so the clone keeps the default arrows
		// ("none", size 5).
		LineStyleFormat lClone = new LineStyleFormat();
		// Each setter repeats its validation. The stored values came through the same checks, so
		// copying them does not throw.
		lClone.setWidth(this.getWidth());
		lClone.setCompoundType(this.getCompoundType());
		lClone.setDashType(this.getDashType());
		lClone.setCapType(this.getCapType());
		lClone.setJoinType(this.getJoinType());
		return lClone;
	}
} // class LineStyleFormat
