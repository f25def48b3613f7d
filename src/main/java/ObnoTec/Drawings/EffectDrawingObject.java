package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.Format3D;

/**
 * Adds a three-dimensional format to a fillable drawing object.
 */
public class EffectDrawingObject extends FillDrawingObject implements
		IEffectDrawingObject {
	
	/**
	 * Defaults to a fresh instance so callers can edit it without setting one first.
	 */
	private Format3D format3D = new Format3D();

	/**
	 * Gets the three-dimensional format property for the object.
	 *
	 * @return Returns the three-dimensional format property for the object.
	 */
	@Override
	public Format3D get3DFormat() {
		return format3D;
	}

	/**
	 * Sets the three-dimensional format property for the object.
	 *
	 * @param format3d The three-dimensional format property
	 */
	@Override
	public void set3DFormat(Format3D format3d) {
		// Stores the given reference as is, and null is accepted.
		format3D = format3d;
	}		
}
