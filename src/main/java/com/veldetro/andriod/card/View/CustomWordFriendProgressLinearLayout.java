/*
 * Draws a horizontal progress bar as a row of equal tiles, one per item, each painted from one of
 * twelve bitmaps that are rendered from drawables and cached in mTileArray. Callers set the item
 * count with setAllProgressCount, record each item's state with setCurProgressInfo and move the
 * highlight with setiCurSelPos. onDraw reads mIntInfoArray and iCurSelPos to pick the tiles. Tile
 * width depends on view width and item count, so onSizeChanged and setAllProgressCount rebuild the
 * cache whenever either changes.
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

import com.veldetro.andriod.card.R;

public class CustomWordFriendProgressLinearLayout extends View{

	/**
	 * 建立绘图对象
	 */
	private final Paint mPaint = new Paint();

	/**
	 * Last width given to onSizeChanged; 800 until the first layout, so the tiles built in the
	 * constructor are sized for 800 pixels.
	 */
	private int width = 800;
	/**
	 * 总的大小
	 */
	public int iAllCount = 20;
	/**
	 * 当前的位置
	 */
	public int iCurSelPos = 0;
	
	/**
	 * 完成几个
	 */
	public int iFinishCount=0;
	

	/**
	 * 记录显示的题目完成进度状态默认在提干中，0：当前页题目, 1:完成. 2: 未完成. 3: 优秀完成
	 */
	public int[] mIntInfoArray;

	/**
	 * 设置过题目的答案状态.TRUE：已经设置过 FALSE:未设置过
	 */
	public boolean bSetProgressInfo = false;

	/**
	 * Size of tiles.
	 */
	protected static int mTileXSize = 18;
	/**
	 * Static, so the height read by whichever instance was constructed last applies to every
	 * instance.
	 */
	protected static int mTileYSize = 16;

	/**
	 * Array of all possible tiles
	 */
	private Bitmap[] mTileArray;

	/**
	 * Margins kept clear at both ends; tile width is computed from the width left between them.
	 */
	private static int mXOffsetLeft = 5;
	private static int mXOffsetRight = 5;

	/**
	 * Constructs the view based on inflation from XML
	 *
	 * @param context
	 * @param attrs
	 */
	public CustomWordFriendProgressLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);


		// Read before initSnakeView runs, because every tile bitmap is created at this height; 16
		// if attribute index 0 is absent.
		mTileYSize = a.getInt(0, 16);

		a.recycle();

		initSnakeView();
	}

	public CustomWordFriendProgressLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);


		mTileYSize = a.getInt(0, 16);

		a.recycle();

		initSnakeView();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
		// Tiles 0 to 3 serve middle cells, 4 to 7 the first cell and 8 to 11 the last cell; within
		// each group the base is drawn first and a nonzero state is overlaid at group start plus
		// state.
		if (mTileArray.length>0) {
			for (int x = 0; x < iAllCount; x++) {
				
				if(mIntInfoArray !=null && x < mIntInfoArray.length){
					// Example: the last of 20 cells with state 2 draws tile 8, then tile 10.
					if(x==0){//第一个的情况
						canvas.drawBitmap(mTileArray[4], mXOffsetLeft+mTileXSize * x, 0, mPaint);
						if(mIntInfoArray[x]!=0)
						canvas.drawBitmap(mTileArray[(mIntInfoArray[x] + 4)], mXOffsetLeft+mTileXSize * x, 0,mPaint);
						
					}else if(x==iAllCount-1){//最后一个的情况
						canvas.drawBitmap(mTileArray[8], mXOffsetLeft+mTileXSize * x, 0, mPaint);
						if(mIntInfoArray[x]!=0)
						canvas.drawBitmap(mTileArray[(mIntInfoArray[x] + 8)], mXOffsetLeft+mTileXSize * x, 0,mPaint);
						
					}else{//中间的正常的原则
					canvas.drawBitmap(mTileArray[0], mXOffsetLeft+mTileXSize * x, 0, mPaint);
					if(mIntInfoArray[x]!=0)
					canvas.drawBitmap(mTileArray[(mIntInfoArray[x])], mXOffsetLeft+mTileXSize * x, 0,mPaint);
					}
				}
			}	
			// The highlight is drawn after all cells so it sits on top; a position at or past
			// iAllCount draws no highlight.
			if(iCurSelPos<iAllCount){
				if(iCurSelPos==0){//第一个选中情况
					canvas.drawBitmap(mTileArray[7], mXOffsetLeft+iCurSelPos*mTileXSize, 0,mPaint);
				}else if(iCurSelPos==iAllCount-1){
					// The highlight bitmaps are 2 pixels wider than a cell, so they start 2 pixels
					// left of it; the first cell is not shifted, keeping it inside the left
					// margin.
					canvas.drawBitmap(mTileArray[11], mXOffsetLeft+iCurSelPos*mTileXSize-2, 0,mPaint);
				}else{
					canvas.drawBitmap(mTileArray[3], mXOffsetLeft+iCurSelPos*mTileXSize-2, 0,mPaint);
				}
			}
				
		}}catch(Exception e){
			// Any failure, such as a state whose tile index passes 11, is printed and ends drawing
			// for this frame.
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		// Example: w = 800 and 20 items give (800 - 5 - 5) / 20 = 39 pixels; integer division
		// already drops the remainder.
		mTileXSize = (int) Math.floor((w - mXOffsetLeft - mXOffsetRight)
				/ iAllCount);

		// Old bitmaps are recycled before the twelve slots are refilled at the new size.
		clearTitleArray();
		Resources r = this.getContext().getResources();
		loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background));
		loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background));
		loadTile(2,r.getDrawable(R.drawable.chain_progress_error_background_word_friend));
		loadTile2(3,r.getDrawable(R.drawable.iph_topic_progress_sel_center_word_friend));
		
		//选中第一个的情况
		loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left));
		loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left));
		loadTile(6,r.getDrawable(R.drawable.chain_progress_error_background_left_word_friend));
		loadTile3(7,r.getDrawable(R.drawable.iph_topic_progress_sel_left_word_friend));
		
		//选中后一个的情况
		loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right));
		loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right));
		loadTile(10,r.getDrawable(R.drawable.chain_progress_error_background_right_word_friend));
		loadTile3(11,r.getDrawable(R.drawable.iph_topic_progress_sel_right_word_friend));
		
		
	}

	/**
	 * Loads a tile into the mTileArray at the given index.
	 */
	public void loadTile(int key, Drawable tile) {
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize, mTileYSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}
	
	/**
	 * Loads a tile into the mTileArray at the given index.
	 */
	public void loadTile2(int key, Drawable tile) {
		// The bitmap is 4 pixels wider than a cell, but the drawable fills only the first cell
		// width + 2 pixels.
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize+4, mTileYSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize+2, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}
	
	/**
	 * Loads a tile into the mTileArray at the given index.
	 */
	public void loadTile3(int key, Drawable tile) {
		// Both the bitmap and the drawable are cell width + 2 pixels, matching the 2-pixel shift
		// used when drawing highlights.
		Bitmap bitmap = Bitmap.createBitmap(mTileXSize+2, mTileYSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileXSize+2, mTileYSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;
	}

	public int getiAllCount() {
		return iAllCount;
	}

	public void setiAllCount(int iAllCount) {
		// Only the count changes; the state array and the tile sizes stay as they were, and onDraw
		// stops at the shorter of the count and the array.
		this.iAllCount = iAllCount;
	}

	public int getiCurSelPos() {
		return iCurSelPos;
	}

	public void setiCurSelPos(int iCurSelPos) {
		this.iCurSelPos = iCurSelPos;
	}

	/**
	 * 恢复当前显示上一次的进步条
	 */
	public void resetPreProgress() {
		// Marks every item before the highlight as state 1; e.g. iCurSelPos 3 sets items 0, 1 and
		// 2. Nothing happens at position 0 or beyond the count.
		if (iCurSelPos > 0 && iCurSelPos <= iAllCount) {
			for (int i = 0; i < iCurSelPos; i++) {
				setCurProgressInfo(i, 1);
			}
		}
	}

	public void resetTiles(int tilecount) {
		mTileArray = new Bitmap[tilecount];
	}

	public void setAllProgressCount(int iCount) {

		// A count of zero or less is ignored, leaving the earlier count and states unchanged.
		if (iCount > 0) {
			iAllCount = iCount;
			if(mIntInfoArray==null){
				mIntInfoArray = new int[iCount];
			}else{
				mIntInfoArray = null;
				mIntInfoArray = new int[iCount];
				
			}
			

			for (int i = 0; i < iCount; i++) {
				mIntInfoArray[i] = 0;
			}
			// The tiles are sized for the count: once loaded, they are rebuilt for the new count
			// at the current width, and the bar is drawn again.
			if (mTileArray[0] != null) {
				onSizeChanged(width, getHeight(), width, getHeight());
				invalidate();
			}
		}
	}
	
	/**
	 * 清空进度条数组缓存
	 */
	public void clearIntInfoArray(){
		// The array is never null after construction, because initSnakeView has already called
		// setAllProgressCount with a positive count.
		int iLength = mIntInfoArray.length;
		for(int i=0;i<iLength;i++){
			mIntInfoArray[i]=0;
		}
	}

	/**
	 * 清空图块缓存
	 */
	public void clearTitleArray(){
		int iLength = mTileArray.length;
		for(int i=0;i<iLength;i++){
			// Every slot must hold a bitmap, so this is only called after all twelve tiles have
			// been loaded.
			mTileArray[i].recycle();
			mTileArray[i]=null;
		}
	}
	
	public boolean isbSetProgressInfo() {
		return bSetProgressInfo;
	}

	public void setbSetProgressInfo(boolean bSetProgressInfo) {
		this.bSetProgressInfo = bSetProgressInfo;
	}

	/***
	 * 记录当前显示题目的完成进度
	 * 
	 * @param iPos
	 *            第几个
	 * @param iStates
	 *            状态
	 */
	public void setCurProgressInfo(int iPos, int iStates) {
		// A position at or past the array length is ignored and leaves the flag unchanged.
		if (mIntInfoArray != null && iPos < mIntInfoArray.length) {
			mIntInfoArray[iPos] = iStates;
			bSetProgressInfo = true;
		}
	}

	public void initSnakeView() {
		setFocusable(true);

		Resources r = this.getContext().getResources();

		resetTiles(12);//图片只用了12个图片ID
		setAllProgressCount(iAllCount);
		// Uses the default width, since no layout has happened yet; the tiles are rebuilt at the
		// real size on the first onSizeChanged.
		mTileXSize = (int) Math.floor((width - mXOffsetLeft - mXOffsetRight) / iAllCount);

    
    loadTile(0, r.getDrawable(R.drawable.chain_progress_default_background));
    loadTile(1, r.getDrawable(R.drawable.chain_progress_right_background));
    loadTile(2,r.getDrawable(R.drawable.chain_progress_error_background_word_friend));
    loadTile2(3,r.getDrawable(R.drawable.iph_topic_progress_sel_center_word_friend));
    //选中第一个的情况
	loadTile(4, r.getDrawable(R.drawable.chain_progress_default_background_left));
	loadTile(5, r.getDrawable(R.drawable.chain_progress_right_background_left));
	loadTile(6,r.getDrawable(R.drawable.chain_progress_error_background_left_word_friend));
	loadTile3(7,r.getDrawable(R.drawable.iph_topic_progress_sel_left_word_friend));
	
	//选中后一个的情况
	loadTile(8, r.getDrawable(R.drawable.chain_progress_default_background_right));
	loadTile(9, r.getDrawable(R.drawable.chain_progress_right_background_right));
	loadTile(10,r.getDrawable(R.drawable.chain_progress_error_background_right_word_friend));
	loadTile3(11,r.getDrawable(R.drawable.iph_topic_progress_sel_right_word_friend));


	}
	
}
