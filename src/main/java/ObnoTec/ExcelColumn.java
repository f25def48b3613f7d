package ObnoTec;

import ObnoTec.Constants.Styles;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.ExtendedExcelColumn;
import ObnoTec.Util.List;

import java.awt.Color;

/** The ExcelColumn class enables you to set styles and width for an entire column of an Excel sheet.
*/
public class ExcelColumn {

    /** List of cells in the column. */   
    private List cells;
    
    /** Width of the column; -1 means the default width. */ 
    private short width = (short) -1;
    
    /** A style for every cell in the column. */
    private ExcelStyle style;
    
    /** True if the column is hidden; otherwise, false. */
    protected boolean hide = false;

    /**
     * Holds whatever setXF stores. Nothing in this class derives it from the style. It starts at 0
     * and is not copied by Clone.
     */
    private int xfIndex;
    
    /**
     * Kept as a short. setOutlineLevel narrows its int argument without a range check.
     */
    private short outlineLevel;
    
    /**
     * Package-private, unlike hide, so code in the same package can read or write it directly as
     * well as through IsCollapsed and setCollapsed.
     */
    boolean collapsed;
    
    /** Initialize the ExcelColumn. */
    public ExcelColumn(){
        // Every column gets its own empty list. Clone relies on this so that a copy starts with no
        // cells.
        this.cells = new List();
        // Styles.STYLE_DEFAULT is one shared object, and this stores a reference to it, not a
        // copy. Every new column therefore starts out pointing at the same instance. That is why
        // each setter below clones the style before changing it: writing into this reference
        // directly would change the default for every other column and cell still using it.
        this.style = Styles.STYLE_DEFAULT;
        // Level 0 and not collapsed is the starting state. Clone overwrites both with the values
        // from the source column.
        this.outlineLevel = 0;
        this.collapsed = false;
    }
    
    /** Count the cells from the column and return that number. 
    @return an int that specifies the number of cells 
    */
    public int Count(){
        // Counts only the entries in this column's own list. A column made by Clone counts 0 until
        // cells are added.
        return this.cells.size();
    }
    
    /** Gets the width of the column.
    @return an int that specifies the width of the column
    */
    public int getWidth(){
        // The short is widened to int. A result of -1 means the default width is in effect.
        return this.width;
    }
    
    /** Sets the width of the column.
    Values below -1 are stored as -1, the default width.
    @param width an int that specifies the width of the column
    */
    public void setWidth(int width){
        // Any value under -1 means the default width, so for example -5 and -100 are both stored
        // as -1.
        if(width < -1){
            width = -1;
        }
        // The width is kept in a short, so only values from -1 through 32767 come back unchanged
        // from getWidth.
        this.width = (short) width;
    }
    
    /** True if the column is hidden; otherwise, false.
    @return a boolean value indicating if the column is hidden or not
    */
    public boolean IsHiddenColumn(){
        return this.hide;
    }
    
    /** True if the column is hidden; otherwise, false.
    @param b a boolean value indicating if the column is hidden or not
    */
    public void setHiddenColumn(boolean b){
        this.hide = b;
    }
    
    /** Return the data type for all cells in the column.
    @return a String containing the data type for all cells
    */
    public String getDataType(){
        // Reads from the current style, which may still be the shared default if no setter has run
        // yet.
        return this.style.getDataType();
    }
    
    /** Set the data type for all cells in the column.
    <ul class='bullet'><li>"automatic" - Specifies automatic data typing</li>
    <li>"boolean" - Specifies boolean data typing</li>
    <li>"date" - The cell will be formated as date</li>
    <li>"error" - Specifies error data typing</li>
    <li>"numeric" - Specifies numeric data typing</li>
    <li>"string" - Specifies string data typing</li></ul>                     
    @param s a String value containing the data type for all cells
    */
    public void setDataType(String s){
        // Accepts only these six names, spelled exactly and case-sensitively, so "Date" or "
        // string" throws. A null argument fails with a NullPointerException on the first equals
        // call, before anything is changed.
        if(s.equals("string") || s.equals("numeric") || s.equals("date") || s.equals("boolean") || s.equals("automatic") || s.equals("error")){
            // The check above runs before this clone, so a rejected value leaves the current style
            // reference untouched. The clone replaces the possibly shared style, so the new data
            // type reaches only this column.
            setStyle(this.style.Clone());
            style.setDataType(s);
        }else{throw new RuntimeException("Invalid data type!");}
    }
    
