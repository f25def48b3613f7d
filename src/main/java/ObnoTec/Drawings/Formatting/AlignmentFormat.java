/*
 * Holds one text-alignment setting whose meaning depends on a rotation mode: plain horizontal text
 * at an angle, text turned 90 or 270 degrees, or stacked text. A single alignment string stores
 * either a vertical value (mode 0) or a horizontal value (modes 1 to 3), and the two getters hide
 * whichever kind does not apply. Every setter validates its input against the constants below and
 * rewrites mode, alignment and angle together. Clone rebuilds a copy by replaying the setter that
 * matches the current mode.
 */
package ObnoTec.Drawings.Formatting;

public class AlignmentFormat {

	/**
	 * Holds a VERTICAL_* value while rotationMode is 0 and a HORIZONTAL_* value otherwise; the
	 * getters rely on this pairing.
	 */
	private String alignment;
	/**
	 * 0 is horizontal, 1 is rotated 90, 2 is rotated 270 (angle -90), 3 is stacked; getters and
	 * Clone branch on it.
	 */
	private short rotationMode;
	
	public static final String VERTICAL_ALIGNMENT_TOP = "top";
	public static final String VERTICAL_ALIGNMENT_MIDDLE = "middle";
	public static final String VERTICAL_ALIGNMENT_BOTTOM = "bottom";
	public static final String VERTICAL_ALIGNMENT_TOP_CENTER = "topcenter";
	public static final String VERTICAL_ALIGNMENT_MIDDLE_CENTER = "middlecenter";
	public static final String VERTICAL_ALIGNMENT_BOTTOM_CENTER = "bottomcenter";
	
	public static final String HORIZONTAL_ALIGNMENT_LEFT = "left";
	public static final String HORIZONTAL_ALIGNMENT_CENTER = "center";
	public static final String HORIZONTAL_ALIGNMENT_RIGHT = "right";
	public static final String HORIZONTAL_ALIGNMENT_LEFT_MIDDLE = "leftmiddle";
	public static final String HORIZONTAL_ALIGNMENT_CENTER_MIDDLE = "centermiddle";
	public static final String HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE = "rightmiddle";
	
	private short textAngle;
	
	/**
	 * Only setTextDirectionStacked writes this, so other modes keep whatever value was set last.
	 */
	private boolean leftToRight;
	
	public AlignmentFormat() {
		// Mode 0 with a vertical value, so a fresh instance reports "middlecenter" from
		// getVerticalAlignment and "" from getHorizontalAlignment.
		this.alignment = VERTICAL_ALIGNMENT_MIDDLE_CENTER;
		this.rotationMode = 0;
		
		this.textAngle = 0;
		this.leftToRight = true;
	}
	
