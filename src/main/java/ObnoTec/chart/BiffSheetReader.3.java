package ObnoTec.chart;

import ObnoTec.Constants.Styles;
import ObnoTec.ExcelCell;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelFooter;
import ObnoTec.ExcelHeader;
import ObnoTec.ExcelName;
import ObnoTec.ExcelOptions;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.ExtendedFormat;
import ObnoTec.biff.Footer;
import ObnoTec.biff.Header;
import ObnoTec.biff.NameRecord;
import ObnoTec.biff.PaletteRecord;

import java.awt.Color;

/**
 * Writes worksheet content into BIFF records
 *
 */
public class BiffSheetReader
{
    private String errorLog = "";

    private String warnings = "";

	/**
	 * Formats a table
	 */
	private void formatTable(ExcelTable table, DefaultBiffSheet biff_sheet,
							 ExcelTheme theme)
	{
		try
		{
			int noRows = table.RowCount();
			int noColumns = table.ColumnCount();
			PaletteRecord pr = (PaletteRecord)
					biff_sheet.biffList().getRecord(146);

			ObjectMap styleXF = new ObjectMap();
			CellFormatHelper cfh = new CellFormatHelper();
            int[] ifWidths =
                    ByteConversion.computeColumnWidth(table, theme, false);
            int[] ifHeights =
                    ByteConversion.computeRowHeight(
                            table, ifWidths, theme, false);


			for (int rows = 0; rows < noRows; rows++)
				for (int cols = 0; cols < noColumns; cols++)
					try
					{
						ExcelCell c = table.easy_getCellAt(rows, cols);
						if (c == null)
						{
							continue;
						}

						ExcelStyle style = c.getStyle();

						if (style == Styles.STYLE_DEFAULT)
				{
                    //first check if column style is not the Default style
                    if ( table.easy_getColumnAt(cols).getStyle()
                                                    != Styles.STYLE_DEFAULT)
                    {
                        c.setStyle(table.easy_getColumnAt(cols).getStyle());
                    }
                    //check for row style
                    else if (table.easy_getRowAt(rows).getStyle()
                                                    != Styles.STYLE_DEFAULT)
                    {
                        c.setStyle(table.easy_getRowAt(rows).getStyle());
                    }
                }

                        if (style == Styles.STYLE_DEFAULT)
                        {
                            //first check if column style is not the Default style
                            if ( table.easy_getColumnAt(cols).getStyle() != Styles.STYLE_DEFAULT)
                            {
                                c.setXF(table.easy_getColumnAt(cols).getXF());
                                continue;
                            }
                            //check for row style
                            else if (table.easy_getRowAt(rows).getStyle() != Styles.STYLE_DEFAULT)
                            {
                                c.setXF(table.easy_getRowAt(rows).getXF());
                                continue;
                            }

                        }

						if (styleXF.containsKey(style) == false)
						{
							boolean found = false;
							for (int i = 0; i < styleXF.size(); i++)
							{
								ExcelStyle st = (ExcelStyle) styleXF.keyAt(i);
								if (style.IsEqual(st))
								{
									c.setXF(Integer.parseInt((String)
									styleXF.get(st)));
									found = true;
									break;
								}
							}
							if (found == false)
							{
								String fnt = c.getFont();
								int fsize = c.getFontSize();

								if (fnt.equals("BODY"))
								{
									fnt = "Arial";

									if (fsize == 11)
									{
										fsize = 10;
									}
								}
								else if (fnt.equals("HEADINGS"))
								{
									fnt = theme.getFontScheme().getHeadingFont();
								}

								Color fgCol = (c.getForegroundThemeColor()
										== null)?
										c.getForeground():
										c.getForegroundThemeColor().
												getColorForTheme(theme);

								int fontIdx = cfh.getFontIndex(fnt, fsize,
										c.IsBold(), c.IsItalic(),
										c.getUnderlineStyle(),
										fgCol,
										c.IsStrikethrough(),
										c.IsSuperscript(), c.IsSubscript(),
										biff_sheet, pr);


								int formatIndex =
									 cfh.getFormatIndex(c.getFormat(), biff_sheet);
								String hAlign =
									c.getHorizontalAlignment();

								boolean wa = c.IsWrap();
								boolean shr = c.IsShrink();
								boolean merge = c.IsMergeCell();
								boolean justDis = c.IsJustifyDistributed();
								String vAlign =
									c.getVerticalAlignment();
								int rot = c.getTextRotation();
								int indentVal = c.getIndent();
								int dir = c.getTextDirection();


								int fillPattern = c.getPattern();

								int fillForeground = pr.getColorIndex(
										(c.getPatternThemeColor() == null)?
										c.getPatternColor():
										c.getPatternThemeColor().
												getColorForTheme(theme));

								int left = c.getLeftStyle_Border();

								int right = c.getRightStyle_Border();

								int top = c.getTopStyle_Border();

								int bottom = c.getBottomStyle_Border();

								int diagUp = c.getDiagonalUpStyle_Border();

								int diagDown = c.getDiagonalDownStyle_Border();

								int bot_color = pr.getColorIndex(
									(c.getBottomThemeColor_Border() == null)?
										c.getBottomColor_Border():
										c.getBottomThemeColor_Border().
												getColorForTheme(theme));

								int top_color = pr.getColorIndex(
									(c.getTopThemeColor_Border() == null)?
										c.getTopColor_Border():
										c.getTopThemeColor_Border().
												getColorForTheme(theme));

								int right_color = pr.getColorIndex(
									(c.getRightThemeColor_Border() == null)?
										c.getRightColor_Border():
										c.getRightThemeColor_Border().
												getColorForTheme(theme));

								int left_color = pr.getColorIndex(
									(c.getLeftThemeColor_Border() == null)?
										c.getLeftColor_Border():
										c.getLeftThemeColor_Border().
												getColorForTheme(theme));

								int diag_color = pr.getColorIndex(
									(c.getDiagonalThemeColor_Border() == null)?
										c.getDiagonalColor_Border():
										c.getDiagonalThemeColor_Border().
												getColorForTheme(theme));

								Color bg = (c.getBackgroundThemeColor() == null)?
										c.getBackground():
										c.getBackgroundThemeColor().
												getColorForTheme(theme);

								int fillForegroundNull;
								if (bg == null)
								{
									if (c.getPattern() >= 1)
									{
										fillForegroundNull = 65;
									}
									else
									{
										fillForegroundNull = 64;
									}
								}
								else
								{
									fillForegroundNull = pr.getColorIndex(bg);
								}

								boolean locked = c.IsLocked();

								boolean hidden = c.IsHiddenFormula();

								boolean is_newFormat = false;

								// look for an existing XF record with the same formatting;
								// if none matches, record_no ends as the index of the new one
								int record_no;
								List temp_list =
									biff_sheet.
										biffList().
											getRecords(224);

								for (record_no = 0; record_no < temp_list.size(); record_no++)
								{
									ExtendedFormat xf =
										(ExtendedFormat) temp_list.elementAt(record_no);

									int xf_font_Idx = xf.getFontIndex();

									int xf_format_Idx = xf.getFormatIndex();

									String xf_hAlign = xf.getHorizontalAlignment();

									boolean xf_wa = xf.isWrap();

									boolean xf_justifyDis = xf.isJustifyDistributed();

									boolean xf_merge = xf.isMergeCell();

									boolean xf_shr = xf.isShrink();

									String xf_vAlign = xf.getVerticalAlignment();

									int xf_rot = xf.getTextRotation();

									int xf_indent = xf.getIndent();

									int xf_dir = xf.getTextDirection();


									int xf_locked = xf.getPattern();

									int xf_hidden = xf.getPatternColor();

									int xf_left_style = xf.getLeftBorderStyle();

									int xf_right_style = xf.getRightBorderStyle();

									int xf_top_style = xf.getTopBorderStyle();

									int xf_bottom_style = xf.getBottomBorderStyle();

									int xf_diag_up_style = xf.getDiagonalUpBorderStyle();

									int xf_diag_down_style = xf.getDiagonalDownBorderStyle();


									int xf_bottom_Color = xf.getBottomBorderColor();

									int xf_top_Color = xf.getTopBorderColor();

									int xf_right_Color = xf.getRightBorderColor();

									int xf_left_Color = xf.getLeftBorderColor();

									int xf_diag_Color = xf.getDiagonalBorderColor();


									int xf_fillForeground = xf.getBackgroundColor();

									boolean xf_locked_bool = xf.isLocked();

									boolean xf_hidden_bool = xf.isHiddenFormula();

									if (xf_font_Idx == fontIdx &&
										xf_format_Idx == formatIndex &&
										xf_hAlign.equals(hAlign) &&
										xf_justifyDis == justDis &&
										xf_wa == wa &&
										xf_shr == shr &&
										xf_merge == merge &&
										xf_vAlign.equals(vAlign) &&
										xf_rot == rot &&
										xf_indent == indentVal &&
										xf_dir == dir &&
										xf_locked == fillPattern &&
										xf_hidden == fillForeground &&
										xf_left_style == left &&
										xf_right_style == right &&
										xf_top_style == top &&
										xf_bottom_style == bottom &&
										xf_diag_up_style == diagUp &&
										xf_diag_down_style == diagDown &&
										xf_bottom_Color == bot_color &&
										xf_top_Color == top_color &&
										xf_right_Color == right_color &&
										xf_left_Color == left_color &&
										xf_diag_Color == diag_color &&
										xf_fillForeground == fillForegroundNull &&
										xf_locked_bool == locked &&
										xf_hidden_bool == hidden
									)
									{
										is_newFormat = true;
										styleXF.put(style,
											HtmlTextParser.intToString( record_no));

										break;

									}
								}

								temp_list.clear();


								ExtendedFormat record = null;
								if (is_newFormat == false)
								{
									record = new ExtendedFormat(true);

									record.setFontIndex(fontIdx);

									record.setFormatIndex(formatIndex);

									record.setHorizontalAlignment(hAlign);

									record.setWrap(wa);

									record.setMergeCell(merge);

									record.setShrink(shr);

									record.setJustifyDistributed(justDis);

									record.setVerticalAlignment(vAlign);

									record.setTextRotation(rot);

									record.setIndent(indentVal);

									record.setTextDirection(dir);


									record.setPattern(fillPattern);

									record.setPatternColor(fillForeground);

									record.setLeftBorderStyle(left);

									record.setRightBorderStyle(right);

									record.setTopBorderStyle(top);

									record.setBottomBorderStyle(bottom);

									record.setDiagonalUpBorderStyle(diagUp);

									record.setDiagonalDownBorderStyle(diagDown);

									record.setBottomBorderColor(bot_color);

									record.setTopBorderColor(top_color);

									record.setRightBorderColor(right_color);

									record.setLeftBorderColor(left_color);

									record.setDiagonalBorderColor(diag_color);

									record.setBackgroundColor(fillForegroundNull);

									record.setLocked(locked);

									record.setHiddenFormula(hidden);

									if (bg != null)
									{
										if (fillPattern == 0)
										{
											//solid style
											record.setPattern(1);

										}
										record.setApplyFill(true);
									}

									biff_sheet.biffList().addRecord(record);
									styleXF.put(style,
										HtmlTextParser.intToString( record_no));
								}

								c.setXF(record_no);
							}
						}
						else
						{
							int nr = Integer.parseInt((String)
							styleXF.get(style));
							c.setXF(nr);
						}
					}
					catch (Exception e)
					{
                        ErrorReporter.report(e);
						errorLog = errorLog + e.getMessage() + "\n\r";
					}

			for (int i = 0; i < noColumns; i++)
			{
                if (table.getColumnWidth(i) > 256 * 7)
                {
                    if (ExcelOptions.DisplayErrors())
                    {
                        System.out.println(
                            "Maximum column width (1792) for column "
                                    + i +
                            " exceeded! The maximum width will be set for it.");
                    }

                    warnings = warnings + "Maximum column width (1792) " +
                            "for column " + i +
                            " exceeded! The maximum " +
                                    "width will be set for it.\n";
                }
                table.setColumnWidth(i, ifWidths[i]);
            }


			for (int i = 0; i < noRows; i++)
			{
                if (table.getRowHeight(i) > 26 * 21)
                {
                    if (ExcelOptions.DisplayErrors())
                    {
                        System.out.println(
                            "Maximum row height (546) for row " + i +
                            " exceeded! The maximum height will be set for it.");
                    }

                    warnings = warnings + "Maximum row height (546) " +
                            "for row " + i +
                            " exceeded! The maximum " +
                                    "height will be set for it.\n";

                }

				boolean isRas = false;

                if (table.getRowHeight() != -1)
                {
                    if (table.easy_getRowAt(i).AutoResize() == false)
                    {
                         table.setRowHeight(i, ifHeights[i]);
                         isRas = true;
                    }


                }

                if (isRas == false)
                {
                    table.setRowHeight(i, ifHeights[i]);
                    table.easy_getRowAt(i).setAutoResize(true);
                }
			}
		}
		catch (Exception e)
		{
            ErrorReporter.report(e);
			errorLog = errorLog + e.getMessage() + "\n\r";
		}
	}


