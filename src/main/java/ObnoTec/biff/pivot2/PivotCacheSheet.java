package ObnoTec.biff.pivot2;

import ObnoTec.biff.BiffSheet;

/**
 * A sheet holding the PivotTable cache data records.
 */
public class PivotCacheSheet extends BiffSheet {
	public PivotCacheSheet() {
		// A new cache sheet always starts with one cache data record followed by one cache
		// extension record.
		PopulateSheet();
	}

	@Override
	protected void PopulateSheet() {
		lBIFFList.addElement(new PivotCacheData(true));
		lBIFFList.addElement(new PivotCacheDataEx(true));
	}
}
