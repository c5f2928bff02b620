/*
 * Sets up a four-choice picture question: setLayoutView themes the given layout for day or night
 * mode, shows the question word in a text view shrunk to fit, and loads up to four answer images
 * from external storage into image views tagged 0 to 3. Each image view gets a local handler whose
 * message 341 stores the chosen tag in iSelect and sends 200 to mHandler when it equals
 * problemRecord.iAnswer, or 201 otherwise. doright and doerror then mark the correct image and the
 * chosen image, so setLayoutView has to run before them. problemRecord, mHandler and the screen
 * sizes are not declared here and come from the superclass.
 */
package com.veldetro.andriod.card.View;

import java.util.List;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

@SuppressLint("HandlerLeak")
public class ExamplePattern611View extends ExamplePatternView {

	/**
	 * Index of the last chosen image, 0 to 3, written by the handler's 341 case; doerror marks the
	 * image at this index, so before any selection it points at the first image.
	 */
	public int iSelect = 0;
	public int iTextViewStatus = 0;

	/**
	 * Created anew by each setLayoutView call and handed to all four image views through
	 * setHandler, while mHandler reaches them through setHandler2.
	 */
	private Handler handler1;
	public MyExampleImageView imageView1;
	public MyExampleImageView imageView2;
	public MyExampleImageView imageView3;
	public MyExampleImageView imageView4;

	public Context contextView;

	public ExamplePattern611View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamplePattern611View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern611View(Context context) {
		super(context);
		contextView = context;
	}

	public void setLayoutView(View view) {
		// Both Exception and OutOfMemoryError are caught, so a failure while setting the
		// background drawable is printed and the rest of the layout setup still runs.
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode())
				view.setBackgroundResource(R.color.night_background);
			else
				view.setBackgroundResource(R.drawable.example_background);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// The no-argument Handler binds to the Looper of the calling thread, so setLayoutView has
		// to run on a thread with a Looper, normally the UI thread.
		handler1 = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 341:

					// When isbPreExampleIsWiki is true the selection is ignored: iSelect stays
					// unchanged and mHandler gets no result message.
					if (VeldetroApplication.getInstance()
							.isbPreExampleIsWiki() == false) {
						// msg.obj is expected to hold an Integer; a null obj leaves iSelect and
						// mHandler untouched.
						Integer intImageTag = (Integer) msg.obj;
						if (intImageTag != null) {

							iSelect = intImageTag.intValue();

							// Example: with iAnswer 2, a message carrying 2 sends 200 and one
							// carrying 0 sends 201; a null problemRecord always leads to 201.
							if (problemRecord != null && (problemRecord.iAnswer == iSelect)) {
								Message messageLogin = new Message();
								messageLogin.what = 200;
								mHandler.sendMessage(messageLogin);
							} else {

								Message messageLogin = new Message();
								messageLogin.what = 201;
								mHandler.sendMessage(messageLogin);

							}
						}

					}

