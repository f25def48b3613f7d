package ObnoTec.biff;

/**
 * This class stands for the Center Between Horizontal Margins.
 */

public class HorizontalCenter extends BiffRecord {


    /**
     * Class constructor.
     */
    public HorizontalCenter(boolean flag) {
        setRecordId(0x83);
        recordName = "HCENTER";
        description = "Center Between Horizontal Margins";
        if (flag) {
            initCenterDefaults();
        }
    }

    /**
     * Initializes the biff with default data.
     */
    private void initCenterDefaults() {
        // Two zero bytes mean the sheet starts not centered horizontally.
        data = new short[2];
    }


    /**
     * @return boolean - True if the sheet is centered between the horizontal margins.
     */
    public boolean isCentered() {
        // Only a low byte of exactly 1 counts as centered; any other value reads as false.
        if (getData()[0] == 1) {
            return true;
        }
        return false;
    }

    /**
     * Sets true if the sheet is centered.
     */
    public void setCentered(boolean fl) {
        getData()[0] = (short) (fl ? 1 : 0);
    }
}
