package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.Format3D;

/**
 * Drawing objects that have a 3D format implement this interface
 */
public interface IEffectDrawingObject
{
    /**
     * Returns the 3D format associated with this drawing object
     *
     * @return Format3D
     */
    Format3D get3DFormat();

    /**
     * Sets the associated 3D Format.
     *
     * @param picFormat - the new 3D format
     */
    void set3DFormat(Format3D picFormat);

}
