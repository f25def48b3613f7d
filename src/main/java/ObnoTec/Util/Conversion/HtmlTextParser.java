package ObnoTec.Util.Conversion;

import ObnoTec.ExcelStyle;
import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.CellFont;
import ObnoTec.Util.List;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Locale;

public class HtmlTextParser {
	/** The strings identifying the tags using <tag> representation */
    private static final String[] htmlTags = {
    "<b>", "</b>", "<strong>", "</strong>", "<i>", "</i>", "<s>", "</s>", "<strike>", "</strike>",
    "<sub>", "</sub>", "<sup>", "</sup>", "<font ", "</font>", "<font>", "<u>", "</u>", 
    "<underline single>", "</underline single>", "<underline double>", "</underline double>",
    "<underline single-accounting>", "</underline single-accounting>", "<underline double-accounting>", "</underline double-accounting>"};
    /** The strings identifying the tags using &lt;tag&gt; representation */
    private static final String[] entityTags = {
    "&lt;b&gt;", "&lt;/b&gt;", "&lt;strong&gt;", "&lt;/strong&gt;", "&lt;i&gt;", "&lt;/i&gt;", "&lt;s&gt;", "&lt;/s&gt;", "&lt;strike&gt;", "&lt;/strike&gt;",
    "&lt;sub&gt;", "&lt;/sub&gt;", "&lt;sup&gt;", "&lt;/sup&gt;", "&lt;font ", "&lt;/font&gt;", "&lt;font&gt;", 
    "&lt;u&gt;", "&lt;/u&gt;", "&lt;underline single&gt;", "&lt;/underline single&gt;", "&lt;underline double&gt;", "&lt;/underline double&gt;",
    "&lt;underline single-accounting&gt;", "&lt;/underline single-accounting&gt;", "&lt;underline double-accounting&gt;", "&lt;/underline double-accounting&gt;"};
    /** The strings identifying the tags using &amp;lt;tag&amp;gt; representation */
    private static final String[] doubleEntityTags = {
    "&amp;lt;b&amp;gt;", "&amp;lt;/b&amp;gt;", "&amp;lt;strong&amp;gt;", "&amp;lt;/strong&amp;gt;", "&amp;lt;i&amp;gt;", "&amp;lt;/i&amp;gt;", "&amp;lt;s&amp;gt;", "&amp;lt;/s&amp;gt;", "&amp;lt;strike&amp;gt;", "&amp;lt;/strike&amp;gt;",
    "&amp;lt;sub&amp;gt;", "&amp;lt;/sub&amp;gt;", "&amp;lt;sup&amp;gt;", "&amp;lt;/sup&amp;gt;", "&amp;lt;font ", "&amp;lt;/font&amp;gt;", "&amp;lt;font&amp;gt;", 
    "&amp;lt;u&amp;gt;", "&amp;lt;/u&amp;gt;", "&amp;lt;underline single&amp;gt;", "&amp;lt;/underline single&amp;gt;", "&amp;lt;underline double&amp;gt;", "&amp;lt;/underline double&amp;gt;",
    "&amp;lt;underline single-accounting&amp;gt;", "&amp;lt;/underline single-accounting&amp;gt;", "&amp;lt;underline double-accounting&amp;gt;", "&amp;lt;/underline double-accounting&amp;gt;"};
    /**
     * Replaces the tags from the text with marker characters
     * @param s the input string
     * @param type type of transformation
     * 0 - <tag> -> \3tag\4
     * 1 - &lt;tag&gt; -> \0tag\1
     * 2 - &lt;tag&gt; -> \5lt;tag\5gt;
     * 3 - &amp;lt;tag&amp;gt; -> \2lt;tag\2gt;
     * @return the result string
     */
    public static String replaceTags(String s, int type)
    {
        int idx[] = findFirstTag(s, type);
        while(idx[0] != -1)
        {
            if(idx[1] == 14)
            {
                if(type == 0)
                {
                    s = s.substring(0, 0 + idx[0]) + (char)3 + s.substring(idx[0] + 1);
                } else
                if(type == 1)
                {
                    s = s.substring(0, 0 + idx[0]) + (char)0 + s.substring(idx[0] + 4);
                } else
                if(type == 2)
                {
                    s = s.substring(0, 0 + idx[0]) + (char)5 + s.substring(idx[0] + 1);
                } else
                if(type == 3)
                    s = s.substring(0, 0 + idx[0]) + (char)2 + s.substring(idx[0] + 5);
            } else
            if(type == 0)
            {
                s = s.substring(0, 0 + idx[0]) + (char)3 + s.substring(idx[0] + 1, ((idx[0] + 1) + htmlTags[idx[1]].length()) - 2) + (char)4 + s.substring(idx[0] + htmlTags[idx[1]].length());
            } else
            if(type == 1)
            {
                s = s.substring(0, 0 + idx[0]) + (char)0 + s.substring(idx[0] + 4, ((idx[0] + 4) + entityTags[idx[1]].length()) - 8) + (char)1 + s.substring(idx[0] + entityTags[idx[1]].length());
            } else
            if(type == 2)
            {
                s = s.substring(0, 0 + idx[0]) + (char)5 + s.substring(idx[0] + 1, ((idx[0] + 1) + entityTags[idx[1]].length()) - 5) + (char)5 + s.substring((idx[0] + entityTags[idx[1]].length()) - 3);
            } else
            if(type == 3)
            {
               s = s.substring(0, 0 + idx[0]) + (char)2 + s.substring((idx[0] + 5), ((idx[0] + 5) + doubleEntityTags[idx[1]].length()) - 13) + (char)2 + s.substring((idx[0] + doubleEntityTags[idx[1]].length()) - 3);
            }
            idx = findFirstTag(s, type);
        }
        return s;
    }

