/*
 * Holds one ExcelStyle per table region (the whole table, header and footer rows, left and right
 * columns, the four corner cells, and odd and even row and column stripes) together with the
 * number of the preset it was built from. Constructors either take a few region styles directly,
 * copy another format, or take a preset number and hand it to InitAs. InitAs is a switch over
 * presets 0 to 48 that fills regions with fresh ExcelStyle objects or with shared Styles
 * constants. Getters return each region as stored, so an unset region reads as null, except
 * getTableStyle, which substitutes Styles.STYLE_DEFAULT. Clone and the copy constructor duplicate
 * each non-null region through ExcelStyle.Clone and keep null regions null.
 */
package ObnoTec;

import ObnoTec.Constants.Styles;

import java.awt.Color;

/**
 * Contains the styles that are applied for an autoformat type.
 * @see ExcelStyle
 */
public class ExcelAutoFormat
{
    /**
     * Base style for the whole table. Null is allowed: getTableStyle then returns
     * Styles.STYLE_DEFAULT without storing it, so the field itself stays null. The four-argument
     * stripes constructor leaves it null, and so do presets 31 to 34, 41, 42, 47 and 48 when
     * reached through the int constructor.
     */
    private ExcelStyle tableStyle;
    /**
     * Header and footer row styles. Several presets point these at shared Styles constants such as
     * STYLE_SIMPLE_HEADER, so the field can refer to the very object held by the constant rather
     * than to an instance of its own.
     */
    private ExcelStyle headerRowStyle;
    private ExcelStyle footerRowStyle;
    /**
     * Left and right column styles. The right column is set only by presets 9, 10, 21, 22, 25, 26
     * and 37 to 40, or through its setter and the copy paths.
     */
    private ExcelStyle leftColumnStyle;
    private ExcelStyle rightColumnStyle;
    /**
     * Corner cell styles. Presets 9, 10, 21, 22, 32 and 37 to 40 set all four corners, while many
     * other presets set only one or two and leave the rest null.
     */
    private ExcelStyle topLeftCellStyle;
    private ExcelStyle topRightCellStyle;
    private ExcelStyle bottomLeftCellStyle;
    private ExcelStyle bottomRightCellStyle ;
    /**
     * Stripe styles. Row stripes come from the four-argument constructor or from presets 31 to 34,
     * 41 and 42. Column stripes come only from presets 47 and 48 or from their setters.
     */
    private ExcelStyle evenRowStripesStyle;
    private ExcelStyle evenColumnStripesStyle; 
    private ExcelStyle oddRowStripesStyle; 
    private ExcelStyle oddColumnStripesStyle;
    /**
     * Preset number, -1 when none. Only the int constructor writes it: InitAs does not, and the
     * copy constructor leaves it at -1. Clone passes it on to the int constructor, so new
     * ExcelAutoFormat(7).Clone() still reports 7.
     */
    private int autoFormatType = -1;
    
    /**
     * Creates an ExcelAutoFormat with the default table style.
     */
    public ExcelAutoFormat()
    {
        // Only the table region is set, and it holds the STYLE_DEFAULT object itself rather than a
        // copy. The other twelve regions stay null and the type stays -1.
        this.setTableStyle(ObnoTec.Constants.Styles.STYLE_DEFAULT);
    }

    /**
     * Creates an ExcelAutoFormat according to <b>autoFormatType</b>.
     * @param autoFormatType Type of the AutoFormat
     */
    public ExcelAutoFormat(int autoFormatType)
    {
        // The number is stored before InitAs runs, and this is the only place it is recorded,
        // because InitAs never writes autoFormatType. A number with no case, say 99, is still
        // stored as 99 while no region is set. getTableStyle then falls back to
        // Styles.STYLE_DEFAULT and every other getter returns null.
        this.autoFormatType = autoFormatType; 
        this.InitAs(autoFormatType);
    }

    /**
     * Creates an ExcelAutoFormat having the table style.
     * @param tableStyle Regular style
     */
    public ExcelAutoFormat(ExcelStyle tableStyle) 
    {
        // A null argument is accepted and stored as is; getTableStyle later hides it by returning
        // Styles.STYLE_DEFAULT instead.
        this.setTableStyle(tableStyle);
    }
    
    /**
     * Creates an ExcelAutoFormat
     * @param tableStyle Regular style
     * @param headerRowStyle Header row style.
     * @param footerRowStyle Footer row style.
     */
    public ExcelAutoFormat(ExcelStyle tableStyle, ExcelStyle headerRowStyle, ExcelStyle footerRowStyle)
    {
        // Any of the three may be null. The header and footer getters pass null through unchanged,
        // unlike the table getter, which substitutes the default.
        this.setTableStyle(tableStyle);
        this.setHeaderRowStyle(headerRowStyle);
        this.setFooterRowStyle(footerRowStyle);
    } 

    /**
     * Creates an ExcelAutoFormat
     * @param evenRowStripesStyle The even rows striping style.
     * @param oddRowStripesStyle The odd rows striping style.
     * @param headerRowStyle Header row style.
     * @param footerRowStyle Footer row style.
     */
    public ExcelAutoFormat(ExcelStyle evenRowStripesStyle, ExcelStyle oddRowStripesStyle, ExcelStyle headerRowStyle, ExcelStyle footerRowStyle)
    {
        // The first two arguments are stripe styles, not a table style, so this overload and the
        // three-argument one are told apart only by how many ExcelStyle parameters they take. The
        // table region stays null here and reads as Styles.STYLE_DEFAULT through its getter.
        this.setEvenRowStripesStyle(evenRowStripesStyle);
        this.setOddRowStripesStyle(oddRowStripesStyle);
        this.setHeaderRowStyle(headerRowStyle);
        this.setFooterRowStyle(footerRowStyle);
    }

    /**
     * Creates a clone of the specified ExcelAutoFormat
     * @param format specified ExcelAutoFormat
     */
    public ExcelAutoFormat(ExcelAutoFormat format)
    {
       // The source must not be null, or this first call throws NullPointerException. Because
       // getTableStyle substitutes the default for a null table region, a source with no table
       // style yields a copy holding a clone of Styles.STYLE_DEFAULT instead of null.
       // autoFormatType is not carried over and keeps -1 here, whereas Clone keeps the source's
       // number.
       this.setTableStyle(format.getTableStyle().Clone());
       // The remaining twelve regions follow one rule: a null source region stays null, otherwise
       // the result of that style's Clone is stored. Unlike the table region, no default is
       // substituted for any of them.
       this.setHeaderRowStyle(format.getHeaderRowStyle() == null ? null : format.getHeaderRowStyle().Clone());
       this.setFooterRowStyle(format.getFooterRowStyle() == null ? null : format.getFooterRowStyle().Clone());
       this.setLeftColumnStyle(format.getLeftColumnStyle() == null ? null : format.getLeftColumnStyle().Clone());
       this.setRightColumnStyle(format.getRightColumnStyle() == null ? null : format.getRightColumnStyle().Clone());
       this.setTopLeftCellStyle(format.getTopLeftCellStyle() == null ? null : format.getTopLeftCellStyle().Clone());
       this.setTopRightCellStyle(format.getTopRightCellStyle() == null ? null : format.getTopRightCellStyle().Clone());
       this.setBottomLeftCellStyle(format.getBottomLeftCellStyle() == null ? null : format.getBottomLeftCellStyle().Clone());
       this.setBottomRightCellStyle(format.getBottomRightCellStyle() == null ? null : format.getBottomRightCellStyle().Clone());
       this.setEvenRowStripesStyle(format.getEvenRowStripesStyle() == null ? null : format.getEvenRowStripesStyle().Clone());
       this.setEvenColumnStripesStyle(format.getEvenColumnStripesStyle() == null ? null : format.getEvenColumnStripesStyle().Clone());
       this.setOddRowStripesStyle(format.getOddRowStripesStyle() == null ? null : format.getOddRowStripesStyle().Clone());
       this.setOddColumnStripesStyle(format.getOddColumnStripesStyle() == null ? null : format.getOddColumnStripesStyle().Clone());
    }
    
    /**
     * Sets the ExcelStyle for the table.
     * @param tableStyle the ExcelStyle for the table.
     * @see ExcelStyle
     */
    public void setTableStyle(ExcelStyle tableStyle)
    {
        // Stores the reference as given, with no copy. A shared Styles constant passed here
        // therefore stays shared with every other format that holds it.
        this.tableStyle = tableStyle;
    }

