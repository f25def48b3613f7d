package ObnoTec.chart;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelOptions;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.DateConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.List;
import ObnoTec.Util.crypto.Md5;
import ObnoTec.Util.crypto.PasswordHasher;
import ObnoTec.Util.crypto.Rc4;
import ObnoTec.Util.io.BiffStreamReader;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.biff.BofRecord;
import ObnoTec.biff.BoolErrRecord;
import ObnoTec.biff.BoundSheetRecord;
import ObnoTec.biff.ContinueRecord;
import ObnoTec.biff.DimensionsRecord;
import ObnoTec.biff.ExtendedFormat;
import ObnoTec.biff.FilePassRecord;
import ObnoTec.biff.Formula2;
import ObnoTec.biff.LabelRecord;
import ObnoTec.biff.LabelSstRecord;
import ObnoTec.biff.MulRkRecord;
import ObnoTec.biff.NumberFormat2;
import ObnoTec.biff.NumberRecord;
import ObnoTec.biff.ObjRecord;
import ObnoTec.biff.RkRecord;
import ObnoTec.biff.SharedStringTable;
import ObnoTec.biff.StringFormulaRecord;
import ObnoTec.biff.Window1Record;
import ObnoTec.ole.RecordDataReader;
import ObnoTec.ole.SectorChain;
import java.io.OutputStream;

public class BiffSheetReader {

  /**
   * Logged errors during file reading. 
   */
  private String errorLog = "";