    public ExcelStyle getStyle(){
       // Returns the live style object, not a copy. Changes made through it skip the clone step
       // the setters perform. While the column still uses the default style, such changes would
       // also reach every other holder of that default. A reference kept from here stops following
       // the column after the next setter runs, because that setter swaps in a fresh clone.
       return this.style;
    }
    
    public void setStyle(ExcelStyle style){
       // Stores the given reference as it is, with no clone. A style passed in here stays shared
       // with the caller until a setter on this column replaces it with a copy.
       this.style = style;
    }
    
    public int getXF(){
        return xfIndex;
    }
    
    public void setXF(int xf){
     // Stored as given, with no range check. Changing the style through the setters does not
     // update this value.
     xfIndex = xf;   
    }
    
    /** Return the format for all cells in the ExcelColumn.
    @return a String containing the format applied on each cell
    */
    public String getFormat(){
        return this.style.getFormat();        
    }
    
    /** Set the format for all cells in the ExcelColumn.
    @param s a String containing the format applied on each cell
    */
    public void setFormat(String s){
        // The format string is handed to the cloned style as it is, so a null or empty format
        // reaches ExcelStyle unchecked.
        setStyle(this.style.Clone());
        style.setFormat(s);
    }
    
    /** Returns the horizontal alignment applied on each cell.
    @return a String containing the horizontal alignment applied on each cell
    */
    public String getHorizontalAlignment(){
        return this.style.getHorizontalAlignment();
    }
    
    /** Sets the horizontal alignment applied on each cell.
    @param s a String specifying the horizontal alignment
    */
    public void setHorizontalAlignment(String s){
        setStyle(this.style.Clone());
        this.style.setHorizontalAlignment(s);
    }
    
    /** Returns the vertical alignment applied on each cell.
    @return a String containing the vertical alignment applied on each cell
    */
    public String getVerticalAlignment(){
        return this.style.getVerticalAlignment();
    }
    
    /** Sets the vertical alignment applied on each cell.
    @param s a String specifying the vertical alignment
    */
    public void setVerticalAlignment(String s){
        setStyle(this.style.Clone());
        this.style.setVerticalAlignment(s);
    }
    
    /** Return whether justify distributed alignment is set on each cell from the column. 
    @return True if justify distributed alignment is set on each cell; otherwise, false
    */
    public boolean IsJustifyDistributed(){
        return this.style.IsJustifyDistributed();
    }
    
    /** Set justify distributed alignment to each cell from the column.
    @param b a boolean value that specifies if the justify distributed alignment applied on each cell
    */
    public void setJustifyDistributed(boolean b){
        setStyle(this.style.Clone());
        this.style.setJustifyDistributed(b);
    }
    
    /** Returns the indentation value applied on each cell.
    @return an int that specifies the indentation value applied on each cell
    */
    public int getIndent(){
        return this.style.getIndent();
    }
    
    /** Sets the indentation value applied on each cell.
    @param i an int that specifies the indentation value applied on each cell
    */
    public void setIndent(int i){
        setStyle(this.style.Clone());
        this.style.setIndent(i);
    }
    
    /** Returns the text rotation applied on each cell.
    @return an int that specifies rotation angle value
    */
    public int getTextRotation(){
        return this.style.getTextRotation();
    }
    
    /** Rotates the text applied on each cell.
    @param i an int that specifies the text rotation angle
    */
    public void setTextRotation(int i){
        setStyle(this.style.Clone());
        this.style.setTextRotation(i);
    }
    
    /** Return the wrap property for all cells in the column.
    @return a boolean value that specifies wrap formatting
    */
    public boolean IsWrap(){
        return this.style.IsWrap();
    }
    
