/*
 * Shows a full-screen image read from the "cyvofen/" folder, stretched to the screen size, with a
 * progress bar and two buttons that start hidden. setLayoutView must run after the owner has set
 * problemRecord, iScreenWidth/iScreenHeight and mHandler, because it reads them there. Clicking
 * either button sends mHandler a message carrying the record's example record. A delayed runnable
 * shows the close button 10 seconds later. The progress bar spins as indeterminate until
 * setProgress gets a value above 0.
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

public class ExamplePatternAdView extends ExamplePatternView {
		  //编辑当前界面包含的控件属性
		 ProgressBar myLoadingProgress;
		 private RelativeLayout closeRelativelayout;
		 private Handler handler1;
		 private Runnable mRunnable1;
		 private RelativeLayout jumploading;


		  public ExamplePatternAdView(Context context) {
		    super(context);
		   }
		 
		  public ExamplePatternAdView(Context context, AttributeSet attrs) {
		    super(context, attrs);
		   }

			@Override
			@SuppressLint("HandlerLeak")
			public void setLayoutView(View view) {
				
				 //定义线程处理
				 handler1 = new Handler() {
				        // The no-argument Handler binds to the looper of the thread running
				        // setLayoutView, normally the UI thread; here it only serves to post
				        // mRunnable1 with a delay.
				        @Override
				        @SuppressLint("HandlerLeak")
						public void handleMessage(Message msg) {
				        	super.handleMessage(msg);
				           
				        	int what = msg.what;
				        }
				    };
				
				    // Image files are read from the "cyvofen/" folder under the SD path. The
				    // file name comes from the image URL via replaceFileFixToNewLoadingFile.
				    String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
				
					ImageView imageView1 = (ImageView)view.findViewById(R.id.ExamplePatternAdImageView);
					if(imageView1 != null){
						imageView1.setImageBitmap(null);
					
					// With no record or an empty image URL, the image view keeps the null bitmap
					// set above, so a reused view shows no old image.
					if(this.problemRecord != null && this.problemRecord != null && !TextUtils.isEmpty(this.problemRecord.getStrImageUrl())){
						
						//产生写入文件的文件名
						String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(this.problemRecord.getStrImageUrl());
					
						try{
							//根据文件的路径，加载文件产生bitmap
							Bitmap mbitImage = BitmapFactory.decodeFile(strAbsoultePath + strImagePath);
							if(mbitImage != null){
								//当前bitmap的大小
								int iBitmapWidth = mbitImage.getWidth();
								int iBitmapHeight = mbitImage.getHeight();
								if(iBitmapWidth > 0 && iBitmapHeight > 0){
									// An image already at screen size is shown as is, which avoids
									// allocating a second bitmap.
									if(iBitmapWidth == iScreenWidth && iBitmapHeight == iScreenHeight){
										imageView1.setImageBitmap(mbitImage);
									}
									else{
										//需要产生的bitmap的大小，拉伸到屏幕大小
										//计算需要缩放的大小
										Matrix matrix = new Matrix();
										//计算宽度和高度的拉伸大小
		
										float dwScale = iScreenWidth * 1.0f / iBitmapWidth;
										// Each axis is scaled on its own, so the aspect ratio is
										// not kept; for example, a 1000x500 file on an 800x480
										// screen gives 0.8 and 0.96.
										float dHScale = iScreenHeight * 1.0f / iBitmapHeight;
										
										
										matrix.postScale(dwScale, dHScale);
										
										Bitmap resizeBmp = null;
										try{
											// 建立新的BITMAP
											resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight,
										    	matrix,true);
										}catch(OutOfMemoryError e){
											e.printStackTrace();
											System.gc();
										}catch(Exception e){
											e.printStackTrace();
										}
										
										// The source bitmap is recycled only once the scaled copy
										// exists; if scaling failed, the unscaled original is
										// shown instead.
										if(resizeBmp != null){
											imageView1.setImageBitmap(resizeBmp);
											if(mbitImage != null) mbitImage.recycle();
										}
										else{
											imageView1.setImageBitmap(mbitImage);
										}
									}
								}
								else{
									imageView1.setImageBitmap(mbitImage);
								}
							}
						}
						catch(OutOfMemoryError e){
							// When decoding runs out of memory, the view stays blank and a GC is
							// requested.
							e.printStackTrace();
							System.gc();
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				}
		        
		        closeRelativelayout = (RelativeLayout)view.findViewById(R.id.closeLoading);
		        if(closeRelativelayout != null){
		        	closeRelativelayout.setVisibility(View.GONE);
		        	closeRelativelayout.setOnClickListener(new View.OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				//通告界面外部改变
		    				Message messageLogin = new Message();
		    				// Both buttons send the record's example record, but with different
		    				// what codes (375 here, 256 for jump) so the receiver can tell them
		    				// apart.
		    				messageLogin.what = 375;
		    				messageLogin.obj = problemRecord.getExampleRecord();
		    				mHandler.sendMessage(messageLogin);
		    				
		    			}
		    		});
		        }
		        jumploading = (RelativeLayout)view.findViewById(R.id.jumploading);
			        if(jumploading != null){
			        	jumploading.setVisibility(View.GONE);
			        	jumploading.setOnClickListener(new View.OnClickListener() {
			    			
			    			@Override
			    			public void onClick(View v) {
			    				//通告界面外部改变
			    				Message messageLogin = new Message();
			    				messageLogin.what = 256;
			    				messageLogin.obj = problemRecord.getExampleRecord();
			    				mHandler.sendMessage(messageLogin);
			    				
			    			}
			    		});
			        }

		       
		        // This lookup searches this view's own children rather than the passed view, so
		        // pgsAdBar must be inside this layout.
		        myLoadingProgress = (ProgressBar)findViewById(R.id.pgsAdBar);
		        if(myLoadingProgress != null){
		        	myLoadingProgress.setIndeterminate(true);
		        }
		        //延迟10秒，显示关闭按钮
		        mRunnable1 = new Runnable() {
					
					@Override
					public void run() {
						try{
							if(closeRelativelayout != null) {
								closeRelativelayout.setVisibility(View.VISIBLE);
								if(anmiEnter != null){
									closeRelativelayout.startAnimation(anmiEnter);
								}
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				};
				//延迟线程
				if(handler1 != null && mRunnable1 != null){
					// 10000 ms is the 10-second delay before the close button appears.
					handler1.postDelayed(mRunnable1, 10000);
				}

		        //进度条初始化为0
		        setProgress(0);
				
			}
			
			 public ExamplePatternAdView(Context context, AttributeSet attrs, int defStyle) {
				    super(context, attrs, defStyle);
				    
				    
				  }
			 
			//设置从1-100的进度条，表示进度条
				@Override
				public void setProgress(int iProgress){
					// The inherited iLoadingProgress is left unchanged here, so getProgress keeps
					// returning its stored value.
					if(myLoadingProgress != null){
						//如果是第一次加载进度，则改变显示风格
						if(iProgress > 0){
							myLoadingProgress.setIndeterminate(false);
						}

		        		//实现进度条的变化
						myLoadingProgress.setProgress(iProgress);
					}
				}
}
