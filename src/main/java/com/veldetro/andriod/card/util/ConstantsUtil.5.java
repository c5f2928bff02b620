package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Color.rgb sets alpha to 255, so every colour built with it is opaque.
 */
public class ConstantsUtil {
	public static int exampleWikiWordTextColor(){
		return Color.rgb(125, 132, 147 );
	}
	public static int wordListselectTextColor(){
		return Color.rgb(158, 157, 138 );
	}
	public static int wordListWordTextColor(){
		return Color.rgb(118, 71, 40 );
	}
	public static int wordListOddRowBackgroundColor(){
		return Color.rgb(208, 206, 193);
	}
	public static int wordListEvenRowBackgroundColor(){
		return Color.rgb(225, 222, 207);
	}
	public static int sentenceHighlightTextColor(){
		return Color.rgb(76, 192, 218);
	}
	public static int wordFriendHighlightTextColor(){
		return Color.rgb(57, 156, 232);
	}
	
	public static int exampleWordTextColor(){
		return Color.rgb(75, 86, 106);
	}
	public static int examplePreWordTextColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int examplestudyWordCountTextColor(){
		return Color.rgb(165, 155, 144);
	}
	public static int exampleSentenceTextColor(){
		return Color.rgb(0, 0, 0);
	}
	public static int exampleYesOrNoBigWordTextColor(){
		return Color.rgb(76, 86, 108);
	}
	public static int exampleYesOrNoSmallWordTextColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int exampleLoadingWisdomEnglishSentenceWordTextColor(){
		return Color.rgb(96, 126, 171);
	}
	public static int exampleLoadingWisdomEnglishSentenceMeanWordTextColor(){
		return Color.rgb(159, 165, 174);
	}
	public static int exampleLoadingTextColor(){
		return Color.rgb(159, 195, 231);
	}
	
	public static int wordMeanBackground(){
		return Color.rgb(181, 180, 171);
	}
	public static int exampleTipsWordColor(){
		return Color.rgb(228, 224, 211);
	}
	public static int wordMeanWordTextViewColor(){
		return Color.rgb(26, 132, 223);
	}
	public static int userNameTextViewColor(){
		return Color.rgb(31, 31, 30);
	}
	public static int wordListMeanWordTextViewColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int mainIndexBeginTextColor(){
		return Color.rgb(137, 166, 191);
	}
	public static int mainIndexBookWordCountTextColor(){
		return Color.rgb(65, 117, 130);
	}
	public static int eythmColor(){
		return Color.rgb(76, 192, 218);
	}
	public static int moreDataSelectCancelTextColor(){
		return Color.rgb(18, 132, 255);
	}
	public static int eythmMeanColor(){
		return Color.rgb(155, 155, 155);
	}
	public static int eythmMeanColor2(){
		return Color.rgb(227, 223, 209);
	}
	public static int tipsTextColor(){
		return Color.rgb(255, 255, 255);
	}
	public static int tipsElaborateTextColor1(){
		return Color.rgb(155, 155, 155);
	}
	public static int tipsElaborateTextColor2(){
		return Color.rgb(88, 144, 210);
	}
	public static int tipsGetMoreDataTextColor2(){
		return Color.rgb(0, 120, 215);
	}
	public static int tipsIndexPageTextColor1(){
		return Color.rgb(204, 193, 165);
	}
	public static int tipsIndexPageTextColor2(){
		return Color.rgb(126, 182, 226);
	}
	
