package ObnoTec.chart;
import ObnoTec.ExcelCondition;
import ObnoTec.ExcelConditionalFormatting;
import ObnoTec.ExcelDataValidator;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelHyperlink;
import ObnoTec.ExcelOptions;
import ObnoTec.ExcelSheet;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.List;
import ObnoTec.Util.CellFont;
import ObnoTec.biff.DataValidationCriteriaRecord;
import ObnoTec.biff.DataValidationInfoRecord;
import ObnoTec.biff.Font2;
import ObnoTec.biff.HyperlinkRecord;
import ObnoTec.biff.QuickTipRecord;
import ObnoTec.biff.SheetExtensionRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.biff.PaletteRecord;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.ConditionalFormatRecord;
import ObnoTec.biff.ConditionalFormatRecord2;

import java.awt.Color;

/**
 * Writes sheet-level BIFF records such as hyperlinks, conditional formats,
 * tab colour and data validators.
 */
public class BiffSheetReader {

  /** Accumulated validation/logging messages. */
  private String errorLog = "";

  /**
   * Finds or adds the FONT records matching a CellFont list and stores the
   * resulting font indexes.
   *
   * @param sheet BIFF sheet
   * @param FntIndexes array receiving the font indexes
   * @param Fnt CellFont list
   * @return the filled font indexes
   */
  private short[] buildFontIndexes(DefaultBiffSheet sheet,
      short[] FntIndexes, List Fnt, ExcelTheme theme) {
    Object[] _pairs = new Object[2];
    // 146 = PALETTE record
    PaletteRecord _plt = (PaletteRecord) sheet.biffList().findRecord(146);
    // Each processed entry fills four slots of FntIndexes: two bytes of the entry's key and two
    // bytes of the FONT index, so the array needs at least 4 * (Fnt.size() - 1) elements.
    for (int i = 0; i < Fnt.size() - 1; i++) {
      _pairs = (Object[]) Fnt.elementAt(i);
      CellFont curfont = ((CellFont) _pairs[1]);
      // The key must parse as an int, or NumberFormatException stops the whole build.
      short[] index = ByteConversion.getBytes(Integer.parseInt(_pairs[0]
          .toString()), 2);
      FntIndexes[i * 4] = index[0];
      FntIndexes[i * 4 + 1] = index[1];
      String name = curfont.getFontName();
      int size = curfont.getSize();
      // BODY becomes Arial, and its size 11 becomes 10; HEADINGS becomes the theme's heading font.
      // Other names are kept as they are.
      if (name.equals("BODY")) {
        name = "Arial";
        if (size == 11)
          size = 10;
      } else if (name.equals("HEADINGS"))
        name = theme.getFontScheme().getHeadingFont();
      boolean italic = curfont.isItalic();
      // Non-Color values fall back to black. The PALETTE record must exist, or this call fails.
      int col = _plt.findOrAddColor(curfont.getColor() instanceof Color ?
          (Color) curfont.getColor() : Color.black);
      boolean bbold = curfont.isBold();
      int bunderline = curfont.getUnderline();
      boolean bsubscript = curfont.isSubscript();
      boolean bsuperscript = curfont.isSuperscript();
      boolean bstrikeout = curfont.isStrikeThrough();
      boolean bfound = false;
      // 49 = FONT record
      List fnt = sheet.biffList().getRecordsByType(49);
      int j = 0;
      for (j = 0; j < fnt.size(); j++) {
        Font2 curfnt = (Font2) fnt.elementAt(j);
        String _name = curfnt.getFontName();
        int _size = curfnt.getFontHeight();
        boolean _italic = curfnt.isItalic();
        int _col = curfnt.getColorIndex();
        boolean _bold = curfnt.isBold();
        int _underline = curfnt.getUnderline();
        // Subscript and superscript are matched through the weight values 2 and 1, the same values
        // written for new records below.
        boolean _subscript = curfnt.getWeight() == 2;
        boolean _superscript = curfnt.getWeight() == 1;
        boolean _strike = curfnt.isStrikeout();
        if (name.equals(_name) && size == _size && italic == _italic
            && col == _col && bbold == _bold && bunderline == _underline
            && bsubscript == _subscript && bsuperscript == _superscript
            && bstrikeout == _strike) {
          bfound = true;
          break;
        }
      }
      fnt.clear();
      fnt = null;
      // With no match, j ends equal to the count of existing FONT records and is used as the index
      // of the record inserted here.
      if (!bfound) {
        Font2 rec2 = new Font2(true);
        rec2.setFontName(name);
        rec2.setFontHeight(size);
        rec2.setItalic(italic);
        rec2.setColorIndex(col);
        rec2.setBold(bbold);
        rec2.setUnderline(bunderline);
        rec2.setStrikeout(bstrikeout);
        if (bsubscript)
          rec2.setWeight(2);
        else if (bsuperscript)
          rec2.setWeight(1);
        else
          rec2.setWeight(0);
        sheet.biffList().insertRecord(rec2);
      }
      // font index 4 is reserved, so indexes from 4 on are shifted by one
      if (j >= 4)
        j++;
      // For example, a match at j = 3 is stored as 3, while j = 4 is stored as 5.
      short[] font = ByteConversion.getBytes(j, 2);
      FntIndexes[i * 4 + 2] = font[0];
      FntIndexes[i * 4 + 3] = font[1];
    }
    return FntIndexes;
  }