    /**
     * Gets the ExcelStyle for the table, or the default style if none is set.
     * @return tableStyle the ExcelStyle for the table.
     * @see ExcelStyle
     */
    public ExcelStyle getTableStyle()
    {
        // The fallback is computed on every call and never written back to the field. For new
        // ExcelAutoFormat(33), which sets only the header and the row stripes, this returns
        // Styles.STYLE_DEFAULT while the field stays null.
        if (this.tableStyle == null)
            return Styles.STYLE_DEFAULT;
        return this.tableStyle;

    }

    /**
     * Sets the ExcelStyle for the header row.
     * @param headerRowStyle the ExcelStyle for the header row.
     * @see ExcelStyle
     */
    public void setHeaderRowStyle(ExcelStyle headerRowStyle)
    {
        // InitAs routes shared constants such as Styles.STYLE_CLASSIC1_HEADER through here, while
        // other presets assign a fresh ExcelStyle to the field directly. Both end in the same
        // plain assignment, since the setter adds nothing to it.
        this.headerRowStyle = headerRowStyle;
    }

    /**
     * Gets the ExcelStyle for the header row.
     * @return headerRowStyle the ExcelStyle for the header row.
     * @see ExcelStyle
     */
    public ExcelStyle getHeaderRowStyle()
    {
        // Returns null when no header is set; unlike the table style, there is no fallback.
        return this.headerRowStyle;

    }

    /**
     * Sets the ExcelStyle for the footer row.
     * @param footerRowStyle the ExcelStyle for the footer row.
     * @see ExcelStyle
     */
    public void setFooterRowStyle(ExcelStyle footerRowStyle)
    {
        // Accepts null. The copy constructor and Clone call it with null to mirror a source that
        // has no footer.
        this.footerRowStyle = footerRowStyle;
    }

    /**
     * Gets the ExcelStyle for the footer row.
     * @return footerRowStyle the ExcelStyle for the footer row.
     * @see ExcelStyle
     */
    public ExcelStyle getFooterRowStyle()
    {
        // Returns the stored object itself. After preset 2, for example, this is the
        // Styles.STYLE_SIMPLE_FOOTER object, so changes made to it through this getter also reach
        // that constant.
        return this.footerRowStyle;

    }

    /**
     * Sets the ExcelStyle for the left column.
     * @param leftColumnStyle the ExcelStyle for the leftColumn.
     * @see ExcelStyle
     */
    public void setLeftColumnStyle(ExcelStyle leftColumnStyle)
    {
        this.leftColumnStyle = leftColumnStyle;
    }

    /**
     * Gets the ExcelStyle for the left column.
     * @return leftColumnStyle the ExcelStyle for the left column.
     * @see ExcelStyle
     */
    public ExcelStyle getLeftColumnStyle()
    {
        // Returns null unless a preset, a copy path or the setter filled it. The left column is
        // set by presets 3 to 10, 17, 18, 21 to 30 and 37 to 42.
        return this.leftColumnStyle;
    }

    /**
     * Sets the ExcelStyle for the right column.
     * @param rightColumnStyle the ExcelStyle for the right column.
     * @see ExcelStyle
     */
    public void setRightColumnStyle(ExcelStyle rightColumnStyle)
    {
        this.rightColumnStyle = rightColumnStyle;
    }

    /**
     * Gets the ExcelStyle for the right column.
     * @return rightColumnStyle the ExcelStyle for the right column.
     * @see ExcelStyle
     */
    public ExcelStyle getRightColumnStyle()
    {
        // Null for all presets except those listed at the field, so a consumer has to expect null
        // here.
        return this.rightColumnStyle;
    }

    /**
     * Sets the ExcelStyle for the top-left cell.
     * @param topLeftCellStyle the ExcelStyle for the top-left cell.
     * @see ExcelStyle
     */
    public void setTopLeftCellStyle(ExcelStyle topLeftCellStyle)
    {
        this.topLeftCellStyle = topLeftCellStyle;
    }

    /**
     * Gets the ExcelStyle for the top-left cell.
     * @return topLeftCellStyle the ExcelStyle for the top-left cell.
     * @see ExcelStyle
     */
    public ExcelStyle getTopLeftCellStyle()
    {
        // Set by presets 3 to 10, 13 to 22, 27 to 32 and 37 to 40, always as a fresh ExcelStyle
        // built inside the preset.
        return this.topLeftCellStyle;
    }

    /**
     * Sets the ExcelStyle for the top-right cell.
     * @param topRightCellStyle the ExcelStyle for the top-right cell.
     * @see ExcelStyle
     */
    public void setTopRightCellStyle(ExcelStyle topRightCellStyle)
    {
        this.topRightCellStyle = topRightCellStyle;
    }

    /**
     * Gets the ExcelStyle for the top-right cell.
     * @return topRightCellStyle the ExcelStyle for the top-right cell.
     * @see ExcelStyle
     */
    public ExcelStyle getTopRightCellStyle()
    {
        return this.topRightCellStyle;
    }

    /**
     * Sets the ExcelStyle for the bottom-left cell.
     * @param bottomLeftCellStyle the ExcelStyle for the bottom-left cell.
     * @see ExcelStyle
     */
    public void setBottomLeftCellStyle(ExcelStyle bottomLeftCellStyle)
    {
        this.bottomLeftCellStyle = bottomLeftCellStyle;
    }

    /**
     * Gets the ExcelStyle for the bottom-left cell.
     * @return bottomLeftCellStyle the ExcelStyle for the bottom-left cell.
     * @see ExcelStyle
     */
    public ExcelStyle getBottomLeftCellStyle()
    {
        // Preset 20 stores Styles.STYLE_DEFAULT itself here, so this can return the same object
        // that getTableStyle falls back to.
        return this.bottomLeftCellStyle;
    }

    /**
     * Sets the ExcelStyle for the bottom-right cell.
     * @param bottomRightCellStyle the ExcelStyle for the bottom-right cell.
     * @see ExcelStyle
     */
    public void setBottomRightCellStyle(ExcelStyle bottomRightCellStyle)
    {
        this.bottomRightCellStyle = bottomRightCellStyle;
    }

    /**
     * Gets the ExcelStyle for the bottom-right cell.
     * @return bottomRightCellStyle the ExcelStyle for the bottom-right cell.
     * @see ExcelStyle
     */
    public ExcelStyle getBottomRightCellStyle()
    {
        return this.bottomRightCellStyle;
    }

    /**
     * Sets the even rows striping style.
     * @param evenRowStripesStyle the even rows striping style.
     * @see ExcelStyle
     */
    public void setEvenRowStripesStyle(ExcelStyle evenRowStripesStyle)
    {
        // Besides the presets, the four-argument constructor also fills this, setting row stripes
        // together with header and footer but no table style.
        this.evenRowStripesStyle = evenRowStripesStyle;
    }

    /**
     * Gets the even rows striping style.
     * @return evenRowStripesStyle the even rows striping style.
     * @see ExcelStyle
     */
    public ExcelStyle getEvenRowStripesStyle()
    {
        return this.evenRowStripesStyle;
    }

    /**
     * Sets the even columns striping style.
     * @param evenColumnStripesStyle the even columns striping style.
     * @see ExcelStyle
     */
    public void setEvenColumnStripesStyle(ExcelStyle evenColumnStripesStyle)
    {
        // Only presets 47 and 48 set column stripes inside this class.
        this.evenColumnStripesStyle = evenColumnStripesStyle;
    }

    /**
     * Gets the even columns striping style.
     * @return evenColumnStripesStyle the even columns striping style.
     * @see ExcelStyle
     */
    public ExcelStyle getEvenColumnStripesStyle()
    {
        return this.evenColumnStripesStyle;

    }

    /**
     * Sets the odd rows striping style.
     * @param oddRowStripesStyle the odd row striping style.
     * @see ExcelStyle
     */
    public void setOddRowStripesStyle(ExcelStyle oddRowStripesStyle)
    {
        this.oddRowStripesStyle = oddRowStripesStyle;
    }

    /**
     * Gets the odd rows striping style.
     * @return oddRowStripesStyle the odd row striping style.
     * @see ExcelStyle
     */
    public ExcelStyle getOddRowStripesStyle()
    {
        return this.oddRowStripesStyle;

    }