	public static int wordPinXieBackgroundColor(){
		return Color.rgb(212, 207, 187);
	}
	public static int wordPinXieTypeWriteButtonBackgroundColor(){
		return Color.rgb(244, 239, 225);
	}
	public static int wordPinXieTypeWriteButtonTextViewColor(){
		return Color.rgb(151, 147, 136);
	}
	public static int wordPinXieTypeWriteButtonTextViewColor2(){
		return Color.rgb(128, 173, 220);
	}
	public static int wordPinXieTypeWriteAllButtonBackgroundColor(){
		return Color.rgb(192, 187, 172);
	}
	public static int sentenceWordPlaywordColor(){
		return Color.rgb(255, 0, 0);
	}
	public static int buttonErrorTextColor(){
		return Color.rgb(255, 0, 0);
	}
	public static int buttonInitTextColor(){
		return Color.rgb(169, 162, 143);
	}
	public static int buttonRightTextColor(){
		return Color.rgb(0, 0, 0);
	}
	public static int buttonContinueTextColor(){
		return Color.rgb(169, 162, 143);
	}
	public static int wordLightTextColor(){
		return Color.rgb(102, 153, 204);
	}
	public static int ciyubianxiWordDefaultColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int ciyubianxiWordGroupHurdleTitleColor(){
		return Color.rgb(178, 161, 149);
	}
	public static int ciyubianxiWordGroupWordMeanColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int voiceFinishWordColor(){
    	return Color.rgb(41, 196, 255);
	}
	public static int wordRadioTextViewColor(){
		return Color.rgb(76, 86, 108);
	}
	public static int wordRadioTextViewColor2(){
		return Color.rgb(192, 192, 192);
	}
	public static int wordRadioProgressTextViewColor(){
		return Color.rgb(206, 196, 169);
	}
//	夜间模式颜色
	public static int nightDefaultTextColor(){
		return Color.rgb(136, 136, 136 );
	}
	public static int nightWikiWordTextColor(){
		return Color.rgb(187, 187, 187 );
	}
	
	public static int wordFriendWikiSentenceTextColor(){
		return Color.rgb(181, 181, 181 );
	}
	public static int nightWikiWordEythmTextColor(){
		return Color.rgb(153, 153, 153);
	}
	public static int nightWikiWordEythmTextColor2(){
		return Color.rgb(156, 156, 156);
	}
	public static int nightWordMeanSelectTextColor(){
		return Color.rgb(0, 128, 255);
	}
	
	public static int SelectRightTextColor(){
		return Color.rgb(0, 118, 221);
	}
	public static int nightSelectTextColor(){
		return Color.rgb(30, 168, 225);
	}
	
	public static int ciyubianxiWordGroupHurdleTitleNightColor(){
		return Color.rgb(153, 76, 76);
	}
	
//	背景色
	public static int wordListOddRowBackgroundColorNight(){
		return Color.rgb(48, 48, 48);
	}
	public static int wordListEvenRowBackgroundColorNight(){
		return Color.rgb(52, 52, 52);
	}
	public static int downloadProgressRingColorNight(){
		return Color.rgb(127, 181, 230);
	}
	public static int wordPinXieTypeWriteButtonTextViewColorNight(){
		return Color.rgb(94, 94, 94);
	}
	public static int wordPinXieBackgroundColorNight(){
		return Color.rgb(94, 94, 94);
	}
	public static int sentenceHighlightTextColorNight(){
		return Color.rgb(127, 181, 230);
	}
	public static int tipsIndexPageTextColor2Night(){
		return Color.rgb(133, 133, 133);
	}
	public static int tipsIndexPageTextColor1Night(){
		return Color.rgb(81, 116, 147);
	}
	
/**
 * Alpha 64 of 255 gives about 25% opacity over the same colour channels.
 */
public static int examplePatternWordTextColorWordFriend(){
	return Color.argb(64, 0, 0, 0);
}	
public static int nightDefaultTextColorWordFriend(){
	return Color.argb(64, 136, 136, 136 );
}
public static int wordFriendHighlightTextColorWordFriend(){
	return Color.argb(64, 57, 156,232 );
}

//单词pk
public static int wordVSTextColorHighLight(){
	return Color.rgb(87, 195, 234);
}

	// Replaces the file extension with ".cyvofen"
	public static String replaceFileFix(String strPreFileName)
	{
		StringBuffer strNewFileName = new StringBuffer("");
		if(!TextUtils.isEmpty(strPreFileName) && strPreFileName.contains("."))
		{
			int iPos = strPreFileName.lastIndexOf(".");
			// iPos > 0 leaves a name whose only dot is its first character, such as ".cfg",
			// unchanged. So "a/b.jpg" becomes "a/b.cyvofen".
			if(iPos > 0 && iPos < strPreFileName.length())
			{
				strNewFileName.append(strPreFileName.substring(0,iPos));
				strNewFileName.append(".cyvofen");
			}else{
				strNewFileName.append(strPreFileName);
			}
		}else{
			strNewFileName.append(strPreFileName);
		}
		return strNewFileName.toString();
	}
	
