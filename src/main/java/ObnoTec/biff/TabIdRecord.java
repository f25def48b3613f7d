package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/*
 * Sheet Tab Index Array
 */
public class TabIdRecord extends BiffRecord {
    /**
     * Creator
     *
     * @param init If <CODE>true</CODE>, initialize the record
     */
    public TabIdRecord(boolean init) {
        // set record Id, class name and description
        setRecordId(0x013D);
        this.recordName = "TABID";
        this.description = "Sheet Tab Index Array ";

        // initialize this record
        if (init) {
            initEmpty();
        }

    }

    /**
     * Initialize an empty TABID record.
     */
    private void initEmpty() {
        // init data
        data = new short[0];
    }


    /**
     * Add a new tab to this record data.
     */
    public void addTab() {
        // Each tab entry is a 2-byte value, so the tab count is half the data length.
        int nrTabs = data.length / 2;
        short[] buff = data;
        data = null;

        data = new short[buff.length + 2];
        for (int i = 0; i < buff.length; i++) data[i] = buff[i];
        // The new entry holds the new tab count, so entries come out as 1, 2, 3 in insertion
        // order.
        short[] bytes = ByteConversion.getBytes(nrTabs + 1, 2);
        data[buff.length] = bytes[0];
        data[buff.length + 1] = bytes[1];
        buff = null;
        bytes = null;
    }


    /**
     * Remove last inserted tab
     */
    public void removeLastTab() {
        short[] buff = data;
        data = null;

        // Calling this on an empty record gives a negative array size and throws.
        data = new short[buff.length - 2];
        for (int i = 0; i < buff.length - 2; i++) data[i] = buff[i];
        buff = null;
    }

}
