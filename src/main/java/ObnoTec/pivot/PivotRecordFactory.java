/*
 * Maps a numeric record id to a new instance of the matching pivot record class, built with
 * initializeData false so no default payload is installed. The recognized ids are 664 to 686, 693
 * to 699, 900, 901 and 1153. Any other id, including 687 to 692, matches no case and returns null,
 * so callers must check the result. For example, create(695) returns a PivotColumnFieldsRecord,
 * whose constructor sets id 695.
 */
package ObnoTec.pivot;

import ObnoTec.biff.BiffRecord;

public class PivotRecordFactory {
    public static BiffRecord create(int recordId) {
        // Stays null unless a case below matches, because the switch has no default branch.
        BiffRecord record = null;

        // Start and end records sit on adjacent ids but not always in the same order: 697 is the
        // location end record and 698 the location record itself.
        switch (recordId) {
            case 664:
                // Passing false skips initData, so the record's data stays as BiffRecord leaves it
                // until the caller supplies it.
                record = new PivotViewRecord(false);
                break;

            case 665:
                record = new PivotViewItemEndRecord(false);
                break;

            case 666:
                record = new PivotViewItemRecord(false);
                break;

            case 667:
                record = new PivotViewItemsRecord(false);
                break;

            case 668:
                record = new PivotViewItemsEndRecord(false);
                break;

            case 669:
                record = new PivotFieldRecord(false);
                break;

            case 670:
                record = new PivotFieldEndRecord(false);
                break;

            case 671:
                record = new PivotFieldsHeaderRecord(false);
                break;

            case 672:
                record = new PivotFieldsEndRecord(false);
                break;

            case 673:
                record = new PivotPageFieldRecord(false);
                break;

            case 674:
                record = new PivotPageFieldEndRecord(false);
                break;

            case 675:
                record = new PivotPageItemsRecord(false);
                break;

            case 676:
                record = new PivotPageItemsEndRecord(false);
                break;

            case 677:
                record = new PivotDataFieldRecord(false);
                break;

            case 678:
                record = new PivotDataFieldEndRecord(false);
                break;

            case 679:
                record = new PivotDataItemsRecord(false);
                break;

            case 680:
                record = new PivotDataItemsEndRecord(false);
                break;

            case 681:
                record = new PivotRowColumnItemRecord(false);
                break;

            case 682:
                record = new PivotRowColumnItemEndRecord(false);
                break;

            case 683:
                record = new PivotRowItemsRecord(false);
                break;

            case 684:
                record = new PivotRowItemsEndRecord(false);
                break;

            case 685:
                record = new PivotColumnItemsRecord(false);
                break;

            case 686:
                record = new PivotColumnItemsEndRecord(false);
                break;

            case 693:
                record = new PivotRowFieldsRecord(false);
                break;

            case 694:
                record = new PivotRowFieldsEndRecord(false);
                break;

            case 695:
                record = new PivotColumnFieldsRecord(false);
                break;

            case 696:
                record = new PivotColumnFieldsEndRecord(false);
                break;

            case 697:
                record = new PivotLocationEndRecord(false);
                break;

            case 698:
                record = new PivotLocationRecord(false);
                break;

            case 699:
                record = new PivotViewEndRecord(false);
                break;

            // Ids 900, 901 and 1153 lie outside the two contiguous ranges but are handled by the
            // same switch.
            case 900:
                record = new PivotSharedItemIndicesRecord(false);
                break;

            case 901:
                record = new PivotSharedItemIndicesEndRecord(false);
                break;

            case 1153:
                record = new PivotTableStyleRecord(false);
                break;
        }

        return record;
    }
}
