package ObnoTec.styles2;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelStyle;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ColorConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.List;
import ObnoTec.Util.CellFont;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.biff.BiffSheet;

import java.awt.Color;
import java.io.FileOutputStream;

/**
 * Writes a workbook's style data as a SpreadsheetML styles part. The fonts, number formats, fills,
 * borders and cell formats lists are indexed by position, and those positions are the ids that
 * cell formats refer to.
 */
public class StyleSheetReader extends BiffSheet {

    private List fonts;
    private List numberFormats;
    private List cellFormats;
    private List fills;
    private List borders;
    private List conditions;
    private List cellStyles;

    /**
     * Writes the whole styleSheet document to fos and closes the writer at the end. The sections
     * follow the schema's fixed order: numFmts, fonts, fills, borders, cellStyleXfs, cellXfs,
     * cellStyles, dxfs, tableStyles. Reordering them makes the part invalid.
     */
    private void writeStyleSheet(FileOutputStream fos, ExcelDocument excelDocument) {
        // Write the XML
        XmlWriter writer = new XmlWriter(fos, "utf-8");
        writer.writeStartDocument(true);

        // Root element <styleSheet>
        writer.writeStartElement("styleSheet");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        writer.endAttributes();

        //------------------------------------------------------------------------------------------------------------
        // Write number formats
        int numFmtsCount = numberFormats.size();
        // An empty list leaves out the whole numFmts section, and likewise for fonts, fills and
        // borders. cellXfs is always written, even with a count of 0.
        if (numFmtsCount != 0) {
            writer.writeStartElement("numFmts");
            writer.writeAttribute("count", HtmlTextParser.intToString(numFmtsCount));
            writer.endAttributes();
            for (int i = 0; i < numFmtsCount; i++) {
                // Custom number formats are numbered from 164
                writer.writeStartElement("numFmt");
                // A custom format's id is its list position plus 164. For example, the third
                // format (i = 2) gets id 166. The numFmtId in cellXfs must match these ids.
                writer.writeAttribute("numFmtId", HtmlTextParser.intToString(164 + i));
                String format = numberFormats.elementAt(i).toString();
                if (format.indexOf("\"$\"") == 0 && format.indexOf("$") >= 0) { // quote the currency symbol
                    format = format.replaceAll("$", "\"$\"");
                }
                writer.writeAttribute("formatCode", format);
                writer.endAttributes();
                writer.writeEndElement("numFmt");
            }
            writer.writeEndElement("numFmts");
        }

        //------------------------------------------------------------------------------------------------------------
        // Write fonts
        int fontsCount = fonts.size();
        if (fontsCount != 0) {
            writer.writeStartElement("fonts");
            writer.writeAttribute("count", HtmlTextParser.intToString(fontsCount));
            writer.endAttributes();
            for (int i = 0; i < fontsCount; i++) {
                CellFont font = (CellFont) fonts.elementAt(i);
                writer.writeStartElement("font");
                writer.endAttributes();
                if (font.isBold()) {
                    writer.writeStartElement("b");
                    writer.endAttributes();
                    writer.writeEndElement("b");
                }
                if (font.isItalic()) {
                    writer.writeStartElement("i");
                    writer.endAttributes();
                    writer.writeEndElement("i");
                }
                if (font.isStrikeThrough()) {
                    writer.writeStartElement("strike");
                    writer.endAttributes();
                    writer.writeEndElement("strike");
                }
                if (font.isSubscript()) {
                    writer.writeStartElement("vertAlign");
                    writer.writeAttribute("val", "subscript");
                    writer.endAttributes();
                    writer.writeEndElement("vertAlign");
                } else if (font.isSuperscript()) {
                    writer.writeStartElement("vertAlign");
                    writer.writeAttribute("val", "superscript");
                    writer.endAttributes();
                    writer.writeEndElement("vertAlign");
                }
                // Code 1 and any code without a case below write a bare <u/>, which means a single
                // underline. The codes match those returned by parseUnderline.
                if (font.getUnderline() != 0) {
                    writer.writeStartElement("u");
                    switch (font.getUnderline()) {
                        case 2:
                            writer.writeAttribute("val", "double");
                            break;
                        case 33:
                            writer.writeAttribute("val", "singleAccounting");
                            break;
                        case 34:
                            writer.writeAttribute("val", "doubleAccounting");
                            break;
                        default:
                            // a single underline needs no val attribute
                            break;
                    }
                    writer.endAttributes();
                    writer.writeEndElement("u");
                }
                // Font size
                writer.writeStartElement("sz");
                writer.writeAttribute("val", HtmlTextParser.intToString(font.getSize()));
                writer.endAttributes();
                writer.writeEndElement("sz");
                // writeColor finishes the attribute list itself, so no endAttributes call follows
                // it here.
                if (font.getColor() != null) {
                    writer.writeStartElement("color");
                    writeColor(writer, font.getColor());//not null because of previous if
                    writer.writeEndElement("color");
                }
                // Font name and font family such as : <name val="Arial"/>
                String name = font.getFontName();

                // The theme placeholders BODY and HEADINGS are replaced by the theme's actual font
                // name. The scheme element below is still chosen from the placeholder: minor for
                // BODY, major for HEADINGS.
                if (name.equals("BODY")) {
                    name = excelDocument.getTheme().getFontScheme().getBodyFont();
                } else if (name.equals("HEADINGS")) {
                    name = excelDocument.getTheme().getFontScheme().getHeadingFont();
                }

                writer.writeStartElement("name");
                writer.writeAttribute("val", name);
                writer.endAttributes();
                writer.writeEndElement("name");
                writer.writeStartElement("family");
                // The family is always written as 2, whatever the font.
                writer.writeAttribute("val", "2");
                writer.endAttributes();
                writer.writeEndElement("family");
                if (font.getFontName().equals("BODY")) {
                    writer.writeStartElement("scheme");
                    writer.writeAttribute("val", "minor");
                    writer.endAttributes();
                    writer.writeEndElement("scheme");
                } else if (font.getFontName().equals("HEADINGS")) {
                    writer.writeStartElement("scheme");
                    writer.writeAttribute("val", "major");
                    writer.endAttributes();
                    writer.writeEndElement("scheme");
                }
                // Write end </font>
                writer.writeEndElement("font");
            }
            writer.writeEndElement("fonts");
        }

        //------------------------------------------------------------------------------------------------------------
        // Write the cell fills
        int fillsCount = fills.size();
        if (fillsCount != 0) {
            writer.writeStartElement("fills");
            writer.writeAttribute("count", HtmlTextParser.intToString(fillsCount));
            writer.endAttributes();
            for (int i = 0; i < fillsCount; i++) {
                Object[] fill = (Object[]) fills.elementAt(i);
                writer.writeStartElement("fill");
                writer.endAttributes();
                // fill[3] is "0" for a pattern fill, otherwise the gradient type
                if (fill[3].equals(HtmlTextParser.intToString(0))) {
                    // <patternFill> element
                    writer.writeStartElement("patternFill");
                    int patternTypeCode = Integer.parseInt(fill[0].toString());

                    // A background color without a pattern becomes a solid fill
                    if (fill[2] != null && patternTypeCode == 0) {
                        patternTypeCode = 1;
                    }

                    writer.writeAttribute("patternType", patternTypeName(patternTypeCode));
                    writer.endAttributes();
                    if (patternTypeCode == 1) {
                        // Solid fill, bgColor will become fgColor
                        writer.writeStartElement("fgColor");
                        if (fill[2] == null) {
                            writer.writeAttribute("theme", "0");
                            writer.endAttributes();
                        } else {
                            writeColor(writer, fill[2]);
                        }
                        writer.writeEndElement("fgColor");
                    } else {
                        // Pattern fill
                        if (fill[1] != null) {
                            writer.writeStartElement("fgColor");
                            writeColor(writer, fill[1]);
                            writer.writeEndElement("fgColor");
                        }
                        if (fill[2] != null) {
                            writer.writeStartElement("bgColor");
                            writeColor(writer, fill[2]);
                            writer.writeEndElement("bgColor");
                        }
                    }
                    // Write end </patternFill>
                    writer.writeEndElement("patternFill");
                } else {
                    // <gradientFill> element
                    writer.writeStartElement("gradientFill");

                    // Gradient angle by gradient type; 0 means no degree attribute
                    int degree = 0;
                    int fillIndex = Integer.parseInt(fill[3].toString());
                    switch (fillIndex) {
                        case 1:
                        case 3:
                            degree = 90;
                            break;
                        case 2:
                            degree = 270;
                            break;
                        case 5:
                            degree = 180;
                            break;
                        case 7:
                        case 9:
                            degree = 45;
                            break;
                        case 8:
                            degree = 225;
                            break;
                        case 10:
                        case 12:
                            degree = 135;
                            break;
                        case 11:
                            degree = 315;
                            break;
                        default:
                            break;
                    }
                    if (degree != 0) {
                        writer.writeAttribute("degree", HtmlTextParser.intToString(degree));
                    }

                    // Types 13 to 17 are path gradients. The left, right, top and bottom values
                    // below place the centre of the path. Type 17 uses 0.5 on all four sides,
                    // which centres it in the cell.
                    if (fillIndex == 13 || fillIndex == 14 || fillIndex == 15 || fillIndex == 16
                            || fillIndex == 17) {
                        writer.writeAttribute("type", "path");
                    }

                    if (fillIndex == 14 || fillIndex == 16) {
                        writer.writeAttribute("left", "1");
                        writer.writeAttribute("right", "1");
                    }

                    if (fillIndex == 15 || fillIndex == 16) {
                        writer.writeAttribute("top", "1");
                        writer.writeAttribute("bottom", "1");
                    }

                    if (fillIndex == 17) {
                        writer.writeAttribute("left", "0.5");
                        writer.writeAttribute("right", "0.5");
                        writer.writeAttribute("top", "0.5");
                        writer.writeAttribute("bottom", "0.5");
                    }

                    writer.endAttributes();

                    writer.writeStartElement("stop");
                    writer.writeAttribute("position", "0");
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (fill[4] == null) {
                        // default first color is theme 0
                        writer.writeAttribute("theme", "0");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, fill[4]);
                    }
                    writer.writeEndElement("color");
                    writer.writeEndElement("stop");
                    writer.writeStartElement("stop");
                    // Three-stop gradients put the second color in the middle
                    if (fillIndex != 3 && fillIndex != 6 && fillIndex != 9 && fillIndex != 12) {
                        writer.writeAttribute("position", "1");
                    } else {
                        writer.writeAttribute("position", "0.5");
                    }
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (fill[5] == null) {
                        // default second color is theme 4
                        writer.writeAttribute("theme", "4");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, fill[5]);
                    }
                    writer.writeEndElement("color");
                    writer.writeEndElement("stop");
                    // This third stop repeats the first color, which is what makes these types
                    // mirror around the middle.
                    if (fillIndex == 3 || fillIndex == 6 || fillIndex == 9 || fillIndex == 12) {
                        writer.writeStartElement("stop");
                        writer.writeAttribute("position", "1");
                        writer.endAttributes();
                        writer.writeStartElement("color");
                        if (fill[4] == null) {
                            // default first color is theme 0
                            writer.writeAttribute("theme", "0");
                            writer.endAttributes();
                        } else {
                            writeColor(writer, fill[4]);
                        }
                        writer.writeEndElement("color");
                        writer.writeEndElement("stop");
                    }
                    // end <gradientFill>
                    writer.writeEndElement("gradientFill");
                }
                // end <fill>
                writer.writeEndElement("fill");
            }
            writer.writeEndElement("fills");
        }

        //------------------------------------------------------------------------------------------------------------
        // Write borders
        int bordersCount = borders.size();
        if (bordersCount != 0) {
            writer.writeStartElement("borders");
            writer.writeAttribute("count", HtmlTextParser.intToString(bordersCount));
            writer.endAttributes();
            for (int i = 0; i < bordersCount; i++) {
                // Border array layout: pairs of style code and color for left [0,1], right [2,3],
                // top [4,5] and bottom [6,7]. Then [8] up-diagonal, [9] down-diagonal, [10]
                // diagonal color. A style of "0" means no border, and a null color means auto.
                Object[] border = (Object[]) borders.elementAt(i);
                writer.writeStartElement("border");

                if (!border[8].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("diagonalUp", "1");
                }
                if (!border[9].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("diagonalDown", "1");
                }
                writer.endAttributes();

                // Left
                writer.writeStartElement("left");
                if (!border[0].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("style", borderStyleName(Integer.parseInt(border[0].toString())));
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (border[1] == null) {
                        // no color: automatic
                        writer.writeAttribute("auto", "1");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, border[1]);
                    }
                    writer.writeEndElement("color");
                } else {
                    // no border style = none
                    writer.endAttributes();
                }
                writer.writeEndElement("left");

                // Right
                writer.writeStartElement("right");
                if (!border[2].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("style", borderStyleName(Integer.parseInt(border[2].toString())));
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (border[3] == null) {
                        // no color: automatic
                        writer.writeAttribute("auto", "1");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, border[3]);
                    }
                    writer.writeEndElement("color");
                } else {
                    // no border style = none
                    writer.endAttributes();
                }
                writer.writeEndElement("right");

                // Top
                writer.writeStartElement("top");
                if (!border[4].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("style", borderStyleName(Integer.parseInt(border[4].toString())));
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (border[5] == null) {
                        // no color: automatic
                        writer.writeAttribute("auto", "1");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, border[5]);
                    }
                    writer.writeEndElement("color");
                } else {
                    // no border style = none
                    writer.endAttributes();
                }
                writer.writeEndElement("top");

                // Bottom
                writer.writeStartElement("bottom");
                if (!border[6].equals(HtmlTextParser.intToString(0))) {
                    writer.writeAttribute("style", borderStyleName(Integer.parseInt(border[6].toString())));
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (border[7] == null) {
                        // no color: automatic
                        writer.writeAttribute("auto", "1");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, border[7]);
                    }
                    writer.writeEndElement("color");
                } else {
                    // no border style = none
                    writer.endAttributes();
                }
                writer.writeEndElement("bottom");

                // Diagonal
                writer.writeStartElement("diagonal");
                // The diagonal has only one style. If border[8] and border[9] are both nonzero,
                // border[9] wins. The diagonalUp and diagonalDown flags above are read from these
                // same entries.
                int diagStyle = 0;
                if (!border[8].equals(HtmlTextParser.intToString(0))) {
                    diagStyle = Integer.parseInt(border[8].toString());
                }
                if (!border[9].equals(HtmlTextParser.intToString(0))) {
                    diagStyle = Integer.parseInt(border[9].toString());
                }
                if (diagStyle != 0) {
                    writer.writeAttribute("style", borderStyleName(diagStyle));
                    writer.endAttributes();
                    writer.writeStartElement("color");
                    if (border[10] == null) {
                        // no color: automatic
                        writer.writeAttribute("auto", "1");
                        writer.endAttributes();
                    } else {
                        writeColor(writer, border[10]);
                    }
                    writer.writeEndElement("color");
                } else {
                    // no border style = none
                    writer.endAttributes();
                }
                writer.writeEndElement("diagonal");

                // end of current border </border>
                writer.writeEndElement("border");
            }

            writer.writeEndElement("borders");
        }

        //------------------------------------------------------------------------------------------------------------
        // Write cellStyleXfs
        writer.writeStartElement("cellStyleXfs");
        writer.writeAttribute("count", "1");
        writer.endAttributes();
        writer.writeStartElement("xf");
        writer.writeAttribute("numFmtId", "0");
        writer.writeAttribute("fontId", "0");
        writer.writeAttribute("fillId", "0");
        writer.writeAttribute("borderId", "0");
        writer.endAttributes();
        writer.writeEndElement("xf");
        writer.writeEndElement("cellStyleXfs");

        //------------------------------------------------------------------------------------------------------------
        // Write the cell formats of the workbook
        writer.writeStartElement("cellXfs");
        int cellFormatsCount = cellFormats.size();
        writer.writeAttribute("count", HtmlTextParser.intToString(cellFormatsCount));
        writer.endAttributes();
        for (int i = 0; i < cellFormatsCount; i++) {
            Object[] format = (Object[]) cellFormats.elementAt(i);

            ExcelStyle cellStyle = (ExcelStyle) format[0];

            // <xf> element
            writer.writeStartElement("xf");
            // format[0] is the ExcelStyle. format[1] to format[4] are the number format, font,
            // fill and border ids as strings, written exactly as stored.
            writer.writeAttribute("numFmtId", format[1].toString());
            writer.writeAttribute("fontId", format[2].toString());
            writer.writeAttribute("fillId", format[3].toString());
            writer.writeAttribute("borderId", format[4].toString());
            writer.writeAttribute("xfId", "0");

            // The apply* flags are written for every cell format except the first one
            if (i != 0) {
                if (!format[1].equals("0")) { // "0" is the General number format
                    writer.writeAttribute("applyNumberFormat", "1");
                }
                if (!format[2].equals("0")) {
                    writer.writeAttribute("applyFont", "1");
                }
                if (!format[3].equals("0")) {
                    writer.writeAttribute("applyFill", "1");
                }
                if (!format[4].equals("0")) {
                    writer.writeAttribute("applyBorder", "1");
                }
            }

            String alignment = cellStyle.getHorizontalAlignment();
            boolean wrapText = cellStyle.IsWrap();
            boolean shrink = cellStyle.IsShrink();
            boolean merged = cellStyle.IsMergeCell();
            String valignment = cellStyle.getVerticalAlignment();
            int indent = cellStyle.getIndent();
            short textDirection = (short) cellStyle.getTextDirection();
            int rotation = cellStyle.getTextRotation();
            boolean justifyDistributed = cellStyle.IsJustifyDistributed();

            // Merged cells set applyAlignment even when no alignment element follows.
            // textDirection alone does not set applyAlignment, but it does cause the alignment
            // element to be written.
            if (!alignment.equals("general") || wrapText
                    || shrink || !valignment.equals("bottom")
                    || indent != 0 || rotation != 0 || merged) {
                writer.writeAttribute("applyAlignment", "1");
            }

            boolean locked = cellStyle.IsLocked();
            boolean hidden = cellStyle.IsHiddenFormula();

            if (!locked || hidden) {
                writer.writeAttribute("applyProtection", "1");
            }
            writer.endAttributes();

            // justifyLastLine is written only when one of these other conditions already holds. A
            // justify-distributed flag on its own produces no alignment element.
            if (!alignment.equals("general") || wrapText || shrink
                    || !valignment.equals("bottom")
                    || indent != 0 || textDirection != 0 || rotation != 0) {

                writer.writeStartElement("alignment");
                if (!alignment.equals("general")) {
                    writer.writeAttribute("horizontal", horizontalAlignmentName(alignment));
                }
                if (!valignment.equals("bottom")) {
                    writer.writeAttribute("vertical", verticalAlignmentName(valignment));
                }
                if (wrapText) {
                    writer.writeAttribute("wrapText", "1");
                }
                if (justifyDistributed) {
                    writer.writeAttribute("justifyLastLine", "1");
                }
                if (shrink) {
                    writer.writeAttribute("shrinkToFit", "1");
                }
                if (indent != 0) {
                    writer.writeAttribute("indent", HtmlTextParser.intToString(indent));
                }
                if (rotation != 0) {
                    // negative angles are stored as 91..180
                    writer.writeAttribute("textRotation", HtmlTextParser.intToString(rotation < 0 ? 90 - rotation : rotation));
                }

                if (textDirection != 0) {
                    writer.writeAttribute("readingOrder", HtmlTextParser.shortToString(textDirection));
                }

                writer.endAttributes();
                writer.writeEndElement("alignment");
            }

            // Protection is written only when it differs from the default, which is locked and not
            // hidden.
            if (!locked || hidden) {
                writer.writeStartElement("protection");
                if (!locked) {
                    writer.writeAttribute("locked", "0");
                }
                if (hidden) {
                    writer.writeAttribute("hidden", "1");
                }
                writer.endAttributes();
                writer.writeEndElement("protection");
            }
            // Close xf element
            writer.writeEndElement("xf");
        }

        // Write </cellXfs>
        writer.writeEndElement("cellXfs");

        //------------------------------------------------------------------------------------------------------------
        // Write cellStyles
        Object cellStyleRecords = null;
        Object cellStyleRecord = null;
        writer.writeStartElement("cellStyles");
        writer.writeAttribute("count", "1");
        writer.endAttributes();
        writer.writeStartElement("cellStyle");
        writer.writeAttribute("name", "Normal");
        writer.writeAttribute("xfId", "0");
        writer.writeAttribute("builtinId", "0");
        writer.endAttributes();
        writer.writeEndElement("cellStyle");
        writer.writeEndElement("cellStyles");
        // Differential formats must be written between cellStyles and tableStyles to keep the
        // schema order.
        writeDifferentialFormats(excelDocument, writer);

        // The count is 0 because no custom table styles are written. Only the default style names
        // are set.
        writer.writeStartElement("tableStyles");
        writer.writeAttribute("count", "0");
        writer.writeAttribute("defaultTableStyle", "TableStyleMedium9");
        writer.writeAttribute("defaultPivotStyle", "PivotStyleLight16");
        writer.endAttributes();
        writer.writeEndElement("tableStyles");
        writer.writeEndElement("styleSheet");
        writer.writeEndDocument();
        writer.close();
    }

    /**
     * Writes color attributes and ends the attribute list. A ThemeColor gives a theme index, plus
     * a tint only when the tint is nonzero. A java.awt.Color gives an ARGB rgb string.
     */
    public void writeColor(XmlWriter writer, Object color) {
        if (color instanceof ThemeColor) {
            writer.writeAttribute("theme", HtmlTextParser.intToString(((ThemeColor) color).getBasicColor()));
            double tint = ((ThemeColor) color).getTint();
            if (tint != 0) {
                writer.writeAttribute("tint", HtmlTextParser.doubleToString(tint));
            }
            writer.endAttributes();
        } else {
            if (color instanceof java.awt.Color) {
                writer.writeAttribute("rgb", ColorConversion.toArgbString(((Color) color)));
                writer.endAttributes();
            }
        }
    }

    /**
     * Maps an internal pattern code to its SpreadsheetML name. Codes 17 and 18 are gray125 and
     * gray0625. An unknown code gives an empty string.
     */
    private String patternTypeName(int patternTypeCode) {
        if (patternTypeCode == 0) {
            return "none";
        }
        if (patternTypeCode == 3) {
            return "darkGray";
        }
        if (patternTypeCode == 2) {
            return "mediumGray";
        }
        if (patternTypeCode == 4) {
            return "lightGray";
        }
        if (patternTypeCode == 17) {
            return "gray125";
        }
        if (patternTypeCode == 18) {
            return "gray0625";
        }
        if (patternTypeCode == 5) {
            return "darkHorizontal";
        }
        if (patternTypeCode == 6) {
            return "darkVertical";
        }
        if (patternTypeCode == 7) {
            return "darkDown";
        }
        if (patternTypeCode == 8) {
            return "darkUp";
        }
        if (patternTypeCode == 9) {
            return "darkGrid";
        }
        if (patternTypeCode == 10) {
            return "darkTrellis";
        }
        if (patternTypeCode == 11) {
            return "lightHorizontal";
        }
        if (patternTypeCode == 12) {
            return "lightVertical";
        }
        if (patternTypeCode == 13) {
            return "lightDown";
        }
        if (patternTypeCode == 14) {
            return "lightUp";
        }
        if (patternTypeCode == 15) {
            return "lightGrid";
        }
        if (patternTypeCode == 16) {
            return "lightTrellis";
        }
        if (patternTypeCode == 1) {
            return "solid";
        }
        return "";
    }

    /**
     * The inverse of patternTypeName. An unknown name maps to 0 ("none").
     */
    private int patternTypeCode(String patternType) {
        if (patternType.equals("none")) {
            return 0;
        }
        if (patternType.equals("darkGray")) {
            return 3;
        }
        if (patternType.equals("mediumGray")) {
            return 2;
        }
        if (patternType.equals("lightGray")) {
            return 4;
        }
        if (patternType.equals("gray125")) {
            return 17;
        }
        if (patternType.equals("gray0625")) {
            return 18;
        }
        if (patternType.equals("darkHorizontal")) {
            return 5;
        }
        if (patternType.equals("darkVertical")) {
            return 6;
        }
        if (patternType.equals("darkDown")) {
            return 7;
        }
        if (patternType.equals("darkUp")) {
            return 8;
        }
        if (patternType.equals("darkGrid")) {
            return 9;
        }
        if (patternType.equals("darkTrellis")) {
            return 10;
        }
        if (patternType.equals("lightHorizontal")) {
            return 11;
        }
        if (patternType.equals("lightVertical")) {
            return 12;
        }
        if (patternType.equals("lightDown")) {
            return 13;
        }
        if (patternType.equals("lightUp")) {
            return 14;
        }
        if (patternType.equals("lightGrid")) {
            return 15;
        }
        if (patternType.equals("lightTrellis")) {
            return 16;
        }
        if (patternType.equals("solid")) {
            return 1;
        }
        return 0;
    }

    /**
     * Maps internal alignment names to SpreadsheetML names. "center across selection" becomes
     * centerContinuous. Unknown values fall back to general.
     */
    private String horizontalAlignmentName(String alignmentCode) {
        if (alignmentCode.equals("general")) {
            return "general";
        } else if (alignmentCode.equals("center")) {
            return "center";
        } else if (alignmentCode.equals("left")) {
            return "left";
        } else if (alignmentCode.equals("right")) {
            return "right";
        } else if (alignmentCode.equals("fill")) {
            return "fill";
        } else if (alignmentCode.equals("justify")) {
            return "justify";
        } else if (alignmentCode.equals("center across selection")) {
            return "centerContinuous";
        } else if (alignmentCode.equals("distributed")) {
            return "distributed";
        }
        return "general";
    }

    /**
     * The inverse of horizontalAlignmentName: centerContinuous becomes "center across selection",
     * and unknown values give general.
     */
    private String parseHorizontalAlignment(String alignment) {
        if (alignment.equals("general")) {
            return "general";
        } else if (alignment.equals("center")) {
            return "center";
        } else if (alignment.equals("left")) {
            return "left";
        } else if (alignment.equals("right")) {
            return "right";
        } else if (alignment.equals("fill")) {
            return "fill";
        } else if (alignment.equals("justify")) {
            return "justify";
        } else if (alignment.equals("centerContinuous")) {
            return "center across selection";
        } else if (alignment.equals("distributed")) {
            return "distributed";
        }
        return "general";
    }

    /**
     * Border codes 1 to 13 map to SpreadsheetML style names. Any other code, including 0, gives
     * "none".
     */
    private String borderStyleName(int borderCode) {
        switch (borderCode) {
            case 1:
                return "thin";
            case 2:
                return "medium";
            case 3:
                return "dashed";
            case 4:
                return "dotted";
            case 5:
                return "thick";
            case 6:
                return "double";
            case 7:
                return "hair";
            case 8:
                return "mediumDashed";
            case 9:
                return "dashDot";
            case 10:
                return "mediumDashDot";
            case 11:
                return "dashDotDot";
            case 12:
                return "mediumDashDotDot";
            case 13:
                return "slantDashDot";
            default:
                return "none";
        }
    }

    /**
     * The internal "middle" is SpreadsheetML's "center". Unknown values give bottom, which is the
     * default and is not written by the caller.
     */
    private String verticalAlignmentName(String alignment) {
        if (alignment.equals("top")) {
            return "top";
        } else if (alignment.equals("middle")) {
            return "center";
        } else if (alignment.equals("bottom")) {
            return "bottom";
        } else if (alignment.equals("justify")) {
            return "justify";
        } else if (alignment.equals("distributed")) {
            return "distributed";
        }
        return "bottom";
    }

    /**
     * The inverse of verticalAlignmentName: "center" becomes "middle", and unknown values give
     * bottom.
     */
    private String parseVerticalAlignment(String alignment) {
        if (alignment.equals("top")) {
            return "top";
        } else if (alignment.equals("center")) {
            return "middle";
        } else if (alignment.equals("bottom")) {
            return "bottom";
        } else if (alignment.equals("justify")) {
            return "justify";
        } else if (alignment.equals("distributed")) {
            return "distributed";
        }
        return "bottom";
    }

    /**
     * Gives the same codes the font writer uses: 1 single, 2 double, 33 single accounting, 34
     * double accounting. "none" and unknown names give 0, which means no underline.
     */
    public int parseUnderline(String underlineName) {
        if (underlineName.equals("single")) {
            return 1;
        } else if (underlineName.equals("double")) {
            return 2;
        } else if (underlineName.equals("singleAccounting")) {
            return 33;
        } else if (underlineName.equals("doubleAccounting")) {
            return 34;
        } else if (underlineName.equals("none")) {
            return 0;
        }
        return 0;
    }
}