    /**
     * Returns the position of the first occurence of a tag in the string
     * If there are more tags with the same index, the one with smallest idx is returned
     * @param s the input string
     * @param type type has the same meaning as in {@link #replaceTags(String, int)} 
     * @return a int array of two elements:
     * item 1 - the position of the first match.
     * item 2 - the index of the tag found in the array htmlTags, entityTags or doubleEntityTags
     * if it is not found returns -1, -1
     */
    public static int[] findFirstTag(String s, int type) 
    {
        s = s.toLowerCase();
        int k = Integer.MAX_VALUE, idx = -1;
        int foundIdx = -1;
        for(int i = 0; i < htmlTags.length; i++)
        {
            if(type == 0)
                idx = s.indexOf(htmlTags[i]);
            else
            if(type == 1 || type == 2)
                idx = s.indexOf(entityTags[i]);
            else
                idx = s.indexOf(doubleEntityTags[i]);
            if(idx != -1 && idx < k)
            {
                k = idx;
                foundIdx = i;
            }
        }

        if(k == Integer.MAX_VALUE)
            return (new int[] {
                -1, -1
            });
        else
            return (new int[] {
                k, foundIdx
            });
    }
    
    /**
     * Returns the value of the specified html attribute
     * @param tag the tag from where the value is fetched
     * @param attribute the attribute name
     * @return the attribute value or null if the attribute is not found
     */
    private static String getAttribute(String tag, String attribute)
    {
        // the attribute name is searched case-insensitively, the value keeps its case
        int idx = tag.toLowerCase().indexOf(attribute);
        if(idx == -1)
            return null;
        tag = tag.substring(idx + attribute.length());
        if(!tag.startsWith("="))
            return null;
        tag = tag.substring(1);
        String endChar = " ";
        if(tag.startsWith("\""))
        {
            endChar = "\"";
            tag = tag.substring(1);
        } else
        if(tag.startsWith("'"))
        {
            endChar = "'";
            tag = tag.substring(1);
        }
        
        idx = tag.indexOf(endChar);
        if(idx == -1)
            idx = StyleConversion.indexOfAny(tag, "\t\n\r ".toCharArray());
        // if not found, try the > character
        if(idx == -1)
            idx = tag.indexOf(">");
        // if it is still not found return the entire tag
        if(idx == -1)
            idx = tag.length();
        return tag.substring(0, 0 + idx);
    }

