package com.veldetro.andriod.card.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Helpers that load a bitmap file into an ImageView at a size derived from the screen, falling
 * back to a placeholder drawable.
 */
public class ConstantsUtil {

	/**
	 * Shows the image centre-cropped to 80% by 35% of the screen. Returns true when the file threw
	 * a non-memory error or decoded to null.
	 */
	public static boolean setImageViewBigImageInLeftInPortrait(MyExampleImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight)
	{

		Bitmap mbitImage = null;

		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;

		try
		{
			mbitImage = BitmapFactory
					 .decodeFile(strPath);

		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			// Requests a collection after an out-of-memory failure before the placeholder decode
			// that follows.
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;

			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				Matrix matrix = new Matrix();

				float fwWidth = iScreenWidth*0.8f;
				float fwHeight = iScreenHeight*0.35f;


				// Crop-to-fill into a box of 80% screen width by 35% screen height. A bitmap
				// flatter than the box is scaled to the box height and cropped in width. Otherwise
				// it is scaled to the box width and cropped in height. Example: screen 480x800
				// gives a 384x280 box. A 1000x500 bitmap has ratio 0.5, below 0.729, so scale is
				// 0.56, crop width is (int)(384/0.56)=685 and x offset is (1000-685)/2=157.
				if((iBitmapHeight*1.0f/iBitmapWidth < fwHeight/fwWidth))
				{
					float dhScale = fwHeight/iBitmapHeight; 
					matrix.postScale(dhScale, dhScale);
					iUseBitmapWidth = (int)(fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					// Keeps the crop origin from going negative, which Bitmap.createBitmap
					// rejects.
					if(iBeginXPos <= 0)
					{
						iBeginXPos = 0;
					}
				}
				else
				{

					// Example on the 384x280 box: a 500x1000 bitmap gets scale 0.768, crop height
					// (int)(280/0.768)=364 and y offset (1000-364)/2=318.
					float dwScale = fwWidth/iBitmapWidth; 
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int)(fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;

					if(iBeginYPos <= 0)
					{
						iBeginYPos = 0;
					}

				}


				Bitmap resizeBmp = null;

				try
				{
					// Crops the centred region and scales it in one step, with filtering to smooth
					// the scaled pixels.
					resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(resizeBmp!=null)
				{
					imageView1.setImageBitmap(resizeBmp);
					if(mbitImage!=null)
			  		{
						// The view now holds the scaled copy, so the full-size source is released.
						// On the other path the source itself is shown and kept.
						mbitImage.recycle();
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
			// An OutOfMemoryError leaves the result false, so callers can tell a memory failure
			// from a file that gave no bitmap.
			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

			try
			{
				// The placeholder drawable stands in when the file gave no bitmap.
				mbitImage = BitmapFactory
						 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

			}
			catch(OutOfMemoryError e)
			{
				e.printStackTrace();
				System.gc();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			if(mbitImage!=null)
			{
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;

				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;

				if (iBitmapWidth > 0 && iBitmapHeight> 0)
				{

					Matrix matrix = new Matrix();

					float fwWidth = iScreenWidth*0.8f;
					float fwHeight = iScreenHeight*0.35f;

					// The placeholder is scaled whole with no crop, so one side matches the box
					// and the other may exceed it.
					if((iBitmapHeight*1.0f/iBitmapWidth < fwHeight/fwWidth))
					{
						float dhScale = fwHeight/iBitmapHeight; 
						matrix.postScale(dhScale, dhScale);
					}
					else
					{

						float dwScale = fwWidth/iBitmapWidth; 
						matrix.postScale(dwScale, dwScale);

					}


					Bitmap resizeBmp = null;

					try
					{
						resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
						{
							mbitImage.recycle();
						}

					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}

				}
			}

		}

		// False also covers an out-of-memory failure, not only success.
		return bNotJpgfile;
	}


	/**
	 * Shows the image in a column 40% of the screen wide, capped at 66% of the screen height.
	 * bReduce decodes at half resolution. Returns true as the other helpers do.
	 */
	@TargetApi(4)
	public static boolean setImageViewBigImageInWiki2(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bReduce)
	{
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;

		Bitmap mbitImage = null;

		try
		{

	  		if(bReduce)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();  


		  		// Lets the system reclaim the decoded pixel memory and decode again when it is
		  		// needed.
		  		opt.inPurgeable = true;  

		  		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		  		// Decodes at half width and half height, a quarter of the pixels.
		  		opt.inSampleSize =2;  

		  		FileInputStream fis = null;
		  		File file = new File(strPath);
		  		// A missing file is caught here, so mbitImage stays null and the placeholder
		  		// branch reports the file as not decodable.
		  		try {  
					fis = new FileInputStream(file);  
					mbitImage = BitmapFactory.decodeStream(fis, null, opt);  
					if(fis!=null)
		  					fis.close();
		  					 
		  			} catch (FileNotFoundException e) {  
		  				e.printStackTrace();  
		  			} catch (IOException e) {  
		  				e.printStackTrace();  
		  			}
	
			}
			else
			{
				mbitImage = BitmapFactory
						 .decodeFile(strPath);
			}


		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				if(iBitmapWidth != iScreenWidth*0.4f)
				{

		  		Matrix matrix = new Matrix();

		  		// Fit the width to 40% of the screen width, then cap the height at 66% of the
		  		// screen height. Example: on screen 480x800 a 300x600 bitmap scales by 0.64 to
		  		// 192x384, under the 528 cap.
		  		float dwScale = iScreenWidth*0.4f / iBitmapWidth;
		  		float iScaleHeight = (float)(iBitmapHeight*dwScale); 
		  		if(iScaleHeight > iScreenHeight*0.66f)
		  		{
		  			// Multiplies the scale by cap over scaled height, so the scaled height lands
		  			// on 66% of the screen height. Example: on screen 480x800 a 200x1000 bitmap
		  			// gets width scale 0.96 and height 960, above 528. The scale becomes 0.528,
		  			// the width 105 and the side padding (192-105)/2=43.
		  			dwScale = iScreenHeight*dwScale*0.66f/iScaleHeight;
		  		}
		  		int iRealBitmapWidth = ((int)(iBitmapWidth*dwScale));


		  		matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
						// Horizontal padding centres the scaled bitmap in a column 40% of the
						// screen wide.
						int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iRealBitmapWidth)/2;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
						int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
				}
		  		else
		  		{
		  			int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;
					imageView1.setImageBitmap(mbitImage);
					imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
		  		}
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					int iBitmapWidth = mbitImage.getWidth();
					int iBitmapHeight = mbitImage.getHeight();

					if (iBitmapWidth > 0 && iBitmapHeight> 0)
					{

						if(iBitmapWidth != iScreenWidth*0.4f)
						{

				  		Matrix matrix = new Matrix();

				  		float dwScale = iScreenWidth*0.4f / iBitmapWidth;
				  		float iScaleHeight = (float)(iBitmapHeight*dwScale); 
				  		if(iScaleHeight > iScreenHeight*0.66f)
				  		{
				  			dwScale = iScreenHeight*dwScale*0.66f/iScaleHeight;
				  		}
				  		int iRealBitmapWidth = ((int)(iBitmapWidth*dwScale));


				  		matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
								int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iRealBitmapWidth)/2;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
								int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
						}
				  		else
				  		{
				  			int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;
							imageView1.setImageBitmap(mbitImage);
							imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
				  		}
					}
				}
		}

		 return bNotJpgfile;  
	}

	/**
	 * Shows the image at half the screen width, capped at a quarter of the screen height, with
	 * fixed padding.
	 */
	@TargetApi(4)
	public static boolean setImageViewBigImageInWiki2Portrait(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bReduce)
	{
			
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
	  	boolean bOutOfMemoryError = false;

		Bitmap mbitImage = null;

		try
		{

	  		if(bReduce)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();  


		  		opt.inPurgeable = true;  

		  		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		  		opt.inSampleSize =2;  

		  		FileInputStream fis = null;
		  		File file = new File(strPath);
		  		try {  
					fis = new FileInputStream(file);  
					mbitImage = BitmapFactory.decodeStream(fis, null, opt);  
					if(fis!=null)
		  					fis.close();
		  					 
		  			} catch (FileNotFoundException e) {  
		  				e.printStackTrace();  
		  			} catch (IOException e) {  
		  				e.printStackTrace();  
		  			}
	
			}
			else
			{
				mbitImage = BitmapFactory
						 .decodeFile(strPath);
			}


		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				if(iBitmapWidth != (int) iScreenWidth*0.5f)
				{

		  		Matrix matrix = new Matrix();

		  		// The width target is half the screen width and the height is capped at a quarter
		  		// of the screen height. Example on screen 480x800: a 600x400 bitmap scales by 0.4
		  		// to 240x160. A 400x800 bitmap would be 480 high, so the scale drops to 0.25,
		  		// giving 100x200.
		  		float dwScale = (float) ((int) iScreenWidth*0.5f) / iBitmapWidth;
		  		float iScaleHeight = (float)(iBitmapHeight*dwScale); 
		  		if(iScaleHeight > (float)((iScreenHeight))/4)
		  		{
		  			dwScale = (float)((iScreenHeight*dwScale))/4/iScaleHeight;
		  		}

		  		matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
						// This variant uses a fixed 5-pixel padding on every side instead of
						// centring.
						int iPaddingWidth = 5;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
						int iPaddingWidth = 5;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
				}
		  		else
		  		{
		  			int iPaddingWidth = 5;
					imageView1.setImageBitmap(mbitImage);
					imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
		  		}
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					int iBitmapWidth = mbitImage.getWidth();
					int iBitmapHeight = mbitImage.getHeight();

					if (iBitmapWidth > 0 && iBitmapHeight> 0)
					{

						if(iBitmapWidth != (int) iScreenWidth*0.5f)
						{

				  		Matrix matrix = new Matrix();

						float dwScale = (float)(iScreenWidth*0.5f) / iBitmapWidth;
				  		float iScaleHeight = (float)(iBitmapHeight*dwScale); 
				  		if(iScaleHeight > (float)((iScreenHeight))/4)
				  		{
				  			dwScale = (float)((iScreenHeight*dwScale))/4/iScaleHeight;
				  		}
				  		matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
								int iPaddingWidth = 5;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
								int iPaddingWidth = 5;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
						}
				  		else
				  		{
				  			int iPaddingWidth = 5;
							imageView1.setImageBitmap(mbitImage);
							imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
				  		}
					}
				}
		}

