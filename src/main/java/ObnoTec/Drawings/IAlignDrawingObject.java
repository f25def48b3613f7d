package ObnoTec.Drawings;

import ObnoTec.Drawings.Formatting.AlignmentFormat;

/*
 * Drawing objects that have alignment properties implement this interface
 */
public interface IAlignDrawingObject
{
    /**
     * Returns the alignment format associated with this drawing object.
     *
     * @return AlignmentFormat
     */
    AlignmentFormat getAlignmentFormat();

    /**
     * Sets the alignment format of this drawing object.
     *
     * @param alignmentFormat - the new alignment format
     */
    void setAlignmentFormat(AlignmentFormat alignmentFormat);

}