  private void writeHyperlinks(ExcelWorksheet worksheet) {
    RecordList biffList = worksheet.biffList();
    HyperlinkRecord rec = null;
    int indx = 0;
    for (int i = 0; i < worksheet.HyperlinkCount(); i++) {
      ExcelHyperlink hl = worksheet.easy_getHyperlinkAt(i);
      if ( hl.getHyperlinkType() == "nohyperlink"){
         continue;
      }
      // Inverted bounds only add a warning; the record is still written with those bounds.
      if (hl.getFirstRow() > hl.getLastRow())
        this.errorLog = this.errorLog
            + "Warning! The endRow index must be greater than the index of the startRow for the hyperlink at index: "
            + i + " in sheet: " + worksheet.getSheetName();
      if (hl.getFirstColumn() > hl.getLastColumn())
        this.errorLog = this.errorLog
            + "Warning! The endColumn index must be greater than the index of the startColumn for the hyperlink at index: "
            + i + " in sheet: " + worksheet.getSheetName();

      rec = new HyperlinkRecord(true);
      rec.setBounds(
          hl.getFirstRow(),
          hl.getFirstColumn(),
          hl.getLastRow(),
          hl.getLastColumn());
      rec.setLinkData(
          hl.getHyperlinkType(),
          hl.getDescription(),
          "",
          hl.getURL(),
          hl.getTextMark());

      // The first record's position is remembered, and later hyperlinks and tooltips go right
      // after it, so they stay contiguous and in order.
      if (i == 0)
        indx = biffList.insertRecord(rec);
      else
        biffList.insertElementAt(rec, ++indx);

      // A tooltip uses its hyperlink's bounds and directly follows that hyperlink.
      if (!hl.getToolTip().equals("")) {
        QuickTipRecord tip = new QuickTipRecord(true);
        tip.setBounds(
            hl.getFirstRow(),
            hl.getFirstColumn(),
            hl.getLastRow(),
            hl.getLastColumn());
        tip.setText(hl.getToolTip());
        biffList.insertElementAt(tip, ++indx);
      }
    }
  }

