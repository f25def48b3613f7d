/*
 * Bundles static tables and header bytes into two public Object arrays, six primary and twenty
 * secondary entries, with each element typed as Object, so using one as its concrete array needs a
 * cast.
 */
package ObnoTec.tables;

public class CodecRegistry {
	public static Object primaryCodecs[] = new Object[] {
		JpegHeaders.headerBytes, ShortTable2.values, ShortTable6.table, 
		ShortLookupTable3.table, LookupTable3.values, ShortTable7.table
	};

	/**
	 * Entries are found only by position, so reordering shifts every later index.
	 */
	public static Object secondaryCodecs[] = new Object[] {
		JpegHeaderTable7.headerBytes, ShortTable8.table, ShortTable9.values,
		ShortTable11.values, LookupTable5.table, ShortTable12.table,
		ShortTable13.table, ShortTable14.table, LookupTable6.table,
		ShortLookupTable4.table, RegistryMiddleTable.values, ShortTable15.table,
		LookupTable7.table, ShortLookupTable.table, LookupTable.values,
		ShortTable3.values, ShortTable4.table, LookupTable2.values, 
		ShortTable5.values, ShortLookupTable2.values
	};
}
