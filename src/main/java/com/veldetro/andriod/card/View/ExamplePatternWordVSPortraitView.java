/*
 * Shows two confusable words side by side on a portrait card. The left panel shows the current
 * example from the inherited problemRecord. The right panel shows the example whose id equals the
 * record's selected error topic. setLayoutView is the one method that does work: it looks up child
 * views by id, applies day or night backgrounds, finds the matching WordVSInfoCompare pair, loads
 * both images through CardImageLoader instances it creates on first use, and renders each word and
 * accent with its <i>-marked parts coloured. Taps are not handled here but forwarded to the
 * inherited mHandler as message codes 313, 205 and 329, and the remaining overrides do nothing.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * Uses fields it does not declare: problemRecord, mHandler, iScreenWidth, iScreenHeight and
 * exampleRecordWordVsError come from ExamplePatternView. setLayoutView fills
 * exampleRecordWordVsError, and the right-hand click listeners read it later when a tap arrives.
 */
public class ExamplePatternWordVSPortraitView extends ExamplePatternView {
	
	/**
	 * The two side panels; a tap anywhere on either one posts message 313.
	 */
	private LinearLayout wikiWordVSLinearLayout1 = null;
	private LinearLayout wikiWordVSLinearLayout2 = null;
	
	/**
	 * Left-side widgets, filled from the example of problemRecord.
	 */
	public ImageView imageView1 = null;
	/**
	 * Created on the first setLayoutView call and kept afterwards, so binding the same view again
	 * reuses this loader instead of making a new one.
	 */
	public CardImageLoader CardImageLoader1 = null;
	public TextView WikiWordSentenceTextView1 = null;
	
	/**
	 * Right-side widgets, filled from exampleRecordWordVsError.
	 */
	public ImageView imageView2 = null;
	public CardImageLoader CardImageLoader2 = null;
	public TextView WikiWordSentenceTextView2 = null;
	
	/**
	 * Kept from the constructor because each CardImageLoader needs a Context, and the loaders are
	 * created later inside setLayoutView.
	 */
	public Context contextView = null;
	/**
	 * The word pair whose right or error side carries the selected error topic id. It stays null
	 * when no error topic is selected or no pair matches, and then all four word and accent views
	 * are left untouched. It is not cleared at the start of setLayoutView, so a match from an
	 * earlier call survives a later call that finds none.
	 */
	public WordVSInfoCompare WordVSInfoCompare1 = null;
	
	public ExamplePatternWordVSPortraitView(Context context) {
		super(context);
		contextView = context;
	}
	
	public ExamplePatternWordVSPortraitView(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
    }
	
