package ObnoTec.biff;

/**
 * This class stands for the Object Display Options.
 */

public class HideObject extends BiffRecord {


    /**
     * Class constructor.
     */
    public HideObject(boolean flag) {
        setRecordId(0x8D);
        recordName = "HIDEOBJ";
        description = "Object Display Options";
        if (flag) {
            initHideDefaults();
        }
    }

    /**
     * Initializes the biff with default data.
     */
    private void initHideDefaults() {
        // Default data is two zero bytes, so the display option starts at 0.
        data = new short[2];
    }
}
