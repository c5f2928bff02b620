package com.veldetro.andriod.card.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;

public class ConstantsUtil {

	/**
	 * Decodes the file at full size and shows a copy scaled to a fraction of the screen width.
	 */
	public static void setImageViewCiyubianxiBigImage(ImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		// A null result from decoding, or an OutOfMemoryError, leaves the ImageView unchanged.
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				// Only width is fixed here; height follows the aspect ratio. For example, a 720 px
				// screen gives 187.2 px, and a 400 px wide image is scaled by 0.468.
				float fwWidth = iScreenWidth*0.26f;
				float dwScale = fwWidth/iBitmapWidth;	
				matrix.postScale(dwScale, dwScale);
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The original is recycled only after the copy is on the view. If the copy failed,
				// the original itself is displayed and must stay alive.
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
	}
	
	public static void setImageViewCiyubianxiBigImageCurrentSelect(ImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				// Same as the method above, except the target width is 29% of the screen instead
				// of 26%.
				float fwWidth = iScreenWidth*0.29f;
				float dwScale = fwWidth/iBitmapWidth;	
				matrix.postScale(dwScale, dwScale);
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
	}
	
	/**
	 * Scales and centre-crops to 15% of each screen dimension, then shows the result as a circle.
	 */
	public static void setImageViewHurdleWikiImage(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.15f;
				float fwHeight = iScreenHeight*0.15f;
				
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				// Scales to cover the target box and crops the overflow, centred. A source flatter
				// than the box is scaled by height and cut at the sides. Otherwise it is scaled by
				// width and cut top and bottom.
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					// Works in source pixels. For example, on a 480x800 screen the box is 72x120.
					// A 400x300 image gives dhScale 0.4, a width of 72/0.4 = 180, and beginX =
					// (400-180)/2 = 110.
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					// The clamp keeps the crop origin inside the bitmap when rounding makes the
					// used width reach or pass the full width.
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					
					// Even if the circle is made, the square resizeBmp is recycled only after the
					// ImageView holds the circle.
					Bitmap circleBitmap = toRoundBitmap(resizeBmp);
					if(circleBitmap != null)
					{
						imageView1.setImageBitmap(circleBitmap);				
						if (resizeBmp != null) {
							// 回收并且置为null
							resizeBmp.recycle();
							resizeBmp = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(resizeBmp);				
					}
					
					// Reached whenever a resized copy exists, so the decoded original is no longer
					// shown and can be freed.
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					// When resizing failed, the unscaled original is masked instead. It is kept
					// alive if that also fails, because it is then what gets displayed.
					Bitmap circleBitmap = toRoundBitmap(mbitImage);
					if(circleBitmap != null)
					{
						imageView1.setImageBitmap(circleBitmap);				
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);				
					}
				}
			}	
		}
	}
	
	/**
	 * Crops a centred square from the bitmap's wider side and masks it to a circle of diameter
	 * equal to the shorter side. The argument must not be null. The input is left alone; the
	 * caller owns and recycles it.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		// A portrait or square input keeps its top square rather than its centre. For example,
		// 200x300 gives a source rect of 0,0 to 200,200 and a radius of 100.
		if(width <= height)
		{
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		}
		else
		{
			// For example, 300x200 gives clip = 50, a source rect of 50,0 to 250,200, and a
			// 200x200 output with radius 100. Both divisions are integer divisions done before the
			// float conversion, so odd sizes lose half a pixel.
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The grey fill only marks where pixels may appear. Its colour never shows because SRC_IN
		// replaces it with the bitmap.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps bitmap pixels only where the rounded rect was drawn. The rest stays
		// transparent from the drawARGB clear.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	
	/**
	 * Fills a box of 36% of the screen width by 42% of its height, centre-cropped. If the file
	 * cannot be decoded, a placeholder drawable is shown instead. Returns true when decoding
	 * failed for any reason other than running out of memory.
	 */
	public static boolean setImageViewBigImageInLeft(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;

		}
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.36f;
				float fwHeight = iScreenHeight*0.42f;
				
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
		else 
		{
			// A plain null from decodeFile also counts as not an image, but an OutOfMemoryError
			// does not. This lets callers tell a bad file from a memory failure.
			if(bOutOfMemoryError == false)
				bNotJpgfile = true;
			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
			
			if (mbitImage != null) {
				
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;
				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;
				if (iBitmapWidth > 0 && iBitmapHeight > 0) {
									
					Matrix matrix = new Matrix();
					float fwWidth = iScreenWidth*0.36f;
					float fwHeight = iScreenHeight*0.42f;
					
					float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
					float dbBitmapResHWRe2 = fwHeight / fwWidth;	
					
					// The placeholder is scaled by the same cover rule but not cropped. One side
					// can extend past the box.
					if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
					{
						float dhScale = fwHeight / iBitmapHeight;
						matrix.postScale(dhScale, dhScale);	
					}
					else 
					{
						float dwScale = fwWidth / iBitmapWidth;	
						matrix.postScale(dwScale, dwScale);
					}
					
					Bitmap resizeBmp = null; 
					try {
						resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
								iUseBitmapWidth, iUseBitmapHeight, matrix, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (resizeBmp != null) {
						imageView1.setImageBitmap(resizeBmp);
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}	
			}
		}
		return bNotJpgfile;
	}
	/**
	 * Same flow as setImageViewBigImageInLeft, with a box of 25% of the screen width by 40% of its
	 * height.
	 */
	public static boolean setImageViewSamllImageInLeftForWordFriend(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;
		}
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.25f;
				float fwHeight = iScreenHeight*0.4f;
				
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
		else 
		{
			// Same return rule: true for an undecodable file, false after an OutOfMemoryError or a
			// successful decode.
			if(bOutOfMemoryError == false)
				bNotJpgfile = true;
			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
			
			if (mbitImage != null) {
				
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;
				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;
				if (iBitmapWidth > 0 && iBitmapHeight > 0) {
									
					Matrix matrix = new Matrix();
					float fwWidth = iScreenWidth*0.25f;
					float fwHeight = iScreenHeight*0.4f;
					
					float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
					float dbBitmapResHWRe2 = fwHeight / fwWidth;	
					
					if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
					{
						float dhScale = fwHeight / iBitmapHeight;
						matrix.postScale(dhScale, dhScale);	
					}
					else 
					{
						float dwScale = fwWidth / iBitmapWidth;	
						matrix.postScale(dwScale, dwScale);
					}
					
					Bitmap resizeBmp = null; 
					try {
						resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
								iUseBitmapWidth, iUseBitmapHeight, matrix, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (resizeBmp != null) {
						imageView1.setImageBitmap(resizeBmp);
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}	
			}
		}
		return bNotJpgfile;
	}

}
