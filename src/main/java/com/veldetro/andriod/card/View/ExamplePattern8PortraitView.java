/*
 * Runs a portrait fill-in-the-word exercise. An example sentence or keyword phrase is shown with
 * one target word partly hidden, and the learner restores the hidden letters with a 26-key
 * on-screen keyboard or with shuffled phonetic chunks. setLayoutView must run first: it locates
 * the word, fills the shared fields (strNeedWriteWord, strNeedWriteWordFromSentence,
 * iWordBeginPos, iWordLength) and wires every button. Each press then goes through writeJudge,
 * which advances iCurWriteIndex or counts an error, rebuilds the coloured SpannableString and
 * notifies mHandler when the word is finished or the errors run out. The remaining methods drive
 * the play-button animation, the typing sound and the redisplay of a downloaded picture.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;
import java.util.ArrayList;
import com.veldetro.andriod.card.manage.TypeWriteVideoPlayManager;

/**
 * All exercise progress lives in public mutable fields that setLayoutView, writeJudge and
 * produceDisplayUnderLine read and write. problemRecord, mHandler, iScreenWidth and iScreenHeight
 * are not declared in this class, so they are inherited from ExamplePatternView. Within this class
 * iErrorCount only grows, bGameOver is only ever set to true, and iCurWriteIndex only moves back
 * through the word-mode rollback, so nothing here resets a round once it has started.
 */
public class ExamplePattern8PortraitView extends ExamplePatternView {
	/**
	 * Holds the context given to the one- and two-argument constructors. Its only use in this
	 * class is the InternetStatusControl.status check that decides whether setLayoutView starts a
	 * thumbnail download.
	 */
	public Context contextView;
	public TextView examplePattern8ButtonGuoTips;// 关卡提示
	/**
	 * The 26 letter keys follow a QWERTY layout: row 1 is Q through P (ten keys), row 2 is A
	 * through L (nine) and row 3 is Z through M (seven). setLayoutView assigns their labels,
	 * styles and listeners. A wrong press blanks and disables the pressed key, and enableAllButton
	 * restores every key after the next correct press.
	 */
	public TextView examplePattern8Button1_1;
	public TextView examplePattern8Button1_2;
	public TextView examplePattern8Button1_3;
	public TextView examplePattern8Button1_4;
	public TextView examplePattern8Button1_5;
	public TextView examplePattern8Button1_6;
	public TextView examplePattern8Button1_7;
	public TextView examplePattern8Button1_8;
	public TextView examplePattern8Button1_9;
	public TextView examplePattern8Button1_10;
	public TextView examplePattern8Button2_1;
	public TextView examplePattern8Button2_2;
	public TextView examplePattern8Button2_3;
	public TextView examplePattern8Button2_4;
	public TextView examplePattern8Button2_5;
	public TextView examplePattern8Button2_6;
	public TextView examplePattern8Button2_7;
	public TextView examplePattern8Button2_8;
	public TextView examplePattern8Button2_9;
	public TextView examplePattern8Button3_1;
	public TextView examplePattern8Button3_2;
	public TextView examplePattern8Button3_3;
	public TextView examplePattern8Button3_4;
	public TextView examplePattern8Button3_5;
	public TextView examplePattern8Button3_6;
	public TextView examplePattern8Button3_7;
	public TextView examplePattern8ButtonZhan;// 斩
	/**
	 * The main display holding the sentence or keyword phrase with the target word. Its text is a
	 * SpannableString rebuilt from strNeedWriteWordFromSentence after every accepted press. On
	 * game over it is replaced by that plain string with no colour spans.
	 */
	public TextView examplePattern8TextView;
	/**
	 * Shows how many more wrong presses the learner may make, computed as iWordLength minus
	 * iErrorCount. It stays empty while no word has been located.
	 */
	public TextView examplePattern8TextView2;
	/**
	 * Phonetic line. It is blank at layout time and receives getStrPhonetic only when the play
	 * button or the picture is tapped.
	 */
	public TextView examplePattern8TextView3;
	/**
	 * Picture for the current example. setLayoutView prepares and loads it, and restoreBmpDisplay
	 * redraws it when a matching image path is reported.
	 */
	public MyExampleImageView imageView1;
	/**
	 * The animation taken from the play button's background by playAnmi. It is kept in a field so
	 * that stopPlayAnim and canPlayNotify can stop the same instance later.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Container found under the Button2 id. setLayoutView pads it horizontally by one twentieth of
	 * the screen width on each side.
	 */
	public LinearLayout examplePattern8Button2LinearLayout = null;
	/**
	 * Container tinted with the typing background colour for the current day or night mode.
	 */
	public RelativeLayout exampleGetTipsButtonRelativeLayout = null;
	/**
	 * The play button, which also works as the tip button. A click fills the phonetic line and
	 * notifies mHandler, and playAnmi, stopPlayAnim and canPlayNotify swap its background between
	 * static and animated images.
	 */
	public Button examplePattern8TextViewSentenceButtonPlay;

	/**
	 * Stores the context in contextView, which setLayoutView later passes to
	 * InternetStatusControl.status before deciding on an image download.
	 */
	public ExamplePattern8PortraitView(Context context) {
		super(context);
		contextView = context;
	}
	public ExamplePattern8PortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	public ExamplePattern8PortraitView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Handler created in setLayoutView and given to imageView1 through setHandler. Its
	 * handleMessage reads the what code and takes no further action.
	 */
	private Handler handler1;
	/**
	 * Built once in setLayoutView. writeJudge posts it on mHandler with a one-second delay when
	 * the error budget is spent, and it then marks the record finished and sends message 201.
	 */
	private Runnable mRunnable1 = null;
	/**
	 * The number of characters the learner must type: the word length minus the revealed first
	 * letter and, for long words, minus the revealed last letter. It is also the end bound for
	 * iCurWriteIndex and the error budget, because the round ends when iErrorCount reaches it. For
	 * example, 'elephant' has 8 letters and both ends are shown, so iWordLength is 6.
	 */
	public int iWordLength = 0;
	/**
	 * Index into strNeedWriteWord of the next character to type. writeJudge moves it forward past
	 * each match and past any following separators. Only the word-mode rollback ever moves it
	 * back, and only to the value saved at the start of that call.
	 */
	public int iCurWriteIndex = 0;
	/**
	 * Offset in strNeedWriteWordFromSentence where the hidden letters start. When the first letter
	 * is revealed this offset sits one past that letter, so iWordBeginPos - 1 is the shown first
	 * letter and iWordBeginPos - 2 is the inserted margin space.
	 */
	public int iWordBeginPos = 0;
	/**
	 * Counts wrong presses so far. Every failed comparison adds one, and no method in this class
	 * lowers it.
	 */
	public int iErrorCount = 0;
	/**
	 * True when getStrExampleKeyword is non-empty. In that case the keyword phrase is searched
	 * first at 24sp; otherwise the full sentence is searched at 16sp.
	 */
	public boolean bHaveKeywrod = false;// 是否有主干词
	/**
	 * Set once the error budget is spent. From then on writeJudge returns true straight away
	 * without looking at its input.
	 */
	public boolean bGameOver = false;

	/**
	 * True when the word's last letter is revealed and excluded from typing. This happens only
	 * when more than four characters would remain after the first letter is dropped.
	 */
	public boolean bLastCharIsShow = false;
	/**
	 * True when the word's first letter is revealed, which happens whenever the located word is
	 * non-empty. It makes the highlight and background spans start one position earlier, at
	 * iWordBeginPos - 1.
	 */
	public boolean bFirstCharIsShow = false;

