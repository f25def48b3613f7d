/*
 * Collects three static tables into one public Object array, in fixed order.
 */
package ObnoTec.tables;

public class CodecGroupOne {
	public static Object codecs[] = new Object[] {
		FirstGroupLeadTable.values, FirstGroupMiddleTable.values, SrgbProfile.profileBytes
	};
}