    /** Set the wrap property for all cells in the column.
    @param b a boolean value that specifies wrap formatting
    */
    public void setWrap(boolean b){
        setStyle(this.style.Clone());
        this.style.setWrap(b);
    }
    
    /** Return the shrink property for all cells in the column.
    @return a boolean value that specifies shrink formatting
    */
    public boolean IsShrink(){
        return this.style.IsShrink();
    }
    
    /** Set the shrink property for all cells in the column.
    @param b a boolean value that specifies shrink formatting
    */
    public void setShrink(boolean b){
        setStyle(this.style.Clone());
        this.style.setShrink(b);
    }
    
    /** Return the merge cell property for all cells in the column.
    @return a boolean value that specifies merge formatting
    */
    protected boolean IsMergeCell(){
        return this.style.IsMergeCell();      
    }
    
    /** Set the merge cell property for all cells in the column.
    @param b a boolean value that specifies merge formatting
    */
    protected void setMergeCell(boolean b){
        setStyle(this.style.Clone());
        this.style.setMergeCell(b);
    }
    
    /** Return the direction of the text of the worksheet cells.
    @return an int that specifies the direction of the text of the worksheet cells
    */
    public int getTextDirection(){
        return this.style.getTextDirection();
    }
    
    /** Sets the direction of the text of the worksheet cells.
    @param i an int that specifies the direction of the text of the worksheet cells
    */
    public void setTextDirection(int i){
        setStyle(this.style.Clone());
        this.style.setTextDirection(i);
    }
    
    /** Return the typeface used in all column cells.
    @return A String specifying the typeface used in all column cells
    */
    public String getFont(){
        return this.style.getFont();
    }
    
    /** Sets the typeface used in all column cells.
    @param s a String specifying the typeface used in all column cells
    */
    public void setFont(String s){
        setStyle(this.style.Clone());
        this.style.setFont(s);
    }
    
    /** Return "true" if the font is the headings font; otherwise return "false".
    @return a boolean value indicating if the font is the headings font or not
    */
    public boolean IsHeadingsFont(){
        return this.style.IsHeadingsFont();
    }
    
    /** Sets the headings font of the workbook. */
    public void setHeadingsFont(){
        // This takes no argument but still clones first, so switching to the headings font changes
        // only this column.
        setStyle(this.style.Clone());
        this.style.setHeadingsFont();
    }
    
    /** Return "true" if the font is the same with the body font; otherwise return "false".
    @return a boolean value indicating if the font is the same with the body font
    */
    public boolean IsBodyFont(){
        return this.style.IsBodyFont();
    }
    
    /** Sets the body font of the workbook. */
    public void setBodyFont(){
        // Same pattern as setHeadingsFont: the body font is set on a private clone, never on the
        // shared default.
        setStyle(this.style.Clone());
        this.style.setBodyFont();
    }
    
    /** Return the size of the font of the worksheet cells from the column.
    @return an int that specifies the size of the font of the worksheet cells
    */
    public int getFontSize(){
        return this.style.getFontSize();
    }
    
    /** Sets the size of the font of the worksheet cells from the column.
    @param i an int that specifies the size of the font of the worksheet cells
    */
    public void setFontSize(int i){
        setStyle(this.style.Clone());
        this.style.setFontSize(i);
    }
    
    /** Return whether the text of the cells from the column is bold.
    @return a boolean value that specifies if the text is bold
    */
    public boolean IsBold(){
        return this.style.IsBold();
    }
    
    /** Set whether the text of the cells from the column is bold.
    @param b a boolean value that specifies if the text is bold
    */
    public void setBold(boolean b){
        setStyle(this.style.Clone());
        this.style.setBold(b);
    }
    
    /** Return whether the text of the cells from the column is italic.
    @return a boolean value that specifies if the text is italic
    */
    public boolean IsItalic(){
        return this.style.IsItalic();
    }
    
    /** Set whether the text of the cells from the column is italic.
    @param b a boolean value that specifies if the text is italic
    */
    public void setItalic(boolean b){
        setStyle(this.style.Clone());
        this.style.setItalic(b);
    }
    
