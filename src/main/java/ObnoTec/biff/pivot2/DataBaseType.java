package ObnoTec.biff.pivot2;

import ObnoTec.biff.BiffRecord;

/**
 * This record specifies the type of the source database
 */
public class DataBaseType extends BiffRecord
{

    public DataBaseType(boolean init_props)
    {
        // Record id 0x01BB identifies SXFDBTYPE.
        setRecordId(0x01BB);
        recordName = "SXFDBTYPE";
        description = "PivotTable DataBase Type";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // Two zero bytes are the default database type value.
        data = new short[2];
    }
    
}