  /**
   * Reads the cells of the given sheet, or of the active sheet when no name is given,
   * from the BIFF records and writes them to the stream as an XML table.
   */
  public boolean convert(ExcelDocument excelDocument, String sheet,
                         OutputStream os, BiffStreamReader reader,
                         Object[] streamParameters,
                         SectorChain previousStores, boolean enablePartRead,
                         SectorChain subrange) throws Exception {
    String[][] result = null;
    int activeTab = 0;
    int dec = 0;
    int sheetCounter = 0;
    short[] loffs = null;
    Rc4.Rc4State decryptState = null;
    Md5.Md5Context md5Ctx = null;
    RecordDataReader drr = new RecordDataReader();

    try {
      int xfCounter = 0;
      List custXfFormatList = new List();
      custXfFormatList.addElement("14");
      List xfList = new List();

      long sheetOffset = 0;
      long offset = 0;
      String[] sharedStrings = null;
      boolean bbreak = false;

      boolean returnedRecord = false;
      int recType = -1;
      int prevRecType = -1;
      SharedStringTable sst = null;
      while (previousStores.size() > 0 && recType != 0 && !bbreak) {
        if (!returnedRecord) {
          recType = (ByteConversion.getInteger(
             drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
        }
        returnedRecord = false;
        int recLen = (ByteConversion.getInteger(
           drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
        if (dec == 2) {
          decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset, null, 4);
        }
        long posAfterHeader = offset + 4;

        switch (recType) {
          case 0x0A:
            bbreak = true;
            break;
          case 0x2F:
            FilePassRecord filePass = new FilePassRecord(false, 0);
            short[] data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            filePass.setData(data);
            String passwordToOpen = excelDocument.easy_getOptions().getPasswordToOpen();
            if (passwordToOpen.length() > 15) {
              throw new RuntimeException("The password required for opening the document cannot exceed 15 characters!");
            }
            if (filePass.getEncryptionType() == 0) {
              excelDocument.easy_getOptions().setEncryptionOptions(1, passwordToOpen);
              dec = 1;
              if (!PasswordHasher.verifyXorPassword(passwordToOpen, filePass.getXorKey(), filePass.getXorVerifier())) {
                if (ExcelOptions.DisplayErrors()) {
                  System.out.println("The password supplied for opening the document is not corect!");
                }
                errorLog += "The password supplied for opening the document is not corect!\n\r";
                reader.dispose();
                reader.release();
                errorLog += drr.describe();
                return false;
              }
              loffs = PasswordHasher.createXorArray(passwordToOpen, PasswordHasher.createXorKey(passwordToOpen));
              break;
            }
            if (filePass.getEncryptionType() == 1) {
              excelDocument.easy_getOptions().setEncryptionOptions(2, passwordToOpen);
              dec = 2;
              md5Ctx = PasswordHasher.deriveRc4Key(passwordToOpen, filePass.getSalt());
              if (!PasswordHasher.verifyRc4Password(PasswordHasher.createRc4State(0, md5Ctx),
                                                    filePass.getEncryptedVerifier(),
                                                    filePass.getEncryptedVerifierHash())) {
                if (ExcelOptions.DisplayErrors()) {
                  System.out.println("The password supplied for opening the document is not corect!");
                }
                errorLog += "The password supplied for opening the document is not corect!\n\r";
                reader.dispose();
                reader.release();
                errorLog += drr.describe();
                return false;
              }
              decryptState = PasswordHasher.advanceCipher(PasswordHasher.createRc4State(0, md5Ctx), md5Ctx, 0, null,
                                                          (int)(posAfterHeader + data.length));
              break;
            }
            if (ExcelOptions.DisplayErrors()) {
              System.out.println("Unsupported encryption type!");
            }
            errorLog += "Unsupported encryption type!\n\r";
            reader.dispose();
            reader.release();
            errorLog += drr.describe();
            return false;
          case 0x3D:
            Window1Record w1Rec = new Window1Record(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            w1Rec.setData(data);
            activeTab = w1Rec.getActiveTab();
            data = null;
            w1Rec.clearData();
            w1Rec = null;
            break;
          case 0x85:
            BoundSheetRecord boundSheet = new BoundSheetRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 0) {
              boundSheet.setData(data);
            } else if (dec == 1) {
              short s1 = data[0];
              short s2 = data[1];
              short s3 = data[2];
              short s4 = data[3];
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
              data[0] = s1;
              data[1] = s2;
              data[2] = s3;
              data[3] = s4;
              boundSheet.setData(data);
            } else if (dec == 2) {
              short s1 = data[0];
              short s2 = data[1];
              short s3 = data[2];
              short s4 = data[3];
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
              data[0] = s1;
              data[1] = s2;
              data[2] = s3;
              data[3] = s4;
              boundSheet.setData(data);
            }
            if (sheet == null) {
              if (activeTab == sheetCounter) {
                sheetOffset = boundSheet.getStreamPos();
              }
              sheetCounter++;
            } else {
              if (boundSheet.getSheetName().toUpperCase().equals(sheet.toUpperCase())) {
                sheetOffset = boundSheet.getStreamPos();
              }
            }
            data = null;
            boundSheet.clearData();
            boundSheet = null;
            break;
          case 0xE0:
            ExtendedFormat xf = new ExtendedFormat(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            xf.setData(data);
            if (custXfFormatList.contains(HtmlTextParser.intToString(xf.getFormatIndex()))) {
              xfList.addElement(HtmlTextParser.intToString(xfCounter));
            }
            xfCounter++;
            data = null;
            xf.clearData();
            xf = null;
            break;
          case 0xFC:
            sst = new SharedStringTable(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }

            sst.setData(data);
            //To loop through the continued records.
            List sstRecords = new List();
            sstRecords.addElement(sst);
            do {
              recType = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
              posAfterHeader += 2;
              if (recType == 0x3C || recType == 0xEB) {
                offset = posAfterHeader + recLen;
                ContinueRecord cr = new ContinueRecord();
                recLen = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset - 2, null, 4);
                }
                posAfterHeader = offset + 2;
                data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
                if (dec == 1) {
                  data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
                } else if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
                }
                cr.setData(data);
                sstRecords.addElement(cr);
              } else {
                posAfterHeader = posAfterHeader - 2;
                returnedRecord = true;
                break;
              }
            }
            while (recType == 0x3C);

            sst.setStrings(sstRecords.Clone());

            sstRecords.clear();
            data = null;
            sstRecords = null;

            sharedStrings = sst.getStringValues();
            sst.setStrings(null);
            sst.clearData();
            sst = null;
            System.gc();
            break;
          case 0x41E:
            NumberFormat2 nf2 = new NumberFormat2(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            nf2.setData(data);
            if (DateConversion.hasDateTokens(nf2.getFormatString())) {
              custXfFormatList.addElement(HtmlTextParser.intToString(nf2.getFormatIndex()));
            }
            data = null;
            nf2.clearData();
            nf2 = null;
            break;
          case 0x809:
            BofRecord bof = new BofRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            bof.setData(data);
            if (bof.getType() != 0x05) {
              if (ExcelOptions.DisplayErrors()) {
                System.out.println("Workbook not found!");
              }
              errorLog += "Woorkook not found! Invalid file format!\n\r";
              reader.release();
              errorLog += drr.describe();
              return false;
            }
            data = null;
            bof.clearData();
            bof = null;
            break;
          default:
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, null, data.length);
            }
        }
        offset = posAfterHeader + recLen;
      }

      if (sheetOffset == 0) {
        if (ExcelOptions.DisplayErrors()) {
          System.out.println("Sheet not found!");
        }
        errorLog += "Sheet not found!\n\r";
        errorLog += drr.describe();
        throw new Exception("Sheet not found!");
      }
      int freeMemory = Integer.parseInt(streamParameters[2].toString());
      if (Integer.parseInt(streamParameters[1].toString()) + sheetOffset - offset > freeMemory) {
        previousStores.removeElementAt(0);
        long offset2 = offset + (freeMemory - Integer.parseInt(streamParameters[1].toString()));
        int sectors2Skip = (int)((sheetOffset - offset2) / freeMemory);
        for (int i = 0; i < sectors2Skip; i++) {
          previousStores.removeElementAt(0);
        }

        short[] partialBuffer = new short[freeMemory];

        reader.skip(SectorChain.sectorOffset(
           previousStores.nextSector(0L), freeMemory) -
                    reader.getPosition());

        reader.readInto(partialBuffer);

        streamParameters[0] = partialBuffer;
        streamParameters[1] = HtmlTextParser.longToString(sheetOffset - (offset2 + freeMemory * sectors2Skip));
        partialBuffer = null;
      } else {
        streamParameters[1] = HtmlTextParser.longToString(Integer.parseInt(streamParameters[1].toString()) + (
           sheetOffset -
           offset));
      }
      boolean inChart = false;
      long posOff = sheetOffset;
      if (dec == 2) {
        decryptState = PasswordHasher.advanceCipher(PasswordHasher.createRc4State(0, md5Ctx), md5Ctx, 0, null, posOff);
      }
      while (previousStores.size() > 0 && recType != 0) {
        recType = (ByteConversion.getInteger(
           drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
        int recLen = (ByteConversion.getInteger(
           drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
        if (dec == 2) {
          decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posOff, null, 4);
        }
        long posAfterHeader = posOff + 4;
        short[] data = null;
        switch (recType) {
          case 6:
          case 0x406:
            Formula2 formulaRec = new Formula2(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            formulaRec.setData(data);
            int column = formulaRec.getColumn();
            if (formulaRec.isStringPending()) {
              recType = (ByteConversion.getInteger(
                 drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
              if (recType == 0x4BC) {
                offset = posAfterHeader + recLen;
                recLen = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset, null, 4);
                }
                posAfterHeader = offset + 4;
                data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, null, recLen);
                }
                recType = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
              }
              if (recType == 0x221) {
                offset = posAfterHeader + recLen;
                int recLen2 = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset, null, 4);
                }
                posAfterHeader = offset + 4;
                data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen2);
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, null, recLen2);
                }
                recType = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (recType != 0x207) {
                  errorLog += "Missing STRING biff record\n\r";
                  reader.dispose();
                  reader.release();
                  errorLog += drr.describe();
                  return false;
                }
                offset = posAfterHeader + recLen2;
                recLen = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset, null, 4);
                }
                posAfterHeader = offset + 4;
                data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
                if (dec == 1) {
                  data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
                } else if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
                }
                StringFormulaRecord sfr = new StringFormulaRecord(false);
                sfr.setData(data);
                setCell(result, formulaRec.getRow(), column,
                        sfr.getStringValue());
                data = null;
                sfr.clearData();
                sfr = null;
              } else if (recType == 0x207) {
                offset = posAfterHeader + recLen;
                recLen = (ByteConversion.getInteger(
                   drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, 2)));
                if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, offset, null, 4);
                }
                posAfterHeader = offset + 4;
                data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
                if (dec == 1) {
                  data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
                } else if (dec == 2) {
                  decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
                }
                StringFormulaRecord sfr = new StringFormulaRecord(false);
                sfr.setData(data);
                setCell(result, formulaRec.getRow(), column,
                        sfr.getStringValue());
                data = null;
                sfr.clearData();
                sfr = null;
              } else {
                errorLog += "Missing STRING biff record\n\r";
                reader.dispose();
                reader.release();
                errorLog += drr.describe();
                return false;
              }
            } else {
              setCell(result, formulaRec.getRow(), column,
                      formulaRec.getResultValue());
            }
            data = null;
            formulaRec.clearData();
            formulaRec = null;
            break;
          case 0x5D:
            ObjRecord obj = new ObjRecord();
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            obj.setData(data);
            if (!inChart && obj.getObjectType() == 5) {
              inChart = true;
            }
            data = null;
            obj.clearData();
            obj = null;
            break;
          case 0xBD:
            MulRkRecord mrr = new MulRkRecord();
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            mrr.setData(data);
            if (!inChart) {
              int lastCol = mrr.getLastColumn();
              double[] numValues = mrr.getDoubleValues();
              int[] ixfeVals = mrr.getIntValues();
              for (int i = 0; i <= lastCol - mrr.getFirstColumn(); i++) {
                if (xfList.contains(HtmlTextParser.intToString(ixfeVals[i]))) {
                  setCell(result, mrr.getRow(), i + mrr.getFirstColumn(),
                          DateConversion.serialToDateTime(numValues[i]));
                } else {
                  setCell(result, mrr.getRow(), i + mrr.getFirstColumn(),
                          HtmlTextParser.doubleToString(numValues[i]));
                }
              }
              numValues = null;
              ixfeVals = null;
            }
            data = null;
            mrr.clearData();
            mrr = null;
            break;
          case 0xFD:
            LabelSstRecord lstr = new LabelSstRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            lstr.setData(data);
            if (!inChart) {
              column = lstr.getColumnIndex();
              setCell(result, lstr.getRowIndex(), column,
                      sharedStrings[(int)lstr.getSstIndex()]);
            }
            data = null;
            lstr.clearData();
            lstr = null;
            break;
          case 0x200:
            DimensionsRecord dmr = new DimensionsRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            dmr.setData(data);
            if (!inChart) {
              long lastRow = dmr.getLastRow();
              int lastColumn = dmr.getLastColumn();
              if (lastRow < 0 || lastRow > 65536 || lastColumn < 0 || lastColumn > 256) {
                throw new Exception("Invalid sheet dimensions!");
              }
              result = new String[(int)lastRow][lastColumn];
            }
            data = null;
            dmr.clearData();
            dmr = null;
            break;
          case 0x203:
            NumberRecord numberRec = new NumberRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            numberRec.setData(data);
            if (!inChart) {
              column = numberRec.getColumn();
              if (xfList.contains(HtmlTextParser.intToString(numberRec.getXfIndex()))) {
                setCell(result, numberRec.getRow(), column,
                        DateConversion.serialToDateTime(numberRec.getValue()));
              } else {
                setCell(result, numberRec.getRow(), column,
                        HtmlTextParser.doubleToString(numberRec.getValue()));
              }
            }
            numberRec.clearData();
            numberRec = null;
            break;
          case 0x204:
            LabelRecord lr = new LabelRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            lr.setData(data);
            if (!inChart) {
              column = lr.getColumnIndex();
              setCell(result, lr.getRowIndex(), column, lr.getText());
            }
            data = null;
            lr.clearData();
            lr = null;
            break;
          case 0x205:
            BoolErrRecord ber = new BoolErrRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            ber.setData(data);
            if (!inChart) {
              column = ber.getColumn();
              if (ber.isBoolValue()) {
                switch (ber.getErrorCode()) {
                  case 0x00:
                    setCell(result, ber.getRow(), column, "#NULL!");
                    break;
                  case 0x07:
                    setCell(result, ber.getRow(), column, "#DIV/0!");
                    break;
                  case 0x0F:
                    setCell(result, ber.getRow(), column, "#VALUE!");
                    break;
                  case 0x17:
                    setCell(result, ber.getRow(), column, "#REF!");
                    break;
                  case 0x1D:
                    setCell(result, ber.getRow(), column, "#NAME?");
                    break;
                  case 0x24:
                    setCell(result, ber.getRow(), column, "#NUM!");
                    break;
                  case 0x2A:
                    setCell(result, ber.getRow(), column, "#N/A");
                    break;
                  default:
                }
              } else {
                setCell(result, ber.getRow(), column, (ber.getErrorCode() == 1)
                      ? "TRUE" : "FALSE");
              }
            }
            data = null;
            ber.clearData();
            ber = null;
            break;
          case 0x208:
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            data = null;
            break;
          case 0x27E:
            RkRecord rr = new RkRecord();
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 1) {
              data = PasswordHasher.decryptRecord(loffs, posAfterHeader, data);
            } else if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, data, data.length);
            }
            rr.setData(data);
            if (!inChart) {
              column = rr.getColumn();
              if (xfList.contains(HtmlTextParser.intToString(rr.getXfIndex()))) {
                setCell(result, rr.getRow(), column,
                        DateConversion.serialToDateTime(
                   rr.getDoubleValue()));
              } else {
                setCell(result, rr.getRow(), column,
                     HtmlTextParser.doubleToString(rr.getDoubleValue()));
              }
            }
            data = null;
            rr.clearData();
            rr = null;
            break;
          case 0x809:
            BofRecord bof = new BofRecord(false);
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            bof.setData(data);

            if (bof.getType() == 0x10) {
              //sheet record
            } else if (!inChart) {
              if (ExcelOptions.DisplayErrors()) {
                System.out.println("Invalid sheet type!");
              }
              errorLog += "Invalid sheet type!\n\r";
              reader.release();
              errorLog += drr.describe();
              return false;
            }
            if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, null, data.length);
            }
            data = null;
            bof.clearData();
            bof = null;
            break;
          default:
            data = drr.readRecord(reader, streamParameters, previousStores, enablePartRead, subrange, recLen);
            if (dec == 2) {
              decryptState = PasswordHasher.advanceCipher(decryptState, md5Ctx, posAfterHeader, null, data.length);
            }
        }
        if (recType == 0x0A) {
          if (inChart) {
            inChart = false;
          } else {
            break;
          }
        }
        posOff = posAfterHeader + recLen;
      }
      sharedStrings = null;

      if (custXfFormatList != null) {
        custXfFormatList.clear();
        custXfFormatList = null;
      }
      if (xfList != null) {
        xfList.clear();
        xfList = null;
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
      errorLog += e.getMessage() + "\n\r";
      reader.dispose();
      reader.release();
      errorLog += drr.describe();
      return false;
    }
    if (result != null) {
      XmlWriter writer = new XmlWriter(os);

      writer.startDocument();
      writer.setElementName("Table");
      writer.startElement();

      writer.writeCData("Generated by ObnoTec");

      for (int row = 0; row < result.length; row++) {
        writer.setElementName("Row");
        writer.startElement();
        for (int col = 0; col < result[0].length; col++) {
          writer.setElementName("Data");
          writer.startElement();
          if (result[row][col] != null && !result[row][col].equals("")) {
            writer.writeText(result[row][col]);
          }
          writer.endElement("Data");
        }
        writer.endElement("Row");
      }
      writer.endElement("Table");
      writer.endDocument();
      writer.close();
      result = null;
      writer = null;
      errorLog += drr.describe();
      return true;
    }
    if (ExcelOptions.DisplayErrors()) {
      System.out.println("Sheet not found!");
    }
    errorLog += "Sheet not found!\n\r";
    throw new Exception("Sheet not found!");
  }

  private void setCell(String[][] table, int row, int col, String value) {
    table[row][col] = value;
  }
}
