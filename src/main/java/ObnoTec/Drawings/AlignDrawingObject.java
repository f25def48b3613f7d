package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.AlignmentFormat;

/**
 * Adds an alignment format to a drawing object that already carries font formatting.
 */
public class AlignDrawingObject extends FontDrawingObject implements
		IAlignDrawingObject {
	
	/**
	 * Starts with a fresh default format so the getter never returns null unless a caller sets
	 * null.
	 */
	private AlignmentFormat alignmentFormat = new AlignmentFormat();

	/**
	 * Gets the alignment format property for the object.
	 *
	 * @return Returns the alignment format property for the object.
	 */
	@Override
	public AlignmentFormat getAlignmentFormat() {
		// Returns the held instance itself, so changes made to it apply to this object.
		return alignmentFormat;
	}

	/**
	 * Sets the alignment format property for the object.
	 *
	 * @param alignmentFormat The alignment format property
	 */
	@Override
	public void setAlignmentFormat(AlignmentFormat alignmentFormat) {
		// Stores the given reference as is, including null.
		this.alignmentFormat = alignmentFormat;
	}

}
