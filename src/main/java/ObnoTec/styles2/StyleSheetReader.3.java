package ObnoTec.styles2;

import ObnoTec.Constants.Styles;
import ObnoTec.Drawings.ExcelComment;
import ObnoTec.ExcelCell;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelOptions;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.ColorConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.List;
import ObnoTec.Util.CellFont;
import ObnoTec.Util.Errors;
import ObnoTec.biff.BiffSheet;

import java.awt.Color;
import java.io.FileOutputStream;

public class StyleSheetReader extends BiffSheet{
	  private List fonts;

      private List numberFormats;

      private List cellFormats;

      private List fills;

      private List borders;

                                        private String name="";//includes warning messages

          public void prepareWorksheetStyles (ExcelWorksheet ws, ExcelTheme et) {
            ExcelTable et1 = ws.easy_getExcelTable();
            try {
            int rc = et1.RowCount();
            int cc= et1.ColumnCount();
            int[] COLUMNWIDTHS = ByteConversion.computeColumnWidth(et1, et, true);//COLUMNWIDTHS  for column widths
            int[] ROWHEIGHTS = ByteConversion.computeRowHeight(et1, COLUMNWIDTHS, et, true);//ROWHEIGHTS  for row heights.

            for (int i=0;i<rc;i++)
                 for (int j=0;j<cc;j++)
                       try{
                       ExcelCell ec=et1.easy_getCellAt(i,j);
                       if (ec != null) {
            		   //STYLE = cell's styles; CELL_FORMAT = number format
                       ExcelStyle dummy = ec.getStyle();
                              if (dummy != Styles.STYLE_DEFAULT) {
                              boolean b = false;
                              int l=cellFormats.size();
                              for (int k = 0; k < l; k++) {
                                     // A cell whose style equals an already registered entry
                                     // reuses that entry's index as its XF, so identical styles
                                     // share one record. Entries are Object[] whose element 0 is
                                     // the ExcelStyle itself.
                                     if (dummy.IsEqual((ExcelStyle)((Object[])cellFormats.elementAt(k))[0])) {
                                          ec.setXF(k);
                                          b = true;
                                          break;
                                     }
                              }
                              // No registered style matched: build or reuse font, number format,
                              // fill and border entries, then append a new cell format that points
                              // at them.
                              if (!b) {
                                     Color fontColor = ec.getForeground();
                                     ThemeColor tc11=ec.getForegroundThemeColor();
                                     Object fontColor1 =null;//ThemeColor or Color
									 // A theme colour wins over a plain Color when both are set;
									 // when neither is set the font colour stays null, which
									 // getFontIndex matches only against fonts with a null colour.
									 if (tc11==null && fontColor==null)
                                              fontColor1=tc11;
                                         else if (tc11!=null) 
                                             fontColor1 = tc11;
                                         else 
                                             fontColor1 = fontColor;                                             
                                     
                                     int FONT_INDEX = getFontIndex(ec.getFont(),
                                                   ec.getFontSize(), ec.IsBold(),
                                                   ec.IsItalic(), ec.getUnderlineStyle(),
                                                   fontColor1, ec.IsStrikethrough(),
                                                   ec.IsSuperscript(), ec.IsSubscript());
                                     int CELL_FORMAT = getNumberFormatIndex(ec
                                                   .getFormat());

                                     int FILL_PATTERN = ec.getPattern();
                                     Color PATTERN_COLOR = ec.getPatternColor();
                                     ThemeColor tc = ec.getPatternThemeColor();
                                     Color BACKGROUND = ec.getBackground();
                                     ThemeColor btc = ec.getBackgroundThemeColor();
                                     int GRADIENT_STYLE = ec.getGradientShadingStyle();
                                     Color GRADIENT_COLOR1 = ec.getGradientColor1();
                                     Color GRADIENT_COLOR2 = ec.getGradientColor2();
                                     ThemeColor gradientTC1 = ec.getGradientThemeColor1();
                                     ThemeColor gradientTC2 = ec.getGradientThemeColor2();

                                     int style_index = 0;
                                     boolean has_fill = false;

                                     int fillSize=fills.size();
                                     // A fill entry is looked up or added only when the cell has a
                                     // pattern, a pattern or background colour, or a gradient.
                                     // Otherwise style_index stays 0, so cells without fill share
                                     // fill entry 0.
                                     if (FILL_PATTERN != 0
                                                   || PATTERN_COLOR != null
                                                   || tc != null
                                                   || BACKGROUND != null
                                                   || btc != null
                                                   || GRADIENT_STYLE != 0) {
                                     // Each fill entry holds six slots: pattern as a string,
                                     // pattern colour, background colour, gradient style as a
                                     // string, and the two gradient colours. Each colour slot is
                                     // null, a ThemeColor or a Color, and a slot matches only when
                                     // the cell's value has the same kind.
                                     for (style_index = 0; style_index < fillSize; style_index++) {
                                            Object[] fill = (Object[]) fills.elementAt(style_index);
                                            // Pattern and gradient style are compared as strings
                                            // because they are stored through
                                            // HtmlTextParser.intToString; comparing the raw int
                                            // would never equal the stored String.
                                            if (fill[0].equals(
                                                   HtmlTextParser.intToString(FILL_PATTERN))
                                                   && ((tc == null
                                                   && PATTERN_COLOR == null
                                                   && fill[1] == null)//none colour
                                                   || (tc != null
                                                   && fill[1] instanceof ThemeColor //fill[1] is pattern colour
                                                   && tc.IsEqual((ThemeColor) fill[1]))
                                                   || (tc == null
                                                   && fill[1] instanceof Color
                                                   && ColorConversion.areEqual((Color) fill[1],
                                                   PATTERN_COLOR)))
                                                   && ((btc == null
                                                   && BACKGROUND == null && fill[2] == null)
                                                   || (btc != null
                                                   && fill[2] instanceof ThemeColor //fill[2] is background colour
                                                   && btc.IsEqual((ThemeColor) fill[2]))
                                                   || (btc == null
                                                   && fill[2] instanceof Color && ColorConversion.areEqual(
                                                   (Color) fill[2], BACKGROUND)))
                                                   && fill[3].equals(HtmlTextParser.intToString(GRADIENT_STYLE))
                                                   && ((gradientTC1 == null
                                                   && GRADIENT_COLOR1 == null && fill[4] == null)
                                                   || (gradientTC1 != null
                                                   && fill[4] instanceof ThemeColor
                                                   && gradientTC1.IsEqual((ThemeColor)fill[4]))
                                                   || (gradientTC1 == null
                                                   && fill[4] instanceof Color && ColorConversion.areEqual(
                                                   (Color) fill[4], GRADIENT_COLOR1)))
                                                   && ((gradientTC2 == null
                                                   && GRADIENT_COLOR2 == null && fill[5] == null)
                                                   || (gradientTC2 != null
                                                   && fill[5] instanceof ThemeColor
                                                   && gradientTC2.IsEqual((ThemeColor) fill[5]))
                                                   || (gradientTC2 == null
                                                   && fill[5] instanceof Color && ColorConversion.areEqual(
                                                   (Color) fill[5], GRADIENT_COLOR2)))) {
                                                // On a match the loop exits with style_index
                                                // pointing at the reused fill entry.
                                                has_fill = true;
                                                break;
                                            }
                                     }
                                     if (!has_fill) {
                                                   Object c2=null;
                                                   Object c4=null;
                                                   Object c5=null;
                                                   Object c6=null;

                                                   // Each colour slot follows the same rule as the font
                                                   // colour: theme colour first, then plain Color, else
                                                   // null.
                                                   if ((btc==null && BACKGROUND==null))
                                                        c2=btc; 
                                                   else if (btc!=null) 
                                                        c2 =btc;              
                                                   else 
                                                        c2 =BACKGROUND; 
                                                   if ((tc==null && PATTERN_COLOR==null))
                                                        c4=tc; 
                                                   else if (tc!=null) 
                                                        c4 =tc;              
                                                   else 
                                                        c4 =PATTERN_COLOR;
                                                   if ((gradientTC1==null && GRADIENT_COLOR1==null))
                                                        c5=gradientTC1; 
                                                   else if (gradientTC1!=null) 
                                                        c5 =gradientTC1;              
                                                   else 
                                                        c5 =GRADIENT_COLOR1; 
                                                   if ((gradientTC2==null && GRADIENT_COLOR2==null))
                                                        c6=gradientTC2; 
                                                   else if (gradientTC2!=null) 
                                                        c6 =gradientTC2;              
                                                   else 
                                                        c6 =GRADIENT_COLOR2;

                                                   // Slot order must stay the same as the lookup above,
                                                   // which reads index 1 as pattern colour and 2 as
                                                   // background, so c4 comes before c2 here.
                                                   fills
                                                                 .addElement(new Object[] {
                                                                               HtmlTextParser.intToString(FILL_PATTERN),
                                                                                   c4,
                                                                                   c2,//colour 
                                                                            HtmlTextParser.intToString(GRADIENT_STYLE),                        
                                                                                   c5,
                                                                                   c6 });
                                                            // The new fill was appended at the old size, so that
                                                            // size is its index.
                                                            style_index=fillSize ;
                                            }
                                     }

                                     
                                     //border style
                                     int LEFT_BORDER_STYLE = ec.getLeftStyle_Border();
                                     int RIGHT_BORDER_STYLE = ec.getRightStyle_Border();
                                     int TOP_BORDER_STYLE = ec.getTopStyle_Border();
                                     int BOTTOM_BORDER_STYLE = ec.getBottomStyle_Border();
                                     int DIAGONAL_BORDER_STYLE = ec.getDiagonalUpStyle_Border();
                                     int DIAGONAL_DOWN_STYLE = ec.getDiagonalDownStyle_Border();

                                     Color LEFT_BORDER_COLOR = ec.getLeftColor_Border();
                                     ThemeColor LEFT_BORDER_THEMECOLOR = ec.getLeftThemeColor_Border();
                                     Color RIGHT_BORDER_COLOR = ec.getRightColor_Border();
                                     ThemeColor RIGHT_BORDER_THEMECOLOR = ec.getRightThemeColor_Border();
                                     Color TOP_BORDER_COLOR = ec.getTopColor_Border();
                                     ThemeColor TOP_BORDER_THEMECOLOR = ec.getTopThemeColor_Border();
                                     Color BOTTOM_BORDER_COLOR = ec.getBottomColor_Border();
                                     ThemeColor BOTTOM_BORDER_THEMECOLOR = ec.getBottomThemeColor_Border();
                                     Color DIAGONAL_BORDER_COLOR = ec.getDiagonalColor_Border();
                                     ThemeColor DIAGONAL_BORDER_THEMECOLOR = ec.getDiagonalThemeColor_Border();

                                     int border_no;
                                     // has_fill is reused here as the "border found" flag.
                                     has_fill = false;
                                     int BordersSize=borders.size();
                                     // Each border entry holds eleven slots: style and colour for
                                     // left, right, top and bottom, then diagonal-up style,
                                     // diagonal-down style and one diagonal colour shared by both
                                     // directions. Unlike fills, borders are always looked up,
                                     // even when every side is empty.
                                     for (border_no = 0; border_no < BordersSize; border_no++) {
                                            Object[] b4b = (Object[]) borders.elementAt(border_no);
                                            if (b4b[0].equals(
                                                   HtmlTextParser.intToString(LEFT_BORDER_STYLE))
                                                   && ((LEFT_BORDER_THEMECOLOR == null
                                               && LEFT_BORDER_COLOR == null && b4b[1] == null)
                                               || (LEFT_BORDER_THEMECOLOR != null
                                               && b4b[1] instanceof ThemeColor
                                               && LEFT_BORDER_THEMECOLOR.IsEqual((ThemeColor)b4b[1]))
                                               || (LEFT_BORDER_THEMECOLOR == null
                                               && b4b[1] instanceof Color && ColorConversion.areEqual(
                                                   (Color) b4b[1], LEFT_BORDER_COLOR)))
                                               && b4b[2].equals(
                                                   HtmlTextParser.intToString(RIGHT_BORDER_STYLE))
                                                   && ((RIGHT_BORDER_THEMECOLOR == null
                                                   && RIGHT_BORDER_COLOR == null && b4b[3] == null)
                                                   || (RIGHT_BORDER_THEMECOLOR != null
                                                   && b4b[3] instanceof ThemeColor
                                                   && RIGHT_BORDER_THEMECOLOR.IsEqual((ThemeColor) b4b[3]))
                                                   || (RIGHT_BORDER_THEMECOLOR == null
                                                   && b4b[3] instanceof Color && ColorConversion.areEqual(
                                                   (Color) b4b[3], RIGHT_BORDER_COLOR)))
                                                   && b4b[4].equals(
                                                   HtmlTextParser.intToString(TOP_BORDER_STYLE))
                                                   && ((TOP_BORDER_THEMECOLOR == null
                                                   && TOP_BORDER_COLOR == null && b4b[5] == null)
                                                   || (TOP_BORDER_THEMECOLOR != null
                                                   && b4b[5] instanceof ThemeColor
                                                   && TOP_BORDER_THEMECOLOR.IsEqual((ThemeColor) b4b[5]))
                                                   || (TOP_BORDER_THEMECOLOR == null
                                                   && b4b[5] instanceof Color && ColorConversion.areEqual(
                                                   (Color) b4b[5], TOP_BORDER_COLOR)))
                                                   && b4b[6].equals(
                                                   HtmlTextParser.intToString(BOTTOM_BORDER_STYLE))
                                                   && ((BOTTOM_BORDER_THEMECOLOR == null
                                                   && BOTTOM_BORDER_COLOR == null && b4b[7] == null)
                                                   || (BOTTOM_BORDER_THEMECOLOR != null
                                                   && b4b[7] instanceof ThemeColor
                                                   && BOTTOM_BORDER_THEMECOLOR.IsEqual((ThemeColor)b4b[7]))
                                                   || (BOTTOM_BORDER_THEMECOLOR == null
                                                   && b4b[7] instanceof Color && ColorConversion.areEqual(
                                                   (Color) b4b[7], BOTTOM_BORDER_COLOR)))
                                                   && b4b[8].equals(
                                                   HtmlTextParser.intToString(DIAGONAL_BORDER_STYLE))
                                                   && b4b[9].equals(
                                                   HtmlTextParser.intToString(DIAGONAL_DOWN_STYLE))
                                                   && ((DIAGONAL_BORDER_THEMECOLOR == null
                                                   && DIAGONAL_BORDER_COLOR == null && b4b[10] == null)
                                                   || (DIAGONAL_BORDER_THEMECOLOR != null
                                                   && b4b[10] instanceof ThemeColor
                                                   && DIAGONAL_BORDER_THEMECOLOR.IsEqual((ThemeColor) b4b[10]))
                                                   || (DIAGONAL_BORDER_THEMECOLOR == null
                                                   && b4b[10] instanceof Color && ColorConversion.areEqual(
                                                   (Color) b4b[10], DIAGONAL_BORDER_COLOR)))
                                                   ) {
                                                // On a match border_no stays at the reused entry's
                                                // index.
                                                has_fill = true;
                                                break;
                                            }
                                     }
                                     if (!has_fill) {
                                        Object c =null;
                                        Object c2 =null;
                                        Object c3 =null;
                                        Object c4 =null;
                                        Object c10 =null;                                          
                                        
                                        // Colour slots use the same precedence as fills: theme
                                        // colour, then plain Color, else null.
                                        if ((LEFT_BORDER_THEMECOLOR==null && LEFT_BORDER_COLOR==null))
                                            c=LEFT_BORDER_THEMECOLOR; 
                                        else if (LEFT_BORDER_THEMECOLOR!=null) 
                                            c =LEFT_BORDER_THEMECOLOR;              
                                        else 
                                            c =LEFT_BORDER_COLOR;                                               
                                        if ((RIGHT_BORDER_THEMECOLOR==null && RIGHT_BORDER_COLOR==null))
                                            c2=RIGHT_BORDER_THEMECOLOR; 
                                        else if (RIGHT_BORDER_THEMECOLOR!=null) 
                                            c2 =RIGHT_BORDER_THEMECOLOR;              
                                        else 
                                            c2 =RIGHT_BORDER_COLOR; 
                                        if ((TOP_BORDER_THEMECOLOR==null && TOP_BORDER_COLOR==null))
                                            c3=TOP_BORDER_THEMECOLOR; 
                                        else if (TOP_BORDER_THEMECOLOR!=null) 
                                            c3 =TOP_BORDER_THEMECOLOR;              
                                        else 
                                            c3 =TOP_BORDER_COLOR;
                                        if ((BOTTOM_BORDER_THEMECOLOR==null && BOTTOM_BORDER_COLOR==null))
                                            c4=BOTTOM_BORDER_THEMECOLOR; 
                                        else if (BOTTOM_BORDER_THEMECOLOR!=null) 
                                            c4 =BOTTOM_BORDER_THEMECOLOR;              
                                        else 
                                            c4 =BOTTOM_BORDER_COLOR;
                                        if ((DIAGONAL_BORDER_THEMECOLOR==null && DIAGONAL_BORDER_COLOR==null))
                                            c10=DIAGONAL_BORDER_THEMECOLOR; 
                                        else if (DIAGONAL_BORDER_THEMECOLOR!=null) 
                                            c10 =DIAGONAL_BORDER_THEMECOLOR;              
                                        else 
                                            c10 =DIAGONAL_BORDER_COLOR;
                                                         
                                            // Slot order must match the indices read in the lookup
                                            // above, with both diagonal styles before the single
                                            // diagonal colour.
                                            borders
                                                   .addElement(new Object[] {
                                                        HtmlTextParser.intToString(LEFT_BORDER_STYLE),
                                                                    c, //left border colour
                                                                HtmlTextParser.intToString(RIGHT_BORDER_STYLE),
                                                                    c2, //right border colour
                                                                HtmlTextParser.intToString(TOP_BORDER_STYLE),
                                                                    c3, //top border colour
                                                                HtmlTextParser.intToString(BOTTOM_BORDER_STYLE),
                                                                    c4, //bottom border colour
                                                                HtmlTextParser.intToString(DIAGONAL_BORDER_STYLE),
                                                                HtmlTextParser.intToString(DIAGONAL_DOWN_STYLE),
                                                                   c10 //diagonal colour
                                                                 });
                                            // The appended border sits at the old list size, which
                                            // becomes its index.
                                            border_no = BordersSize;
                                     }


                                     // The new cell format is appended, so its index is the list
                                     // size before the add. It stores the style first so later
                                     // cells can match it, then number format, font, fill and
                                     // border indices as strings.
                                     int style_no = cellFormats.size();
                                     cellFormats.addElement(new Object[] {
                                                   dummy,
                                                   HtmlTextParser.intToString(CELL_FORMAT),
                                                   HtmlTextParser.intToString(FONT_INDEX),
                                                   HtmlTextParser.intToString(style_index),
                                                   HtmlTextParser.intToString(border_no) });
                                     ec.setXF(style_no);
                              }                                    
                      } else 
                           ec.setXF(0);
                       }//if not null
                       
                       } catch (Exception ex) {
					     // A failing cell is reported and skipped; the loop goes on with the next
					     // cell, which then may have no XF set.
					     Errors.ErrorReporter.report(ex);
					   }
            //--------------------------------------------------------------------------
				int k;
                              // Every column width is rewritten from the computed array; an
                              // oversized width only adds a warning to the console and to name
                              // before being replaced.
                              for (k = 0; k < cc; k++) {
            					            if (et1.getColumnWidth(k) > 1792) {
            	                            	if (ExcelOptions.DisplayErrors())
            						        				System.out.println("Maximum column width (1792) for column " + k+ " exceeded! The maximum width will be set for it.");

            					        	// Warnings collect in name, one line per column or
            					        	// row, whether or not they are printed.
            					        	name=name+("Maximum column width (1792) for column " + k+ " exceeded! The maximum width will be set for it.\n");

            				        		}
            				        et1.setColumnWidth(k, COLUMNWIDTHS[k]);
            		}
            // write row heights
            for (k = 0; k < rc; k++) {
                    if (et1.getRowHeight(k) > 546) {
                                    if (ExcelOptions.DisplayErrors())
                      						System.out.println("Maximum row height (546) for row " + k+ " exceeded! The maximum height will be set for it.");
                      			    name=name+("Maximum row height (546) for row " + k+
                      										" exceeded! The maximum height will be set for it.\n");
        					}
        			 // Both branches write the computed height. The else branch also marks the row
        			 // auto-resize when the table reports -1 as its row height or the row already
        			 // auto-resizes.
        			 if (et1.getRowHeight()!=-1 && !et1.easy_getRowAt(k).AutoResize())
                            et1.setRowHeight(k, ROWHEIGHTS[k]);
                     else {
        			     et1.setRowHeight(k, ROWHEIGHTS[k]);
        			     et1.easy_getRowAt(k).setAutoResize(true);
                     }

                  }

            ROWHEIGHTS = null;
            COLUMNWIDTHS = null;

			}catch (Exception exc1) {
				  Errors.ErrorReporter.report(exc1);
            }
          }

