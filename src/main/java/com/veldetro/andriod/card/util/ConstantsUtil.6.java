package com.veldetro.andriod.card.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;

public class ConstantsUtil {

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap){// 产生圆角的bitmap
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// The radius is half the height, so the short ends become full semicircles. Integer
		// division comes first: a height of 61 gives 30, not 30.5.
		final float roundPx = bitmap.getHeight()/2;
		paint.setAntiAlias(true);
		// Clears to fully transparent so that everything outside the mask stays see-through after
		// compositing.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps each source pixel only where the rounded rectangle already drew alpha, so
		// the mask must be drawn before this mode is set. Only the mask's alpha matters; its grey
		// color never shows in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	//按屏幕比例缩放并居中裁剪图片，读取失败时显示默认图；返回是否不是有效图片文件
	public static boolean setImageViewBigImageInPortrait(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        	bOutOfMemoryError = true;
        }catch(Exception e) {
        	e.printStackTrace();
        	bNotJpgfile = true;
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.42f;
        		float fwHeight = iScreenHeight*0.24f;
        		// Picks the side to fit. A source that is relatively wider than the box is scaled
        		// to the box height and cropped in width; otherwise it is scaled to the box width
        		// and cropped in height. On a 720x1280 screen the box is 302.4x307.2. An 800x400
        		// source gives a scale of 0.768, a kept width of 393 source pixels starting at
        		// x=203, and about 302x307 on screen.
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        			// The kept width is in source pixels, so the box width is divided by the scale
        			// before cropping.
        			iUseBitmapWidth = (int)(fwWidth/dhScale);
        			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
        			// Keeps the crop origin from going negative, because createBitmap rejects a
        			// region that starts outside the source.
        			if(iBeginXPos<=0)
        				iBeginXPos = 0;
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        			iUseBitmapHeight = (int)(fwHeight/dwScale);
        			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
        			if(iBeginYPos<=0)
        				iBeginYPos = 0;
        		}
        		Bitmap resizeBmp  = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		// The source is recycled only once a separate scaled copy exists. If scaling
        		// failed, the source itself goes into the view and must stay alive.
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }else{
        	Resources mResources =  imageView1.getResources();
        	// After an out-of-memory failure the flag stays false, so the caller can tell a memory
        	// failure apart from a bad file.
        	if(!bOutOfMemoryError)
        		bNotJpgfile = true;
        	try{
        		// The placeholder goes through the same crop as a real image so that both fill the
        		// same box.
        		mbitImage = BitmapFactory.decodeResource(mResources,R.drawable.example_not_image_background);
        	}catch(java.lang.OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }catch(Exception e) {
            	e.printStackTrace();
            }
        	if(mbitImage!=null){
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
            	if(iBitmapWidth>0&&iBitmapHeight>0){
            		Matrix matrix = new Matrix();
            		float fwWidth = iScreenWidth*0.42f;
            		float fwHeight = iScreenHeight*0.24f;
            		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
            			float dhScale = fwHeight/iBitmapHeight;
            			matrix.postScale(dhScale,dhScale);
            			iUseBitmapWidth = (int)(fwWidth/dhScale);
            			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
            			if(iBeginXPos<=0)
            				iBeginXPos = 0;
            		}else{
            			float dwScale = fwWidth/iBitmapWidth;
            			matrix.postScale(dwScale,dwScale);
            			iUseBitmapHeight = (int)(fwHeight/dwScale);
            			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
            			if(iBeginYPos<=0)
            				iBeginYPos = 0;
            		}
            		Bitmap resizeBmp = null;
            		try{
            			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
            		}catch(java.lang.OutOfMemoryError e){
                		e.printStackTrace();
                		System.gc();
                	}catch(Exception e) {
                		e.printStackTrace();
                	}
            		if(resizeBmp!=null){
            			imageView1.setImageBitmap(resizeBmp);
            			if(mbitImage!=null){
            				mbitImage.recycle();
            			}
            		}else{
            			imageView1.setImageBitmap(mbitImage);
            		}
            	}
        	}
        }
		return bNotJpgfile;
	}
	//同上，按较大的屏幕比例缩放并居中裁剪
	public static boolean setImageViewBigImageInPortrait2(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		boolean bNotJpgfile = false,bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        	bOutOfMemoryError = true;
        }catch(Exception e) {
        	e.printStackTrace();
        	bNotJpgfile = true;
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.6f;
        		float fwHeight = iScreenHeight*0.3f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        			iUseBitmapWidth = (int)(fwWidth/dhScale);
        			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
        			if(iBeginXPos<=0)
        				iBeginXPos = 0;
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        			iUseBitmapHeight = (int)(fwHeight/dwScale);
        			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
        			if(iBeginYPos<=0)
        				iBeginYPos = 0;
        		}
        		Bitmap resizeBmp  = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }else{
        	Resources mResources =  imageView1.getResources();
        	if(!bOutOfMemoryError)
        		bNotJpgfile = true;
        	try{
        		mbitImage = BitmapFactory.decodeResource(mResources,R.drawable.example_not_image_background);
        	}catch(java.lang.OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }catch(Exception e) {
            	e.printStackTrace();
            }
        	if(mbitImage!=null){
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
            	if(iBitmapWidth>0&&iBitmapHeight>0){
            		Matrix matrix = new Matrix();
            		float fwWidth = iScreenWidth*0.6f;
            		float fwHeight = iScreenHeight*0.3f;
            		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
            			float dhScale = fwHeight/iBitmapHeight;
            			matrix.postScale(dhScale,dhScale);
            			iUseBitmapWidth = (int)(fwWidth/dhScale);
            			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
            			if(iBeginXPos<=0)
            				iBeginXPos = 0;
            		}else{
            			float dwScale = fwWidth/iBitmapWidth;
            			matrix.postScale(dwScale,dwScale);
            			iUseBitmapHeight = (int)(fwHeight/dwScale);
            			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
            			if(iBeginYPos<=0)
            				iBeginYPos = 0;
            		}
            		Bitmap resizeBmp = null;
            		try{
            			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
            		}catch(java.lang.OutOfMemoryError e){
                		e.printStackTrace();
                		System.gc();
                	}catch(Exception e) {
                		e.printStackTrace();
                	}
            		if(resizeBmp!=null){
            			imageView1.setImageBitmap(resizeBmp);
            			if(mbitImage!=null){
            				mbitImage.recycle();
            			}
            		}else{
            			imageView1.setImageBitmap(mbitImage);
            		}
            	}
        	}
        }
		return bNotJpgfile;
	}
	//按屏幕高度的比例等比缩放整张图
	public static void setImageViewBigImage1(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		// Only the height sets the scale; the width follows from the same factor. On a
        		// 1280-high screen the target is 448, so a 600x800 source becomes 336x448.
        		float fwHeight = iScreenHeight*0.35f;
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//按屏幕比例等比缩放整张图，图片不变形，不裁剪
	public static void setImageViewBigImage2(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.22f;
        		float fwHeight = iScreenHeight*0.3f;
        		// Scales the whole image without cropping: the side that fits is matched to the
        		// box, and the other side comes out as large or larger. On 720x1280 the box is
        		// 158.4x384, and a 400x300 source gives a scale of 1.28, or 512x384.
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        		}
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//商品信息图，按屏幕比例等比缩放整张图
	public static void setImageViewCommodityImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		// The box is 0.24 of the screen width by 0.25 of its height. On 720x1280 that is
        		// 172.8x320.
        		float fwWidth = iScreenWidth*0.24f;
        		float fwHeight = iScreenHeight*0.25f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        		}
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//图片高度超过2000时分成上下两段，分别显示在两个ImageView中
	public static void setImageViewCommodityBookDetailImage(ImageView imageView1,ImageView imageView2,String strPath,int iScreenWidth,int iScreenHeight){
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		// Sources taller than 2000 rows are split at row 2000 with no scaling. A 1000x3500
        		// source becomes a 1000x2000 top slice in the first view and a 1000x1500 bottom
        		// slice in the second.
        		if(iBitmapHeight>2000){
        			int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = 2000,iUseBitmapWidth = iBitmapWidth;
        			Matrix matrix = new Matrix();
        			float dhScale = 1;
        			matrix.postScale(dhScale,dhScale);
	        		Bitmap resizeBmp = null;
	        		try{
	        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
	        		}catch(java.lang.OutOfMemoryError e){
	            		e.printStackTrace();
	            		System.gc();
	            	}catch(Exception e) {
	            		e.printStackTrace();
	            	}
        			if(resizeBmp!=null){
	        			imageView1.setImageBitmap(resizeBmp);
	        			// The second slice starts exactly where the first ended, so no row is
	        			// repeated or skipped.
	        			iBeginYPos = iUseBitmapHeight;
	        			iUseBitmapHeight = iBitmapHeight-2000;
	        			resizeBmp = null;
	        			try{
		        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
		        		}catch(java.lang.OutOfMemoryError e){
		            		e.printStackTrace();
		            		System.gc();
		            	}catch(Exception e) {
		            		e.printStackTrace();
		            	}
        				if(resizeBmp!=null){
		        			imageView2.setImageBitmap(resizeBmp);
		        			// The second view is made visible only when the bottom slice was
		        			// created. Otherwise it is left as it was.
		        			imageView2.setVisibility(View.VISIBLE);
		        			if(mbitImage!=null){
		        				// The source is recycled only after both slices exist, since each
		        				// slice is cut from it.
		        				mbitImage.recycle();
		        			}
	        			}
        			}
        		}else{
        			// A source of up to 2000 rows is shown whole and unscaled. It is not recycled
        			// because the view now holds it.
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
}