	/**
	 * When true, one space is inserted before and after the target word in the display text. The
	 * background colour then has a margin on both sides, and every background span reaches one
	 * character further out than in the no-margin case.
	 */
	public boolean bAddWordMergin = true;
	/**
	 * The lowercase characters still to be typed, with the revealed first and last letters cut
	 * off. Its length always equals iWordLength once setLayoutView has trimmed it.
	 */
	public String strNeedWriteWord = "";
	/**
	 * The display text with margins inserted and its original case kept. writeJudge slices every
	 * later display out of it using iWordBeginPos and iWordLength, and shows it unchanged on game
	 * over.
	 */
	public String strNeedWriteWordFromSentence = "";
	/**
	 * Builds the whole exercise on the given layout. It applies day or night resources, wires the
	 * tip, '过' and '斩' buttons, locates the target word, renders the partly hidden text, loads the
	 * picture, shuffles and shows the phonetic chunks, and labels the 26 keys. The word search has
	 * to finish before the counter and separator check at the end of the text-view block, because
	 * both read iWordLength and strNeedWriteWord.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view){
		// setBackgroundResource decodes a drawable, so an Exception or an OutOfMemoryError here is
		// only printed and the layout continues without that background.
		try {
			if(VeldetroApplication.getInstance().isbUseNightMode()) {
				view.setBackgroundResource(R.color.night_background);
			}
			else {
				view.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// A fresh handler is created on every call and handed to imageView1 below. Messages sent
		// to it are received, but their what code leads to no action.
		handler1 = new Handler() {
			@SuppressLint({ "HandlerLeak", "HandlerLeak" })
			public void handleMessage(Message m) {
				super.handleMessage(m);
				int what = m.what;
			}
		};
		// The runnable is built only once, so a repeated setLayoutView call keeps posting the same
		// instance. Because it is an inner class, it reads the problemRecord field at the time it
		// runs, not at the time it was built.
		if(mRunnable1 == null) {
			mRunnable1 = new Runnable() {
                @Override
                public void run() {
                	try {
                		// The finish flag is set on the record before message 201 is queued, so
                		// whatever handles 201 on mHandler already sees the flag set.
                		problemRecord.bHavePinYeFinish = true;
                		Message messageLogin = new Message();
                		messageLogin.what = 201;
                		mHandler.sendMessage(messageLogin);
            		}
            		catch(Exception ex) {
            			ex.printStackTrace();
            		}
                }
            };
		}
		
		examplePattern8Button2LinearLayout = (LinearLayout) view.findViewById(R.id.ExamplePattern8Button2LinearLayout);
		if (examplePattern8Button2LinearLayout != null) {
			// Side padding is one twentieth of the screen width on each side. For example, a 1080
			// px wide screen gives 54 px left and right, and because integer division truncates, a
			// 1000 px screen gives 50 px.
			examplePattern8Button2LinearLayout.setPadding((this.iScreenWidth / 20), 0, (this.iScreenWidth / 20), 0);
		}
		
		// The container is optional. When the layout lacks this id it is skipped; otherwise it
		// gets the day or night typing background.
		exampleGetTipsButtonRelativeLayout = (RelativeLayout) view.findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		if (exampleGetTipsButtonRelativeLayout != null) {
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.color.type_write_all_background);
				}
				else {
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.color.type_write_all_background_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		// The play button starts with the static tip image for the current mode. playAnmi later
		// replaces it with an animated background, and stopPlayAnim and canPlayNotify set other
		// static images.
		examplePattern8TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern8TextViewSentenceButtonPlay);
		if (examplePattern8TextViewSentenceButtonPlay != null) {
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern8TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_pinyin_item_tip1_portrait);
				}
				else {
					examplePattern8TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_pinyin_item_tip1_portrait_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			// The same three steps run when the picture is tapped: doExampleSeeTips, filling the
			// phonetic line, and message 205 to mHandler.
			examplePattern8TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every click handler in this view checks isbPreExampleIsWiki first, and while
					// it is true the click has no effect.
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						ExamPatternManager.getInstance().doExampleSeeTips();
						
						// The phonetic text is written only when both the record and its example
						// record exist. Message 205 is sent either way, with the record, possibly
						// null, as its object.
						if (examplePattern8TextView3 != null && problemRecord != null && problemRecord.getExampleRecord() != null) {
							examplePattern8TextView3.setText(problemRecord.getExampleRecord().getStrPhonetic());
						}
						
						
						//显示音标
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			});
		}
		
		// The '过' key is used without a null check, so the layout has to contain this id. Its
		// label and styling match the letter keys.
		examplePattern8ButtonGuoTips = (TextView) view.findViewById(R.id.ExamplePattern8ButtonGuoTips);
		examplePattern8ButtonGuoTips.setText("过");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8ButtonGuoTips.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8ButtonGuoTips.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8ButtonGuoTips.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8ButtonGuoTips.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// A click sends message 248 with the current record to mHandler. Unlike a letter key, it
		// neither calls writeJudge nor changes any key state.
		examplePattern8ButtonGuoTips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					Message messageLogin = new Message();
					messageLogin.what = 248;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
				
			}
		});

		// The '斩' key is styled like the letter keys and, like '过', is used without a null check.
		// A click sends message 203 with the record.
		examplePattern8ButtonZhan = (TextView) view.findViewById(R.id.ExamplePattern8ButtonZhan);
		examplePattern8ButtonZhan.setText("斩");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8ButtonZhan.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8ButtonZhan.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8ButtonZhan.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8ButtonZhan.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		examplePattern8ButtonZhan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					Message messageLogin = new Message();
					messageLogin.what = 203;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			}
		});

		// TextUtils.isEmpty treats null and "" alike, so a missing keyword and an empty one both
		// clear bHaveKeywrod. The record and its example record are dereferenced here without a
		// check, so both must be set before setLayoutView runs.
		if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrExampleKeyword())) {
			bHaveKeywrod = false;
		} else {
			bHaveKeywrod = true;
		}

		// On a first call iWordLength is still 0, so the counter starts empty. It gets its real
		// value after the word search, at the end of the main text-view block.
		examplePattern8TextView2 = (TextView) view.findViewById(R.id.ExamplePattern8TextView2);
		if (examplePattern8TextView2 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8TextView2.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}
			else {
				examplePattern8TextView2.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			examplePattern8TextView2.setTextSize(20);
			if (iWordLength > 0) {
				examplePattern8TextView2.setText(iWordLength - iErrorCount + "");
			} else {
				examplePattern8TextView2.setText("");
			}
		}

		// Uses the application's phonetic typeface when one is loaded. The text stays blank until
		// a tip click writes getStrPhonetic into it.
		examplePattern8TextView3 = (TextView) view.findViewById(R.id.ExamplePattern8TextView3);
		if (examplePattern8TextView3 != null) {
			if (VeldetroApplication.getInstance().getTfPhonic() != null) {
				examplePattern8TextView3.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
			}

			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8TextView3.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}
			else {
				examplePattern8TextView3.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			examplePattern8TextView3.setTextSize(14);
			examplePattern8TextView3.setText("");
		}
		
		// The main display starts at 24sp and left-aligned. The search below switches to 16sp for
		// a full sentence and keeps 24sp for a keyword phrase.
		examplePattern8TextView = (TextView) view.findViewById(R.id.ExamplePattern8TextView);
		if (examplePattern8TextView != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8TextView.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}
			else {
				examplePattern8TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			examplePattern8TextView.setTextSize(24);
			examplePattern8TextView.setGravity(Gravity.LEFT);
			
			// All twelve search-and-render blocks below share this one try, six for day mode and
			// six for night. An exception, for example from a null sentence, abandons the search
			// at that point and keeps whatever fields were already set.
			try {
				// The day and night branches run the same search with the same offset arithmetic.
				// They differ only in calling the Night variants of sentenceHighlightTextColor and
				// wordPinXieBackgroundColor, so an offset change must be made in both.
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					if (problemRecord != null) {
						// Both reveal flags are cleared before the search so that a value from an
						// earlier layout cannot shift the span offsets computed below.
						bLastCharIsShow = false;
						bFirstCharIsShow = false;
						// Without a keyword the learner works inside the whole example sentence,
						// shown at the smaller 16sp size.
						if (!bHaveKeywrod) {
							examplePattern8TextView.setTextSize(16);
							String strSentence = problemRecord.getExampleRecord().getStrSentence();
							String strWord = problemRecord.getExampleRecord().getStrWord().trim();
							// Matching is case-insensitive because both sides are lowercased, so
							// 'Apple' in the sentence matches the word 'apple'. If the word is
							// absent, the entire word_variants string is tried as one piece: it is
							// trimmed but, unlike the keyword variants further down, not split on
							// commas.
							boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
							if (!bParseSuccess) {
								strWord = problemRecord.getExampleRecord().getWord_variants().trim();
								bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
							}
							if (bParseSuccess) {
								// indexOf returns the first occurrence, so when the word appears
								// twice only the earlier one is hidden. For example, in 'I like
								// apples.' the word 'apple' starts at index 7.
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
									// The target is lowercased because the letter keys pass
									// lowercase strings to writeJudge. The sentence copy keeps its
									// original case.
									strNeedWriteWord = strWord.toLowerCase();
									iWordBeginPos = iBeginPos;
									
									// With margins on, a space is inserted before and after the
									// matched text and the start moves right by one. 'I like
									// apples.' becomes 'I like  apple s.', and the start moves
									// from 7 to 8.
									if(bAddWordMergin) {
										strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
												strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
												strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
										iWordBeginPos ++;
									}
									// At this point iWordLength is the full word length. It
									// shrinks below when the first and possibly the last letter
									// are revealed.
									iWordLength = strNeedWriteWord.length();
									// The margin-padded sentence is saved before the
									// revealed-letter adjustment. writeJudge rebuilds every later
									// display from this exact string, so the offsets kept in
									// iWordBeginPos and iWordLength must match it.
									this.strNeedWriteWordFromSentence = strSentence;
									// With true this returns strNeedWriteWord unchanged, so
									// strUnderLine holds the word's own letters, not underscores.
									// The letters are later hidden by colour rather than replaced.
									String strUnderLine = this.produceDisplayUnderLine(true);
									// For any non-empty word the first letter is revealed: the
									// start moves one further right and one fewer character has to
									// be typed. Continuing the example, 'apple' at 8 becomes start
									// 9 with iWordLength 4.
									if (!TextUtils.isEmpty(strUnderLine)) {
										iWordBeginPos++;
										iWordLength--;
										bFirstCharIsShow = true;
										
										// The last letter is also revealed only when more than
										// four characters remain. 'apple' leaves 4, so its 'e'
										// stays hidden and strNeedWriteWord becomes 'pple'.
										// 'elephant' leaves 7, drops to 6 and becomes 'lephan',
										// with both 'e' and 't' shown.
										if (iWordLength > 4) {
											iWordLength--;//最后一个字符不需要一直显示蓝色了
											bLastCharIsShow = true;
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
											strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
										} 
										else {
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
											strUnderLine = strUnderLine.substring(1, strUnderLine.length());
										}
									}

									// The hidden stretch is replaced by its lowercase form, while
									// the text around it, including the revealed letters, keeps
									// the sentence's case. With start 9 and length 4, 'I like
									// apple s.' is rebuilt as 'I like  a' + 'pple' + ' s.'.
									strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
									SpannableString msp = new SpannableString(strSentence);
									// The revealed first letter is highlighted from iWordBeginPos
									// - 1. The end adds iCurWriteIndex, which is 0 on a first
									// layout, so only that letter is coloured: index 8, the 'a',
									// in the example.
									if (bFirstCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
												iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									// The revealed last letter sits directly after the hidden
									// stretch and is one character wide. For 'elephant', with
									// start 5 and six hidden letters, it is index 11, the 't'.
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
												iWordBeginPos + strUnderLine.length(), 
												iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									// The hidden letters get a foreground colour equal to the
									// background colour laid under them, so they cannot be read
									// but keep their width. Without margins, the background runs
									// from the first revealed letter (or the hidden start) to just
									// past the last revealed letter (or the hidden end).
									if(!bAddWordMergin) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									else {
										// With margins, the background reaches one more character
										// on each side to cover the inserted spaces. For 'apple'
										// the hidden foreground spans 9–13 and the background runs
										// from 9-2=7 to 9+4+1=14, covering both spaces, the 'a'
										// and 'pple'. For 'elephant' it runs from 3 to 13.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									
									// The text is assigned only when the word is located. If
									// nothing matches, the view keeps its previous text and
									// iWordLength keeps its earlier value.
									examplePattern8TextView.setText(msp);
								}
							}
						} else {
							// A keyword phrase is shown larger, at 24sp, and searched for the word
							// first.
							examplePattern8TextView.setTextSize(24);
							String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
							String strWord = problemRecord.getExampleRecord().getStrWord().trim();
							// The keyword path tries getStrWord first and then each
							// comma-separated keyword variant. getWord_variants is not consulted
							// in this path.
							if (strSentence.toLowerCase().contains(strWord.toLowerCase())) {
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
									strNeedWriteWord = strWord.toLowerCase();
									iWordBeginPos = iBeginPos;
									
									if(bAddWordMergin) {
										// This is the same margin insertion as the sentence path.
										// For the keyword 'take a break' with the word 'break' at
										// 7, the text becomes 'take a  break ' and the start
										// becomes 8.
										strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
												strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
												strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
										iWordBeginPos ++;
									}
									iWordLength = strNeedWriteWord.length();
									this.strNeedWriteWordFromSentence = strSentence;
									// 'break' has five letters. After 'b' is revealed four remain,
									// which is not more than four, so all of 'reak', including the
									// final 'k', stays hidden.
									String strUnderLine = this.produceDisplayUnderLine(true);
									if (!TextUtils.isEmpty(strUnderLine)) {
										iWordBeginPos++;
										iWordLength--;
										bFirstCharIsShow = true;
										
										if (iWordLength > 4) {
											iWordLength--;//最后一个字符不需要一直显示蓝色了
											bLastCharIsShow = true;
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
											strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
										} 
										else {
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
											strUnderLine = strUnderLine.substring(1, strUnderLine.length());
										}
									}

									// The rebuild uses the same offsets, so every character stays
									// in place and only the hidden part is lowercased.
									strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
									SpannableString msp = new SpannableString(strSentence);
									if (bFirstCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
												iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
												iWordBeginPos + strUnderLine.length(), 
												iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if(!bAddWordMergin) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									else {
										// For 'take a  break ' with start 9 and 'reak' hidden, the
										// first letter is revealed and the last is not. The
										// background therefore runs from 9-2=7 to 9+4+1=14,
										// exactly the string's length, so the trailing margin
										// space is the last coloured character.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									
									// Like the sentence path, the display changes only when the
									// word was found inside the keyword phrase.
									examplePattern8TextView.setText(msp);
								}
							} 
							else {
								// When the plain word is not in the phrase, each comma-separated
								// variant is tried in order. Empty entries between commas are
								// skipped, and the loop stops at the first variant that is found
								// and rendered.
								strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
								String[] sArray = strWord.split(",");
								for (String str : sArray) {
									strWord = str.trim();
									// The phrase and each variant are both lowercased for the
									// check, so 'Went' in the phrase matches the variant 'went'.
									if (!strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase())) {
										int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
										if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
											// The matched variant, not getStrWord, becomes the
											// text the learner has to type.
											strNeedWriteWord = strWord.toLowerCase();
											iWordBeginPos = iBeginPos;
											
											if(bAddWordMergin) {
												strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
														strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
														strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
												iWordBeginPos ++;
											}
											iWordLength = strNeedWriteWord.length();
											// Only the matching iteration reaches this point,
											// because the break below ends the loop. The saved
											// display text therefore always belongs to the variant
											// that is actually hidden.
											this.strNeedWriteWordFromSentence = strSentence;
											String strUnderLine = this.produceDisplayUnderLine(true);
											if (!TextUtils.isEmpty(strUnderLine)) {
												iWordBeginPos++;
												iWordLength--;
												bFirstCharIsShow = true;
												
												if (iWordLength > 4) {
													iWordLength--;//最后一个字符不需要一直显示蓝色了
													bLastCharIsShow = true;
													strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
													strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
												} 
												else {
													strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
													strUnderLine = strUnderLine.substring(1, strUnderLine.length());
												}
											}

											strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
											SpannableString msp = new SpannableString(strSentence);
											if (bFirstCharIsShow) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
														iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											
											if (bLastCharIsShow) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
														iWordBeginPos + strUnderLine.length(), 
														iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											
											if(!bAddWordMergin) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												if (bLastCharIsShow) {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												} else {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												}
											}
											else {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												if (bLastCharIsShow) {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												} else {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												}
											}
											
											examplePattern8TextView.setText(msp);
											// Later variants are ignored even if they also occur
											// in the phrase.
											break;
										}
									}
								}
							}
						}
						
						// A second search runs only if iWordLength is still 0. That happens when
						// nothing matched, or when the word had a single letter whose revealed
						// first letter leaves nothing to type. The sources swap: a record with a
						// keyword now searches the sentence, and one without a keyword searches
						// the keyword text.
						if (iWordLength == 0) {
							if (bHaveKeywrod) {
								// Falling back to the sentence while a keyword exists keeps the
								// 24sp size set above. Example: keyword 'give up' lacks the word
								// 'quit', so 'Never quit now.' is searched and 'quit' is found at
								// 6.
								String strSentence = problemRecord.getExampleRecord().getStrSentence();
								String strWord = problemRecord.getExampleRecord().getStrWord().trim();
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								if (!bParseSuccess) {
									strWord = problemRecord.getExampleRecord().getWord_variants().trim();
									bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								}
								if (bParseSuccess) {
									int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
									if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
										// A successful fallback overwrites strNeedWriteWord,
										// iWordBeginPos, iWordLength and
										// strNeedWriteWordFromSentence left by the first search.
										strNeedWriteWord = strWord.toLowerCase();
										iWordBeginPos = iBeginPos;
										
										if(bAddWordMergin) {
											strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
													strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
													strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
											iWordBeginPos ++;
										}
										iWordLength = strNeedWriteWord.length();
										this.strNeedWriteWordFromSentence = strSentence;
										String strUnderLine = this.produceDisplayUnderLine(true);
										if (!TextUtils.isEmpty(strUnderLine)) {
											iWordBeginPos++;
											iWordLength--;
											bFirstCharIsShow = true;
											
											if (iWordLength > 4) {
												iWordLength--;//最后一个字符不需要一直显示蓝色了
												bLastCharIsShow = true;
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
												strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
											} 
											else {
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
												strUnderLine = strUnderLine.substring(1, strUnderLine.length());
											}
										}

										// For the example, the margins give 'Never  quit  now.'
										// with start 7. Revealing 'q' moves the start to 8 with
										// 'uit' hidden, and the rebuild is 'Never  q' + 'uit' + '
										// now.'.
										strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
										SpannableString msp = new SpannableString(strSentence);
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
													iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
													iWordBeginPos + strUnderLine.length(), 
													iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if(!bAddWordMergin) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										else {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										
										examplePattern8TextView.setText(msp);
									}
								}
							} else {
								// Without a keyword this is the second attempt, run against the
								// keyword text. It tries the word first and then the
								// comma-separated keyword variants, and keeps the 16sp size set by
								// the sentence path.
								String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
								String strWord = problemRecord.getExampleRecord().getStrWord().trim();
								if (strSentence.toLowerCase().contains(strWord.toLowerCase())) {
									int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
									if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
										strNeedWriteWord = strWord.toLowerCase();
										iWordBeginPos = iBeginPos;
										
										if(bAddWordMergin) {
											strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
													strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
													strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
											iWordBeginPos ++;
										}
										iWordLength = strNeedWriteWord.length();
										this.strNeedWriteWordFromSentence = strSentence;
										String strUnderLine = this.produceDisplayUnderLine(true);
										if (!TextUtils.isEmpty(strUnderLine)) {
											iWordBeginPos++;
											iWordLength--;
											bFirstCharIsShow = true;
											
											if (iWordLength > 4) {
												iWordLength--;//最后一个字符不需要一直显示蓝色了
												bLastCharIsShow = true;
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
												strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
											} 
											else {
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
												strUnderLine = strUnderLine.substring(1, strUnderLine.length());
											}
										}

										strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
										SpannableString msp = new SpannableString(strSentence);
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
													iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
													iWordBeginPos + strUnderLine.length(), 
													iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if(!bAddWordMergin) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										else {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										
										examplePattern8TextView.setText(msp);
									}
								} 
								else {
									// This variant loop follows the same rules as the first
									// keyword search: empty entries are skipped and the first
									// variant found wins.
									strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
									String[] sArray = strWord.split(",");
									for (String str : sArray) {
										strWord = str.trim();
										if (!strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase())) {
											int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
											if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
												strNeedWriteWord = strWord.toLowerCase();
												iWordBeginPos = iBeginPos;
												
												if(bAddWordMergin) {
													strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
															strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
															strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
													iWordBeginPos ++;
												}
												iWordLength = strNeedWriteWord.length();
												this.strNeedWriteWordFromSentence = strSentence;
												String strUnderLine = this.produceDisplayUnderLine(true);
												if (!TextUtils.isEmpty(strUnderLine)) {
													iWordBeginPos++;
													iWordLength--;
													bFirstCharIsShow = true;
													
													if (iWordLength > 4) {
														iWordLength--;//最后一个字符不需要一直显示蓝色了
														bLastCharIsShow = true;
														strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
														strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
													} 
													else {
														strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
														strUnderLine = strUnderLine.substring(1, strUnderLine.length());
													}
												}

												strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
												SpannableString msp = new SpannableString(strSentence);
												if (bFirstCharIsShow) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
															iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												
												if (bLastCharIsShow) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
															iWordBeginPos + strUnderLine.length(), 
															iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												
												if(!bAddWordMergin) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													if (bLastCharIsShow) {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																	iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													} else {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																	iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													}
												}
												else {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
															iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													if (bLastCharIsShow) {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																	iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													} else {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),
																	iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													}
												}
												
												examplePattern8TextView.setText(msp);
												// Leaves the loop after the first rendered variant,
												// so the remaining entries are not examined.
												break;
											}
										}
									}
								}
							}
						}
					}
				} 
				else {
					// Night mode repeats the six searches with identical offsets. Only the colour
					// helpers change to their Night variants, so any offset change above must be
					// copied here.
					if (problemRecord != null) {
						bLastCharIsShow = false;
						bFirstCharIsShow = false;
						if (!bHaveKeywrod) {
							examplePattern8TextView.setTextSize(16);
							String strSentence = problemRecord.getExampleRecord().getStrSentence();
							// Example for this path: the sentence 'She plays chess.' and the word
							// 'play'. The lowercase search finds 'play' at index 4, inside
							// 'plays'.
							String strWord = problemRecord.getExampleRecord().getStrWord().trim();
							boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
							if (!bParseSuccess) {
								strWord = problemRecord.getExampleRecord().getWord_variants().trim();
								bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
							}
							if (bParseSuccess) {
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
									strNeedWriteWord = strWord.toLowerCase();
									iWordBeginPos = iBeginPos;
									
									// The margins go around the matched text only, so a word found
									// inside a longer one is split. 'She plays chess.' becomes
									// 'She  play s chess.', and the start moves to 5.
									if(bAddWordMergin) {
										strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
												strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
												strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
										iWordBeginPos ++;
									}
									iWordLength = strNeedWriteWord.length();
									this.strNeedWriteWordFromSentence = strSentence;
									// 'play' reveals its 'p' and leaves 'lay', three characters
									// starting at 6. Three is not more than four, so the 'y' stays
									// hidden.
									String strUnderLine = this.produceDisplayUnderLine(true);
									if (!TextUtils.isEmpty(strUnderLine)) {
										iWordBeginPos++;
										iWordLength--;
										bFirstCharIsShow = true;
										
										if (iWordLength > 4) {
											iWordLength--;//最后一个字符不需要一直显示蓝色了
											bLastCharIsShow = true;
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
											strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
										} 
										else {
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
											strUnderLine = strUnderLine.substring(1, strUnderLine.length());
										}
									}

									// The rebuilt text for the example is 'She  p' + 'lay' + ' s
									// chess.', the same characters with the hidden part
									// lowercased.
									strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
									SpannableString msp = new SpannableString(strSentence);
									// The night highlight colours the revealed 'p' at index 5.
									if (bFirstCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
												iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
												iWordBeginPos + strUnderLine.length(), 
												iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if(!bAddWordMergin) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									else {
										// For the example, the background runs from 6-2=4 to
										// 6+3+1=10. That covers the inserted space before 'p', the
										// 'p', 'lay' and the inserted space after it.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									
									examplePattern8TextView.setText(msp);
								}
							}
						} else {
							// Night keyword path. Example: the phrase 'look after the baby' with
							// the word 'after', found at 5.
							examplePattern8TextView.setTextSize(24);
							String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
							String strWord = problemRecord.getExampleRecord().getStrWord().trim();
							if (strSentence.toLowerCase().contains(strWord.toLowerCase())) {
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
									strNeedWriteWord = strWord.toLowerCase();
									iWordBeginPos = iBeginPos;
									
									if(bAddWordMergin) {
										// The margins turn the phrase into 'look  after  the
										// baby', and the start becomes 6.
										strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
												strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
												strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
										iWordBeginPos ++;
									}
									iWordLength = strNeedWriteWord.length();
									this.strNeedWriteWordFromSentence = strSentence;
									String strUnderLine = this.produceDisplayUnderLine(true);
									// Revealing 'a' leaves 'fter' from start 7. Four characters
									// are not more than four, so the final 'r' stays hidden.
									if (!TextUtils.isEmpty(strUnderLine)) {
										iWordBeginPos++;
										iWordLength--;
										bFirstCharIsShow = true;
										
										if (iWordLength > 4) {
											iWordLength--;//最后一个字符不需要一直显示蓝色了
											bLastCharIsShow = true;
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
											strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
										} 
										else {
											strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
											strUnderLine = strUnderLine.substring(1, strUnderLine.length());
										}
									}

									strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
									SpannableString msp = new SpannableString(strSentence);
									if (bFirstCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
												iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
												iWordBeginPos + strUnderLine.length(), 
												iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									
									if(!bAddWordMergin) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									else {
										// For the example, the background runs from 7-2=5 to
										// 7+4+1=12, from the inserted space before 'a' to the
										// inserted space after 'r'.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
												iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bLastCharIsShow) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										} else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									
									examplePattern8TextView.setText(msp);
								}
							} 
							else {
								strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
								String[] sArray = strWord.split(",");
								// Example: the phrase 'he went home' with the variants 'go, went,
								// gone'. 'go' does not occur, 'went' is found at 3 and hidden, and
								// 'gone' is never tried because of the break.
								for (String str : sArray) {
									strWord = str.trim();
									if (!strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase())) {
										int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
										if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
											strNeedWriteWord = strWord.toLowerCase();
											iWordBeginPos = iBeginPos;
											
											if(bAddWordMergin) {
												strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
														strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
														strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
												iWordBeginPos ++;
											}
											iWordLength = strNeedWriteWord.length();
											this.strNeedWriteWordFromSentence = strSentence;
											// 'went' reveals its 'w' and leaves 'ent'. Three
											// characters are not more than four, so the 't' stays
											// hidden.
											String strUnderLine = this.produceDisplayUnderLine(true);
											if (!TextUtils.isEmpty(strUnderLine)) {
												iWordBeginPos++;
												iWordLength--;
												bFirstCharIsShow = true;
												
												if (iWordLength > 4) {
													iWordLength--;//最后一个字符不需要一直显示蓝色了
													bLastCharIsShow = true;
													strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
													strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
												} 
												else {
													strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
													strUnderLine = strUnderLine.substring(1, strUnderLine.length());
												}
											}

											strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
											SpannableString msp = new SpannableString(strSentence);
											if (bFirstCharIsShow) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
														iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											
											if (bLastCharIsShow) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
														iWordBeginPos + strUnderLine.length(), 
														iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											
											if(!bAddWordMergin) {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												if (bLastCharIsShow) {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												} else {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												}
											}
											else {
												msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												if (bLastCharIsShow) {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												} else {
													if (bFirstCharIsShow) {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
													else {
														msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													}
												}
											}
											
											examplePattern8TextView.setText(msp);
											// As in day mode, the first rendered variant ends the
											// loop.
											break;
										}
									}
								}
							}
						}
						
						// The night second attempt applies the same source swap as day mode when
						// iWordLength is still 0 after the first search.
						if (iWordLength == 0) {
							if (bHaveKeywrod) {
								// With a keyword present, the sentence is searched using the word
								// and then the whole word_variants string. The 24sp size from the
								// keyword path stays in place.
								String strSentence = problemRecord.getExampleRecord().getStrSentence();
								String strWord = problemRecord.getExampleRecord().getStrWord().trim();
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								if (!bParseSuccess) {
									strWord = problemRecord.getExampleRecord().getWord_variants().trim();
									bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								}
								if (bParseSuccess) {
									int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
									if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
										strNeedWriteWord = strWord.toLowerCase();
										iWordBeginPos = iBeginPos;
										
										if(bAddWordMergin) {
											strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
													strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
													strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
											iWordBeginPos ++;
										}
										iWordLength = strNeedWriteWord.length();
										this.strNeedWriteWordFromSentence = strSentence;
										String strUnderLine = this.produceDisplayUnderLine(true);
										if (!TextUtils.isEmpty(strUnderLine)) {
											iWordBeginPos++;
											iWordLength--;
											bFirstCharIsShow = true;
											
											if (iWordLength > 4) {
												iWordLength--;//最后一个字符不需要一直显示蓝色了
												bLastCharIsShow = true;
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
												strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
											} 
											else {
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
												strUnderLine = strUnderLine.substring(1, strUnderLine.length());
											}
										}

										strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
										SpannableString msp = new SpannableString(strSentence);
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
													iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
													iWordBeginPos + strUnderLine.length(), 
													iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if(!bAddWordMergin) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										else {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										
										examplePattern8TextView.setText(msp);
									}
								}
							} else {
								// Without a keyword, the keyword text is searched as a second
								// attempt, with the word first and then the comma-separated
								// variants.
								String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
								String strWord = problemRecord.getExampleRecord().getStrWord().trim();
								if (strSentence.toLowerCase().contains(strWord.toLowerCase())) {
									int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
									if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
										strNeedWriteWord = strWord.toLowerCase();
										iWordBeginPos = iBeginPos;
										
										if(bAddWordMergin) {
											strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
													strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
													strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
											iWordBeginPos ++;
										}
										iWordLength = strNeedWriteWord.length();
										this.strNeedWriteWordFromSentence = strSentence;
										String strUnderLine = this.produceDisplayUnderLine(true);
										if (!TextUtils.isEmpty(strUnderLine)) {
											iWordBeginPos++;
											iWordLength--;
											bFirstCharIsShow = true;
											
											if (iWordLength > 4) {
												iWordLength--;//最后一个字符不需要一直显示蓝色了
												bLastCharIsShow = true;
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
												strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
											} 
											else {
												strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
												strUnderLine = strUnderLine.substring(1, strUnderLine.length());
											}
										}

										strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
										SpannableString msp = new SpannableString(strSentence);
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
													iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
													iWordBeginPos + strUnderLine.length(), 
													iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										
										if(!bAddWordMergin) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										else {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
													iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (bLastCharIsShow) {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											} else {
												if (bFirstCharIsShow) {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
														iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												else {
													msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
											}
										}
										
										examplePattern8TextView.setText(msp);
									}
								} 
								else {
									// The variants string is split on commas. Each entry is
									// trimmed and skipped when empty before the lowercase
									// containment check.
									strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
									String[] sArray = strWord.split(",");
									for (String str : sArray) {
										strWord = str.trim();
										if (!strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase())) {
											int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
											if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
												strNeedWriteWord = strWord.toLowerCase();
												iWordBeginPos = iBeginPos;
												
												if(bAddWordMergin) {
													strSentence = strSentence.substring(0, iWordBeginPos) + " " + 
															strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) + " " + 
															strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
													iWordBeginPos ++;
												}
												iWordLength = strNeedWriteWord.length();
												this.strNeedWriteWordFromSentence = strSentence;
												String strUnderLine = this.produceDisplayUnderLine(true);
												if (!TextUtils.isEmpty(strUnderLine)) {
													iWordBeginPos++;
													iWordLength--;
													bFirstCharIsShow = true;
													
													if (iWordLength > 4) {
														iWordLength--;//最后一个字符不需要一直显示蓝色了
														bLastCharIsShow = true;
														strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
														strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
													} 
													else {
														strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
														strUnderLine = strUnderLine.substring(1, strUnderLine.length());
													}
												}

												strSentence = strSentence.substring(0, iWordBeginPos) + strUnderLine + strSentence.substring(iWordBeginPos + iWordLength);
												SpannableString msp = new SpannableString(strSentence);
												if (bFirstCharIsShow) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
															iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												
												if (bLastCharIsShow) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),
															iWordBeginPos + strUnderLine.length(), 
															iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												}
												
												if(!bAddWordMergin) {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													if (bLastCharIsShow) {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																	iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													} else {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																	iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													}
												}
												else {
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
															iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													if (bLastCharIsShow) {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																	iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													} else {
														if (bFirstCharIsShow) {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
														else {
															msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),
																	iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
													}
												}
												
												examplePattern8TextView.setText(msp);
												// Leaves the variant loop once a variant has been
												// rendered.
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Once a word is located, the counter shows the full error budget: 4 for 'apple', 6
			// for 'elephant'.
			if (iWordLength > 0) {
				examplePattern8TextView2.setText(iWordLength - iErrorCount + "");
				// 判断小词替换
				try {
					// The keyboard has no separator keys. If the first character to type is a
					// space, underscore, hyphen, period, apostrophe or bracket, it is consumed
					// here through writeJudge. Example: 't-shirt' reveals both 't's and leaves
					// '-shir'; the leading '-' is matched at once, so typing starts at 's'.
					String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
					if (strRight.equals(" ") || strRight.equals("_") || strRight.equals("-")
							|| strRight.equals(".") || strRight.equals("'") || strRight.equals("(") || strRight.equals(")")) {
						this.writeJudge(strRight, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				examplePattern8TextView2.setText("");
			}
		}

		// Images live under 'cyvofen/' below the SD root. FileUtil.isExist receives the relative
		// form built on strSDPath, and the display helper receives the absolute form built on
		// strAbsoultePath.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String strPathMultiLayer = "";

		// The image view is made opaque, tagged 0 and initialised. It is then given handler1 and
		// the shared mHandler before any picture is loaded.
		imageView1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern8ImageView1);
		if (imageView1 != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				imageView1.setBackgroundResource(R.drawable.iph_topic5_image_buff);
			}
			else { 
				imageView1.setBackgroundResource(R.drawable.iph_topic5_image_buff_night);
			}
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);
			imageView1.init();
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);
			// 处理图片
			if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {
				if(problemRecord != null) {
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
					// If the image is not found under the flat cyvofen/ path, the subdirectory
					// derived from the file name is prepended. Otherwise strPathMultiLayer stays
					// empty and the download path below gets no prefix.
					if (!fileUtils.isExist(strSDPath + strImagePath)) {
						strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
					
					// The helper receives the absolute path and the screen size. Its boolean
					// result alone decides whether a download is considered, together with
					// InternetStatusControl.status returning 1.
					boolean bDisplay = ConstantsUtil.setImageViewBigImageInPortrait2(imageView1, strAbsoultePath + strImagePath, this.iScreenWidth, this.iScreenHeight);
					if(bDisplay) {
						int status = InternetStatusControl.status(this.contextView);
						if(status == 1) {
							// The download path joins the subfolder prefix (empty when the flat
							// file exists) with the record's raw getStrImagePath, not the
							// replaceFileFix result. The thread is also given the resource server
							// and mHandler.
							RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strPathMultiLayer + problemRecord.getExampleRecord().getStrImagePath(), 
									VeldetroApplication.getInstance().getStrResServer(), mHandler);
							// Priority 3 lies between Thread.MIN_PRIORITY (1) and the default
							// NORM_PRIORITY (5).
							dt.setPriority(3);//设置线程优先级
							dt.start(); 
						}
					}
				}
			}

			// Tapping the picture does what the play button does: it calls doExampleSeeTips, fills
			// the phonetic line and sends message 205.
			imageView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						ExamPatternManager.getInstance().doExampleSeeTips();
						
						if (examplePattern8TextView3 != null && problemRecord != null && problemRecord.getExampleRecord() != null) {
							examplePattern8TextView3.setText(problemRecord.getExampleRecord().getStrPhonetic());
						}
						
						//显示音标
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			});
		}

		// 音标
		try {
			// This block runs only with at least two phonetic chunks. A single chunk gets neither
			// a shuffle nor a button, and an exception anywhere inside is printed and skips the
			// rest of the block.
			if (problemRecord.getWordPhonetic() != null && problemRecord.getWordPhonetic().size() > 1) {
				// 乱序单词列表
				int iWordCharListCount = problemRecord.getWordPhonetic().size();
				ArrayList<String> arw = new ArrayList<String>();
				// The loop builds a random permutation. Each pass picks a random index among the
				// remaining chunks, appends that chunk to arw and removes it from the record's
				// list, so it ends after exactly as many passes as there were chunks.
				while (arw.size() < iWordCharListCount) {
					int iCurrentWordCount = problemRecord.getWordPhonetic().size();
					if (iCurrentWordCount != 0) {
						double dRandom = Math.random();
						// The index is (int)(random*1000000) modulo the remaining count. For
						// example, a random value of 0.4567 gives 456700, and with 3 chunks left
						// 456700 % 3 = 1, so the second chunk is taken.
						int iRandom = (int) (dRandom * 1000000);
						iRandom = iRandom % iCurrentWordCount;
						String strWordRandom = problemRecord.getWordPhonetic().get(iRandom);
						arw.add(strWordRandom);
						// remove(Object) deletes the first equal string. Duplicate chunks are
						// therefore still handled: whichever copy goes, the remaining values are
						// the same.
						problemRecord.getWordPhonetic().remove(strWordRandom);
					}
				}
				// The shuffled order is written back into the record's own list. The button labels
				// below and the indices their click handlers read later therefore refer to the
				// same order.
				problemRecord.getWordPhonetic().clear();
				problemRecord.getWordPhonetic().addAll(arw);

				// Phonetic buttons are filled when the list has any entries. Only the first six
				// shuffled entries get a button.
				if (problemRecord.getWordPhonetic().size() > 0) {
					// Buttons 1 to 6 are looked up and made visible only when that many chunks
					// exist, and a seventh or later chunk has no button. The ids are used without
					// null checks, so a missing id throws into the catch and the remaining buttons
					// are not set.
					TextView examplePattern8PhoneticButton1_1 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_1);
					examplePattern8PhoneticButton1_1.setText(problemRecord.getWordPhonetic().get(0));
					examplePattern8PhoneticButton1_1.setVisibility(View.VISIBLE);
					examplePattern8PhoneticButton1_1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
								// Phonetic buttons call writeJudge in word mode, where every
								// character of the chunk must match the next expected characters
								// in order. The handler reads list index 0 when it is clicked, not
								// when it is created.
								writeJudge(problemRecord.getWordPhonetic().get(0), true);
							}
						}
					});

					if (problemRecord.getWordPhonetic().size() > 1) {
						TextView examplePattern8PhoneticButton1_2 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_2);
						examplePattern8PhoneticButton1_2.setText(problemRecord.getWordPhonetic().get(1));
						examplePattern8PhoneticButton1_2.setVisibility(View.VISIBLE);
						examplePattern8PhoneticButton1_2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
									writeJudge(problemRecord.getWordPhonetic().get(1), true);
								}
							}
						});
					}

					if (problemRecord.getWordPhonetic().size() > 2) {
						TextView examplePattern8PhoneticButton1_3 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_3);
						examplePattern8PhoneticButton1_3.setText(problemRecord.getWordPhonetic().get(2));
						examplePattern8PhoneticButton1_3.setVisibility(View.VISIBLE);
						examplePattern8PhoneticButton1_3.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
									writeJudge(problemRecord.getWordPhonetic().get(2), true);
								}
							}
						});
					}

					if (problemRecord.getWordPhonetic().size() > 3) {
						TextView examplePattern8PhoneticButton1_4 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_4);
						examplePattern8PhoneticButton1_4.setText(problemRecord.getWordPhonetic().get(3));
						examplePattern8PhoneticButton1_4.setVisibility(View.VISIBLE);
						examplePattern8PhoneticButton1_4.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
									writeJudge(problemRecord.getWordPhonetic().get(3), true);
								}
							}
						});
					}

					if (problemRecord.getWordPhonetic().size() > 4) {
						TextView examplePattern8PhoneticButton1_5 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_5);
						examplePattern8PhoneticButton1_5.setText(problemRecord.getWordPhonetic().get(4));
						examplePattern8PhoneticButton1_5.setVisibility(View.VISIBLE);
						examplePattern8PhoneticButton1_5.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
									writeJudge(problemRecord.getWordPhonetic().get(4), true);
								}
							}
						});
					}

					if (problemRecord.getWordPhonetic().size() > 5) {
						TextView examplePattern8PhoneticButton1_6 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_6);
						examplePattern8PhoneticButton1_6.setText(problemRecord.getWordPhonetic().get(5));
						examplePattern8PhoneticButton1_6.setVisibility(View.VISIBLE);
						examplePattern8PhoneticButton1_6.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
									writeJudge(problemRecord.getWordPhonetic().get(5), true);
								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Key labels are uppercase, while writeJudge receives the lowercase letter to match the
		// lowercased strNeedWriteWord.
		examplePattern8Button1_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_1);
		examplePattern8Button1_1.setText("Q");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Every letter key follows this pattern. A wrong letter disables the pressed key, switches
		// it to the wrong-key background, blanks its label and calls playErrorMusic. A right
		// letter plays the typing sound and re-enables all keys. writeJudge also returns true
		// after game over or when nothing is left to type, so such presses take the right-key
		// path.
		examplePattern8Button1_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("q", false)) {
						// A disabled key cannot be pressed again until enableAllButton runs after
						// the next correct letter, so the same wrong key cannot add a second error
						// in a row.
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_1.setText("");
						playErrorMusic();
					}
					else {
						// enableAllButton runs on every correct press, even when no key was
						// disabled, so labels and colours are reset each time.
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		// Row 1 continues with W. From key to key only the label, the field and the lowercase
		// letter passed to writeJudge change.
		examplePattern8Button1_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_2);
		examplePattern8Button1_2.setText("W");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("w", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_2.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_3);
		examplePattern8Button1_3.setText("E");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("e", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_3.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_4);
		examplePattern8Button1_4.setText("R");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("r", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_4.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_5);
		examplePattern8Button1_5.setText("T");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("t", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_5.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_6);
		examplePattern8Button1_6.setText("Y");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("y", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_6.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_7);
		examplePattern8Button1_7.setText("U");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("u", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_7.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_8 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_8);
		examplePattern8Button1_8.setText("I");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("i", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_8.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_9 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_9);
		examplePattern8Button1_9.setText("O");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("o", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_9.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button1_10 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_10);
		examplePattern8Button1_10.setText("P");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button1_10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("p", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button1_10.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		// Row 2 starts with A. Its nine keys, A through L, share the styling and the click logic
		// of row 1.
		examplePattern8Button2_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_1);
		examplePattern8Button2_1.setText("A");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("a", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_1.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_2);
		examplePattern8Button2_2.setText("S");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("s", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_2.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_3);
		examplePattern8Button2_3.setText("D");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("d", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_3.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_4);
		examplePattern8Button2_4.setText("F");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("f", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_4.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_5);
		examplePattern8Button2_5.setText("G");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("g", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_5.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_6);
		examplePattern8Button2_6.setText("H");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("h", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_6.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_7);
		examplePattern8Button2_7.setText("J");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("j", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_7.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_8 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_8);
		examplePattern8Button2_8.setText("K");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("k", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_8.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button2_9 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_9);
		examplePattern8Button2_9.setText("L");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button2_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("l", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button2_9.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		// Row 3 starts with Z. Its seven keys, Z through M, complete the 26-letter set that
		// enableAllButton restores.
		examplePattern8Button3_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_1);
		examplePattern8Button3_1.setText("Z");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("z", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_1.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_2);
		examplePattern8Button3_2.setText("X");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("x", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_2.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_3);
		examplePattern8Button3_3.setText("C");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("c", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_3.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_4);
		examplePattern8Button3_4.setText("V");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("v", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_4.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_5);
		examplePattern8Button3_5.setText("B");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("b", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_5.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_6);
		examplePattern8Button3_6.setText("N");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		examplePattern8Button3_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("n", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_6.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});

		examplePattern8Button3_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_7);
		examplePattern8Button3_7.setText("M");
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
				examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
			else {
				examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
				examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// The last key listener. After it, every field that writeJudge reads has been set by this
		// method.
		examplePattern8Button3_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
					if (!writeJudge("m", false)) {
						v.setEnabled(false);
						v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
						examplePattern8Button3_7.setText("");
						playErrorMusic();
					}
					else {
						playTypeMusic();
						enableAllButton();
					}
				}
			}
		});
	}

    /** Re-enables every key in all three rows and resets its letter, background and colour from the night-mode setting. */
    public void enableAllButton() {
        // Each key is null-checked, so this can run before setLayoutView has found the keys. The
        // night-mode setting is read again for every key, so a mode change is picked up on the
        // next reset.
        if (examplePattern8Button1_1 != null) {
            examplePattern8Button1_1.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // The label has to be restored because a wrong press set it to an empty string.
            examplePattern8Button1_1.setText("Q");
        }

        if (examplePattern8Button1_2 != null) {
            examplePattern8Button1_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_2.setText("W");
        }

        if (examplePattern8Button1_3 != null) {
            examplePattern8Button1_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_3.setText("E");
        }

        if (examplePattern8Button1_4 != null) {
            examplePattern8Button1_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_4.setText("R");
        }

        if (examplePattern8Button1_5 != null) {
            examplePattern8Button1_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_5.setText("T");
        }

        if (examplePattern8Button1_6 != null) {
            examplePattern8Button1_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_6.setText("Y");
        }

        if (examplePattern8Button1_7 != null) {
            examplePattern8Button1_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_7.setText("U");
        }

        if (examplePattern8Button1_8 != null) {
            examplePattern8Button1_8.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_8.setText("I");
        }

        if (examplePattern8Button1_9 != null) {
            examplePattern8Button1_9.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_9.setText("O");
        }

        if (examplePattern8Button1_10 != null) {
            examplePattern8Button1_10.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_10.setText("P");
        }

        if (examplePattern8Button2_1 != null) {
            examplePattern8Button2_1.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_1.setText("A");
        }

        if (examplePattern8Button2_2 != null) {
            examplePattern8Button2_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_2.setText("S");
        }

        if (examplePattern8Button2_3 != null) {
            examplePattern8Button2_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_3.setText("D");
        }

        if (examplePattern8Button2_4 != null) {
            examplePattern8Button2_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_4.setText("F");
        }

        if (examplePattern8Button2_5 != null) {
            examplePattern8Button2_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_5.setText("G");
        }

        if (examplePattern8Button2_6 != null) {
            examplePattern8Button2_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_6.setText("H");
        }

        if (examplePattern8Button2_7 != null) {
            examplePattern8Button2_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_7.setText("J");
        }

        if (examplePattern8Button2_8 != null) {
            examplePattern8Button2_8.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_8.setText("K");
        }

        if (examplePattern8Button2_9 != null) {
            examplePattern8Button2_9.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_9.setText("L");
        }

        if (examplePattern8Button3_1 != null) {
            examplePattern8Button3_1.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_1.setText("Z");
        }

        if (examplePattern8Button3_2 != null) {
            examplePattern8Button3_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_2.setText("X");
        }

        if (examplePattern8Button3_3 != null) {
            examplePattern8Button3_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_3.setText("C");
        }

        if (examplePattern8Button3_4 != null) {
            examplePattern8Button3_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_4.setText("V");
        }

        if (examplePattern8Button3_5 != null) {
            examplePattern8Button3_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_5.setText("B");
        }

        if (examplePattern8Button3_6 != null) {
            examplePattern8Button3_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_6.setText("N");
        }

        if (examplePattern8Button3_7 != null) {
            examplePattern8Button3_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_7.setText("M");
        }
    }

