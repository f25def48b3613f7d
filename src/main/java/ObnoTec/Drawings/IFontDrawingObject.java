package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.FontFormat;

/**
 * Interface to be implemented by Drawing Objects that have Font Properties
 */
public interface IFontDrawingObject
{
    /**
     * Returns the FontFormat associated with this drawing object.
     *
     * @return FontFormat
     */
    FontFormat getFontFormat();

    /**
     * Sets the associated FontFormat.
     *
     * @param fontFormat - the font formatting to be applied to the drawing object
     */
    void setFontFormat(FontFormat fontFormat);
}