  private void writeConditionalFormats(
      ExcelWorksheet worksheet,
      ExcelDocument document,
      DefaultBiffSheet b_sheet) {

    ExcelCondition exc;

    // report conditional formats whose ranges overlap
    for (int i = 0; i < worksheet.ConditionalFormattingCount(); i++) {
      ExcelConditionalFormatting cfi =
        ((ExcelConditionalFormatting)worksheet.easy_getConditionalFormattingAt(i));
      for (int j = i + 1; j < worksheet.ConditionalFormattingCount(); j++) {
        ExcelConditionalFormatting cfj =
          ((ExcelConditionalFormatting)worksheet.easy_getConditionalFormattingAt(j));
        // Two ranges intersect when they overlap on both rows and columns. Overlaps are only
        // reported, and only when errors are displayed; every format is still written.
        if (cfi.getLastRow() >= cfj.getFirstRow()
          && cfi.getLastColumn() >= cfj.getFirstColumn()
          && cfi.getFirstRow() <= cfj.getLastRow()
          && cfi.getFirstColumn() <= cfj.getLastColumn()) {
          if (ExcelOptions.DisplayErrors()) {
            String _msg =
              "You can't have two conditional formatting on the same cell! Check '"
                + worksheet.getSheetName()
                + "' worksheet, "
                + cfi.getRange()
                + " and "
                + cfj.getRange()
                + " ranges.";
            System.out.println(_msg);
            this.errorLog += _msg + "\n";
          }
        }
      }
    }
    RecordList biffList = worksheet.biffList();
    int idx = 0;
    // 146 = PALETTE record
    PaletteRecord plt =
      (PaletteRecord) b_sheet.biffList().findRecord(146);
    for (int i = 0; i < worksheet.ConditionalFormattingCount(); i++) {
      ExcelConditionalFormatting cf =
        worksheet.easy_getConditionalFormattingAt(i);
      // A format without conditions writes no header record at all.
      if (cf.ConditionCount() < 1)
          continue;

      if (cf.getFirstRow() > cf.getLastRow())
        this.errorLog = this.errorLog
            + "Warning! The endRow index must be greater than the index of the startRow for the conditional formatting at index: "
            + i + " in sheet: " + worksheet.getSheetName();
      if (cf.getFirstColumn() > cf.getLastColumn())
        this.errorLog = this.errorLog
            + "Warning! The endColumn index must be greater than the index of the startColumn for the conditional formatting at index: "
            + i + " in sheet: " + worksheet.getSheetName();

      // The header carries the condition count and the range, and its condition records follow at
      // consecutive positions.
      ConditionalFormatRecord2 rec2 = new ConditionalFormatRecord2(true);
      rec2.setCfCount(cf.ConditionCount());

      rec2.addRange(cf.getFirstRow(), cf.getFirstColumn(),
          cf.getLastRow(),
          cf.getLastColumn());
      if (i == 0)
        idx = biffList.insertRecord(rec2);
      else
        biffList.insertElementAt(rec2, ++idx);
      for (int j = 0; j < cf.ConditionCount(); j++) {
        exc = cf.getConditionAt(j);
        ConditionalFormatRecord rec =
          new ConditionalFormatRecord(true);
          if(!exc.getFirstFormula().equals("")){
              // substring(1) drops the formula's leading character. The formula is parsed relative
              // to the range's top-left cell.
              List[] fm = new Formula(document).parse_formula(
              exc.getFirstFormula().substring(1),
              4,
              false,
              cf.getFirstRow(),
              cf.getFirstColumn(),
              false,false);
              short[] bytes = new short[fm[0].size()];
              for (int k = 0; k < fm[0].size(); k++) {
                // Every token value must parse as a short. Each one becomes one char, so the
                // string carries the token values as they are.
                bytes[k] = Short.parseShort(fm[0].elementAt(k).toString());
              }
              String f1val = "";
              for (int k = 0; k < fm[0].size(); k++) {
                f1val = f1val + (char) bytes[k];
              }
              rec.setFormula1Text(f1val);
          }
          if(!exc.getSecondFormula().equals("")){
              List[] fm = new Formula(document).parse_formula(
              exc.getSecondFormula().substring(1),
              4,
              false,
              cf.getFirstRow(),
              cf.getFirstColumn(),
              false,false);
              short[] bytes = new short[fm[0].size()];
              for (int k = 0; k < fm[0].size(); k++) {
                bytes[k] = Short.parseShort(fm[0].elementAt(k).toString());
              }
              String f2val = "";
              for (int k = 0; k < fm[0].size(); k++) {
                f2val = f2val + (char) bytes[k];
              }
            rec.setFormula2Text(f2val);
          }
        rec.setConditionType(exc.getConditionType());
        rec.setComparisonOperator(exc.getOperator());
        // Flags are passed on by position; changing a pairing changes which record field carries
        // which modification.
        rec.setFontUnset(exc.IsLeftBorderModified());
        rec.setPatternUnset(exc.IsRightBorderModified());
        rec.setBorderUnset(exc.IsTopBorderModified());
        rec.setAlignmentUnset(exc.IsBottomBorderModified());
        rec.setProtectionUnset(false);
        rec.setBlankCellUnset(false);
        rec.setStyleFlagUnset(exc.IsBackgroundModified());

        //- Is Italic
        rec.setPatternVisible(exc.IsItalic());
        //- Is Strikethrough
        rec.setBorderVisible(exc.IsStrikethrough());
        //- Is Bold
        rec.setFontColorIndex(exc.IsBold() ? 0x2BC : 0);
        rec.setFontSize(0);
        rec.setFillPattern(exc.getUnderlineStyle());
        if(exc.IsFontColorModified()){
          // A theme colour wins over a plain colour. The same rule applies to the borders and
          // background below.
          rec.setFillColor((long) plt.findOrAddColor(
                exc.getForegroundThemeColor() == null
                  ? exc.getForeground()
                  : exc.getForegroundThemeColor().getColorForTheme(
                      document.getTheme())));
          rec.setNumberFormatUnset( exc.IsFontBoldItalicModified());
        }else{
          // Without a font colour, the fill colour is 0xFFFFFFFF instead of a palette index.
          rec.setFillColor(0xFFFFFFFFL);
          if(exc.IsFontBoldItalicModified()){
             // Both branches store true, so without a font colour the number-format-unset flag is
             // always true.
             rec.setNumberFormatUnset(exc.IsFontBoldItalicModified());
          }else{
             rec.setNumberFormatUnset(true);
          }
        }

        rec.setFontHeightUnset(exc.IsFontStrikethroughModified());
        rec.setFontNameUnset(false);
        rec.setFontNameUnsetFlag(exc.IsFontUnderlineModified());
        //Border Settings
        rec.setFontFlagsLow(exc.getLeftStyle_Border());
        rec.setFontFlagsMid(exc.getRightStyle_Border());
        rec.setFontFlagsHigh(exc.getTopStyle_Border());
        rec.setFontFlagsTop(exc.getBottomStyle_Border());

        //Border Colors Settings
        rec.setBorderFlagsA(
          plt.findOrAddColor(
            exc.getLeftThemeColor_Border() == null
              ? exc.getLeftColor_Border()
              : exc.getLeftThemeColor_Border().getColorForTheme(
                  document.getTheme())));
        rec.setBorderFlagsB(
          plt.findOrAddColor(
            exc.getRightThemeColor_Border() == null
              ? exc.getRightColor_Border()
              : exc.getRightThemeColor_Border().getColorForTheme(
                  document.getTheme())));
        rec.setBorderFlagsC(
          plt.findOrAddColor(
            exc.getTopThemeColor_Border() == null
              ? exc.getTopColor_Border()
              : exc.getTopThemeColor_Border().getColorForTheme(
                  document.getTheme())));
        rec.setBorderFlagsD(
          plt.findOrAddColor(
            exc.getBottomThemeColor_Border() == null
              ? exc.getBottomColor_Border()
              : exc.getBottomThemeColor_Border().getColorForTheme(
                  document.getTheme())));
        //Background Settings
        Color value = exc.getBackgroundThemeColor() == null
            ? exc.getBackground()
            : exc.getBackgroundThemeColor().getColorForTheme(
                document.getTheme());
        // A missing background becomes white, so findOrAddColor always receives a colour.
        if(value == null)
          value = Color.white;
        rec.setFormatFlags(plt.findOrAddColor(value));
        biffList.insertElementAt(rec, ++idx);
      }
    }
  }

