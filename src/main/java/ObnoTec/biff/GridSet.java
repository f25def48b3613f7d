package ObnoTec.biff;

/**
 * This class stands for the State Change of Gridlines Option.
 */

public class GridSet extends BiffRecord {


    /**
     * Class constructor.
     */
    public GridSet(boolean flag) {
        setRecordId(0x82);
        recordName = "GRIDSET";
        description = "State Change of Gridlines Option";
        if (flag) {
            initGridDefaults();
        }
    }

    /**
     * Initializes the biff with default data.
     */
    private void initGridDefaults() {
        // Default data is two bytes holding 1 in the low byte, so the gridline option flag starts
        // set.
        short as[] = new short[2];
        as[0] = 1;
        data = as;
    }
}