	/**
	 * This function writes names for current Worksheet
	 * excelWorksheet - current worksheet
	 * biff_sheet - biff sheet used to write names
	 */
	public void writeDefinedNames(ExcelWorksheet excelWorksheet,
								  ExcelDocument excelDocument,
								  DefaultBiffSheet biff_sheet,
							              WorkbookNames workbook)
	{

		for (int i = 0; i < excelWorksheet.NameCount(); i++)
		{
			ExcelName nm = excelWorksheet.easy_getNameAt(i);

			if (!nm.IsBuildInName() && workbook.hasName(excelDocument,
				  nm.getNameText(),
				  excelDocument.easy_getSheetPosition(excelWorksheet.
				  		getSheetName()), i, nm.getSheetIndex()))
			{
				try
				{
					throw new RuntimeException(nm.getNameText() +
						": a name having this title already exists!");
				}
				catch (Exception e)
				{
                    ErrorReporter.report(e);
					errorLog = errorLog + e.getMessage() + "\n\r";
				}
			}


			NameRecord nameRec = new NameRecord(true);

			nameRec.setName(nm.getNameText());

			nameRec.setHidden(nm.IsHidden());

			if (nm.getNameText().startsWith("_xlfn."))
			{
				nameRec.setFunction(true);
				nameRec.setProcedure(true);
			}

			nameRec.setBuiltIn(nm.IsBuildInName());

			if (nm.getNameText().equals("\u0006") ||
				nm.getNameText().equals("\u0007") ||
				nm.getNameText().equals("\r") ||
				nm.getNameText().equals("\u0005") ||
				nm.getNameText().equals("\u0003")
				)
			{
				if (nm.getRefersTo().startsWith("=#REF!"))
				{
					nameRec.setSheetIndex(0);
				}
				else
				{
					nameRec.setSheetIndex(
						excelDocument.easy_getSheetPosition(
								excelWorksheet.getSheetName()) + 1);
				}
			}
			else
			{
				if (nm.getSheetIndex() != -1)
				{
					nameRec.setSheetIndex(nm.getSheetIndex() + 1);
				}
				else
				{
					nameRec.setSheetIndex(0);
				}
			}

			Formula f1 = new Formula(excelDocument);
			
			List[] ret =
             f1.parse_formula(nm.getRefersTo().substring(1),0,false,-1,-1,
                    false,false);

            List nm_rpn = ret[0];

            short[] Rgcb;
        	Rgcb = new short[ret[1].size()];
        	for (int j = 0; j < ret[1].size(); j++)
         	   	Rgcb[j] = (Short.parseShort(ret[1].elementAt(j).toString()));


        	String Rgch = "";
			for (int j = 0; j < Rgcb.length; j++)
			{
				Rgch = Rgch + (char)(Rgcb[j]);
			}

			nameRec.setNameFormula(nm_rpn, Rgch);

			if (nameRec.getName().length() == 1 &&
				nameRec.getName().toCharArray()[0] < 13)
			{//standard build in names
				nameRec.setBuiltIn(true);
			}
			biff_sheet.biffList().addRecord(nameRec);
		}
	}


