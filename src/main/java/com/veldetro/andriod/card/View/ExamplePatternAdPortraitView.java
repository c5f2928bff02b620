/*
 * Shows a full-screen image named by problemRecord's image URL and read from local storage. Close
 * and jump controls start hidden, and a runnable on a handler created during layout reveals the
 * close control after 10 seconds. Taps on close and jump send messages 375 and 256 on mHandler,
 * each carrying the record's example record. setProgress drives a progress bar that starts
 * indeterminate and turns determinate on the first positive value.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePatternAdPortraitView extends ExamplePatternView{
	public ExamplePatternAdPortraitView(Context context) {
		super(context);
	}
	
	public ExamplePatternAdPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamplePatternAdPortraitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
		
	/**
	 * Looked up on this view itself, not on the view passed to setLayoutView.
	 */
	ProgressBar myLoadingProgress;	
	private RelativeLayout closeRelativelayout;
	private RelativeLayout jumploading;
	/**
	 * Replaced on every setLayoutView call. Its only use here is the delayed post of mRunnable1.
	 */
	private Handler handler1;
	private Runnable mRunnable1 = null;//10秒后显示关闭按钮
	

	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view) {

		handler1 = new Handler() {
			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
			}
		};
		
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";

		ImageView imageView1 = (ImageView) view.findViewById(R.id.ExamplePatternAdImageView);
		if (imageView1 != null) {
			imageView1.setImageBitmap(null);// 先空设
			if ((problemRecord != null)
					&& (problemRecord != null)
					&& !TextUtils.isEmpty(problemRecord.getStrImageUrl())){
				// The mapped name is joined to the SD folder path. decodeFile returns null for a
				// missing or unreadable file, and the image then stays cleared.
				String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(problemRecord.getStrImageUrl());
				
				try{
					Bitmap mbitImage = BitmapFactory.decodeFile(strAbsoultePath+strImagePath);
					if(mbitImage != null){							
						int iBitmapWidth = mbitImage.getWidth();
						int iBitmapHeight = mbitImage.getHeight();
						
						if(iBitmapWidth >0 && iBitmapHeight>0){
							// A bitmap exactly the screen size is shown unchanged. Any other size
							// is scaled and rotated 90 degrees: width is scaled to screen height
							// and height to screen width. For example, a 1280x720 image on a
							// 720x1280 screen gets scales 1280/1280 = 1 and 720/720 = 1 and
							// becomes 720x1280 after rotation.
							if(iBitmapWidth == iScreenWidth && iBitmapHeight == iScreenHeight){
								imageView1.setImageBitmap(mbitImage);
							}
							else{
								Matrix matrix = new Matrix();
								float dwScale = iScreenHeight*1.0f/iBitmapWidth;
								float dHScale = iScreenWidth*1.0f/iBitmapHeight;
								matrix.postScale(dwScale, dHScale);
								matrix.postRotate(90);
										
								Bitmap resizeBmp = null;		
								try {
									// If the copy fails, resizeBmp stays null and the original
									// bitmap is shown instead.
									resizeBmp = Bitmap.createBitmap(mbitImage, 0,0,iBitmapWidth, iBitmapHeight,matrix,false);
								}
								catch(OutOfMemoryError ex1){
									ex1.printStackTrace();
									System.gc();
								}
								catch(Exception ex){
									ex.printStackTrace();
								}
								
								if (resizeBmp != null) {
									imageView1.setImageBitmap(resizeBmp);
									
									if (mbitImage != null) {
										// The original is recycled only after the transformed copy
										// has been set on the view.
										mbitImage.recycle();
									}
								} 
								else {
									imageView1.setImageBitmap(mbitImage);
								}
							}
						}	
						else{
							// A bitmap with a zero or negative dimension is shown as decoded.
							imageView1.setImageBitmap(mbitImage);
						}
					}
				}
				catch(OutOfMemoryError ex1){
					ex1.printStackTrace();
					System.gc();
				}
				catch(Exception ex){
					ex.printStackTrace();
				}						
			} 
		}	
			
		closeRelativelayout = (RelativeLayout) view.findViewById(R.id.closeLoading);
		if (closeRelativelayout != null) {
			// Hidden until mRunnable1 reveals it 10 seconds after layout.
			closeRelativelayout.setVisibility(View.GONE);
			closeRelativelayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 375;
					// Sends message 375 with the example record, not the whole problemRecord.
					messageLogin.obj = problemRecord.getExampleRecord();
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		jumploading = (RelativeLayout) view.findViewById(R.id.jumploading);
    	if (jumploading != null) {
    		jumploading.setVisibility(View.GONE);
    		jumploading.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Message messageLogin = new Message();
    				messageLogin.what = 256;
    				// Sends message 256 with the example record.
    				messageLogin.obj = problemRecord.getExampleRecord();
    				mHandler.sendMessage(messageLogin);
    			}
    		});
    	}
	
		myLoadingProgress = (ProgressBar) findViewById(R.id.pgsAdBar);
		if (myLoadingProgress != null) {
			myLoadingProgress.setIndeterminate(true);
		}
		
			// Built anew on each call. It shows the close control and plays anmiEnter when that is
			// set.
			mRunnable1 = new Runnable() {
				public void run() {
					try{
						if (closeRelativelayout != null) {
							closeRelativelayout.setVisibility(View.VISIBLE);
							if(anmiEnter != null)
							closeRelativelayout.startAnimation(anmiEnter);
						}
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			};	
			
			if (handler1 != null && mRunnable1 != null) {
				// 10000 ms, so the close control appears 10 seconds after layout.
				handler1.postDelayed(mRunnable1, 10000);
			}
		 
		// Zero is not positive, so the bar stays indeterminate.
		setProgress(0);
	}	
	
	@Override
	public void setProgress(int iProgress){
		if(myLoadingProgress != null){
			if(iProgress>0)
				myLoadingProgress.setIndeterminate(false);
			
			myLoadingProgress.setProgress(iProgress);
		}
	}
}