					break;
				default:
					break;
				}
			}
		};

		examplePattern11TextView = (TextView) view.findViewById(R.id.ExamplePattern11TextView);
		// The word, its size and the click listener are set only when both the text view and
		// problemRecord exist.
		if (examplePattern11TextView != null&&problemRecord!=null) {
			String strWord = problemRecord.getExampleRecord().getStrWord();
			examplePattern11TextView.setText(strWord);
			iTextViewStatus = 0;
            
			// shrink the font until the word fits into 42% of the screen width
			int iTextSize = 30;
			// Paint measures in pixels, so each candidate size in sp is multiplied by
			// scaledDensity before measureText.
			Paint pFont = new Paint();
			boolean bSetTextSize = true;
			// Sizes tried are 30, 28, 26 and so on. Example: with iScreenWidth 1080 the limit is
			// 453.6 pixels; a word measuring 480 pixels at 30 sp and about 448 at 28 sp stops at
			// 28. If even size 2 is too wide the loop ends at 0.
			while(bSetTextSize&&iTextSize>0){
				pFont.setTextSize(iTextSize*examplePattern11TextView.getResources().getDisplayMetrics().scaledDensity);
				if(pFont.measureText(strWord)>iScreenWidth*0.42){
					iTextSize = iTextSize-2;
				}else{
					bSetTextSize =false;
				}				
			}
				
			// A word too long to fit at 10 sp still gets 10 sp, so such a word can be wider than
			// 42% of the screen.
			if(iTextSize<10){
				iTextSize=10;
			}
			// TextView.setTextSize(float) takes sp, the same unit the loop measured with.
			examplePattern11TextView.setTextSize(iTextSize);
			examplePattern11TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
			examplePattern11TextView.setGravity(Gravity.CENTER);

			examplePattern11TextView
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Outside wiki mode, tapping the word sends message 205 with the
							// current problemRecord to mHandler.
							if (VeldetroApplication.getInstance()
									.isbPreExampleIsWiki() == false) {
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);

							}
						}
					});
		}
		
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
				+ "cyvofen/";
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String strImageName;
		// Each of the four image views goes through the same steps: themed background, full
		// opacity, a tag equal to its answer index, init, both handlers, then the image from
		// answer list entry 0, 1, 2 or 3.
		imageView1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern11ImageView1);
		if (imageView1 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
			imageView1
					.setBackgroundResource(R.drawable.example_mini_image_background);
			}
			else
			{
				imageView1
				.setBackgroundResource(R.drawable.example_mini_image_background_night);
				
			}
			// Full opacity undoes an alpha of 64 left by an earlier doright or doerror call on
			// this view.
			imageView1.setAlpha(255);

			// The tag equals this view's index in the answer list, the same index that iAnswer,
			// iSelect and case 0 of doright and doerror use.
			imageView1.setiImageTag(0);
			imageView1.init();
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);

			// With a null problemRecord the view stays visible but gets no image here.
			if (problemRecord != null) {
				List<String> selectAnswerList = problemRecord.getStrSelectAnswerList();
				// Example: a list of three answers fills imageView1 to imageView3, and imageView4
				// is hidden with GONE.
				if (problemRecord != null&&selectAnswerList.size()>0) {
					strImageName = selectAnswerList.get(0);
					strImageName = ConstantsUtil.replaceFileFix(strImageName);
					// If the file is not directly under cyvofen/, the path that
					// getStrPathFromFileName derives from the name is put in front of it. The
					// relative path is only used for this check, while loading uses
					// strAbsoultePath.
					if (!fileUtils.isExist(strSDPath + strImageName)) {
						String strPath = ConstantsUtil
								.getStrPathFromFileName(strImageName);
						strImageName = strPath + strImageName;
					}
					// The full path is the storage root plus cyvofen/ plus the name, prefixed or
					// not; screen width and height are passed along with it.
					ConstantsUtil.setImageViewBigImage2(imageView1,
							strAbsoultePath + strImageName, iScreenWidth,
							iScreenHeight);
				} else {
					imageView1.setVisibility(View.GONE);
				}
			}
		}
		imageView2 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern11ImageView2);
		if (imageView2 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
			imageView2
					.setBackgroundResource(R.drawable.example_mini_image_background);
			}
			else
			{
				imageView2
				.setBackgroundResource(R.drawable.example_mini_image_background_night);
				
			}
			imageView2.setAlpha(255);
			imageView2.setiImageTag(1);
			imageView2.init();
			imageView2.setHandler(handler1);
			imageView2.setHandler2(mHandler);
			if (problemRecord != null) {
				List<String> selectAnswerList = problemRecord.getStrSelectAnswerList();
				if (problemRecord != null&&selectAnswerList.size()>1) {
					strImageName = selectAnswerList.get(1);
					strImageName = ConstantsUtil.replaceFileFix(strImageName);
					if (!fileUtils.isExist(strSDPath + strImageName)) {
						String strPath = ConstantsUtil
								.getStrPathFromFileName(strImageName);
						strImageName = strPath + strImageName;
					}
					ConstantsUtil.setImageViewBigImage2(imageView2,
							strAbsoultePath + strImageName, iScreenWidth,
							iScreenHeight);
				} else {
					imageView2.setVisibility(View.GONE);
				}
			}
		}
		imageView3 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern11ImageView3);
		if (imageView3 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
			imageView3
					.setBackgroundResource(R.drawable.example_mini_image_background);
			}
			else
			{
				imageView3
				.setBackgroundResource(R.drawable.example_mini_image_background_night);
				
			}
			imageView3.setAlpha(255);
			imageView3.setiImageTag(2);
			imageView3.init();
			imageView3.setHandler(handler1);
			imageView3.setHandler2(mHandler);
			if (problemRecord != null) {

				if (problemRecord != null&&problemRecord.getStrSelectAnswerList().size()>2) {
					List<String> selectAnswerList = problemRecord.getStrSelectAnswerList();
					strImageName = selectAnswerList.get(2);
					strImageName = ConstantsUtil.replaceFileFix(strImageName);
					if (!fileUtils.isExist(strSDPath + strImageName)) {
						String strPath = ConstantsUtil
								.getStrPathFromFileName(strImageName);
						strImageName = strPath + strImageName;
					}
					ConstantsUtil.setImageViewBigImage2(imageView3,
							strAbsoultePath + strImageName, iScreenWidth,
							iScreenHeight);
				} else {
					imageView3.setVisibility(View.GONE);
				}
			}
		}
		imageView4 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern11ImageView4);
		if (imageView4 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
			imageView4
					.setBackgroundResource(R.drawable.example_mini_image_background);
			}
			else
			{
				imageView4
				.setBackgroundResource(R.drawable.example_mini_image_background_night);
				
			}
			imageView4.setAlpha(255);
			imageView4.setiImageTag(3);
			imageView4.init();
			imageView4.setHandler(handler1);
			imageView4.setHandler2(mHandler);
			if (problemRecord != null) {
				if (problemRecord != null&&problemRecord.getStrSelectAnswerList().size()>3) {
					List<String> selectAnswerList = problemRecord.getStrSelectAnswerList();
					strImageName = selectAnswerList.get(3);
					strImageName = ConstantsUtil.replaceFileFix(strImageName);
					if (!fileUtils.isExist(strSDPath + strImageName)) {
						String strPath = ConstantsUtil
								.getStrPathFromFileName(strImageName);
						strImageName = strPath + strImageName;
					}
					ConstantsUtil.setImageViewBigImage2(imageView4,
							strAbsoultePath + strImageName, iScreenWidth,
							iScreenHeight);
				} else {
					imageView4.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Marks the correct image: the view at problemRecord.iAnswer gets the right background for the
	 * current mode and alpha 64, and the other three go back to alpha 255 but keep whatever
	 * background they had. An iAnswer outside 0 to 3 changes nothing, and an exception, for
	 * example from a null problemRecord or an image view that setLayoutView did not find, is
	 * printed instead of thrown.
	 */
	public void doright() {
		try {
			switch (problemRecord.iAnswer) {
			case 0:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView1
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
				}
				else
				{
					imageView1
					.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					
				}
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView2
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
				}
				else
				{
					imageView2
					.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView3
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
				}
				else
				{
					imageView3
					.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 3:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView4
						.setBackgroundResource(R.drawable.example_mini_image_background_right);
				}
				else
				{
					imageView4
					.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the chosen image like doright but with the error background and iSelect in place of
	 * iAnswer. Example: doerror with iSelect 1 and then doright with iAnswer 2 leaves imageView2
	 * with the error background and imageView3 with the right one, but only imageView3 keeps alpha
	 * 64.
	 */
	public void doerror() {
		
		try {
			switch (iSelect) {
			case 0:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView1
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
				}
				else
				{
					imageView1
					.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					
				}
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView2
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
				}
				else
				{
					imageView2
					.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView3
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
				}
				else
				{
					imageView3
					.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 3:
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				imageView4
						.setBackgroundResource(R.drawable.example_mini_image_background_error);
				}
				else
				{
					imageView4
					.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public void restoreZhanButtonStatus() {
	}

	/**
	 * Word view looked up in setLayoutView; it stays null if the layout has no
	 * ExamplePattern11TextView, and then no word or click listener is set.
	 */
	public TextView examplePattern11TextView;
}
