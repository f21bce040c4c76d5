/*
 * Drives the board's squares on the main looper: InitGridBaseView sizes the bitmap slot arrays and
 * defineGrid sizes the per-square animation arrays, so each must run before the calls that read
 * them. An animation posts mFrameRunnable every mFrameMs, and each frame moves every animated
 * square's shift and rotation linearly toward its target through setDragShift_Single. After the
 * last frame, restSquares zeroes all shifts. gameSpecificGetNextAnimation is then asked again and
 * again until it starts a new animation, which ends this chain, or returns false. Only then may
 * gameSpecificMakeMove(true) send message 0 to the activity handler, before the board state is
 * refreshed.
 */
package uk.co.zalnovik.fireballUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for the maker's fireballUI library (not available here), written for this build from
 * the game view's calls. The board base view: a grid of squares laid out from estate tables,
 * bitmap slots scaled to the squares, frame animation of the squares' floaters on a Handler, and
 * touch passed on to the game. The game view draws the squares itself and answers the
 * gameSpecific hooks.
 */
public abstract class GridBaseView3 extends View {

	public GridSquareBase[] importantSquares = new GridSquareBase[0];
	public GridSquareBase[][] gridDefinition;
	public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Bitmap[] mBitmapArray;
	public Bitmap mBitmapBackground, mBitmapBackground2, mBitmapForeground;
	public boolean mRotate90Degrees;
	public Handler mActivityHandler;

	public int mHighlightedID = -1;
	public boolean mPieceSelected;
	public int mControlWidth, mControlHeight;
	public boolean mViewInitialised;
	public boolean mHasFocus;
	public boolean mKeepSelectionAfterPointerPress;
	public boolean mTouchBooleanOnConsume;
	public boolean mTopLevelDealsWithEndAnimation;
	public short m_selectionPctX, m_selectionPctY;
	public int viewAccessMode;

	// the estate tables the grid is laid out from
	private short[][] mEstateX, mEstateY;

	// what each bitmap slot holds, so a slot is reused for the same drawable at the same size
	private int[] mBitmapRes, mBitmapW, mBitmapH;

	// the running animation: per important square, the floater shift and rotation it runs between
	private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
	private int[] mFromX, mFromY, mToX, mToY;
	private float[] mRotFrom, mRotTo;
	private int mFrame, mFrames, mFrameMs;
	// frames each square takes with the Offset form (0: the whole animation)
	private int mOffsetFrames;
	private boolean mAnimating;
	private final Runnable mFrameRunnable = new Runnable() {
		public void run() {
			nextFrame();
		}
	};

	public GridBaseView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridBaseView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ---- hooks of the game view

	public abstract boolean selectPieceFromPointer(short x, short y);
	public abstract int gameSpecificDragFunction(short originX, short originY);
	public abstract int gameSpecificFinishDrag(short originX, short originY);
	public abstract boolean gameSpecificGetNextAnimation();
	public abstract boolean gameSpecificIsLegalDragTarget(int piece);
	public abstract boolean gameSpecificMakeMove(boolean confirmedMove);
	public abstract void postAnimationRefreshBoardState(boolean refresh);
	public abstract void postRefreshGridPositionsSpecific(int containerWidth, int containerHeight);
	public abstract void onSizeChangedSpecific(int w, int h);
	public abstract void refreshBoardState(boolean animate);
	public abstract boolean isGameOver();
	public abstract int getMaxBitmaps();
	public abstract boolean getIgnoreSelectedPieceForHighlights();
	public abstract boolean getRenderHighlights();
	public abstract boolean getRenderHighlightsAlways();
	public abstract boolean getRenderHighlightsLast();
	public abstract boolean getRenderHighlightsOnAnim();
	public abstract void setDragShift(int xShift, int yShift, float rotation, boolean bigger);
	public abstract void setDragShift_Single(GridSquareBase pickedPiece, int xShift, int yShift, boolean bigger);
	public abstract void cleanUpGridBaseView();

	// ---- set up and tear down

	public void InitGridBaseView(Handler activityHandler) {
		mActivityHandler = activityHandler;
		mBitmapArray = new Bitmap[getMaxBitmaps()];
		mBitmapRes = new int[mBitmapArray.length];
		mBitmapW = new int[mBitmapArray.length];
		mBitmapH = new int[mBitmapArray.length];
		setFocusable(true);
	}

	public void handlerCleanUp() {
		mFrameHandler.removeCallbacks(mFrameRunnable);
	}

	public void clearAllBitmaps() {
		if (mBitmapArray == null)
			return;
		for (int slot = 0; slot < mBitmapArray.length; slot++) {
			mBitmapArray[slot] = null;
			mBitmapRes[slot] = 0;
		}
	}

	// ---- the grid

