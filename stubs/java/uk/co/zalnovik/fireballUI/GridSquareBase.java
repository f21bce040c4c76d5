package uk.co.zalnovik.fireballUI;

/**
 * Replacement for the maker's fireballUI library (not available here), written for this build. One
 * square of the board grid: its place and size on screen and the bitmap slots (indexes into
 * GridBaseView3.mBitmapArray, -1 for none) drawn in it. The floater is the piece that sits on the
 * square and moves when the square is animated.
 */
public class GridSquareBase {
	public short id;
	public short posX, posY, sizeX, sizeY;

	public short baseImageID = -1;
	public int baseAlpha = 255;

	public short floaterImageID = -1;
	public short floaterTypeID = -1;
	public short floaterShiftX, floaterShiftY;
	public float floaterRotation;
	public float floaterRotation_Fixed;
	public int floaterAlpha = 255;
	public float scaleX = 1.0f, scaleY = 1.0f;

	public boolean beingAnimated;
	public boolean forceRenderLast;
	public boolean needsRendering;
	public short frameAnimOffset;

	public short extraImageID = -1;
	public int extraAlpha = 255;
	public short extraShiftX, extraShiftY, extraSizeX, extraSizeY;

	public short customImageID = -1;
	public short customShiftX, customShiftY, customSizeX, customSizeY;

	public short highlightImageID = -1;
	public short overlayImageID = -1;
	public int overlayAlpha = 255;

	public GridSquareBase(short id) {
		this.id = id;
	}

	/** Drops the images and per-refresh flags; place, size and animation stay. */
	void clearTempData() {
		baseImageID = -1;
		baseAlpha = 255;
		floaterImageID = -1;
		floaterTypeID = -1;
		floaterAlpha = 255;
		floaterRotation_Fixed = 0;
		forceRenderLast = false;
		frameAnimOffset = 0;
		extraImageID = -1;
		extraAlpha = 255;
		customImageID = -1;
		highlightImageID = -1;
		overlayImageID = -1;
		overlayAlpha = 255;
	}
}
