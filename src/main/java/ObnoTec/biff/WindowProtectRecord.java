/*
 * Creates the record with id 0x19 and, when allocate is true, a two-entry zero payload that
 * setWindowsProtected fills.
 */
package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * Biff WindowProtect record object
 *
 */
public class WindowProtectRecord extends BiffRecord {
    public WindowProtectRecord(boolean allocate) {
        setRecordId(0x19);
        this.recordName = "WINDOWPROTECT";
        this.description = "Windows Are Protected";
        if (allocate) {
            allocateData();
        }
    }

    private void allocateData() {
        data = new short[2];
    }

    /**
     * Converts true to 1 and false to 0, splits that value into two entries with getBytes and
     * overwrites both. Calling it before allocation throws on null data.
     */
    public void setWindowsProtected(boolean protectedWindows) {
        short[] isProtectedBytes = ByteConversion.getBytes(protectedWindows ? 1 : 0, 2);
        getData()[0] = isProtectedBytes[0];
        getData()[1] = isProtectedBytes[1];
        isProtectedBytes = null;
    }
}
