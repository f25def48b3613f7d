package ObnoTec;

import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Util.Conversion.ByteConversion;

/**
 * A tool for manipulating the header.
 */
public class ExcelHeader {
    /**
     * The header is one string of Excel control codes and text. Each Insert method appends to the
     * end, so the order of calls is the order of codes, and a code affects only the text appended
     * after it.
     */
    private String headerString ="";
    /**
     * Center by default. setPosition accepts only "L", "R" or "C", and a null position throws from
     * equals.
     */
    private String position="C";

    /**
     * Construct a new ExcelHeader
     */
    public ExcelHeader() {
 
    }
    /**
     * Construct a new ExcelHeader with the given parameters.
     * @param value is the text value for header
     * @param position is the position of the text in the header. Acceptable values are "L", "R", "C" for left, right and center.
     */
    public ExcelHeader(String value,String position)
    {
    	InsertValue(value);
    	setPosition(position);
    }
    /**
     * Construct a new ExcelHeader with the given parameters.
     * @param value is the text value for header
     * @param position is the position of the text in the header. Acceptable values are "L", "R", "C" for left, right and center.
     * @param fontName is the name of the font
     * @param fontSize is the size of the font
     * @param isBold is to set the text bold
     * @param isItalic is to set the text italic
     */
    public ExcelHeader(String value,String position,String fontName, int fontSize, boolean isBold, boolean isItalic)
    {
       // Font codes go in before the value so that they apply to it. Position is set last, so an
       // invalid one throws after the string is built.
       InsertFont(fontName);
       InsertFontSize(fontSize);
       if(isBold)
       {
           InsertBold();
       }
       if(isItalic)
       {
           InsertItalic();
       }
       InsertValue(value);
       setPosition(position);
    }
    /**
     * Get the String representation of the header
     * @return the String representation of the header
     */
    public String getHeaderString() {
        return headerString;
    }
    /**
     * Set the header string
     * @param headerString is acceptable delimited string like "&amp;B text value"
     */
    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }
    /**
     * Get position for the string
     * @return the position of the string. Acceptable values are "L", "R", "C" for left, right and center.
     */
    public String getPosition() {
        return position;
    }
    /**
     * Set position for the string. Acceptable values are "L", "R", "C" for left, right and center.
     * @param position is the position of the string. Acceptable values are "L", "R", "C" for left, right and center.
     */
    public void setPosition(String position) {
        if(!position.equals("C") && !position.equals("L") && !position.equals("R"))
        {
            throw new RuntimeException("Invalid position!");
        }
        this.position = position;
    }
    /**
     * Insert text in the header
     * @param value the text to be inserted in the header
     */
    public void InsertValue(String value)
    {
        String mHeaderString = headerString;
        // A trailing font size code such as "&12" would absorb leading digits of the value:
        // appending "5 pages" would give "&125 pages". When the text after the last & is one to
        // three unsigned digits and the value starts with a digit, a space goes in front, giving
        // "&12 5 pages".
        if(mHeaderString.indexOf("&")!=-1)
        {
            String lastToken = mHeaderString.substring(mHeaderString.lastIndexOf("&")+1);
            if(lastToken.length() >=1 && lastToken.length() <=3 && !lastToken.startsWith("-") && !lastToken.startsWith("+"))
            {
                try
                {
                    if(ByteConversion.IsInteger(lastToken))
                    {
                        Integer.parseInt(lastToken);
                        try
                        {
                            // An empty value makes substring throw, and the catch leaves the value
                            // unchanged.
                            if(ByteConversion.IsInteger(value.substring(0, 1)))
                            {
                                Integer.parseInt(value.substring(0, 1));
                                value=" "+value;
                            }
                        }
                        catch(Exception e)
                        {
                        }
                    }
                }
                catch(Exception e)
                {
                }
            }
        }
        // Ampersands in the value are doubled so they print as a literal & instead of starting a
        // code.
        headerString+=StringTokenizer.replaceNoRegex(value, "&", "&&");
    }
    /**
     * Set font name for the text to follow
     * @param fontName the name of the font
     */
    public void InsertFont(String fontName)
    {
        // The font name is wrapped in double quotes after &, so Arial becomes &"Arial".
        headerString+="&\""+fontName+'"';
    }
    /**
     * Set the font size for the text to follow
     * @param fontSize the size of the font
     */
    public void InsertFontSize(int fontSize)
    {
        // Clamped to 1..409, which fits the three-digit check in InsertValue: 0 becomes &1 and 500
        // becomes &409.
        if(fontSize<1)
        {
            fontSize=1;
        }
        else if(fontSize>409)
        {
            fontSize=409;
        }
        headerString+="&"+fontSize;
    }
    /**
     * Insert single underline for the text to follow
     */
    public void InsertSingleUnderline()
    {
        headerString+="&U";
    }
    /**
     * Remove single underline for the text to follow
     */
    public void RemoveSingleUnderline()
    {
        // Same code as InsertSingleUnderline, because each occurrence switches the style, so a
        // second one turns it off. The other Remove methods work the same way.
        headerString+="&U";
    }
    /**
     * Insert double underline for the text to follow
     */
    public void InsertDoubleUnderline()
    {
        headerString+="&E";
    }
    /**
    * Remove double underline for the text to follow
    */
    public void RemoveDoubleUnderline()
    {
        headerString+="&E";
    }
    /**
    * Insert strikethrough for the text to follow
    */
    public void InsertStrikethrough()
    {
        headerString+="&S";
    }
    /**
    * Remove strikethrough for the text to follow
    */
    public void RemoveStrikethrough()
    {
        headerString+="&S";
    }
    /**
    * Insert superscript for the text to follow
    */
    public void InsertSuperscript()
    {
        headerString+="&X";
    }
    /**
    * Remove superscript for the text to follow
    */
    public void RemoveSuperscript()
    {
        headerString+="&X";
    }
    /**
     * Insert subscript for the text to follow
     */
    public void InsertSubscript()
    {
        headerString+="&Y";
    }
    /**
    * Remove subscript for the text to follow
    */
    public void RemoveSubscript()
    {
        headerString+="&Y";
    }
    /**
    * Insert bold for the text to follow
    */
    public void InsertBold()
    {
        headerString+="&B";
    }
    /**
    * Remove bold for the text to follow
    */
    public void RemoveBold()
    {
        headerString+="&B";
    }
    /**
    * Insert italic for the text to follow
    */
    public void InsertItalic()
    {
        headerString+="&I";
    }
    /**
    * Remove italic for the text to follow
    */
    public void RemoveItalic()
    {
        headerString+="&I";
    }
    /**
    * Insert current page for the text to follow
    */
    public void InsertPage()
    {
        headerString+="&P";
    }
    /**
    * Insert page count for the text to follow
    */
    public void InsertPages()
    {
        headerString+="&N";
    }
    /**
    * Insert current date for the text to follow
    */
    public void InsertDate()
    {
        headerString+="&D";
    }
    /**
     * Insert current time for the text to follow
     */
    public void InsertTime()
    {
        headerString+="&T";
    }
    /**
    * Insert current workbook name for the text to follow
    */
    public void InsertFile()
    {
        headerString+="&F";
    }
    /**
    * Insert a tab character for the text to follow
    */
    public void InsertTab()
    {
        headerString+="&A";
    }
    /**
    * Insert a new line 
    */
    public void InsertEnter()
    {
        // A raw newline, not an & code.
        headerString+="\n";
    }
    /**
     * Reset the header
     */
    public void Reset()
    {
        // Clears only the text; the position is kept.
        headerString="";
    }

    /**
     * Create a copy of this header
     *
     * @return a copy of this header
     */
    public ExcelHeader Clone() {
        // The default constructor starts with an empty string, and both fields are then copied.
        ExcelHeader header=new ExcelHeader();
        header.setHeaderString(getHeaderString());
        header.setPosition(getPosition());
        return header;
    }
}
