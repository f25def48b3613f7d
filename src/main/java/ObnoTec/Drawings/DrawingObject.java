package ObnoTec.Drawings;

/**
 * Base placement and size for drawing objects. Pixel and relative values share the same fields, so
 * whichever setter ran last decides what both getters report.
 */
public class DrawingObject {

	/**
	 * Offsets start at zero and are never stored negative.
	 */
	private double horizontalOffset = 0;
	private double verticalOffset = 0;
	/**
	 * A width and height of -1 mean no size has been set yet.
	 */
	private double width = -1;
	private double height = -1;

	/**
	 * Sets the position of the icon.
	 * 
	 * @param horizontalOffset Horizontal Offset
	 * @param verticalOffset Vertical Offset
	 */
	public void setLeftUpperOffset(int horizontalOffset, int verticalOffset) {
		// Negative offsets are clamped to zero, so -5 is stored as 0.
		this.horizontalOffset = horizontalOffset < 0 ? 0 : horizontalOffset;
		this.verticalOffset = verticalOffset < 0 ? 0 : verticalOffset;
	}

	/**
	 * Sets the relative offset of the object.
	 * The relative offset represents the percentage of the worksheet to which the top and left side of the image is moved.
	 * 
	 * @param horizontalOffset Horizontal Offset
	 * @param verticalOffset Vertical Offset
	 */
	public void setRelativeLeftUpperOffset(double horizontalOffset, double verticalOffset) {
		this.horizontalOffset = horizontalOffset < 0 ? 0 : horizontalOffset;
		this.verticalOffset = verticalOffset < 0 ? 0 : verticalOffset;
	}

	/**
	 * Gets the horizontal offset of the icon.
	 * 
	 * @return The horizontal offset of the icon.
	 */
	public int getHorizontalOffset() {
		// Cast truncates a relative value, so 0.75 reads back as 0 through this getter.
		return (int) horizontalOffset;
	}

	/**
	 * Get the relative horizontal offset of the object.
	 * 
	 * @return Horizontal offset
	 */
	public double getRelativeHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * Gets the vertical offset of the icon.
	 * 
	 * @return The vertical offset of the icon.
	 */
	public int getVerticalOffset() {
		return (int) verticalOffset;
	}

	/**
	 * Get the relative vertical offset of the object.
	 * 
	 * @return Vertical offset.
	 */
	public double getRelativeVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Sets the size of the icon.
	 *
	 * @param width Width of the icon
	 * @param height Height of the icon
	 */
	public void setSize(int width, int height) {
		// Stored unchecked, so zero or negative values pass through.
		this.width = width;
		this.height = height;
	}

	/**
	 * Sets the size of the object. 
	 * Width and height of the object will be calculated depending on the percentage of the cell.
	 *
	 * @param width The width of the object in percentage
	 * @param height The height of the object in percentage
	 */
	public void setRelativeSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Gets the height of the icon.
	 * 
	 * @return The height of the icon.
	 */
	public int getHeight() {
		return (int) height;
	}

	/**
	 * Gets the relative height of the object.
	 *
	 * @return The object's height.
	 */
	public double getRelativeHeight() {
		return height;
	}

	/**
	 * Gets the width of the icon.
	 * 
	 * @return The width of the icon.
	 */
	public int getWidth() {
		return (int) width;
	}

	/**
	 * Gets the relative width of the object.
	 *
	 * @return The object's width.
	 */
	public double getRelativeWidth() {
		return width;
	}
		
}
