package ObnoTec.records;

import ObnoTec.biff.BiffRecord;

/**
 * This end record marks the end of a CONDITIONALFORMATTING structure.
 *
 */
public class ConditionalFormattingEndRecord extends BiffRecord{
    /**
     * Ends a CONDITIONALFORMATTING block and carries no payload.
     */
    public ConditionalFormattingEndRecord(boolean initializeData){
        setRecordId(974); // 0x03ce
        recordName = "CONDITIONALFORMATTING_END";
        description = "CONDITIONALFORMATTING end";

        if (initializeData) {
            initData();
        }
    }

    private void initData(){
        // Zero-length data, so nothing follows the header.
        data = new short[0];
    }
}