    /**
     * Sets the odd columns striping style.
     * @param oddColumnStripesStyle the odd columns striping style.
     * @see ExcelStyle
     */
    public void setOddColumnStripesStyle(ExcelStyle oddColumnStripesStyle)
    {
        this.oddColumnStripesStyle = oddColumnStripesStyle;
    }

    /**
     * Gets the odd columns striping style.
     * @return oddColumnStripesStyle the odd columns striping style.
     * @see ExcelStyle
     */
    public ExcelStyle getOddColumnStripesStyle()
    {
        return oddColumnStripesStyle;
    }

    /**
     * Sets up the styles of the predefined AutoFormat with the given type.
     * Unknown types leave the styles unchanged.
     * @param autoFormatType Type of the AutoFormat
     */
    public void InitAs(int autoFormatType)
    {
        // The switch has no default branch. It assigns only the regions that the matched case
        // names, and everything else keeps its earlier value. Calling InitAs(0) on an instance
        // built from preset 9 therefore swaps only the table style and keeps preset 9's header,
        // corners, columns and footer. getAutoFormatType still reports the constructor's number
        // afterwards.
        switch (autoFormatType)
        {
            // Preset 0 sets just the table style. On a fresh instance the result equals the
            // no-argument constructor, apart from autoFormatType being 0 instead of -1.
            case 0:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                break;
            case 1:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_SIMPLE_HEADER);
                // The header is a shared constant, but the footer is a new ExcelStyle created on
                // every call, so each format gets its own footer object with bottom border style
                // 2.
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBottomStyle_Border(2);
                
                break;
            case 2:
                // Preset 2 shares both the SIMPLE header and the SIMPLE footer constants. Only the
                // bottom-left corner is built here, bold, with border styles 1, 2, 0, 0 in
                // setBorderStyles order.
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_SIMPLE_HEADER);
                this.setFooterRowStyle(Styles.STYLE_SIMPLE_FOOTER);
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true); 
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 0);
        
                break;
            // Presets 3 to 6 share the CLASSIC1 header, a bold top-left cell with border styles 2,
            // 1, 0, 1, and a left column with right border style 1. Presets 3 and 5 build a footer
            // with bottom border 2 and a non-bold bottom-left with 0, 2, 0, 1. Presets 4 and 6
            // take the SIMPLE footer constant and a bold bottom-left with 1, 2, 0, 1. Presets 5
            // and 6 add a bold italic top-right cell.
            case 3:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC1_HEADER);
        
                // Each preset builds its own top-left instance rather than sharing one, so no two
                // formats built from presets 3 to 6 hold the same corner object.
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 1);
        
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setRightStyle_Border(1);
        
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBottomStyle_Border(2);
        
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBorderStyles(0, 2, 0, 1);
                
                break;
            // Preset 4 differs from preset 3 only in the footer and the bottom-left cell.
            case 4:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC1_HEADER);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 1);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setRightStyle_Border(1);
                
                this.setFooterRowStyle(Styles.STYLE_SIMPLE_FOOTER);
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true); 
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 1);
                
                break;
            // Preset 5 is preset 3 plus the top-right cell.
            case 5:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC1_HEADER);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 1);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setRightStyle_Border(1);
                
                // This top-right cell is bold and italic with border styles 2, 1, 0, 0, and it has
                // no left-column counterpart on the right side.
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setItalic(true);
                this.topRightCellStyle.setBorderStyles(2, 1, 0, 0);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBottomStyle_Border(2);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBorderStyles(0, 2, 0, 1);
            
                break;
            // Preset 6 combines the footer and bottom-left of preset 4 with the top-right cell of
            // preset 5.
            case 6:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC1_HEADER);
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 1);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setRightStyle_Border(1);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setItalic(true);
                this.topRightCellStyle.setBorderStyles(2, 1, 0, 0);
                
                this.setFooterRowStyle(Styles.STYLE_SIMPLE_FOOTER);
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true); 
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 1);
        
                break;
            // The braces give the local purple its own scope, so presets 15 and 16 can declare a
            // variable with the same name. The one Color instance backs both the top-left and the
            // bottom-left backgrounds; java.awt.Color is immutable, so sharing it lets neither
            // cell change the other's colour.
            case 7:
            {
                java.awt.Color purple = new java.awt.Color(128, 0, 128);
                
                this.setTableStyle(Styles.STYLE_DEFAULT);
                // Presets 7 and 8 use the CLASSIC2 header, a bold white top-left cell at font size
                // 9 on purple with border styles 2, 1, 0, 0, and a bold left column on RGB 192,
                // 192, 192.
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC2_HEADER);
        
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 0);
                this.topLeftCellStyle.setForeground(Color.white);
                this.topLeftCellStyle.setFontSize(9);
                this.topLeftCellStyle.setBackground(purple);
        
                this.leftColumnStyle = new ExcelStyle();
    	        this.leftColumnStyle.setBold(true);
    	        this.leftColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                
                // Preset 7 builds its own footer with bottom border 2. Its bottom-left cell is
                // bold, size 9 and purple, and its only border is bottom style 2.
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBottomStyle_Border(2);
                
    	        this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBottomStyle_Border(2);
                this.bottomLeftCellStyle.setFontSize(9);
                this.bottomLeftCellStyle.setBackground(purple);
        
                break;
            }
            // Preset 8 repeats the top of preset 7 but builds the purple inline rather than
            // through a local, and it takes the SIMPLE footer constant. Its bottom-left cell gets
            // RGB 0, 0, 128 text on 192, 192, 192 with border styles 1, 2, 0, 0.
            case 8:
                this.setTableStyle(Styles.STYLE_DEFAULT);
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC2_HEADER);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setBorderStyles(2, 1, 0, 0);
                this.topLeftCellStyle.setForeground(Color.white);
                this.topLeftCellStyle.setFontSize(9);
                this.topLeftCellStyle.setBackground(new java.awt.Color(128, 0 , 128));    
                
                this.leftColumnStyle = new ExcelStyle();
    	        this.leftColumnStyle.setBold(true);
    	        this.leftColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                
                this.setFooterRowStyle(Styles.STYLE_SIMPLE_FOOTER);
                
    	        this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 0);
                this.bottomLeftCellStyle.setBackground(new java.awt.Color(192, 192, 192));
               
                break;
            // Presets 9 and 10 build the table style inline, with RGB 0, 0, 128 text on 192, 192,
            // 192, instead of using Styles.STYLE_DEFAULT. Around the CLASSIC3 header they set all
            // four corners and both outer columns.
            case 9:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.tableStyle.setBackground(new java.awt.Color(192, 192, 192));
        
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC3_HEADER);
        
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setFontSize(9);
                this.topLeftCellStyle.setBorderStyles(2, 1, 2, 0);
                this.topLeftCellStyle.setForeground(java.awt.Color.white);
                this.topLeftCellStyle.setBackground(new java.awt.Color(0, 0, 128));
                
                // The top-right cell uses the six-argument ExcelStyle constructor, then overrides
                // the alignment to right and sets its own border styles, 2, 1, 0, 2.
                this.topRightCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white, new java.awt.Color(0, 0, 128));
                this.topRightCellStyle.setHorizontalAlignment("right");
                this.topRightCellStyle.setBorderStyles(2, 1, 0, 2);
                
                this.leftColumnStyle = new ExcelStyle();
    	        this.leftColumnStyle.setBold(true);
    	        this.leftColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.leftColumnStyle.setLeftStyle_Border(2);
               
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.rightColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.rightColumnStyle.setRightStyle_Border(2);
               
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.bottomLeftCellStyle.setLeftStyle_Border(2);
                this.bottomLeftCellStyle.setBottomStyle_Border(2);
               
                // In preset 9 the footer and the bottom-right cell are both built inline on grey
                // with bottom border 2; the corner also adds right border 2.
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.footerRowStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.footerRowStyle.setBottomStyle_Border(2);
               
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomRightCellStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.bottomRightCellStyle.setBottomStyle_Border(2);
                this.bottomRightCellStyle.setRightStyle_Border(2);
               
                break;
            // Preset 10 keeps the top half of preset 9 unchanged and differs from the footer down.
            // It uses the CLASSIC3 footer constant, a bold bottom-left with border styles 2, 2, 2,
            // 0 and no background, and a bottom-right with RGB 0, 0, 128 text and border styles 2,
            // 2, 0, 2.
            case 10:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.tableStyle.setBackground(new java.awt.Color(192, 192, 192));
                
                this.setHeaderRowStyle(Styles.STYLE_CLASSIC3_HEADER);
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                this.topLeftCellStyle.setFontSize(9);
                this.topLeftCellStyle.setBorderStyles(2, 1, 2, 0);
                this.topLeftCellStyle.setForeground(java.awt.Color.white);
                this.topLeftCellStyle.setBackground(new java.awt.Color(0, 0, 128));
                
                
                this.topRightCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white, new java.awt.Color(0, 0, 128));
                this.topRightCellStyle.setHorizontalAlignment("right");
                this.topRightCellStyle.setBorderStyles(2, 1, 0, 2);
                
                this.leftColumnStyle = new ExcelStyle();
    	        this.leftColumnStyle.setBold(true);
    	        this.leftColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.leftColumnStyle.setLeftStyle_Border(2);
               
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.rightColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.rightColumnStyle.setRightStyle_Border(2);
                
                this.setFooterRowStyle(Styles.STYLE_CLASSIC3_FOOTER);
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBorderStyles(2, 2, 2, 0);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomRightCellStyle.setBorderStyles(2, 2, 0, 2);
               
                break;
            // Presets 11 to 20 give the table style a fixed Excel number format string with four
            // semicolon-separated sections, which Excel applies to positive, negative, zero and
            // text values. The same literal is repeated in each of these tables and in several
            // footers and bottom-left cells, so changing the format means editing every copy.
            case 11:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
               
                // Presets 11 to 14 build the header with the five-argument ExcelStyle constructor,
                // then right-align it and give it bottom border style 1.
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, new java.awt.Color(192, 192, 192));
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(1);
                break;
            // Preset 12 adds to preset 11 a footer and a bottom-left cell. Both carry the same
            // number format, bottom border style 6 and top border style 1, and the corner is also
            // italic.
            case 12:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
               
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, new java.awt.Color(192, 192, 192));
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(1);
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.footerRowStyle.setBottomStyle_Border(6);
                this.footerRowStyle.setTopStyle_Border(1);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setItalic(true);
                this.bottomLeftCellStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.bottomLeftCellStyle.setBottomStyle_Border(6);
                this.bottomLeftCellStyle.setTopStyle_Border(1);
                break;
            // Preset 13 adds to preset 11 two bold top corners with bottom border 1; the right one
            // is also italic, size 9 and right-aligned. There is no footer.
            case 13:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
               
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, new java.awt.Color(192, 192, 192));
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(1);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setBottomStyle_Border(1);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setItalic(true);
                this.topRightCellStyle.setFontSize(9);
                this.topRightCellStyle.setHorizontalAlignment("right");
                this.topRightCellStyle.setBottomStyle_Border(1);
                break;
            // Preset 14 is preset 13 plus the footer and bottom-left cell of preset 12.
            case 14:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
               
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, new java.awt.Color(192, 192, 192));
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(1);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setBottomStyle_Border(1);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setItalic(true);
                this.topRightCellStyle.setFontSize(9);
                this.topRightCellStyle.setHorizontalAlignment("right");
                this.topRightCellStyle.setBottomStyle_Border(1);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.footerRowStyle.setBottomStyle_Border(6);
                this.footerRowStyle.setTopStyle_Border(1);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setItalic(true);
                this.bottomLeftCellStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.bottomLeftCellStyle.setBottomStyle_Border(6);
                this.bottomLeftCellStyle.setTopStyle_Border(1);
                break;
            // Presets 15 and 16 share the ACCOUNTING2 header and a bold top-left cell with border
            // styles 5, 1, 0, 0, whose top and bottom borders use the local purple. Preset 15
            // builds a footer with bottom border 5 in purple; preset 16 uses the ACCOUNTING2
            // footer constant instead.
            case 15:
            {
                java.awt.Color purple = new java.awt.Color(128, 0, 128);
               
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                
                this.setHeaderRowStyle(Styles.STYLE_ACCOUNTING2_HEADER);

                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setBorderStyles(5, 1, 0, 0);
                this.topLeftCellStyle.setBottomColor_Border(purple);
                this.topLeftCellStyle.setTopColor_Border(purple);

                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBottomStyle_Border(5);
                this.footerRowStyle.setBottomColor_Border(purple);
                this.footerRowStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                break;
            }
            case 16:
            {
                java.awt.Color purple = new java.awt.Color(128, 0, 128);
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                
                this.setHeaderRowStyle(Styles.STYLE_ACCOUNTING2_HEADER);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setBorderStyles(5, 1, 0, 0);
                this.topLeftCellStyle.setBottomColor_Border(purple);
                this.topLeftCellStyle.setTopColor_Border(purple);
                
                this.setFooterRowStyle(Styles.STYLE_ACCOUNTING2_FOOTER);
                break;
            }
            // Presets 17 and 18 build their header inline rather than from Styles: size 9, italic,
            // right-aligned, with bottom border 2 in RGB 0, 0, 128. That matches the bottom border
            // of the green-text top-left cell. The left column is only italic.
            case 17:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 128, 0));
                this.topLeftCellStyle.setBottomStyle_Border(2);
                this.topLeftCellStyle.setBottomColor_Border(new java.awt.Color(0 ,0, 128));
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setFontSize(9);
                this.headerRowStyle.setItalic(true);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBottomColor_Border(new java.awt.Color(0 ,0, 128));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setItalic(true);
                break;
            // Preset 18 is preset 17 plus a bold bottom-left cell and a footer with the number
            // format, bottom border 6 and top border 1.
            case 18:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 128, 0));
                this.topLeftCellStyle.setBottomStyle_Border(2);
                this.topLeftCellStyle.setBottomColor_Border(new java.awt.Color(0, 0, 128));
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setFontSize(9);
                this.headerRowStyle.setItalic(true);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBottomColor_Border(new java.awt.Color(0, 0, 128));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setItalic(true);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                this.footerRowStyle.setBottomStyle_Border(6);
                this.footerRowStyle.setTopStyle_Border(1);
                break;
            // Presets 19 and 20 centre the header and give it underline style 33, while the
            // top-left cell is only bold.
            case 19:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true); 
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setUnderlineStyle(33);
                break;
            case 20:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setUnderlineStyle(33);
                this.headerRowStyle.setHorizontalAlignment("center");
                
                // This is the only preset that places a shared Styles constant in a corner field.
                // The bottom-left cell therefore holds the same object that getTableStyle falls
                // back to.
                this.bottomLeftCellStyle = ObnoTec.Constants.Styles.STYLE_DEFAULT;
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setFormat("_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)");
                // The footer carries the number format and underline style 34, a different value
                // from the header's 33.
                this.footerRowStyle.setUnderlineStyle(34);
                break;
            // Presets 21 and 22 set nine regions, everything except the stripes, using the local
            // cyan and teal as border colours. The table style itself has cyan top and bottom
            // borders of style 1 and white text on a teal background.
            case 21:
            {
                java.awt.Color cyan = new java.awt.Color(0, 255, 255);
                java.awt.Color teal = new java.awt.Color(0, 128, 128);
        
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setTopStyle_Border(1);
                this.tableStyle.setBottomStyle_Border(1);
                this.tableStyle.setTopColor_Border(cyan);
                this.tableStyle.setBottomColor_Border(cyan);
                this.tableStyle.setBackground(teal);
        
                // The top-left, header and top-right cells share the same five-argument
                // constructor call and black background. They differ only in alignment, border
                // styles and border colours.
                this.topLeftCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.topLeftCellStyle.setBorderStyles(5, 1, 5, 0);
                this.topLeftCellStyle.setBorderColors(teal, cyan, teal, java.awt.Color.black);
                this.topLeftCellStyle.setBackground(java.awt.Color.black);
        
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBorderStyles(5, 1, 0, 0);
                this.headerRowStyle.setBorderColors(teal, cyan, java.awt.Color.black, java.awt.Color.black);
                this.headerRowStyle.setBackground(java.awt.Color.black);
        
                this.topRightCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBorderStyles(5, 1, 0, 5);
                this.topRightCellStyle.setBorderColors(teal, cyan, java.awt.Color.black, teal);
                this.topRightCellStyle.setBackground(java.awt.Color.black);
        
                // The left column is built at size 10 rather than 9, on RGB 0, 0, 128, and the
                // bottom-left cell below repeats that size and background.
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.leftColumnStyle.setBackground(new java.awt.Color(0, 0, 128));
                this.leftColumnStyle.setBorderStyles(1, 1, 5, 0);
                this.leftColumnStyle.setBorderColors(cyan, cyan, teal, java.awt.Color.black);
        
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setForeground(java.awt.Color.white);
                this.rightColumnStyle.setBorderStyles(1, 1, 0, 5);
                this.rightColumnStyle.setBorderColors(cyan, cyan, java.awt.Color.black, teal);
                this.rightColumnStyle.setBackground(teal);
        
                this.bottomLeftCellStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.bottomLeftCellStyle.setBackground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBorderStyles(1, 5, 5, 0);
                this.bottomLeftCellStyle.setBorderColors(cyan, teal, teal, Color.black);
        
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setForeground(Color.white);
                this.footerRowStyle.setBorderStyles(1, 5, 0, 0);
                this.footerRowStyle.setBorderColors(cyan, teal, Color.black, Color.black);
                this.footerRowStyle.setBackground(teal);
        
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setForeground(Color.white);
                this.bottomRightCellStyle.setBorderStyles(1, 5, 0, 5);
                this.bottomRightCellStyle.setBorderColors(cyan, teal, Color.black, teal);
                this.bottomRightCellStyle.setBackground(teal);
        
                break;
            }
            // Preset 22 repeats preset 21 line for line except for the bottom-left cell, whose
            // constructor gets false instead of true as its fourth argument.
            case 22:
            {
                java.awt.Color cyan = new java.awt.Color(0, 255, 255);
                java.awt.Color teal = new java.awt.Color(0, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setTopStyle_Border(1);
                this.tableStyle.setBottomStyle_Border(1);
                this.tableStyle.setTopColor_Border(cyan);
                this.tableStyle.setBottomColor_Border(cyan);
                this.tableStyle.setBackground(teal);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.topLeftCellStyle.setBorderStyles(5, 1, 5, 0);
                this.topLeftCellStyle.setBorderColors(teal, cyan, teal, java.awt.Color.black);
                this.topLeftCellStyle.setBackground(java.awt.Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBorderStyles(5, 1, 0, 0);
                this.headerRowStyle.setBorderColors(teal, cyan, java.awt.Color.black, java.awt.Color.black);
                this.headerRowStyle.setBackground(java.awt.Color.black);
                
                this.topRightCellStyle = new ExcelStyle("Arial", 9, true, true, java.awt.Color.white);
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBorderStyles(5, 1, 0, 5);
                this.topRightCellStyle.setBorderColors(teal, cyan, Color.black, teal);
                this.topRightCellStyle.setBackground(java.awt.Color.black);
                
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.leftColumnStyle.setBackground(new java.awt.Color(0, 0, 128));
                this.leftColumnStyle.setBorderStyles(1, 1, 5, 0);
                this.leftColumnStyle.setBorderColors(cyan, cyan, teal, java.awt.Color.black);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setForeground(java.awt.Color.white);
                this.rightColumnStyle.setBorderStyles(1, 1, 0, 5);
                this.rightColumnStyle.setBorderColors(cyan, cyan, java.awt.Color.black, teal);
                this.rightColumnStyle.setBackground(teal);
                
                this.bottomLeftCellStyle = new ExcelStyle("Arial", 10, true, false, java.awt.Color.white);
                this.bottomLeftCellStyle.setBackground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBorderStyles(1, 5, 5, 0);
                this.bottomLeftCellStyle.setBorderColors(cyan, teal, teal, java.awt.Color.black);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setForeground(Color.white);
                this.footerRowStyle.setBorderStyles(1, 5, 0, 0);
                this.footerRowStyle.setBorderColors(cyan, teal, Color.black, Color.black);
                this.footerRowStyle.setBackground(teal);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setForeground(Color.white);
                this.bottomRightCellStyle.setBorderStyles(1, 5, 0, 5);
                this.bottomRightCellStyle.setBorderColors(cyan, teal, Color.black, teal);
                this.bottomRightCellStyle.setBackground(teal);
                
                break; 
            
            }
            // Presets 23 to 26 share an ivory table background, RGB 255, 255, 221, and a bold
            // italic ivory left column. Their header is white at size 10 on RGB 128, 0, 0,
            // right-aligned, with bottom border 2.
            case 23:
            {
                java.awt.Color ivory = new java.awt.Color(255, 255, 221);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(ivory);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBackground(new java.awt.Color(128, 0, 0));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setItalic(true);
                this.leftColumnStyle.setBackground(ivory);
                
                break;
            }
            // Preset 24 adds a bold ivory bottom-left cell and an ivory footer, both with border
            // styles 1, 2, 0, 0.
            case 24:
            {
                java.awt.Color ivory = new java.awt.Color(255, 255, 221);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(ivory);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBackground(new java.awt.Color(128, 0, 0));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setItalic(true);
                this.leftColumnStyle.setBackground(ivory);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(ivory);
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 0);
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(ivory);
                this.footerRowStyle.setBorderStyles(1, 2, 0, 0);
                
                break;
            }
            // Preset 25 instead adds a grey right column, RGB 192, 192, 192, with no borders.
            case 25:
            {
                java.awt.Color ivory = new java.awt.Color(255, 255, 221);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(ivory);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBackground(new java.awt.Color(128, 0, 0));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setItalic(true);
                this.leftColumnStyle.setBackground(ivory);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                
                break;
            }
            // Preset 26 combines presets 24 and 25. It closes the grey column with a bottom-right
            // cell using the same 1, 2, 0, 0 border styles as the footer.
            case 26:
            {
                java.awt.Color ivory = new java.awt.Color(255, 255, 221);
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(ivory);
                
                this.headerRowStyle = new ExcelStyle("Arial",10, true, true, java.awt.Color.white);
                this.headerRowStyle.setHorizontalAlignment("right");
                this.headerRowStyle.setBottomStyle_Border(2);
                this.headerRowStyle.setBackground(new java.awt.Color(128, 0, 0));
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setItalic(true);
                this.leftColumnStyle.setBackground(ivory);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(new java.awt.Color(192, 192, 192));
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(ivory);
                this.bottomLeftCellStyle.setBorderStyles(1, 2, 0, 0);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(ivory);
                this.footerRowStyle.setBorderStyles(1, 2, 0, 0);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBackground(new java.awt.Color(192, 192, 192));
                this.bottomRightCellStyle.setBorderStyles(1, 2, 0, 0);
                
                break;
            }
            // Presets 27 to 30 set white text on black for the table. They build the top-left,
            // header and left column with the six-argument constructor, changing only its fifth
            // argument: RGB 0, 255, 255, then 192, 192, 192, then 255, 0, 255.
            case 27:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setBackground(java.awt.Color.black);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(192, 192, 192), Color.black);
                this.headerRowStyle.setHorizontalAlignment("right");
                
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(255, 0, 255), Color.black);
                
                break;
                
            // Preset 28 adds a bottom-left cell whose fourth constructor argument is false, unlike
            // the other cells of this group.
            case 28:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setBackground(java.awt.Color.black);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(192, 192, 192), Color.black);
                this.headerRowStyle.setHorizontalAlignment("right");
                
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(255, 0, 255), Color.black);
                
                this.bottomLeftCellStyle = new ExcelStyle("Arial", 10, true, false, new java.awt.Color(192, 192, 192), Color.black);
                break;
                
            // Preset 29 adds a right-aligned top-right cell built exactly like the top-left one.
            case 29:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setBackground(java.awt.Color.black);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(192, 192, 192), Color.black);
                this.headerRowStyle.setHorizontalAlignment("right");
                
                this.topRightCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                this.topRightCellStyle.setHorizontalAlignment("right");
                
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(255, 0, 255), Color.black);
                
                break;
                
            // Preset 30 combines the additions of presets 28 and 29.
            case 30:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setForeground(java.awt.Color.white);
                this.tableStyle.setBackground(java.awt.Color.black);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(192, 192, 192), Color.black);
                this.headerRowStyle.setHorizontalAlignment("right");
                
                this.topRightCellStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(0, 255, 255), Color.black);
                this.topRightCellStyle.setHorizontalAlignment("right");
                
                this.leftColumnStyle = new ExcelStyle("Arial", 10, true, true, new java.awt.Color(255, 0, 255), Color.black);
                
                this.bottomLeftCellStyle = new ExcelStyle("Arial", 10, true, false, new java.awt.Color(192, 192, 192), Color.black);
                
                break;
            // Presets 31 and 32 set no table style, so through the int constructor getTableStyle
            // returns the default. Their colour comes from silver odd-row stripes and RGB 255,
            // 255, 254 even-row stripes. Top-left, header and top-right share one centred
            // maroon-on-silver constructor call and differ only in border styles and colours.
            case 31:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color maroon = new java.awt.Color(128, 0, 0);
                java.awt.Color teal = new java.awt.Color(0, 128, 128);
                
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(silver);
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(new java.awt.Color( 255, 255, 254));
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.topLeftCellStyle.setHorizontalAlignment("center");
                this.topLeftCellStyle.setBorderStyles(5, 1, 1, 0);
                this.topLeftCellStyle.setBorderColors(teal, Color.black, teal, Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBorderStyles(5, 1, 0, 0);
                this.headerRowStyle.setBorderColors(teal, Color.black, Color.black, Color.black);
                
                this.topRightCellStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBorderStyles(5, 1, 0, 1);
                this.topRightCellStyle.setBorderColors(teal, Color.black, Color.black, teal);
                
                break;
            }
            // Preset 32 is preset 31 plus a bottom-left cell, a footer and a bottom-right cell,
            // all on paleYellow, which is the same RGB value as the even-row stripes. All three
            // have teal in the second border-colour position.
            case 32:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color maroon = new java.awt.Color(128, 0, 0);
                java.awt.Color teal = new java.awt.Color(0, 128, 128);
                java.awt.Color paleYellow = new java.awt.Color( 255, 255, 254);
                
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(silver);
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(paleYellow);
                
                this.topLeftCellStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.topLeftCellStyle.setHorizontalAlignment("center");
                this.topLeftCellStyle.setBorderStyles(5, 1, 1, 0);
                this.topLeftCellStyle.setBorderColors(teal, Color.black, teal, Color.black);
                
                this.headerRowStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBorderStyles(5, 1, 0, 0);
                this.headerRowStyle.setBorderColors(teal, Color.black, Color.black, Color.black);
                
                this.topRightCellStyle = new ExcelStyle("Arial", 10, true, true, maroon, silver);
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBorderStyles(5, 1, 0, 1);
                this.topRightCellStyle.setBorderColors(teal, Color.black, Color.black, teal);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBorderStyles(1, 5, 1, 0);
                this.bottomLeftCellStyle.setBorderColors(Color.black, teal, teal, Color.black);
                this.bottomLeftCellStyle.setBackground(paleYellow);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBorderStyles(1, 5, 0, 0);
                this.footerRowStyle.setBorderColors(Color.black, teal, Color.black, Color.black);
                this.footerRowStyle.setBackground(paleYellow);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBorderStyles(1, 5, 0, 1);
                this.bottomRightCellStyle.setBorderColors(Color.black, teal, Color.black, teal);
                this.bottomRightCellStyle.setBackground(paleYellow);               
                
                break;
            }
            // Presets 33 and 34 style only the header, from the LIST2 constant, and the row
            // stripes: RGB 204, 255, 204 for odd rows and 255, 255, 254 for even rows. Preset 34
            // also takes the LIST2 footer constant.
            case 33:
                this.setHeaderRowStyle(Styles.STYLE_LIST2_HEADER);
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(new java.awt.Color( 204, 255, 204));
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(new java.awt.Color( 255, 255, 254));
                break;
            case 34:
                this.setHeaderRowStyle(Styles.STYLE_LIST2_HEADER);
                
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(new java.awt.Color( 204, 255, 204));
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(new java.awt.Color( 255, 255, 254));
                
                this.setFooterRowStyle(Styles.STYLE_LIST2_FOOTER);
                break;
            // Presets 35 and 36 give the table gray top and bottom borders of style 1. The header
            // is bold and centred with RGB 0, 0, 128 text and border styles 2, 2, 0, 0, coloured
            // gray, gray, black, black.
            case 35:
            {
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setTopStyle_Border(1);
                this.tableStyle.setBottomStyle_Border(1);
                this.tableStyle.setTopColor_Border(gray);
                this.tableStyle.setBottomColor_Border(gray);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.headerRowStyle.setBorderStyles(2, 2, 0, 0);
                this.headerRowStyle.setBorderColors(gray, gray, Color.black, Color.black);
                
                break;
            }
            // Preset 36 repeats the header's border styles and colours on an italic bottom-left
            // cell and on the footer.
            case 36:
            {
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setTopStyle_Border(1);
                this.tableStyle.setBottomStyle_Border(1);
                this.tableStyle.setTopColor_Border(gray);
                this.tableStyle.setBottomColor_Border(gray);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.headerRowStyle.setBorderStyles(2, 2, 0, 0);
                this.headerRowStyle.setBorderColors(gray, gray, Color.black, Color.black);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setItalic(true);
                this.bottomLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBorderStyles(2, 2, 0, 0);
                this.bottomLeftCellStyle.setBorderColors(gray, gray, Color.black, Color.black);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBorderStyles(2, 2, 0, 0);
                this.footerRowStyle.setBorderColors(gray, gray, Color.black, Color.black);
                
                break;
            }
            // Presets 37 to 40 set all nine non-stripe regions on silver, drawing each edge border
            // separately with style 1 in white or gray. The table, top-left, header and left
            // column are the same in all four presets. The top-right, right column and bottom
            // regions vary in which edges carry a border and whether that border is white or gray.
            case 37:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(silver);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.topLeftCellStyle.setBackground(silver);
                this.topLeftCellStyle.setTopStyle_Border(1);
                this.topLeftCellStyle.setTopColor_Border(Color.white);
                this.topLeftCellStyle.setLeftStyle_Border(1);
                this.topLeftCellStyle.setLeftColor_Border(Color.white);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.headerRowStyle.setBottomStyle_Border(1);
                this.headerRowStyle.setBottomColor_Border(gray);
                this.headerRowStyle.setTopStyle_Border(1);
                this.headerRowStyle.setTopColor_Border(Color.white);
                this.headerRowStyle.setBackground(silver);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.topRightCellStyle.setBottomStyle_Border(1);
                this.topRightCellStyle.setBottomColor_Border(gray);
                this.topRightCellStyle.setTopStyle_Border(1);
                this.topRightCellStyle.setTopColor_Border(Color.white);
                this.topRightCellStyle.setRightStyle_Border(1);
                this.topRightCellStyle.setRightColor_Border(gray);
                this.topRightCellStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                this.leftColumnStyle.setLeftStyle_Border(1);
                this.leftColumnStyle.setLeftColor_Border(Color.white);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(silver);
                this.rightColumnStyle.setRightStyle_Border(1);
                this.rightColumnStyle.setRightColor_Border(Color.white);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(silver);
                this.bottomLeftCellStyle.setRightStyle_Border(1);
                this.bottomLeftCellStyle.setRightColor_Border(gray);
                this.bottomLeftCellStyle.setLeftStyle_Border(1);
                this.bottomLeftCellStyle.setLeftColor_Border(Color.white);
                this.bottomLeftCellStyle.setBottomStyle_Border(1);
                this.bottomLeftCellStyle.setBottomColor_Border(gray);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(silver);
                this.footerRowStyle.setBottomStyle_Border(1);
                this.footerRowStyle.setBottomColor_Border(Color.white);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBackground(silver);
                this.bottomRightCellStyle.setRightStyle_Border(1);
                this.bottomRightCellStyle.setRightColor_Border(Color.white);
                this.bottomRightCellStyle.setBottomStyle_Border(1);
                this.bottomRightCellStyle.setBottomColor_Border(Color.white);
                
                break;
            }
            // Against preset 37, the bottom-left loses its right border and gains RGB 0, 0, 128
            // text. The footer gains a white top border and its bottom border turns gray. The
            // bottom-right gains a white top border, and its right and bottom borders turn gray.
            case 38:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(silver);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.topLeftCellStyle.setBackground(silver);
                this.topLeftCellStyle.setTopStyle_Border(1);
                this.topLeftCellStyle.setTopColor_Border(Color.white);
                this.topLeftCellStyle.setLeftStyle_Border(1);
                this.topLeftCellStyle.setLeftColor_Border(Color.white);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.headerRowStyle.setBottomStyle_Border(1);
                this.headerRowStyle.setBottomColor_Border(gray);
                this.headerRowStyle.setTopStyle_Border(1);
                this.headerRowStyle.setTopColor_Border(Color.white);
                this.headerRowStyle.setBackground(silver);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.topRightCellStyle.setBottomStyle_Border(1);
                this.topRightCellStyle.setBottomColor_Border(gray);
                this.topRightCellStyle.setTopStyle_Border(1);
                this.topRightCellStyle.setTopColor_Border(Color.white);
                this.topRightCellStyle.setRightStyle_Border(1);
                this.topRightCellStyle.setRightColor_Border(gray);
                this.topRightCellStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                this.leftColumnStyle.setLeftStyle_Border(1);
                this.leftColumnStyle.setLeftColor_Border(Color.white);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(silver);
                this.rightColumnStyle.setRightStyle_Border(1);
                this.rightColumnStyle.setRightColor_Border(Color.white);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBackground(silver);
                this.bottomLeftCellStyle.setLeftStyle_Border(1);
                this.bottomLeftCellStyle.setLeftColor_Border(Color.white);
                this.bottomLeftCellStyle.setBottomStyle_Border(1);
                this.bottomLeftCellStyle.setBottomColor_Border(gray);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(silver);
                this.footerRowStyle.setTopStyle_Border(1);
                this.footerRowStyle.setTopColor_Border(Color.white);
                this.footerRowStyle.setBottomStyle_Border(1);
                this.footerRowStyle.setBottomColor_Border(gray);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBackground(silver);
                this.bottomRightCellStyle.setTopStyle_Border(1);
                this.bottomRightCellStyle.setTopColor_Border(Color.white);
                this.bottomRightCellStyle.setRightStyle_Border(1);
                this.bottomRightCellStyle.setRightColor_Border(gray);
                this.bottomRightCellStyle.setBottomStyle_Border(1);
                this.bottomRightCellStyle.setBottomColor_Border(gray);
                
                break;
            }
            // Against preset 37, the top-right loses its bottom border. The right column and
            // bottom-right turn their right border gray and gain a white left border, and the
            // bottom-right's bottom border turns gray.
            case 39:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(silver);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.topLeftCellStyle.setBackground(silver);
                this.topLeftCellStyle.setTopStyle_Border(1);
                this.topLeftCellStyle.setTopColor_Border(Color.white);
                this.topLeftCellStyle.setLeftStyle_Border(1);
                this.topLeftCellStyle.setLeftColor_Border(Color.white);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.headerRowStyle.setBottomStyle_Border(1);
                this.headerRowStyle.setBottomColor_Border(gray);
                this.headerRowStyle.setTopStyle_Border(1);
                this.headerRowStyle.setTopColor_Border(Color.white);
                this.headerRowStyle.setBackground(silver);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.topRightCellStyle.setTopStyle_Border(1);
                this.topRightCellStyle.setTopColor_Border(Color.white);
                this.topRightCellStyle.setRightStyle_Border(1);
                this.topRightCellStyle.setRightColor_Border(gray);
                this.topRightCellStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                this.leftColumnStyle.setLeftStyle_Border(1);
                this.leftColumnStyle.setLeftColor_Border(Color.white);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(silver);
                this.rightColumnStyle.setRightStyle_Border(1);
                this.rightColumnStyle.setRightColor_Border(gray);
                this.rightColumnStyle.setLeftStyle_Border(1);
                this.rightColumnStyle.setLeftColor_Border(Color.white);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(silver);
                this.bottomLeftCellStyle.setRightStyle_Border(1);
                this.bottomLeftCellStyle.setRightColor_Border(gray);
                this.bottomLeftCellStyle.setLeftStyle_Border(1);
                this.bottomLeftCellStyle.setLeftColor_Border(Color.white);
                this.bottomLeftCellStyle.setBottomStyle_Border(1);
                this.bottomLeftCellStyle.setBottomColor_Border(gray);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(silver);
                this.footerRowStyle.setBottomStyle_Border(1);
                this.footerRowStyle.setBottomColor_Border(Color.white);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBackground(silver);
                this.bottomRightCellStyle.setRightStyle_Border(1);
                this.bottomRightCellStyle.setRightColor_Border(gray);
                this.bottomRightCellStyle.setBottomStyle_Border(1);
                this.bottomRightCellStyle.setBottomColor_Border(gray);
                this.bottomRightCellStyle.setLeftStyle_Border(1);
                this.bottomRightCellStyle.setLeftColor_Border(Color.white);
                
                break;
            }
            // Preset 40 takes the top-right and right column of preset 39 and the bottom-left and
            // footer of preset 38. Its bottom-right has gray right and bottom borders and nothing
            // else.
            case 40:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(silver);
                
                this.topLeftCellStyle = new ExcelStyle();
                this.topLeftCellStyle.setBold(true);
                this.topLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.topLeftCellStyle.setBackground(silver);
                this.topLeftCellStyle.setTopStyle_Border(1);
                this.topLeftCellStyle.setTopColor_Border(Color.white);
                this.topLeftCellStyle.setLeftStyle_Border(1);
                this.topLeftCellStyle.setLeftColor_Border(Color.white);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.headerRowStyle.setBottomStyle_Border(1);
                this.headerRowStyle.setBottomColor_Border(gray);
                this.headerRowStyle.setTopStyle_Border(1);
                this.headerRowStyle.setTopColor_Border(Color.white);
                this.headerRowStyle.setBackground(silver);
                
                this.topRightCellStyle = new ExcelStyle();
                this.topRightCellStyle.setHorizontalAlignment("center");
                this.topRightCellStyle.setBold(true);
                this.topRightCellStyle.setForeground(new java.awt.Color(128, 0, 128));
                this.topRightCellStyle.setTopStyle_Border(1);
                this.topRightCellStyle.setTopColor_Border(Color.white);
                this.topRightCellStyle.setRightStyle_Border(1);
                this.topRightCellStyle.setRightColor_Border(gray);
                this.topRightCellStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBold(true);
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                this.leftColumnStyle.setLeftStyle_Border(1);
                this.leftColumnStyle.setLeftColor_Border(Color.white);
                
                this.rightColumnStyle = new ExcelStyle();
                this.rightColumnStyle.setBackground(silver);
                this.rightColumnStyle.setRightStyle_Border(1);
                this.rightColumnStyle.setRightColor_Border(gray);
                this.rightColumnStyle.setLeftStyle_Border(1);
                this.rightColumnStyle.setLeftColor_Border(Color.white);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setForeground(new java.awt.Color(0, 0, 128));
                this.bottomLeftCellStyle.setBackground(silver);
                this.bottomLeftCellStyle.setLeftStyle_Border(1);
                this.bottomLeftCellStyle.setLeftColor_Border(Color.white);
                this.bottomLeftCellStyle.setBottomStyle_Border(1);
                this.bottomLeftCellStyle.setBottomColor_Border(gray);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(silver);
                this.footerRowStyle.setTopStyle_Border(1);
                this.footerRowStyle.setTopColor_Border(Color.white);
                this.footerRowStyle.setBottomStyle_Border(1);
                this.footerRowStyle.setBottomColor_Border(gray);
                
                this.bottomRightCellStyle = new ExcelStyle();
                this.bottomRightCellStyle.setBackground(silver);
                this.bottomRightCellStyle.setRightStyle_Border(1);
                this.bottomRightCellStyle.setRightColor_Border(gray);
                this.bottomRightCellStyle.setBottomStyle_Border(1);
                this.bottomRightCellStyle.setBottomColor_Border(gray);
                
                break;
            }
            // Presets 41 and 42 set no table style. Odd-row stripes are silver with a gray top
            // border and a white bottom border, while even-row stripes are plain silver. The
            // header is bold, centred and silver, and the left column has a gray right border.
            case 41:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(silver);
                this.oddRowStripesStyle.setTopStyle_Border(1);
                this.oddRowStripesStyle.setTopColor_Border(gray);
                this.oddRowStripesStyle.setBottomStyle_Border(1);
                this.oddRowStripesStyle.setBottomColor_Border(Color.white);
                
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(silver);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                
                break;
            }
            // Preset 42 adds a bold silver bottom-left cell and a borderless silver footer.
            case 42:
            {
                java.awt.Color silver = new java.awt.Color(192, 192, 192);
                java.awt.Color gray = new java.awt.Color(128, 128, 128);
                
                this.oddRowStripesStyle = new ExcelStyle();
                this.oddRowStripesStyle.setBackground(silver);
                this.oddRowStripesStyle.setTopStyle_Border(1);
                this.oddRowStripesStyle.setTopColor_Border(gray);
                this.oddRowStripesStyle.setBottomStyle_Border(1);
                this.oddRowStripesStyle.setBottomColor_Border(Color.white);
                
                this.evenRowStripesStyle = new ExcelStyle();
                this.evenRowStripesStyle.setBackground(silver);
                
                this.headerRowStyle = new ExcelStyle();
                this.headerRowStyle.setHorizontalAlignment("center");
                this.headerRowStyle.setBold(true);
                this.headerRowStyle.setBackground(silver);
                
                this.leftColumnStyle = new ExcelStyle();
                this.leftColumnStyle.setBackground(silver);
                this.leftColumnStyle.setRightStyle_Border(1);
                this.leftColumnStyle.setRightColor_Border(gray);
                
                this.bottomLeftCellStyle = new ExcelStyle();
                this.bottomLeftCellStyle.setBold(true);
                this.bottomLeftCellStyle.setBackground(silver);
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBackground(silver);
                
                break;
            }
            // These presets rely entirely on shared ObnoTec constants. Type 44 keeps the header
            // and table of type 43 but builds its own bold footer.
            case 43:
                this.setTableStyle(Styles.STYLE_OBNOTEC_DATA);
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC1_HEADER);
                this.setFooterRowStyle(Styles.STYLE_OBNOTEC1_FOOTER);
                break;
            case 44:
                this.setTableStyle(Styles.STYLE_OBNOTEC_DATA);
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC1_HEADER);
                
                // The inline footer is bold on RGB 255, 255, 254, with bottom border 2 in RGB 164,
                // 190, 196. Preset 48 builds an identical one.
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBold(true);
                this.footerRowStyle.setBackground(new java.awt.Color(255, 255, 254));
                this.footerRowStyle.setBottomStyle_Border(2);
                this.footerRowStyle.setBottomColor_Border(new java.awt.Color(164, 190, 196));
                break;
            // Presets 45 and 46 build the table background inline, RGB 234, 240, 240, and use the
            // OBNOTEC2 header. Preset 45 also takes the OBNOTEC2 footer constant.
            case 45:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(new java.awt.Color( 234, 240, 240));
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC2_HEADER);
                this.setFooterRowStyle(Styles.STYLE_OBNOTEC2_FOOTER);
                break;
            case 46:
                this.tableStyle = new ExcelStyle();
                this.tableStyle.setBackground(new java.awt.Color( 234, 240, 240));
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC2_HEADER);
                
                // Preset 46 builds a footer like preset 44's, but its bottom border colour is RGB
                // 171, 205, 220.
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBold(true);
                this.footerRowStyle.setBackground(new java.awt.Color( 255, 255, 254));
                this.footerRowStyle.setBottomStyle_Border(2);
                this.footerRowStyle.setBottomColor_Border(new java.awt.Color( 171, 205, 220));
                break;
            // Presets 47 and 48 are the only presets that set column stripes: RGB 234, 240, 240
            // for odd columns and 255, 255, 254 for even ones. They set no table style, so it
            // reads as the default.
            case 47:
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC1_HEADER);
                this.oddColumnStripesStyle = new ExcelStyle();
                this.oddColumnStripesStyle.setBackground(new java.awt.Color( 234, 240, 240));
                this.evenColumnStripesStyle = new ExcelStyle();
                this.evenColumnStripesStyle.setBackground(new java.awt.Color( 255, 255, 254));
                break;
            // Preset 48 adds to preset 47 the same bold footer as preset 44.
            case 48:
                this.setHeaderRowStyle(Styles.STYLE_OBNOTEC1_HEADER);
                
                this.oddColumnStripesStyle = new ExcelStyle();
                this.oddColumnStripesStyle.setBackground(new java.awt.Color( 234, 240, 240));
                this.evenColumnStripesStyle = new ExcelStyle();   
                this.evenColumnStripesStyle.setBackground(new java.awt.Color( 255, 255, 254));
                
                this.footerRowStyle = new ExcelStyle();
                this.footerRowStyle.setBold(true);
                this.footerRowStyle.setBackground(new java.awt.Color( 255, 255, 254));
                this.footerRowStyle.setBottomStyle_Border(2);
                this.footerRowStyle.setBottomColor_Border(new java.awt.Color( 164, 190, 196));
                break;
        }
    }

    /**
     * Gets the AutoFormat type.
     * @return autoFormatType the AutoFormat type.
     */
    public int getAutoFormatType()
    {
        // Returns -1 for a format made by any constructor other than the int one, even if InitAs
        // was called on it later.
        return this.autoFormatType;
    }

    /**
     * Creates a clone of this AutoFormat
     * @return the new AutoFormat.
     */
    public ExcelAutoFormat Clone()
    {
        // Starting from the int constructor keeps this format's preset number. InitAs then builds
        // that preset's styles, but all thirteen regions are overwritten below, so the preset only
        // contributes the number. With type -1, InitAs matches no case and nothing is built.
        ExcelAutoFormat format = new ExcelAutoFormat(this.getAutoFormatType());
        
        // getTableStyle substitutes Styles.STYLE_DEFAULT for a null table region. A source with no
        // table style therefore gets a clone of the default here rather than null.
        if (this.getTableStyle() == null)
            format.setTableStyle(null);
        else
            format.setTableStyle(this.getTableStyle().Clone());

        // The explicit null branches matter because the constructor above may already have filled
        // this region from the preset. For example, if a format from new ExcelAutoFormat(9) has
        // its header set to null, the copy first receives STYLE_CLASSIC3_HEADER and is then reset
        // to null here.
        if (this.getHeaderRowStyle() == null)
            format.setHeaderRowStyle(null);
        else
            format.setHeaderRowStyle(this.getHeaderRowStyle().Clone());

        if (this.getFooterRowStyle() == null)
            format.setFooterRowStyle(null);
        else
            format.setFooterRowStyle(this.getFooterRowStyle().Clone());

        if (this.getLeftColumnStyle() == null)
            format.setLeftColumnStyle(null);
        else
            format.setLeftColumnStyle(this.getLeftColumnStyle().Clone());

        if (this.getRightColumnStyle() == null)
            format.setRightColumnStyle(null);
        else
            format.setRightColumnStyle(this.getRightColumnStyle().Clone());

        // The corner regions follow the same rule. A preset-9 source whose corners were cleared
        // would otherwise keep the four corners that InitAs rebuilt in the copy.
        if (this.getTopLeftCellStyle() == null)
            format.setTopLeftCellStyle(null);
        else
            format.setTopLeftCellStyle(this.getTopLeftCellStyle().Clone());

        if (this.getTopRightCellStyle() == null)
            format.setTopRightCellStyle(null);
        else
            format.setTopRightCellStyle(this.getTopRightCellStyle().Clone());

        if (this.getBottomLeftCellStyle() == null)
            format.setBottomLeftCellStyle(null);
        else
            format.setBottomLeftCellStyle(this.getBottomLeftCellStyle().Clone());

        if (this.getBottomRightCellStyle() == null)
            format.setBottomRightCellStyle(null);
        else
            format.setBottomRightCellStyle(this.getBottomRightCellStyle().Clone());

        // The stripe regions need the same reset: preset 31 would otherwise leave its silver and
        // RGB 255, 255, 254 stripes in the copy of a format whose stripes were cleared.
        if (this.getEvenRowStripesStyle() == null)
            format.setEvenRowStripesStyle(null);
        else
            format.setEvenRowStripesStyle(this.getEvenRowStripesStyle().Clone());

        if (this.getEvenColumnStripesStyle() == null)
            format.setEvenColumnStripesStyle(null);
        else
            format.setEvenColumnStripesStyle(this.getEvenColumnStripesStyle().Clone());

        if (this.getOddRowStripesStyle() == null)
            format.setOddRowStripesStyle(null);
        else
            format.setOddRowStripesStyle(this.getOddRowStripesStyle().Clone());

        if (this.getOddColumnStripesStyle() == null)
            format.setOddColumnStripesStyle(null);
        else
            format.setOddColumnStripesStyle(this.getOddColumnStripesStyle().Clone());
        
        // Returns the new format; the source object and its regions are not modified.
        return format;
    }  
}