	/**
	 * Checks the typed input against the word being written, updates the displayed sentence and
	 * the remaining-error count, and ends the round when too many mistakes are made.
	 */
	public boolean writeJudge(String strKey,boolean isWord) {
		// The result starts as true and becomes false only on a mismatch. An ended round, an empty
		// word or an already finished word all report a correct press to the caller.
		boolean isWriteRight = true;
		// After the round is lost, input changes nothing and the caller receives true.
		if (bGameOver) return isWriteRight;
		try {
			// The day and night halves are identical apart from the Night colour helpers, so a
			// logic change must be made in both.
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				// Single-character mode, used by the letter keys and by the separator check in
				// setLayoutView. strKey must equal the next expected character exactly, including
				// case.
				if (!isWord) {
					// Nothing is judged when no word is loaded or every character is already
					// typed. The method then returns true without counting an error.
					if (iWordLength > 0 && iCurWriteIndex < iWordLength) {
						String strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
						if (!TextUtils.isEmpty(strLetter)) {
							if(strKey.equals(strLetter)) {
								iCurWriteIndex++;
								// skip separators, they need not be typed
								while (iCurWriteIndex < iWordLength) {
									strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
									// This separator set is the same as the one in setLayoutView.
									// Example: 'ice-cream' leaves 'ce-crea' to type, so typing the
									// 'e' before the hyphen moves the index past it to the second
									// 'c'.
									if (strLetter.equals(" ") || strLetter.equals("_") || strLetter.equals("-") || strLetter.equals(".") || strLetter.equals("'") || strLetter.equals("(") || strLetter.equals(")")) {
										iCurWriteIndex++;
									}else {
										break;
									}
								}
								String strDisplay = "";
								SpannableString msp = null;
								// Complete: the typed part now equals strNeedWriteWord, so the
								// display is the saved sentence with the lowercase word in place
								// and no hiding colour.
								if (iCurWriteIndex >= iWordLength) {
									// For 'apple' the text is 'I like  a' + 'pple' + ' s.'. The
									// suffix starts at 9+4=13, and because the index cannot exceed
									// iWordLength, the substring is the whole remaining word.
									strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
									msp = new SpannableString(strDisplay);
									// The highlight covers the typed letters and, when revealed,
									// the first letter at iWordBeginPos - 1 and the last letter
									// directly after them, so the finished word is coloured end to
									// end.
									if (!bFirstCharIsShow && !bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									examplePattern8TextView.setText(msp);
									// Message 243 with the current record is sent immediately,
									// whereas a loss notifies mHandler only after a delay.
									Message messageLogin = new Message();
									messageLogin.what = 243;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}else {
									// Partial: the letters typed so far come first, then the
									// still-hidden letters from produceDisplayUnderLine(false),
									// whose length is iWordLength - iCurWriteIndex, then the rest
									// of the saved sentence.
									String strUnderLine = produceDisplayUnderLine(false);
									// Example: 'elephant' after typing 'l' gives 'An  e' + 'l' +
									// 'ephan' + 't .', the same characters as before with one more
									// letter uncovered.
									strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
									msp = new SpannableString(strDisplay);
									if (!bFirstCharIsShow && !bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											// The revealed last letter always lands on the same
											// character, because iCurWriteIndex plus the remaining
											// length equals iWordLength. In the example, 5+1+5=11
											// is the 't'.
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos+iCurWriteIndex+strUnderLine.length(),iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									// The still-hidden letters get the hiding foreground again,
									// and a background is laid over the whole word area. With
									// margins it reaches iWordBeginPos-2 (or -1) and one or two
									// past the hidden end, the same extent setLayoutView drew.
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bAddWordMergin) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-2,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}else {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bAddWordMergin) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-2,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									examplePattern8TextView.setText(msp);
								}
								
							}else {
								// A mismatch costs one error and updates the counter. The index
								// does not move, so the same character is expected next.
								iErrorCount++;
								if (iWordLength > 0) {
									examplePattern8TextView2.setText((iWordLength- iErrorCount) + "");
								}else {
									examplePattern8TextView2.setText("");
								}
								isWriteRight = false;
								// The round ends when the error count reaches iWordLength. With
								// 'apple' (4 to type), the fourth wrong letter ends it and the
								// counter shows 0.
								if (iErrorCount > iWordLength - 1) {
									// On loss, the saved sentence is shown as plain text, which
									// uncovers the word. mRunnable1 is posted on mHandler to run
									// one second later.
									examplePattern8TextView.setText(strNeedWriteWordFromSentence);
									bGameOver = true;
									mHandler.postDelayed(mRunnable1, 1000);
								}
					        }
						}
					}
				}else {
					// Word mode, used by the phonetic buttons. The characters of strKey are
					// compared one by one with the next expected characters; separators in the
					// word are skipped between matches, but the key itself must contain none.
					if (iWordLength > 0 && iCurWriteIndex < iWordLength) {
						String strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
						if (!TextUtils.isEmpty(strLetter)) {
							int iKeyLength = strKey.length();
							boolean bFind = false;
							// The starting index is saved so that a chunk which fails partway
							// through can be undone.
							int iBackCurWriteIndex = iCurWriteIndex;
							// every character of the key must match the word in turn
							for (int i=0;i<iKeyLength;i++) {
								String str = strKey.substring(i, i+1);
								// strLetter is refreshed by the separator loop, so each key
								// character is compared with the next expected word character.
								if(str.equals(strLetter)) {
									iCurWriteIndex++;
									while (iCurWriteIndex < iWordLength) {
										strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
										if (strLetter.equals(" ") || strLetter.equals("_") || strLetter.equals("-") || strLetter.equals(".") || strLetter.equals("'") || strLetter.equals("(") || strLetter.equals(")")) {
											iCurWriteIndex++;
										}else {
											break;
										}
									}
									String strDisplay = "";
									SpannableString msp = null;
									// Finishing inside a chunk renders the complete word with one
									// highlight from the hidden start to the typed end, and sends
									// 243. In word mode no span covers the revealed letters.
									if (iCurWriteIndex >= iWordLength) {
										strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
										msp = new SpannableString(strDisplay);
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										examplePattern8TextView.setText(msp);
										bFind = true;
										Message messageLogin = new Message();
										messageLogin.what = 243;
										messageLogin.obj = problemRecord;
										mHandler.sendMessage(messageLogin);
									}else {
										// The partial display is built only after the chunk's last
										// character matches, so intermediate states are never
										// drawn.
										if (i == iKeyLength - 1) {
											bFind = true;
											String strUnderLine = produceDisplayUnderLine(false);
											strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
											msp = new SpannableString(strDisplay);
											// Only the typed letters get a span here. The
											// remaining letters from produceDisplayUnderLine carry
											// no hiding colour in word mode.
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											examplePattern8TextView.setText(msp);
										}
									}
								}else {
									// One wrong character costs a single error for the whole
									// chunk, however many characters matched before it, and ends
									// the comparison.
									iErrorCount++;
									if (iWordLength > 0) {
										examplePattern8TextView2.setText((iWordLength- iErrorCount) + "");
									}else {
										examplePattern8TextView2.setText("");
									}
									isWriteRight = false;
									if (iErrorCount > iWordLength - 1) {
										examplePattern8TextView.setText(strNeedWriteWordFromSentence);
										bGameOver = true;
										mHandler.postDelayed(mRunnable1, 1000);
									}
									break;
								}
							}
							// A failed chunk is undone by restoring the saved index. Example: with
							// 'lephan' hidden and the chunk 'lx', 'l' moves the index to 1, 'x'
							// fails, and the index returns to 0. After a loss the index is left as
							// it is.
							if (!bFind && !bGameOver) {
								iCurWriteIndex = iBackCurWriteIndex;
							}
						}
					}
				}
			}else {
				// Night single-character mode. It follows the day logic step for step, with Night
				// colours.
				if (!isWord) {
					if (iWordLength > 0 && iCurWriteIndex < iWordLength) {
						String strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
						if (!TextUtils.isEmpty(strLetter)) {
							if(strKey.equals(strLetter)) {
								iCurWriteIndex++;
								while (iCurWriteIndex < iWordLength) {
									strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
									if (strLetter.equals(" ") || strLetter.equals("_") || strLetter.equals("-") || strLetter.equals(".") || strLetter.equals("'") || strLetter.equals("(") || strLetter.equals(")")) {
										iCurWriteIndex++;
									}else {
										break;
									}
								}
								String strDisplay = "";
								SpannableString msp = null;
								if (iCurWriteIndex >= iWordLength) {
									strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
									msp = new SpannableString(strDisplay);
									if (!bFirstCharIsShow && !bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									examplePattern8TextView.setText(msp);
									Message messageLogin = new Message();
									messageLogin.what = 243;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}else {
									String strUnderLine = produceDisplayUnderLine(false);
									strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
									msp = new SpannableString(strDisplay);
									if (!bFirstCharIsShow && !bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos+iCurWriteIndex+strUnderLine.length(),iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									if (bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bAddWordMergin) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-2,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}else {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bAddWordMergin) {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-2,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}else {
											if (bFirstCharIsShow) {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}else {
												msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
									}
									examplePattern8TextView.setText(msp);
								}
								
							}else {
								// The night mismatch handling is identical to day mode: one error,
								// a counter update, and a loss once the count reaches iWordLength.
								iErrorCount++;
								if (iWordLength > 0) {
									examplePattern8TextView2.setText((iWordLength- iErrorCount) + "");
								}else {
									examplePattern8TextView2.setText("");
								}
								isWriteRight = false;
								if (iErrorCount > iWordLength - 1) {
									examplePattern8TextView.setText(strNeedWriteWordFromSentence);
									bGameOver = true;
									mHandler.postDelayed(mRunnable1, 1000);
								}
					        }
						}
					}
				}else {
					if (iWordLength > 0 && iCurWriteIndex < iWordLength) {
						String strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
						if (!TextUtils.isEmpty(strLetter)) {
							int iKeyLength = strKey.length();
							boolean bFind = false;
							int iBackCurWriteIndex = iCurWriteIndex;
							// Night word mode. It follows the day chunk comparison exactly,
							// including rendering only after the chunk's last character.
							for (int i=0;i<iKeyLength;i++) {
								String str = strKey.substring(i, i+1);
								if(str.equals(strLetter)) {
									iCurWriteIndex++;
									while (iCurWriteIndex < iWordLength) {
										strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
										if (strLetter.equals(" ") || strLetter.equals("_") || strLetter.equals("-") || strLetter.equals(".") || strLetter.equals("'") || strLetter.equals("(") || strLetter.equals(")")) {
											iCurWriteIndex++;
										}else {
											break;
										}
									}
									String strDisplay = "";
									SpannableString msp = null;
									if (iCurWriteIndex >= iWordLength) {
										strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
										msp = new SpannableString(strDisplay);
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										examplePattern8TextView.setText(msp);
										bFind = true;
										Message messageLogin = new Message();
										messageLogin.what = 243;
										messageLogin.obj = problemRecord;
										mHandler.sendMessage(messageLogin);
									}else {
										if (i == iKeyLength - 1) {
											bFind = true;
											String strUnderLine = produceDisplayUnderLine(false);
											strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
											msp = new SpannableString(strDisplay);
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											examplePattern8TextView.setText(msp);
										}
									}
								}else {
									iErrorCount++;
									if (iWordLength > 0) {
										examplePattern8TextView2.setText((iWordLength- iErrorCount) + "");
									}else {
										examplePattern8TextView2.setText("");
									}
									isWriteRight = false;
									if (iErrorCount > iWordLength - 1) {
										examplePattern8TextView.setText(strNeedWriteWordFromSentence);
										bGameOver = true;
										mHandler.postDelayed(mRunnable1, 1000);
									}
									break;
								}
							}
							// As in day mode, a chunk that neither finished the word nor ended the
							// round leaves the index unchanged.
							if (!bFind && !bGameOver) {
								iCurWriteIndex = iBackCurWriteIndex;
							}
						}
					}
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		// The result is false only if some comparison failed during this call.
		return isWriteRight;
	}

	/**
	 * Returns the whole word, or the part of it that is still to be written.
	 */
	private String produceDisplayUnderLine(boolean bAllWord) {
		// The result starts empty, which is what callers get when there is nothing left to hide.
		String strDisplay = "";
		// With bAllWord set, the whole of strNeedWriteWord is returned. setLayoutView uses this as
		// the initial hidden text.
		if (bAllWord) {
			strDisplay = strNeedWriteWord;
		} else {
			// Each empty statement returns the empty string for one guard: no word length, every
			// character typed, or no word text.
			if (iWordLength <= 0)
				;
			else if (iCurWriteIndex >= iWordLength)
				;
			else if (TextUtils.isEmpty(strNeedWriteWord))
				;
			else {
				// Example: strNeedWriteWord 'lephan' with iCurWriteIndex 2 and iWordLength 6 gives
				// 'phan'.
				strDisplay = strNeedWriteWord.substring(iCurWriteIndex,
						iWordLength);
			}
		}
		return strDisplay;
	}

	/**
	 * Each correct key press initialises the media player and then plays, both through the shared
	 * TypeWriteVideoPlayManager instance.
	 */
	public void playTypeMusic() {
		TypeWriteVideoPlayManager.getInstance().initMediaPlayer();
		TypeWriteVideoPlayManager.getInstance().playsentence();
	}

	/**
	 * Switches the play button to the animated background for the current mode and restarts that
	 * animation from its first frame. Without a play button nothing happens.
	 */
	@Override
	public void playAnmi() {
		try {
			if (examplePattern8TextViewSentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim);
					} else {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				// The previous animation is stopped and dropped first, so only one
				// AnimationDrawable is tracked at a time.
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}

				// The background is cast to AnimationDrawable. If it is some other drawable type,
				// the ClassCastException is caught by the outer handler.
				animationDrawable = (AnimationDrawable) examplePattern8TextViewSentenceButtonPlay
						.getBackground();
				if (animationDrawable != null) {
					// Stopping before starting matters, because AnimationDrawable.start does
					// nothing while the animation is already running. Stopping first forces
					// playback to begin again at frame 0.
					animationDrawable.stop();
					animationDrawable.start();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an OutOfMemoryError, a garbage collection is requested before returning.
			System.gc();
		}
	}

	/**
	 * Stops the tracked animation and puts the static speak image for the current mode back on the
	 * play button; with no tracked animation nothing changes. The field is not cleared, so a later
	 * playAnmi stops it again before replacing it.
	 */
	@Override
	public void stopPlayAnim() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1);
					} else {
						examplePattern8TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

	}

	/**
	 * Stops any tracked animation and shows the speak4 image on the play button. The same image is
	 * used in day and night mode.
	 */
	@Override
	public void canPlayNotify() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}

			examplePattern8TextViewSentenceButtonPlay
					.setBackgroundResource(R.drawable.iph_review_item_speak4);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	private void playErrorMusic() {

	}

	/**
	 * Always returns false; neither argument is read.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		return false;
	}

	/**
	 * Redraws the picture when strBmpPath contains this record's image path, using the same
	 * flat-or-subfolder resolution as setLayoutView. Any other path, or a null record, is ignored.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		if (problemRecord != null) {
			String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
					+ "cyvofen/";
			// The match uses the raw getStrImagePath, the same value the download thread was
			// given, while the display path below uses the replaceFileFix form.
			if (strBmpPath.contains(problemRecord.getExampleRecord()
					.getStrImagePath())) {

				String strImagePath = ConstantsUtil.replaceFileFix(problemRecord
						.getExampleRecord().getStrImagePath());

				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/";
				// Fall back to the multi-layer folder path when the flat path does not exist
				if (problemRecord != null
						&& problemRecord.getExampleRecord() != null
						&& !fileUtils.isExist(strSDPath + strImagePath)) {
					String strPathMultiLayer = ConstantsUtil
							.getStrPathFromFileName(strImagePath);
					strImagePath = strPathMultiLayer + strImagePath;
				}

				// The full path is the SD root, then "cyvofen/", then the relative image path.
				ConstantsUtil.setImageViewBigImageInPortrait2(imageView1,
						strAbsoultePath + strImagePath, iScreenWidth,
						iScreenHeight);
			}
		}
	}}