	public ExamplePatternWordVSPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextView = context;
    }
	
	/**
	 * Binds the view in a fixed order: panel and icon backgrounds, then the lookup of the error
	 * example and word pair, then the left image, word, accent and sentence, then the same four
	 * for the right side. The lookup must run before any word view and before the right side,
	 * because those read exampleRecordWordVsError and WordVSInfoCompare1. A child that is missing
	 * from the layout is skipped by its null check.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public void setLayoutView(View view) {
		// Nothing is bound when the record has no example, because the left side later reads that
		// example without a further check.
		if (problemRecord.getExampleRecord() == null) {
			return;
		}
		
		wikiWordVSLinearLayout1 = (LinearLayout) view.findViewById(R.id.WikiWordVSLinearLayout1);
		if (wikiWordVSLinearLayout1 != null) {
			if (wikiWordVSLinearLayout1 != null) {
				wikiWordVSLinearLayout1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 313 is posted with no payload, so the handler only learns that a panel
						// was tapped, not which one.
						Message message = new Message();
						message.what = 313;
						mHandler.sendMessage(message);
					}
				});
			}
			// setBackgroundResource can load a resource. Both Exception and OutOfMemoryError are
			// caught and printed here, so a failed background does not stop the rest of the
			// binding. The same guard wraps each background below.
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode()) {
					wikiWordVSLinearLayout1.setBackgroundResource(R.color.word_vs_left_night_background);
				} else {
					wikiWordVSLinearLayout1.setBackgroundResource(R.color.word_vs_left_background);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		// Same as the left panel, but with the right-side colours for each mode.
		wikiWordVSLinearLayout2 = (LinearLayout) view.findViewById(R.id.WikiWordVSRelativeLayout2);
		if (wikiWordVSLinearLayout2 != null) {
			wikiWordVSLinearLayout2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what = 313;
					mHandler.sendMessage(message);
				}
			});
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode()) {
					wikiWordVSLinearLayout2.setBackgroundResource(R.color.word_vs_right_night_background);
				} else {
					wikiWordVSLinearLayout2.setBackgroundResource(R.color.word_vs_right_background);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		// Each of the three icon holders below takes its night drawable when isbUseNightMode is
		// true and its day drawable otherwise; each one is optional in the layout.
		RelativeLayout WikiWordVsIconRelativeLayout = (RelativeLayout) view.findViewById(R.id.WikiWordVsIconRelativeLayout);
		if (WikiWordVsIconRelativeLayout != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
					WikiWordVsIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_vs_icon);
				} else {
					WikiWordVsIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_vs_icon_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		RelativeLayout WikiWordRightIconRelativeLayout = (RelativeLayout) view.findViewById(R.id.WikiWordRightIconRelativeLayout);
		if (WikiWordRightIconRelativeLayout != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode() == true) {
					WikiWordRightIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_right_top_background_portrait_night);
				} else {
					WikiWordRightIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_right_top_background_portrait);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		RelativeLayout WikiWordErrorIconRelativeLayout = (RelativeLayout) view.findViewById(R.id.WikiWordErrorIconRelativeLayout);
		if (WikiWordErrorIconRelativeLayout != null) {
			try {
				if (VeldetroApplication.getInstance().isbUseNightMode() == true) {
					WikiWordErrorIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_error_top_background_night);
				} else {
					WikiWordErrorIconRelativeLayout.setBackgroundResource(R.drawable.word_vs_error_top_background);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		// find the example and the word pair that belong to the selected wrong topic
		if (problemRecord != null && problemRecord.getiSelectErrorTopicId() >= 0) {
			// The first example whose id equals the selected error topic becomes
			// exampleRecordWordVsError, and later duplicates are ignored. A negative topic id
			// skips both loops.
			for (ExampleRecord ExampleRecord1 : problemRecord.getWordVsAddExampleRecordList()) {
				if (ExampleRecord1.getExampleID() == problemRecord.getiSelectErrorTopicId()) {
					exampleRecordWordVsError = ExampleRecord1;
					break;
				}
			}
			// A pair matches when either of its sides has the selected topic id, and the first
			// match wins. With topic id 7 and pairs (3,7) then (7,9) in the list, the (3,7) pair
			// is chosen.
			for (WordVSInfoCompare WordVSInfoCompare2 : problemRecord.getWordVSInfoCompareList()) {
				if (WordVSInfoCompare2.getWordVsRight().getiTopicId() == problemRecord.getiSelectErrorTopicId() ||
						WordVSInfoCompare2.getWordVsError().getiTopicId() == problemRecord.getiSelectErrorTopicId()) {
					WordVSInfoCompare1 = WordVSInfoCompare2;
					break;
				}
			}
		}

		// The left image has its own loader, separate from the right one.
		if (CardImageLoader1 == null) {
			CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		}
		imageView1 = (ImageView) view.findViewById(R.id.WikiImageView1);
		if (imageView1 != null) {
			// Clears the previous bitmap first, so a reused view does not keep showing an older
			// card's picture.
			imageView1.setImageBitmap(null);
			imageView1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 205 carries problemRecord itself, so the handler receives the left example's
					// full problem record.
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
			
			if (problemRecord != null) {
				// The image path starts under the "cyvofen/" folder of the SD root. If the file
				// is not found at that flat path, it is looked up under the folder that
				// getStrPathFromFileName derives from the file name.
				String strAbsoultePath = new StringBuilder(String.valueOf(ConstantsUtil.getSDAbsolutePath())).append("cyvofen/").toString();
				// replaceFileFix rewrites the stored name before the existence check, so the check
				// and the final display path both use the rewritten name.
				String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/";
				if (problemRecord != null && problemRecord.getExampleRecord() != null) {	
					// The existence test uses the relative cyvofen/ path, while the displayed path
					// is built on strAbsoultePath; both end in the same file name part.
					if (fileUtils.isExist(new StringBuilder(String.valueOf(strSDPath)).append(strBigimagePath).toString()) == false) {
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						strBigimagePath = new StringBuilder(String.valueOf(strPathMultiLayer)).append(strBigimagePath).toString();
					}
				}
				// The right image below is loaded with the same arguments; only the path and the
				// target view differ.
				CardImageLoader1.DisplayImage(new StringBuilder(String.valueOf(strAbsoultePath)).append(strBigimagePath).toString(), imageView1, 0.45f, 0.45f, false);
			}
		}
		
		TextView WikiWordTextView1 = (TextView) view.findViewById(R.id.WikiWordTextView1);
		if (WikiWordTextView1 != null && problemRecord != null && WordVSInfoCompare1 != null) {
			WordVSInfo lWordVsInfo = null;
			// Picks the side of the pair that belongs to the left example: the right side when its
			// topic id equals the example id, else the error side. For a pair with right id 3 and
			// error id 7 and an example id of 7, the error side's word is shown.
			if (WordVSInfoCompare1.getWordVsRight().getiTopicId() == problemRecord.getExampleRecord().getExampleID()) {
				lWordVsInfo = WordVSInfoCompare1.getWordVsRight();
			} else {
				lWordVsInfo = WordVSInfoCompare1.getWordVsError();
			}
			if (lWordVsInfo != null) {
				// getStrWord must return non-null text; replaceAll on null would throw and abort
				// the rest of the binding.
				String strText = lWordVsInfo.getStrWord();
				String strKey = "#";
				
				// text between <i> and </i> is collected for highlighting
				strText = strText.replaceAll("<i>", strKey);
				// Both tags become the same marker, so an opening tag and a closing tag are told
				// apart only by their order. Any literal # already in the text is also treated as
				// a marker.
				strText = strText.replaceAll("</i>", strKey);
				ArrayList<String> strHighLightText = new ArrayList<String>();
				int iKeyPos = -1;
				String lstrTextTemp = strText;
				iKeyPos = lstrTextTemp.indexOf(strKey);
				// Walks the markers in pairs: skip past an opening marker, take the text up to the
				// next marker, then skip past that one. For "a#bc#d#e" it collects "bc", then
				// finds one marker before "e" with no partner and stops, so an unpaired tag adds
				// nothing.
				while (iKeyPos >= 0) {
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);
					if (iKeyPos < 0) {
						break;
					}
					String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
					strHighLightText.add(strlstrKeyWord);
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);						
				}
				
				// All markers are dropped for display, so "a<i>bc</i>d" shows as "abcd".
				strText = strText.replaceAll(strKey, "");
				String strDisplay = strText;
				SpannableString msp = new SpannableString(strDisplay);
				// A transparent background span covers the whole text. SPAN_EXCLUSIVE_INCLUSIVE
				// lets the span grow over text inserted at its end.
				msp.setSpan(new BackgroundColorSpan(0x00000000), 0, strDisplay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				try {
					for (String strWord : strHighLightText) {
						// Only the first occurrence of each collected word is coloured. For "abcd"
						// and "bc" the span covers indices 1 to 3. If the same letters also appear
						// earlier without markers, that earlier spot gets the colour instead.
						int iBeginPos = strDisplay.indexOf(strWord);
						if (iBeginPos >= 0 && iBeginPos < strText.length()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()), iBeginPos, strWord.length() + iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// LinkMovementMethod passes taps to clickable spans and lets the text scroll; the
				// spans set here only change colour.
				WikiWordTextView1.setMovementMethod(LinkMovementMethod.getInstance());
				WikiWordTextView1.setText(msp);
				
				// setTextSize with one argument uses scaled pixels, so 35 here and 22 for the
				// accent follow the user's font scale.
				WikiWordTextView1.setTextSize(35);
				WikiWordTextView1.setTextColor(ConstantsUtil.wordVSTextColorHighLight());
				WikiWordTextView1.setOnClickListener(new OnClickListener() {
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
		
		TextView WikiWordPhoneticTextView1 = (TextView) view.findViewById(R.id.WikiWordPhoneticTextView1);
		if (WikiWordPhoneticTextView1 != null && problemRecord != null && WordVSInfoCompare1 != null) {
			WordVSInfo lWordVsInfo = null;
			// Same side choice and marker parsing as the word view above, applied to the accent
			// string.
			if (WordVSInfoCompare1.getWordVsRight().getiTopicId() == problemRecord.getExampleRecord().getExampleID()) {
				lWordVsInfo = WordVSInfoCompare1.getWordVsRight();
			} else {
				lWordVsInfo = WordVSInfoCompare1.getWordVsError();
			}
			if (lWordVsInfo != null) {
				String strText = lWordVsInfo.getStrAccent();
				String strKey = "#";
				
				strText = strText.replaceAll("<i>", strKey);
				strText = strText.replaceAll("</i>", strKey);
				ArrayList<String> strHighLightText = new ArrayList<String>();
				int iKeyPos = -1;
				String lstrTextTemp = strText;
				iKeyPos = lstrTextTemp.indexOf(strKey);
				while (iKeyPos >= 0) {
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);
					if (iKeyPos < 0) {
						break;
					}
					String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
					strHighLightText.add(strlstrKeyWord);
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);						
				}
				
				strText = strText.replaceAll(strKey, "");
				String strDisplay = strText;
				SpannableString msp = new SpannableString(strDisplay);
				msp.setSpan(new BackgroundColorSpan(0x00000000), 0, strDisplay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				try {
					for (String strWord : strHighLightText) {
						int iBeginPos = strDisplay.indexOf(strWord);
						if (iBeginPos >= 0 && iBeginPos < strText.length()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()), iBeginPos, strWord.length() + iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				WikiWordPhoneticTextView1.setMovementMethod(LinkMovementMethod.getInstance());
				WikiWordPhoneticTextView1.setText(msp);
				
				WikiWordPhoneticTextView1.setTextSize(22);
				WikiWordPhoneticTextView1.setTextColor(ConstantsUtil.wordVSTextColorHighLight());
				WikiWordPhoneticTextView1.setOnClickListener(new OnClickListener() {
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
		
		WikiWordSentenceTextView1 = (TextView) view.findViewById(R.id.WikiWordSentenceTextView1);
		if (WikiWordSentenceTextView1 != null && problemRecord != null) {
			// Joins meaning, sentence and translation with CRLF line breaks. A null part appears
			// as the text "null", because StringBuilder.append writes null that way.
			String strText = new StringBuilder(String.valueOf(problemRecord.getExampleRecord().getStrWordMean()))
			.append("\r\n").append(problemRecord.getExampleRecord().getStrSentence())
			.append("\r\n").append(problemRecord.getExampleRecord().getStrSentenceTrans()).toString();
			
			WikiWordSentenceTextView1.setText(strText);
			WikiWordSentenceTextView1.setTextSize(12);
			
			// The day colour is used unless night mode is on.
			if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
				WikiWordSentenceTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
			} else {
				WikiWordSentenceTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor2());
			}
		}
		
		// The right image gets a second loader, created on first use just like the first one.
		if (CardImageLoader2 == null) {
			CardImageLoader2 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		}
		imageView2 = (ImageView) view.findViewById(R.id.WikiImageView2);
		if (imageView2 != null) {
			imageView2.setImageBitmap(null);
			imageView2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reacts only when an error example was found. It wraps that example in a new
					// OneProblemInfoRecord whose topic id is the example id, so code 205 gets the
					// same kind of payload as on the left side.
					if (exampleRecordWordVsError != null) {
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
			
			// Without an error example the right image stays cleared, but it still has its click
			// listener.
			if (exampleRecordWordVsError != null) {
				String strAbsoultePath = new StringBuilder(String.valueOf(ConstantsUtil.getSDAbsolutePath())).append("cyvofen/").toString();
				String strBigimagePath = ConstantsUtil.replaceFileFix(exampleRecordWordVsError.getStrImagePath());
				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/";
				if (exampleRecordWordVsError != null) {	
					if (fileUtils.isExist(new StringBuilder(String.valueOf(strSDPath)).append(strBigimagePath).toString()) == false) {
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						strBigimagePath = new StringBuilder(String.valueOf(strPathMultiLayer)).append(strBigimagePath).toString();
					}
				}
				CardImageLoader2.DisplayImage(new StringBuilder(String.valueOf(strAbsoultePath)).append(strBigimagePath).toString(), imageView2, 0.45f, 0.45f, false);
			}
		}
		
		TextView WikiWordTextView2 = (TextView) view.findViewById(R.id.WikiWordTextView2);
		if (WikiWordTextView2 != null && exampleRecordWordVsError != null && WordVSInfoCompare1 != null) {
			WordVSInfo lWordVsInfo = null;
			// The side is chosen by the error example's id instead of the left example's id;
			// otherwise this matches the left word view.
			if (WordVSInfoCompare1.getWordVsRight().getiTopicId() == exampleRecordWordVsError.getExampleID()) {
				lWordVsInfo = WordVSInfoCompare1.getWordVsRight();
			} else {
				lWordVsInfo = WordVSInfoCompare1.getWordVsError();
			}
			if (lWordVsInfo != null) {
				String strText = lWordVsInfo.getStrWord();
				String strKey = "#";
				
				strText = strText.replaceAll("<i>", strKey);
				strText = strText.replaceAll("</i>", strKey);
				ArrayList<String> strHighLightText = new ArrayList<String>();
				int iKeyPos = -1;
				String lstrTextTemp = strText;
				iKeyPos = lstrTextTemp.indexOf(strKey);
				while (iKeyPos >= 0) {
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);
					if (iKeyPos < 0) {
						break;
					}
					String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
					strHighLightText.add(strlstrKeyWord);
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);						
				}
				
				strText = strText.replaceAll(strKey, "");
				String strDisplay = strText;
				SpannableString msp = new SpannableString(strDisplay);
				msp.setSpan(new BackgroundColorSpan(0x00000000), 0, strDisplay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				try {
					for (String strWord : strHighLightText) {
						int iBeginPos = strDisplay.indexOf(strWord);
						if (iBeginPos >= 0 && iBeginPos < strText.length()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()), iBeginPos, strWord.length() + iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				WikiWordTextView2.setMovementMethod(LinkMovementMethod.getInstance());
				WikiWordTextView2.setText(msp);
				
				WikiWordTextView2.setTextSize(35);
				WikiWordTextView2.setTextColor(ConstantsUtil.wordVSTextColorHighLight());
				WikiWordTextView2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the same wrapped record as the right image listener, so a tap on
						// the right word opens the same example.
						if (exampleRecordWordVsError != null) {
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
		
		// The right accent view needs both the error example and a matched pair, like the right
		// word view.
		TextView WikiWordPhoneticTextView2 = (TextView) view.findViewById(R.id.WikiWordPhoneticTextView2);
		if (WikiWordPhoneticTextView2 != null && exampleRecordWordVsError != null && WordVSInfoCompare1 != null) {
			WordVSInfo lWordVsInfo = null;
			if (WordVSInfoCompare1.getWordVsRight().getiTopicId() == exampleRecordWordVsError.getExampleID()) {
				lWordVsInfo = WordVSInfoCompare1.getWordVsRight();
			} else {
				lWordVsInfo = WordVSInfoCompare1.getWordVsError();
			}
			if (lWordVsInfo != null) {
				String strText = lWordVsInfo.getStrAccent();
				String strKey = "#";
				
				strText = strText.replaceAll("<i>", strKey);
				strText = strText.replaceAll("</i>", strKey);
				ArrayList<String> strHighLightText = new ArrayList<String>();
				int iKeyPos = -1;
				String lstrTextTemp = strText;
				iKeyPos = lstrTextTemp.indexOf(strKey);
				while (iKeyPos >= 0) {
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);
					if (iKeyPos < 0) {
						break;
					}
					String strlstrKeyWord = lstrTextTemp.substring(0, iKeyPos);
					strHighLightText.add(strlstrKeyWord);
					lstrTextTemp = lstrTextTemp.substring(iKeyPos + 1, lstrTextTemp.length());
					iKeyPos = lstrTextTemp.indexOf(strKey);						
				}
				
				strText = strText.replaceAll(strKey, "");
				String strDisplay = strText;
				SpannableString msp = new SpannableString(strDisplay);
				msp.setSpan(new BackgroundColorSpan(0x00000000), 0, strDisplay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				try {
					for (String strWord : strHighLightText) {
						int iBeginPos = strDisplay.indexOf(strWord);
						if (iBeginPos >= 0 && iBeginPos < strText.length()) {
							msp.setSpan(new ForegroundColorSpan(ConstantsUtil.nightWikiWordEythmTextColor()), iBeginPos, strWord.length() + iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				WikiWordPhoneticTextView2.setMovementMethod(LinkMovementMethod.getInstance());
				WikiWordPhoneticTextView2.setText(msp);
				
				WikiWordPhoneticTextView2.setTextSize(22);
				WikiWordPhoneticTextView2.setTextColor(ConstantsUtil.wordVSTextColorHighLight());
				WikiWordPhoneticTextView2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (exampleRecordWordVsError != null) {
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
		
		WikiWordSentenceTextView2 = (TextView) view.findViewById(R.id.WikiWordSentenceTextView2);
		// The right sentence needs only the error example, not a matched pair, so it can show
		// while the right word view stays empty.
		if (WikiWordSentenceTextView2 != null && exampleRecordWordVsError != null) {
			String strText = new StringBuilder(String.valueOf(exampleRecordWordVsError.getStrWordMean()))
			.append("\r\n").append(exampleRecordWordVsError.getStrSentence())
			.append("\r\n").append(exampleRecordWordVsError.getStrSentenceTrans()).toString();
			
			WikiWordSentenceTextView2.setText(strText);
			WikiWordSentenceTextView2.setTextSize(12);
			
			if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
				WikiWordSentenceTextView2.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
			} else {
				WikiWordSentenceTextView2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor2());
			}
		}
	}
	
	/**
	 * The overrides below have no effect on this card; only setLayoutView and onTouchEvent do
	 * work.
	 */
	@Override
	public void setAllButtonDisplay(boolean bDisplay) {
	}
	
	@Override
	public void setGestureDetector(GestureDetector gestureDetector) {
	}
	
	@Override
	public void produceView() {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Posts 329 for every touch event of any kind, down, move and up alike, then leaves the
		// return value to the parent class.
		if (mHandler != null) {
			Message message = new Message();
			message.what = 329;
			mHandler.sendMessage(message);
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
	}
	
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
	}
	
	@Override
	public void restoreZhanButtonStatus() {
	}
	
	@Override
	public void setZhanButtonDisplay(boolean bDisplay) {
	}
	
	@Override
	public void refreshSentenceWordMeans() {
	}
	
	/**
	 * Not an override; it is empty like the methods around it.
	 */
	public void refreshEnglishSentenceWordMeans() {
	}
	
	@Override
	public void stopPlayAnim() {
	}
	
	@Override
	public void canPlayNotify() {
	}
	
	@Override
	public void playAnmi() {
	}

}
