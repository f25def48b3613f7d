package ObnoTec.tables;

/**
 * An index of this package's data tables, looked up by position.
 */
public class TableIndexSecondary {
    // Data tables of this package, in a fixed order.
    public static Object[] tables;
    
    static {
        // Callers address entries by index, so reordering or inserting entries changes what every
        // index refers to. Reading a field here triggers initialization of each listed class.
        TableIndexSecondary.tables = new Object[] { EmbeddedFileTemplate.templateData, EmbeddedBinaryTable.data, EmbeddedDataTable.values };
    }
}
