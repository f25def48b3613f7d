package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.AlignmentFormat;
import ObnoTec.Drawings.Formatting.FontFormat;
import ObnoTec.Drawings.Formatting.Format3D;
import ObnoTec.Drawings.Formatting.Rotation3D;
import ObnoTec.Drawings.Formatting.ShapeFormat;

/**
 * Represents the base class for Shape Drawing objects
 */
public class ShapeDrawingObject extends DrawingObject2D implements IAlignDrawingObject, IEffectDrawingObject, IFontDrawingObject
{

    /**
     * Every format field starts as a separate default instance, so a new shape never returns null
     * from these getters. The setters store the given reference without copying it, and a null
     * passed in will later be returned as null.
     */
    private ShapeFormat shapeFormat = new ShapeFormat();

    /**
     * 3D format for this shape.
     */
    private Format3D format3D = new Format3D();

    /**
     * Font format for this shape.
     */
    private FontFormat fontFormat = new FontFormat();

    /**
     * Alignment properties for the shape.
     */
    private AlignmentFormat alignmentFormat = new AlignmentFormat();

    /**
     * Rotation3D object that specifies the rotation settings for this shape.
     */
    private Rotation3D rotation3D = new Rotation3D();


    /**
     * ExcelShape reads the geometry name from this format to decide whether the shape is a line or
     * a rectangle. Replacing it therefore changes both tests and whether getFillFormat returns
     * null.
     */
    public ShapeFormat getShapeFormat()
    {
        return shapeFormat;
    }

    public void setShapeFormat(ShapeFormat shapeFormat)
    {
        this.shapeFormat = shapeFormat;
    }

    public Format3D get3DFormat()
    {
        return format3D;
    }

    public void set3DFormat(Format3D format3D)
    {
        this.format3D = format3D;
    }

    /**
     * This field is separate from the one in FontDrawingObject. For shapes, this instance is the
     * one getHTMLText reads from.
     */
    public FontFormat getFontFormat()
    {
        return fontFormat;
    }

    public void setFontFormat(FontFormat fontFormat)
    {
        this.fontFormat = fontFormat;
    }

    public AlignmentFormat getAlignmentFormat()
    {
        return alignmentFormat;
    }

    public void setAlignmentFormat(AlignmentFormat alignmentFormat)
    {
        this.alignmentFormat = alignmentFormat;
    }


    /**
     * Returns the 3D rotation settings for this shape.
     *
     * @return Rotation3D
     */
    public Rotation3D get3DRotation()
    {
        return rotation3D;
    }

    /**
     * Sets the 3D rotation settings for this shape.
     *
     * @param newObj - Rotation3D format desired for this shape
     */
    public void set3DRotation(Rotation3D newObj)
    {
        rotation3D = newObj;
    }

}