    /**
     * Applies a tag to a CellFont
     * @param cf the initial object and target
     * @param tag the tag to be applied to cf
     * @param depth the nesting depth of each tag kind
     * @param fontStack the stack of open font tags (size, name, color)
     * @param globalDimUlin the stack of open underline styles
     * @return the new depth
     */
    private static int[] applyTag(CellFont cf, String tag, int[] depth, List fontStack, List globalDimUlin, CellFont defaultFont, ExcelTheme mTheme, boolean autoAdjustToTheme)
    {
    	// a font tag sets the color, face and size given by its attributes
    	if(tag.toLowerCase().startsWith("<font ") || tag.toLowerCase().startsWith("<font>"))
    	{
	        String s;
	        s = getAttribute(tag, "color");
	        if(s != null)
	        {
	            // a color with all components zero is not applied
	            Color b = ColorConversion.parseColor(s);
	            if(b.getAlpha() != 0 || b.getRed() != 0 || b.getGreen() != 0 || b.getBlue() != 0)
	            	cf.setColor(b);
	        }
	        s = getAttribute(tag, "face");
	        if(s != null)
	        	cf.setFontName(s);
	        s = getAttribute(tag, "size");
	        int size = -1;
	        if(s != null)
	        {
	            if(StyleConversion.isLength(s))
	            {
	                double t;
	                t = StyleConversion.toPoints(s);
	                if(!Double.isNaN(t))
	                	size = (int)Math.round(t);
	            } else
	            {
	                size = StyleConversion.parseLegacySize(s);
	            }
	            if(size != -1)
	            	cf.setSize(size);
	        }
	        fontStack.addElement(new Object[] {
	                HtmlTextParser.intToString(cf.getSize()), cf.getFontName(), cf.getColor()
	        });
    	}
    		
        String tagType = tag.toLowerCase();
        if (tagType.equals("</font>"))
        {
            if(fontStack.size() == 0)
            {    
                if(!autoAdjustToTheme)
                {
                    defaultFont.setFontName("Arial");
                    defaultFont.setSize(10);
                } else
                {
                    defaultFont.setFontName(mTheme.getFontScheme().getBodyFont());
                    defaultFont.setSize(11);
                }
                defaultFont.setColor(Color.black);
            }
            
            if (fontStack.size() > 0)
                fontStack.removeElementAt(fontStack.size() - 1);
            
            if(fontStack.size() == 0)
            {
                cf.setSize(defaultFont.getSize());
                cf.setFontName(defaultFont.getFontName());
                cf.setColor(defaultFont.getColor());
            } else
            {
                Object obj[] = (Object[]) fontStack.elementAt(fontStack.size() - 1);
                cf.setSize(Integer.parseInt(obj[0].toString()));
                cf.setFontName(obj[1].toString());
                cf.setColor((Color) obj[2]);
            }
        } else
        if (tagType.equals("<b>"))
        {
        	depth[0]++;
            cf.setBold(true);
        }
        else
        if (tagType.equals("<strong>"))
        {
        	depth[1]++;
            cf.setBold(true);
        }
        else
        if (tagType.equals("</b>"))
        {
            if (depth[0] == 0)
                defaultFont.setBold(false);
            else
            	depth[0]--;
            
            if(depth[0] == 0 && depth[1] == 0)
                cf.setBold(defaultFont.isBold());
            else
                cf.setBold(true);
        }
        else
        if (tagType.equals("</strong>"))
        {
            if (depth[1] == 0)
                defaultFont.setBold(false);
            else
                depth[1]--;
            
            if(depth[0] == 0 && depth[1] == 0)
                cf.setBold(defaultFont.isBold());
            else
                cf.setBold(true);
        }
        else
        if (tagType.equals("<i>"))
        {
        	depth[2]++;
            cf.setItalic(true);
        }
        else
        if (tagType.equals("</i>"))
        {
            if (depth[2] == 0)
                defaultFont.setItalic(false);
            else
            	depth[2]--;
            
            if(depth[2] == 0)
                cf.setItalic(defaultFont.isItalic());
            else
                cf.setItalic(true);
        }
        else
        if (tagType.equals("<s>"))
        {
        	depth[3]++;
            cf.setStrikeThrough(true);
        }
        else
        if (tagType.equals("<strike>"))
        {
        	depth[4]++;
            cf.setStrikeThrough(true);
        }
        else
        if (tagType.equals("</s>"))
        {
            if(depth[3] == 0)
                defaultFont.setStrikeThrough(false);
            else
            	depth[3]--;
            
            if(depth[3] == 0 && depth[4] == 0)
                cf.setStrikeThrough(defaultFont.isStrikeThrough());
            else
                cf.setStrikeThrough(true);
        }
        else
        if (tagType.equals("</strike>"))
        {
            if(depth[4] == 0)
                defaultFont.setStrikeThrough(false);
            else
                depth[4]--;
            if(depth[3] == 0 && depth[4] == 0)
                cf.setStrikeThrough(defaultFont.isStrikeThrough());
            else
                cf.setStrikeThrough(true);
        }
        else
        if (tagType.equals("<sup>"))
        {
            depth[5]++;
            cf.setSuperscript(true);
        }
        else
        if (tagType.equals("</sup>"))
        {
            if(depth[5] == 0)
                defaultFont.setSuperscript(false);
            else
                depth[5]--;
            if(depth[5] == 0)
            {
                cf.setSuperscript(defaultFont.isSuperscript());
                if(depth[6] == 0)
                	cf.setSubscript(defaultFont.isSubscript());
                else
                	cf.setSubscript(true);
            }
            else
            	cf.setSuperscript(false);
        }
        else
        if (tagType.equals("<sub>"))
        {
            depth[6]++;
            cf.setSubscript(true);
        }
        else
        if (tagType.equals("</sub>"))
        {
            if(depth[6] == 0)
                defaultFont.setSubscript(false);
            else
                depth[6]--;
            if(depth[6] == 0)
            {
                cf.setSubscript(defaultFont.isSubscript());
                if(depth[5] == 0)
                	cf.setSuperscript(defaultFont.isSuperscript());
                else
                	cf.setSuperscript(true);
            }
            else
                cf.setSubscript(false);
        }
        else if(tagType.equals("<u>"))
        {
        	depth[7]++;
            cf.setUnderline(1);
            globalDimUlin.addElement(HtmlTextParser.intToString(1));
        }
        else if(tagType.equals("<underline single>"))
        {
        	depth[8]++;
            cf.setUnderline(1);
            globalDimUlin.addElement(HtmlTextParser.intToString(1));
        }
        else if(tagType.equals("<underline double>"))
        {
        	depth[9]++;
            cf.setUnderline(2);
            globalDimUlin.addElement(HtmlTextParser.intToString(2));
        }
        else if(tagType.equals("<underline single-accounting>"))
        {
        	depth[10]++;
            cf.setUnderline(33);
            globalDimUlin.addElement(HtmlTextParser.intToString(33));
        }
        else if(tagType.equals("<underline double-accounting>"))
        {
        	depth[11]++;
            cf.setUnderline(34);
            globalDimUlin.addElement(HtmlTextParser.intToString(34));
        }
        else if(tagType.equals("</u>") ||
        		tagType.equals("</underline single>") ||
        		tagType.equals("</underline double>") ||
        		tagType.equals("</underline single-accounting>") ||
        		tagType.equals("</underline double-accounting>"))
        {
        	int tagVal = 0;
        	if(tagType.equals("</u>"))
        	{
        		if(depth[7] == 0)
                {
                    if(defaultFont.getUnderline() == 1)
                        defaultFont.setUnderline(0);
                } else
                {
                	depth[7]--;
                	tagVal = 1;
                }
        	} 
        	else if(tagType.equals("</underline single>"))
        	{
        		if(depth[8] == 0)
                {
                    if(defaultFont.getUnderline() == 1)
                        defaultFont.setUnderline(0);
                } else
                {
                	depth[8]--;
                	tagVal = 1;
                }
        	} 
        	else if(tagType.equals("</underline double>"))
        	{
        		if(depth[9] == 0)
                {
                    if(defaultFont.getUnderline() == 2)
                        defaultFont.setUnderline(0);
                } else
                {
                	depth[9]--;
                	tagVal = 2;
                }
        	} 
        	else if(tagType.equals("</underline single-accounting>"))
        	{
        		if(depth[10] == 0)
                {
                    if(defaultFont.getUnderline() == 33)
                        defaultFont.setUnderline(0);
                } else
                {
                	depth[10]--;
                	tagVal = 33;
                }
        	} 
        	else if(tagType.equals("</underline double-accounting>"))
        	{
        		if(depth[11] == 0)
                {
                    if(defaultFont.getUnderline() == 34)
                        defaultFont.setUnderline(0);
                } else
                {
                	depth[11]--;
                	tagVal = 34;
                }
        	}
        	
        	// the corresponding close tag here
            removeLast(globalDimUlin, intToString(tagVal));
            // set the tag as the last open tag, if exists. If not, use the default underline
            if(globalDimUlin.size() == 0)
                cf.setUnderline(defaultFont.getUnderline());
            else
                cf.setUnderline(Integer.parseInt(globalDimUlin.elementAt(globalDimUlin.size() - 1).toString()));
        }
        return depth;
    }