		 return bNotJpgfile;  
	}

	/**
	 * Shows the image unscaled, or halved when bRecuce is set. Returns true when the file gave no
	 * bitmap without running out of memory.
	 */
	public static boolean setImageViewDeformationImageInWiki2(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bRecuce)
	{
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
		Bitmap mbitImage = null;

		boolean bOutOfMemoryError = false;

		try
		{

			mbitImage = BitmapFactory
					 .decodeFile(strPath);
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			if(bRecuce)
			{
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();

				if (iBitmapWidth > 0 && iBitmapHeight> 0)
				{
					Matrix matrix = new Matrix();

					// Halves both sides after a full-size decode, so 800x600 becomes 400x300.
					float dwScale = (float) 0.5;

					matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}

				}
			}
			else
			{
				// Without bRecuce the decoded bitmap is shown at its own size.
				imageView1.setImageBitmap(mbitImage);
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					if(bRecuce)
					{
						int iBitmapWidth = mbitImage.getWidth();
						int iBitmapHeight = mbitImage.getHeight();

						if (iBitmapWidth > 0 && iBitmapHeight> 0)
						{
							Matrix matrix = new Matrix();

							float dwScale = (float) 0.5;

							matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
							}

						}
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}
		}

		 return bNotJpgfile;  
	}




}