        	   /**
        	    * Writes four shorts per rich-text run: the run's start position as two parts from
        	    * getBytes, then its font index as two parts. The last list element is not a run
        	    * and is skipped, so buffer needs at least 4 * (v.size() - 1) slots.
        	    */
        	   public short [] encodeFontRecords(short []buffer, List v){
                   	Object[] dummy=new Object[2];
                       for (int i=0;i<v.size()-1;i++){
							dummy=(Object[])v.elementAt(i);
							CellFont CF=(CellFont) dummy[1];
							short[] elements=ByteConversion.getBytes((int)Integer.parseInt(dummy[0].toString()),2);
   						    buffer[i * 4 + 0]= elements[0];
   						    buffer[i * 4 + 1] =elements[1] ;
							// Only a plain Color is passed on; a theme colour or null becomes
							// black, so such runs match or create a black font.
							elements=ByteConversion.getBytes( (int)getFontIndex(CF.getFontName(), CF.getSize(), CF.isBold(),CF.isItalic(),CF.getUnderline(),(CF.getColor()instanceof Color)?(Color)CF.getColor():Color.black,CF.isStrikeThrough(),CF.isSuperscript(),CF.isSubscript()), 2);
       						buffer[i * 4 + 2]= elements[0];
						    buffer[i * 4 + 3] =elements[1] ;
							elements=null;
				       }
				       dummy=null;
                	return buffer;
                    }

