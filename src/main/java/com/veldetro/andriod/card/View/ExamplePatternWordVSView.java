/*
 * Fills a side-by-side comparison card from the current problem record. The left half shows the
 * problem's own example: its image, marked word, accent, meaning and sentence. The right half
 * shows a paired example, found through the record's selected error topic id. setLayoutView first
 * resolves exampleRecordWordVsError and WordVSInfoCompare1 from the inherited problemRecord, and
 * every later block reads those two. Taps leave the view only as Handler messages: 205 carries a
 * problem record, 313 comes from either half's container, and 329 comes from any touch event.
 * Night mode, read from the application instance, picks each background and sentence color.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordVSInfo;
import com.veldetro.andriod.card.data.WordVSInfoCompare;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

import java.util.ArrayList;

public class ExamplePatternWordVSView extends ExamplePatternView{
	/**
	 * Context handed to each CardImageLoader when that loader is first created in setLayoutView.
	 */
	public Context contextView = null;
	/** 声明 */
	public ImageView imageView1,imageView2;
	/** 图像加载 */
	public CardImageLoader CardImageLoader1,CardImageLoader2;
	/** 声明 */
	public TextView WikiWordSentenceTextView1,WikiWordSentenceTextView2;
	/** WordVS 单词和发音 信息 */
	public WordVSInfoCompare WordVSInfoCompare1;
	/** wordvs layout */
	private LinearLayout wikiWordVSLinearLayout1,wikiWordVSLinearLayout2,wikiImageViewLinearLayout,wikiImageViewLinearLayout2;
	/**
	 * This is the only constructor that does not store the context in contextView.
	 */
	public ExamplePatternWordVSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ExamplePatternWordVSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.contextView = context;
	}
	public ExamplePatternWordVSView(Context context) {
		super(context);
		this.contextView = context;
	}
	/**
	 * Ignores the detector; touches reach the handler through onTouchEvent instead.
	 */
	public void setGestureDetector(GestureDetector gestureDetector)
	{
	}
	/**
	 * CutPasteId is suppressed because both half containers are looked up twice: once here for
	 * their backgrounds and again near the end for their click listeners. The method does nothing
	 * unless the problem record has an example record.
	 */
	@SuppressLint("CutPasteId")
	public void setLayoutView(View view) {
		if(null != problemRecord.getExampleRecord()){

			/** wordvs layout */
			wikiWordVSLinearLayout1 = (LinearLayout)view.findViewById(R.id.WikiWordVSLinearLayout1);
			// Each half's background color depends on night mode. An Exception or OutOfMemoryError
			// from setting the resource is only logged, and the layout keeps its old background.
			if(null != wikiWordVSLinearLayout1){
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						wikiWordVSLinearLayout1.setBackgroundResource(R.color.word_vs_left_background);
					}
					else
					{
						wikiWordVSLinearLayout1.setBackgroundResource(R.color.word_vs_left_night_background);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			// The right half follows the same night-mode rule with its own pair of colors.
			wikiWordVSLinearLayout2 = (LinearLayout)view.findViewById(R.id.WikiWordVSLinearLayout2);
			if(null != wikiWordVSLinearLayout2){
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						wikiWordVSLinearLayout2.setBackgroundResource(R.color.word_vs_right_background);
					}
					else
					{
						wikiWordVSLinearLayout2.setBackgroundResource(R.color.word_vs_right_night_background);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			/** 取出该题目的配对单词VS信息 */
			if(null != problemRecord){
				// A negative id means no paired topic is selected, so the lookup is skipped.
				// Neither exampleRecordWordVsError nor WordVSInfoCompare1 is reset here, so when
				// nothing matches they keep the values from an earlier call.
				if(problemRecord.getiSelectErrorTopicId() >= 0){
					for(ExampleRecord ExampleRecord:problemRecord.getWordVsAddExampleRecordList())
					{
						// Takes the first example whose id equals the selected id; that example
						// feeds the whole right half.
						if(ExampleRecord.getExampleID() == problemRecord.getiSelectErrorTopicId())
						{
							exampleRecordWordVsError = ExampleRecord;
							break;
						}
					}
					for(WordVSInfoCompare WordVSInfoCompare:problemRecord.getWordVSInfoCompareList()){
						// A pair matches when either of its two entries has the selected topic id,
						// so the same pair is found whichever side the selection names.
						if(WordVSInfoCompare.getWordVsRight().getiTopicId() == problemRecord.getiSelectErrorTopicId() ||
								WordVSInfoCompare.getWordVsError().getiTopicId() == problemRecord.getiSelectErrorTopicId()){
							WordVSInfoCompare1 = WordVSInfoCompare;
							break;
						}
					}
				}
			}

			wikiImageViewLinearLayout = (LinearLayout)view.findViewById(R.id.WikiImageViewLinearLayout);

			/** 图片加载 */
			if(null == CardImageLoader1){
				CardImageLoader1 = new CardImageLoader(iScreenWidth,iScreenHeight,contextView);
			}	
			/** 句子中图片 */
			imageView1 = (ImageView)view.findViewById(R.id.WikiImageView1);
			if(null != imageView1){
				/** 图像 */
				imageView1.setImageBitmap(null);
				imageView1.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Message 205 carries the whole current problem record. The left image,
						// word and accent views all send this same message.
						Message messageLogin = new Message();	
						messageLogin.what = 205;	
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				});
				/** 下载显示 */
				if(null != problemRecord)
				{
					// The image name is the example record's image path passed through
					// replaceFileFix.
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
					String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
					/** 判断文件是否存在 */
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/";
					/** 大图是否存在 */
					if(null != problemRecord && null != problemRecord.getExampleRecord())
					{
						// The existence check uses the path under the relative "cyvofen/"
						// folder. The display call prefixes the SD card root to that same folder.
						// A name not found flat is assumed to live in the nested folder that
						// getStrPathFromFileName derives from the name.
						if(!fileUtils.isExist(strSDPath + strBigimagePath))
						{
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
							strBigimagePath = strPathMultiLayer + strBigimagePath;
						}
					}		
					// The full path is the SD card root, plus the folder, plus the flat or nested
					// name chosen above.
					CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath, imageView1, 0.35F,0.26F,false);
				}
			}
			/** wiki word */
			TextView wikiWordTextView1 = (TextView) view.findViewById(R.id.WikiWordTextView1);
			// This variable is shared by all four word and accent blocks, and each block reassigns
			// it before use.
			WordVSInfo wordVsRight = null;
			if(null != wikiWordTextView1 && null != problemRecord && null != WordVSInfoCompare1){

				// Picks whichever entry of the pair belongs to this example. For a pair with right
				// id 10 and error id 20, an example with id 20 gets the error entry on the left.
				// The paired example with id 10 then gets the right entry in the later blocks.
				if(WordVSInfoCompare1.getWordVsRight().getiTopicId() == problemRecord.getExampleRecord().getExampleID()){
					wordVsRight = WordVSInfoCompare1.getWordVsRight();
				}
				else
				{
					wordVsRight = WordVSInfoCompare1.getWordVsError();
				}
				if(null != wordVsRight){
					String strText = wordVsRight.getStrWord();
					String strKey = "#";
					// Both italic tags become the same marker so the text between each pair of
					// markers can be collected. The loop drops everything up to a marker, takes
					// the text up to the next marker, then skips past that one. Tracing
					// "a<i>bc</i>d<i>e</i>": the marked text "a#bc#d#e#" yields "bc" and then "e".
					// A marker with no partner adds nothing, and a literal # already in the word
					// is treated as a marker too.
					strText = strText.replaceAll("<i>", strKey);
					strText = strText.replaceAll("</i>", strKey);
					ArrayList<String> strHighLightText = new ArrayList<String>();
					int iKeyPos = strText.indexOf(strKey);
					String lstrTextTemp = strText;
					while(iKeyPos >= 0){
						lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						iKeyPos = lstrTextTemp.indexOf(strKey);
						if(iKeyPos >= 0){
							String strlstrKeyWord = lstrTextTemp.substring(0,iKeyPos);
							strHighLightText.add(strlstrKeyWord);
							lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						}
						else{
							break;
						}
						iKeyPos = lstrTextTemp.indexOf(strKey);
					}
					// Removes every marker, so "a#bc#d#e#" displays as "abcde".
					strText = strText.replaceAll(strKey, "");
					String strDisplay = strText;
					SpannableString msp = new SpannableString(strDisplay);  
					msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0,strDisplay.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					// An exception from setSpan ends the loop, so the remaining highlights are
					// skipped but the text is still shown.
					try{
						for(String strWord:strHighLightText)
						{
							// Each span starts at the first occurrence of the collected text. In
							// the trace above, "bc" spans 1 to 3 and "e" spans 4 to 5. For
							// "be<i>e</i>", shown as "bee", the highlight lands on the first e at
							// index 1, not on the tagged one at index 2.
							int iBeginPos = strDisplay.indexOf(strWord);
							if(iBeginPos >= 0 && iBeginPos < strText.length())
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()),iBeginPos,iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					wikiWordTextView1.setMovementMethod(LinkMovementMethod.getInstance());  
					wikiWordTextView1.setText(msp);
					// The word is drawn at size 32, its accent at 18 and the sentence block at 12.
					// Highlighted ranges keep their span color over this base color.
					wikiWordTextView1.setTextSize(32.0F);
					wikiWordTextView1.setTextColor(ConstantsUtil.wordVSTextColorHighLight());

					/** 点击图片大图显示 */
					wikiWordTextView1.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							Message messageLogin = new Message();	
							messageLogin.what = 205;	
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					});
				}
			}

			/** wiki word eythm */
			TextView wikiWordPhoneticTextView1 = (TextView) view.findViewById(R.id.WikiWordPhoneticTextView1);
			if(null != wikiWordPhoneticTextView1 && null != problemRecord && null != WordVSInfoCompare1){

				if(WordVSInfoCompare1.getWordVsRight().getiTopicId() == problemRecord.getExampleRecord().getExampleID()){
					wordVsRight = WordVSInfoCompare1.getWordVsRight();
				}
				else
				{
					wordVsRight = WordVSInfoCompare1.getWordVsError();
				}
				if(null != wordVsRight){
					// Same marker parsing and highlighting as the word block above, applied to the
					// accent text.
					String strText = wordVsRight.getStrAccent();
					String strKey = "#";
					strText = strText.replaceAll("<i>", strKey);
					strText = strText.replaceAll("</i>", strKey);
					ArrayList<String> strHighLightText = new ArrayList<String>();
					int iKeyPos = strText.indexOf(strKey);
					String lstrTextTemp = strText;
					while(iKeyPos >= 0){
						lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						iKeyPos = lstrTextTemp.indexOf(strKey);
						if(iKeyPos >= 0){
							String strlstrKeyWord = lstrTextTemp.substring(0,iKeyPos);
							strHighLightText.add(strlstrKeyWord);
							lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						}
						else{
							break;
						}
						iKeyPos = lstrTextTemp.indexOf(strKey);
					}
					strText = strText.replaceAll(strKey, "");
					String strDisplay = strText;
					SpannableString msp = new SpannableString(strDisplay);  
					msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0,strDisplay.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					try{
						for(String strWord:strHighLightText)
						{
							int iBeginPos = strDisplay.indexOf(strWord);
							if(iBeginPos >= 0 && iBeginPos < strText.length())
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()),iBeginPos,iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					wikiWordPhoneticTextView1.setMovementMethod(LinkMovementMethod.getInstance());  
					wikiWordPhoneticTextView1.setText(msp);
					wikiWordPhoneticTextView1.setTextSize(18.0F);
					wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.wordVSTextColorHighLight());

					/** 点击图片大图显示 */
					wikiWordPhoneticTextView1.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							Message messageLogin = new Message();	
							messageLogin.what = 205;	
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					});
				}
			}

			/** 选择词义 */
			WikiWordSentenceTextView1 = (TextView) view.findViewById(R.id.WikiWordSentenceTextView1);
			if(null != WikiWordSentenceTextView1 && null != problemRecord){
				// Meaning, sentence and translation go on three CRLF-separated lines. A null part
				// is printed as the text null by string concatenation.
				String strText = problemRecord.getExampleRecord().getStrWordMean() + "\r\n" + 
						problemRecord.getExampleRecord().getStrSentence() + "\r\n" +
						problemRecord.getExampleRecord().getStrSentenceTrans();

				WikiWordSentenceTextView1.setText(strText);
				WikiWordSentenceTextView1.setTextSize(12.0F);

				// Day mode uses the example text color; night mode uses the second night color.
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					WikiWordSentenceTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				}
				else
				{
					WikiWordSentenceTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor2());
				}
			}
			/** WordVS  右 */
			wikiImageViewLinearLayout2 = (LinearLayout)view.findViewById(R.id.WikiImageViewLinearLayout2);
			/** 图片加载 */
			if(null == CardImageLoader2){
				CardImageLoader2 = new CardImageLoader(iScreenWidth,iScreenHeight,contextView);
			}	
			/** 句子中图片 */
			imageView2 = (ImageView)view.findViewById(R.id.WikiImageView2);
			// The right half mirrors the left but reads exampleRecordWordVsError. Without a
			// matched paired example the image stays empty, and the right word, accent and
			// sentence views are not touched.
			if(null != imageView2){
				/** 图像 */
				imageView2.setImageBitmap(null);
				imageView2.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Wraps the paired example in a new problem record, using its id as the
						// topic id. The receiver of 205 therefore gets the same kind of object as
						// from the left half.
						if(null != exampleRecordWordVsError)
						{
							OneProblemInfoRecord problemRecord1 = new OneProblemInfoRecord();
							problemRecord1.setTopic_id(exampleRecordWordVsError.getExampleID());
							problemRecord1.setExampleRecord(exampleRecordWordVsError);
							Message messageLogin = new Message();	
							messageLogin.what = 205;	
							messageLogin.obj = problemRecord1;
							mHandler.sendMessage(messageLogin);
						}
					}
				});
				/** 下载显示 */
				if(null != exampleRecordWordVsError)
				{
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
					String strBigimagePath = ConstantsUtil.replaceFileFix(exampleRecordWordVsError.getStrImagePath());
					/** 判断文件是否存在 */
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/";
					/** 大图是否存在 */
					if(null != exampleRecordWordVsError)
					{
						if(!fileUtils.isExist(strSDPath + strBigimagePath))
						{
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
							strBigimagePath = strPathMultiLayer + strBigimagePath;
						}
					}		
					// Same flat-or-nested path rule as the left image, applied to the paired
					// example's image.
					CardImageLoader2.DisplayImage(strAbsoultePath + strBigimagePath, imageView2, 0.35F,0.26F,false);
				}

			}
			/** wiki word */
			TextView wikiWordTextView2 = (TextView) view.findViewById(R.id.WikiWordTextView2);
			if(null != wikiWordTextView2 && null != exampleRecordWordVsError && null != WordVSInfoCompare1){

				// Picks the entry matching the paired example's id, the counterpart of the choice
				// made for the left side.
				if(WordVSInfoCompare1.getWordVsRight().getiTopicId() == exampleRecordWordVsError.getExampleID()){
					wordVsRight = WordVSInfoCompare1.getWordVsRight();
				}
				else
				{
					wordVsRight = WordVSInfoCompare1.getWordVsError();
				}
				if(null != wordVsRight){
					String strText = wordVsRight.getStrWord();
					String strKey = "#";
					strText = strText.replaceAll("<i>", strKey);
					strText = strText.replaceAll("</i>", strKey);
					ArrayList<String> strHighLightText = new ArrayList<String>();
					int iKeyPos = strText.indexOf(strKey);
					String lstrTextTemp = strText;
					while(iKeyPos >= 0){
						lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						iKeyPos = lstrTextTemp.indexOf(strKey);
						if(iKeyPos >= 0){
							String strlstrKeyWord = lstrTextTemp.substring(0,iKeyPos);
							strHighLightText.add(strlstrKeyWord);
							lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						}
						else{
							break;
						}
						iKeyPos = lstrTextTemp.indexOf(strKey);
					}
					strText = strText.replaceAll(strKey, "");
					String strDisplay = strText;
					SpannableString msp = new SpannableString(strDisplay);  
					msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0,strDisplay.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					try{
						for(String strWord:strHighLightText)
						{
							int iBeginPos = strDisplay.indexOf(strWord);
							if(iBeginPos >= 0 && iBeginPos < strText.length())
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()),iBeginPos,iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					wikiWordTextView2.setMovementMethod(LinkMovementMethod.getInstance());  
					wikiWordTextView2.setText(msp);
					wikiWordTextView2.setTextSize(32.0F);
					wikiWordTextView2.setTextColor(ConstantsUtil.wordVSTextColorHighLight());

					/** 点击图片大图显示 */
					wikiWordTextView2.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if(null != exampleRecordWordVsError)
							{
								OneProblemInfoRecord problemRecord1 = new OneProblemInfoRecord();
								problemRecord1.setTopic_id(exampleRecordWordVsError.getExampleID());
								problemRecord1.setExampleRecord(exampleRecordWordVsError);
								Message messageLogin = new Message();	
								messageLogin.what = 205;	
								messageLogin.obj = problemRecord1;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
				}
			}

			/** wiki word eythm */
			TextView wikiWordPhoneticTextView2 = (TextView) view.findViewById(R.id.WikiWordPhoneticTextView2);
			if(null != wikiWordPhoneticTextView2 && null != exampleRecordWordVsError && null != WordVSInfoCompare1){

				if(WordVSInfoCompare1.getWordVsRight().getiTopicId() == exampleRecordWordVsError.getExampleID()){
					wordVsRight = WordVSInfoCompare1.getWordVsRight();
				}
				else
				{
					wordVsRight = WordVSInfoCompare1.getWordVsError();
				}
				if(null != wordVsRight){
					String strText = wordVsRight.getStrAccent();
					String strKey = "#";
					strText = strText.replaceAll("<i>", strKey);
					strText = strText.replaceAll("</i>", strKey);
					ArrayList<String> strHighLightText = new ArrayList<String>();
					int iKeyPos = strText.indexOf(strKey);
					String lstrTextTemp = strText;
					while(iKeyPos >= 0){
						lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						iKeyPos = lstrTextTemp.indexOf(strKey);
						if(iKeyPos >= 0){
							String strlstrKeyWord = lstrTextTemp.substring(0,iKeyPos);
							strHighLightText.add(strlstrKeyWord);
							lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1,lstrTextTemp.length());
						}
						else{
							break;
						}
						iKeyPos = lstrTextTemp.indexOf(strKey);
					}
					strText = strText.replaceAll(strKey, "");
					String strDisplay = strText;
					SpannableString msp = new SpannableString(strDisplay);  
					msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0,strDisplay.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					try{
						for(String strWord:strHighLightText)
						{
							int iBeginPos = strDisplay.indexOf(strWord);
							if(iBeginPos >= 0 && iBeginPos < strText.length())
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()),iBeginPos,iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					wikiWordPhoneticTextView2.setMovementMethod(LinkMovementMethod.getInstance());  
					wikiWordPhoneticTextView2.setText(msp);
					wikiWordPhoneticTextView2.setTextSize(18.0F);
					wikiWordPhoneticTextView2.setTextColor(ConstantsUtil.wordVSTextColorHighLight());

					/** 点击图片大图显示 */
					wikiWordPhoneticTextView2.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if(null != exampleRecordWordVsError)
							{
								OneProblemInfoRecord problemRecord1 = new OneProblemInfoRecord();
								problemRecord1.setTopic_id(exampleRecordWordVsError.getExampleID());
								problemRecord1.setExampleRecord(exampleRecordWordVsError);
								Message messageLogin = new Message();	
								messageLogin.what = 205;	
								messageLogin.obj = problemRecord1;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
				}
			}

			/** 选择词义 */
			WikiWordSentenceTextView2 = (TextView) view.findViewById(R.id.WikiWordSentenceTextView2);
			// Built like the left sentence block, but from the paired example.
			if(null != WikiWordSentenceTextView2 && null != exampleRecordWordVsError){
				String strText = exampleRecordWordVsError.getStrWordMean() + "\r\n" + 
						exampleRecordWordVsError.getStrSentence() + "\r\n" +
						exampleRecordWordVsError.getStrSentenceTrans();

				WikiWordSentenceTextView2.setText(strText);
				WikiWordSentenceTextView2.setTextSize(12.0F);

				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					WikiWordSentenceTextView2.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				}
				else
				{
					WikiWordSentenceTextView2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor2());
				}
			}
			/** 整个区域点击 跳转 */
			LinearLayout WikiWordVSLinearLayout1 = (LinearLayout) view.findViewById(R.id.WikiWordVSLinearLayout1);
			if(null != WikiWordVSLinearLayout1){
				WikiWordVSLinearLayout1.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Message message = new Message();	
						// Message 313 carries no object, so its receiver cannot tell which half
						// was tapped.
						message.what = 313;
						mHandler.sendMessage(message);
					}
				});}
			/** 整个区域点击 跳转 */
			LinearLayout WikiWordVSLinearLayout2 = (LinearLayout) view.findViewById(R.id.WikiWordVSLinearLayout2);
			if(null != WikiWordVSLinearLayout2){
				WikiWordVSLinearLayout2.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Message message = new Message();	
						message.what = 313;
						mHandler.sendMessage(message);
					}
				});}
			/** wordvs icon */
			RelativeLayout wikiWordVsIconRelativeLayout = (RelativeLayout)view.findViewById(R.id.WikiWordVsIconRelativeLayout);
			// The VS badge and the two corner badges each pick a day or night drawable. The corner
			// badges test night mode first, but they follow the same rule.
			if(null != wikiWordVsIconRelativeLayout)
			{
				try
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						wikiWordVsIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_vs_icon);
					}
					else
					{
						wikiWordVsIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_vs_icon_night);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			/** wordvs icon */
			RelativeLayout wikiWordRightIconRelativeLayout = (RelativeLayout)view.findViewById(R.id.WikiWordRightIconRelativeLayout);
			if(null != wikiWordRightIconRelativeLayout)
			{
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode())
					{
						wikiWordRightIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_right_top_background_night);
					}
					else
					{
						wikiWordRightIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_right_top_background);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			/** wordvs icon */
			RelativeLayout wikiWordErrorIconRelativeLayout = (RelativeLayout)view.findViewById(R.id.WikiWordErrorIconRelativeLayout);
			if(null != wikiWordErrorIconRelativeLayout)
			{
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode())
					{
						wikiWordErrorIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_error_top_background_night);
					}
					else
					{
						wikiWordErrorIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_error_top_background);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * These overrides are empty, so the matching calls do nothing for this view.
	 */
	@Override
	public void produceView() {
	}
	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine) {

	}
	@Override
	public void refreshSentenceWordMeans() {

	}
	@Override
	public void stopPlayAnim() {
	}
	@Override
	public void canPlayNotify() {
	}
	@Override
	public void setAllButtonDisplay(boolean bDisplay) {

	}
	/**
	 * Empty, and not marked as an override.
	 */
	public void refreshEnglishSentenceWordMeans() {

	}
	@Override
	public void playAnmi() {
	}
	@Override
	public void restoreZhanButtonStatus() {
	}
	@Override
	public void setZhanButtonDisplay(boolean bShow) {

	}
	@Override
	public void restoreBmpDisplay(String strDisplayBmpFileInfoFromOut) {

	}
	/**
	 * Sends 329 for every motion event, each move included, before default handling. It returns
	 * the superclass result, so whether the gesture is consumed is unchanged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// Skips the message when no handler has been assigned.
		if(null != mHandler)
		{
			Message message = new Message();	
			message.what = 329;	
			mHandler.sendMessage(message);
		}
		return super.onTouchEvent(me);
	}
}
