package ObnoTec.biff.pivot2;

import ObnoTec.biff.BiffRecord;

/**
 * The SXINDEXLIST record holds a PivotTable index list
 */
public class IndexList extends BiffRecord
{

    public IndexList(boolean init_props)
    {
        setRecordId(0x00C8);
        recordName = "SXINDEXLIST";
        description = "PivotTable Index List";

        if (init_props) initDefaults();
    }

   
    /**
     * Initializes the data of the record with default values.
     */
    private void initDefaults()
    {
        // An empty body; nothing in the shown class fills it.
        data = new short[0];
    }
    
}
