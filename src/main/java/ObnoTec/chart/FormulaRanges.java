package ObnoTec.chart;

import ObnoTec.Formula;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.List;

/**
 * Handles ranges used for the formulas of a chart series.
 */
public class FormulaRanges {

	/**
	 * Converts a chart formula to a list of formula ranges.
	 * @param formula
	 * @return A list of ranges. Ranges are arrays of the following items:
	 * first column, first row, last column, last row.
	 * Returns Null if the parsing fails.
	 */
	public static List parseRangeList(String formula) {
		// The token list holds references and separators. Each reference must be followed by a ","
		// or by nothing.
		List tokens = FormulaParser.getTokens(formula);
		List ranges = new List();
		String t;
		int[] r;
		for (int i = 0; i < tokens.size(); i++) {
			t = ((String)tokens.elementAt(i)).trim();
			//read a cell
			if (Formula.Is2DCellReference(t)) {
				r = Formula.get2DCellElements(t);
				// A cell is stored as a one-cell range, reordered to {col, row, col, row}. The
				// get2D... results are read as row first, then column.
				ranges.addElement(new int[] {r[1], r[0], r[1], r[0]});
			//read a range
			} else if (Formula.Is2DRange(t)) {
				r = Formula.get2DRangeElements(t);
				ranges.addElement(new int[] {r[1], r[0], r[3], r[2]});
			} else return null;
			// Success only when the last token is a reference. A trailing comma or a non-comma
			// separator falls through to null.
			if (i + 1 == tokens.size()) return ranges;
			//skip a separating comma
			if (((String)tokens.elementAt(i + 1)).trim().equals(",")) i++;
		}
		// Also reached when there are no tokens at all.
		return null;
	}

	/**
	 * Maps the specified global row index to the 
	 * corresponding mapped index in the specified 
	 * range list.
	 * @param row
	 * @param ranges
	 * @return The mapped row index, or -1
	 */
	public static int mapRowToIndex(int row, List ranges) {
		// The offset counts the positions covered by earlier ranges. It uses r[0] and r[2], so it
		// treats them as row bounds.
		int offset = 0;
		int[] r;
		for (int i = 0; i < ranges.size(); i++) {
			r = (int[])ranges.elementAt(i);
			// For ranges {2..4} and {10..12}, row 11 maps to 3 + 1 = 4.
			if (r[0] <= row && row <= r[2]) return row - r[0] + offset;
			offset += r[2] - r[0] + 1;
		}
		return -1;
	}

	/**
	 * Maps the specified global cell index to the 
	 * corresponding mapped index in the specified 
	 * range list.
	 * @param row
	 * @param col
	 * @param ranges
	 * @return The mapped cell index ([0] - col, [1] - row), or null.
	 */
	public static int[] mapCellToIndex(int row, int col, List ranges) {
		int offset = 0;
		int[] r;
		for (int i = 0; i < ranges.size(); i++) {
			r = (int[])ranges.elementAt(i);
			if (r[1] <= row && row <= r[3] && r[0] <= col && col <= r[2]) 
				return new int[] {col - r[0] + offset, row - r[1]};
			// This offset adds up the column widths of earlier ranges, even when the row doesn't
			// match.
			offset += r[2] - r[0] + 1;
		}
		return null;
	}

}
