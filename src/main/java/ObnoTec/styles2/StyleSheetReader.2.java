package ObnoTec.styles2;

import ObnoTec.Constants.Styles;
import ObnoTec.ExcelRow;
import ObnoTec.ExcelStyle;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ColorConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.List;
import ObnoTec.biff.BiffSheet;

import java.awt.Color;

/**
 * Collects the cell formats, fills and borders used by a worksheet's rows into de-duplicated
 * lists. A list position becomes the index that rows and cell formats refer to.
 */
public class StyleSheetReader extends BiffSheet 
{
    private List cellFormats;
    private List fills;
    private List borders;
  

    /**
     * Populates each row's XF
     * 
     */
    public void assignRowXFs(ExcelWorksheet worksheet)
    {
        ExcelTable table = worksheet.easy_getExcelTable();
        try
        {
            Color foreground;
            Color background;
            Color patternColor;
            Color gradientColor1 = null;
            Color gradientColor2 = null;
            Color leftColor_Border;
            Color rightColor_Border;
            Color topColor_Border;
            Color bottomColor_Border;
            Color diagonalColor_Border;

            Object fontColor = null;
            Object fillPatternValue = null;
            Object fillBackgroundValue = null;
            Object fillGradient1Value = null;
            Object fillGradient2Value = null;
            Object diagonalBorderValue = null;
            ExcelRow row;
            ExcelStyle style;
            ThemeColor foregroundThemeColor, backgroundThemeColor, patternThemeColor;
            ThemeColor gradientThemeColor1 = null, gradientThemeColor2 = null;
            ThemeColor leftThemeColor_Border, rightThemeColor_Border, topThemeColor_Border, bottomThemeColor_Border, diagonalThemeColor_Border;
            
            String font; 
            int fontSize;
            boolean bold;
            boolean italic;
            int underlineMode;
            boolean superscript, subscript, strikethrough;
            
            String format;
            int pattern;

            int gradientMode;
            int fontXFIdx, formatXFIdx, fillXFIdx = 0, borderXFIdx = 0;
            int leftMode_Border;
            int rightMode_Border;
            int topMode_Border;
            int bottomMode_Border;
            int diagonalUpMode_Border;
            int diagonalDownMode_Border;

            int rowIndex = 0,
                rowCount = table.RowCount(),
                formatsCount, fillsCount, bordersCount;
            
            boolean isXFAssigned, isEqual;
            for (; rowIndex < rowCount; rowIndex++)
            {
				try
				{

				row = table.easy_getRowAt(rowIndex);
                style = row.getStyle();
                // Rows that still carry the shared default style keep whatever XF they already
                // have; only rows with their own style get an entry here.
                if (style == Styles.STYLE_DEFAULT) continue;

                isXFAssigned = false;
                formatsCount = cellFormats.size();
                for (int i = 0; i < formatsCount; i++)
                {
                    // Each cellFormats entry is an Object[] whose slot 0 is the ExcelStyle it was
                    // built from. The first equal style wins, so two rows with equal styles share
                    // one XF index.
                    if (style.IsEqual((ExcelStyle)((Object[]) cellFormats.elementAt(i))[0]))
                    {
                        row.setXF(i);
                        isXFAssigned = true;
                        break;
                    }
                }

                // No matching style is stored yet, so the font, number format, fill and border
                // parts are resolved or added one by one. A new cell format is then built from
                // their indices.
                if (!isXFAssigned)
                {
                    foreground = row.getForeground();
                    foregroundThemeColor = row.getForegroundThemeColor();
                    // A theme color takes precedence over a plain Color. When both are null the
                    // result is null.
                    fontColor = (foregroundThemeColor != null || foreground != null ? (foregroundThemeColor != null ? foregroundThemeColor : foreground) : foregroundThemeColor);
                    
                    font = row.getFont(); 
                    fontSize = row.getFontSize();
                    bold = row.IsBold();
                    italic = row.IsItalic();
                    underlineMode = row.getUnderlineStyle();
                    strikethrough = row.IsStrikethrough();
                    superscript = row.IsSuperscript();
                    subscript = row.IsSubscript();
                    fontXFIdx = getFontIndex(font, fontSize, bold, italic, underlineMode, fontColor, strikethrough, superscript, subscript);
                    
                    format = row.getFormat();
                    formatXFIdx = getNumberFormatIndex(format);

                    pattern = row.getPattern();
                    patternColor = row.getPatternColor();
                    patternThemeColor = row.getPatternThemeColor();
                    background = row.getBackground();
                    backgroundThemeColor = row.getBackgroundThemeColor();
                    gradientMode = row.getGradientShadingStyle();
                    gradientColor1 = row.getGradientColor1();
                    gradientColor2 = row.getGradientColor2();
                    gradientThemeColor1 = row.getGradientThemeColor1();
                    gradientThemeColor2 = row.getGradientThemeColor2();
                    
                    isXFAssigned = false;
                    fillsCount = fills.size();
                    // A fill entry is looked up or added only when the row sets some part of a
                    // fill. Otherwise the row gets fill index 0 and nothing is added to fills.
                    if (pattern != 0 || patternColor != null || patternThemeColor != null || 
                        background != null || backgroundThemeColor != null || gradientMode != 0)
                    {
                        for (int i = 0; i < fillsCount; i++)
                        {
                            Object[] pom = (Object[]) fills.elementAt(i);
                            // Fill entries are Object[]{pattern as string, pattern color,
                            // background color, gradient mode as string, gradient color 1,
                            // gradient color 2}. Numbers are kept as strings, so pattern 3 is
                            // stored as "3" and compared with equals on the string form.
                            if (pom[0].equals(HtmlTextParser.intToString(pattern)) &&
                                ((patternThemeColor == null && patternColor == null && pom[1] == null) || (patternThemeColor != null && pom[1] instanceof ThemeColor && patternThemeColor.IsEqual((ThemeColor)pom[1])) ||
                                                                                                            (patternThemeColor == null && pom[1] instanceof Color && ColorConversion.isSameColor((Color)pom[1], patternColor))) &&
                                ((backgroundThemeColor == null && background == null && pom[2] == null) || (backgroundThemeColor != null && pom[2] instanceof ThemeColor && backgroundThemeColor.IsEqual((ThemeColor)pom[2])) ||
                                                                                                            (backgroundThemeColor == null && pom[2] instanceof Color && ColorConversion.isSameColor((Color)pom[2], background))) &&
                                pom[3].equals(HtmlTextParser.intToString(gradientMode)) &&
                                ((gradientThemeColor1 == null && gradientColor1 == null && pom[4] == null) || (gradientThemeColor1 != null && pom[4] instanceof ThemeColor && gradientThemeColor1.IsEqual((ThemeColor)pom[4])) ||
                                                                                                                (gradientThemeColor1 == null && pom[4] instanceof Color && ColorConversion.isSameColor((Color)pom[4], gradientColor1))) &&
                                ((gradientThemeColor2 == null && gradientColor2 == null && pom[5] == null) || (gradientThemeColor2 != null && pom[5] instanceof ThemeColor && gradientThemeColor2.IsEqual((ThemeColor)pom[5])) ||
                                                                                                                (gradientThemeColor2 == null && pom[5] instanceof Color && ColorConversion.isSameColor((Color)pom[5], gradientColor2))))
                            {
                                fillXFIdx = i;
                                isXFAssigned = true;
                                break;
                            }
                        }
                    
                        if (!isXFAssigned)
                        {
                            // The value stored in each color slot is the theme color if present,
                            // else the plain Color, else null. This is the same precedence the
                            // match test above relies on.
                            fillBackgroundValue = (backgroundThemeColor != null || background != null ? (backgroundThemeColor != null ? backgroundThemeColor : background) : backgroundThemeColor);
                            fillPatternValue = (patternThemeColor != null || patternColor != null ? (patternThemeColor != null ? patternThemeColor : patternColor) : patternThemeColor);
                            fillGradient1Value = (gradientThemeColor1 != null || gradientColor1 != null ? (gradientThemeColor1 != null ? gradientThemeColor1 : gradientColor1) : gradientThemeColor1);
                            fillGradient2Value = (gradientThemeColor2 != null || gradientColor2 != null ? (gradientThemeColor2 != null ? gradientThemeColor2 : gradientColor2) : gradientThemeColor2);
                            
                            // the new fill goes at the end of the list
                            fillXFIdx = fillsCount;
                            // Appending keeps every earlier index valid. Cell formats that already
                            // point at earlier fills are unaffected.
                            fills.addElement(new Object[]{HtmlTextParser.intToString(pattern), fillPatternValue,
                                                          fillBackgroundValue, HtmlTextParser.intToString(gradientMode),
                                                          fillGradient1Value, fillGradient2Value});
                        }
                    }
                    else
                    {
                        // The row has no fill settings, so it uses fill index 0.
                        fillXFIdx = 0;
                    }
                    
                    leftMode_Border = row.getLeftStyle_Border();
                    rightMode_Border = row.getRightStyle_Border();
                    topMode_Border = row.getTopStyle_Border();
                    bottomMode_Border = row.getBottomStyle_Border();
                    diagonalUpMode_Border = row.getDiagonalUpStyle_Border();
                    diagonalDownMode_Border = row.getDiagonalDownStyle_Border();
                    
                    leftColor_Border = row.getLeftColor_Border();
                    leftThemeColor_Border = row.getLeftThemeColor_Border();
                    rightColor_Border = row.getRightColor_Border();
                    rightThemeColor_Border = row.getRightThemeColor_Border();
                    topColor_Border = row.getTopColor_Border();
                    topThemeColor_Border = row.getTopThemeColor_Border();
                    bottomColor_Border = row.getBottomColor_Border();
                    bottomThemeColor_Border = row.getBottomThemeColor_Border();
                    diagonalColor_Border = row.getDiagonalColor_Border();
                    diagonalThemeColor_Border = row.getDiagonalThemeColor_Border();
                    
                    isXFAssigned = false;
                    bordersCount = borders.size();
                    // Border lookup always runs, even when every side is unset. A row with no
                    // borders therefore shares or creates one all-default border entry.
                    for (int i = 0; i < bordersCount; i++)
                    {
                        Object[] pom = (Object[]) borders.elementAt(i);
                        
                        // Border entries are Object[]{left mode, left color, right mode, right
                        // color, top mode, top color, bottom mode, bottom color, diagonal-up mode,
                        // diagonal-down mode, diagonal color}. Modes are stored as strings, and
                        // colors follow the same three-way match as fills. One diagonal color
                        // serves both diagonal directions.
                        if (pom[0].equals(HtmlTextParser.intToString(leftMode_Border)) &&
                            ((leftThemeColor_Border == null && leftColor_Border == null && pom[1] == null) || (leftThemeColor_Border != null && pom[1] instanceof ThemeColor && leftThemeColor_Border.IsEqual((ThemeColor)pom[1])) ||
                                                                                                                (leftThemeColor_Border == null && pom[1] instanceof Color && ColorConversion.isSameColor((Color)pom[1], leftColor_Border))) &&
                            pom[2].equals(HtmlTextParser.intToString(rightMode_Border)) &&
                            ((rightThemeColor_Border == null && rightColor_Border == null && pom[3] == null) || (rightThemeColor_Border != null && pom[3] instanceof ThemeColor && rightThemeColor_Border.IsEqual((ThemeColor)pom[3])) ||
                                                                                                                (rightThemeColor_Border == null && pom[3] instanceof Color && ColorConversion.isSameColor((Color)pom[3], rightColor_Border))) &&
                            pom[4].equals(HtmlTextParser.intToString(topMode_Border)) &&
                            ((topThemeColor_Border == null && topColor_Border == null && pom[5] == null) || (topThemeColor_Border != null && pom[5] instanceof ThemeColor && topThemeColor_Border.IsEqual((ThemeColor)pom[5])) ||
                                                                                                             (topThemeColor_Border == null && pom[5] instanceof Color && ColorConversion.isSameColor((Color)pom[5], topColor_Border))) &&
                            pom[6].equals(HtmlTextParser.intToString(bottomMode_Border)) &&
                            ((bottomThemeColor_Border == null && bottomColor_Border == null && pom[7] == null) || (bottomThemeColor_Border != null && pom[7] instanceof ThemeColor && bottomThemeColor_Border.IsEqual((ThemeColor)pom[7])) ||
                                                                                                                   (bottomThemeColor_Border == null && pom[7] instanceof Color && ColorConversion.isSameColor((Color)pom[7], bottomColor_Border))) && 
                             pom[8].equals(HtmlTextParser.intToString(diagonalUpMode_Border)) &&
                             pom[9].equals(HtmlTextParser.intToString(diagonalDownMode_Border)) &&
                             ((diagonalThemeColor_Border == null && diagonalColor_Border == null && pom[10] == null) || (diagonalThemeColor_Border != null && pom[10] instanceof ThemeColor && diagonalThemeColor_Border.IsEqual((ThemeColor)pom[10])) ||
                                                                                                                            (diagonalThemeColor_Border == null && pom[10] instanceof Color && ColorConversion.isSameColor((Color)pom[10], diagonalColor_Border))))
                        {
                            borderXFIdx = i;
                            isXFAssigned = true;
                            break;
                        }
                    }

                    if (!isXFAssigned)
                    {
                        Object leftBorderValue = (leftThemeColor_Border != null || leftColor_Border != null ? (leftThemeColor_Border != null ? leftThemeColor_Border : leftColor_Border) : leftThemeColor_Border);
                        Object rightBorderValue = (rightThemeColor_Border != null || rightColor_Border != null ? (rightThemeColor_Border != null ? rightThemeColor_Border : rightColor_Border) : rightThemeColor_Border);
                        Object topBorderValue = (topThemeColor_Border != null || topColor_Border != null ? (topThemeColor_Border != null ? topThemeColor_Border : topColor_Border) : topThemeColor_Border);
                        Object bottomBorderValue = (bottomThemeColor_Border != null || bottomColor_Border != null ? (bottomThemeColor_Border != null ? bottomThemeColor_Border : bottomColor_Border) : bottomThemeColor_Border);
                        diagonalBorderValue = (diagonalThemeColor_Border != null || diagonalColor_Border != null ? (diagonalThemeColor_Border != null ? diagonalThemeColor_Border : diagonalColor_Border) : diagonalThemeColor_Border);

                        // the new border goes at the end of the list
                        borderXFIdx = bordersCount;
                        // The slot order here must match the pom[0]..pom[10] positions used in the
                        // lookup above. Reordering either side breaks matching and produces
                        // duplicate borders.
                        borders.addElement(new Object[]{HtmlTextParser.intToString(leftMode_Border), leftBorderValue,
                                                        HtmlTextParser.intToString(rightMode_Border), rightBorderValue,
                                                        HtmlTextParser.intToString(topMode_Border), topBorderValue,
                                                        HtmlTextParser.intToString(bottomMode_Border), bottomBorderValue,
                                                        HtmlTextParser.intToString(diagonalUpMode_Border),
                                                        HtmlTextParser.intToString(diagonalDownMode_Border),
                                                        diagonalBorderValue});
                    }

                    isXFAssigned = false;
					// These holders are declared outside the row loop. Clearing them here stops
					// values from this row from being carried into the next row that creates a new
					// entry.
					fontColor = fillBackgroundValue = fillPatternValue = fillGradient1Value = fillGradient2Value = diagonalBorderValue = null;

                    // leftMode_Border is reused to hold the index of the new cell format, which is
                    // the list size taken before appending.
                    leftMode_Border = cellFormats.size();
                    // Cell format entries are Object[]{style, format index, font index, fill
                    // index, border index}, with the indices kept as strings. Slot 0 is the style
                    // that the lookup at the top of the loop compares against.
                    cellFormats.addElement(new Object[]{style, HtmlTextParser.intToString(formatXFIdx),
                                                        HtmlTextParser.intToString(fontXFIdx),
                                                        HtmlTextParser.intToString(fillXFIdx),
                                                        HtmlTextParser.intToString(borderXFIdx)});
                    row.setXF(leftMode_Border);
                } 
				
				}
				catch(Exception e)
				{
					// A failure on one row is reported and the loop moves on to the next row. That
					// row may then keep its previous XF, while any fill or border appended before
					// the failure stays in its list.
					ErrorReporter.report(e);
				}
            }
        }
        catch (Exception e)
        {
        	// Failures outside the per-row handling, such as getting the table or its row count,
        	// are reported and end the method without rethrowing.
        	ErrorReporter.report(e);
        }
    }

}
