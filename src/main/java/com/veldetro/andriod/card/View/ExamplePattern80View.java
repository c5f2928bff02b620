/*
 * Runs one exercise in which two of five answer buttons are right. setLayoutView binds the
 * buttons, their side labels, two example-sentence views and several tip widgets, fills them from
 * problemRecord, and hands handler1 to every button. A tap comes in as message 445 with the button
 * index. The handler compares it with problemRecord.iAnswer and iAnswer2, paints the button right
 * or wrong, and on each right pick shows the matching example sentence with its marked words
 * highlighted. haveSelectRightAnswerMap and haveSelectErrorAnswerList hold the round's progress.
 * Once both right answers are picked, allRightAnswerIsSelect blanks the other buttons and writes
 * the wrong picks to the manager's current record.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamplePattern80View extends ExamplePatternView {
	/**
	 * The five answer buttons, tagged 0 to 4 by setiButtonTag in setLayoutView; every index test
	 * in handler1, mRunnable1 and allRightAnswerIsSelect maps 0 to btn1 and so on up to 4 to btn5.
	 */
	public MyCustomWordFriendSelectButton btn1;
	public MyCustomWordFriendSelectButton btn2;
	public MyCustomWordFriendSelectButton btn3;
	public MyCustomWordFriendSelectButton btn4;
	public MyCustomWordFriendSelectButton btn5;
	/**
	 * Hidden by setLayoutView and shown after the second right pick, or once the wrong-pick list
	 * reaches three entries during the second-pick stage; its click finishes the problem.
	 */
	public Button btnZhan;
	public boolean bClickContunie = false;
	/**
	 * Built again on every setLayoutView call and handed to all five buttons through setHandler,
	 * so the buttons always hold the handler of the latest layout pass.
	 */
	private Handler handler1;
	/**
	 * Built only on the first setLayoutView call and posted with a 500 ms delay after each wrong
	 * tap; it reads iErrorSelect when it runs, not when it was posted.
	 */
	private Runnable mRunnable1;
	/**
	 * Index of the button named in the latest message 445, set before any check, so it changes
	 * even when the tap itself is ignored.
	 */
	public int iSelect = 0;
	
	/**
	 * Labels beside btn1 to btn5 with the same 0 to 4 indexing; message 444 writes a meaning into
	 * one and 443 empties it again.
	 */
	public TextView btnTemp1;
	public TextView btnTemp2;
	public TextView btnTemp3;
	public TextView btnTemp4;
	public TextView btnTemp5;
	/**
	 * Which of the two getRightWordFriendInfo entries (0 or 1) backed the first sentence; -1 until
	 * the first right pick, and reduceFirstRightSentenceColor does nothing while it stays -1.
	 */
	public int iFirstRightSelect = -1;
	/**
	 * Index of the most recent wrong button, read by mRunnable1 when it fires; it keeps that value
	 * afterwards, since nothing shown sets it back to -1.
	 */
	public int iErrorSelect = -1;
	
	/**
	 * The first view is filled on the first right pick and the second on the second right pick;
	 * setLayoutView starts both as GONE.
	 */
	public TextView btnSenetece1;
	public TextView btnSentence2;
	
	public int iTextViewStatus = 0;
	/**
	 * Button indices of right picks, stored as both key and value. Its size of 0, 1 or 2 chooses
	 * the branch in message 445. At size 2 every further tap falls through both branches and
	 * changes nothing but iSelect.
	 */
	public HashMap<Integer, Integer> haveSelectRightAnswerMap = new HashMap<Integer, Integer>();
	/**
	 * Answer strings of wrong picks in tap order. A wrong button tapped twice is added twice, so
	 * the size counts wrong taps, not distinct words. allRightAnswerIsSelect turns the list into
	 * ids.
	 */
	public ArrayList<String> haveSelectErrorAnswerList = new ArrayList<String>();
	
	/**
	 * Tip control hidden by setLayoutView; handler1 reveals it on the second right pick, and its
	 * click sends code 200 to mHandler.
	 */
	public LinearLayout linearGetTips;
	
	/**
	 * TipsText3 holds the example word's meaning and ImageView4 its picture. Both start hidden and
	 * are revealed by the second right pick, the third wrong pick in the second-pick stage, or a
	 * click on TipsText4.
	 */
	public LinearLayout examplePattern2TextViewTipsLinearLayout4;
	public TextView examplePattern2TextViewTipsText3;
	public TextView examplePattern2TextViewTipsText4;
	public MyExampleImageView examplePattern2ImageView4;
	public RelativeLayout exampleGetTipsButtonRelativeLayout;
	
	/**
	 * Needed by getTextViewMeasureWidth for the pixel-to-dip conversion; only the one- and
	 * two-argument constructors assign it.
	 */
	public Context contextView;
	
	/**
	 * Button indices of the first and second right picks, -1 until made; allRightAnswerIsSelect
	 * blanks the other buttons only when both are 0 or more.
	 */
	public int iSelectRightAnswerPos = -1;
	public int iSelectRightAnswerPos2 = -1;
	
	public ExamplePattern80View(Context context)
	{
		super(context);
		contextView = context;
	}
	
	public ExamplePattern80View(Context context,AttributeSet att)
	{
		super(context,att);
		contextView = context;
	}

	/**
	 * Leaves contextView null, unlike the other two constructors, so getTextViewMeasureWidth must
	 * not be used on a view made this way.
	 */
	public ExamplePattern80View(
			Context context, 
			AttributeSet attrs, 
			int defStyle)
	{
		super(context, attrs, defStyle);

	}
	
	/**
	 * Left empty here; right and wrong feedback for this exercise is applied directly inside
	 * handler1's message 445.
	 */
	@Override
	public void doright() 
	{
		
	}

	@Override
	public void doerror() 
	{
		
	}
	
	/**
	 * Reports one mistake to the shared ExamPatternManager. handler1 calls it on every wrong tap,
	 * so three wrong taps report three errors before any finishing click adds another.
	 */
	public void remomoryError()
	{
		ExamPatternManager.getInstance().doError();
	}
	
	/**
	 * Ignores both flags and returns true without touching any widget.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick)
	{
		
		return true;
	}
	
	@Override
	public void playAnmi() {
		
	}

	@Override
	public void stopPlayAnim() {
		
	}

	@Override
	public void canPlayNotify() {
		
	}
	
	/**
	 * Puts the selector background back on btnZhan when the button exists. An OutOfMemoryError
	 * while loading the drawable is caught and followed by a System.gc() request, so the view
	 * carries on with its old background.
	 */
	public void restoreZhanButtonStatus() {
		try {
			if(btnZhan != null) {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			{
				System.gc();
			}
		}
	}

	/**
	 * Has to run before any tap: it builds handler1 and mRunnable1, binds every widget from view
	 * and fills their texts from problemRecord. handler1 is created first because the buttons
	 * receive it through setHandler further down. problemRecord must already be set, since the
	 * last call reads its tips count without a null check.
	 */
	@Override
	public void setLayoutView(View view) {
		try {
			// A failure to load the background, including running out of memory, is only printed,
			// and the binding below still runs.
			view.setBackgroundResource(R.drawable.example_background);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// Each case reads msg.obj as an Integer button index; an obj of another type throws
		// ClassCastException inside the case's try, which only prints it.
		handler1 = new Handler()
		{
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				switch(msg.what)
				{
					case 444://show the meaning of the selected word beside its button
					{
						// While isbPreExampleIsWiki is true, none of the three cases changes
						// anything.
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
							try {
								Integer intImageTag = (Integer)msg.obj;
								// Needs both problemRecord and its example record before reading
								// meanings; with either missing the label stays as it is.
								if(intImageTag != null && problemRecord != null 
										&& problemRecord.getExampleRecord() != null) {
									// Looks up the meaning of the answer string shown on this
									// button. An index past the end of getStrSelectAnswerList
									// throws and is only printed. A null or empty meaning leaves
									// the label untouched.
									String strMeancn = problemRecord.getWordFriendStringMeanCn(problemRecord.getStrSelectAnswerList().get(intImageTag));
									
									if(!TextUtils.isEmpty(strMeancn)) {
										try {
											// Index 0 to 4 picks btnTemp1 to btnTemp5; any other
											// index matches no branch and is ignored.
											if(intImageTag == 0) {
												if(btnTemp1 != null) {
													btnTemp1.setText(strMeancn);
													btnTemp1.setBackgroundResource(R.drawable.example_btn_background_in_word_friend_temp);
												}
											}
											else if(intImageTag == 1) {
												if(btnTemp2 != null) {
													btnTemp2.setText(strMeancn);
													btnTemp2.setBackgroundResource(R.drawable.example_btn_background_in_word_friend_temp);
												}
											}
											else if(intImageTag == 2) {
												if(btnTemp3 != null) {
													btnTemp3.setText(strMeancn);
													btnTemp3.setBackgroundResource(R.drawable.example_btn_background_in_word_friend_temp);
												}
											}
											else if(intImageTag == 3) {
												if(btnTemp4 != null) {
													btnTemp4.setText(strMeancn);
													btnTemp4.setBackgroundResource(R.drawable.example_btn_background_in_word_friend_temp);
												}
											}
											else if(intImageTag == 4) {
												if(btnTemp5 != null) {
													btnTemp5.setText(strMeancn);
													btnTemp5.setBackgroundResource(R.drawable.example_btn_background_in_word_friend_temp);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
					case 443://clear the meaning shown beside the button
					{
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
							try {
								Integer intImageTag = (Integer)msg.obj;
								// Undoes case 444 for the same index by emptying the label and
								// swapping in the clear background; unlike 444 it needs neither
								// problemRecord nor a meaning.
								if(intImageTag != null) {
									try {
										if(intImageTag == 0) {
											if(btnTemp1 != null) {
												btnTemp1.setText("");
												btnTemp1.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
											}
										}
										else if(intImageTag == 1) {
											if(btnTemp2 != null) {
												btnTemp2.setText("");
												btnTemp2.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
											}
										}
										else if(intImageTag == 2) {
											if(btnTemp3 != null) {
												btnTemp3.setText("");
												btnTemp3.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
											}
										}
										else if(intImageTag == 3) {
											if(btnTemp4 != null) {
												btnTemp4.setText("");
												btnTemp4.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
											}
										}
										else if(intImageTag == 4) {
											if(btnTemp5 != null) {
												btnTemp5.setText("");
												btnTemp5.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
					break;
					case 445://an answer button was chosen
					{
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
							try {
								Integer intImageTag = (Integer)msg.obj;
								if(intImageTag != null) {
									// Recorded before the checks below, so iSelect tracks the
									// latest tap even when it is ignored.
									iSelect = intImageTag;
									if(iSelect == 0) {
										// No right pick yet: a right answer here fills
										// btnSenetece1, and a wrong one is recorded, reported and
										// cleared after a delay.
										if(haveSelectRightAnswerMap.size() == 0) {
											if(problemRecord != null) {
												// The button is right when its index equals either
												// iAnswer or iAnswer2. Example: iAnswer 0 and
												// iAnswer2 3 make btn1 and btn4 the right ones, in
												// either tap order.
												if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 0) {
													haveSelectRightAnswerMap.put(iSelect, iSelect);
													iSelectRightAnswerPos = iSelect;
													try {
														btn1.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
													if(btnSenetece1 != null) {
														// getRightWordFriendInfo holds the two right
														// entries. The tapped answer string is compared with
														// entry 0's word, and any mismatch selects entry 1.
														// Example: answer "take", entry 0 word "make" gives
														// entry 1.
														int iRightWordFriendIndex = 0;
														
														String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
														if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
															iRightWordFriendIndex = 0;
														else
															iRightWordFriendIndex = 1;
														// Kept so reduceFirstRightSentenceColor can rebuild
														// this same sentence on the second right pick.
														iFirstRightSelect = iRightWordFriendIndex;
														// The text is the sentence, a CR LF break, then its
														// translation; the break's position later decides
														// where the translation colour begins.
														String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
														
														// Both tags become '#', so each marked word ends up
														// between a pair of '#'. Any '#' already in the
														// sentence counts as a marker too. replaceAll treats
														// its pattern as a regex, but none of these three
														// patterns holds a special character.
														String strKey = "#";
														strText = strText.replaceAll("<i>", strKey);
														strText = strText.replaceAll("</i>", strKey);
														ArrayList<String> strHighLightText = new ArrayList<String>();
														// Collects the text between each pair of '#': skip
														// past the opening mark, find the closing one, keep
														// what lies between, then skip past it. Example: "I
														// #make# a #choice#" yields "make" and then
														// "choice". A last '#' with no partner ends the loop
														// with nothing added.
														int iKeyPos = strText.indexOf(strKey);
														String lstrTextTemp = strText;
														
														while(iKeyPos >= 0) {
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
															if(iKeyPos < 0)
																break;
															
															String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
															
															strHighLightText.add(strlstrKeyWord);
															
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
														}
														
														// Markers are removed only after the words are
														// collected, so every position found below is
														// measured on the marker-free text that is
														// displayed.
														strText = strText.replaceAll(strKey, "");
														
														String strDisplay = strText;
														
														SpannableString msp = new SpannableString(strDisplay);
														// A transparent background span over the whole text;
														// SPAN_EXCLUSIVE_INCLUSIVE would also stretch it
														// over text inserted at its end.
														msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
														try {
															for(String strWord:strHighLightText) {
																// indexOf finds the word's first occurrence in the
																// whole text, which can come before the marked spot.
																// Example: a marked "a" in "Take a nap" colours the
																// "a" inside "Take", at positions 1 to 2.
																int iBeginPos = strDisplay.indexOf(strWord);
																
																if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																}
															}
															
															// From the line break to the end, which is the
															// translation, the default text colour applies.
															// Example: with "Go now" as the sentence the span
															// starts at 6, where the CR sits.
															int iBeginPos = strDisplay.indexOf("\r\n");
															if(iBeginPos >= 0 && iBeginPos < strText.length())
																msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														// LinkMovementMethod lets the TextView handle
														// touches on any clickable spans; the text is set
														// before the view is shown, so it never appears
														// empty.
														btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
														btnSenetece1.setText(msp);
														
														btnSenetece1.setVisibility(View.VISIBLE);
													}
												}
												else {
													// Wrong pick: the answer string is added even if
													// this button was already tapped wrong before.
													haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
													iErrorSelect = 0;
													if(anmiReduce != null)
														btn1.startAnimation(anmiReduce);
													// mRunnable1 is posted on mHandler rather than
													// handler1. After 500 ms it clears whichever button
													// iErrorSelect names, so the error background set
													// just below stays on screen for about that long.
													mHandler.postDelayed(mRunnable1, 500);
													
													remomoryError();
													try {
														// The error background is applied after the
														// animation starts and after the delayed clear is
														// queued; a failure here is printed and the rest of
														// the tap still counts.
														btn1.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
												}
											}
										}
										else if(haveSelectRightAnswerMap.size() == 1) {//one right answer already chosen
											// Only a button not already in the map is handled, so
											// tapping the first right button again does nothing.
											if(!haveSelectRightAnswerMap.containsKey(iSelect)) {
												if(problemRecord != null) {
													// Second-pick stage: a right answer completes the
													// pair, while a wrong one is recorded and may reveal
													// the finishing button.
													if(problemRecord.iAnswer == 0 || problemRecord.iAnswer2 == 0) {
														haveSelectRightAnswerMap.put(iSelect, iSelect);
														
														iSelectRightAnswerPos2 = iSelect;
														
														// The example word's meaning and picture are
														// revealed together with the second right pick; a
														// null TipsText3 or ImageView4 here throws into the
														// outer catch and stops the rest of the branch.
														examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
														
														examplePattern2ImageView4.setVisibility(View.VISIBLE);
														
														try {
															btn1.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// Both tip controls appear only now; before the
														// second right pick they stay hidden unless shown
														// elsewhere.
														if(linearGetTips != null) {
															linearGetTips.setVisibility(View.VISIBLE);
														}
														
														if(exampleGetTipsButtonRelativeLayout != null)
															exampleGetTipsButtonRelativeLayout.setVisibility(View.VISIBLE);
														
														// Runs after the map has grown to two. It redraws
														// the first sentence with the WordFriend colour
														// variants, leaving the ordinary highlight colours
														// to btnSentence2.
														reduceFirstRightSentenceColor();
														
														if(btnSentence2 != null) {
															// Same entry choice as for the first sentence, but
															// iFirstRightSelect is left alone, so it still
															// points at the first pick's entry.
															int iRightWordFriendIndex = 0;
															String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
															if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
																iRightWordFriendIndex = 0;
															else
																iRightWordFriendIndex = 1;
															
															// Built and coloured exactly like the first
															// sentence: '#'-marked words highlighted at their
															// first occurrence, and the translation from the
															// break onward in the default colour.
															String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																	problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
															
															String strKey = "#";
															strText = strText.replaceAll("<i>", strKey);
															strText = strText.replaceAll("</i>", strKey);
															ArrayList<String> strHighLightText = new ArrayList<String>();
															int iKeyPos = strText.indexOf(strKey);
															String lstrTextTemp = strText;
															
															while(iKeyPos >= 0) {
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
																if(iKeyPos < 0)
																	break;
																
																String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
																
																strHighLightText.add(strlstrKeyWord);
																
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
															}
															
															strText = strText.replaceAll(strKey, "");
															
															String strDisplay = strText;
															
															SpannableString msp = new SpannableString(strDisplay);
															msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
															try {
																for(String strWord:strHighLightText) {
																	int iBeginPos = strDisplay.indexOf(strWord);
																	
																	if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																	}
																}
																
																int iBeginPos = strDisplay.indexOf("\r\n");
																if(iBeginPos >= 0 && iBeginPos < strText.length())
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															btnSentence2.setMovementMethod(LinkMovementMethod.getInstance());
															btnSentence2.setText(msp);
															
															btnSentence2.setVisibility(View.VISIBLE);
														}
														
														// Shown once both right answers are in, giving the
														// finishing click that sends code 451.
														if(btnZhan != null) {
															btnZhan.setVisibility(View.VISIBLE);
														}
														
														// Both right positions are now at least 0, so this
														// blanks the three remaining buttons and stores the
														// wrong-pick ids on the manager's record.
														allRightAnswerIsSelect();
													}
													else {
														// Wrong pick while one right answer is already
														// known; like the first stage it is stored,
														// animated, reported and cleared after 500 ms.
														haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
														iErrorSelect = 0;
														if(anmiReduce != null)
															btn1.startAnimation(anmiReduce);
														mHandler.postDelayed(mRunnable1, 500);
														
														remomoryError();
														
														try {
															btn1.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// Counts every wrong tap in the round, including
														// those before the first right pick. Example: two
														// wrong taps, then a right one, then a wrong one
														// here brings the size to 3 and reveals btnZhan and
														// the tips. At 4 or more this block no longer runs.
														if(haveSelectErrorAnswerList.size() == 3) {
															if(btnZhan != null) {
																btnZhan.setVisibility(View.VISIBLE);
															}
															examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
															examplePattern2ImageView4.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
									else if(iSelect == 1) {
										// Index 1, btn2, follows the same flow as index 0 with
										// every check against 1.
										if(haveSelectRightAnswerMap.size() == 0) {
											if(problemRecord != null) {
												// Right when iAnswer or iAnswer2 is 1; the sentence
												// below goes to btnSenetece1 because no right pick
												// exists yet.
												if(problemRecord.iAnswer == 1 || problemRecord.iAnswer2 == 1) {
													haveSelectRightAnswerMap.put(iSelect, iSelect);
													iSelectRightAnswerPos = iSelect;
													try {
														btn2.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
													
													if(btnSenetece1 != null) {
														int iRightWordFriendIndex = 0;
														
														// Compared with entry 0's word only; any other
														// answer string, even an unexpected one, uses entry
														// 1.
														String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
														if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
															iRightWordFriendIndex = 0;
														else
															iRightWordFriendIndex = 1;
														// Set only in this first-pick stage, never in the
														// second.
														iFirstRightSelect = iRightWordFriendIndex;
														String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
														
														String strKey = "#";
														strText = strText.replaceAll("<i>", strKey);
														strText = strText.replaceAll("</i>", strKey);
														ArrayList<String> strHighLightText = new ArrayList<String>();
														int iKeyPos = strText.indexOf(strKey);
														String lstrTextTemp = strText;
														
														// Same pairing walk as for index 0: each pass
														// consumes one opening and one closing '#'.
														while(iKeyPos >= 0) {
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
															if(iKeyPos < 0)
																break;
															
															String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
															
															strHighLightText.add(strlstrKeyWord);
															
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
														}
														
														strText = strText.replaceAll(strKey, "");
														
														String strDisplay = strText;
														
														SpannableString msp = new SpannableString(strDisplay);
														msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
														try {
															for(String strWord:strHighLightText) {
																int iBeginPos = strDisplay.indexOf(strWord);
																
																// The check is made against strText, which at this
																// point is the same string as strDisplay.
																if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																}
															}
															
															// The translation span reaches strText.length(),
															// which is also the end of msp.
															int iBeginPos = strDisplay.indexOf("\r\n");
															if(iBeginPos >= 0 && iBeginPos < strText.length())
																msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
														btnSenetece1.setText(msp);
														
														btnSenetece1.setVisibility(View.VISIBLE);
													}
												}
												else {
													// The string shown on btn2 is what gets stored, not
													// its index.
													haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
													iErrorSelect = 1;
													if(anmiReduce != null)
														btn2.startAnimation(anmiReduce);
													// The queued clear relies on iErrorSelect being 1
													// when it fires; a later wrong tap within 500 ms
													// redirects it to that newer button.
													mHandler.postDelayed(mRunnable1, 500);
													
													remomoryError();
													
													try {
														btn2.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
												}
											}
										}
										else if(haveSelectRightAnswerMap.size() == 1) {//one right answer already chosen
											// Skipped when btn2 is the right pick already
											// recorded.
											if(!haveSelectRightAnswerMap.containsKey(iSelect)) {
												if(problemRecord != null) {
													// Second right answer at index 1 completes the pair.
													if(problemRecord.iAnswer == 1 || problemRecord.iAnswer2 == 1) {
														haveSelectRightAnswerMap.put(iSelect, iSelect);
														iSelectRightAnswerPos2 = iSelect;
														
														// Revealed before btn2 is repainted; either null tip
														// view throws into the outer catch, leaving btn2's
														// background unchanged.
														examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
														
														examplePattern2ImageView4.setVisibility(View.VISIBLE);
														try {
															btn2.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														if(linearGetTips != null) {
															linearGetTips.setVisibility(View.VISIBLE);
														}
														
														if(exampleGetTipsButtonRelativeLayout != null)
															exampleGetTipsButtonRelativeLayout.setVisibility(View.VISIBLE);
														
														// Redraws the first sentence before the second one
														// is built, as for index 0.
														reduceFirstRightSentenceColor();
														
														if(btnSentence2 != null) {
															int iRightWordFriendIndex = 0;
															String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
															// Entry 0 or 1 is chosen again from this button's
															// answer string; iFirstRightSelect keeps the first
															// pick's entry.
															if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
																iRightWordFriendIndex = 0;
															else
																iRightWordFriendIndex = 1;
															
															String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																	problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
															
															String strKey = "#";
															strText = strText.replaceAll("<i>", strKey);
															strText = strText.replaceAll("</i>", strKey);
															ArrayList<String> strHighLightText = new ArrayList<String>();
															int iKeyPos = strText.indexOf(strKey);
															String lstrTextTemp = strText;
															
															while(iKeyPos >= 0) {
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
																if(iKeyPos < 0)
																	break;
																
																String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
																
																strHighLightText.add(strlstrKeyWord);
																
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
															}
															
															strText = strText.replaceAll(strKey, "");
															
															String strDisplay = strText;
															
															SpannableString msp = new SpannableString(strDisplay);
															msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
															try {
																for(String strWord:strHighLightText) {
																	int iBeginPos = strDisplay.indexOf(strWord);
																	
																	if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																	}
																}
																
																int iBeginPos = strDisplay.indexOf("\r\n");
																if(iBeginPos >= 0 && iBeginPos < strText.length())
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															btnSentence2.setMovementMethod(LinkMovementMethod.getInstance());
															btnSentence2.setText(msp);
															
															btnSentence2.setVisibility(View.VISIBLE);
														}
														
														// Shown once both right answers are known.
														if(btnZhan != null) {
															btnZhan.setVisibility(View.VISIBLE);
														}
														
														// Blanks every button other than the two right picks
														// and records the wrong picks.
														allRightAnswerIsSelect();
													}
													else {
														// Added even if this string is already in the list.
														haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
														iErrorSelect = 1;
														if(anmiReduce != null)
															btn2.startAnimation(anmiReduce);
														mHandler.postDelayed(mRunnable1, 500);
														
														remomoryError();
														
														try {
															btn2.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// The third entry in the list reveals the finishing
														// button and tips; entries made before the first
														// right pick count too.
														if(haveSelectErrorAnswerList.size() == 3) {
															if(btnZhan != null) {
																btnZhan.setVisibility(View.VISIBLE);
															}
															examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
															examplePattern2ImageView4.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
									else if(iSelect == 2) {
										// Index 2, btn3, repeats the index 0 flow with every check
										// against 2.
										if(haveSelectRightAnswerMap.size() == 0) {
											if(problemRecord != null) {
												// Right when iAnswer or iAnswer2 equals 2.
												if(problemRecord.iAnswer == 2 || problemRecord.iAnswer2 == 2) {
													haveSelectRightAnswerMap.put(iSelect, iSelect);
													iSelectRightAnswerPos = iSelect;
													try {
														btn3.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
													
													if(btnSenetece1 != null) {
														int iRightWordFriendIndex = 0;
														
														String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
														if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
															iRightWordFriendIndex = 0;
														else
															iRightWordFriendIndex = 1;
														// Entry index 0 or 1 kept for the later redraw of
														// this first sentence.
														iFirstRightSelect = iRightWordFriendIndex;
														String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
														
														String strKey = "#";
														strText = strText.replaceAll("<i>", strKey);
														strText = strText.replaceAll("</i>", strKey);
														ArrayList<String> strHighLightText = new ArrayList<String>();
														int iKeyPos = strText.indexOf(strKey);
														String lstrTextTemp = strText;
														
														// Pairs of '#' are consumed two at a time, and an
														// odd last one is dropped.
														while(iKeyPos >= 0) {
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
															if(iKeyPos < 0)
																break;
															
															String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
															
															strHighLightText.add(strlstrKeyWord);
															
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
														}
														
														strText = strText.replaceAll(strKey, "");
														
														String strDisplay = strText;
														
														SpannableString msp = new SpannableString(strDisplay);
														msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
														try {
															// Each collected word colours only its first
															// occurrence; a word found twice in the list colours
															// the same place twice.
															for(String strWord:strHighLightText) {
																int iBeginPos = strDisplay.indexOf(strWord);
																
																if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																}
															}

															int iBeginPos = strDisplay.indexOf("\r\n");
															if(iBeginPos >= 0 && iBeginPos < strText.length())
																msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
														btnSenetece1.setText(msp);
														
														btnSenetece1.setVisibility(View.VISIBLE);
													}
												}
												else {
													// Wrong first-stage pick on btn3: string stored,
													// iErrorSelect set to 2 for the delayed clear.
													haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
													iErrorSelect = 2;
													if(anmiReduce != null)
														btn3.startAnimation(anmiReduce);
													// Cleared by mRunnable1 about 500 ms later if no
													// other wrong tap changes iErrorSelect first.
													mHandler.postDelayed(mRunnable1, 500);
													
													remomoryError();
													try {
														btn3.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
												}
											}
										}
										else if(haveSelectRightAnswerMap.size() == 1) {//one right answer already chosen
											// Ignores a repeat tap on the already recorded right
											// button.
											if(!haveSelectRightAnswerMap.containsKey(iSelect)) {
												if(problemRecord != null) {
													// Second right answer at index 2.
													if(problemRecord.iAnswer == 2 || problemRecord.iAnswer2 == 2) {
														haveSelectRightAnswerMap.put(iSelect, iSelect);
														iSelectRightAnswerPos2 = iSelect;
														
														examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
														
														examplePattern2ImageView4.setVisibility(View.VISIBLE);
														
														try {
															btn3.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														if(linearGetTips != null) {
															linearGetTips.setVisibility(View.VISIBLE);
														}
														
														if(exampleGetTipsButtonRelativeLayout != null)
															exampleGetTipsButtonRelativeLayout.setVisibility(View.VISIBLE);
														
														// Redraws the first sentence in the WordFriend
														// colours now that the map holds two entries.
														reduceFirstRightSentenceColor();
														
														// Filled only when btnSentence2 was found in the
														// layout; the other effects of this pick still apply
														// without it.
														if(btnSentence2 != null) {
															int iRightWordFriendIndex = 0;
															String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
															if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
																iRightWordFriendIndex = 0;
															else
																iRightWordFriendIndex = 1;
															
															String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																	problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
															
															String strKey = "#";
															strText = strText.replaceAll("<i>", strKey);
															strText = strText.replaceAll("</i>", strKey);
															ArrayList<String> strHighLightText = new ArrayList<String>();
															int iKeyPos = strText.indexOf(strKey);
															String lstrTextTemp = strText;
															
															while(iKeyPos >= 0) {
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
																if(iKeyPos < 0)
																	break;
																
																String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
																
																strHighLightText.add(strlstrKeyWord);
																
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
															}
															
															strText = strText.replaceAll(strKey, "");
															
															String strDisplay = strText;
															
															SpannableString msp = new SpannableString(strDisplay);
															msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
															try {
																for(String strWord:strHighLightText) {
																	int iBeginPos = strDisplay.indexOf(strWord);
																	
																	if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																	}
																}
																
																int iBeginPos = strDisplay.indexOf("\r\n");
																if(iBeginPos >= 0 && iBeginPos < strText.length())
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															btnSentence2.setMovementMethod(LinkMovementMethod.getInstance());
															btnSentence2.setText(msp);
															
															btnSentence2.setVisibility(View.VISIBLE);
														}
														
														if(btnZhan != null) {
															btnZhan.setVisibility(View.VISIBLE);
														}
														
														// Completes the round: the three other buttons are
														// blanked and the error ids are stored.
														allRightAnswerIsSelect();
													}
													else {
														haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
														iErrorSelect = 2;
														if(anmiReduce != null)
															btn3.startAnimation(anmiReduce);
														mHandler.postDelayed(mRunnable1, 500);
														
														remomoryError();
														
														try {
															btn3.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// Same threshold of three wrong taps as for the
														// other indices.
														if(haveSelectErrorAnswerList.size() == 3) {
															if(btnZhan != null) {
																btnZhan.setVisibility(View.VISIBLE);
															}
															examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
															examplePattern2ImageView4.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
									else if(iSelect == 3) {
										// Index 3, btn4, repeats the index 0 flow with every check
										// against 3.
										if(haveSelectRightAnswerMap.size() == 0) {
											if(problemRecord != null) {
												// Right when iAnswer or iAnswer2 equals 3.
												if(problemRecord.iAnswer == 3 || problemRecord.iAnswer2 == 3) {
													haveSelectRightAnswerMap.put(iSelect, iSelect);
													iSelectRightAnswerPos = iSelect;
													try {
														btn4.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
													
													if(btnSenetece1 != null) {
														int iRightWordFriendIndex = 0;
														
														String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
														if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
															iRightWordFriendIndex = 0;
														else
															iRightWordFriendIndex = 1;
														// Stored for reduceFirstRightSentenceColor, which
														// rebuilds from this entry.
														iFirstRightSelect = iRightWordFriendIndex;
														String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
														
														String strKey = "#";
														strText = strText.replaceAll("<i>", strKey);
														strText = strText.replaceAll("</i>", strKey);
														ArrayList<String> strHighLightText = new ArrayList<String>();
														int iKeyPos = strText.indexOf(strKey);
														String lstrTextTemp = strText;
														
														// Extracts the words between paired '#' markers, as
														// for index 0.
														while(iKeyPos >= 0) {
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
															if(iKeyPos < 0)
																break;
															
															String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
															
															strHighLightText.add(strlstrKeyWord);
															
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
														}
														
														strText = strText.replaceAll(strKey, "");
														
														String strDisplay = strText;
														
														SpannableString msp = new SpannableString(strDisplay);
														msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
														try {
															// Highlight spans are applied inside the try, so a
															// failing span leaves the remaining ones unset but
															// the text is still shown.
															for(String strWord:strHighLightText) {
																int iBeginPos = strDisplay.indexOf(strWord);
																
																if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																}
															}

															int iBeginPos = strDisplay.indexOf("\r\n");
															if(iBeginPos >= 0 && iBeginPos < strText.length())
																msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
														btnSenetece1.setText(msp);
														
														btnSenetece1.setVisibility(View.VISIBLE);
													}
												}
												else {
													// Wrong first-stage pick on btn4: string stored and
													// iErrorSelect set to 3.
													haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
													iErrorSelect = 3;
													if(anmiReduce != null)
														btn4.startAnimation(anmiReduce);
													// Posts the delayed clear; the reduce animation runs
													// only when anmiReduce is not null.
													mHandler.postDelayed(mRunnable1, 500);
													
													remomoryError();
													
													try {
														btn4.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
												}
											}
										}
										else if(haveSelectRightAnswerMap.size() == 1) {//one right answer already chosen
											// A repeat tap on the right button already recorded is
											// ignored.
											if(!haveSelectRightAnswerMap.containsKey(iSelect)) {
												if(problemRecord != null) {
													// Second right answer at index 3.
													if(problemRecord.iAnswer == 3 || problemRecord.iAnswer2 == 3) {
														haveSelectRightAnswerMap.put(iSelect, iSelect);
														iSelectRightAnswerPos2 = iSelect;
														
														examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
														
														examplePattern2ImageView4.setVisibility(View.VISIBLE);
														
														try {
															btn4.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														if(linearGetTips != null) {
															linearGetTips.setVisibility(View.VISIBLE);
														}
														
														if(exampleGetTipsButtonRelativeLayout != null)
															exampleGetTipsButtonRelativeLayout.setVisibility(View.VISIBLE);
														
														// Called only after the second index is in the map,
														// which its own size check requires.
														reduceFirstRightSentenceColor();
														
														// The second sentence goes to btnSentence2 and never
														// overwrites btnSenetece1.
														if(btnSentence2 != null) {
															int iRightWordFriendIndex = 0;
															String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
															if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
																iRightWordFriendIndex = 0;
															else
																iRightWordFriendIndex = 1;
															
															String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																	problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
															
															String strKey = "#";
															strText = strText.replaceAll("<i>", strKey);
															strText = strText.replaceAll("</i>", strKey);
															ArrayList<String> strHighLightText = new ArrayList<String>();
															int iKeyPos = strText.indexOf(strKey);
															String lstrTextTemp = strText;
															
															while(iKeyPos >= 0) {
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
																if(iKeyPos < 0)
																	break;
																
																String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
																
																strHighLightText.add(strlstrKeyWord);
																
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
															}
															
															strText = strText.replaceAll(strKey, "");
															
															String strDisplay = strText;
															
															SpannableString msp = new SpannableString(strDisplay);
															msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
															try {
																for(String strWord:strHighLightText) {
																	int iBeginPos = strDisplay.indexOf(strWord);
																	
																	if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																	}
																}
																
																int iBeginPos = strDisplay.indexOf("\r\n");
																if(iBeginPos >= 0 && iBeginPos < strText.length())
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															btnSentence2.setMovementMethod(LinkMovementMethod.getInstance());
															btnSentence2.setText(msp);
															
															btnSentence2.setVisibility(View.VISIBLE);
														}
														
														if(btnZhan != null) {
															btnZhan.setVisibility(View.VISIBLE);
														}
														
														// Clears the other three buttons and writes the
														// error id list.
														allRightAnswerIsSelect();
													}
													else {
														haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
														iErrorSelect = 3;
														if(anmiReduce != null)
															btn4.startAnimation(anmiReduce);
														mHandler.postDelayed(mRunnable1, 500);
														
														remomoryError();
														
														try {
															btn4.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// Reveals btnZhan and the tips on exactly the third
														// wrong tap in the round.
														if(haveSelectErrorAnswerList.size() == 3) {
															if(btnZhan != null) {
																btnZhan.setVisibility(View.VISIBLE);
															}
															examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
															examplePattern2ImageView4.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
									else if(iSelect == 4) {
										// Index 4, btn5, repeats the index 0 flow with every check
										// against 4.
										if(haveSelectRightAnswerMap.size() == 0) {
											if(problemRecord != null) {
												// Right when iAnswer or iAnswer2 equals 4.
												if(problemRecord.iAnswer == 4 || problemRecord.iAnswer2 == 4) {
													haveSelectRightAnswerMap.put(iSelect, iSelect);
													iSelectRightAnswerPos = iSelect;
													
													try {
														btn5.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
													if(btnSenetece1 != null) {
														int iRightWordFriendIndex = 0;
														
														String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
														if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
															iRightWordFriendIndex = 0;
														else
															iRightWordFriendIndex = 1;
														// Entry choice for the first sentence, reused later
														// by reduceFirstRightSentenceColor.
														iFirstRightSelect = iRightWordFriendIndex;
														String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
														
														String strKey = "#";
														strText = strText.replaceAll("<i>", strKey);
														strText = strText.replaceAll("</i>", strKey);
														ArrayList<String> strHighLightText = new ArrayList<String>();
														int iKeyPos = strText.indexOf(strKey);
														String lstrTextTemp = strText;
														
														// Same '#' pairing loop; text with no markers leaves
														// strHighLightText empty and only the translation is
														// recoloured.
														while(iKeyPos >= 0) {
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
															if(iKeyPos < 0)
																break;
															
															String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
															
															strHighLightText.add(strlstrKeyWord);
															
															lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
															
															iKeyPos = lstrTextTemp.indexOf(strKey);
														}
														
														strText = strText.replaceAll(strKey, "");
														
														String strDisplay = strText;
														
														SpannableString msp = new SpannableString(strDisplay);
														msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
														try {
															// Colours each marked word's first occurrence in the
															// displayed text.
															for(String strWord:strHighLightText) {
																int iBeginPos = strDisplay.indexOf(strWord);
																
																if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																}
															}
															
															int iBeginPos = strDisplay.indexOf("\r\n");
															if(iBeginPos >= 0 && iBeginPos < strText.length())
																msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
														btnSenetece1.setText(msp);
														
														btnSenetece1.setVisibility(View.VISIBLE);
													}
												}
												else {
													// Wrong first-stage pick on btn5: string stored and
													// iErrorSelect set to 4.
													haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
													iErrorSelect = 4;
													if(anmiReduce != null)
														btn5.startAnimation(anmiReduce);
													// About 500 ms later mRunnable1 empties btn5 and
													// gives it the clear background.
													mHandler.postDelayed(mRunnable1, 500);
													
													remomoryError();
													
													try {
														btn5.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
													} catch (Exception e) {
														e.printStackTrace();
													} catch (OutOfMemoryError e) {
														e.printStackTrace();
													}
												}
											}
										}
										else if(haveSelectRightAnswerMap.size() == 1) {//one right answer already chosen
											// Nothing happens when btn5 is the already recorded
											// right pick.
											if(!haveSelectRightAnswerMap.containsKey(iSelect)) {
												if(problemRecord != null) {
													// Second right answer at index 4.
													if(problemRecord.iAnswer == 4 || problemRecord.iAnswer2 == 4) {
														haveSelectRightAnswerMap.put(iSelect, iSelect);
														iSelectRightAnswerPos2 = iSelect;
														
														examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
														
														examplePattern2ImageView4.setVisibility(View.VISIBLE);
														
														try {
															btn5.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														if(linearGetTips != null) {
															linearGetTips.setVisibility(View.VISIBLE);
														}
														
														if(exampleGetTipsButtonRelativeLayout != null)
															exampleGetTipsButtonRelativeLayout.setVisibility(View.VISIBLE);
														
														// The first sentence switches to the WordFriend
														// colour variants before the second appears.
														reduceFirstRightSentenceColor();
														
														// Builds the second sentence for btn5's entry in
														// btnSentence2.
														if(btnSentence2 != null) {
															int iRightWordFriendIndex = 0;
															String strTextRight = problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrWord();
															if(problemRecord.getStrSelectAnswerList().get(iSelect).equals(strTextRight))
																iRightWordFriendIndex = 0;
															else
																iRightWordFriendIndex = 1;
															
															String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
																	problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
															
															String strKey = "#";
															strText = strText.replaceAll("<i>", strKey);
															strText = strText.replaceAll("</i>", strKey);
															ArrayList<String> strHighLightText = new ArrayList<String>();
															int iKeyPos = strText.indexOf(strKey);
															String lstrTextTemp = strText;
															
															while(iKeyPos >= 0) {
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
																if(iKeyPos < 0)
																	break;
																
																String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
																
																strHighLightText.add(strlstrKeyWord);
																
																lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
																
																iKeyPos = lstrTextTemp.indexOf(strKey);
															}
															
															strText = strText.replaceAll(strKey, "");
															
															String strDisplay = strText;
															
															SpannableString msp = new SpannableString(strDisplay);
															msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
															try {
																for(String strWord:strHighLightText) {
																	int iBeginPos = strDisplay.indexOf(strWord);
																	
																	if(iBeginPos >= 0 && iBeginPos < strText.length()) {
																		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																	}
																}
																
																int iBeginPos = strDisplay.indexOf("\r\n");
																if(iBeginPos >= 0 && iBeginPos < strText.length())
																	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColor()), iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
															} catch (Exception e) {
																e.printStackTrace();
															}
															
															btnSentence2.setMovementMethod(LinkMovementMethod.getInstance());
															btnSentence2.setText(msp);
															
															btnSentence2.setVisibility(View.VISIBLE);
														}
														
														if(btnZhan != null) {
															btnZhan.setVisibility(View.VISIBLE);
														}
														
														// Both right positions set, so the other buttons are
														// blanked and the round is marked finished.
														allRightAnswerIsSelect();
													}
													else {
														haveSelectErrorAnswerList.add(problemRecord.getStrSelectAnswerList().get(iSelect));
														iErrorSelect = 4;
														if(anmiReduce != null)
															btn5.startAnimation(anmiReduce);
														mHandler.postDelayed(mRunnable1, 500);
														
														remomoryError();
														try {
															btn5.setBackgroundResource(R.drawable.example_btn_background_error_in_word_friend);
														} catch (Exception e) {
															e.printStackTrace();
														} catch (OutOfMemoryError e) {
															e.printStackTrace();
														}
														
														// The third wrong tap in the round shows the
														// finishing button and tips.
														if(haveSelectErrorAnswerList.size() == 3) {
															if(btnZhan != null) {
																btnZhan.setVisibility(View.VISIBLE);
															}
															examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
															examplePattern2ImageView4.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
								}
							}
							catch (Exception e) {
								// Any exception in message 445, such as an index past
								// getRightWordFriendInfo or a null tip view, ends the current
								// branch at that point and is only printed.
								e.printStackTrace();
							}
						}
					}
					break;
				}
			}
		};
		// The null check keeps the first Runnable across later layout passes; it reads btn1 to
		// btn5 and iErrorSelect as fields when it runs, so it acts on the current buttons.
		if(mRunnable1 == null)
		{
			mRunnable1 = new Runnable() 
			{
				public void run() 
				{
					try {
						// Example: a wrong tap on btn3 sets iErrorSelect to 2, and 500 ms later
						// btn3 gets the clear background and empty text. If btn5 is tapped wrong
						// before then, both queued runs clear btn5.
						if(iErrorSelect >= 0) {
							if(iErrorSelect == 0) {
								try {
									btn1.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}
								// The label is emptied as well, so the wrong answer disappears
								// from the button once its background is cleared.
								btn1.setText("");
							}
							else if(iErrorSelect == 1) {
								try {
									btn2.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}
								btn2.setText("");
							}
							else if(iErrorSelect == 2) {
								try {
									btn3.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}
								btn3.setText("");
							}
							else if(iErrorSelect == 3) {
								try {
									btn4.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}
								btn4.setText("");
							}
							else if(iErrorSelect == 4) {
								try {
									btn5.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}
								btn5.setText("");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}

		// Both sentence views start hidden; handler1 shows them on the first and second right
		// picks.
		btnSenetece1 = (TextView)view.findViewById(R.id.ExamplePattern2SentenceButton1);
		if(btnSenetece1 != null) {
			btnSenetece1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
			btnSenetece1.setVisibility(View.GONE);
		}

		btnSentence2 = (TextView)view.findViewById(R.id.ExamplePattern2SentenceButton2);
		if(btnSentence2 != null) {
			btnSentence2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
			btnSentence2.setVisibility(View.GONE);
		}
		
		// Side labels get the sentence text colour here; their content comes only from messages
		// 444 and 443.
		btnTemp1 = (TextView)view.findViewById(R.id.ExamplePattern2Button1_1);
		if(btnTemp1 != null) {
			btnTemp1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		}
		
		btnTemp2 = (TextView)view.findViewById(R.id.ExamplePattern2Button2_1);
		if(btnTemp2 != null) {
			btnTemp2.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		}
		
		btnTemp3 = (TextView)view.findViewById(R.id.ExamplePattern2Button3_1);
		if(btnTemp3 != null) {
			btnTemp3.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		}
		
		btnTemp4 = (TextView)view.findViewById(R.id.ExamplePattern2Button4_1);
		if(btnTemp4 != null) {
			btnTemp4.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		}
		
		btnTemp5 = (TextView)view.findViewById(R.id.ExamplePattern2Button5_1);
		if(btnTemp5 != null) {
			btnTemp5.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		}
		
		// Each button gets its index tag, handler1 and its label from getStrSelectAnswerList. The
		// tag is the index handler1 expects in msg.obj. A list shorter than five leaves the later
		// buttons with whatever text the layout gave them.
		btn1 = (MyCustomWordFriendSelectButton)view.findViewById(R.id.ExamplePattern2Button1);
		if(btn1 != null) {
			btn1.setEnabled(true);
			btn1.setiButtonTag(0);
			btn1.setHandler(handler1);
			if(problemRecord != null) {
				// Labels are set only when the list reaches this index, so a short list never
				// throws here.
				if(problemRecord.getStrSelectAnswerList().size() > 0) {
					btn1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
				}
			}
			btn1.setLongClickable(true);
		}
		
		btn2 = (MyCustomWordFriendSelectButton)view.findViewById(R.id.ExamplePattern2Button2);
		if(btn2 != null) {
			btn2.setEnabled(true);
			btn2.setiButtonTag(1);
			btn2.setHandler(handler1);
			if(problemRecord != null) {
				if(problemRecord.getStrSelectAnswerList().size() > 1) {
					btn2.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
				}
			}
			btn2.setLongClickable(true);
		}
		
		btn3 = (MyCustomWordFriendSelectButton)view.findViewById(R.id.ExamplePattern2Button3);
		if(btn3 != null) {
			btn3.setEnabled(true);
			btn3.setiButtonTag(2);
			btn3.setHandler(handler1);
			if(problemRecord != null) {
				if(problemRecord.getStrSelectAnswerList().size() > 2) {
					btn3.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
				}
			}
			btn3.setLongClickable(true);
		}
		
		// btn4 receives its label before its tag and handler, the reverse of the other buttons;
		// all three settings are in place before setLayoutView returns either way.
		btn4 = (MyCustomWordFriendSelectButton)view.findViewById(R.id.ExamplePattern2Button4);
		if(btn4 != null) {
			btn4.setEnabled(true);
			if(problemRecord != null) {
				if(problemRecord.getStrSelectAnswerList().size() > 3) {
					btn4.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
				}
			}
			btn4.setiButtonTag(3);
			btn4.setHandler(handler1);
			btn4.setLongClickable(true);
		}
		
		btn5 = (MyCustomWordFriendSelectButton)view.findViewById(R.id.ExamplePattern2Button5);
		if(btn5 != null) {
			btn5.setEnabled(true);
			btn5.setiButtonTag(4);
			btn5.setHandler(handler1);
			if(problemRecord != null) {
				if(problemRecord.getStrSelectAnswerList().size() > 4) {
					btn5.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					btn5.setText(problemRecord.getStrSelectAnswerList().get(4));
				}
			}
			btn5.setLongClickable(true);
		}
		
		// Starts hidden; handler1 shows it after the second right pick or the third wrong tap.
		btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan != null)
		{
			btnZhan.setVisibility(View.GONE);
			
			// Wrong taps were already reported one at a time; this click adds one more doError
			// when any wrong pick exists, marks problemRecord done and sends it to mHandler with
			// code 451. Nothing happens while the wiki flag is set.
			btnZhan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if(haveSelectErrorAnswerList.size() != 0) {
							ExamPatternManager.getInstance().doError();
						}
						
						if(problemRecord != null) {
							problemRecord.setbDoFinish(true);
						}
						
						Message messageLogin = new Message();
						messageLogin.what = 451;
						messageLogin.obj = problemRecord;
						
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(linearGetTips != null)
		{
			linearGetTips.setVisibility(View.GONE);
			
			// Sends code 200 with problemRecord to mHandler; unlike btnZhan, this listener does
			// not check the wiki flag.
			linearGetTips.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v)
				{
					Message msg = new Message();
					msg.what = 200;			
					msg.obj = problemRecord;
					mHandler.sendMessage(msg);
				}
			});
		}
		
		// Looked up with this view's own findViewById rather than on view, so it is found only
		// when the layout already sits inside this view.
		exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		if(exampleGetTipsButtonRelativeLayout != null) {
			exampleGetTipsButtonRelativeLayout.setVisibility(View.GONE);
			// Returns true for every event, so all touches are consumed. ACTION_DOWN is matched
			// but does nothing, and only ACTION_UP sends code 200.
			exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
					}
					else if(event.getAction() == MotionEvent.ACTION_UP) {
						Message msg = new Message();
						msg.what = 200;			
						msg.obj = problemRecord;
						mHandler.sendMessage(msg);
					}
					
					return true;
				}
			});
		}
		
		// TipsText4 shows the example word, centred. setTextSize takes scaled pixels, so the 20
		// here and the 12 below follow the user's font scale.
		examplePattern2TextViewTipsLinearLayout4 = (LinearLayout)view.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout4);
		examplePattern2TextViewTipsText4 = (TextView)view.findViewById(R.id.ExamplePattern2TextViewTipsText4);
		if(examplePattern2TextViewTipsText4 != null) {
			examplePattern2TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
			examplePattern2TextViewTipsText4.setTextSize(20);
			examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
			examplePattern2TextViewTipsText4.setVisibility(View.VISIBLE);
			
			if(problemRecord != null) {
				if(problemRecord.getExampleRecord() != null) {
					examplePattern2TextViewTipsText4.setText(problemRecord.getExampleRecord().getStrWord());
				}
			}
			
			// Code 205 goes out once during layout, and again on each click of TipsText4 or
			// ImageView4.
			Message messageLogin = new Message();
			messageLogin.what = 205;
			messageLogin.obj = problemRecord;
			mHandler.sendMessage(messageLogin);

			// TipsText3 and ImageView4 are bound further below; the listener reads those fields at
			// click time, by which point they are set.
			examplePattern2TextViewTipsText4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					{
						examplePattern2TextViewTipsText3.setVisibility(View.VISIBLE);
						examplePattern2ImageView4.setVisibility(View.VISIBLE);
						
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		// Holds the example word's meaning, hidden until handler1 or a TipsText4 click reveals it.
		examplePattern2TextViewTipsText3 = (TextView)view.findViewById(R.id.ExamplePattern2TextViewTipsText3);
		if(examplePattern2TextViewTipsText3 != null) {
			examplePattern2TextViewTipsText3.setTextSize(12);
			examplePattern2TextViewTipsText3.setTextColor(ConstantsUtil.nightDefaultTextColor());
			examplePattern2TextViewTipsText3.setVisibility(View.GONE);
			
			if(problemRecord != null) {
				if(problemRecord.getExampleRecord() != null) {
					examplePattern2TextViewTipsText3.setText(problemRecord.getExampleRecord().getStrWordMean());
				}
			}
		}
		
		examplePattern2ImageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern2ImageView4);
		try {
			if(examplePattern2ImageView4 != null) {
				if(problemRecord != null) {
					if(problemRecord.getExampleRecord() != null) {
						// For an image name N after replaceFileFix, FileUtil.isExist is asked
						// about "cyvofen/" + N. If that is missing, N becomes
						// getStrPathFromFileName(N) + N. Either way the image is loaded from
						// getSDAbsolutePath() + "cyvofen/" + N.
						String strText = problemRecord.getExampleRecord().getStrImagePath();
				
						String strAbsoultePath = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
						String strImagePath = ConstantsUtil.replaceFileFix(strText);
						String strPathMultiLayer = "cyvofen/";
							
						FileUtil fileUtils = new FileUtil();
						String fileNamePath = ConstantsUtil.getStrPathFromFileName(strImagePath);
		  	  
						// fall back to the multi-level path when the flat file is missing
						if(!fileUtils.isExist(new StringBuilder().append(strPathMultiLayer).append(strImagePath).toString())) {
							strImagePath = new StringBuilder().append(fileNamePath).append(strImagePath).toString();
						}
		  	  
						// Loaded with the inherited screen size. An exception or OutOfMemoryError
						// here is caught below, which also skips hiding the view and attaching its
						// click listener.
						ConstantsUtil.setImageViewSamllImageInLeftForWordFriend(
							examplePattern2ImageView4, new StringBuilder().append(strAbsoultePath).append(strImagePath).toString(),
							iScreenWidth, iScreenHeight);
					}
				}
				
				// Hidden after loading whatever the result; handler1 and TipsText4 reveal it
				// later.
				examplePattern2ImageView4.setVisibility(View.GONE);
				
				examplePattern2ImageView4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// Neither hook does anything in this class. problemRecord must not be null here, since
		// getiTipsCount is called on it without a check.
		refreshFourSelectDisplayState();
		refreshTipsStatus(false,true,problemRecord.getiTipsCount(),false);
	}
	
	/**
	 * Rebuilds btnSenetece1 from the entry in iFirstRightSelect with the same '#' parsing as
	 * handler1, but using the WordFriend colour variants for highlights, translation and base
	 * text. handler1 calls it on the second right pick. Once the guard passes, problemRecord must
	 * not be null.
	 */
	public void reduceFirstRightSentenceColor() {
		if(haveSelectRightAnswerMap.size() >= 1 && iFirstRightSelect >= 0) {
			if(btnSenetece1 != null) {
				int iRightWordFriendIndex = iFirstRightSelect;
				
				String strText = new StringBuilder().append(problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentence()).append("\r\n").append(
						problemRecord.getRightWordFriendInfo().get(iRightWordFriendIndex).getStrSentenceTrans()).toString();
				
				String strKey = "#";
				strText = strText.replaceAll("<i>", strKey);
				strText = strText.replaceAll("</i>", strKey);
				ArrayList<String> strHighLightText = new ArrayList<String>();
				int iKeyPos = strText.indexOf(strKey);
				String lstrTextTemp = strText;
				
				while(iKeyPos >= 0) {
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					
					iKeyPos = lstrTextTemp.indexOf(strKey);
					if(iKeyPos < 0)
						break;
					
					String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
					
					strHighLightText.add(strlstrKeyWord);
					
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					
					iKeyPos = lstrTextTemp.indexOf(strKey);
				}
				
				strText = strText.replaceAll(strKey, "");
				
				String strDisplay = strText;
				
				SpannableString msp = new SpannableString(strDisplay);
				msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				try {
					for(String strWord:strHighLightText) {
						// Same first-occurrence rule as in handler1: a word that also appears
						// earlier is coloured at that earlier place.
						int iBeginPos = strDisplay.indexOf(strWord);
						
						if(iBeginPos >= 0 && iBeginPos < strText.length()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordFriendHighlightTextColorWordFriend()), iBeginPos, 
									strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					
					int iBeginPos = strDisplay.indexOf("\r\n");
					if(iBeginPos >= 0 && iBeginPos < strText.length())
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightDefaultTextColorWordFriend()), 
								iBeginPos, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				btnSenetece1.setMovementMethod(LinkMovementMethod.getInstance());
				btnSenetece1.setText(msp);
				// The base text colour is replaced too, not only the spans, so the whole first
				// sentence changes its look.
				btnSenetece1.setTextColor(ConstantsUtil.examplePatternWordTextColorWordFriend());
				btnSenetece1.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void refreshFourSelectDisplayState()
	{
		
	}
	
	public void refreshTipsStatus(boolean bAnim,boolean BottomIn,int iTipsCount,boolean bSeeTips)
	{

	}

	public void displayTips(int iTipsStatus,String str,boolean bAnim,boolean BottomIn)
	{

	}

	public void produceWordEythmAnmi() {
		
	}

	@Override
	public void restoreBmpDisplay(String strAnswer) {
		
	}

	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine) {
		
	}
	
	/**
	 * Measures strWord with a new sans-serif Paint at ftTextSize pixels and converts the width
	 * with pixelsToDip. A one-letter word is measured doubled, e.g. "a" as "aa", giving about
	 * twice its width. contextView must be set, so this needs a view built with the one- or
	 * two-argument constructor.
	 */
	public int getTextViewMeasureWidth(float ftTextSize,String strWord) {
		Paint tpTemp = new Paint();
		tpTemp.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		tpTemp.setTextSize(ftTextSize);
		if(strWord.length() == 1)
			strWord = new StringBuilder().append(strWord).append(strWord).toString();
		float ftTextWidth = tpTemp.measureText(strWord);
		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView, (int)ftTextWidth);
		
		return iTextViewWidth;
	}
	
	/**
	 * Called by handler1 on the second right pick. It blanks the buttons outside the right pair
	 * when both positions are set, then stores the wrong picks' ids on ExamPatternManager's
	 * current record and marks that record finished.
	 */
	public void allRightAnswerIsSelect() {
		// Example: right picks at 1 and 3 blank btn1, btn3 and btn5, which are indices 0, 2 and 4,
		// and leave btn2 and btn4 as they are.
		if(iSelectRightAnswerPos >= 0 && iSelectRightAnswerPos2 >= 0) {
			if(iSelectRightAnswerPos != 0 && iSelectRightAnswerPos2 != 0) {
				try {
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				btn1.setText("");
			}
			if(iSelectRightAnswerPos != 1 && iSelectRightAnswerPos2 != 1) {
				try {
					btn2.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				btn2.setText("");
			}
			if(iSelectRightAnswerPos != 2 && iSelectRightAnswerPos2 != 2) {
				try {
					btn3.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				btn3.setText("");
			}
			if(iSelectRightAnswerPos != 3 && iSelectRightAnswerPos2 != 3) {
				try {
					btn4.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				btn4.setText("");
			}
			if(iSelectRightAnswerPos != 4 && iSelectRightAnswerPos2 != 4) {
				try {
					btn5.setBackgroundResource(R.drawable.example_btn_background_right_in_word_friend_clear);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				btn5.setText("");
			}
		}
		
		// The ids go to the manager's current record, not to this view's problemRecord; with no
		// current record nothing is written or marked.
		OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		StringBuffer strErrorWordList = new StringBuffer();
		int iErrorSelectCount = haveSelectErrorAnswerList.size();
		// Builds a bracketed, comma-separated id list. Example: ids 5, -1, 7 give "[5,7]". Ids 5,
		// 7, -1 give "[5,7," and the last step drops the comma, giving "[5,7]". All negative ids
		// or no wrong picks give "[]".
		strErrorWordList.append("[");
		
		if(oneProblemInfoRecord != null) {
			if(iErrorSelectCount > 0) {
				for(int i = 0; i < iErrorSelectCount; i ++) {
					String strTextError = haveSelectErrorAnswerList.get(i);
					// Each stored answer string is mapped to an id by the record; negative ids are
					// left out of the list.
					int iErrorEngTopicid = oneProblemInfoRecord.getWordFriendErrorStringToEngId(strTextError);
					
					if(iErrorEngTopicid >= 0) {
						if(i != iErrorSelectCount - 1) {
							strErrorWordList.append(String.valueOf(iErrorEngTopicid));
							strErrorWordList.append(",");
						}
						else {
							strErrorWordList.append(String.valueOf(iErrorEngTopicid));
							strErrorWordList.append("]");
						}
					}
					else {
						// On the last entry a trailing comma from the previous id is removed
						// before closing. When only "[" is present, the bracket is kept and the
						// result is "[]".
						if(i == iErrorSelectCount - 1) {
							if(strErrorWordList.charAt(strErrorWordList.length() - 1) == ',')
								strErrorWordList.deleteCharAt(strErrorWordList.length() - 1);
							strErrorWordList.append("]");
						}
					}
				}
			}
			else {
				strErrorWordList.append("]");
			}
			oneProblemInfoRecord.setStrErrorWordFriendWordIdList(strErrorWordList.toString());
		}
		
		if(oneProblemInfoRecord != null) {
			// Marks the manager's record finished whether or not any ids were written.
			oneProblemInfoRecord.setbDoFinish(true);
		}
	}
}
