package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.LineColorFormat;
import ObnoTec.Drawings.Formatting.LineStyleFormat;
import ObnoTec.Drawings.Formatting.ShadowFormat;

public class LineDrawingObject extends DrawingObject
{
    /**
     * Each object starts with its own default line color, line style and shadow formats. The
     * setters store the caller's instance without copying it, and they accept null.
     */
    private LineColorFormat lineColorFormat = new LineColorFormat();

    private LineStyleFormat lineStyleFormat = new LineStyleFormat();

    private ShadowFormat shadowFormat = new ShadowFormat();

    public LineDrawingObject()
    {
    }


    public LineColorFormat getLineColorFormat()
    {
        return lineColorFormat;
    }

    public void setLineColorFormat(LineColorFormat lineColorFormat)
    {
        this.lineColorFormat = lineColorFormat;
    }

    /**
     * Calling setShape in ExcelShape changes this format in place to add or remove arrow heads.
     * Replacing it later drops those arrow settings.
     */
    public LineStyleFormat getLineStyleFormat()
    {
        return lineStyleFormat;
    }

    public void setLineStyleFormat(LineStyleFormat lineStyleFormat)
    {
        this.lineStyleFormat = lineStyleFormat;
    }

    /**
     * Returns the shadow format of the current drawing object.
     *
     * @return ShadowFormat
     */
    public ShadowFormat getShadowFormat()
    {
        return shadowFormat;
    }

    /**
     * Set the shadow format of the current drawing object.
     *
     * @param shadowFormat - the new shadow format
     */
    public void setShadowFormat(ShadowFormat shadowFormat)
    {
        this.shadowFormat = shadowFormat;
    }

}
