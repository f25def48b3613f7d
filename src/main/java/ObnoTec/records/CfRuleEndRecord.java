package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

/**
 * This CFRULE_END record marks the end of a conditional formatting rule.
 *
 */
public class CfRuleEndRecord extends BiffRecord{
    /**
     * Closes a CFRULE and carries no payload.
     */
    public CfRuleEndRecord(boolean initializeData){
        setRecordId(976); // 0x03d0
        recordName = "CFRULE_END";
        description = "CFRULE end";

        if (initializeData) {
            initData();
        }
    }

    private void initData() {
        // Zero-length data array.
        data = new short[0];
    }
}
