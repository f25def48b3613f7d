package ObnoTec.styles2;

import ObnoTec.Constants.Styles;
import ObnoTec.ExcelCondition;
import ObnoTec.ExcelConditionalFormatting;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.List;
import ObnoTec.Util.CellFont;
import ObnoTec.Util.xml.XmlHelper;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.biff.BiffSheet;

import java.awt.Color;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StyleSheetReader extends BiffSheet
{
	private List fonts;
	private List numberFormats;
	private List cellFormats;
	private List fills;
	private List borders;
	private List cellStyles;
	
	private XmlHelper xmlHelper = new XmlHelper();	
	
	/**
	 * Builds one ExcelStyle per cellXfs child from the fonts, fills, borders and number formats
	 * read earlier. A document with no cellXfs leaves cellFormats and the default style untouched.
	 */
	private void readCellStyles(Document doc)
	{
		Document styleDoc = doc;
		
		Element cellXfs = null;
		NodeList list = styleDoc.getElementsByTagName("cellXfs");
		if (list.getLength() > 0)
		{
			cellXfs = (Element)list.item(0);
			
			NodeList xfs = cellXfs.getChildNodes();
			int count = xfs.getLength();
			
			Element xf = null;
			Object[] style = null;
			
			for (int i=0; i<count; i++)
			{
				ExcelStyle tmpStyle = new ExcelStyle();
				
				// Slot 0 holds the built style; slots 1 to 4 keep the numFmtId, fontId, fillId and
				// borderId as strings, defaulting to "0" when a part is not applied.
				style = new Object[]{tmpStyle, "0", "0", "0", "0"};
				
				try
				{
					Node tmpNode = xfs.item(i);
					if (tmpNode instanceof Element) 
						xf = (Element)tmpNode;
					else
						continue;
					
					boolean flag = xmlHelper.hasAttribute(xf, "applyNumberFormat");
					// The apply flag wins when present: applyNumberFormat="0" skips the format
					// even if numFmtId is set. Without the flag, the mere presence of numFmtId is
					// enough.
					if ((flag && (xmlHelper.getAttribute(xf, "applyNumberFormat").equals("1"))) || (!flag && (xmlHelper.hasAttribute(xf, "numFmtId"))))
					{
						//number format
						int numFmtId = (Integer.parseInt(xmlHelper.getAttribute(xf, "numFmtId")));
						tmpStyle.setFormat(getNumberFormatCode(numFmtId));
						style[1] = ObnoTec.Util.Conversion.HtmlTextParser.intToString(numFmtId);
					}
					
					flag = xmlHelper.hasAttribute(xf, "applyFont");
					if ((flag && xmlHelper.getAttribute(xf, "applyFont").equals("1")) || (!flag && xmlHelper.hasAttribute(xf, "fontId")))
					{
						//font
						int fontId = Integer.parseInt(xmlHelper.getAttribute(xf, "fontId"));
						// fontId indexes the fonts already read, so those must be loaded before
						// this runs; an id past the end throws and is reported by the catch below.
						CellFont cFont = (CellFont)this.fonts.elementAt(fontId);
						style[2] = ObnoTec.Util.Conversion.HtmlTextParser.intToString(fontId);
						
						tmpStyle.setFont(cFont.getFontName());
						tmpStyle.setFontSize(cFont.getSize());
						
						if(cFont.getColor() instanceof ThemeColor)
							tmpStyle.setForeground((ThemeColor)cFont.getColor());
						else
							if(cFont.getColor() instanceof Color)
								tmpStyle.setForeground((Color)cFont.getColor());
						
						tmpStyle.setUnderlineStyle(cFont.getUnderline());
						tmpStyle.setBold(cFont.isBold());
						tmpStyle.setItalic(cFont.isItalic());
						tmpStyle.setStrikethrough(cFont.isStrikeThrough());
						if(cFont.isSubscript())
							tmpStyle.setSubscript(cFont.isSubscript());
						if(cFont.isSuperscript())
							tmpStyle.setSuperscript(cFont.isSuperscript());
					}
					else
					{/*STYLE_DEFAULT*/
						int fontId = 0;
						CellFont cFont = (CellFont)this.fonts.elementAt(fontId);
						style[2] = ObnoTec.Util.Conversion.HtmlTextParser.intToString(fontId);
						
						tmpStyle.setFont(cFont.getFontName());
						tmpStyle.setFontSize(cFont.getSize());
						
						if(cFont.getColor() instanceof ThemeColor)
							tmpStyle.setForeground((ThemeColor)cFont.getColor());
						else
							if(cFont.getColor() instanceof Color)
								tmpStyle.setForeground((Color)cFont.getColor());
						
						tmpStyle.setUnderlineStyle(cFont.getUnderline());
						tmpStyle.setBold(cFont.isBold());
						tmpStyle.setItalic(cFont.isItalic());
						tmpStyle.setStrikethrough(cFont.isStrikeThrough());
						if(cFont.isSubscript())
							tmpStyle.setSubscript(cFont.isSubscript());
						if(cFont.isSuperscript())
							tmpStyle.setSuperscript(cFont.isSuperscript());
					}
					
					flag = xmlHelper.hasAttribute(xf, "applyFill");
					if ((flag && xmlHelper.getAttribute(xf, "applyFill").equals("1")) || (!flag && xmlHelper.hasAttribute(xf, "fillId")))
					{
						//fill
						int fillId = Integer.parseInt(xmlHelper.getAttribute(xf, "fillId"));
						// Each fill entry is an Object array: 0 pattern, 1 pattern color, 2
						// background, 3 gradient shading style as a string, 4 and 5 gradient
						// colors.
						Object tmpFill[] = (Object[])this.fills.elementAt(fillId);
						style[3] = ObnoTec.Util.Conversion.HtmlTextParser.intToString(fillId);
						
						// A shading style of "0" marks a plain pattern fill; any other value is a
						// gradient and that same number becomes the shading style.
						if(Integer.parseInt((String)tmpFill[3])==0)
						{//Pattern
							tmpStyle.setPattern(Integer.parseInt(tmpFill[0].toString()));
							
							if(tmpFill[1] instanceof ThemeColor)
								tmpStyle.setPatternColor((ThemeColor)tmpFill[1]);
							else
								if(tmpFill[1] instanceof Color)
									tmpStyle.setPatternColor((Color)tmpFill[1]);
							
							if(tmpFill[2] instanceof ThemeColor)
								tmpStyle.setBackground((ThemeColor)tmpFill[2]);
							else
								if(tmpFill[2] instanceof Color)
									tmpStyle.setBackground((Color)tmpFill[2]);
						}
						else
						{//GradientFill
							tmpStyle.setGradientShadingStyle(Integer.parseInt((String)tmpFill[3]));
							
							if(tmpFill[4] instanceof ThemeColor)
								tmpStyle.setGradientColor1((ThemeColor)tmpFill[4]);
							else
								if(tmpFill[4] instanceof Color)
									tmpStyle.setGradientColor1((Color)tmpFill[4]);
							
							if(tmpFill[5] instanceof ThemeColor)
								tmpStyle.setGradientColor2((ThemeColor)tmpFill[5]);
							else
								if(tmpFill[5] instanceof Color)
									tmpStyle.setGradientColor2((Color)tmpFill[5]);
						}
					}
					
					flag = xmlHelper.hasAttribute(xf, "applyBorder");
					if ((flag && (xmlHelper.getAttribute(xf, "applyBorder").equals("1"))) || (!flag && (xmlHelper.hasAttribute(xf, "borderId"))))
					{
						//border
						int borderId = Integer.parseInt(xmlHelper.getAttribute(xf, "borderId"));
						// Border entries hold style and color pairs in order left 0/1, right 2/3,
						// top 4/5, bottom 6/7, then diagonal down 8, diagonal up 9 and diagonal
						// color 10. setBorderStyles takes them as top, bottom, left, right.
						Object[] tmpBorder = (Object[])this.borders.elementAt(borderId);
						style[4] = ObnoTec.Util.Conversion.HtmlTextParser.intToString(borderId);
						
						tmpStyle.setBorderStyles(Integer.parseInt(tmpBorder[4].toString()),
													Integer.parseInt(tmpBorder[6].toString()), 
													Integer.parseInt(tmpBorder[0].toString()),
													Integer.parseInt(tmpBorder[2].toString()));
							
							if(tmpBorder[1] instanceof ThemeColor)
								tmpStyle.setLeftColor_Border((ThemeColor)tmpBorder[1]);
							else
								if(tmpBorder[1] instanceof Color)
									tmpStyle.setLeftColor_Border((Color)tmpBorder[1]);
							
							if(tmpBorder[3] instanceof ThemeColor)
								tmpStyle.setRightColor_Border((ThemeColor)tmpBorder[3]);
							else
								if(tmpBorder[3] instanceof Color)
									tmpStyle.setRightColor_Border((Color)tmpBorder[3]);
							
							if(tmpBorder[5] instanceof ThemeColor)
								tmpStyle.setTopColor_Border((ThemeColor)tmpBorder[5]);
							else
								if(tmpBorder[5] instanceof Color)
									tmpStyle.setTopColor_Border((Color)tmpBorder[5]);
							
							if(tmpBorder[7] instanceof ThemeColor)
								tmpStyle.setBottomColor_Border((ThemeColor)tmpBorder[7]);
							else
								if(tmpBorder[7] instanceof Color)
									tmpStyle.setBottomColor_Border((Color)tmpBorder[7]);
							
							// When both diagonals are set, the level from index 9 overwrites the
							// one from index 8, so a single level applies to both.
							int diagLevl = 0;
							if(!tmpBorder[8].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)))
								diagLevl = Integer.parseInt(tmpBorder[8].toString());
							if(!tmpBorder[9].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)))
								diagLevl = Integer.parseInt(tmpBorder[9].toString());
							
							// Any diagonal color that is not a java.awt.Color is cast to
							// ThemeColor, so index 10 must hold one of the two types or null.
							if(tmpBorder[10] instanceof Color)
								tmpStyle.setDiagonalBorder(!tmpBorder[8].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)),
															!tmpBorder[9].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)),
															diagLevl, (Color)tmpBorder[10]);
							else
								tmpStyle.setDiagonalBorder(!tmpBorder[8].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)),
																!tmpBorder[9].equals(ObnoTec.Util.Conversion.HtmlTextParser.intToString(0)),
																diagLevl, (ThemeColor)tmpBorder[10]);
					}
					
					flag = xmlHelper.hasAttribute(xf, "applyAlignment");
					// Alignment and protection are child elements, not attributes, so without an
					// apply flag the hasAttribute test only passes if the xf carries such an
					// attribute.
					if ((flag && xmlHelper.getAttribute(xf, "applyAlignment").equals("1")) || (!flag && xmlHelper.hasAttribute(xf, "alignment")))
					{
						//alignment
						Element alignment = xmlHelper.getChildElement(xf, "alignment");
						if(alignment!=null)
						{	
							if(xmlHelper.hasAttribute(alignment, "horizontal"))
								tmpStyle.setHorizontalAlignment(parseHorizontalAlignment(xmlHelper.getAttribute(alignment, "horizontal")));//horizontal
							
							if(xmlHelper.hasAttribute(alignment, "vertical"))
								tmpStyle.setVerticalAlignment(parseVerticalAlignment(xmlHelper.getAttribute(alignment, "vertical")));//vertical
							
							if(xmlHelper.hasAttribute(alignment, "indent"))
								tmpStyle.setIndent(Integer.parseInt(xmlHelper.getAttribute(alignment, "indent")));//indent
							
							if(xmlHelper.hasAttribute(alignment, "textRotation"))
							{
								int rotation = Integer.parseInt(xmlHelper.getAttribute(alignment, "textRotation"));
								// Rotations above 90 are stored as 90 plus the downward angle, so
								// this maps them to negatives: a stored 135 becomes 90 - 135 =
								// -45, while 0 to 90 pass through unchanged.
								tmpStyle.setTextRotation(rotation>90?(90-rotation):rotation);//textRotation
							}
							
							if(xmlHelper.hasAttribute(alignment, "wrapText"))
								tmpStyle.setWrap((xmlHelper.getAttribute(alignment, "wrapText").equals("1")));//wrapText
							if(xmlHelper.hasAttribute(alignment, "wrapText"))
								tmpStyle.setWrap((xmlHelper.getAttribute(alignment, "wrapText").equals("1")));//wrapText
							if(xmlHelper.hasAttribute(alignment, "justifyLastLine"))
								tmpStyle.setJustifyDistributed((xmlHelper.getAttribute(alignment, "justifyLastLine").equals("1")));//justifyLastLine
							if(xmlHelper.hasAttribute(alignment, "readingOrder"))
								tmpStyle.setTextDirection(Integer.parseInt(xmlHelper.getAttribute(alignment, "readingOrder")));//readingOrder
						}
					}
					
					flag = xmlHelper.hasAttribute(xf, "applyProtection");
					if ((flag && xmlHelper.getAttribute(xf, "applyProtection").equals("1")) || (!flag && xmlHelper.hasAttribute(xf, "protection")))
					{
						//protection
						Element protection = xmlHelper.getChildElement(xf, "protection");
						if(protection!=null)
						{
						
							if(xmlHelper.hasAttribute(protection, "hidden"))
								tmpStyle.setHiddenFormula(xmlHelper.getAttribute(protection, "hidden").equals("1"));//hidden
						
							if(xmlHelper.hasAttribute(protection, "locked"))
								tmpStyle.setLocked(xmlHelper.getAttribute(protection, "locked").equals("1"));//locked
						}
					}
				}
				catch(Exception e)
				{
					ObnoTec.Util.Errors.ErrorReporter.report(e);
				}
				
				// The entry is added even when parsing threw, so cellFormats stays index-aligned
				// with the xf elements that were reached and a failed xf still yields a partly
				// filled style.
				this.cellFormats.addElement(style);
				
				// Only i == 0 sets the global default, so a cellXfs whose first child is not an
				// element, and is skipped by continue, never replaces STYLE_DEFAULT.
				if(i==0)
					Styles.STYLE_DEFAULT = tmpStyle;
			}
		}
	}
	
	/**
	 * Formats declared in the file are searched first, so a file entry reusing a built-in id
	 * overrides the table below. Unknown ids and any parse error fall back to "General".
	 */
	public String getNumberFormatCode(int id)
	{
		String formatCode = null;
		
		try
		{
			int count = this.numberFormats.size();//peste cele implicite
			// - mai intai cele explicite
			for (int i = 0; i < count; i++)
		    {
				String[] numberFormat = (String[])this.numberFormats.elementAt(i);
				// Each numberFormats entry is a String pair of id and format code; a non-numeric
				// id throws and makes the whole lookup return "General".
				if (id == Integer.parseInt(numberFormat[0]))
				{
					return numberFormat[1];
				}
		     }
			 
			// - apoi cele implicite
			switch (id)
			{
				case 0:
					formatCode = "General";
					break;
				case 1:
					formatCode = "0";
					break;
				case 2:
					formatCode = "0.00";
					break;
				case 3:
					formatCode = "#,##0";
					break;
				case 4:
					formatCode = "#,##0.00";
					break;
				case 5:
					formatCode = "$#,##0_);($#,##0)";
					break;
				case 6:
					formatCode = "$#,##0_);[Red]($#,##0)";
					break;
				case 7:
					formatCode = "$#,##0.00_);($#,##0.00)";
					break;
				case 8:
					formatCode = "$#,##0.00_);[Red]($#,##0.00)";
					break;
				case 9:
					formatCode = "0%";
					break;
				case 10:
					formatCode = "0.00%";
					break;
				case 11:
					formatCode = "0.00E+00";
					break;
				case 12:
					formatCode = "# ?/?";
					break;
				case 13:
					formatCode = "# ??/??";
					break;
				case 14:
					formatCode = "m/d/yyyy";
					break;
				case 15:
					formatCode = "d-mmm-yy";
					break;
				case 16:
					formatCode = "d-mmm";
					break;
				case 17:
					formatCode = "mmm-yy";
					break;
				case 18:
					formatCode = "h:mm AM/PM";
					break;
				case 19:
					formatCode = "h:mm:ss AM/PM";
					break;
				case 20:
					formatCode = "h:mm";
					break;
				case 21:
					formatCode = "h:mm:ss";
					break;
				case 22:
					formatCode = "m/d/yyyy h:mm";
					break;
				case 37:
					formatCode = "#,##0_);(#,##0)";
					break;
				case 38:
					formatCode = "#,##0_);[Red](#,##0)";
					break;
				case 39:
					formatCode = "#,##0.00_);(#,##0.00)";
					break;
				case 40:
					formatCode = "#,##0.00_);[Red](#,##0.00)";
					break;
				case 41:
					formatCode = "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)";
					break;
				case 42:
					formatCode = "_($* #,##0_);_($* (#,##0);_($* \"-\"_);_(@_)";
					break;
				case 43:
					formatCode = "_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)";
					break;
				case 44:
					formatCode = "_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)";
					break;
				case 45:
					formatCode = "mm:ss";
					break;
				case 46:
					formatCode = "[h]:mm:ss";
					break;
				case 47:
					formatCode = "mm:ss.0";
					break;
				case 48:
					formatCode = "##0.0E+0";
					break;
				case 49:
					formatCode = "@";
					break;
				// Ids 23 to 36 and above 49 have no built-in code here and read as "General".
				default:
					formatCode = "General";
					break;
			}
		}
		catch(Exception e)
		{
			ObnoTec.Util.Errors.ErrorReporter.report(e);
			formatCode = "General";
		}
		
		
		return formatCode;
	}
	
	@Override
	public void Dispose()
	{
		if (this.fonts != null)
		{
			this.fonts.clear();
			this.fonts = null;
		}

		if (this.numberFormats != null)
		{
			this.numberFormats.clear();
			this.numberFormats = null;
		}

		if (this.fills != null)
		{
			this.fills.clear();
			this.fills = null;
		}

		if (this.borders != null)
		{
			this.borders.clear();
			this.borders = null;
		}
		
		if (this.cellFormats != null)
		{
			this.cellFormats.clear();
			this.cellFormats = null;
		}
	}
	
	/**
	 * Empties the lists but keeps them allocated, unlike Dispose; calling it after Dispose throws.
	 * cellFormats and cellStyles keep their contents.
	 */
	public void reset()
	{
		this.numberFormats.clear();
		this.fonts.clear();
		this.fills.clear();
		this.borders.clear();
	}
	
	
	/**
	 * Writes one dxf per condition across all worksheets; the count from countConditions must
	 * match the number written here or the dxfs count attribute will be wrong.
	 */
	private void writeDifferentialFormats(ExcelDocument excelDoc, XmlWriter writer)
	{
		int count = countConditions(excelDoc);
		if(count>0)
		{
			writer.startElement("dxfs");
			writer.writeAttribute("count", ObnoTec.Util.Conversion.HtmlTextParser.intToString(count));
			writer.closeStartTag();
			
			ExcelWorksheet sheet = null;
			ExcelConditionalFormatting condF = null;
			ExcelCondition cond = null;
			
			int countSheets = excelDoc.SheetCount();
			int c = 0, v = 0;
			for(int i=0; i<countSheets; i++)
			{
				// Sheets that are not ExcelWorksheet are skipped, so they must also be left out of
				// countConditions.
				if(excelDoc.easy_getSheetAt(i) instanceof ExcelWorksheet)
				{
					sheet = (ExcelWorksheet)excelDoc.easy_getSheetAt(i);
				
					c = sheet.ConditionalFormattingCount();
					for(int j=0; j<c; j++)
					{
						condF = sheet.easy_getConditionalFormattingAt(j);
						
						v = condF.ConditionCount();
						// Conditions are written from last to first; whatever assigns dxf indices
						// to conditions has to use the same reverse order.
						for(int k=v-1; k>=0; k--)
						{
							cond = condF.getConditionAt(k);
							
							writer.startElement("dxf");
							writer.closeStartTag();
							
							//FONT
							if(cond.ContainsFontFormatting())
							{
								writer.startElement("font");
								writer.closeStartTag();
								
								// Bold and italic are always written, with val="0" when off, so
								// the condition clears them on the cell; strike is only written
								// when on.
								if (cond.IsBold())
									writer.writeEmptyElement("b", null, null, null);
								else
									writer.writeEmptyElement("b", "val", "0", null);
								
								if (cond.IsItalic())
									writer.writeEmptyElement("i", null, null, null);
								else
									writer.writeEmptyElement("i", "val", "0", null);
								
								if (cond.IsStrikethrough())
									writer.writeEmptyElement("strike", null, null, null);
            
								// Underline values 1, 2, 33 and 34 map to single, double,
								// singleAccounting and doubleAccounting; any other non-zero value
								// writes no u element.
								if (cond.getUnderlineStyle() != 0)
								{
									if(cond.getUnderlineStyle()==1)
										writer.writeEmptyElement("u", null, null, null);
									else
										if(cond.getUnderlineStyle()==2)
											writer.writeEmptyElement("u", "val", "double", null);
										else
											if(cond.getUnderlineStyle()==33)
												writer.writeEmptyElement("u", "val", "singleAccounting", null);
											else
												if(cond.getUnderlineStyle()==34)
													writer.writeEmptyElement("u", "val", "doubleAccounting", null);
								}
								
								//color
								if(cond.getForegroundThemeColor() != null)
								{
									writer.startElement("color");
										writeColor(writer, cond.getForegroundThemeColor());
									writer.endElement("color");
								}
								else
									if (cond.getForeground() != null)
									{
										writer.startElement("color");
											writeColor(writer, cond.getForeground());
										writer.endElement("color");
									}
								writer.endElement("font");
							}
							
							//PATTERN
							if(cond.ContainsPatternFormatting())
							{
								writer.startElement("fill");
								writer.closeStartTag();
								writer.startElement("patternFill");
								writer.closeStartTag();

								if(cond.getBackgroundThemeColor() != null)
								{
									writer.startElement("bgColor");
										writeColor(writer, cond.getBackgroundThemeColor());
									writer.endElement("bgColor");
								}
								else
									if (cond.getBackground() != null)
									{
										writer.startElement("bgColor");
											writeColor(writer, cond.getBackground());
										writer.endElement("bgColor");
									}
								
								writer.endElement("patternFill");
								writer.endElement("fill");
							}
							
							//BORDER
							if(cond.ContainsBorderFormatting())
							{
								writer.startElement("border");
								writer.closeStartTag();
									//left
									if(cond.getLeftStyle_Border()!=0)
									{
										writer.startElement("left");
											writer.writeAttribute("style", borderStyleName(cond.getLeftStyle_Border()));
											writer.closeStartTag();
											
											writer.startElement("color");
												//Color.Automatic
												if(cond.getLeftThemeColor_Border() == null && cond.getLeftColor_Border() == null )
												{
													//<color auto="1"/>
													writer.writeAttribute("auto", "1");
													writer.closeStartTag();
												}
												else
												{
													if(cond.getLeftThemeColor_Border() != null)
														writeColor(writer, cond.getLeftThemeColor_Border());
													else
														writeColor(writer, cond.getLeftColor_Border());
												}
											writer.endElement("color");
										
										writer.endElement("left");
									}
									//right
									if(cond.getRightStyle_Border()!=0)
									{
										writer.startElement("right");
											writer.writeAttribute("style", borderStyleName(cond.getRightStyle_Border()));
											writer.closeStartTag();
											
											writer.startElement("color");
												//Color.Automatic
												if(cond.getRightThemeColor_Border() == null && cond.getRightColor_Border() == null )
												{
													//<color auto="1"/>
													writer.writeAttribute("auto", "1");
													writer.closeStartTag();
												}
												else
												{
													if(cond.getRightThemeColor_Border() != null)
														writeColor(writer, cond.getRightThemeColor_Border());
													else
														writeColor(writer, cond.getRightColor_Border());
												}
											writer.endElement("color");
										
										writer.endElement("right");
									}
									//top
									if(cond.getTopStyle_Border()!=0)
									{
										writer.startElement("top");
											writer.writeAttribute("style", borderStyleName(cond.getTopStyle_Border()));
											writer.closeStartTag();
											
											writer.startElement("color");
												//Color.Automatic
												if(cond.getTopThemeColor_Border() == null && cond.getTopColor_Border() == null )
												{
													//<color auto="1"/>
													writer.writeAttribute("auto", "1");
													writer.closeStartTag();
												}
												else
												{
													if(cond.getTopThemeColor_Border() != null)
														writeColor(writer, cond.getTopThemeColor_Border());
													else
														writeColor(writer, cond.getTopColor_Border());
												}
											writer.endElement("color");
											
										writer.endElement("top");
									}
									//bottom
									if(cond.getBottomStyle_Border()!=0)
									{
										writer.startElement("bottom");
											writer.writeAttribute("style", borderStyleName(cond.getBottomStyle_Border()));
											writer.closeStartTag();
											
											writer.startElement("color");
												//Color.Automatic
												if(cond.getBottomThemeColor_Border() == null && cond.getBottomColor_Border() == null )
												{
													//<color auto="1"/>
													writer.writeAttribute("auto", "1");
													writer.closeStartTag();
												}
												else
												{
													if(cond.getBottomThemeColor_Border() != null)
														writeColor(writer, cond.getBottomThemeColor_Border());
													else
														writeColor(writer, cond.getBottomColor_Border());
												}
											writer.endElement("color");
											
										writer.endElement("bottom");
									}
									
									//empty atributes
									writer.writeEmptyElement("vertical", null, null, null);
									writer.writeEmptyElement("horizontal", null, null, null);
								
								writer.endElement("border");
							}
							
							writer.endElement("dxf");
						}
					}
				}
			}
			writer.endElement("dxfs");
		}
	}
}
