/*
 * Creates the record with id 0x3d holding an 18-entry payload and reads or writes two 2-entry
 * fields in it: the active tab at indices 10 and 11, and the selected tab count at indices 14 and
 * 15. ByteConversion joins each pair into an integer or splits an integer into a pair, and the
 * rest of the payload is left as it was.
 */
package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * Biff Window1 record object
 *
 */
public class Window1Record extends BiffRecord {
    public Window1Record(boolean setDefaults) {
        setRecordId(0x3d);
        this.recordName = "WINDOW1";
        this.description = "Window Information";
        if (setDefaults) {
            setDefaults();
        }
    }

    /**
     * Indices 10 and 11 start at zero, and indices 14 and 15 start at 0x01 and 0x00.
     */
    private void setDefaults() {
        data = new short[]{ 0x78, 0x00, 0x78, 0x00, 0x1f, 0x3b, 0x54, 0x24, 0x38, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x01, 0x00, 0x58, 0x02 };
    }

    public int getActiveTab() {
        return ByteConversion.getInteger(new short[] {
            getData()[10], getData()[11]
        });
    }

    /**
     * Writes only indices 10 and 11, in the order getBytes returns them, so the other defaults
     * survive each call.
     */
    public void setActiveTab(int activeTab) {
        short[] activeTabBytes = ByteConversion.getBytes(activeTab, 2);
        getData()[10] = activeTabBytes[0];
        getData()[11] = activeTabBytes[1];
        activeTabBytes = null;
    }

    /**
     * Writes indices 14 and 15 the same way, so the payload must hold at least 16 entries.
     */
    public void setSelectedTabCount(int selectedTabCount) {
        short[] selectedTabBytes = ByteConversion.getBytes(selectedTabCount, 2);
        getData()[14] = selectedTabBytes[0];
        getData()[15] = selectedTabBytes[1];
        selectedTabBytes = null;
    }
}