    /** Return an integer specifying the underline style applied to the text within each cell.
    @return an int containing the text underline style applied to the text within each cell.
    */
    public int getUnderlineStyle(){
        return this.style.getUnderlineStyle(); 
    }
    
    /** Set the underline style applied to the text within each cell.
    @param i an int containing the text underline style applied to the text within each cell.
    */
    public void setUnderlineStyle(int i){
        setStyle(this.style.Clone());
        this.style.setUnderlineStyle(i); 
    }
    
    /** Return the font color of the text inside the cells from the column.
    @return a Color value representing the font color of the text inside the cells from the column
    */
    public Color getForeground(){
        return this.style.getForeground();
    }
    
     /** Return the font color of the text inside the cells from the column as a ThemeColor object.
    @return a ThemeColor value representing the font color of the text inside the cells from the column
    */
    public ThemeColor getForegroundThemeColor(){
        return this.style.getForegroundThemeColor();
    }
    
    /** Set the font color of the text inside the cells from the column.
    @param c a Color value representing the font color of the text
    */
    public void setForeground(Color c){
        setStyle(this.style.Clone());
        this.style.setForeground(c);
    }
    
    /** Set the font color of the text inside the cells from the column.
    @param c a ThemeColor value representing the font color of the text
    */
    public void setForeground(ThemeColor c){
        setStyle(this.style.Clone());
        this.style.setForeground(c);
    }
    
    /** Return a Boolean value indicating if the font used in the column is a strike-through font.
    @return a Boolean value indicating if the font used in the column is a strike-through font 
    */
    public boolean IsStrikethrough(){
        return this.style.IsStrikethrough();
    }
    
    /** Set a Boolean value specifying if the font used in the column is a strike-through font.
    @param b a Boolean value specifying if the font used in the column is a strike-through font 
    */
    public void setStrikethrough(boolean b){
        setStyle(this.style.Clone());
        this.style.setStrikethrough(b);
    }
    
    /** Return a Boolean value indicating if the font is superscripted.
    @return Boolean value indicating if the font is superscripted or not 
    */
    public boolean IsSuperscript(){
        return this.style.IsSuperscript();
    }
    
    /** Set a Boolean value specifying if the font is superscripted.
    @param b a Boolean value specifying if the font is superscripted or not 
    */
    public void setSuperscript(boolean b){
        setStyle(this.style.Clone());
        this.style.setSuperscript(b);
        // Superscript and subscript are kept mutually exclusive, so turning one on clears the
        // other. Turning it off leaves the other flag as it was, so setSuperscript(false) never
        // turns subscript on.
        if(b)
            this.style.setSubscript(false);
    }
    
    /** Return a Boolean value indicating if the font is subscripted.
    @return Boolean value indicating if the font is subscripted or not 
    */
    public boolean IsSubscript(){
        return this.style.IsSubscript();
    }
    
    /** Set a Boolean value specifying if the font is subscripted. 
    @param b a Boolean value specifying if the font is subscripted or not 
    */
    public void setSubscript(boolean b){
        setStyle(this.style.Clone());
        this.style.setSubscript(b);
        // Mirrors setSuperscript: turning subscript on clears superscript, and turning it off
        // changes nothing else.
        if(b)
            this.style.setSuperscript(false);
    }
    
    /** Sets the border style on every selected cell and side of border.
    @param top an int that specifies the border style for the top side  
    @param bottom an int that specifies the border style for the bottom side
    @param left an int that specifies the border style for the left side 
    @param right an int that specifies the border style for the right side
    */
    public void setBorderStyles(int top, int bottom, int left, int right){
        // One clone covers all four sides, so the column gets a single new style that carries
        // every border change at once.
        setStyle(this.style.Clone());
        this.style.setTopStyle_Border(top);
        this.style.setBottomStyle_Border(bottom);
        this.style.setLeftStyle_Border(left);
        this.style.setRightStyle_Border(right);
    }
    
    /** Return the border style of the top cell border from the column.
    @return an int containing the style of the top cell border
    */
    public int getTopStyle_Border(){
        return this.style.getTopStyle_Border();
    }
    
