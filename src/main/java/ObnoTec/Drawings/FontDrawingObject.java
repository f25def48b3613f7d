package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.FontFormat;

/**
 * Represents the base class for Drawing objects that have font properties.
 */
public class FontDrawingObject extends EffectDrawingObject implements IFontDrawingObject
{
    /**
     * Each object gets its own FontFormat when it is created. The setter stores the caller's
     * instance itself, so changes made through either reference are seen by both.
     */
    private FontFormat fontFormat = new FontFormat();

    /**
     * Returns the FontFormat associated with this drawing object.
     *
     * @return FontFormat
     */
    public FontFormat getFontFormat()
    {
        return fontFormat;
    }

    /**
     * Sets the associated FontFormat.
     *
     * @param fontFormat - font format to be associated with this drawing object
     */
    public void setFontFormat(FontFormat fontFormat)
    {
        this.fontFormat = fontFormat;
    }

}
