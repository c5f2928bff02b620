/*
 * Custom View that draws a one-row progress bar of iAllCount equal tiles, each overlaid according
 * to its entry in mIntInfoArray, plus a marker over the tile at iCurSelPos. The constructors read
 * the tile height, then initSnakeView allocates a 12-slot bitmap cache and fills it from drawables
 * chosen by the application's night-mode flag. onSizeChanged and setAllProgressCount rebuild that
 * cache whenever the tile width must change. Slots 0 to 3 serve middle cells, 4 to 7 the left end
 * and 8 to 11 the right end, with the last slot of each group holding the selection marker. Every
 * setter except setAllProgressCount leaves redrawing to the caller's invalidate.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;

public class CustomProgressLinearLayout extends View {

	private final Paint mPaint = new Paint();
	private Bitmap[] mTileArray;// 定义用户保存题目进展状态的图片资源

	/**
	 * Static, so all instances share the tile size: a constructor or onSizeChanged in one view
	 * changes the size the others use for their next tile load and draw.
	 */
	protected static int mTileXSize = 18;
	protected static int mTileYSize = 16;
	private static int mXOffsetLeft = 5;
	private static int mXOffsetRight = 5;

	private int width = 800;// 当前空间的宽度

	public int iAllCount = 20;// 列表中的题目总数
	/**
	 * One entry per cell: 0 draws only the base tile, and a nonzero value is added to the group's
	 * base slot to pick an overlay; 1 or 2 stay inside the group, while 3 would pick the marker
	 * tile.
	 */
	public int mIntInfoArray[];// 当前题目显示的状态
	public int iCurSelPos = 0;// 当前选中的题目位置
	public int iFinishCount = 0;// 当前已完成的题目数

	public boolean bSetProgressInfo = false;

	public CustomProgressLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The height has to be set before initSnakeView, since loadTile sizes every bitmap from
		// it; the default is 16.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);// 获取资源文件中定义的可设置参数
		mTileYSize = a.getInt(R.styleable.TileView_tileHeight, 16);// 只可设置空间的高度，资源文件中定义为tileHeight
		a.recycle();
		initSnakeView();
	}

	public CustomProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);
		mTileYSize = a.getInt(R.styleable.TileView_tileHeight, 16);
		a.recycle();
		initSnakeView();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (mTileArray.length > 0) {
				for (int x = 0; x < iAllCount; x++) {
					// Cells beyond the state array are skipped, which happens when setiAllCount
					// raises the count without setAllProgressCount resizing the array.
					if (null != mIntInfoArray && x < mIntInfoArray.length) {
						// The end cells use their own tile groups; cell x starts at 5 + x * tile
						// width, so with 39-pixel tiles cell 3 starts at 122.
						if (x == 0) {// 最左边
							canvas.drawBitmap(mTileArray[4], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							if (mIntInfoArray[x] != 0) {
								canvas.drawBitmap(mTileArray[mIntInfoArray[x] + 4], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							}
						} else if (x == iAllCount - 1) {// 最右边
							canvas.drawBitmap(mTileArray[8], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							if (mIntInfoArray[x] != 0) {
								canvas.drawBitmap(mTileArray[mIntInfoArray[x] + 8], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							}
						} else {// 中间区域
							canvas.drawBitmap(mTileArray[0], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							if (mIntInfoArray[x] != 0) {
								canvas.drawBitmap(mTileArray[mIntInfoArray[x]], mXOffsetLeft + mTileXSize * x, 0, mPaint);
							}
						}
					}
				}

				// No marker is drawn once iCurSelPos reaches iAllCount. The middle and right
				// markers are shifted 2 pixels left so they cover 2 pixels of the left neighbour,
				// while the left-end marker is drawn at its cell and reaches 2 pixels to the right
				// instead.
				if (iCurSelPos < iAllCount) {
					if (iCurSelPos == 0) {
						canvas.drawBitmap(mTileArray[7], mXOffsetLeft + iCurSelPos * mTileXSize, 0, mPaint);
					} else if (iCurSelPos == iAllCount - 1) {
						canvas.drawBitmap(mTileArray[11], mXOffsetLeft + iCurSelPos * mTileXSize - 2, 0, mPaint);
					} else {
						canvas.drawBitmap(mTileArray[3], mXOffsetLeft + iCurSelPos * mTileXSize - 2, 0, mPaint);
					}

				}
			}

		} catch (Exception e) {
			// Any exception, such as a state value indexing past slot 11, ends drawing for this
			// frame and is only printed.
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;

		// Integer division already floors the result: a width of 800 with 20 cells gives 790 / 20
		// = 39 pixels, and 10 pixels after the last cell stay unused.
		mTileXSize = (int) Math.floor((w - mXOffsetLeft - mXOffsetRight) / iAllCount);// 设置图片宽度

		// Every old bitmap is recycled before the 12 slots are reloaded at the new width; this
		// needs all slots filled, which initSnakeView ensures.
		clearTitleArray();
		Resources r = this.getContext().getResources();
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			// 非夜间模式
			loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background));
			loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background));
			loadTile(2, r.getDrawable(R.drawable.chain_progress_error_background));
			loadTile2(3, r.getDrawable(R.drawable.iph_topic_progress_sel_center));

			loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left));
			loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left));
			loadTile(6, r.getDrawable(R.drawable.chain_progress_error_background_left));
			loadTile3(7, r.getDrawable(R.drawable.iph_topic_progress_sel_center_left));

			loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right));
			loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right));
			loadTile(10, r.getDrawable(R.drawable.chain_progress_error_background_right));
			loadTile3(11, r.getDrawable(R.drawable.iph_topic_progress_sel_center_right));
		} else {
			// 夜间模式
			loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background_night));
			loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background_night));
			loadTile(2, r.getDrawable(R.drawable.chain_progress_error_background_night));
			loadTile2(3, r.getDrawable(R.drawable.iph_topic_progress_sel_center));

			loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left_night));
			loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left_night));
			loadTile(6, r.getDrawable(R.drawable.chain_progress_error_background_left_night));
			loadTile3(7, r.getDrawable(R.drawable.iph_topic_progress_sel_center_left));

			loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right_night));
			loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right_night));
			loadTile(10, r.getDrawable(R.drawable.chain_progress_error_background_right_night));
			loadTile3(11, r.getDrawable(R.drawable.iph_topic_progress_sel_center_right));
		}
	}

	/**
	 * Renders the drawable stretched to one cell into a new ARGB bitmap stored at key, without
	 * recycling what the slot held; onSizeChanged recycles first through clearTitleArray.
	 */
	public void loadTile(int key, Drawable tile) {
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize, mTileYSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}

	/**
	 * Middle marker: the bitmap is 4 pixels wider than a cell, but the drawable fills only cell
	 * width + 2, so its last 2 pixels stay transparent.
	 */
	public void loadTile2(int key, Drawable tile) {
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize + 4, mTileYSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize + 4 - 2, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}

	/**
	 * End markers: 2 pixels wider than a cell and filled edge to edge.
	 */
	public void loadTile3(int key, Drawable tile) {
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize + 2, mTileYSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize + 2, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}

	// 获取列表中的题目总数
	public int getiAllCount() {
		return iAllCount;
	}

	// 设置列表中的题目总数
	public void setiAllCount(int iAllCount) {
		this.iAllCount = iAllCount;
	}

	// 获取当前做题的位置
	public int getiCurSelPos() {
		return iCurSelPos;
	}

	// 设置当前做题的位置
	public void setiCurSelPos(int iCurSelPos) {
		this.iCurSelPos = iCurSelPos;
	}

	/**
	 * Marks cells 0 to iCurSelPos - 1 with state 1, so iCurSelPos 3 sets cells 0, 1 and 2; a
	 * position of 0 or one above the count changes nothing.
	 */
	public void resetPreProgress() {
		int i;
		if (iCurSelPos > 0 && iCurSelPos <= iAllCount) {
			for (i = 0; i < iCurSelPos; i++) {
				setCurProgressInfo(i, 1);
			}
		} else {
			return;
		}
	}

	public void resetTiles(int tilecount) {
		// The new slots start null, which setAllProgressCount detects through slot 0 to skip
		// rebuilding tiles.
		mTileArray = new Bitmap[tilecount];
	}

	public void setAllProgressCount(int iCount) {
		// A count of 0 or less is ignored and keeps the old count and states; a valid count
		// discards all earlier states.
		if (iCount > 0) {
			iAllCount = iCount;
		} else {
			return;
		}

		if (null == mIntInfoArray) {
			mIntInfoArray = new int[iCount];
		} else {
			mIntInfoArray = null;
			mIntInfoArray = new int[iCount];
		}
		for (int i = 0; i < iCount; i++) {
			mIntInfoArray[i] = 0;
		}
		// The tiles are sized for the count: once loaded, they are rebuilt for the new count at the
		// current width, and the bar is drawn again.
		if (mTileArray[0] != null) {
			onSizeChanged(width, getHeight(), width, getHeight());
			invalidate();
		}
	}

	public void clearIntInfoArray() {
		int iLength = mIntInfoArray.length;
		for (int i = 0; i < iLength; i++) {
			mIntInfoArray[i] = 0;
		}
	}

	public void clearTitleArray() {
		int iLength = mTileArray.length;
		for (int i = 0; i < iLength; i++) {
			mTileArray[i].recycle();
			mTileArray[i] = null;
		}
	}

	public boolean isbSetProgressInfo() {
		return bSetProgressInfo;
	}

	public void setbSetProgressInfo(boolean bSetProgressInfo) {
		this.bSetProgressInfo = bSetProgressInfo;
	}

	public void setCurProgressInfo(int iPos, int iStates) {
		// Positions at or past the array end are ignored without error.
		if (null != mIntInfoArray && iPos < mIntInfoArray.length) {
			mIntInfoArray[iPos] = iStates;
			bSetProgressInfo = true;
		}
	}

	public void initSnakeView() {
		setFocusable(true);
		Resources r = this.getContext().getResources();

		// Must come before setAllProgressCount, which reads slot 0; in the fresh array that slot
		// is null, so no rebuild or redraw happens yet.
		resetTiles(12);

		setAllProgressCount(iAllCount);

		// Uses the 800 default width, since the view has not been measured yet; onSizeChanged
		// later recomputes it from the real width.
		mTileXSize = (int) Math.floor((width - mXOffsetLeft - mXOffsetRight) / iAllCount);// 设置图片宽度
		// Fills the same 12 slots as onSizeChanged, from night variants when the application flag
		// is set; slots 3, 7 and 11 use the same drawables in both modes.
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			// 非夜间模式
			loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background));
			loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background));
			loadTile(2, r.getDrawable(R.drawable.chain_progress_error_background));
			loadTile2(3, r.getDrawable(R.drawable.iph_topic_progress_sel_center));

			loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left));
			loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left));
			loadTile(6, r.getDrawable(R.drawable.chain_progress_error_background_left));
			loadTile3(7, r.getDrawable(R.drawable.iph_topic_progress_sel_center_left));

			loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right));
			loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right));
			loadTile(10, r.getDrawable(R.drawable.chain_progress_error_background_right));
			loadTile3(11, r.getDrawable(R.drawable.iph_topic_progress_sel_center_right));
		} else {
			// 夜间模式
			loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background_night));
			loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background_night));
			loadTile(2, r.getDrawable(R.drawable.chain_progress_error_background_night));
			loadTile2(3, r.getDrawable(R.drawable.iph_topic_progress_sel_center));

			loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left_night));
			loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left_night));
			loadTile(6, r.getDrawable(R.drawable.chain_progress_error_background_left_night));
			loadTile3(7, r.getDrawable(R.drawable.iph_topic_progress_sel_center_left));

			loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right_night));
			loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right_night));
			loadTile(10, r.getDrawable(R.drawable.chain_progress_error_background_right_night));
			loadTile3(11, r.getDrawable(R.drawable.iph_topic_progress_sel_center_right));
		}
	}

}