    /** Sets the border style for the top cell border from the column.
    @param i an int specifying the style of the top cell border
    */
    public void setTopStyle_Border(int i){
        setStyle(this.style.Clone());
       this.style.setTopStyle_Border(i);
    }
    
    /** Return the border style of the bottom cell border from the column.
    @return an int containing the style of the bottom cell border
    */
    public int getBottomStyle_Border(){
        return this.style.getBottomStyle_Border();
    }
    
    /** Sets the border style for the bottom cell border from the column.
    @param i an int specifying the style of the bottom cell border
    */
    public void setBottomStyle_Border(int i){
        setStyle(this.style.Clone());
       this.style.setBottomStyle_Border(i);
    }
    
    
    /** Return the border style of the left cell border from the column.
    @return an int containing the style of the left cell border
    */
    public int getLeftStyle_Border(){
        return this.style.getLeftStyle_Border();
    }
    
    /** Sets the border style for the left cell border from the column.
    @param i an int specifying the style of the left cell border
    */
    public void setLeftStyle_Border(int i){
        setStyle(this.style.Clone());
       this.style.setLeftStyle_Border(i);
    }
    
    /** Return the border style of the right cell border from the column.
    @return an int containing the style of the right cell border
    */
    public int getRightStyle_Border(){
        return this.style.getRightStyle_Border();
    }
    
    /** Sets the border style for the right cell border from the column.
    @param i an int specifying the style of the right cell border
    */
    public void setRightStyle_Border(int i){
         setStyle(this.style.Clone());
       this.style.setRightStyle_Border(i);
    }
    
    /** Sets the border color per column.
    @param top a Color specifying the color for the top side of the cell border
    @param bottom a Color specifying the color for the bottom side of the cell border
    @param left a Color specifying the color for the left side of the cell border
    @param right a Color specifying the color for the right side of the cell border
    */
    public void setBorderColors(Color top, Color bottom, Color left, Color right){
        // All four colors go onto one cloned style. A null for any side is passed through to the
        // style unchanged.
        setStyle(this.style.Clone());
       this.style.setTopColor_Border(top);
       this.style.setBottomColor_Border(bottom);
       this.style.setLeftColor_Border(left);
       this.style.setRightColor_Border(right);
    }
    
    /** Sets the border color per column.
    @param top a ThemeColor specifying the color for the top side of the cell border
    @param bottom a ThemeColor specifying the color for the bottom side of the cell border
    @param left a ThemeColor specifying the color for the left side of the cell border
    @param right a ThemeColor specifying the color for the right side of the cell border
    */
    public void setBorderColors(ThemeColor top, ThemeColor bottom, ThemeColor left, ThemeColor right){
        setStyle(this.style.Clone());
       this.style.setTopColor_Border(top);
       this.style.setBottomColor_Border(bottom);
       this.style.setLeftColor_Border(left);
       this.style.setRightColor_Border(right);
    }
    
    /** Return the Color of the top border of the cell.
    @return a Color value representing the Color of the top border of the cell
    */
    public Color getTopColor_Border(){
        return this.style.getTopColor_Border();
    }
    
    /** Return the Color of the top border of the cell as a ThemeColor object.
    @return a ThemeColor value representing the Color of the top border of the cell
    */
    public ThemeColor getTopThemeColor_Border(){
        return this.style.getTopThemeColor_Border();
    }
    
    /** Set the Color of the top border of the cell.
    @param c a Color value representing the Color of the top border of the cell
    */
    public void setTopColor_Border(Color c){
        setStyle(this.style.Clone());
        style.setTopColor_Border(c);
    }
    
    /** Set the Color of the top border of the cell.
    @param c a ThemeColor value representing the Color of the top border of the cell
    */
    public void setTopColor_Border(ThemeColor c){
        setStyle(this.style.Clone());
        style.setTopColor_Border(c);
    }
    
    /** Return the Color of the bottom border of the cell.
    @return a Color value representing the Color of the bottom border of the cell
    */
    public Color getBottomColor_Border(){
        return this.style.getBottomColor_Border();
    }
    