	public void defineGrid(short[][] ids, short[][] estateX, short[][] estateY) {
		gridDefinition = new GridSquareBase[ids.length][];
		int important = 0;
		for (int row = 0; row < ids.length; row++) {
			gridDefinition[row] = new GridSquareBase[ids[row].length];
			for (int col = 0; col < ids[row].length; col++) {
				gridDefinition[row][col] = new GridSquareBase(ids[row][col]);
				if (ids[row][col] != -1)
					important++;
			}
		}
		importantSquares = new GridSquareBase[important];
		important = 0;
		for (GridSquareBase[] row : gridDefinition)
			for (GridSquareBase square : row)
				if (square.id != -1)
					importantSquares[important++] = square;
		mEstateX = estateX;
		mEstateY = estateY;
		int n = importantSquares.length;
		mFromX = new int[n]; mFromY = new int[n]; mToX = new int[n]; mToY = new int[n];
		mRotFrom = new float[n]; mRotTo = new float[n];
		mAnimating = false;
	}

	/** Lays the squares out over w by h: each row's estate widths, each row's estate height. */
	public void refreshGridPositions(int w, int h) {
		if (gridDefinition == null)
			return;
		int totalY = 0;
		for (short[] row : mEstateY)
			totalY += row[0];
		int y = 0;
		for (int row = 0; row < gridDefinition.length; row++) {
			int totalX = 0;
			for (short width : mEstateX[row])
				totalX += width;
			int x = 0;
			for (int col = 0; col < gridDefinition[row].length; col++) {
				GridSquareBase square = gridDefinition[row][col];
				square.posX = (short) (x * w / totalX);
				square.posY = (short) (y * h / totalY);
				square.sizeX = (short) ((x + mEstateX[row][col]) * w / totalX - square.posX);
				square.sizeY = (short) ((y + mEstateY[row][col]) * h / totalY - square.posY);
				x += mEstateX[row][col];
			}
			y += mEstateY[row][0];
		}
		postRefreshGridPositionsSpecific(w, h);
	}

	public GridSquareBase getSquare(int id) {
		for (GridSquareBase square : importantSquares)
			if (square.id == id)
				return square;
		return null;
	}

	public void clearGridSquareTempData() {
		for (GridSquareBase square : importantSquares)
			square.clearTempData();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mControlWidth = w;
		mControlHeight = h;
		refreshGridPositions(w, h);
		onSizeChangedSpecific(w, h);
		if (mViewInitialised && gridDefinition != null)
			refreshBoardState(false);
	}

	// ---- bitmaps

	/** The slot holding drawable res scaled to w by h, loaded into a free slot when new; -1 if none. */
	private short loadBitmap(int res, int w, int h, Bitmap.Config config) {
		if (res == -1 || w <= 0 || h <= 0)
			return -1;
		int free = -1;
		for (int slot = 0; slot < mBitmapArray.length; slot++) {
			if (mBitmapArray[slot] == null) {
				if (free == -1)
					free = slot;
			} else if (mBitmapRes[slot] == res && mBitmapW[slot] == w && mBitmapH[slot] == h) {
				return (short) slot;
			}
		}
		if (free == -1)
			return -1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap raw = BitmapFactory.decodeResource(getResources(), res, options);
		if (raw == null)
			return -1;
		mBitmapArray[free] = Bitmap.createScaledBitmap(raw, w, h, true);
		mBitmapRes[free] = res;
		mBitmapW[free] = w;
		mBitmapH[free] = h;
		return (short) free;
	}

	public void loadFloaterImage(int id, int res, short typeID, Bitmap.Config config) {
		GridSquareBase square = getSquare(id);
		if (square == null)
			return;
		square.floaterImageID = loadBitmap(res, square.sizeX, square.sizeY, config);
		square.floaterTypeID = (res == -1) ? -1 : typeID;
	}

	public void loadExtraImage(int id, int res, Bitmap.Config config) {
		GridSquareBase square = getSquare(id);
		if (square != null)
			square.extraImageID = loadBitmap(res, square.extraSizeX, square.extraSizeY, config);
	}

	public void loadCustomImage(int id, int res, Bitmap.Config config) {
		GridSquareBase square = getSquare(id);
		if (square != null)
			square.customImageID = loadBitmap(res, square.customSizeX, square.customSizeY, config);
	}

	public void loadHighlightImage(int id, int res) {
		GridSquareBase square = getSquare(id);
		if (square != null)
			square.highlightImageID = loadBitmap(res, square.sizeX, square.sizeY, Bitmap.Config.ARGB_8888);
	}

	// ---- animation

	private int indexOf(int id) {
		for (int index = 0; index < importantSquares.length; index++)
			if (importantSquares[index].id == id)
				return index;
		return -1;
	}

