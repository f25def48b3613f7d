package ObnoTec;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * Class for manipulating names in an Excel sheet
 */
public class ExcelName {
	/**
	 * After setNameText, nameText is non-blank, is not a cell reference, holds none of the listed
	 * symbols or spaces, and does not start with a digit.
	 */
	private String nameText;
	private String refersTo;
	private boolean hidden;
	/**
	 * -1 marks a global name; any other value is stored unchecked.
	 */
	private int sheetIndex;
	private boolean buildInName;
	/**
	 * Constructor for a ExcelName
	 */
	public ExcelName()
	{
		this.nameText="";
		this.refersTo="";
		hidden=false;
		this.sheetIndex=-1;
		this.buildInName=false;
	}
	/**
	 * Constructor for a ExcelName
	 * @param name the name
	 * @param refersTo the refers to formula. Must start with = sign
	 */
	public ExcelName(String name,String refersTo)
	{
		this();
		setNameText(name);
		setRefersTo(refersTo);
	}
	/**
	 * Get the name text
	 * @return the name text
	 */
	public String getNameText() {
		return nameText;
	}
	/**
	 * Set the name text
	 * @param nameText the name text
	 */
	public void setNameText(String nameText) {
	       // Built-in names keep their text untrimmed, so any surrounding space fails the space
	       // check below.
	       if(!IsBuildInName())
	       {
	    	   nameText=nameText.trim();
	       }
	       if(nameText.length()==0)
	       {
	    	   throw new RuntimeException("Invalid name! The name can not be blank!");
	       }
	       if(Formula.Is2DCellReference(nameText))
	       {
	    	   throw new RuntimeException("Invalid name! The name can not be a reference to a cell!");
	       }
	       String[] invalidStrs={"!","@","#","$","%","^","&","*","(",")","-","+","=","{","}","[","]",":",";","\"","\'","<",">",",","/","|","`","~"," "};
	       for(int i=0;i<invalidStrs.length;i++)
	       {
	    	   if(nameText.indexOf(invalidStrs[i])>=0)
	    	   {
	    		   throw new RuntimeException("Invalid name! The name can not contain ! @ # $ % ^ & * ( ) - + = { } [ ] : ; \\ \' < > , / | ` ~ space chars!");
	    	   }
	       }
	       boolean mFound=false;
	      try
	      {
	    	   // Only the first character is checked: "1abc" is rejected and "abc1" is accepted.
	    	   // The blank check above guarantees that substring has a character to take.
	    	   if(ByteConversion.IsInteger(nameText.substring(0,1)))
	    	   {
	    		   Integer.parseInt(nameText.substring(0,1));
	    		   mFound=true;
	    	   }
	      }
	      catch(Exception e)
	      {	      
	      }
	      if(mFound)
	      {
	    	  throw new RuntimeException("Invalid name! The name can not begin with a number!");
	      }
		this.nameText = nameText;
	}
	/**
	 * Get the refers to forula
	 * @return the refers to forula
	 */
	public String getRefersTo() {
		return refersTo;
	}
	/**
	 * Set the refers to forula
	 * @param refersTo the refers to forula. Must start with = sign
	 */
	public void setRefersTo(String refersTo) {
	       // An empty formula is allowed; any other must begin with "=".
	       if(refersTo.length()>0 && !refersTo.startsWith("="))
	       {
	    	   throw new RuntimeException("Invalid formula! A formula must start with = sign.");
	       }
		this.refersTo = refersTo;
	}
	/**
	 * Get whether the name is hidden or not
	 * @return true / false for hidden / notHidden
	 */
	public boolean IsHidden() {
		return hidden;
	}
	/**
	 * Set whether the name is hidden or not
	 * @param isHidden true / false for hidden / notHidden
	 */
	public void setHidden(boolean isHidden) {
		this.hidden = isHidden;
	}
	/**
	 * Get the sheet index for local names. The index of the name is from 0. Returns -1 for global names
	 * @return The sheet index for local names. The index of the name is from 0. Returns -1 for global names
	 */
	public int getSheetIndex() {
		return sheetIndex;
	}
	/**
	 * Set the sheet index for local names. The index of the name is from 0. Use -1 for global names
	 * @param sheetIndex The sheet index for local names (indexing from 0). Use -1 for global names
	 */
	public void setSheetIndex(int sheetIndex) {
		this.sheetIndex = sheetIndex;
	}
	/**
	 * Get whether the name is build in or not
	 * @return true if the name is build in.
	 */
	public boolean IsBuildInName() {
		return buildInName;
	}
	/**
	 * Set whether the name is build in or not
	 * @param buildInName true if the name is build in.
	 */
	public void setBuildInName(boolean buildInName) {
		this.buildInName = buildInName;
	}
	
    /**
     * Create a copy of this excel name
     *
     * @return a copy of this excel name
     */
    public ExcelName Clone() {
        ExcelName nam=new ExcelName();
        // Must come before setNameText, which reads the built-in flag to decide whether to trim.
        nam.setBuildInName(IsBuildInName());
        nam.setNameText(getNameText());
        nam.setRefersTo(getRefersTo());
        nam.setHidden(IsHidden());
        nam.setSheetIndex(getSheetIndex());
        return nam;
    }
}
