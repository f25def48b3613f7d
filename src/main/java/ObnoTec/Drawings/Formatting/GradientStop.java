package ObnoTec.Drawings.Formatting;

import ObnoTec.Themes.ThemeColor;

/**
 * A single gradient stop. 
 * 
 */
public class GradientStop 
{
    /**
     * Position of the gradient stop.
     */
    public int Position=0;
    /**
     * Color of the gradient stop.
     */
    public Object Color;
    /**
     * Transparency of the gradient stop.
     */
    public int Transparency=0;

    /**
     * Create a new gradient stop.
     * 
     * @param position Position.
     * @param color Color.
     * @param transparency Transparency.
     */
    public GradientStop(int position, java.awt.Color color, int transparency)
    {
        // There are no range checks, so position, colour and transparency are stored as given, and
        // a null colour is accepted.
        Position = position;
        // Color is typed Object so that it can hold either a java.awt.Color or a ThemeColor, and
        // readers must test which.
        Color = color;
        Transparency = transparency;
    }
    
    /**
     * Create a new gradient stop.
     * 
     * @param position Position.
     * @param color ThemeColor.
     * @param transparency Transparency.
     */
    public GradientStop(int position, ThemeColor color, int transparency)
    {
    	Position = position;
        Color = color;
        Transparency = transparency;
    }
}
