/*
 * Gathers twenty-five of the package's data arrays into one static array so they can be reached by
 * index.
 */
package ObnoTec.tables;

public class TableIndexPrimary {
    // Data tables of this package, in a fixed order.
    public static Object[] tables;
    
    static {
        // Runs once when the class initializes, storing each source field's array reference, not a
        // copy; reordering these entries changes which table a given index returns.
        TableIndexPrimary.tables = new Object[] { ImageTemplateData.templateBytes, ByteTable2.table, ShortLookupTable7.values, LookupTable14.table, ShortLookupTable8.table, ShortTable27.table, LookupTable15.table, LookupTable16.values, ShortDataTable.data, LookupTable9.table, LookupTable17.table, LookupTable18.table, ShortTable20.table, LookupTable10.table, ShortTable21.table, LookupTable11.table, ShortTable22.values, ShortTable23.table, LookupTable19.table, LookupTable12.table, LookupTable20.table, LookupTable13.table, ShortTable24.table, ShortTable25.table, ShortTable26.table };
    }
}