	/**
	 * Throws before any field changes if the alignment or angle is rejected; a null alignment
	 * fails in the first equals call with a NullPointerException.
	 */
	public void setTextDirectionHorizontal(String verticalAlignment, int angle) {
		if (!verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP) && !verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE) && !verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM) &&
			!verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP_CENTER) && !verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE_CENTER) && !verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM_CENTER)) { 
			throw new RuntimeException("Invalid vertical alignment!");
		}
		
		// Accepts -90 through 90 inclusive, or exactly -1000; for example 45 passes, while 91 and
		// -91 throw.
		if (!(angle >= -90 && angle <= 90) && !(angle == -1000)) {
			throw new RuntimeException("Invalid angle for text rotation!");
		}
		
		// At exactly 90 the text is really rotated, so the vertical choice is turned into a
		// horizontal one and mode 1 is used: "top" becomes "right", "bottomcenter" becomes
		// "leftmiddle".
		if (angle == 90) {
			this.rotationMode = 1;
			
			if (verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP)) {
				this.alignment = HORIZONTAL_ALIGNMENT_RIGHT; 
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE)) {
				this.alignment = HORIZONTAL_ALIGNMENT_CENTER;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM)) {
				this.alignment = HORIZONTAL_ALIGNMENT_LEFT;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE; 
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_CENTER_MIDDLE;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_LEFT_MIDDLE;
			}
		}
		else if (angle == -90) {
			this.rotationMode = 2;
			
			if (verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP)) {
				this.alignment = HORIZONTAL_ALIGNMENT_LEFT; 
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE)) {
				this.alignment = HORIZONTAL_ALIGNMENT_CENTER;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM)) {
				this.alignment = HORIZONTAL_ALIGNMENT_RIGHT;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_TOP_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_LEFT_MIDDLE; 
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_MIDDLE_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_CENTER_MIDDLE;
			}
			else if (verticalAlignment.equals(VERTICAL_ALIGNMENT_BOTTOM_CENTER)) {
				this.alignment = HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE;
			}
		}
		else {
			this.rotationMode = 0;
			this.alignment = verticalAlignment;
		}
		
		// Every accepted angle fits in a short, so the cast cannot change it.
		this.textAngle = (short) angle;
	}
	
	/**
	 * Sets mode 1 with angle 90; unlike setTextDirectionHorizontal it takes a horizontal value
	 * directly and stores it as given.
	 */
	public void setTextDirectionRotate90Degrees(String horizontalAlignment) {
		if (!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT) &&
			!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE)) {
			throw new RuntimeException("Invalid horizontal alignment!");
		}
		
		this.rotationMode = 1;
		
		this.alignment = horizontalAlignment;
		this.textAngle = 90;
	}
	
	/**
	 * Same as the 90-degree setter but for mode 2 with angle -90.
	 */
	public void setTextDirectionRotate270Degrees(String horizontalAlignment) {
		if (!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT) &&
			!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE)) {
			throw new RuntimeException("Invalid horizontal alignment!");
		}
		
		this.rotationMode = 2;
		
		this.alignment = horizontalAlignment;
		this.textAngle = -90;
	}
	
	/**
	 * Stacked text has no angle, so textAngle is reset to 0 and the reading direction is stored
	 * instead.
	 */
	public void setTextDirectionStacked(String horizontalAlignment, boolean leftToRight) {
		if (!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT) &&
				!horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_LEFT_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_CENTER_MIDDLE) && !horizontalAlignment.equals(HORIZONTAL_ALIGNMENT_RIGHT_MIDDLE)) {
				throw new RuntimeException("Invalid horizontal alignment!");
		}
		
		this.rotationMode = 3;
		
		this.alignment = horizontalAlignment;
		this.textAngle = 0;
		
		this.leftToRight = leftToRight;
	}

	public String getHorizontalAlignment() {
		// Returns "" in mode 0, because alignment then holds a vertical value.
		return (this.rotationMode != 0) ? this.alignment : "";
	}

	public String getVerticalAlignment() {
		// Returns "" in modes 1 to 3, because alignment then holds a horizontal value.
		return (this.rotationMode == 0) ? this.alignment : "";
	}

	public int getTextAngle() {
		return this.textAngle;
	}
	
	public boolean IsLeftToRight() {
		return this.leftToRight;
	}
	
	public AlignmentFormat Clone() {
		AlignmentFormat clonedAlignmentFormat = new AlignmentFormat();
		
		// Mode 0 is only ever set with an angle other than 90 or -90, so replaying it with the
		// stored angle lands in the same branch and keeps the vertical value.
		switch (this.rotationMode) {
			case 0:
				clonedAlignmentFormat.setTextDirectionHorizontal(this.getVerticalAlignment(), this.getTextAngle());
				break;

			case 1:
				clonedAlignmentFormat.setTextDirectionRotate90Degrees(this.getHorizontalAlignment());
				break;
				
			case 2:
				clonedAlignmentFormat.setTextDirectionRotate270Degrees(this.getHorizontalAlignment());
				break;

			case 3:
				clonedAlignmentFormat.setTextDirectionStacked(this.getHorizontalAlignment(), this.IsLeftToRight());
				break;
		}
		
		return clonedAlignmentFormat;
	}
	
}
