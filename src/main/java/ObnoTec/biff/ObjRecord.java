package ObnoTec.biff;

import ObnoTec.Util.Conversion.ByteConversion;

/**
 * The OBJ record describes a graphic object.
 */
public class ObjRecord extends BiffRecord {

	/**
	 * Creates a new OBJ record.
	 */
	public ObjRecord() {
		setRecordId(0x5D);
		recordName = "OBJ";
		description = "Describes a Graphic Object";
	}

	/**
	 * Returns the type of the object.
	 * 
	 * @return the type of the object.
	 */
	public int getObjectType() {
		// The object type is read from offsets 4 and 5 and the id from 6 and 7; the record must
		// hold at least 8 bytes.
		return ByteConversion.getInteger(new short[] { getData()[4],
				getData()[5] });
	}

	/**
	 * Returns the id of the object.
	 * 
	 * @return the id of the object.
	 */
	public int getObjectId() {
		return ByteConversion.getInteger(new short[] { getData()[6],
				getData()[7] });
	}

}
