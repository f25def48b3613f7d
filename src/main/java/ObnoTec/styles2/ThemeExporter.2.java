package ObnoTec.styles2;

import ObnoTec.Util.List;
import ObnoTec.Util.xml.XmlWriter;

/**
 * Writes DrawingML theme font data through XmlWriter. The method below takes everything it uses
 * from its arguments and one local list, so nothing carries over from one call to the next.
 */
public class ThemeExporter
{
	// Writes one a:font element per script for the major or minor fonts of the named theme font scheme.
	private void writeFontScheme(final String schemeName, final boolean major, final XmlWriter xw)
		{
		// {script, typeface}
		List fonts = new List();

		// A false value selects the minor lists. Both halves test the same 23 scheme names. Any
		// other name, including one that differs only in case, leaves the list empty and writes
		// nothing.
		if (major)
			{
			// equals is called on schemeName, so a null name throws NullPointerException here,
			// before anything is written. Matching is exact and case-sensitive, so the order of
			// these tests does not matter: "Office" can never catch "Office 2" or "Office
			// Classic".
			if (schemeName.equals("Office"))
				{
				// Major Office uses Times New Roman for Arab, Hebr and Viet, with MoolBoran for
				// Khmr. Minor Office keeps the Jpan, Hang, Hans, Hant and Thai typefaces and
				// changes only those four.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Tahoma"});
				// From Ethi through Uigh, every list in this method uses the same typeface per
				// script, except Khmr (MoolBoran or DaunPenh) and Viet. Changing one of the fixed
				// entries means changing it in all 46 lists.
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				// Uigh is the last entry in every list.
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office 2"))
				{
				// Shares Jpan? No: compared with major Office, this list keeps Hang, Hans and
				// Hant. It changes Jpan, uses Arial for Arab and Hebr, Cordia New for Thai,
				// DaunPenh for Khmr and Tahoma for Viet.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office Classic"))
				{
				// Shares only Jpan with major Office among the varying entries. Major Civic and
				// major Office Classic 2 each differ from this list in a single entry: Hans and
				// Hang respectively.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office Classic 2"))
				{
				// Matches major Office Classic except for Hang. Minor Office Classic 2 is
				// identical entry for entry, so an edit to one list is not picked up by the other.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "굴림"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Apex"))
				{
				// Apex is one of six schemes (Apex, Equity, Foundry, Median, Origin, Solstice)
				// that add Grek and Cyrl. In both the major and minor lists, these two always come
				// first and share one typeface. Minor Apex replaces every varying entry of this
				// list, from Grek to Viet.
				fonts.addElement(new String[]{"Grek", "Arial"});
				fonts.addElement(new String[]{"Cyrl", "Arial"});
				fonts.addElement(new String[]{"Jpan", "HG丸ｺﾞｼｯｸM-PRO"});
				fonts.addElement(new String[]{"Hang", "휴먼옛체"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Levenim MT"});
				fonts.addElement(new String[]{"Thai", "FreesiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Aspect"))
				{
				// Major and minor Aspect are identical. Both use Tahoma for Arab and Hebr, and
				// Verdana for Viet. Verdana appears elsewhere only in minor Verve.
				fonts.addElement(new String[]{"Jpan", "ＭＳ ゴシック"});
				fonts.addElement(new String[]{"Hang", "굴림"});
				fonts.addElement(new String[]{"Hans", "微软雅黑"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Tahoma"});
				fonts.addElement(new String[]{"Thai", "FreesiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Verdana"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Civic"))
				{
				// Matches major Office Classic except for Hans. The two minor lists differ from
				// each other in the same single entry.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "方正舒体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Concourse"))
				{
				// Concourse has no Viet entry, here or in minor Concourse, so 28 elements are
				// written instead of 29. Apart from Hang and the missing Viet, this list matches
				// major Office Classic. Major and minor Concourse are otherwise identical.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Equity"))
				{
				// Grek and Cyrl use Calibri here. The Arab, Hebr and Thai entries are the same as
				// in major Trek. Among the entries from Grek to Viet, minor Equity shares only
				// Hebr with this list.
				fonts.addElement(new String[]{"Grek", "Calibri"});
				fonts.addElement(new String[]{"Cyrl", "Calibri"});
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "바탕"});
				fonts.addElement(new String[]{"Hans", "幼圆"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Aharoni"});
				fonts.addElement(new String[]{"Thai", "LilyUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Flow"))
				{
				// The only list that uses Traditional Arabic for Arab. Minor Flow changes every
				// varying entry from Jpan to Viet.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "HY중고딕"});
				fonts.addElement(new String[]{"Hans", "隶书"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Traditional Arabic"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Foundry"))
				{
				// Grek and Cyrl use Cambria. Minor Foundry differs from this list only in Hant and
				// Viet.
				fonts.addElement(new String[]{"Grek", "Cambria"});
				fonts.addElement(new String[]{"Cyrl", "Cambria"});
				fonts.addElement(new String[]{"Jpan", "HG明朝B"});
				fonts.addElement(new String[]{"Hang", "바탕"});
				fonts.addElement(new String[]{"Hans", "方正姚体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "David"});
				fonts.addElement(new String[]{"Thai", "JasmineUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Median"))
				{
				// Major and minor Median are identical, Grek and Cyrl included.
				fonts.addElement(new String[]{"Grek", "Calibri"});
				fonts.addElement(new String[]{"Cyrl", "Calibri"});
				fonts.addElement(new String[]{"Jpan", "HGPｺﾞｼｯｸE"});
				fonts.addElement(new String[]{"Hang", "HY얕은샘물M"});
				fonts.addElement(new String[]{"Hans", "华文仿宋"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Levenim MT"});
				fonts.addElement(new String[]{"Thai", "FreesiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Metro"))
				{
				// Minor Metro keeps Hant, Arab, Thai, Khmr and Viet from this list and changes
				// Jpan, Hang, Hans and Hebr.
				fonts.addElement(new String[]{"Jpan", "HG丸ｺﾞｼｯｸM-PRO"});
				fonts.addElement(new String[]{"Hang", "HY중고딕"});
				fonts.addElement(new String[]{"Hans", "华文楷体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Levenim MT"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Module"))
				{
				// Major and minor Module are identical entry for entry.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "HY엽서L"});
				fonts.addElement(new String[]{"Hans", "华文楷体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Miriam"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Opulent"))
				{
				// Minor Opulent differs from this list only in Hans and Viet.
				fonts.addElement(new String[]{"Jpan", "HG丸ｺﾞｼｯｸM-PRO"});
				fonts.addElement(new String[]{"Hang", "HY그래픽M"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Gisha"});
				fonts.addElement(new String[]{"Thai", "IrisUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Oriel"))
				{
				// Minor Oriel differs from this list only in Hans. Times New Roman serves Arab,
				// Hebr and Viet in both.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐ明朝"});
				fonts.addElement(new String[]{"Hang", "휴먼매직체"});
				fonts.addElement(new String[]{"Hans", "华文楷体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "KodchiangUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Origin"))
				{
				// Grek and Cyrl use Cambria. Minor Origin changes every varying entry, moving Grek
				// and Cyrl to Calibri.
				fonts.addElement(new String[]{"Grek", "Cambria"});
				fonts.addElement(new String[]{"Cyrl", "Cambria"});
				fonts.addElement(new String[]{"Jpan", "HG明朝E"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "標楷體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Browallia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Paper"))
				{
				// Major and minor Paper are identical. This list matches major Origin in Jpan,
				// Hant, Arab, Hebr, Thai, Khmr and Viet, but it has no Grek or Cyrl and differs in
				// Hang and Hans.
				fonts.addElement(new String[]{"Jpan", "HG明朝E"});
				fonts.addElement(new String[]{"Hang", "궁서"});
				fonts.addElement(new String[]{"Hans", "华文新魏"});
				fonts.addElement(new String[]{"Hant", "標楷體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Browallia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Solstice"))
				{
				// Grek and Cyrl use Corbel, which appears only in the two Solstice lists. Arab
				// uses Majalla UI. Minor Solstice differs from this list only in Hang.
				fonts.addElement(new String[]{"Grek", "Corbel"});
				fonts.addElement(new String[]{"Cyrl", "Corbel"});
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸE"});
				fonts.addElement(new String[]{"Hang", "휴먼매직체"});
				fonts.addElement(new String[]{"Hans", "华文中宋"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Majalla UI"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Technic"))
				{
				// Minor Technic keeps Hant, Arab, Khmr and Viet from this list and changes Jpan,
				// Hang, Hans, Hebr and Thai.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "HY견고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Trek"))
				{
				// The Arab, Hebr and Thai entries are the same as in major Equity. Minor Trek
				// differs from this list in Jpan, Hans and Viet.
				fonts.addElement(new String[]{"Jpan", "HG創英角ｺﾞｼｯｸUB"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "隶书"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Aharoni"});
				fonts.addElement(new String[]{"Thai", "LilyUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Urban"))
				{
				// Among the entries from Jpan to Viet, minor Urban keeps only Hang from this list.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "方正姚体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Verve"))
				{
				// Minor Verve differs from this list only in Jpan and Viet.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "HY중고딕"});
				fonts.addElement(new String[]{"Hans", "幼圆"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Gisha"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			}
		else
			{
			if (schemeName.equals("Office"))
				{
				// Differs from major Office only in Arab, Hebr and Viet, which are Arial here
				// instead of Times New Roman, and in Khmr, which is DaunPenh here.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Tahoma"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office 2"))
				{
				// Keeps the Hang and Hant of major Office 2 and changes every other varying entry.
				// It uses Times New Roman for Arab, Hebr and Viet, with MoolBoran for Khmr.
				fonts.addElement(new String[]{"Jpan", "HG明朝B"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Angsana New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office Classic"))
				{
				// Every varying entry here differs from major Office Classic. Minor Civic copies
				// this list except for Hans.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐ明朝"});
				fonts.addElement(new String[]{"Hang", "바탕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Angsana New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Office Classic 2"))
				{
				// Identical to major Office Classic 2. Editing either list leaves the other
				// unchanged.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "굴림"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Apex"))
				{
				// Grek and Cyrl switch from Arial to Times New Roman here. This is the only list
				// that gives them that typeface.
				fonts.addElement(new String[]{"Grek", "Times New Roman"});
				fonts.addElement(new String[]{"Cyrl", "Times New Roman"});
				fonts.addElement(new String[]{"Jpan", "HG明朝B"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "David"});
				fonts.addElement(new String[]{"Thai", "EucrosiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Aspect"))
				{
				// Identical to major Aspect, Verdana for Viet included.
				fonts.addElement(new String[]{"Jpan", "ＭＳ ゴシック"});
				fonts.addElement(new String[]{"Hang", "굴림"});
				fonts.addElement(new String[]{"Hans", "微软雅黑"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Tahoma"});
				fonts.addElement(new String[]{"Thai", "FreesiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Verdana"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Civic"))
				{
				// Matches minor Office Classic except for Hans, mirroring how the two major lists
				// relate.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐ明朝"});
				fonts.addElement(new String[]{"Hang", "바탕"});
				fonts.addElement(new String[]{"Hans", "方正舒体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Angsana New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Concourse"))
				{
				// Identical to major Concourse, including the absence of a Viet entry, so this
				// list also writes 28 elements.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Equity"))
				{
				// Grek and Cyrl use Cambria here, versus Calibri in major Equity. Hebr is the only
				// varying entry shared with the major list.
				fonts.addElement(new String[]{"Grek", "Cambria"});
				fonts.addElement(new String[]{"Cyrl", "Cambria"});
				fonts.addElement(new String[]{"Jpan", "HG創英ﾌﾟﾚｾﾞﾝｽEB"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Aharoni"});
				fonts.addElement(new String[]{"Thai", "EucrosiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Flow"))
				{
				// Differs from major Flow in every varying entry. Arab uses Majalla UI, as it does
				// in both Solstice lists.
				fonts.addElement(new String[]{"Jpan", "HGP明朝E"});
				fonts.addElement(new String[]{"Hang", "HY신명조"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Majalla UI"});
				fonts.addElement(new String[]{"Hebr", "David"});
				fonts.addElement(new String[]{"Thai", "Browallia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Foundry"))
				{
				// Only Hant and Viet differ from major Foundry. Grek and Cyrl stay Cambria.
				fonts.addElement(new String[]{"Grek", "Cambria"});
				fonts.addElement(new String[]{"Cyrl", "Cambria"});
				fonts.addElement(new String[]{"Jpan", "HG明朝B"});
				fonts.addElement(new String[]{"Hang", "바탕"});
				fonts.addElement(new String[]{"Hans", "方正姚体"});
				fonts.addElement(new String[]{"Hant", "標楷體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "David"});
				fonts.addElement(new String[]{"Thai", "JasmineUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Median"))
				{
				// Identical to major Median. Editing either list leaves the other unchanged.
				fonts.addElement(new String[]{"Grek", "Calibri"});
				fonts.addElement(new String[]{"Cyrl", "Calibri"});
				fonts.addElement(new String[]{"Jpan", "HGPｺﾞｼｯｸE"});
				fonts.addElement(new String[]{"Hang", "HY얕은샘물M"});
				fonts.addElement(new String[]{"Hans", "华文仿宋"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Levenim MT"});
				fonts.addElement(new String[]{"Thai", "FreesiaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Metro"))
				{
				// Compared with major Metro, Jpan, Hang, Hans and Hebr change, while Hant, Arab,
				// Thai, Khmr and Viet stay.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Miriam"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Module"))
				{
				// Identical to major Module. Editing either list leaves the other unchanged.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "HY엽서L"});
				fonts.addElement(new String[]{"Hans", "华文楷体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Miriam"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Opulent"))
				{
				// Hans and Viet are the only changes from major Opulent.
				fonts.addElement(new String[]{"Jpan", "HG丸ｺﾞｼｯｸM-PRO"});
				fonts.addElement(new String[]{"Hang", "HY그래픽M"});
				fonts.addElement(new String[]{"Hans", "华文新魏"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Gisha"});
				fonts.addElement(new String[]{"Thai", "IrisUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Oriel"))
				{
				// Hans is the only change from major Oriel.
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐ明朝"});
				fonts.addElement(new String[]{"Hang", "휴먼매직체"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "KodchiangUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Origin"))
				{
				// Grek and Cyrl move from Cambria to Calibri, and every other varying entry
				// differs from major Origin too.
				fonts.addElement(new String[]{"Grek", "Calibri"});
				fonts.addElement(new String[]{"Cyrl", "Calibri"});
				fonts.addElement(new String[]{"Jpan", "ＭＳ Ｐゴシック"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "华文新魏"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Paper"))
				{
				// Identical to major Paper. Editing either list leaves the other unchanged.
				fonts.addElement(new String[]{"Jpan", "HG明朝E"});
				fonts.addElement(new String[]{"Hang", "궁서"});
				fonts.addElement(new String[]{"Hans", "华文新魏"});
				fonts.addElement(new String[]{"Hant", "標楷體"});
				fonts.addElement(new String[]{"Arab", "Times New Roman"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Browallia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Solstice"))
				{
				// Only Hang differs from major Solstice. Grek and Cyrl stay Corbel.
				fonts.addElement(new String[]{"Grek", "Corbel"});
				fonts.addElement(new String[]{"Cyrl", "Corbel"});
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸE"});
				fonts.addElement(new String[]{"Hang", "HY엽서L"});
				fonts.addElement(new String[]{"Hans", "华文中宋"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Majalla UI"});
				fonts.addElement(new String[]{"Hebr", "Arial"});
				fonts.addElement(new String[]{"Thai", "Cordia New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Technic"))
				{
				// Compared with major Technic, Jpan, Hang, Hans, Hebr and Thai change, while Hant,
				// Arab, Khmr and Viet stay.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸM"});
				fonts.addElement(new String[]{"Hang", "HY중고딕"});
				fonts.addElement(new String[]{"Hans", "黑体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Levenim MT"});
				fonts.addElement(new String[]{"Thai", "LilyUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Arial"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Trek"))
				{
				// Jpan, Hans and Viet differ from major Trek. Hang, Hant, Arab, Hebr, Thai and
				// Khmr stay.
				fonts.addElement(new String[]{"Jpan", "HGｺﾞｼｯｸE"});
				fonts.addElement(new String[]{"Hang", "돋움"});
				fonts.addElement(new String[]{"Hans", "华文楷体"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Aharoni"});
				fonts.addElement(new String[]{"Thai", "LilyUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Tahoma"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Urban"))
				{
				// Shares only Hang with major Urban among the varying entries. This is the only
				// list that pairs Arial for Arab with Times New Roman for Hebr.
				fonts.addElement(new String[]{"Jpan", "HG明朝B"});
				fonts.addElement(new String[]{"Hang", "맑은 고딕"});
				fonts.addElement(new String[]{"Hans", "宋体"});
				fonts.addElement(new String[]{"Hant", "新細明體"});
				fonts.addElement(new String[]{"Arab", "Arial"});
				fonts.addElement(new String[]{"Hebr", "Times New Roman"});
				fonts.addElement(new String[]{"Thai", "Angsana New"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "MoolBoran"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Times New Roman"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			else if (schemeName.equals("Verve"))
				{
				// Jpan and Viet differ from major Verve. Viet uses Verdana, as in both Aspect
				// lists.
				fonts.addElement(new String[]{"Jpan", "ＭＳ ゴシック"});
				fonts.addElement(new String[]{"Hang", "HY중고딕"});
				fonts.addElement(new String[]{"Hans", "幼圆"});
				fonts.addElement(new String[]{"Hant", "微軟正黑體"});
				fonts.addElement(new String[]{"Arab", "Tahoma"});
				fonts.addElement(new String[]{"Hebr", "Gisha"});
				fonts.addElement(new String[]{"Thai", "DilleniaUPC"});
				fonts.addElement(new String[]{"Ethi", "Nyala"});
				fonts.addElement(new String[]{"Beng", "Vrinda"});
				fonts.addElement(new String[]{"Gujr", "Shruti"});
				fonts.addElement(new String[]{"Khmr", "DaunPenh"});
				fonts.addElement(new String[]{"Knda", "Tunga"});
				fonts.addElement(new String[]{"Guru", "Raavi"});
				fonts.addElement(new String[]{"Cans", "Euphemia"});
				fonts.addElement(new String[]{"Cher", "Plantagenet Cherokee"});
				fonts.addElement(new String[]{"Yiii", "Microsoft Yi Baiti"});
				fonts.addElement(new String[]{"Tibt", "Microsoft Himalaya"});
				fonts.addElement(new String[]{"Thaa", "MV Boli"});
				fonts.addElement(new String[]{"Deva", "Mangal"});
				fonts.addElement(new String[]{"Telu", "Gautami"});
				fonts.addElement(new String[]{"Taml", "Latha"});
				fonts.addElement(new String[]{"Syrc", "Estrangelo Edessa"});
				fonts.addElement(new String[]{"Orya", "Kalinga"});
				fonts.addElement(new String[]{"Mlym", "Kartika"});
				fonts.addElement(new String[]{"Laoo", "DokChampa"});
				fonts.addElement(new String[]{"Sinh", "Iskoola Pota"});
				fonts.addElement(new String[]{"Mong", "Mongolian Baiti"});
				fonts.addElement(new String[]{"Viet", "Verdana"});
				fonts.addElement(new String[]{"Uigh", "Microsoft Uighur"});
				}
			}

		// Writes one element per entry, in index order. Major Office gives 29 elements and major
		// Apex 31, because Grek and Cyrl are added. Concourse gives 28 because it has no Viet
		// entry, and an unrecognised name gives 0. When the list is empty, xw is never touched, so
		// a null writer only fails for a known scheme name.
		for (int i = 0; i < fonts.size(); i++)
			{
			// Every entry added above is a two-element String[] with the script tag at index 0 and
			// the typeface at index 1. An element of any other type would fail this cast, and a
			// shorter array would fail on the index.
			final String[] pair = (String[]) fonts.elementAt(i);
			// The element name and both attributes are set fresh for every entry, script before
			// typeface. No attribute is reused from the previous element.
			xw.setElementName("a:font");
			xw.addAttribute("script", pair[0]);
			xw.addAttribute("typeface", pair[1]);
			// Each a:font is opened and closed at once, so it carries only its two attributes and
			// has no child content. The enclosing a:majorFont or a:minorFont is not written here.
			// Nor are the a:latin, a:ea and a:cs entries that come before a:font in that parent
			// under the DrawingML schema.
			xw.startElement();
			xw.endElement("a:font");
			}
		// The list is local and never handed out, so clearing it only drops its references once
		// every pair has been written.
		fonts.clear();
	}
}