    /**
     * Removes the last occurence of toFind in fromList
     * @param fromList the list it removes from
     * @param toFind the String to remove
     */
    private static void removeLast(List fromList, String toFind)
    {
        for(int i = fromList.size() - 1; i >= 0; i--)
        {
            if(fromList.elementAt(i).toString().equals(toFind))
            {
                fromList.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Converts the string s to a list of Object arrays
     * Each object array consist of:
     * item 1 - the index from which the CellFont is applied upwards to the next entry's index
     * item 2 - the format to be applied (CellFont)
     * The text without tags is added as the last element of the list.
     * @param s the input string
     * @param isCDATA - set if we parse a cdata section (CDATA)
     * @return the converted list
     */
    public static List parseRichText(String s, ExcelStyle globalFormat, boolean isCDATA, ExcelTheme mTheme, boolean autoadjustToTheme)
    {
    	// if there is no theme, the default Office theme is used
        if(mTheme == null)
        {
           mTheme = new ExcelTheme("Office Theme");
        }
    	
        // first, replace all special tags to the corresponding ones
        s = replaceTags(s, 1);
        s = replaceTags(s, 3);
        
        // keeps the tags inside the text, in the order that they appeared
        List tag = new List();
        // and the index in the string of that specific tag.
        List tagIndex = new List();
        int c = findFirstTag(s, 0)[0];
        int k;
        // all tags will be stored
        while(c != -1)
        {
            // find the tag's closing index.
            k = s.substring(c).indexOf(">");
            if(k == -1)
            {
                // remove the tag if it has no closing
                s = s.substring(0, 0 + c);
                break;
            }
            tag.addElement(s.substring(c, c + k + 1));
            if(c == 0 && s.substring(c + k + 1).startsWith("\n"))
                // a leading new line after the first tag is not counted
                tagIndex.addElement(intToString(c + 1));
            else
                tagIndex.addElement(intToString(c));
            // remove the text found inside <>
            s = s.substring(0, 0 + c) + s.substring(c + k + 1);
            c = findFirstTag(s, 0)[0];
        }
        // We replace the \0 with <
        s = StringTokenizer.replaceNoRegex(s, "\0", "<");
        // We replace the \1 with >
        s = StringTokenizer.replaceNoRegex(s, "\u0001", ">");
        // We replace the \2 with &
        s = StringTokenizer.replaceNoRegex(s, "\u0002", "&");
        
        // resultList represents the XLS Runs: list of (first position where the run starts, CellFont for each run)  
        List resultList = new List();
        
        // for the conversion to CDATA, the tags do not apply
        if(isCDATA)
        {
            resultList.addElement(s);
            return resultList;
        }
        // initialize the global format
        Object[] tempObj = new Object[2];
        
        String tempStr = globalFormat.getFont();
        // for the case in which our font is BODY or HEADINGS, use the theme font
        if (tempStr.equals("BODY"))
        {
            if(!autoadjustToTheme)
                tempStr = "Arial";
            else
                tempStr = mTheme.getFontScheme().getBodyFont();
        }
        else if (tempStr.equals("HEADINGS"))
           tempStr = mTheme.getFontScheme().getHeadingFont();
        
        // create the base CellFont for this case
        CellFont globalCF = new CellFont(tempStr, globalFormat.getFontSize(), globalFormat.IsBold(), globalFormat.IsItalic(), globalFormat.getForeground());
        globalCF.setUnderline(globalFormat.getUnderlineStyle());
        globalCF.setStrikeThrough(globalFormat.IsStrikethrough());
        globalCF.setSuperscript(globalFormat.IsSuperscript());
        globalCF.setSubscript(globalFormat.IsSubscript());
        
        // this CellFont is the global format
        CellFont gCellFont = globalCF.copy();
        
        // a depth for each of the above piped tag
        int pipeDepth[] = new int[12];
        
        // the stack of open font tags, so that we can rollback at any stage 
        List CellFontVec = new List();
        // and a stack for underline
        List globalDimUlin = new List();

        c = -1;
        int i;
        for(i = 0; i < tagIndex.size(); i++)
        {
            c = Integer.parseInt(tagIndex.elementAt(i).toString());
            if(c == s.length())
                break;
            tempStr = tag.elementAt(i).toString();
            pipeDepth = applyTag(globalCF, tempStr, pipeDepth, CellFontVec, globalDimUlin, gCellFont, mTheme, autoadjustToTheme);
            
            // check if the tag has coincident indexes.
            // the next tag can be either closing or open.
            // so, just increment it
            while(i < tagIndex.size() - 1 && c == Integer.parseInt(tagIndex.elementAt(i + 1).toString()) )
            {
                i++;
                tempStr = tag.elementAt(i).toString();
                pipeDepth = applyTag(globalCF, tempStr, pipeDepth, CellFontVec, globalDimUlin, gCellFont, mTheme, autoadjustToTheme);
            }
            resultList.addElement(new Object[] {
                intToString(c), globalCF.copy()
            });
        }
        
        // merge consecutive runs with equal fonts
        for(int i2 = 0; i2 < resultList.size() - 1; i2++)
            if(((CellFont)((Object[])resultList.elementAt(i2))[1]).isEqual((CellFont)((Object[])resultList.elementAt(i2 + 1))[1]))
            {
                resultList.removeElementAt(i2 + 1);
                i2--;
            }

        tempObj = null;
        globalCF = null;
        resultList.addElement(s);
        
        return resultList;
    }
    
    /**
     * Returns the item found at the highest index in the string. If there are more items with the same index,
     * the one with the lowest index in the array toFind is returned
     * @param s the string where to search
     * @param toFind the items to search for
     * @return a int array of two elements:
     * item 1 - the index where the match was found
     * item 2 - the matched item
     * if nothing found, the two items have the value of -1
     */
    public static int[] findLastOf(String s, String toFind[])
    {
        s = s.toLowerCase();
        int k = Integer.MIN_VALUE, idx = -1;
        int foundIdx = -1;
        for(int i = 0; i < toFind.length; i++)
        {
            idx = s.lastIndexOf(toFind[i]);
            if(idx != -1 && idx > k)
            {
                k = idx;
                foundIdx = i;
            }
        }

        if(k == Integer.MIN_VALUE)
            return (new int[] {
                -1, -1
            });
        else
            return (new int[] {
                k, foundIdx
            });
    }
    
    /** US locale */
    public static final Locale usLocale = Locale.US;
    
    public static String shortToString(short value) {
        return Short.toString(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String longToString(long value) {
        return Long.toString(value);
    }
    
    public static String bigDecimalToString(BigDecimal value) {
        return String.valueOf(value);
    }

    public static String floatToString(float value) {
        return Float.toString(value);
    }

    public static String doubleToString(double value) {
        return Double.toString(value);
    }
    
    public static double parseDouble(String value) {
    	return Double.parseDouble(value);
    }
}
