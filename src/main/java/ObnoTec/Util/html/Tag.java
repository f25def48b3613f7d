package ObnoTec.Util.html;

/**
 * Stores information of an HTML tag.
 */
public class Tag{

	/**
	 * The name defaults to "", so getName never returns null unless setName is passed null.
	 */
	protected String name="";
	/**
	 * Each tag owns its own StyleAttributes, which getAttributes returns directly; changes made
	 * through it affect this tag.
	 */
	protected StyleAttributes attributes = new StyleAttributes();

	
    /**
     * Sets the tag name.
     *
     * @param  name  tag name
     */	  
	public void setName(String name){
	  this.name = name;
	}

    /**
     * Returns the tag name.
     *
     * @return  tag name
     */
	public String getName(){
		return name;
	}
	
    /**
     * Returns the attributes of the tag.
     *
     * @return  tag attributes
     */
	public StyleAttributes getAttributes(){
		return attributes;
	}

    /**
     * Checks whether the tag has an attribute.
     *
     * @param  name  attribute name
     *
     * @return  true if the attribute exists
     */
	public boolean hasAttribute(String name){
		// The attribute name is matched without regard to case.
		return attributes.hasAttribute(name);
	}	
}
