/*
 * Fills a word card for the current problemRecord: a column a quarter of the screen wide holds the
 * card image, the word and its meaning, and below it a list of related words, each with an example
 * sentence and its translation. setLayoutView looks up child views in the supplied layout and
 * binds them to the record's example data. It wires clicks and touches to post numbered messages
 * to mHandler, then calls produceView to rebuild the related-word list inside attrOptinsLayout.
 * CardImageLoader1 is created on the first call and reused by later ones, and the play, animation
 * and button-display hooks do nothing here.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneWordFriendInfo;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

public class ExamplePatternWikiTipWordFriendView extends ExamplePatternView {

	/**
	 * Card image view, looked up again on each setLayoutView call.
	 */
	public ImageView imageView1;
	
	/**
	 * Column container that setLayoutView narrows to a quarter of the screen width.
	 */
	private LinearLayout wikiImageViewLinearLayout;
	
	/**
	 * Target of produceView; while it is null, produceView does nothing.
	 */
	private LinearLayout attrOptinsLayout;
	
	public ScrollView wikiScrollView;
	
	//大卡片图片加载
	public CardImageLoader CardImageLoader1;
	
	public Button btnContinue;
	
	/**
	 * Context from the constructor, used to build the image loader and every view that produceView
	 * creates.
	 */
	public Context contextView;
	
	public ExamplePatternWikiTipWordFriendView(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePatternWikiTipWordFriendView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePatternWikiTipWordFriendView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public void refreshSentenceWordMeans() {
		
	}
	
	public void refreshEnglishSentenceWordMeans() {
		
	}
	
	@Override
	public void setLayoutView(View view) {
		// Nothing is bound unless the record has an example record, so a card without one keeps
		// whatever the layout already showed.
		if (problemRecord.getExampleRecord() != null)
		{
			double timex = System.currentTimeMillis();
			int tempPx = 0;
			
			// With iScreenWidth = 1080 this gives 270 px. The one params object is shared by the
			// image column and both text views, so all three get the same width.
			tempPx = (int) (iScreenWidth * 0.250F);
			LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(tempPx, LinearLayout.LayoutParams.WRAP_CONTENT);

			wikiImageViewLinearLayout = (LinearLayout) view.findViewById(R.id.WikiImageViewLinearLayout);
			if (wikiImageViewLinearLayout != null)
			{
				wikiImageViewLinearLayout.setLayoutParams(tempParams);
			}
			
			// The loader gets the screen size only when it is created, so later calls reuse the
			// first sizes.
			if (CardImageLoader1 == null)
			{
				CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
			}
			
			// Posts message 438 with no payload.
			Button getUseFeedback = (Button) view.findViewById(R.id.ExamplePatternGetUseFeedback);
			if (getUseFeedback != null)
			{
				getUseFeedback.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						Message messageLogin;
			            messageLogin = new Message();
			            messageLogin.what = 438;
			            mHandler.sendMessage(messageLogin);
					}
				});
			}

			imageView1 = (ImageView) view.findViewById(R.id.WikiImageView1);
			if (imageView1 != null)
			{
				// Clears any bitmap from an earlier record before the new image is requested.
				imageView1.setImageBitmap(null);
				// Posts message 205 with the record as obj, the same message that a tap on the
				// word text sends.
				imageView1.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						Message messageLogin;
			            messageLogin = new Message();
			            messageLogin.what = 205;
			            messageLogin.obj = problemRecord;
			            mHandler.sendMessage(messageLogin);
					}
				});
				if (problemRecord != null )
				{
					// Absolute root for card images: the SD path followed by "cyvofen/".
					String SDPath = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
					String tempCardPath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
					FileUtil fileUtils = new FileUtil();

					String SystemPath = "cyvofen/";
					
					// The existence test uses the path relative to "cyvofen/". When it fails, the
					// prefix from getStrPathFromFileName goes in front of the name, so "a.jpg"
					// becomes prefix + "a.jpg".
					if (problemRecord != null)
					{
						// fall back to the multi-layer directory path when the image is not directly under the root
						if ((problemRecord.getExampleRecord() != null) && (!fileUtils.isExist(new StringBuilder().append(SystemPath).append(tempCardPath).toString())))
						{
							String strPathMultiLayer;
							strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(tempCardPath);
							tempCardPath = new StringBuilder()
										.append(strPathMultiLayer)
										.append(tempCardPath)
										.toString();
						}		
					}
					
					// Full path: SD root, "cyvofen/", then the name, with the prefix if one was
					// added.
					String imagePathString = new StringBuilder().append(SDPath).append(tempCardPath).toString();
					
					// 0.250F is the same fraction of the screen width used for the column above.
					CardImageLoader1.DisplayImage(imagePathString, imageView1, 0.250F, 0.400F, true); 
				}
			}
			
			// The word shows multi-line at 22sp, and tapping it has the same effect as tapping the
			// image.
			TextView textView1 = (TextView) view.findViewById(R.id.WikiWordTextView1);
			if (textView1 != null && problemRecord != null)
			{
				textView1.setLayoutParams(tempParams);
				textView1.setSingleLine(false);
				String text = problemRecord.getExampleRecord().getStrWord();
				textView1.setText(text); 
				textView1.setTextSize(22.0F);
				textView1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
				textView1.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						Message messageLogin;
			            messageLogin = new Message();
			            messageLogin.what = 205;
			            messageLogin.obj = problemRecord ;
			            mHandler.sendMessage(messageLogin);
					}
				});
			}
			
			// Reuses the textView1 variable for the meaning view, which takes the same
			// quarter-width params.
			textView1 = (TextView) view.findViewById(R.id.WikiWordMeanTextView1);
			if (textView1 != null && problemRecord != null)
			{
				try 
				{
					textView1.setLayoutParams(tempParams);
					textView1.setSingleLine(false);
					String text = problemRecord.getExampleRecord().getStrWordMean();

					// Newlines are stripped so the meaning shows as one paragraph. A null meaning
					// is shown as empty text, while the size and colour below are still applied.
					text = (text == null) ? "" : text.replaceAll("\n", "");
					textView1.setText(text);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				textView1.setTextSize(16.0F);
				textView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}

			// The continue button and the touch handler below both post message 204.
			btnContinue = (Button) view.findViewById(R.id.WikiContinueDoExample);
			if (btnContinue != null)
			{
				btnContinue.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						Message message;
						message = new Message();
						message.what = 204;
						mHandler.sendMessage(message);
					}
				});
			}
			
			// Looked up in this view's own hierarchy rather than in the view argument. The
			// listener returns true for every event, so the layout consumes all touches; only
			// ACTION_UP sets the scroll flag and posts 204.
			RelativeLayout relativeLayout1 = (RelativeLayout) this.findViewById(R.id.WikiContinueDoExampleRelativeLayout);
			relativeLayout1.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
					{
						
					}
					else if(event.getAction() == android.view.MotionEvent.ACTION_UP)
					{
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						Message message1 = new Message();
			        	message1.what = 204;
			        	mHandler.sendMessage(message1);
					}
					
					return true;
				}
			});
			
			// Looked up only while the field is still null, so the first result is kept.
			if (wikiScrollView == null)
			{
				wikiScrollView = (ScrollView) this.findViewById(R.id.WikiScrollView);
			}

			attrOptinsLayout = (LinearLayout) view.findViewById(R.id.attrOptinsLayout);
			
			// The flag is reset just before it is tested, so produceView runs on every
			// setLayoutView call and the flag is left true.
			bProduceFinish = false;
            //构造例句答案
			if (bProduceFinish == false)
			{
				bProduceFinish = true;
				produceView();
			}
		}
	}

	@Override
	public void setAllButtonDisplay(boolean buttonDisplay) {
		
	}
	
	/**
	 * Clears the container first, so repeated calls do not duplicate entries, and leaves it empty
	 * when there is no record. Words that are null or empty are skipped, and every other word
	 * becomes a vertical block of three text views, in list order.
	 */
	@Override
	public void produceView() {
		if (attrOptinsLayout != null)
		{
			attrOptinsLayout.removeAllViews();
			LinearLayout.LayoutParams center_quan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			if (problemRecord == null)
			{
				return;
			}

			if (problemRecord.getRightWordFriendInfo().size() > 0)
			{
				for(OneWordFriendInfo OneWordFriendInfo1:problemRecord.getRightWordFriendInfo())
				{
					String strWord = OneWordFriendInfo1.getStrWord();
					if (TextUtils.isEmpty(strWord))
					{
						continue;
					}
					LinearLayout linearLayoutAttrOption1 = new LinearLayout(contextView);
					if (linearLayoutAttrOption1 != null)
					{
						linearLayoutAttrOption1.setPadding(0, 10, 10, 5);
						linearLayoutAttrOption1.setOrientation(LinearLayout.VERTICAL); 
						
						TextView tvQualifiedAttr = new TextView(contextView);
						String wordName;
						// For "take" this gives "+ take", so the plus sign is always at index 0.
						wordName = new StringBuilder().append("+ ").append(strWord).toString();
						tvQualifiedAttr.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
						tvQualifiedAttr.setTextSize(18.0F);
						//process +
						SpannableString msp = new SpannableString(wordName);
						// A transparent background covers the whole text, and the foreground
						// colour below is applied only to the range [0, 1), the plus sign.
						msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, wordName.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						try
						{
							int begin = -1;
							begin = wordName.indexOf("+");
							if (begin>=0 && begin < wordName.length())
							{
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendWikiSentenceTextColor()), begin, begin+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						tvQualifiedAttr.setMovementMethod(LinkMovementMethod.getInstance());
						tvQualifiedAttr.setText(msp);
						linearLayoutAttrOption1.addView(tvQualifiedAttr, center_quan);
						
						// Italic tags are stripped, so "a <i>big</i> deal" shows as "a big deal".
						String Sentence = OneWordFriendInfo1.getStrSentence();
						Sentence = Sentence.replaceAll("<i>","");
						Sentence = Sentence.replaceAll("</i>","");
						TextView tvEnSentence = new TextView(contextView);
						tvEnSentence.setText(Sentence);
						tvEnSentence.setTextSize(14.0F);
						tvEnSentence.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
						tvEnSentence.setSingleLine(false);
						linearLayoutAttrOption1.addView(tvEnSentence, center_quan);
						
						// The translation goes under the sentence in the night default text
						// colour.
						Sentence = OneWordFriendInfo1.getStrSentenceTrans();
						TextView tvNullWord = new TextView(contextView);
						tvNullWord.setText(Sentence);
						tvNullWord.setTextSize(14.0F);
						tvNullWord.setTextColor(ConstantsUtil.nightDefaultTextColor());
						tvNullWord.setSingleLine(false);
						linearLayoutAttrOption1.addView(tvNullWord, center_quan);
						
						attrOptinsLayout.addView(linearLayoutAttrOption1, center_quan);
					}
				}
			}
		}
	}

	@Override
	public void canPlayNotify() {

	}

	@Override
	public void playAnmi() {
		
	}
	@Override
	public void stopPlayAnim() {

	}

	@Override
	public void modifyWordUnderStates(String word, boolean isBlue) {

	}
}