                 /**
                  * Returns the run table for a comment. With HTML text each run gives four shorts,
                  * position and font index; otherwise a single four-short entry with only the font
                  * index filled and the first two slots left at zero.
                  */
                 public short[] encodeCommentText(ExcelComment crcom,  ExcelTheme et){
				boolean html=crcom.IsHTMLUsed();
				List v=null;
				if (html){
			              //html text
			              ExcelStyle stylec=Styles.STYLE_DEFAULT;
							boolean wrap=false;
							v=HtmlTextParser.parseRichText(crcom.getHTMLText(),stylec,wrap, et,true);
							// A parse result of one element carries no runs beyond the trailing
							// element, so the comment is written as single-font text.
							if (v.size()==1)
								html=false;
								}

				        int number_of_elements=4;
						if (html){
							String tiv=v.elementAt(v.size()-1).toString();
							// One four-short entry per run; the last list element is left out. For
							// example three list elements give two runs and eight shorts.
							short[] result=new short[number_of_elements*(v.size()-1)];
							short[] elements;
							for (int i=0;i<v.size()-1;i++){
								Object[] dummy=(Object[])v.elementAt(i);
								elements=ByteConversion.getBytes((int)Integer.parseInt(dummy[0].toString()),2);
								result[0+number_of_elements*i]= elements[0];
  								result[1+number_of_elements*i] =elements[1] ;
								CellFont CE=(CellFont) dummy[1];//font
								// Unlike encodeFontRecords, theme colours are kept here, so a
								// comment run may map to a font with a ThemeColor.
								elements=ByteConversion.getBytes((int)getFontIndex(CE.getFontName(), CE.getSize(), CE.isBold(),CE.isItalic(),CE.getUnderline(),CE.getColor(),CE.isStrikeThrough(),CE.isSuperscript(),CE.isSubscript()), 2);
  								result[2+number_of_elements*i]= elements[0];
  								result[3+number_of_elements*i] =elements[1] ;
								}
							v=null;

						      elements=null;
						      tiv=null;
							  return result;
							 }
						else{//just font
							 short[] result=new short [number_of_elements];
							 short[] elements= ByteConversion.getBytes(getFontIndex(crcom.getFont(),crcom.getFontSize(),
									crcom.IsBold(),crcom.IsItalic(), crcom.getUnderlineStyle(), crcom.getForeground(),crcom.IsStrikethrough(),crcom.IsSuperscript(),crcom.IsSubscript()),
								    2);
							 	result[2] = elements[0];
							    result[3] = elements[1];
							   	elements=null;
							    return result;
								}
		}


