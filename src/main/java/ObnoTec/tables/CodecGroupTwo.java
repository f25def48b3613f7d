/*
 * Gathers three static tables into one public Object array, in fixed order.
 */
package ObnoTec.tables;

public class CodecGroupTwo {
	public static Object codecs[] = new Object[] {
		SecondGroupLeadTable.values, SecondGroupMiddleTable.values, ShortTable10.values
	};
}
