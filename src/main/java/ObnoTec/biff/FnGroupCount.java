package ObnoTec.biff;

/**
 * This class stands for the Built-in Function Group Count.
 */

public class FnGroupCount extends BiffRecord {


    /**
     * Class constructor.
     */
    public FnGroupCount(boolean flag) {
        // Default data is two bytes with the count 14 in the low byte and 0 in the high byte.
        setRecordId(0x9C);
        recordName = "FNGROUPCOUNT";
        description = "Built-in Function Group Count";
        if (flag) {
            initGroupCountDefaults();
        }
    }


    /**
     * Initializes the biff with default data.
     */
    private void initGroupCountDefaults() {
        short as[] = new short[2];
        // The value is written as a single low byte, so the stored count stays 14 while the high
        // byte remains 0.
        as[0] = 14;
        data = as;
    }
}