          /**
           * Returns 0 for "General". Any other format string is stored once in numberFormats and
           * gets its list position plus 0xA4, so the first custom format is 164, the second 165,
           * and so on.
           */
          public int getNumberFormatIndex(String number_format) {
            int number_of_formats;
            boolean already_exists;
            int i;

            number_of_formats = numberFormats.size();
            already_exists = false;

            // The comparison is case-sensitive and throws on a null format.
            if (number_format.equals("General")) {//default
                  i = 0;
            }
            else {
                  for (i = 0; i < number_of_formats; i++)
                     if (((String) numberFormats.elementAt(i)).equals(number_format)) {// is already used
                              i = i + 0xA4;
                              already_exists = true;
                              break;
                     }
                  if (!already_exists) {
			      numberFormats.addElement(number_format);
                  // After a full loop i equals the old size, which is the position of the format
                  // just added.
                  i = i + 0xA4;

          	      }
            }
                  return i;// number format
            }

 	        /**
 	         * Returns the index of an equal font in fonts, adding one when none matches. Two fonts
 	         * are equal only when name, size, bold, italic, underline, colour, strike-through,
 	         * superscript and subscript all agree; colours match only with the same kind, null to
 	         * null, Color to Color, ThemeColor to ThemeColor.
 	         */
 	        public int getFontIndex(String font_name,int size,boolean bold,boolean italic,int etype,Object color,
			   boolean strike_out,boolean superscript,boolean subscript){


				boolean already_exists = false;

                    int font_index = 0;
                    int number_of_fonts = fonts.size();

                              for (int i = 0; i < number_of_fonts; i++) {
                                     CellFont CF=(CellFont) fonts.elementAt(i);
                                     // font_name must not be null, since equals is called on it.
                                     if (font_name.equals(CF.getFontName())
                                     && (size==(CF.getSize()))&& italic==CF.isItalic()&& bold==CF.isBold() &&
                                     (color==null && CF.getColor()==null || color!=null && color instanceof Color &&
                                     CF.getColor() instanceof Color && ColorConversion.areEqual((Color)CF.getColor(),(Color)color) ||
                                     (color!=null && color instanceof ThemeColor &&
                                     CF.getColor() instanceof ThemeColor && ((ThemeColor)color).IsEqual((ThemeColor)CF.getColor())))&&
                                     etype==CF.getUnderline() &&
                                     subscript==CF.isSubscript()&&
                                     superscript==CF.isSuperscript()&&
                                     strike_out==CF.isStrikeThrough())	{
                                            already_exists = true;
                                            font_index = i;

                                            break;
                                     }
                              }


                         // The colour object is stored as given, so a later lookup with the same
                         // theme or plain colour will reuse this entry.
                         if (!already_exists) {
                                     CellFont CF=new CellFont();

                                     CF.setFontName(font_name);
                                     CF.setSize(size);
                                     CF.setItalic(italic);
                                     CF.setColor(color);
                                     CF.setBold(bold);
                                     CF.setUnderline(etype);
                                     CF.setStrikeThrough(strike_out);
                                     CF.setSubscript(subscript);
                                     CF.setSuperscript(superscript);
                                     fonts.addElement(CF);
                                     // the new font is appended at the end of the list
                                     font_index = number_of_fonts;

                         }

                  return font_index;// font  ID

	}

	public void writeStylesFile(String table_dir,String filename,ExcelDocument ed,boolean BIFF8){
      FileOutputStream file_output=null;
      	try{
            // The output name is table_dir, filename and "styles" joined with no separator, ending
            // in .bin for BIFF8 and .xml otherwise.
            file_output = new FileOutputStream(table_dir+filename+"styles"+(BIFF8?".bin":".xml"));
            if (BIFF8)
            writeBinaryStyleSheet(file_output,ed);
            else
            writeStyleSheet(file_output, ed);

      }
		catch(Exception x){
		Errors.ErrorReporter.report(x);
		}finally{
            // The stream is closed on every path; a failure while closing is ignored so it cannot
            // hide an earlier reported error.
            if (file_output!=null) try{file_output.close();}catch(Exception eio){}
     }
	}
}
