package ObnoTec.styles2;

import ObnoTec.ExcelOptions;
import ObnoTec.ExcelStyle;
import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Themes.ThemeColor;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.ColorConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Conversion.StyleConversion;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.CellFont;
import ObnoTec.biff.BiffSheet;
import ObnoTec.biff.BiffRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.functions.util.NumericText;
import ObnoTec.records.sst.SharedStringTableEndRecord;
import ObnoTec.records.sst.SharedStringTableRecord;
import ObnoTec.records.sst.SstRecordFactory;
import ObnoTec.records.sst.StringItemRecord;
import ObnoTec.Util.io.BiffStreamReader;
import ObnoTec.Util.io.BiffStreamWriter;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.Util.xml.XmlHelper;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SharedStringTable extends BiffSheet {

    //holds the strings of the shared strings table
    private ObnoTec.Util.List strings = new ObnoTec.Util.List();
    private ObjectMap stringIndex = new ObjectMap();
    private XmlHelper xmlHelper = new XmlHelper();
    private String errors = "";   //To store errors
    private String warnings = "";   //To store warnings

    public SharedStringTable() {
        super();
        //always add default string
        addStyledString("none", null, false);
    }

    public String getErrors() {
        return errors;
    }

    public String getWarnings() {
        return warnings;
    }

    @Override
    protected void PopulateSheet() {
        // Add BIFF elements
        lBIFFList.addElement(new SharedStringTableRecord(true));
        lBIFFList.addElement(new SharedStringTableEndRecord(true));
    }

    public boolean loadSharedStrings(String strPath, String strPrefix,
                                     StyleSheetReader styleSheetReader, ExcelTheme excelTheme, boolean isCompressed) {
        if (!(new File(strPath + strPrefix + "sharedStrings" + (isCompressed ? ".bin" : ".xml"))).exists())
            return true;  //missing sharedStrings file is okay... still a valid xlsx

        FileInputStream fis;
        try {
            fis = new FileInputStream(strPath + strPrefix + "sharedStrings" + (isCompressed ? ".bin" : ".xml"));
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            return false;
        }

        if (isCompressed)
            return parseBinaryRichStrings(fis, styleSheetReader, excelTheme);
        else
            return parseXmlRichStrings(fis, styleSheetReader, excelTheme);
    }


    private boolean parseXmlRichStrings(FileInputStream fis, StyleSheetReader styleSheetReader, ExcelTheme excelTheme) {
        Document docSST = null;

        try {
            docSST = xmlHelper.parseStream(fis);
            fis.close();
            System.gc();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            return false;
        }
        NodeList cellNodes = docSST.getElementsByTagName("si");
        Node styleNode = null;

        Element elemRow = null;
        int nSize = cellNodes.getLength();
        try {
            for (int c = 0; c < nSize; c++) {
                Node nodeItem = cellNodes.item(c);
                if (nodeItem instanceof Element) {
                    //parse each item
                    parseRichItem((Element) nodeItem, styleSheetReader, excelTheme);
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            addString("", false);
        }

        return true;
    }

    private boolean parseBinaryRichStrings(FileInputStream fis, StyleSheetReader styleSheetReader, ExcelTheme excelTheme) {
        int id = -0x7FFFFFFF;
        int nOffset = -1;
        int nLoop = 0;
        BiffStreamReader in = new BiffStreamReader(fis);
        try {
            while (id != -1) {
                //get 1st byte
                if (nLoop == 0) {
                    id = in.readByte();
                    if ((id & 0x80) != 0) {
                        id = ByteConversion.getInteger(new short[]{(short) id, in.readByte()});
                    }
                }
                nLoop = 0;
                if (id == -1) {
                    //loop until no more records to parse
                    break;
                }
                int lLength = ByteConversion.getBIFF12DataLength(in);
                checkRecordLength(lLength, in);
                short[] arrRecordData = new short[lLength];
                in.readBytes(arrRecordData);
                BiffRecord record = SstRecordFactory.create(id);
                // If we don't know about this record,
                //  build a default record
                if (record == null) {
                    record = new BiffRecord();
                    record.setRecordId(id);
                }
                record.setData(arrRecordData);
                try {
                    switch (record.getRecordId()) {
                        case 0x13:  //CELL
                        {
                            StringItemRecord sr = (StringItemRecord) record;
                            if (sr.isRichText()) {
                                String strValue = "", strFormat = "";   //store full string
                                int nOffset1 = 0;
                                String strReplaceTags = HtmlTextParser.replaceTags(sr.getText(), 0);
                                strReplaceTags = HtmlTextParser.replaceTags(strReplaceTags, 2);
                                short[] arrRuns = sr.getRuns();
                                CellFont inlineStringFont = new CellFont();

                                for (int r = 0; r <= arrRuns.length / 4; r++) {
                                    if (r < arrRuns.length / 4) {
                                        nOffset = ByteConversion.getInteger(new short[]{arrRuns[r * 4], arrRuns[r * 4 + 1]});  //char offset
                                        nOffset1 = ByteConversion.getInteger(new short[]{arrRuns[r * 4 + 2], arrRuns[r * 4 + 3]}); //xf index
                                    }

                                    try {
                                        //put xml tags
                                        strFormat = "";
                                        if (r == 0)//placeholder marks the start of the rich string
                                            strFormat = "<ObnoTec place-holder>";
                                        else {
                                            // Superscript / Subscript
                                            if (inlineStringFont.isSuperscript())
                                                strFormat += "</sup>";
                                            else if (inlineStringFont.isSubscript())
                                                strFormat += "</sub>";

                                            // Strikethrough
                                            strFormat += (inlineStringFont.isStrikeThrough()) ? "</s>" : "";
                                            // Italic
                                            strFormat += (inlineStringFont.isItalic()) ? "</i>" : "";
                                            // Bold
                                            strFormat += (inlineStringFont.isBold()) ? "</b>" : "";

                                            // Underline Types
                                            strFormat += (inlineStringFont.getUnderline() == 34) ? "</underline double-accounting>" : "";
                                            strFormat += (inlineStringFont.getUnderline() == 33) ? "</underline single-accounting>" : "";
                                            strFormat += (inlineStringFont.getUnderline() == 2) ? "</underline double>" : "";
                                            strFormat += (inlineStringFont.getUnderline() == 1) ? "</u>" : "";

                                            Color textColor = Color.black;
                                            if (inlineStringFont.getColor() instanceof Color)
                                                textColor = (Color) inlineStringFont.getColor();
                                            else if (inlineStringFont.getColor() instanceof ThemeColor) {
                                                ThemeColor themeColor = (ThemeColor) inlineStringFont.getColor();
                                                textColor = themeColor.getColorForTheme(excelTheme);
                                            }

                                            if (inlineStringFont.getFontName().equals("BODY") && inlineStringFont.getSize() == 11) {
                                                if (!ColorConversion.colorsEqual(textColor, new Color(0, 0, 0)))
                                                    strFormat += "</font>";
                                            } else
                                                strFormat += "</font>";
                                        }

                                        //now add the font tag at the last position
                                        if (r == arrRuns.length / 4) {
                                            strReplaceTags += strFormat;
                                            break;
                                        } else
                                            strReplaceTags = strReplaceTags.substring(0, nOffset + strValue.length()) + strFormat + strReplaceTags.substring(nOffset + strValue.length());

                                        strValue += strFormat;      //update the tag

                                        strFormat = "";
                                        inlineStringFont = styleSheetReader.getStyleRecord(nOffset1);

                                        //  Font tag: size, color, name
                                        String replaceOptions = "<font";

                                        //Font Name or FamilyName
                                        if (!inlineStringFont.getFontName().equals("BODY")) {
                                            String fontName = inlineStringFont.getFontName();

                                            //replace format by their scheme font
                                            if (fontName.equals("BODY"))
                                                fontName = excelTheme.getFontScheme().getBodyFont();
                                            else if (fontName.equals("HEADINGS"))
                                                fontName = excelTheme.getFontScheme().getHeadingFont();

                                            replaceOptions += " face=\"" + fontName + "\"";
                                        }

                                        if (inlineStringFont.getSize() != 11)
                                            replaceOptions += " size=\"" + inlineStringFont.getSize() + "pt\"";

                                        // Color
                                        Color textColor = Color.black;
                                        if (inlineStringFont.getColor() instanceof Color)
                                            textColor = (Color) inlineStringFont.getColor();
                                        else if (inlineStringFont.getColor() instanceof ThemeColor) {
                                            ThemeColor themeColor = (ThemeColor) inlineStringFont.getColor();
                                            textColor = themeColor.getColorForTheme(excelTheme);
                                        }

                                        if (!ColorConversion.colorsEqual(textColor, null))
                                            replaceOptions += " color=rgb(" + textColor.getRed() + "," + textColor.getGreen() + "," + textColor.getBlue() + ")";

                                        //no font attributes, so the font tag is left out
                                        if (replaceOptions.length() == 5)
                                            replaceOptions = "";
                                        else
                                            replaceOptions += ">";


                                        // Underline
                                        replaceOptions += (inlineStringFont.getUnderline() == 1) ? "<u>" : "";
                                        replaceOptions += (inlineStringFont.getUnderline() == 2) ? "<underline double>" : "";
                                        replaceOptions += (inlineStringFont.getUnderline() == 33) ? "<underline single-accounting>" : "";
                                        replaceOptions += (inlineStringFont.getUnderline() == 34) ? "<underline double-accounting>" : "";

                                        // Bold
                                        replaceOptions += (inlineStringFont.isBold()) ? "<b>" : "";

                                        // Italic
                                        replaceOptions += (inlineStringFont.isItalic()) ? "<i>" : "";

                                        // Strikethrough
                                        replaceOptions += (inlineStringFont.isStrikeThrough()) ? "<s>" : "";

                                        if (inlineStringFont.isSubscript())
                                            replaceOptions += "<sub>";
                                        else if (inlineStringFont.isSuperscript())
                                            replaceOptions += "<sup>";

                                        //add entire new option before the new string
                                        strReplaceTags = strReplaceTags.substring(0, nOffset + strValue.length()) + replaceOptions + strReplaceTags.substring(nOffset + strValue.length());

                                        strValue += replaceOptions;
                                    } catch (Exception ex) {
                                        ErrorReporter.report(ex);
                                        errors += ex.getMessage() + "\n\r";
                                    }
                                }

                                strReplaceTags = StringTokenizer.replaceNoRegex(strReplaceTags, "\u0003", "&lt;");
                                strReplaceTags = StringTokenizer.replaceNoRegex(strReplaceTags, "\u0004", "&gt;");
                                strReplaceTags = StringTokenizer.replaceNoRegex(strReplaceTags, "\u0005", "&amp;");

                                String strFixedValue = strReplaceTags;
                                addString(strFixedValue, true);
                            } else {
                                addString(sr.getText(), false);
                            }

                            break;
                        }
                        default: {
                            // All other records go straight into the
                            // main record list
                            biffList().addElement(record);
                        }
                        break;
                    }
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                    errors += ex.getMessage() + "\n\r";
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            try {
                in.finish();
                in.close();
                in = null;
            } catch (Exception ex1) {
            }
            return false;
        }
        try {
            in.finish();
            in.close();
            in = null;
        } catch (Exception ex) {
        }
        return true;
    }

    public Object getEntry(int nID) {
        return strings.elementAt(nID);
    }

    private static void checkRecordLength(int lLength, BiffStreamReader in) throws IOException {
        if (lLength < 0 || lLength > in.getLength())
            throw new IOException("Invalid record length: " + lLength);
    }


    private void parseRichItem(Element elemRow, StyleSheetReader styleSheetReader, ExcelTheme excelTheme) {
        try {
            Element elemText = null;
            NodeList rChildren = null;
            Element rPr = null;
            Element t = null;

            //check for empty rich item
            if (elemRow.getChildNodes().getLength() == 0) {
                addString("", false);
                return;
            }

            rChildren = elemRow.getElementsByTagName("r"); //check for multiple formats
            if (rChildren == null || rChildren.getLength() == 0)        //add the simple string and exit
            {
                elemText = xmlHelper.getChildElement(elemRow, "t");
                String strText = "";
                if (elemText != null) {
                    strText = XmlHelper.getText(elemText);
                    addString(strText, false);
                } else
                    addString("", false);
                return;
            }

            String strRichFontStringValue = "";

            for (int r = 0; r < rChildren.getLength(); r++) {
                Node nodeRChild = rChildren.item(r);
                if (nodeRChild instanceof Element) {
                    Element elemRChild = (Element) nodeRChild; //single element

                    rPr = findFirstElement(elemRChild, "rPr");
                    t = findFirstElement(elemRChild, "t");
                    strRichFontStringValue += buildRunMarkup(rPr, t, styleSheetReader, excelTheme);
                    if (r == 0 && rPr == null)
                        strRichFontStringValue += "<ObnoTec place-holder>";
                }
            }

            strRichFontStringValue = StringTokenizer.replaceNoRegex(strRichFontStringValue, "\u0003", "&lt;");
            strRichFontStringValue = StringTokenizer.replaceNoRegex(strRichFontStringValue, "\u0004", "&gt;");
            strRichFontStringValue = StringTokenizer.replaceNoRegex(strRichFontStringValue, "\u0005", "&amp;");

            addString(strRichFontStringValue, true);

        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            addString("", false);
        }
    }

    private Element findFirstElement(Element parent, String tagName) {
        NodeList children = parent.getElementsByTagName(tagName);
        if (children == null)
            return null;
        Node node = children.item(0);
        return node != null ? (Element) node : null;
    }

    private String buildRunMarkup(Element rPr, Element t, StyleSheetReader styleSheetReader, ExcelTheme excelTheme) {
        String result = "";
        if (rPr == null) //no run properties: only the string value
        {
            if (t == null)
                return "";

            String strFormat = t.getChildNodes().item(0).getNodeValue();
            strFormat = HtmlTextParser.replaceTags(strFormat, 0);
            strFormat = HtmlTextParser.replaceTags(strFormat, 2);

            return strFormat;
        }

        String strRunOptions = "";
        String strFont = "";
        String strUnderScore = "";
        boolean bBold = false, bItalic = false, bStrikeThrough = false, bUnderLine = false,
            bSuperscript = false, bSubscript = false, bColorFont = false;

        //bold?
        if (findFirstElement(rPr, "b") != null) {
            strRunOptions += "<b>";
            bBold = true;
        }
        //italic?
        if (findFirstElement(rPr, "i") != null) {
            strRunOptions += "<i>";
            bItalic = true;
        }
        //strikethrough?
        if (findFirstElement(rPr, "strike") != null) {
            strRunOptions += "<s>";
            bStrikeThrough = true;
        }
        //underline?
        Element rPrU = findFirstElement(rPr, "u");
        if (rPrU != null) {
            if (xmlHelper.hasAttribute(rPrU, "val")) {
                strUnderScore = xmlHelper.getAttribute(rPrU, "val");
                if (strUnderScore.equals("double"))
                    strRunOptions += "<underline double>";
                else if (strUnderScore.equals("singleAccounting"))
                    strRunOptions += "<underline single-accounting>";
                else if (strUnderScore.equals("doubleAccounting"))
                    strRunOptions += "<underline double-accounting>";
                else
                    strRunOptions += "<u>";
            } else //no val attribute, add simple <u> tag
                strRunOptions += "<u>";
            bUnderLine = true;
        }

        //vertical align?
        Element rPrVertAlign = findFirstElement(rPr, "vertAlign");
        if (rPrVertAlign != null) {
            if (xmlHelper.hasAttribute(rPrVertAlign, "val")) {
                String vertAlignValue = xmlHelper.getAttribute(rPrVertAlign, "val");
                if (vertAlignValue.equals("superscript")) {
                    strRunOptions += "<sup>";
                    bSuperscript = true;
                }

                else if (vertAlignValue.equals("subscript")) {
                    strRunOptions += "<sub>";
                    bSubscript = true;
                }
            }
        }

        //font parsing
        strFont = "<font";
        Element rPrSz = findFirstElement(rPr, "sz");
        if (rPrSz != null && xmlHelper.hasAttribute(rPrSz, "val")) {
            strFont += " size=\"" + xmlHelper.getAttribute(rPrSz, "val") + "pt\"";
            bColorFont = true;
        }

        Element rPrColor = findFirstElement(rPr, "color");
        if (rPrColor != null) {
            strFont += " color=\"" + ColorConversion.toRgbString(styleSheetReader.parseColor(rPrColor, excelTheme)) + "\"";
            bColorFont = true;
        }

        Element rPrFont = findFirstElement(rPr, "rFont");
        if (rPrFont != null && xmlHelper.hasAttribute(rPrFont, "val")) {
            strFont += " face=\"" + xmlHelper.getAttribute(rPrFont, "val") + "\"";
            bColorFont = true;
        }

        if (bColorFont)
            strRunOptions += strFont + ">";

        if (t != null && t.getChildNodes().getLength() > 0) {
            String strFormat = t.getChildNodes().item(0).getNodeValue();
            strFormat = HtmlTextParser.replaceTags(strFormat, 0);
            strFormat = HtmlTextParser.replaceTags(strFormat, 2);

            strRunOptions += strFormat;
        }

        if (bColorFont)
            strRunOptions += "</font>";

        if (bSubscript)
            strRunOptions += "</sub>";
        else if (bSuperscript)
            strRunOptions += "</sup>";


        result = strRunOptions;
        // Add ending of all available tags
        if (bUnderLine) {
            if (strUnderScore == null)
                result += "</u>";
            else if (strUnderScore.equals("double"))
                result += "</underline double>";
            else if (strUnderScore.equals("singleAccounting"))
                result += "</underline single-accounting>";
            else if (strUnderScore.equals("doubleAccounting"))
                result += "</underline double-accounting>";
            else
                result += "</u>";
        }

        if (bStrikeThrough)
            result += "</s>";

        if (bItalic)
            result += "</i>";

        if (bBold)
            result += "</b>";

        return result;
    }


    public void addString(String s, boolean isRichString) {

        if (isRichString) {

            strings.addElement(new Object[]{s, null});
        } else
            strings.addElement(unescapeXml(s));
    }

    public boolean loadStrings(String strPath, String strPrefix, boolean isCompressed) {
        if (!(new File(strPath + strPrefix + "sharedStrings" + (isCompressed ? ".bin" : ".xml"))).exists())
            return true;  //missing sharedStrings file is okay... still a valid xlsx


        FileInputStream fis;
        try {
            fis = new FileInputStream(strPath + strPrefix + "sharedStrings" + (isCompressed ? ".bin" : ".xml"));
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            return false;
        }
        if (isCompressed)
            return parseBinaryStrings(fis);
        else
            return parseXmlStrings(fis);
    }

    private boolean parseBinaryStrings(FileInputStream fis) {
        int id = -0x7FFFFFFF;
        int nOffset = -1;
        int nLoop = 0;
        BiffStreamReader in = new BiffStreamReader(fis);
        try {
            while (id != -1) {
                //get 1st byte
                if (nLoop == 0) {
                    id = in.readByte();
                    if ((id & 0x80) != 0) {
                        id = ByteConversion.getInteger(new short[]{(short) id, in.readByte()});
                    }
                }
                nLoop = 0;
                if (id == -1) {
                    //loop until no more records to parse
                    break;
                }
                int lLength = ByteConversion.getBIFF12DataLength(in);
                checkRecordLength(lLength, in);
                short[] arrRecordData = new short[lLength];
                in.readBytes(arrRecordData);
                BiffRecord record = SstRecordFactory.create(id);
                // If we don't know about this record,
                //  build a default record
                if (record == null) {
                    record = new BiffRecord();
                    record.setRecordId(id);
                }
                record.setData(arrRecordData);
                try {
                    switch (record.getRecordId()) {

                        case 0x13:  //CELL
                        {
                            StringItemRecord sr = (StringItemRecord) record;
                            addString(sr.getText(), false);
                            sr.clearData();
                            sr = null;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                    errors += ex.getMessage() + "\n\r";
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            try {
                in.finish();
                in.close();
                in = null;
            } catch (Exception ex1) {
            }
            return false;
        }
        try {
            in.finish();
            in.close();
            in = null;
        } catch (Exception ex) {
        }
        return true;
    }

    private boolean parseXmlStrings(FileInputStream fis) {
        Document docSST = null;

        try {
            docSST = xmlHelper.parseStream(fis);
            fis.close();
            System.gc();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            return false;
        }
        NodeList cellNodes = docSST.getElementsByTagName("si");
        Node styleNode = null;

        Element elemRow = null;
        int nSize = cellNodes.getLength();
        try {
            for (int c = 0; c < nSize; c++) {
                Node nodeItem = cellNodes.item(c);
                if (nodeItem instanceof Element) {//parse each item
                    parsePlainItem((Element) nodeItem);
                }
            }

        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            addString("", false);
        }

        return true;
    }

    private void parsePlainItem(Element elemRow) {
        try {
            Element elemText = null;
            Node nodeText = null;
            NodeList rChildren = null;

            //check for empty item
            if (elemRow.getChildNodes().getLength() == 0)
            {
                addString("", false);
                return;
            }

            rChildren = elemRow.getElementsByTagName("r"); //check for multiple formats
            if (rChildren == null || rChildren.getLength() == 0)        //add the simple string and exit
            {
                elemText = xmlHelper.getChildElement(elemRow, "t");
                String strText = "";
                if (elemText != null) {
                    strText = XmlHelper.getText(elemText);
                    addString(strText, false);
                } else
                    addString("", false);
                return;
            }

            String strRichFontStringValue = "";
            Element elemRT = null;  //actual string

            for (int r = 0; r < rChildren.getLength(); r++) {
                Node nodeRChild = rChildren.item(r);
                if (nodeRChild instanceof Element) {
                    elemRT = findFirstElement((Element) nodeRChild, "t");
                    if (elemRT != null) {
                        nodeText = elemRT.getChildNodes().item(0);
                        strRichFontStringValue += nodeText.getNodeValue();
                    }
                }
            }


            addString(strRichFontStringValue, false);

        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
            addString("", false);
        }
    }


    public int addStyledString(String s, ExcelStyle xlsStyle, boolean isRichString) {
        if (isRichString) {
            stringIndex.put(new Object[]{s, xlsStyle}, HtmlTextParser.intToString(strings.size()));

            strings.addElement(new Object[]{s, xlsStyle});
        } else {
            //check if duplicate
            Object strObject = stringIndex.get(s);
            if (strObject != null)//string already defined... return it.
            {
                return Integer.parseInt(strObject.toString());
            } else    //not here, add it as new string
            {
                stringIndex.put(s, HtmlTextParser.intToString(strings.size()));
                strings.addElement(s);
            }
        }
        return strings.size() - 1;
    }

    public void saveSharedStrings(String strPath, String strPrefix, boolean isCompressed, StyleSheetReader
        styleSheetReader, ExcelTheme excelTheme) {
        try {
            String strZipPathStringTable = strPath + strPrefix + "sharedStrings" + (isCompressed ? ".bin" : ".xml");
            FileOutputStream fos = new FileOutputStream(strZipPathStringTable);

            if (isCompressed)
                writeBinaryStrings(fos, styleSheetReader, excelTheme);
            else
                writeXmlStrings(fos, excelTheme);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
        }
    }


    private void writeBinaryStrings(FileOutputStream fos, StyleSheetReader styleSheetReader, ExcelTheme excelTheme) {

        BiffStreamWriter writer = new BiffStreamWriter(fos);
        try {
            RecordList recordList = biffList();
            if (recordList.size() == 0)
                PopulateSheet();

            int numStrings = strings.size();
            int nEnd = numStrings;
            // Mark the count of strings
            SharedStringTableRecord scr = (SharedStringTableRecord) recordList.findRecord(0x19F);

            if (scr == null) {
                scr = new SharedStringTableRecord(true);
                recordList.insertTrailingRecord(scr);

            }
            scr.setCount(numStrings);
            scr.setUniqueCount(numStrings);

            StringItemRecord ss = null;
            int nLastOffset = 0;
            // the string records of an earlier save are dropped, so each string is written once
            recordList.removeIf(record -> ((BiffRecord) record).getRecordId() == 0x13);

            // Write out each string
            for (int r = 0; r < nEnd; r++) {
                ss = new StringItemRecord(true);
                Object strTemp = strings.elementAt(r);

                if (strTemp instanceof String) {
                    ss.setText(strTemp.toString());
                } else {
                    String strSegment = "";
                    List lstRichTokens = new ObnoTec.Util.List();
                    CellFont xlsFont = new CellFont();
                    int nCurrentPos = 0;
                    Object[] arrTemp = new Object[2];
                    //start parsing rich text cell.

                    ExcelStyle xlsStyle = (ExcelStyle) ((Object[]) strTemp)[1];
                    String strValue = ((Object[]) strTemp)[0].toString();
                    ObnoTec.Util.List lstRichTokensFinal = HtmlTextParser.parseRichText(strValue, xlsStyle, false, excelTheme, true);
                    strSegment = lstRichTokensFinal.elementAt(lstRichTokensFinal.size() - 1).toString();

                    short[] arrRuns = new short[(lstRichTokensFinal.size() - 1) * 4];
                    arrRuns = styleSheetReader.encodeFontRecords(arrRuns, lstRichTokensFinal);
                    if (arrRuns.length == 0)
                        arrRuns = null;

                    if (strSegment.length() > 32767) {
                        strSegment = strSegment.substring(0, 32767);
                        //set warning message
                        if (ExcelOptions.DisplayErrors())
                            System.out.println("String will be truncated. Maximum string lenght allowed is 0x7FFF chars.");
                        warnings += "String will be truncated. Maximum string lenght allowed is 0x7FFF chars.\n";
                    }

                    ss.setText(strSegment);
                    if (arrRuns != null)
                        ss.appendRuns(arrRuns);
                }
                if (r == 0)  //insert at 1st position, append all the others
                {
                    nLastOffset = recordList.insertTrailingRecord(ss);
                } else {
                    recordList.insertElementAt(ss, nLastOffset);
                }
                nLastOffset++;
            }

            // Write out all the records
            int nSize = recordList.size();
            for (int r2 = 0; r2 < nSize; r2++) {
                BiffRecord record = (BiffRecord) recordList.elementAt(r2);
                //write id
                if (record.getRecordId() >= 256) {
                    writer.writeBytes(ByteConversion.getBytes(record.getRecordId(), 2));
                } else
                    writer.writeByte((short) record.getRecordId());
                int nStringLength = record.getDataLength();
                //write length
                if (nStringLength < 0x80) {
                    writer.writeByte((short) nStringLength);
                } else if (nStringLength < 0x4000) {
                    writer.writeByte((short) ((nStringLength & 0x7F) | 0x80));
                    writer.writeByte((short) (nStringLength >> 7));
                } else if (nStringLength < 0x200000) {
                    writer.writeByte((short) ((nStringLength & 0x7F) | 0x80));
                    writer.writeByte((short) (((nStringLength >> 7) & 0x7F) | 0x80));
                    writer.writeByte((short) (nStringLength >> 14));
                } else {
                    writer.writeByte((short) ((nStringLength & 0x7F) | 0x80));
                    writer.writeByte((short) (((nStringLength >> 7) & 0x7F) | 0x80));
                    writer.writeByte((short) (((nStringLength >> 14) & 0x7F) | 0x80));
                    writer.writeByte((short) (nStringLength >> 21));
                }

                writer.writeBytes(record.getData());
            }

        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
        } finally {
            try {
                writer.flush();
                writer.close();
            } catch (Exception ex1) {

            }
        }


    }

    private void writeXmlStrings(FileOutputStream fos, ExcelTheme excelTheme) {
        XmlWriter xmlSheet = new XmlWriter(fos, "utf-8");
        try {

            xmlSheet.setIndent(true);
            int numStrings = strings.size();
            int nEnd = numStrings;

            xmlSheet.startElement("sst");
            xmlSheet.writeAttribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            xmlSheet.writeAttribute("count", HtmlTextParser.intToString(numStrings));
            xmlSheet.writeAttribute("uniqueCount", HtmlTextParser.intToString(numStrings));

            xmlSheet.closeStartTag();
            // Write out each string
            for (int r = 0; r < nEnd; r++) {
                xmlSheet.startElement("si");
                xmlSheet.closeStartTag();

                Object strTemp = strings.elementAt(r);
                if (!(strTemp instanceof String)) {
                    int nPos = 0;
                    String strSegment = "";
                    List lstRichTokens = new ObnoTec.Util.List();
                    CellFont xlsFont = new CellFont();
                    int nCurrentPos = 0;
                    Object[] arrTemp = new Object[2];

                    //start parsing rich text cell.

                    ExcelStyle xlsStyle = (ExcelStyle) ((Object[]) strTemp)[1];
                    String strValue = ((Object[]) strTemp)[0].toString();
                    ObnoTec.Util.List lstRichTokensFinal = HtmlTextParser.parseRichText(strValue,
                        xlsStyle, false, excelTheme, true);
                    strSegment = lstRichTokensFinal.elementAt(lstRichTokensFinal.size() - 1).toString();
                    if (lstRichTokensFinal.size() == 1)//skip ONLY-ONE FORMAT tag
                    {
                        xmlSheet.startElement("t");
                        xmlSheet.writeText(strSegment);
                        xmlSheet.closeStartTag();
                        xmlSheet.endElement("t");
                        xmlSheet.endElement("si");
                        continue;
                    } else {
                        //add the 1st tag as default tag (based on origin cell style)
                        //we determine this by checking the offset position of the 1st entry.
                        int nTempOffset = Integer.parseInt(((Object[]) lstRichTokensFinal.elementAt(0))[0].toString());
                        if (nTempOffset != 0)//1st entry is not at the origin position
                        {
                            //insert at the 1st position (default format,offset 0) the global format of the cell
                            CellFont xlsFont1 = new CellFont(xlsStyle.getFont(), xlsStyle.getFontSize(), xlsStyle.IsBold(), xlsStyle.IsItalic(),
                                xlsStyle.getForegroundThemeColor() == null ? xlsStyle.getForeground() : xlsStyle.getForegroundThemeColor().getColorForTheme(excelTheme));
                            xlsFont1.setUnderline(xlsStyle.getUnderlineStyle());
                            xlsFont1.setStrikeThrough(xlsStyle.IsStrikethrough());
                            xlsFont1.setSuperscript(xlsStyle.IsSuperscript());
                            xlsFont1.setSubscript(xlsStyle.IsSubscript());

                            lstRichTokensFinal.insertElementAt(new Object[]{"0", xlsFont1}, 0);
                        }

                        //build each part of the rich string and write it
                        int nEndPos = 0;

                        for (int a = 0; a < lstRichTokensFinal.size() - 1; a++)//discard the last item that contains the entire rich string
                        {
                            Object[] objTempA = (Object[]) lstRichTokensFinal.elementAt(a);
                            nPos = Integer.parseInt(objTempA[0].toString());
                            if (a < (lstRichTokensFinal.size() - 2))//not the last substring?
                            {
                                nEndPos = Integer.parseInt(((Object[]) lstRichTokensFinal.elementAt(a + 1))[0].toString());
                            } else
                                nEndPos = strSegment.length();
                            xlsFont = (CellFont) objTempA[1];

                            xmlSheet.startElement("r");
                            xmlSheet.closeStartTag();

                            xmlSheet.startElement("rPr");
                            xmlSheet.closeStartTag();

                            if (xlsFont.isBold())
                                xmlSheet.writeElement("b", null, null, null);

                            if (xlsFont.isItalic())
                                xmlSheet.writeElement("i", null, null, null);

                            if (xlsFont.isStrikeThrough())
                                xmlSheet.writeElement("strike", null, null, null);
                            // Underline
                            if (xlsFont.getUnderline() != 0) {
                                xmlSheet.startElement("u");
                                if (xlsFont.getUnderline() == 2)
                                    xmlSheet.writeAttribute("val", "double");
                                else if (xlsFont.getUnderline() == 33)
                                    xmlSheet.writeAttribute("val", "singleAccounting");
                                else if (xlsFont.getUnderline() == 34)
                                    xmlSheet.writeAttribute("val", "doubleAccounting");
                                xmlSheet.closeStartTag();
                                xmlSheet.endElement("u");
                            }

                            if (xlsFont.isSuperscript())
                                xmlSheet.writeElement("vertAlign", "val", "superscript", null);

                            if (xlsFont.isSubscript())
                                xmlSheet.writeElement("vertAlign", "val", "subscript", null);


                            xmlSheet.writeElement("sz", "val", HtmlTextParser.intToString(xlsFont.getSize()), null);
                            xmlSheet.writeElement("color", "rgb", ColorConversion.toHexString(xlsFont.getColor() instanceof Color ? (Color) xlsFont.getColor() : Color.black), null);
                            String strFontName = xlsFont.getFontName();
                            if (strFontName.equals("BODY"))
                                strFontName = excelTheme.getFontScheme().getBodyFont();
                            else if (strFontName.equals("HEADINGS"))
                                strFontName = excelTheme.getFontScheme().getHeadingFont();
                            xmlSheet.writeElement("rFont", "val", strFontName, null);
                            xmlSheet.writeElement("family", "val", "2", null);

                            xmlSheet.endElement("rPr");
                            xmlSheet.startElement("t");
                            if (StyleConversion.indexOfAny(strSegment.substring(nPos, nPos + nEndPos - nPos), "\t\n\r ".toCharArray()) != -1)
                                xmlSheet.writeAttribute("xml:space ", "preserve");
                            xmlSheet.writeText(strSegment.substring(nPos, nPos + nEndPos - nPos));
                            xmlSheet.closeStartTag();
                            xmlSheet.endElement("t");
                            xmlSheet.endElement("r");
                        }
                        xmlSheet.endElement("si");
                    }
                } else {
                    xmlSheet.startElement("t");
                    String strValue = strTemp.toString();
                    if (strValue.indexOf(' ') != -1)
                        xmlSheet.writeAttribute("xml:space ", "preserve");
                    xmlSheet.closeStartTag();
                    String strSegment = escapeXml(strValue);
                    if (strSegment.length() > 32767) {
                        strSegment = strSegment.substring(0, 32767);
                        //set warning message
                        if (ExcelOptions.DisplayErrors())
                            System.out.println("String will be truncated. Maximum allowed string lenght is 0x7FFF chars.");
                        warnings += "String will be truncated. Maximum allowed string lenght is 0x7FFF chars.\n";
                    }
                    xmlSheet.writeEscapedText(strSegment);
                    xmlSheet.endElement("t");
                    xmlSheet.endElement("si");
                }

            }
            xmlSheet.endElement("sst");
            xmlSheet.endDocument();
            xmlSheet.close();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            errors += ex.getMessage() + "\n\r";
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception ex1) {

            }
        }
    }

    public static String escapeXml(String strTemp) {
        String strNameEscape = "_x005F_";
        String strValue = strTemp;
        int nOffset = -1, nTotal = 0, nCurrent = 0;
        while ((nOffset = strValue.indexOf("_", nCurrent)) >= 0) {

            if (strValue.length() > nOffset + 6) {
                if (strValue.charAt(nOffset + 1) == 'x' && NumericText.isHexNumber("" + strValue.charAt(nOffset + 2) + strValue.charAt(nOffset + 3) + strValue.charAt(nOffset + 4) + strValue.charAt(nOffset + 5)) && strValue.charAt(nOffset + 6) == '_') {
                    strValue = strValue.substring(0, nOffset) + strNameEscape + strValue.substring(nOffset + 1);
                    nCurrent = nOffset + 7;
                } else
                    nCurrent = nOffset + 1;
            } else
                nCurrent = nOffset + 1;
        }
        nCurrent = 0;
        int nBitCount = strValue.length();
        while (nCurrent != nBitCount) {
            if (strValue.charAt(nCurrent) <= 31) {
                if ((strValue.charAt(nCurrent) == 0x9) || (strValue.charAt(nCurrent) == 0xA) || (strValue.charAt(nCurrent) == 0xD))
                    nCurrent++;
                else {
                    if (strValue.charAt(nCurrent) <= 0xF) {
                        strValue = strValue.substring(0, nCurrent) + "_x000" + Integer.toHexString(strValue.charAt(nCurrent)) + "_" + strValue.substring(nCurrent + 1);
                        nBitCount += 6;
                        nCurrent += 6;
                    } else {
                        strValue = strValue.substring(0, nCurrent) + "_x00" + Integer.toHexString(strValue.charAt(nCurrent)) + "_" + strValue.substring(nCurrent + 1);
                        nBitCount += 6;
                        nCurrent += 6;
                    }
                }
            } else if ((strValue.charAt(nCurrent) >= 0xD800 && strValue.charAt(nCurrent) <= 0xDfff) ||
                strValue.charAt(nCurrent) == 0xFFFE || strValue.charAt(nCurrent) == 0xFFFF) {
                strValue = strValue.substring(0, nCurrent) + "_x" + Integer.toHexString(strValue.charAt(nCurrent)) + "_" + strValue.substring(nCurrent + 1);
                nBitCount += 6;
                nCurrent += 6;
            } else
                nCurrent++;
        }
        return strValue;
    }


    public static String unescapeXml(String strValue) {
        int nBitCount = strValue.length(), nTotal = 0, nCurrent = 0;

        boolean bFoundUnderline = false;
        for (int t = 0; t < nBitCount; t++) {
            if (!bFoundUnderline && strValue.charAt(t) == '_' && nBitCount > t + 6) {
                if ((strValue.charAt(t + 1) == 'x') && NumericText.isHexNumber("" + strValue.charAt(t + 2) + strValue.charAt(t + 3) + strValue.charAt(t + 4) + strValue.charAt(t + 5)) && (strValue.charAt(t + 6) == '_')) {
                    long value = Long.parseLong("" + strValue.charAt(t + 2) + strValue.charAt(t + 3) + strValue.charAt(t + 4) + strValue.charAt(t + 5), 16);
                    if (value <= 0x1F && (value != 0x9) && (value != 0xA) && (value != 0xD)
                        || value == 0x5F || value >= 0xD800 && value <= 0xDFFF || value == 0xFFFE || value == 0xFFFF) {
                        strValue = strValue.replaceAll("_x" + strValue.charAt(t + 2) + strValue.charAt(t + 3) + strValue.charAt(t + 4) + strValue.charAt(t + 5) + "_", ((char) value) + "");
                        nBitCount = strValue.length();
                    }
                    bFoundUnderline = (value == 0x5F);
                } else
                    bFoundUnderline = false;

            } else
                bFoundUnderline = false;

        }
        return strValue;
    }
}
