package ObnoTec.Drawings;

import ObnoTec.biff.shape.BlipStoreEntry;

/**
 * Image anchored at a cell. It is backed by a file path and/or a BlipStoreEntry holding its
 * encoded data.
 */
public class ExcelImage extends DrawingObject2D {

	private String imagePath = "";
	/**
	 * Stays null until an entry is attached with setBSEImage.
	 */
	private BlipStoreEntry bseImage = null; 

	/**
	 * Creates a new ExcelImage with no image.
	 */
	public ExcelImage() {
	}

	/**
	 * Creates a new ExcelImage.
	 * 
	 * @param imagePath The path of the image file
	 */
	public ExcelImage(String imagePath) {
		setImagePath(imagePath);
	}

	/**
	 * Creates a new ExcelImage.
	 * 
	 * @param imagePath The path of the image file
	 * @param leftUpperCornerRow Left upper corner row index
	 * @param leftUpperCornerColumn Left upper corner column index
	 */
	public ExcelImage(String imagePath, int leftUpperCornerRow,
			int leftUpperCornerColumn) {
		setImagePath(imagePath);
		setLeftUpperCorner(leftUpperCornerRow, leftUpperCornerColumn);
	}

	/**
	 * Creates a new ExcelImage.
	 * 
	 * @param imagePath The path of the image file
	 * @param leftUpperCornerRow Left upper corner row index
	 * @param leftUpperCornerColumn Left upper corner column index
	 * @param width Width of the image
	 * @param height Height of the image
	 */
	public ExcelImage(String imagePath, int leftUpperCornerRow,
			int leftUpperCornerColumn, int width, int height) {
		setImagePath(imagePath);
		setLeftUpperCorner(leftUpperCornerRow, leftUpperCornerColumn);
		setSize(width, height);
	}
	
	/**
	 * Creates a new ExcelImage.
	 * 
	 * @param imagePath The path of the image file
	 * @param leftUpperCornerCellReference Left upper corner Excel cell reference
	 */
	public ExcelImage(String imagePath, String leftUpperCornerCellReference) {
		setImagePath(imagePath);
		setLeftUpperCorner(leftUpperCornerCellReference);
	}

	/**
	 * Creates a new ExcelImage.
	 * 
	 * @param imagePath The path of the image file
	 * @param leftUpperCornerCellReference Left upper corner Excel cell reference
	 * @param width Width of the image
	 * @param height Height of the image
	 */
	public ExcelImage(String imagePath, String leftUpperCornerCellReference,
			int width, int height) {
		setImagePath(imagePath);
		setLeftUpperCorner(leftUpperCornerCellReference);
		setSize(width, height);
	}
	
	/**
	 * Gets the BlipStoreEntry object representing the image.
	 * 
	 * @return A BlipStoreEntry object.
	 */
	public BlipStoreEntry getBSEImage() {
		return bseImage;
	}
	
	/**
	 * Sets the BlipStoreEntry object that represents the image.
	 * 
	 * @param bseEntry BlipStoreEntry object
	 */
	public void setBSEImage(BlipStoreEntry bseEntry) {
		bseImage = bseEntry;
	}

	/**
	 * Gets the path to the image file.
	 * 
	 * @return The path to the image file.
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Sets the path to the image file.
	 * 
	 * @param imagePath The path to the image file.
	 */
	public void setImagePath(String imagePath) {
		// Changing the path drops any attached entry so the stale image data is not used.
		this.imagePath = imagePath;
		this.bseImage = null;
	}

	/**
	 * Gets the content of the image as array of bytes.
	 * 
	 * @return Image content as array of bytes.
	 */	
	public byte[] getImageBytes() {		
		// Returns null when no entry has been attached.
		BlipStoreEntry bse = getBSEImage();
		if (bse != null) {																
			// the first 61 entries precede the image content
			short[] bytesBSE = bse.getData2();
			// The image content is what follows the first 61 values. Each short is narrowed to one
			// byte.
			byte[] bytes = new byte[bytesBSE.length-61];
			for(int i=61;i<bytesBSE.length;i++) {
				bytes[i-61] = (byte) bytesBSE[i];
			}					
			return bytes;
		} else
			return null;
	}
	
	
	/**
	 * Clones an ExcelImage object.
	 *
	 * @return The clone of the ExcelImage object.
	 */
	public ExcelImage Clone() {
		ExcelImage image = new ExcelImage();
		// The path must be set before the entry, because setImagePath clears the entry. The entry
		// is then shared with the clone, not copied.
		image.setImagePath(getImagePath());		
		image.setBSEImage(getBSEImage());
		image.setLeftUpperCorner(getLeftUpperCornerRow(), getLeftUpperCornerColumn());				
		// The double getters keep a relative size or offset whole.
		image.setRelativeLeftUpperOffset(getRelativeHorizontalOffset(), getRelativeVerticalOffset());
		image.setRelativeSize(getRelativeWidth(), getRelativeHeight());
		
		return image;
	}
}