    /** Return the Color of the bottom border of the cell as a ThemeColor object.
    @return a ThemeColor value representing the Color of the bottom border of the cell
    */
    public ThemeColor getBottomThemeColor_Border(){
        return this.style.getBottomThemeColor_Border();
    }
    
    /** Set the Color of the bottom border of the cell.
    @param c a Color value representing the Color of the bottom border of the cell
    */
    public void setBottomColor_Border(Color c){
        setStyle(this.style.Clone());
        style.setBottomColor_Border(c);
    }
    
    /** Set the Color of the bottom border of the cell.
    @param c a ThemeColor value representing the Color of the bottom border of the cell
    */
    public void setBottomColor_Border(ThemeColor c){
        setStyle(this.style.Clone());
        style.setBottomColor_Border(c);
    }
    
    /** Return the Color of the left border of the cell.
    @return a Color value representing the Color of the left border of the cell
    */
    public Color getLeftColor_Border(){
        return this.style.getLeftColor_Border();
    }
    
    /** Return the Color of the left border of the cell as a ThemeColor object.
    @return a ThemeColor value representing the Color of the left border of the cell
    */
    public ThemeColor getLeftThemeColor_Border(){
        return this.style.getLeftThemeColor_Border();
    }
    
    /** Set the Color of the left border of the cell.
    @param c a Color value representing the Color of the left border of the cell
    */
    public void setLeftColor_Border(Color c){
        setStyle(this.style.Clone());
        style.setLeftColor_Border(c);
    }
    
    /** Set the Color of the left border of the cell.
    @param c a ThemeColor value representing the Color of the left border of the cell
    */
    public void setLeftColor_Border(ThemeColor c){
        setStyle(this.style.Clone());
        style.setLeftColor_Border(c);
    }
    
    /** Return the Color of the right border of the cell.
    @return a Color value representing the Color of the right border of the cell
    */
    public Color getRightColor_Border(){
        return this.style.getRightColor_Border();
    }
    
    /** Return the Color of the right border of the cell as a ThemeColor object.
    @return a ThemeColor value representing the Color of the right border of the cell
    */
    public ThemeColor getRightThemeColor_Border(){
        return this.style.getRightThemeColor_Border();
    }
    
    /** Set the Color of the right border of the cell.
    @param c a Color value representing the Color of the right border of the cell
    */
    public void setRightColor_Border(Color c){
        setStyle(this.style.Clone());
        style.setRightColor_Border(c);
    }
    
    /** Set the Color of the right border of the cell.
    @param c a ThemeColor value representing the Color of the right border of the cell
    */
    public void setRightColor_Border(ThemeColor c){
        setStyle(this.style.Clone());
        style.setRightColor_Border(c);
    }
    
    /** Sets the diagonal border per cell.
    @param up a boolean value specifying if diagonal up border is set
    @param down a boolean value specifying if diagonal down border is set
    @param style an integer specifying the style applied on the diagonal borders
    @param c a Color specifying the Color applied on the diagonal borders
    */
    public void setDiagonalBorder(boolean up, boolean down, int style, Color c){
        // The parameter named style hides the field, so the field has to be reached as this.style
        // in this method. Without the qualifier the call would be made on the int parameter and
        // would not compile.
        setStyle(this.style.Clone());
        this.style.setDiagonalBorder(up, down, style, c);
    }
    
    /** Sets the diagonal border per cell.
    @param up a boolean value specifying if diagonal up border is set
    @param down a boolean value specifying if diagonal down border is set
    @param style an integer specifying the style applied on the diagonal borders
    @param c a ThemeColor specifying the Color applied on the diagonal borders
    */
    public void setDiagonalBorder(boolean up, boolean down, int style, ThemeColor c){
        // Same as the Color overload: the int parameter hides the field, so this.style is required
        // on both lines.
        setStyle(this.style.Clone());
        this.style.setDiagonalBorder(up, down, style, c);
    }
    
    /** Return the style of the diagonal up border of the cell.
    @return an int representing the style of the diagonal up border of the cell
    */
    public int getDiagonalUpStyle_Border(){
        return this.style.getDiagonalUpStyle_Border();
    }
    
