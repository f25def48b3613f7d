package ObnoTec.chart;

import ObnoTec.Util.List;

/**
 * Divides a header / footer string into sections 
 * starting at the &L, &C and &R markers.
 */
public class HeaderFooterParser {

	/**
	 * @param hf The original header/footer
	 * @return A List of the sections.
	 */
	public List splitSections(String hf) {
		List sections = new List();
		int pl = 0, pc = 0, pr = 0, pf = 0, pos = 0;
		int sectionStart = 0;
		
		// The loop always moves forward: it adds one, and min is never below the new pos, so it
		// ends at hf.length().
		while (pos < hf.length()) {
			pos++;
			int l = hf.indexOf("&L", pos);
			if (l < 0) l = hf.length();
			int c = hf.indexOf("&C", pos);
			if (c < 0) c = hf.length();
			int r = hf.indexOf("&R", pos);
			if (r < 0) r = hf.length();
			// Only the first "&&" is looked at. A marker is skipped when that "&&" starts one
			// character before it.
			int f = hf.indexOf("&&", pos);
			if (f < 0) f = hf.length();
			
			int min = hf.length();
			if (l < min && f != l - 1) min = l;
			if (c < min && f != c - 1) min = c;
			if (r < min && f != r - 1) min = r;
			
			// This equals hf.substring(sectionStart, min). The last section runs to the end of the
			// string.
			sections.addElement(hf.substring(sectionStart, sectionStart + min - sectionStart));
			pos = min;
			sectionStart = min;
		}
		
		return sections;
	}

}
