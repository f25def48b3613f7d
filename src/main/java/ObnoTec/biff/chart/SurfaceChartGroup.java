package ObnoTec.biff.chart;

import ObnoTec.Util.Conversion.BinaryConversion;
import ObnoTec.biff.BiffRecord;

/**
 * <p>
 * This class models the SURFACE Binary Interchange File Format (BIFF)
 * record.
 * </p>
 *
 */
public class SurfaceChartGroup
        extends BiffRecord {

    /**
     * <p>
     * Constructor for the SURFACE class.
     * </p>
     *
     * @param defaults indicates whether to set default values, or no values
     */
    public SurfaceChartGroup(boolean defaults) {

        this.setRecordId(0x103f);               // specified

        this.recordName = "SURFACE";           // specified

        this.description = "Chart Group Is a Surface Chart Group";

        if (defaults == true) {

            this.initDefaults();
        }
    }

    /**
     * <p>
     * Initializes the default values for the Surface properties.
     * </p>
     */
    private void initDefaults() {

        // Two bytes. Byte 0 starts at 0x01 and is the only byte the surface flag touches.
        short[] temp = new short[2];

        temp[0] = 0x01;
        data = temp;
    }

    /**
     * <p>
     * Boolean variable indicating what type of interpolation will be applied
     * between colors on a surface chart.
     * </p>
     *
     * @return boolean value indicating what type of interpolation is applied between colours
     */
    public boolean isSurface() {
        return BinaryConversion.getBit(data[0], 0);
    }

    /**
     * <p>
     * Boolean variable indicating what type of interpolation will be applied
     * between colors on a surface chart.
     * </p>
     *
     * @param surfaceParam boolean value indicating what type of interpolation is applied between colours
     */
    public void setSurface(boolean surfaceParam) {

        // The current byte 0 is passed in, so only bit position 0 is rewritten.
        data[0] = BinaryConversion.setBit(data[0], 0, surfaceParam);
    }
}