    /** Return the style of the diagonal down border of the cell.
    @return an int representing the style of the diagonal down border of the cell
    */
    public int getDiagonalDownStyle_Border(){
        return this.style.getDiagonalDownStyle_Border();
    }
    
    /** Return the Color of the diagonal border of the cell.
    @return a Color value representing the Color of the diagonal border of the cell
    */
    public Color getDiagonalColor_Border(){
        return this.style.getDiagonalColor_Border();
    }
    
    /** Return the Color of the diagonal border of the cell as a ThemeColor object.
    @return a ThemeColor value representing the Color of the diagonal border of the cell
    */
    public ThemeColor getDiagonalThemeColor_Border(){
        return this.style.getDiagonalThemeColor_Border();
    }
    
    
    /** Return the background color of the cell.
    @return a Color value representing the background color of the cell
    */
    public Color getBackground(){
        return this.style.getBackground();
    }
    
    /** Return the background color of the cell as a ThemeColor object.
    @return a ThemeColor value representing the background color of the cell
    */
    public ThemeColor getBackgroundThemeColor(){
        return this.style.getBackgroundThemeColor();
    }
    
    /** Set the background color of the cell.
    @param c a Color value representing the background color of the cell
    */
    public void setBackground(Color c){
        setStyle(this.style.Clone());
        this.style.setBackground(c);
    } 
    
    /** Set the background color of the cell.
    @param c a ThemeColor value representing the background color of the cell
    */
    public void setBackground(ThemeColor c){
        setStyle(this.style.Clone());
        this.style.setBackground(c);
    }
    
    /** Return a constant representing the pattern used for the background color of the cell.
    @return an int representing the pattern used for the background color of the cell
    */
    public int getPattern(){
        return this.style.getPattern();
    }
    
    /** Set a constant representing the pattern used for the background color of the cell.
    @param pattern an int representing the pattern used for the background color of the cell
    */
    public void setPattern(int pattern){
        setStyle(this.style.Clone());
        this.style.setPattern(pattern);
    }
    
    /** Return the color of the pattern used in the filled background of the cell.
    @return a Color value representing the color of the pattern used in the filled background of the cell
    */
    public Color getPatternColor(){
        return this.style.getPatternColor();
    }
    
    /** Return the color of the pattern used in the filled background of the cell as a ThemeColor object.
    @return a ThemeColor value representing the color of the pattern used in the filled background of the cell
    */
    public ThemeColor getPatternThemeColor(){
        return this.style.getPatternThemeColor();
    }
    
    /** Set the color of the pattern used in the filled background of the cell.
    @param c a Color value representing the color of the pattern used in the filled background of the cell
    */
    public void setPatternColor(Color c){
        setStyle(this.style.Clone());
        this.style.setPatternColor(c);
    }
    
    /** Set the color of the pattern used in the filled background of the cell.
    @param c a ThemeColor value representing the color of the pattern used in the filled background of the cell
    */
    public void setPatternColor(ThemeColor c){
        setStyle(this.style.Clone());
        this.style.setPatternColor(c);
    }
    
    /** Return the color of the first gradient used in the filled background of the cell.
    @return a Color value representing the color of the first gradient used in the filled background of the cell
    */
    public Color getGradientColor1(){
        return this.style.getGradientColor1();
    }
    
    /** Return the color of the second gradient used in the filled background of the cell.
    @return a Color value representing the color of the second gradient used in the filled background of the cell
    */
    public Color getGradientColor2(){
        return this.style.getGradientColor2();
    }
    
    /** Set the gradient used for the back ground of the cell.
    @param color1 a Color value representing the color of the first gradient used in the filled background of the cell
    @param color2 a Color value representing the color of the second gradient used in the filled background of the cell
    @param shadingStyle an int value representing the shading styles used for the gradient fill
    */
    public void setGradientFill(Color color1, Color color2, int shadingStyle){
        // Both colors and the shading style are applied in one call on a single clone, so the fill
        // is never seen half-updated on this column.
        setStyle(this.style.Clone());
        this.style.setGradientFill(color1, color2, shadingStyle);
    }
    