	private void setAnimated(int id, int fromX, int fromY, int toX, int toY) {
		int index = indexOf(id);
		if (index == -1)
			return;
		importantSquares[index].beingAnimated = true;
		mFromX[index] = fromX;
		mFromY[index] = fromY;
		mToX[index] = toX;
		mToY[index] = toY;
		mRotFrom[index] = 0;
		mRotTo[index] = 0;
	}

	/** The floater of square from flies to square to. */
	public void setBeingAnimated_FromTo(int from, int to) {
		GridSquareBase source = getSquare(from), target = getSquare(to);
		if (source != null && target != null)
			setAnimated(from, 0, 0, target.posX - source.posX, target.posY - source.posY);
	}

	/** The floater of square id flies to x, y. */
	public void setBeingAnimated_FromToXY(int id, int x, int y) {
		GridSquareBase source = getSquare(id);
		if (source != null)
			setAnimated(id, 0, 0, x - source.posX, y - source.posY);
	}

	/** The floater of square id flies from x, y back to its square. */
	public void setBeingAnimated_FromToXY_Reverse(int id, int x, int y) {
		GridSquareBase target = getSquare(id);
		if (target != null)
			setAnimated(id, x - target.posX, y - target.posY, 0, 0);
	}

	public void setupAnimation_Multi(int frames, int msPerFrame) {
		startFrames(frames, msPerFrame);
	}

	/** As setupAnimation_Multi, each square starting frameAnimOffset frames late. */
	public void setupAnimation_Multi_Offset(int frames, int msPerFrame) {
		int latest = 0;
		for (GridSquareBase square : importantSquares)
			if (square.beingAnimated)
				latest = Math.max(latest, square.frameAnimOffset);
		startFrames(frames + latest, msPerFrame);
		mOffsetFrames = frames;
	}

	/** The floater of square fromId flies to toId turning from rotStart to rotEnd; from == to pauses. */
	public void setupAnimation_Auto(int fromId, int toId, float rotStart, float rotEnd, int frames, int msPerFrame) {
		setBeingAnimated_FromTo(fromId, toId);
		int index = indexOf(fromId);
		if (index != -1) {
			mRotFrom[index] = rotStart;
			mRotTo[index] = rotEnd;
		}
		startFrames(frames, msPerFrame);
	}

	private void startFrames(int frames, int msPerFrame) {
		mFrame = 0;
		mFrames = Math.max(1, frames);
		mFrameMs = msPerFrame;
		mOffsetFrames = 0;
		mAnimating = true;
		mFrameHandler.removeCallbacks(mFrameRunnable);
		mFrameHandler.postDelayed(mFrameRunnable, mFrameMs);
	}

	private void nextFrame() {
		if (!mAnimating)
			return;
		mFrame++;
		for (int index = 0; index < importantSquares.length; index++) {
			GridSquareBase square = importantSquares[index];
			if (!square.beingAnimated)
				continue;
			int length = (mOffsetFrames > 0) ? mOffsetFrames : mFrames;
			float t = Math.max(0f, Math.min(1f, (mFrame - (mOffsetFrames > 0 ? square.frameAnimOffset : 0)) / (float) length));
			setDragShift_Single(square, Math.round(mFromX[index] + (mToX[index] - mFromX[index]) * t),
					Math.round(mFromY[index] + (mToY[index] - mFromY[index]) * t), false);
			square.floaterRotation = mRotFrom[index] + (mRotTo[index] - mRotFrom[index]) * t;
		}
		invalidate();
		if (mFrame < mFrames) {
			mFrameHandler.postDelayed(mFrameRunnable, mFrameMs);
			return;
		}
		endOfAnimation();
	}

	private void endOfAnimation() {
		restSquares();
		while (gameSpecificGetNextAnimation()) {
			if (mAnimating)
				return;
		}
		if (gameSpecificMakeMove(true))
			mActivityHandler.sendMessage(mActivityHandler.obtainMessage(0));
		postAnimationRefreshBoardState(false);
	}

	private void restSquares() {
		mAnimating = false;
		for (GridSquareBase square : importantSquares) {
			square.beingAnimated = false;
			square.floaterShiftX = 0;
			square.floaterShiftY = 0;
			square.floaterRotation = 0;
		}
	}

	public void clearAllDraggingAndAnimation() {
		mFrameHandler.removeCallbacks(mFrameRunnable);
		restSquares();
		mPieceSelected = false;
		invalidate();
	}

	// ---- input

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		short x = (short) event.getX(), y = (short) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selectPieceFromPointer(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			gameSpecificDragFunction(x, y);
			break;
		case MotionEvent.ACTION_UP:
			gameSpecificFinishDrag(x, y);
			break;
		}
		return true;
	}
}