  private void writeTabColor(
		      ExcelSheet sheet,
		      DefaultBiffSheet _sheet,
		      ExcelTheme theme) {
		  // A theme tab colour wins over a plain one. With neither set, nothing is written.
		  Color val = sheet.getTabThemeColor() == null
		    ? sheet.getTabColor()
		    : sheet.getTabThemeColor().getColorForTheme(theme);
		  if (val != null) {
		    SheetExtensionRecord sxrec = null;
		    RecordList biffList = sheet.biffList();
		    // 2146 = SHEETEXT record
		    sxrec =
		      (SheetExtensionRecord) biffList.findRecord(2146);
		    if (sxrec == null) {
		      sxrec =
		        new SheetExtensionRecord(true);
		      biffList.insertRecord(sxrec);
		    }
		    // The palette comes from the BIFF sheet, while the extension record lives in the
		    // sheet's own list.
		    PaletteRecord plt =
		      (PaletteRecord) _sheet.biffList().findRecord(146);
		    sxrec.setExtensionFlags(plt.findOrAddColor(val));
		  }
		}

  private void writeDataValidators(
      ExcelWorksheet worksheet, ExcelDocument document) {
    // The info record carrying the validator count is inserted even when the count is zero.
    DataValidationInfoRecord dvr = new DataValidationInfoRecord(true);
    dvr.setExtendedValue(worksheet.DataValidatorCount());
    worksheet.biffList().insertRecord(dvr);
      int formulaParamType = 4;
    for (int i = 0; i < worksheet.DataValidatorCount(); i++) {
       // Reset for every validator, because a list validator switches it to 0.
       formulaParamType = 4;
      ExcelDataValidator dv =
        worksheet.easy_getDataValidatorAt(
            i);
      if (dv.getFirstRow() > dv.getLastRow())
        this.errorLog = this.errorLog +
            "Warning! The endRow index must be greater than the index of the startRow for the data validator at index: "
            + i + " in sheet: " + worksheet.getSheetName();
      if (dv.getFirstColumn() > dv.getLastColumn())
        this.errorLog = this.errorLog +
            "Warning! The endColumn index must be greater than the index of the startColumn for the data validator at index: "
            + i + " in sheet: " + worksheet.getSheetName();

      DataValidationCriteriaRecord dvcr = new DataValidationCriteriaRecord(true);
      dvcr.setDataType(dv.getValidationType());
      // Values are stored by position: the error style goes to setOperator, and the operator type
      // goes to setExtraFlags.
      dvcr.setOperator(dv.getErrorStyle());
      dvcr.setAllowBlank(dv.IgnoreBlank());
      dvcr.setShowInputMessage(dv.IsShowInputBox());
      dvcr.setShowErrorMessage(dv.IsShowErrorBox());
      dvcr.setExtraFlags(dv.getOperatorType());
      if (!dv.getErrorTitle().equals(""))
        dvcr.setSecondString(dv.getErrorTitle());
      if (!dv.getErrorText().equals(""))
        dvcr.setFourthString(dv.getErrorText());
      if (!dv.getInputTitle().equals(""))
        dvcr.setFirstString(dv.getInputTitle());
      if (!dv.getInputText().equals(""))
        dvcr.setThirdString(dv.getInputText());

      // The bounds are stored in the order first row, last row, first column, last column.
      dvcr.setTrailingValue1(dv.getFirstRow());
      dvcr.setTrailingValue2(dv.getLastRow());
      dvcr.setTrailingValue3(dv.getFirstColumn());
      dvcr.setTrailingValue4(dv.getLastColumn());
      boolean needArr = false;
      // Length must exceed 1 because the first character is stripped; a one-character formula is
      // written as an empty string.
      if(dv.getFirstFormula().length() > 1){
          Formula formula = new Formula(document);
          // List validators (type 3) are parsed with parameter type 0 and with the array flag set.
          if (dv.getValidationType() == 3) {
              formulaParamType = 0;
              needArr = true;
          }
          List[] fm = formula.parse_formula(
              dv.getFirstFormula().substring(1),formulaParamType,
              needArr,
              dv.getFirstRow(),
              dv.getFirstColumn(),
              false,false);
          short[] bytes = new short[fm[0].size()];
          for (int k = 0; k < fm[0].size(); k++) {
            bytes[k] = Short.parseShort(fm[0].elementAt(k).toString());
          }
          String dvval = "";
          for (int k = 0; k < fm[0].size(); k++) {
            dvval = dvval + (char) bytes[k];
          }
          dvcr.setFifthString(dvval);
          // a list formula starting with token 23 gets an in-cell drop-down
          if (dv.getValidationType() == 3 && bytes[0] == 23)
              dvcr.setInCellDropDown(true);
      }else
        dvcr.setFifthString("");
      if(dv.getSecondFormula().length() > 1){
        // The second formula is always parsed with type 4, whatever the validation type.
        List[] fm = (new Formula(document))
                .parse_formula(
                        dv.getSecondFormula().substring(1),
                        4,
                        false,
                        dv.getFirstRow(),
                        dv.getFirstColumn(),
                        false,false);
        short[] bytes = new short[fm[0].size()];
        for (int k = 0; k < fm[0].size(); k++)
          bytes[k] = Short.parseShort(fm[0].elementAt(k).toString());
        String dvval = "";
        for (int k = 0; k < fm[0].size(); k++)
          dvval = dvval + (char) bytes[k];
        dvcr.setSixthString(dvval);
      }else
        dvcr.setSixthString("");
               worksheet.biffList().insertRecord(dvcr);
    }
  }

}