    /** Return the color of the first gradient used in the filled background of the cell as a ThemeColor object.
    @return a ThemeColor value representing the color of the first gradient used in the filled background of the cell
    */
    public ThemeColor getGradientThemeColor1(){
        return this.style.getGradientThemeColor1();
    }
    
    /** Return the color of the second gradient used in the filled background of the cell as a ThemeColor object.
    @return a ThemeColor value representing the color of the second gradient used in the filled background of the cell
    */
    public ThemeColor getGradientThemeColor2(){
        return this.style.getGradientThemeColor2();
    }
    
    /** Set the gradient used for the back ground of the cell.
    @param color1 a ThemeColor value representing the color of the first gradient used in the filled background of the cell
    @param color2 a ThemeColor value representing the color of the second gradient used in the filled background of the cell
    @param shadingStyle an int value representing the shading styles used for the gradient fill
    */
    public void setGradientFill(ThemeColor color1, ThemeColor color2, int shadingStyle){
        setStyle(this.style.Clone());
        this.style.setGradientFill(color1, color2, shadingStyle);
    }
    
    /** Return an int value specifying the shading style used for the gradient fill.
    @return an int value specifying the shading style used for the gradient fill
    */
    public int getGradientShadingStyle(){
        return this.style.getGradientShadingStyle();
    }
    
    /** Return a Boolean value indicating if the current cell is locked or not.
    @return a Boolean value indicating if the current cell is locked or not
    */
    public boolean IsLocked(){
        return this.style.IsLocked();
    }
    
    /** Locks the current cell.
    @param b a Boolean value indicating if the current cell is locked or not
    */
    public void setLocked(boolean b){
        // The locked flag is part of the style, so a column built by Clone carries the same
        // setting in its own copy.
        setStyle(this.style.Clone());
        this.style.setLocked(b);
    }
    
    /** Return a Boolean value indicating if the current cell is hidden in formula bar or not.
    @return a Boolean value indicating if the current cell is hidden in formula bar or not
    */
    public boolean IsHiddenFormula(){
        return this.style.IsHiddenFormula();
    }
    
    
    /** Hides the current cell in formula bar.
    @param b a Boolean value indicating if the current cell is hidden in formula bar or not
    */
    public void setHiddenFormula(boolean b){
        setStyle(this.style.Clone());
        this.style.setHiddenFormula(b);
    }
    
    public int getOutlineLevel(){
        return this.outlineLevel;
    }
    
    public void setOutlineLevel(int i){
        // The int is narrowed to a short, so values outside -32768 to 32767 keep only their low 16
        // bits. For example, 65537 is stored as 1.
        this.outlineLevel = (short)i;
    } 
    
    public boolean IsCollapsed(){
        return collapsed;
    }
    
    public void setCollapsed(boolean b){
        // Only the flag is stored here. Hidden state and outline level are set separately and are
        // not changed by this call.
        this.collapsed = b;
    }
    
    /** Returns a copy of this object, but does not copy its content cells.
    @return a copy of this object
    */
    public ExcelColumn Clone(){
        ExcelColumn e;
        // The copy keeps the runtime type, so cloning an ExtendedExcelColumn gives an
        // ExtendedExcelColumn. Any other subclass comes back as a plain ExcelColumn.
        if(this instanceof ExtendedExcelColumn){
            e = new ExtendedExcelColumn();
        }else{
            e = new ExcelColumn();
        }
        // Only the width, style, hidden flag, outline level and collapsed flag are carried over.
        // The copy starts with its own empty cell list and an xfIndex of 0. Passing the width
        // through setWidth runs the clamp again, which has no effect on values that are already -1
        // or higher.
        e.setWidth(this.getWidth());
        // The style is cloned so that later changes made through getStyle on either column do not
        // show up in the other.
        e.setStyle(this.getStyle().Clone());
        e.setHiddenColumn(this.IsHiddenColumn());
        e.setOutlineLevel(this.getOutlineLevel());
        e.setCollapsed(this.IsCollapsed());
        return e;
    }
     
}