	// Replaces the file extension with ".loadingbaicizhan"
	public static String replaceFileFixToNewLoadingFile(String strPreFileName)
	{
		StringBuffer strNewFileName = new StringBuffer("");
		if(!TextUtils.isEmpty(strPreFileName) && strPreFileName.contains("."))
		{
			int iPos = strPreFileName.lastIndexOf(".");
			// Same rule as replaceFileFix, so "a/b.jpg" becomes "a/b.loadingbaicizhan".
			if(iPos > 0 && iPos < strPreFileName.length())
			{
				strNewFileName.append(strPreFileName.substring(0,iPos));
				strNewFileName.append(".loadingbaicizhan");
			}else{
				strNewFileName.append(strPreFileName);
			}
		}else{
			strNewFileName.append(strPreFileName);
		}
		return strNewFileName.toString();
	}
	
	@SuppressLint("SimpleDateFormat")
	public static int getDistanceTodayDayCount(String strText){
		// Stays -1 for unparseable text and for any date whose local midnight is not after now,
		// which includes today.
		int iBetween = -1;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
		 Date time = df.parse(strText);
		Date Today = new Date();
		long internal = time.getTime() - Today.getTime();
		if(internal > 0)
		{
			// 86400000 ms is one day. Integer division drops the partial day and +1 counts it, so
			// a target 10 hours ahead gives 1 and one 34 hours ahead gives 2.
			iBetween = (int)(internal/86400000)+1;
		}
		 }catch (Exception e) {
			e.printStackTrace();
		}	
		return iBetween;
	}
	
	/**
	 * Returns true only when the two flags differ and either their characters at index differ or
	 * index lies past the end of either flag. Differences elsewhere alone give false: "0101"
	 * against "0111" gives true for index 2 and false for index 0. The previous flag must be
	 * non-null and index must not be negative.
	 */
	public static boolean JudgeIsNeedUpdate(String strExamplePreUpdateFlag,String strExampleCurUpdateFlag,int index)
	{
		boolean bNeedUpdate = false;
		if(!strExamplePreUpdateFlag.equals(strExampleCurUpdateFlag))
		{
			boolean bNeedJudgeIndex = false;
			if(index < strExamplePreUpdateFlag.length() && index < strExampleCurUpdateFlag.length())
			{
				String strPre = strExamplePreUpdateFlag.substring(index,index + 1);
				String strCur = strExampleCurUpdateFlag.substring(index,index + 1);
				if(!strPre.equals(strCur))
				{
					bNeedJudgeIndex = true;
				}
			}else{
				bNeedJudgeIndex = true;
			}
			if(bNeedJudgeIndex)
			{
				bNeedUpdate = true;
			}
		}
		return bNeedUpdate;
	}
	
	// Positions 2, 9, 10 and 12 keep the previous label's value (or "0" if it is too short)
	public static String get3GUpdateLabel(String strCur,String strPre)
	{
		StringBuffer strNewUpdateLabel = new StringBuffer();
		int iStrPreLength = strPre.length();
		int iStrCurLength = strCur.length();
		
		for(int i = 0 ; i < iStrCurLength ; i++)
		{
			if(i == 2 || i == 9 || i == 10 || i == 12)
			{
				if(iStrPreLength > i)
				{
					strNewUpdateLabel.append(strPre.substring(i,i+1));
				}else{
					strNewUpdateLabel.append("0");
				}
			}else{
				strNewUpdateLabel.append(strCur.substring(i,i+1));
			}
		}
		return strNewUpdateLabel.toString();
	}
	
	/**
	 * Copies strCur with position 12 forced to "0", so "1111111111111" becomes "1111111111110".
	 * Labels shorter than 13 characters come back unchanged.
	 */
	public static String set3GDeformationUpdateLabel(String strCur)
	{
		StringBuffer strNewUpdateLabel = new StringBuffer();
		int iStrCurLength = strCur.length();
		
		for(int i = 0 ; i < iStrCurLength ; i++)
		{
			if(i == 12)
			{
				strNewUpdateLabel.append("0");
			}else{
				strNewUpdateLabel.append(strCur.substring(i,i+1));
			}
		}
		return strNewUpdateLabel.toString();
	}
	
   /**
    * applyDimension with COMPLEX_UNIT_DIP multiplies by the screen density. The argument is
    * therefore treated as dp, and the result is pixels, truncated: 10 at density 1.5 gives 15.
    */
   public static int pixelsToDip(Context context, int Pixels) {
	   int dip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Pixels, context.getResources().getDisplayMetrics());
	   return dip;
	}
    
    /**
     * Fits the image to a box of 22% screen width by 30% screen height, cropping the overflow
     * centred. When the file gives no bitmap, the example_not_image_background drawable gets the
     * same treatment. Returns true when the file gave no bitmap, except when decoding ran out of
     * memory.
     */
    public static boolean setImageViewBigImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight)
    {
    	double dwNowTime1 = System.currentTimeMillis();
    	boolean bNotJpgfile = false;
    	boolean bOutOfMemoryError = false;
    	Bitmap mbitImage = null;
    	try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			// This flag keeps an out-of-memory failure from being reported as a non-image file
			// below.
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;
		}
    		
    	if(mbitImage != null)
    	{
    		int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	
        	int iBeginXPos = 0;
        	int iBeginYPos = 0;
        	
        	int iUseBitmapWidth = iBitmapWidth;
        	int iUseBitmapHeight = iBitmapHeight;
        	
        	if(iBitmapWidth > 0 && iBitmapHeight > 0)
        	{
        		float dhScale = 1.0f;
            	float dwScale = 1.0f;
            	
            	Matrix matrix = new Matrix();
            	float fwWidth = iScreenWidth*0.22f;
            	float fwHeight = iScreenHeight*0.30f;
            	
            	// Example on a 1080x1920 screen: the box is 237.6x576, ratio about 2.42. An
            	// 800x600 image has ratio 0.75, so dhScale is 576/600 = 0.96. The crop is 247
            	// source pixels wide starting at x = 276, and it ends up about 237x576.
            	float fRatio = (float)iBitmapHeight*1.0f/iBitmapWidth;
            	// Scale to fill the target box, then crop the overflowing side centred
            	if(fRatio < fwHeight/fwWidth)
            	{
            		dhScale = fwHeight/iBitmapHeight;
            		matrix.postScale(dhScale, dhScale);
            		
            		iUseBitmapWidth = (int)(fwWidth/dhScale);
                	
                	iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
                	// Truncation can push the crop origin slightly negative when the ratios are
                	// nearly equal. The clamp keeps it at 0.
                	if(iBeginXPos <= 0){iBeginXPos = 0;}
            	}else{
            		dwScale = fwWidth/iBitmapWidth;
            		matrix.postScale(dwScale, dwScale);
            		
            		iUseBitmapHeight = (int)(fwHeight/dwScale);
                	iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
                	if(iBeginYPos <= 0){iBeginYPos = 0;}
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
            	
            	if(resizeBmp != null)
            	{
            		// The decoded source is recycled only after the scaled copy is shown. When
            		// scaling fails, the unscaled source is shown instead and kept.
            		imageView1.setImageBitmap(resizeBmp);
                	if(mbitImage != null)
                	{
                		mbitImage.recycle();
                	}
            	}else{
            		imageView1.setImageBitmap(mbitImage);
            	}
        	}
    	}else{
    		// A missing or undecodable file is reported as not an image; an out-of-memory failure
    		// is not, but both show the placeholder.
    		if(!bOutOfMemoryError)
    		{
    			bNotJpgfile = true;
    		}
    		
    		try {
    			// The placeholder goes through the same box fitting as a decoded file.
    			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
    		} catch (OutOfMemoryError e) {
    			e.printStackTrace();
    			System.gc();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if(mbitImage != null)
        	{
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	
            	int iBeginXPos = 0;
            	int iBeginYPos = 0;
            	
            	int iUseBitmapWidth = iBitmapWidth;
            	int iUseBitmapHeight = iBitmapHeight;
            	
            	if(iBitmapWidth > 0 && iBitmapHeight > 0)
            	{
            		float dhScale = 1.0f;
                	float dwScale = 1.0f;
                	
                	Matrix matrix = new Matrix();
                	float fwWidth = iScreenWidth*0.22f;
                	float fwHeight = iScreenHeight*0.30f;
                	
                	float fRatio = (float)iBitmapHeight*1.0f/iBitmapWidth;
                	if(fRatio < fwHeight/fwWidth)
                	{
                		dhScale = fwHeight/iBitmapHeight;
                		matrix.postScale(dhScale, dhScale);
                		
                		iUseBitmapWidth = (int)(fwWidth/dhScale);
                    	
                    	iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
                    	if(iBeginXPos <= 0){iBeginXPos = 0;}
                	}else{
                		dwScale = fwWidth/iBitmapWidth;
                		matrix.postScale(dwScale, dwScale);
                		
                		iUseBitmapHeight = (int)(fwHeight/dwScale);
                    	iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
                    	if(iBeginYPos <= 0){iBeginYPos = 0;}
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
                	
                	if(resizeBmp != null)
                	{
                		imageView1.setImageBitmap(resizeBmp);
                    	if(mbitImage != null)
                    	{
                    		mbitImage.recycle();
                    	}
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}
        	}
    	}
    	double dwNowTime2 = System.currentTimeMillis();
    	double d = dwNowTime2 - dwNowTime1;
    	
    	return bNotJpgfile;
    }
    
    /**
     * Target width is 30% of the screen width. Returns true whenever the file decodes; a failed
     * decode returns false and leaves the view untouched.
     */
    public static boolean setImageViewTouxiangImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight)
    {
    	double dwNowTime1 = System.currentTimeMillis();
    	boolean bDisplaySuccess = false;
    	
    	Bitmap mbitImage = null;
    try {
		mbitImage = BitmapFactory.decodeFile(strPath);
	} catch (OutOfMemoryError e) {
		e.printStackTrace();
		System.gc();
	} catch (Exception e) {
		e.printStackTrace();
	}
    	if(mbitImage != null)
    	{
    		int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	
        	int iBeginXPos = 0;
        	int iBeginYPos = 0;
        	
        	int iUseBitmapWidth = iBitmapWidth;
        	int iUseBitmapHeight = iBitmapHeight;
        	
        	if(iBitmapWidth > 0 && iBitmapHeight > 0)
        	{
        		float dhScale = 1.0f;
            	
            	float fwWidth = iScreenWidth*0.30f;
            	
            	// A small square image is shown as is; otherwise it is scaled down or cropped to a square
            	if(!(fwWidth < iUseBitmapWidth) && iUseBitmapWidth == iUseBitmapHeight)
            	{
                	bDisplaySuccess = true;
                	
            		Bitmap cornerBitMap = getRoundedCornerBitmap(mbitImage);
                	
                	if(cornerBitMap != null)
                	{
                		imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}else{
            	Matrix matrix = new Matrix();
            	
            	if(fwWidth < iUseBitmapWidth)
            	{
            		// Scales uniformly without cropping, so a non-square image stays non-square.
            		// On a 1080-wide screen the target is 324, and a 648x400 image becomes
            		// 324x200.
            		dhScale = fwWidth/iUseBitmapWidth;
            	}else if(iBitmapWidth > iUseBitmapHeight)
            	{
            		// A narrow image that is wider than tall is cropped centred to a square at
            		// scale 1, so 300x200 starts at x = 50 with width 200.
            		iBeginXPos = (iBitmapWidth - iBitmapHeight)/2;
            		if(iBeginXPos <= 0){iBeginXPos = 0;}
            		iUseBitmapWidth = iBitmapWidth - iBeginXPos*2;
            	}else if(iBitmapWidth < iUseBitmapHeight)
            	{
            		// A narrow image that is taller than wide is cropped centred to a square the
            		// same way, along y.
            		iBeginYPos = (iBitmapHeight - iBitmapWidth)/2;
            		if(iBeginYPos <= 0){iBeginYPos = 0;}
            		iUseBitmapHeight = iBitmapHeight - iBeginYPos*2;
            	}
            	
            	matrix.postScale(dhScale, dhScale);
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
            	
            	// The rounded-corner copy is preferred. The plain scaled copy is the fallback when
            	// rounding yields nothing.
            	if(resizeBmp != null)
            	{
            		Bitmap cornerBitMap = getRoundedCornerBitmap(resizeBmp);
            		
            		if(cornerBitMap != null)
                	{
            			imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(resizeBmp);
                	}
                	bDisplaySuccess = true;
                	
                	if(mbitImage != null)
                	{
                		mbitImage.recycle();
                	}
            	}else{
            		bDisplaySuccess = true;
            		
            		Bitmap cornerBitMap = getRoundedCornerBitmap(resizeBmp);
                	
                	if(cornerBitMap != null)
                	{
                		imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}
            	}
        	}
    	}
    	
    	double dwNowTime2 = System.currentTimeMillis();
    	double d = dwNowTime2 - dwNowTime1;
    	
    	return bDisplaySuccess;
    }
}