	/**
	 * This method writes the header record(s)
	 * @param excelWorksheet
	 */
	private void writeHeader(ExcelWorksheet excelWorksheet)
	{
		if (excelWorksheet.HeaderCount() > 0)
		{
			Header headerRec = (Header)
					excelWorksheet.biffList().getRecord(20);
			headerRec.setOptions(new short[3]);
			String hs="";

			for (int i = 0; i < excelWorksheet.HeaderCount(); i++)
			{
				ExcelHeader header = excelWorksheet.easy_getHeaderAt(i);
				hs = hs + "&" + header.getPosition() +
						header.getHeaderString();
			}

			if (hs.length() > 255)
			{
                if (ExcelOptions.DisplayErrors())
                {
                    System.out.println(
                            "Maximum string lenght for header was exceeded! " +
                                    "The header will be truncated to 255 chars.");
                }

                warnings = warnings + "Maximum string lenght for header was exceeded! " +
                        "The header will be truncated to 255 chars.\n";

                hs = hs.substring(0, 255);
			}

			headerRec.setHeaderText(hs);

		}
	}


	/**
	 * This method writes the footer record(s)
	 * @param excelWorksheet
	 */
	private void writeFooter(ExcelWorksheet excelWorksheet)
	{
		if (excelWorksheet.FooterCount() > 0)
		{
			Footer footerRec = (Footer)
					excelWorksheet.biffList().getRecord(21);
			footerRec.setOptions(new short[3]);

			String fs="";

			for (int i = 0; i < excelWorksheet.FooterCount(); i++)
			{
				ExcelFooter footer = excelWorksheet.easy_getFooterAt(i);
				fs = fs + "&" + footer.getPosition() +
						footer.getFooterString();

			}

			if (fs.length() > 255)
			{
                if (ExcelOptions.DisplayErrors())
                {
                    System.out.println(
                            "Maximum string lenght for footer was exceeded! " +
                                    "The footer will be truncated to 255 chars.");
                }

                warnings = warnings + "Maximum string lenght for footer was exceeded! " +
                        "The footer will be truncated to 255 chars.\n";
                fs = fs.substring(0, 255);
			}

			footerRec.setFooterText(fs);

		}
	}

}
