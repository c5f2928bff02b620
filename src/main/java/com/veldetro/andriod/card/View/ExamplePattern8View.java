/*
 * Runs a fill-in-the-word typing exercise. One word of an example sentence, or of a keyword text,
 * is coloured to blend into its own background block, and the learner types its letters on an
 * on-screen QWERTY keyboard or by tapping shuffled phonetic pieces. setLayoutView binds every
 * widget, finds the word, builds the styled sentence and wires all listeners. It also fills the
 * shared fields that writeJudge and produceDisplayUnderLine read: strNeedWriteWord,
 * strNeedWriteWordFromSentence, iWordBeginPos, iWordLength and the first/last-letter flags, so it
 * must run before any key is judged. Each press then goes through writeJudge, which moves the
 * cursor iCurWriteIndex, redraws the sentence, counts errors and reports outcomes to the inherited
 * mHandler as numbered messages carrying problemRecord. Day and night modes run the same logic
 * with different colour and drawable resources.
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
import android.view.View.OnClickListener;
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
 * The keyboard path and the phonetic-piece path both end in writeJudge, which reads and moves the
 * public progress fields declared below. This class never sets iErrorCount back to zero or
 * bGameOver back to false, so an instance follows one exercise from setLayoutView to its end. The
 * inherited problemRecord, mHandler, iScreenWidth and iScreenHeight are used throughout without
 * being declared here.
 */
public class ExamplePattern8View extends ExamplePatternView {

	public TextView examplePattern8TextView;			//句子第一行
	/**
	 * Shows how many wrong presses are left, computed as iWordLength minus iErrorCount. It is
	 * blank when no word could be placed in the text. For example, 4 letters to type and one error
	 * shows 3.
	 */
	public TextView examplePattern8TextView2;
	/**
	 * Starts empty and receives the example record's phonetic text when the play button or the
	 * image is tapped. It uses the application's phonetic typeface when one is available.
	 */
	public TextView examplePattern8TextView3;
	public Button examplePattern8TextViewSentenceButtonPlay;	//句子播放
	
	/**
	 * Carries the fixed label set in setLayoutView. A tap outside wiki mode sends message 248 with
	 * problemRecord to mHandler and changes nothing in this view itself.
	 */
	public TextView examplePattern8ButtonGuoTips;
	public RelativeLayout exampleGetTipsButtonRelativeLayout;//提示
	
	/**
	 * Keyboard row container. setLayoutView pads it left and right by one twentieth of the screen
	 * width, so the keys keep clear of the screen edges on any width.
	 */
	public LinearLayout examplePattern8Button2LinearLayout;
	
	/**
	 * Shows the example picture and also receives taps that request tips. It gets both handler1
	 * and mHandler, and restoreBmpDisplay reloads it once a downloaded file arrives.
	 */
	public MyExampleImageView imageView1;

	/**
	 * Built once in setLayoutView and posted on mHandler one second after a game over. When it
	 * runs it flags problemRecord and sends message 201.
	 */
	private Runnable mRunnable1 = null;
	/**
	 * Local handler given to imageView1 through setHandler, alongside the inherited mHandler
	 * passed through setHandler2.
	 */
	private Handler handler1;
	/**
	 * The frame animation currently running on the play button. playAnmi keeps it so it can stop
	 * an earlier run before starting again, and stopPlayAnim and canPlayNotify use it to halt
	 * playback.
	 */
	private AnimationDrawable animationDrawable;
	
	/**
	 * After setLayoutView this counts only the letters the learner still has to type. The shown
	 * first letter, and for long words the shown last letter, are taken off. It also limits
	 * errors: reaching iWordLength wrong presses ends the game.
	 */
	public int iWordLength = 0;						// 单词的长度
	/**
	 * Index into strNeedWriteWord of the next letter expected. writeJudge moves it past each
	 * matched letter and any separators after it. The word is complete when it reaches
	 * iWordLength.
	 */
	public int iCurWriteIndex = 0;
	/**
	 * Offset in strNeedWriteWordFromSentence where the letters to type begin. Setup moves it past
	 * the inserted leading space and past the shown first letter, so it points just after the
	 * visible first letter.
	 */
	public int iWordBeginPos = 0;
	/**
	 * Compared with iWordLength - 1 after every wrong press. Once iErrorCount reaches iWordLength
	 * the game ends.
	 */
	public int iErrorCount = 0;//错误几次
	/**
	 * True when the example record has a non-empty keyword text. It decides which text is searched
	 * first for the word and which one is the fallback.
	 */
	public boolean bHaveKeywrod=false;
	
	/**
	 * Once true, writeJudge returns true at once for every press, so no more errors are counted
	 * and the cursor no longer moves.
	 */
	public boolean bGameOver = false;//游戏结束
	/**
	 * Set during placement when more than four letters remain after the first one is shown. The
	 * last letter is then also left visible and cut off the end of strNeedWriteWord.
	 */
	public boolean bLastCharIsShow = false;
	/**
	 * Set by every successful placement. The first letter stays visible and highlighted, so spans
	 * start one character before iWordBeginPos to include it.
	 */
	public boolean bFirstCharIsShow = false;
	/**
	 * When true, a space is inserted on each side of the word in the stored sentence so the
	 * coloured block has a margin. Every background span then reaches one extra character on each
	 * side.
	 */
	public boolean bAddWordMergin = true;
	
	/**
	 * Lower-cased and, after setup, stripped of any shown first and last letters, so its length
	 * equals iWordLength and the cursor indexes it directly.
	 */
	public String strNeedWriteWord = "";//要写的词
	/**
	 * Holds the searched text with margin spaces inserted and every letter present. writeJudge
	 * rebuilds each display from it, and it is shown without spans at game over.
	 */
	public String strNeedWriteWordFromSentence="";//句子来源的word
	
	/**
	 * Handed to InternetStatusControl.status when setLayoutView decides whether to start the image
	 * download.
	 */
	public Context contextView;//保存一份view的context
	
	/**
	 * Keeps the context for the network check made while laying out the image.
	 */
	public ExamplePattern8View(Context context) {
		super(context);
		contextView = context;
	}

	/**
	 * Layout-inflation constructor; it keeps the context for the same network check.
	 */
	public ExamplePattern8View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePattern8View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Letter keys in three QWERTY rows. Row 1 holds q to p (ten keys), row 2 holds a to l (nine)
	 * and row 3 holds z to m (seven). setLayoutView labels and wires each one, and enableAllButton
	 * restores them after a wrong press blanks one.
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
	/**
	 * Second keyboard row, a through l, nine keys.
	 */
	public TextView examplePattern8Button2_1;
	public TextView examplePattern8Button2_2;
	public TextView examplePattern8Button2_3;
	public TextView examplePattern8Button2_4;
	public TextView examplePattern8Button2_5;
	public TextView examplePattern8Button2_6;
	public TextView examplePattern8Button2_7;
	public TextView examplePattern8Button2_8;
	public TextView examplePattern8Button2_9;
	/**
	 * Third keyboard row, z through m, seven keys.
	 */
	public TextView examplePattern8Button3_1;
	public TextView examplePattern8Button3_2;
	public TextView examplePattern8Button3_3;
	public TextView examplePattern8Button3_4;
	public TextView examplePattern8Button3_5;
	public TextView examplePattern8Button3_6;
	public TextView examplePattern8Button3_7;
	/**
	 * Carries the fixed label set in setLayoutView. A tap outside wiki mode sends message 203 with
	 * problemRecord to mHandler.
	 */
	public TextView examplePattern8ButtonZhan;
	
	/**
	 * Binds the inflated layout and prepares the whole exercise; the order of the steps matters
	 * because later steps read state set by earlier ones. Backgrounds come first. Then the word is
	 * located and the sentence styled, which fills the fields writeJudge needs. Next a leading
	 * separator is typed automatically, then the image and phonetic pieces are set up, and finally
	 * the 26 letter keys are wired. problemRecord and its example record must be non-null by the
	 * keyword check, which uses them outside any try.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view)
	{
		// Large backgrounds can fail to decode. Each resource load in this method is wrapped,
		// prints the failure and goes on, so the view keeps its previous background instead of
		// aborting setup.
		try
    	{
    		// Night mode uses a plain colour resource here while day mode uses a drawable. Each
    		// widget below makes the same day/night choice again by reading isbUseNightMode.
    		if(VeldetroApplication.getInstance().isbUseNightMode())
    			view.setBackgroundResource(R.color.night_background);
    		else
    			view.setBackgroundResource(R.drawable.example_background);
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Without
    		// it a failed background decode would end setLayoutView before any widget is bound.
    		e1.printStackTrace();
		}
		
		// A Handler built with no arguments binds to the calling thread's Looper, so setLayoutView
		// must run on a thread that has one. It is created again on every call.
		handler1 = new Handler(){
    		@SuppressLint({ "HandlerLeak", "HandlerLeak" })
    		@Override
    		public void handleMessage(Message msg){
    			super.handleMessage(msg);
    			switch(msg.what){
    				case 0: break;
    			}
    		}
    	};
		
		// The null test means the runnable is built only on the first layout and reused
		// afterwards, so a later post sends the same message again.
		if(mRunnable1 == null)
			mRunnable1 = new Runnable()
    		{

    			public void run()
    			{
    				try
    				{
    					// problemRecord is read when the runnable runs, one second after the game
    					// over, not when it was created. The flag is set before message 201 is
    					// sent, so the receiver already sees it set.
    					problemRecord.bHavePinYeFinish = true;
    					Message messageLogin = new Message();
    					// Message 201 carries no object; the receiver is expected to read the
    					// flagged record through its own reference.
    					messageLogin.what = 201;
    					mHandler.sendMessage(messageLogin);
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    				}
    			}
    		};
    	
    	// The find may return null if the layout lacks the row, which is why the padding step is
    	// guarded.
    	examplePattern8Button2LinearLayout = (LinearLayout) view.findViewById(R.id.ExamplePattern8Button2LinearLayout);
    	if(examplePattern8Button2LinearLayout != null)
    	{
    		// Integer division: a 1080-pixel-wide screen gives 54 pixels left and right, and a
    		// 720-pixel screen gives 36. Top and bottom padding stay zero.
    		examplePattern8Button2LinearLayout.setPadding(
    				iScreenWidth / 20, 0, 
    				iScreenWidth / 20, 0);
    	}
    	
    	// The tips area only gets a day or night background colour; this class does nothing else
    	// with it.
    	exampleGetTipsButtonRelativeLayout = (RelativeLayout) view.findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
    	if(exampleGetTipsButtonRelativeLayout != null)
    	{
    		try
        	{
    			if(!VeldetroApplication.getInstance().isbUseNightMode())
    				exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.color.type_write_all_background);
            	else
            		exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.color.type_write_all_background_night);
    			
        	}
        	catch(Exception e1)
        	{
        		e1.printStackTrace();
        	}
        	catch (OutOfMemoryError e1)
        	{
        		e1.printStackTrace();
    		}
    	}
    	// The play button also triggers tips. Its day or night icon set here is later replaced by
    	// playAnmi, stopPlayAnim and canPlayNotify.
    	examplePattern8TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern8TextViewSentenceButtonPlay);
    	if(examplePattern8TextViewSentenceButtonPlay != null)
    	{
    		try
        	{
    			if(!VeldetroApplication.getInstance().isbUseNightMode())
    				examplePattern8TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_pinyin_item_tip1_portrait);
            	else
            		examplePattern8TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_pinyin_item_tip1_portrait_night);
        	}
        	catch(Exception e1)
        	{
        		e1.printStackTrace();
        	}
        	catch (OutOfMemoryError e1)
        	{
        		e1.printStackTrace();
    		}
    		
    		
    		// Play taps are not gated by bGameOver, so tips can still be asked for after the word
    		// is lost.
    		examplePattern8TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener()
    		{
                @Override
                public void onClick(View v)
                {
                	// While the application reports a wiki example, taps do nothing. Every
                	// listener in this class uses the same guard.
                	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                	{
                		// doExampleSeeTips on the shared ExamPatternManager runs before the
                		// phonetic text is revealed and before mHandler is told.
                		ExamPatternManager.getInstance().doExampleSeeTips();
                    	
                		// These checks let a tap arrive safely even if the record or its example
                		// record is missing at that moment.
                		if(examplePattern8TextView3 != null 
                				&& problemRecord != null && problemRecord.getExampleRecord() != null)
                			examplePattern8TextView3.setText(problemRecord.getExampleRecord().getStrPhonetic());
                    	
        				// Message 205 is sent after the phonetic text is set, so the view already
        				// shows it when the handler gets the message.
        				Message messageLogin = new Message();
        				messageLogin.what = 205;
        				messageLogin.obj = problemRecord;
        				mHandler.sendMessage(messageLogin);
                	}
                }
            }); 
    	}
    	
    	// Unlike the row and play button, this view is used without a null check, so the layout
    	// must contain it.
    	examplePattern8ButtonGuoTips = (TextView) view.findViewById(R.id.ExamplePattern8ButtonGuoTips);
    	examplePattern8ButtonGuoTips.setText("过");
    	try
    	{
    		// The pass and cut buttons share selector background 2 and the type-write text
    		// colours, while the letter keys use selector 1.
    		if(!VeldetroApplication.getInstance().isbUseNightMode())
    		{
    			examplePattern8ButtonGuoTips.setBackgroundResource(R.drawable.selector_type_write_button_background_2);
    			examplePattern8ButtonGuoTips.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
    		}
        	else
        	{
        		examplePattern8ButtonGuoTips.setBackgroundResource(R.drawable.selector_type_write_button_background_2_night);
        		examplePattern8ButtonGuoTips.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
    		
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
    	
	    // The button does nothing locally. What happens is decided by whatever handles message 248
	    // on mHandler.
	    examplePattern8ButtonGuoTips.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
					// problemRecord travels as the message object, so the receiver acts on the
					// record this view shows.
					Message messageLogin = new Message();
					messageLogin.what = 248;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
	        	}
	        }
	    });
    	
    	// Used without a null check, so the layout must contain this view too.
    	examplePattern8ButtonZhan = (TextView) view.findViewById(R.id.ExamplePattern8ButtonZhan);
    	examplePattern8ButtonZhan.setText("斩");
    	try
    	{
    		if(!VeldetroApplication.getInstance().isbUseNightMode())
    		{
    			examplePattern8ButtonZhan.setBackgroundResource(R.drawable.selector_type_write_button_background_2);
    			examplePattern8ButtonZhan.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
    		}
        	else
        	{
        		examplePattern8ButtonZhan.setBackgroundResource(R.drawable.selector_type_write_button_background_2_night);
        		examplePattern8ButtonZhan.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
    		
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
    	
    	// Same pattern as the pass button, but the message code is 203.
    	examplePattern8ButtonZhan.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	    		{
					Message messageLogin = new Message();
					messageLogin.what = 203;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
	    		}
	        }
	    });
    		
    	// Decides the search order below: with keyword text the word is first looked for in that
    	// text, otherwise in the example sentence. This line needs problemRecord and its example
    	// record to be non-null; an exception here would end setLayoutView.
    	if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrExampleKeyword()))
	   	 bHaveKeywrod = false;
	    else
	   	 bHaveKeywrod = true;
    	
    	// Remaining-tries counter. Its text is set again after placement, when iWordLength is
    	// known.
    	examplePattern8TextView2 = (TextView) view.findViewById(R.id.ExamplePattern8TextView2);
    	if(examplePattern8TextView2 != null)
    	{
    		if(!VeldetroApplication.getInstance().isbUseNightMode())
    			examplePattern8TextView2.setTextColor(ConstantsUtil.examplePreWordTextColor());
    		else
    			examplePattern8TextView2.setTextColor(ConstantsUtil.nightDefaultTextColor());
    		
    		// setTextSize with one argument takes scaled pixels, so the size follows the user's
    		// font setting.
    		examplePattern8TextView2.setTextSize(20);
    		// iWordLength still holds its value from before placement here; a fresh view has zero,
    		// so the counter starts blank.
    		if(iWordLength > 0)
    			examplePattern8TextView2.setText("" + (iWordLength - iErrorCount));
    		else
    			examplePattern8TextView2.setText("");
    	}
    	
    	// Phonetic line, kept empty until tips are requested.
    	examplePattern8TextView3 = (TextView) view.findViewById(R.id.ExamplePattern8TextView3);
    	if(examplePattern8TextView3 != null)
    	{
    		// The phonetic typeface is optional. Without it the default face stays and the text is
    		// still shown.
    		if(VeldetroApplication.getInstance().getTfPhonic() != null)
    			examplePattern8TextView3.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
    		if(!VeldetroApplication.getInstance().isbUseNightMode())
    			examplePattern8TextView3.setTextColor(ConstantsUtil.examplePreWordTextColor());
    		else
    			examplePattern8TextView3.setTextColor(ConstantsUtil.nightDefaultTextColor());
    		
    		// Smaller than the sentence (24) and the counter (20).
    		examplePattern8TextView3.setTextSize(12);
    		examplePattern8TextView3.setText("");
    	}
		
		// The sentence view. Everything from here to the counter update runs only if it exists, so
		// a layout without it gets no word placement and iWordLength stays zero.
		examplePattern8TextView = (TextView) view.findViewById(R.id.ExamplePattern8TextView);
    	if(examplePattern8TextView != null)
    	{
    		if(!VeldetroApplication.getInstance().isbUseNightMode())
    			examplePattern8TextView.setTextColor(ConstantsUtil.examplePreWordTextColor());
    		else
    			examplePattern8TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
    		
    		examplePattern8TextView.setTextSize(24);
    		// Left alignment keeps the start of the sentence fixed, so the block does not shift
    		// sideways as the text changes.
    		examplePattern8TextView.setGravity(Gravity.LEFT);
    		
    		// All placement runs inside this try. An exception from the string work is printed and
    		// setup continues with whatever fields were set before it.
    		try
        	{
    			// Day-mode placement. The night branch further down repeats every step with the
    			// Night colour getters.
    			if(!VeldetroApplication.getInstance().isbUseNightMode())
        		{
    				if(problemRecord != null)
        			{
       				 // Both flags start false; only a successful placement below turns them on.
       				 bLastCharIsShow = false;
       				 bFirstCharIsShow = false;
     	    		 
     	    		 // Without keyword text the example sentence is searched, first for the word
     	    		 // and then for its single variant.
     	    		 if(!bHaveKeywrod)
     	    		 {
     		    		 // Unlike the word, the sentence is not trimmed, so its offsets stay
     		    		 // aligned with what is displayed.
     		    		 String strSentence = problemRecord.getExampleRecord().getStrSentence();
     		   			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
     		    		
     		    		 // Matching ignores case: both sides are lower-cased and the offset found
     		    		 // in the lower-case copy is then used on the original sentence.
     		    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     				
     		    		 // getWord_variants is treated here as one whole string, not split on
     		    		 // commas as the keyword variants are.
     		    		 if(!bParseSuccess)
     		    		 {
     		    			 strWord = problemRecord.getExampleRecord().getWord_variants().trim();
     		    			 bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     		    		 }
     		    		
     		    		 // When neither the word nor the variant occurs, nothing is placed and
     		    		 // iWordLength stays zero, which triggers the fallback further down.
     		    		 if(bParseSuccess)
     		    		 {
     		    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     		    			 
     		    			 // Always true after a successful contains, but it keeps the substring
     		    			 // calls below in range.
     		    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     		    			 {
     		    				 // The target is stored lower-cased, so it matches the lower-case
     		    				 // key labels no matter how the sentence capitalises it.
     		    				 strNeedWriteWord = strWord.toLowerCase();
     		    				 iWordBeginPos = iBeginPos;
     		    				 if(bAddWordMergin)
     		    				 {
     		    					// The middle substring uses the length of the lower-cased
     		    					// word, so the original capitalisation of the sentence is kept
     		    					// in the stored text.
     		    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     		    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     		    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     		    					iWordBeginPos += 1;
     		    				 }
     		    				 
     		    				 // Full word length at this point, 5 for apple. It is reduced
     		    				 // below once the shown letters are known.
     		    				 iWordLength = strNeedWriteWord.length();
     		    				 // Saved before the letters are hidden, so writeJudge always
     		    				 // rebuilds from a text that contains every letter.
     		    				 strNeedWriteWordFromSentence = strSentence;
     		    				 
     		    				 // With true this returns the whole of strNeedWriteWord. The
     		    				 // "underline" is therefore the word's own letters, hidden later
     		    				 // by colour rather than replaced by other characters.
     		    				 String strUnderLine = produceDisplayUnderLine(true);
     		    				 
     		    				 // Non-empty for any placed word, so the first letter is always
     		    				 // shown. For apple this gives iWordBeginPos 9, iWordLength 4 and
     		    				 // strNeedWriteWord "pple".
     		    				 if(!TextUtils.isEmpty(strUnderLine))
     		    				 {
     		    					iWordBeginPos += 1;
     		    				 	iWordLength -= 1;
     		    				 	bFirstCharIsShow = true;
     		    					 	
     		    					// Words with more than four letters left also show their last
     		    					// letter. banana keeps 5 after the first letter, so 4 remain
     		    					// to type and strNeedWriteWord becomes "anan". apple's 4 is
     		    					// not above 4, so only its first letter shows.
     		    					if(iWordLength > 4)
     		    					{
     		    						iWordLength -= 1;
     		    						bLastCharIsShow = true;
     		    						
     		    						// Word and underline are cut the same way, so the hidden
     		    						// run has exactly as many characters as letters still to
     		    						// type.
     		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     		    					}
     		    					else
     		    					{
     		    						// Short words lose only the first character, so the last
     		    						// letter is typed normally.
     		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     		    					}
     		    				 }
     		    				 
     	    		 
     		    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     		    								strSentence.substring(iWordBeginPos + iWordLength); 
     				
     		    				 // Spans take offsets into strDisplay. The text equals the stored
     		    				 // sentence, so the field offsets apply directly.
     		    				 SpannableString msp = new SpannableString(strDisplay);
     		    				 // Highlights the shown first letter plus anything already typed.
     		    				 // iCurWriteIndex is zero here, so for apple this covers offset 8
     		    				 // only.
     		    				 if(bFirstCharIsShow)
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    		    
     		    				 // The shown last letter sits right after the hidden run. For
     		    				 // banana in "a  banana  split" (iWordBeginPos 4, run of 4) that
     		    				 // is offset 8.
     		    				 if(bLastCharIsShow)
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    		    
     		    				 // Without margin spaces the block starts at the shown first
     		    				 // letter and ends after the shown last letter. The untyped
     		    				 // letters get the same colour as the block, so they keep their
     		    				 // width but cannot be read.
     		    				 if(!bAddWordMergin)
     		    				 {
     		    					 // Hidden run from the cursor to the end of the untyped
     		    					 // letters; the block colour serves as the text colour.
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 // With margins off, the block is extended by one on the side
     		    					 // of each shown letter.
     		    					 if(bLastCharIsShow)
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    					 else
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    				 }
     		    				 else
     		    				 {
     		    					 // With margins, the block reaches one more character on each
     		    					 // side to include the inserted spaces. For apple (first
     		    					 // letter shown, last not) it runs from 9-2=7 to 9+4+1=14,
     		    					 // covering both spaces.
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 // For banana both letters are shown, so the block runs from
     		    					 // 4-2=2 to 4+4+2=10.
     		    					 if(bLastCharIsShow)
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    					 else
     		    					 {
     		    						 // Only the first letter is shown: two back at the start
     		    						 // for letter and space, one forward past the run for the
     		    						 // trailing space.
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    				 }
     		
     		    				 // Only a successful placement sets the text. Otherwise the view
     		    				 // keeps its earlier text and the fallback below gets a chance.
     		    				 examplePattern8TextView.setText(msp);
     		    			 }
     		    		 }
     	    		 }
     	    		 else
     	    		 {
     	    			 // With keyword text, that text stands in for the sentence. Offsets, flags
     	    			 // and spans are then built exactly as in the sentence branch above.
     	    			 String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
     	    			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
     		    		
     		    		 // Only the word is tried first here; the keyword variants are tried in
     		    		 // the else below.
     		    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     				
     		    		 if(bParseSuccess)
     		    		 {
     		    			 // First occurrence inside the keyword text, matched without regard to
     		    			 // case as before.
     		    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     		    			 
     		    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     		    			 {
     		    				 strNeedWriteWord = strWord.toLowerCase();
     		    				 iWordBeginPos = iBeginPos;
     		    				 // The stored keyword text gets the same two margin spaces as a
     		    				 // sentence would.
     		    				 if(bAddWordMergin)
     		    				 {
     		    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     		    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     		    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     		    					iWordBeginPos += 1;
     		    				 }
     		    				 
     		    				 iWordLength = strNeedWriteWord.length();
     		    				 // strNeedWriteWordFromSentence now holds the padded keyword text,
     		    				 // so writeJudge rebuilds from it rather than from the example
     		    				 // sentence.
     		    				 strNeedWriteWordFromSentence = strSentence;
     		    				 
     		    				 // The same whole-word underline step. From here to the setText
     		    				 // call the branch repeats the sentence branch line for line.
     		    				 String strUnderLine = produceDisplayUnderLine(true);
     		    				 
     		    				 if(!TextUtils.isEmpty(strUnderLine))
     		    				 {
     		    					iWordBeginPos += 1;
     		    				 	iWordLength -= 1;
     		    				 	bFirstCharIsShow = true;
     		    					 	
     		    					// Same threshold of more than four letters remaining before
     		    					// the last letter is also shown.
     		    					if(iWordLength > 4)
     		    					{
     		    						iWordLength -= 1;
     		    						bLastCharIsShow = true;
     		    						
     		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     		    					}
     		    					else
     		    					{
     		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     		    					}
     		    				 }
     		    				 
     	    		 
     		    				 // Same rebuild: prefix through the first letter, hidden letters,
     		    				 // then the tail after the typed range.
     		    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     		    								strSentence.substring(iWordBeginPos + iWordLength); 
     				
     		    				 SpannableString msp = new SpannableString(strDisplay);
     		    				 if(bFirstCharIsShow)
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    		    
     		    				 if(bLastCharIsShow)
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    		    
     		    				 // Span ranges here match the sentence branch exactly, so a change
     		    				 // to one branch must be copied to all of them.
     		    				 if(!bAddWordMergin)
     		    				 {
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 if(bLastCharIsShow)
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    					 else
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    				 }
     		    				 else
     		    				 {
     		    					 // Margin version: the block covers the inserted spaces as
     		    					 // well.
     		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 if(bLastCharIsShow)
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    					 else
     		    					 {
     		    						 if(bFirstCharIsShow)
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    						 else
     		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     		    					 }
     		    				 }
     		
     		    				 // Placement from the keyword text ends here; a non-zero
     		    				 // iWordLength now skips the fallback.
     		    				 examplePattern8TextView.setText(msp);
     		    			 }
     		    		 }
     		    		 else
     		    		 {
     		    			// When the word itself is absent from the keyword text, each
     		    			// comma-separated keyword variant is tried in order. For example " run
     		    			// , ran " splits into " run " and " ran ", which are trimmed to run
     		    			// and ran.
     		    			strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
     		    			 String[] sArray = strWord.split(",");
     			     		 for(String strList : sArray)
     			    		 {
     			    			 // Trimming each entry makes spaces after commas harmless.
     			    			 strWord = strList.trim();
     			    			 
     			    			 // The isEmpty test matters because contains of an empty string is
     			    			 // always true, which would place an empty word.
     			    			 bParseSuccess = !strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase());
     			    			 if(bParseSuccess)
     			    			 {
     			    				 // Each variant is searched from the start of the keyword
     			    				 // text; the first place it occurs wins.
     			    				 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     				    			 
     			    				 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     				    			 {
     				    				 // The matched variant becomes the target, so the learner
     				    				 // types the variant form as it appears in the text.
     				    				 strNeedWriteWord = strWord.toLowerCase();
     				    				 iWordBeginPos = iBeginPos;
     				    				 // Margin spaces as in the other branches; iWordBeginPos
     				    				 // moves right by one.
     				    				 if(bAddWordMergin)
     			     		    		 {
     				    					 strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     				    							 strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     				    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     				    					 iWordBeginPos += 1;
     		    				 		}
     				    				 
     				    				 iWordLength = strNeedWriteWord.length();
     				    				 strNeedWriteWordFromSentence = strSentence;
     				    				 
     				    				 // Variant placement then follows the same trimming and
     				    				 // span rules.
     				    				 String strUnderLine = produceDisplayUnderLine(true);
     		    				 
     			    				 	 if(!TextUtils.isEmpty(strUnderLine))
     			    				 	 {
     			    					 	iWordBeginPos += 1;
     			    				 		iWordLength -= 1;
     			    				 		bFirstCharIsShow = true;
     			    					 	
     			    					 	// Long variants also show their last letter.
     			    					 	if(iWordLength > 4)
     			    					 	{
     			    					 		iWordLength -= 1;
     			    					 		bLastCharIsShow = true;
     			    						
     			    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     			    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     			    					 	}
     			    					 	else
     			    					 	{
     			    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     			    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     			    					 	}
     			    				 	}
     			    				 
     			    		 
     			    				 	// Display rebuilt from the padded keyword text with the
     			    				 	// variant's letters hidden.
     			    				 	String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     			    								strSentence.substring(iWordBeginPos + iWordLength); 
     					
     			    				 	SpannableString msp = new SpannableString(strDisplay);
     			    				 	if(bFirstCharIsShow)
     			    					 	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 	if(bLastCharIsShow)
     			    					 	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 	// Same four background cases, chosen by the two
     			    				 	// shown-letter flags.
     			    				 	if(!bAddWordMergin)
     			    				 	{
     			    					 	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	if(bLastCharIsShow)
     			    					 	{
     			    						 	if(bFirstCharIsShow)
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 	else
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	}
     			    					 	else
     			    					 	{
     			    						 	if(bFirstCharIsShow)
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 	else
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	}
     			    				 	}
     			    				 	else
     			    				 	{
     			    					 	// Margin case, widened by the inserted spaces.
     			    					 	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	if(bLastCharIsShow)
     			    					 	{
     			    						 	if(bFirstCharIsShow)
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 	else
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	}
     			    					 	else
     			    					 	{
     			    						 	if(bFirstCharIsShow)
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 	else
     			    							 	msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 	}
     			    				 	}
     			    				
     			    				 	// Sets the styled text for the first matching variant.
     			    				 	examplePattern8TextView.setText(msp);
     			    				 	// Stops at the first placed variant; later entries are
     			    				 	// ignored even if they also occur.
     			    				 	break;
     				    			 }
     			    			 }
     			    		 }
     	    		 	}
     	    		 }
     	    		 	
     	    		 // iWordLength still zero means no placement happened above. This relies on it
     	    		 // starting at zero. The other text source is then tried: the example sentence
     	    		 // when keyword text exists, otherwise the keyword text.
     	    		 if(iWordLength == 0)
     	    		 {
     	    			 // Keyword text existed but held neither the word nor any variant, so the
     	    			 // full example sentence is searched in the same way as the no-keyword
     	    			 // branch.
     	    			 if(bHaveKeywrod)
     	    			 {
     	    				 // The example sentence becomes the source, so
     	    				 // strNeedWriteWordFromSentence will hold the padded sentence instead
     	    				 // of the keyword text.
     	    				 String strSentence = problemRecord.getExampleRecord().getStrSentence();
     			    		 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
     			    		
     			    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     					
     			    		 // Falls back to the single word_variants string, not split, as in the
     			    		 // first sentence search.
     			    		 if(!bParseSuccess)
     			    		 {
     			    			 strWord = problemRecord.getExampleRecord().getWord_variants().trim();
     			    			 bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     			    		 }
     			    		
     			    		 if(bParseSuccess)
     			    		 {
     			    			 // First occurrence, offsets taken from the lower-case copy.
     			    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     			    			 
     			    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     			    			 {
     			    				 strNeedWriteWord = strWord.toLowerCase();
     			    				 iWordBeginPos = iBeginPos;
     			    				 // Margin spaces inserted so the block has room on both sides.
     			    				 if(bAddWordMergin)
     			    				 {
     			    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     			    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     			    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     			    					iWordBeginPos += 1;
     			    				 }
     			    				 
     			    				 iWordLength = strNeedWriteWord.length();
     			    				 strNeedWriteWordFromSentence = strSentence;
     			    				 
     			    				 // Whole-word underline; then the usual first and last letter
     			    				 // trimming.
     			    				 String strUnderLine = produceDisplayUnderLine(true);
     			    				 
     			    				 if(!TextUtils.isEmpty(strUnderLine))
     			    				 {
     			    					iWordBeginPos += 1;
     			    				 	iWordLength -= 1;
     			    				 	bFirstCharIsShow = true;
     			    					 	
     			    					// Same more-than-four rule as every other placement.
     			    					if(iWordLength > 4)
     			    					{
     			    						iWordLength -= 1;
     			    						bLastCharIsShow = true;
     			    						
     			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     			    					}
     			    					else
     			    					{
     			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     			    					}
     			    				 }
     			    				 
     			    				 // Display built as in the other branches, with characters
     			    				 // identical to the padded sentence.
     			    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     			    								strSentence.substring(iWordBeginPos + iWordLength); 
     					
     			    				 SpannableString msp = new SpannableString(strDisplay);
     			    				 if(bFirstCharIsShow)
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 if(bLastCharIsShow)
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 // Span logic is the same as the first sentence branch.
     			    				 if(!bAddWordMergin)
     			    				 {
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 if(bLastCharIsShow)
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    					 else
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    				 }
     			    				 else
     			    				 {
     			    					 // With margins, the block covers both inserted spaces.
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 if(bLastCharIsShow)
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    					 else
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    				 }
     			
     			    				 // The sentence fallback shows its result here.
     			    				 examplePattern8TextView.setText(msp);
     			    			 }
     			    		 }
     	    			 }
     	    			 else
     	    			 {
     	    				// No keyword text: this repeats the keyword search, including its
     	    				// comma-separated variants, against getStrExampleKeyword.
     	    				String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
     		    			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
     			    		
     			    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
     					
     			    		 // Same word-first test as the main keyword branch.
     			    		 if(bParseSuccess)
     			    		 {
     			    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     			    			 
     			    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     			    			 {
     			    				 // The lower-cased word becomes the target, as in every
     			    				 // branch.
     			    				 strNeedWriteWord = strWord.toLowerCase();
     			    				 iWordBeginPos = iBeginPos;
     			    				 if(bAddWordMergin)
     			    				 {
     			    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     			    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     			    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     			    					iWordBeginPos += 1;
     			    				 }
     			    				 
     			    				 iWordLength = strNeedWriteWord.length();
     			    				 strNeedWriteWordFromSentence = strSentence;
     			    				 
     			    				 // Whole word returned because true is passed.
     			    				 String strUnderLine = produceDisplayUnderLine(true);
     			    				 
     			    				 if(!TextUtils.isEmpty(strUnderLine))
     			    				 {
     			    					iWordBeginPos += 1;
     			    				 	iWordLength -= 1;
     			    				 	bFirstCharIsShow = true;
     			    					 	
     			    					if(iWordLength > 4)
     			    					{
     			    						iWordLength -= 1;
     			    						bLastCharIsShow = true;
     			    						
     			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     			    					}
     			    					else
     			    					{
     			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     			    					}
     			    				 }
     			    				 
     			    				 // Display composition as elsewhere.
     			    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     			    								strSentence.substring(iWordBeginPos + iWordLength); 
     					
     			    				 SpannableString msp = new SpannableString(strDisplay);
     			    				 if(bFirstCharIsShow)
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 if(bLastCharIsShow)
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    		    
     			    				 // Margin-free spans, same four cases.
     			    				 if(!bAddWordMergin)
     			    				 {
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 if(bLastCharIsShow)
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    					 else
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    				 }
     			    				 else
     			    				 {
     			    					 // Margin spans, same four cases.
     			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 if(bLastCharIsShow)
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    					 else
     			    					 {
     			    						 if(bFirstCharIsShow)
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    						 else
     			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     			    					 }
     			    				 }
     			
     			    				 examplePattern8TextView.setText(msp);
     			    			 }
     			    		 }
     			    		 else
     			    		 {
     			    			// Variant list for this fallback, split on commas the same way.
     			    			strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
     			    			 String[] sArray = strWord.split(",");
     				     		 for(String strList : sArray)
     				    		 {
     				    			 strWord = strList.trim();
     				    			 
     				    			 // Empty entries are skipped for the same reason as before:
     				    			 // contains of "" is always true.
     				    			 bParseSuccess = !strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase());
     				    			 if(bParseSuccess)
     				    			 {
     				    				 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
     					    			 
     				    				 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
     					    			 {
     					    				 // The matching variant becomes the word to type.
     					    				 strNeedWriteWord = strWord.toLowerCase();
     					    				 iWordBeginPos = iBeginPos;
     					    				 if(bAddWordMergin)
     				     		    		 {
     					    					 strSentence = strSentence.substring(0, iWordBeginPos) + " " +
     					    							 strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
     					    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
     					    					 iWordBeginPos += 1;
     			    				 		}
     					    				 
     					    				 iWordLength = strNeedWriteWord.length();
     					    				 strNeedWriteWordFromSentence = strSentence;
     					    				 
     					    				 // Placement then repeats the usual sequence for the
     					    				 // variant.
     					    				 String strUnderLine = produceDisplayUnderLine(true);
     			    				 
     				    				 if(!TextUtils.isEmpty(strUnderLine))
     				    				 {
     				    					iWordBeginPos += 1;
     				    				 	iWordLength -= 1;
     				    				 	bFirstCharIsShow = true;
     				    					 	
     				    					// Long variants show their last letter too.
     				    					if(iWordLength > 4)
     				    					{
     				    						iWordLength -= 1;
     				    						bLastCharIsShow = true;
     				    						
     				    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
     				    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
     				    					}
     				    					else
     				    					{
     				    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
     				    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
     				    					}
     				    				 }
     				    				 
     				    		 
     				    				 // Display text rebuilt as in every other branch.
     				    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
     				    								strSentence.substring(iWordBeginPos + iWordLength); 
     						
     				    				 SpannableString msp = new SpannableString(strDisplay);
     				    				 if(bFirstCharIsShow)
     				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    		    
     				    				 if(bLastCharIsShow)
     				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    		    
     				    				 if(!bAddWordMergin)
     				    				 {
     				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 // This copy tests !bLastCharIsShow first. The four
     				    					 // background ranges are the same as in the other
     				    					 // branches; only the order of the cases differs.
     				    					 if(!bLastCharIsShow)
     				    					 {
     				    						 if(bFirstCharIsShow)
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    						 else
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 }
     				    					 else
     				    					 {
     				    						 if(bFirstCharIsShow)
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    						 else
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 }
     				    				 }
     				    				 else
     				    				 {
     				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 // Same reordering on the margin side; for example the
     				    					 // last-letter-shown, first-letter-shown case still
     				    					 // runs from iWordBeginPos-2 to the run end plus 2.
     				    					 if(!bLastCharIsShow)
     				    					 {
     				    						 if(bFirstCharIsShow)
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    						 else
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 }
     				    					 else
     				    					 {
     				    						 if(bFirstCharIsShow)
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    						 else
     				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     				    					 }
     				    				 }
     				    				
     				    				 // The variant fallback sets the styled text.
     				    				 examplePattern8TextView.setText(msp);
     				    				 // First matching variant only.
     				    				 break;
     					    			 }
     				    			 }
     				    		 }
     			    		 }
     	    			 }
     	    		 }
     	    	}
            }
            else
            {
            	// Night-mode placement. The flow, offsets and trimming match the day branch; only
            	// the colour getters change to their Night versions.
            	if(problemRecord != null)
    			{
   				 // Flags reset for the night placement, as in day mode.
   				 bLastCharIsShow = false;
   				 bFirstCharIsShow = false;
 	    		 
 	    		 // No keyword text, so the example sentence is searched first.
 	    		 if(!bHaveKeywrod)
 	    		 {
 		    		 String strSentence = problemRecord.getExampleRecord().getStrSentence();
 		   			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
 		    		
 		    		 // Matching ignores case, as in day mode.
 		    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 				
 		    		 // Single word_variants string as fallback.
 		    		 if(!bParseSuccess)
 		    		 {
 		    			 strWord = problemRecord.getExampleRecord().getWord_variants().trim();
 		    			 bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 		    		 }
 		    		
 		    		 if(bParseSuccess)
 		    		 {
 		    			 // First occurrence in the lower-case copy.
 		    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 		    			 
 		    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 		    			 {
 		    				 strNeedWriteWord = strWord.toLowerCase();
 		    				 iWordBeginPos = iBeginPos;
 		    				 // Margin spaces; iWordBeginPos moves right by one.
 		    				 if(bAddWordMergin)
 		    				 {
 		    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 		    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 		    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 		    					iWordBeginPos += 1;
 		    				 }
 		    				 
 		    				 // Full lower-cased length before trimming.
 		    				 iWordLength = strNeedWriteWord.length();
 		    				 strNeedWriteWordFromSentence = strSentence;
 		    				 
 		    				 // Whole word as underline, hidden by colour later.
 		    				 String strUnderLine = produceDisplayUnderLine(true);
 		    				 
 		    				 if(!TextUtils.isEmpty(strUnderLine))
 		    				 {
 		    					iWordBeginPos += 1;
 		    				 	iWordLength -= 1;
 		    				 	bFirstCharIsShow = true;
 		    					 	
 		    					// More than four letters left after the first is shown means the
 		    					// last is shown too.
 		    					if(iWordLength > 4)
 		    					{
 		    						iWordLength -= 1;
 		    						bLastCharIsShow = true;
 		    						
 		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 		    					}
 		    					else
 		    					{
 		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 		    					}
 		    				 }
 		    				 
 	    		 
 		    				 // Same text as the padded sentence, assembled in three parts.
 		    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 		    								strSentence.substring(iWordBeginPos + iWordLength); 
 				
 		    				 SpannableString msp = new SpannableString(strDisplay);
 		    				 // Night highlight colour over the first letter and the typed part.
 		    				 if(bFirstCharIsShow)
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    		    
 		    				 if(bLastCharIsShow)
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    		    
 		    				 // Without margins the night block starts at the shown first letter.
 		    				 if(!bAddWordMergin)
 		    				 {
 		    					 // Untyped letters are drawn in the night block colour, the same
 		    					 // colour as the block, so they stay unreadable.
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 if(bLastCharIsShow)
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    					 else
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    				 }
 		    				 else
 		    				 {
 		    					 // Night margin version, widened for the inserted spaces.
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 if(bLastCharIsShow)
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    					 else
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    				 }
 		
 		    				 // Night text set only after a successful placement.
 		    				 examplePattern8TextView.setText(msp);
 		    			 }
 		    		 }
 	    		 }
 	    		 else
 	    		 {
 	    			 // Night keyword branch: the keyword text is the search source.
 	    			 String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
 	    			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
 		    		
 		    		 // Word first, variants only if the word is missing.
 		    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 				
 		    		 if(bParseSuccess)
 		    		 {
 		    			 // First occurrence inside the keyword text.
 		    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 		    			 
 		    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 		    			 {
 		    				 strNeedWriteWord = strWord.toLowerCase();
 		    				 iWordBeginPos = iBeginPos;
 		    				 // Same margin insertion as day mode.
 		    				 if(bAddWordMergin)
 		    				 {
 		    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 		    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 		    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 		    					iWordBeginPos += 1;
 		    				 }
 		    				 
 		    				 iWordLength = strNeedWriteWord.length();
 		    				 strNeedWriteWordFromSentence = strSentence;
 		    				 
 		    				 // Whole-word underline, then trimming of the shown letters.
 		    				 String strUnderLine = produceDisplayUnderLine(true);
 		    				 
 		    				 if(!TextUtils.isEmpty(strUnderLine))
 		    				 {
 		    					iWordBeginPos += 1;
 		    				 	iWordLength -= 1;
 		    				 	bFirstCharIsShow = true;
 		    					 	
 		    					// Same more-than-four threshold.
 		    					if(iWordLength > 4)
 		    					{
 		    						iWordLength -= 1;
 		    						bLastCharIsShow = true;
 		    						
 		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 		    					}
 		    					else
 		    					{
 		    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 		    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 		    					}
 		    				 }
 		    				 
 		    				 // Display rebuilt from the padded keyword text.
 		    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 		    								strSentence.substring(iWordBeginPos + iWordLength); 
 				
 		    				 SpannableString msp = new SpannableString(strDisplay);
 		    				 // Night highlight from the shown first letter.
 		    				 if(bFirstCharIsShow)
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    		    
 		    				 if(bLastCharIsShow)
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    		    
 		    				 // Margin-free night spans.
 		    				 if(!bAddWordMergin)
 		    				 {
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 if(bLastCharIsShow)
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    					 else
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    				 }
 		    				 else
 		    				 {
 		    					 // Margin night spans.
 		    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 if(bLastCharIsShow)
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    					 else
 		    					 {
 		    						 if(bFirstCharIsShow)
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    						 else
 		    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 		    					 }
 		    				 }
 		
 		    				 // Night keyword placement done.
 		    				 examplePattern8TextView.setText(msp);
 		    			 }
 		    		 }
 		    		 else
 		    		 {
 		    			// Night variant loop over the comma-separated keyword variants.
 		    			strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
 		    			 String[] sArray = strWord.split(",");
 			     		 for(String strList : sArray)
 			    		 {
 			    			 strWord = strList.trim();
 			    			 
 			    			 // Empty entries skipped because contains would accept them.
 			    			 bParseSuccess = !strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase());
 			    			 if(bParseSuccess)
 			    			 {
 			    				 // Variant offset in the lower-case copy.
 			    				 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 				    			 
 			    				 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 				    			 {
 				    				 strNeedWriteWord = strWord.toLowerCase();
 				    				 iWordBeginPos = iBeginPos;
 				    				 // Margin spaces around the variant.
 				    				 if(bAddWordMergin)
 			     		    		 {
 				    					 strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 				    							 strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 				    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 				    					 iWordBeginPos += 1;
 		    				 		}
 				    				 
 				    				 iWordLength = strNeedWriteWord.length();
 				    				 strNeedWriteWordFromSentence = strSentence;
 				    				 
 				    				 // Whole-variant underline, then trimmed.
 				    				 String strUnderLine = produceDisplayUnderLine(true);
 		    				 
 			    				 	 if(!TextUtils.isEmpty(strUnderLine))
 			    				 	 {
 			    					 	iWordBeginPos += 1;
 			    				 		iWordLength -= 1;
 			    				 		bFirstCharIsShow = true;
 			    					 	
 			    					 	// Long variants show the last letter.
 			    					 	if(iWordLength > 4)
 			    					 	{
 			    					 		iWordLength -= 1;
 			    					 		bLastCharIsShow = true;
 			    						
 			    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 			    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 			    					 	}
 			    					 	else
 			    					 	{
 			    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 			    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 			    					 	}
 			    				 	}
 			    				 
 			    		 
 			    				 // Display from prefix, hidden letters and tail.
 			    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 			    								strSentence.substring(iWordBeginPos + iWordLength); 
 					
 			    				 SpannableString msp = new SpannableString(strDisplay);
 			    				 // Night first-letter highlight.
 			    				 if(bFirstCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 if(bLastCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 // Same span cases as the other night branches.
 			    				 if(!bAddWordMergin)
 			    				 {
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			    				 else
 			    				 {
 			    					 // Margin case for night variants.
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			
 			    				 // Shows the first matching variant.
 			    				 examplePattern8TextView.setText(msp);
 			    				 // Stops after one placement.
 			    				 break;
 				    			 }
 			    			 }
 			    		 }
 		    		 }
 	    		 }
 	    		 	
 	    		 // Night fallback when nothing was placed, chosen the same way as in day mode.
 	    		 if(iWordLength == 0)
 	    		 {
 	    			 // Keyword text existed but did not contain the word or variants; search the
 	    			 // example sentence instead.
 	    			 if(bHaveKeywrod)
 	    			 {
 	    				 String strSentence = problemRecord.getExampleRecord().getStrSentence();
 			    		 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
 			    		
 			    		 // Word first, then the single word_variants string.
 			    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 					
 			    		 if(!bParseSuccess)
 			    		 {
 			    			 strWord = problemRecord.getExampleRecord().getWord_variants().trim();
 			    			 bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 			    		 }
 			    		
 			    		 if(bParseSuccess)
 			    		 {
 			    			 // First occurrence offset.
 			    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 			    			 
 			    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 			    			 {
 			    				 strNeedWriteWord = strWord.toLowerCase();
 			    				 iWordBeginPos = iBeginPos;
 			    				 // Margin spaces inserted.
 			    				 if(bAddWordMergin)
 			    				 {
 			    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 			    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 			    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 			    					iWordBeginPos += 1;
 			    				 }
 			    				 
 			    				 iWordLength = strNeedWriteWord.length();
 			    				 strNeedWriteWordFromSentence = strSentence;
 			    				 
 			    				 // Underline equals the whole word.
 			    				 String strUnderLine = produceDisplayUnderLine(true);
 			    				 
 			    				 if(!TextUtils.isEmpty(strUnderLine))
 			    				 {
 			    					iWordBeginPos += 1;
 			    				 	iWordLength -= 1;
 			    				 	bFirstCharIsShow = true;
 			    					 	
 			    					// Last letter shown for words longer than four after trimming
 			    					// the first.
 			    					if(iWordLength > 4)
 			    					{
 			    						iWordLength -= 1;
 			    						bLastCharIsShow = true;
 			    						
 			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 			    					}
 			    					else
 			    					{
 			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 			    					}
 			    				 }
 			    				 
 			    				 // Display composition unchanged.
 			    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 			    								strSentence.substring(iWordBeginPos + iWordLength); 
 					
 			    				 SpannableString msp = new SpannableString(strDisplay);
 			    				 // Night highlight.
 			    				 if(bFirstCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 if(bLastCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 // Margin-free night spans.
 			    				 if(!bAddWordMergin)
 			    				 {
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			    				 else
 			    				 {
 			    					 // Margin night spans.
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			
 			    				 // Night sentence fallback result.
 			    				 examplePattern8TextView.setText(msp);
 			    			 }
 			    		 }
 	    			 }
 	    			 else
 	    			 {
 	    				// No keyword text: repeats the keyword search against
 	    				// getStrExampleKeyword.
 	    				String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
 		    			 String strWord = problemRecord.getExampleRecord().getStrWord().trim();
 			    		
 			    		 // Word test first.
 			    		 boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
 					
 			    		 if(bParseSuccess)
 			    		 {
 			    			 // Offset of the first match.
 			    			 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 			    			 
 			    			 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 			    			 {
 			    				 strNeedWriteWord = strWord.toLowerCase();
 			    				 iWordBeginPos = iBeginPos;
 			    				 // Margin spaces.
 			    				 if(bAddWordMergin)
 			    				 {
 			    					strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 			    							strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 			    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 			    					iWordBeginPos += 1;
 			    				 }
 			    				 
 			    				 iWordLength = strNeedWriteWord.length();
 			    				 strNeedWriteWordFromSentence = strSentence;
 			    				 
 			    				 // Whole word underline.
 			    				 String strUnderLine = produceDisplayUnderLine(true);
 			    				 
 			    				 if(!TextUtils.isEmpty(strUnderLine))
 			    				 {
 			    					iWordBeginPos += 1;
 			    				 	iWordLength -= 1;
 			    				 	bFirstCharIsShow = true;
 			    					 	
 			    					// More-than-four rule.
 			    					if(iWordLength > 4)
 			    					{
 			    						iWordLength -= 1;
 			    						bLastCharIsShow = true;
 			    						
 			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 			    					}
 			    					else
 			    					{
 			    						strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 			    						strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 			    					}
 			    				 }
 			    				 
 			    				 // Display rebuilt.
 			    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 			    								strSentence.substring(iWordBeginPos + iWordLength); 
 					
 			    				 SpannableString msp = new SpannableString(strDisplay);
 			    				 // Night highlight for the first letter and typed part.
 			    				 if(bFirstCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 if(bLastCharIsShow)
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    		    
 			    				 // Margin-free night spans.
 			    				 if(!bAddWordMergin)
 			    				 {
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			    				 else
 			    				 {
 			    					 // Margin night spans.
 			    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 if(bLastCharIsShow)
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    					 else
 			    					 {
 			    						 if(bFirstCharIsShow)
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    						 else
 			    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 			    					 }
 			    				 }
 			
 			    				 // Shows the result.
 			    				 examplePattern8TextView.setText(msp);
 			    			 }
 			    		 }
 			    		 else
 			    		 {
 			    			// Comma-separated variant list for this night fallback.
 			    			strWord = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
 			    			 String[] sArray = strWord.split(",");
 				     		 for(String strList : sArray)
 				    		 {
 				    			 strWord = strList.trim();
 				    			 
 				    			 // Blank entries skipped.
 				    			 bParseSuccess = !strWord.isEmpty() && strSentence.toLowerCase().contains(strWord.toLowerCase());
 				    			 if(bParseSuccess)
 				    			 {
 				    				 // Offset of the variant.
 				    				 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
 					    			 
 				    				 if(iBeginPos >= 0 && iBeginPos < strSentence.length())
 					    			 {
 					    				 strNeedWriteWord = strWord.toLowerCase();
 					    				 iWordBeginPos = iBeginPos;
 					    				 // Margin spaces.
 					    				 if(bAddWordMergin)
 				     		    		 {
 					    					 strSentence = strSentence.substring(0, iWordBeginPos) + " " +
 					    							 strSentence.substring(iWordBeginPos, iWordBeginPos + strNeedWriteWord.length()) +
 					    							" " + strSentence.substring(iWordBeginPos + strNeedWriteWord.length());
 					    					 iWordBeginPos += 1;
 			    				 		}
 					    				 
 					    				 iWordLength = strNeedWriteWord.length();
 					    				 strNeedWriteWordFromSentence = strSentence;
 					    				 
 					    				 // Whole-variant underline.
 					    				 String strUnderLine = produceDisplayUnderLine(true);
 			    				 
 				    				 	 if(!TextUtils.isEmpty(strUnderLine))
 				    				 	 {
 				    					 	iWordBeginPos += 1;
 				    				 		iWordLength -= 1;
 				    				 		bFirstCharIsShow = true;
 				    					 	
 				    					 	// Long variants show the last letter.
 				    					 	if(iWordLength > 4)
 				    					 	{
 				    					 		iWordLength -= 1;
 				    					 		bLastCharIsShow = true;
 				    						
 				    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length() - 1);
 				    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length() - 1);
 				    					 	}
 				    					 	else
 				    					 	{
 				    					 		strNeedWriteWord = strNeedWriteWord.substring(1, strNeedWriteWord.length());
 				    					 		strUnderLine = strUnderLine.substring(1, strUnderLine.length());
 				    					 	}
 				    				 	}
 				    				 
 				    		 
 				    				 // Display composition.
 				    				 String strDisplay = strSentence.substring(0, iWordBeginPos) + strUnderLine +
 				    								strSentence.substring(iWordBeginPos + iWordLength); 
 						
 				    				 SpannableString msp = new SpannableString(strDisplay);
 				    				 // Night first-letter highlight.
 				    				 if(bFirstCharIsShow)
 				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    		    
 				    				 if(bLastCharIsShow)
 				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + strUnderLine.length(), iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    		    
 				    				 if(!bAddWordMergin)
 				    				 {
 				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 // Cases tested in reverse order, with the same ranges as
 				    					 // the other branches.
 				    					 if(!bLastCharIsShow)
 				    					 {
 				    						 if(bFirstCharIsShow)
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    						 else
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 }
 				    					 else
 				    					 {
 				    						 if(bFirstCharIsShow)
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    						 else
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 }
 				    				 }
 				    				 else
 				    				 {
 				    					 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex, iWordBeginPos + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 // Margin side, reversed order, same ranges.
 				    					 if(!bLastCharIsShow)
 				    					 {
 				    						 if(bFirstCharIsShow)
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    						 else
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 }
 				    					 else
 				    					 {
 				    						 if(bFirstCharIsShow)
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 2, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    						 else
 				    							 msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos - 1, iWordBeginPos + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				    					 }
 				    				 }
 				    				
 				    				 // Shows the first matching variant.
 				    				 examplePattern8TextView.setText(msp);
 				    				 // One variant only.
 				    				 break;
 					    			 }
 				    			 }
 				    		 }
 			    		 }
 	    			 }
 	    		 }
 	    	}
            }
        	}
        	catch(Exception e1)
        	{
        		// Any placement failure is printed; the counter and separator step below still run
        		// with the fields as they stand.
        		e1.printStackTrace();
        	}
        	
        	// Runs for day and night once placement is done. A word whose next letter is a
        	// separator gets that separator typed automatically here.
        	if(iWordLength > 0)
        	{
        		// Uses the counter without a null check, so the layout must contain it whenever
        		// the sentence view exists. With 4 letters to type and no errors it shows 4.
        		examplePattern8TextView2.setText("" + (iWordLength - iErrorCount));	
        		try
        		{
        			// separators in the word are filled in automatically
        			String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
            		// Same separator set as writeJudge's skip loop. Feeding the character back as
            		// the key makes writeJudge count it as correct and then skip any further
            		// separators.
            		if(strRight.equals(" ")
            			|| strRight.equals("_")
            			|| strRight.equals("-")
            			|| strRight.equals(".")
            			|| strRight.equals("'")
            			|| strRight.equals("(")
            			|| strRight.equals(")"))
            		{
            			// false selects the single-key path. writeJudge also redraws the sentence
            			// with the cursor past the separators, and may finish the word if nothing
            			// else remains.
            			writeJudge(strRight, false);
            		}
        		}
        		catch(Exception e1)
            	{
            		e1.printStackTrace();
            	}
        	}
        	else
        	{
        		examplePattern8TextView2.setText("");
        	}
    	}
		
		// Absolute root for image loading: the SD path plus the image folder. Relative existence
		// checks below use the folder name alone.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		
		imageView1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern8ImageView1);
		// FileUtil.isExist is given the relative path, while setImageViewBigImage gets the
		// absolute one.
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String strPathMultiLayer = "";
		if(imageView1 != null)
		{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
				imageView1.setBackgroundResource(R.drawable.iph_topic5_image_buff);
			else
				 imageView1.setBackgroundResource(R.drawable.iph_topic5_image_buff_night);
			
			// Alpha 255 is fully opaque on the 0 to 255 scale. The tag and init call are
			// imageView1's own preparation before any image is set.
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);
			imageView1.init();
			
			// Both the local handler1 and the shared mHandler go to the image view.
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);
			// The picture is loaded only when the record has at least one selectable answer.
			if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0)
			{
				if(problemRecord != null)
				{
					// replaceFileFix adjusts the stored name for the local lookup. The download
					// below is given the stored path without that adjustment.
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
					
					// If the file is not directly under the folder, a sub-path derived from the
					// file name is put in front. The same prefix is kept for the download path.
					if(!fileUtils.isExist(strSDPath + strImagePath))
					{
						strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						strImagePath = strPathMultiLayer + strImagePath;
					}
					// A download starts only when setImageViewBigImage returns true and the
					// network status is 1.
					if(ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight))
					{
						int status = InternetStatusControl.status(contextView);
	    	        	if(status == 1)
	    	        	{
	    	        		// The thread gets the prefixed stored path, the application's resource
	    	        		// server and mHandler for its result; restoreBmpDisplay later reloads
	    	        		// the picture from a path that contains the stored one.
	    	        		RestoreDownloadThumbImageThread dt = 
	    	        				new RestoreDownloadThumbImageThread(strPathMultiLayer + problemRecord.getExampleRecord().getStrImagePath(), 
	    						    		VeldetroApplication.getInstance().getStrResServer(), mHandler);
	    				
	    					// Priority 3 is below Thread.NORM_PRIORITY (5), so the download gives
	    					// way to normal-priority threads.
	    					dt.setPriority(3);
	    	        		dt.start();
	    	        	}
					}
				}
			}
			// Tapping the picture does the same as the play button: tips request, phonetic text
			// and message 205.
			imageView1.setOnClickListener(new OnClickListener()
			{
                @Override
                public void onClick(View v)
                {
                	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                	{
                		ExamPatternManager.getInstance().doExampleSeeTips();
                    	
                		if(examplePattern8TextView3 != null 
                				&& problemRecord != null && problemRecord.getExampleRecord() != null)
                			examplePattern8TextView3.setText(problemRecord.getExampleRecord().getStrPhonetic());
                    	
        				Message messageLogin = new Message();
        				messageLogin.what = 205;
        				messageLogin.obj = problemRecord;
        				mHandler.sendMessage(messageLogin);
                	}
                }
            }); 
		}
		
		// Phonetic setup is wrapped so a missing button or list problem does not stop the letter
		// keys from being wired.
		try
    	{
        	// Shuffling needs at least two pieces. A single piece gets no shuffle and no buttons
        	// either, since this whole block is skipped.
        	if(problemRecord.getWordPhonetic() != null && problemRecord.getWordPhonetic().size() > 1)
        	{
        		// shuffle the phonetic pieces
        		int iWordCharListCount = problemRecord.getWordPhonetic().size();
        		// Draws pieces at random from the record's list, removing each one as it is taken,
        		// until the new list holds as many as the original. The record's list is then
        		// refilled in the new order.
        		ArrayList<String> wordCharList1 = new ArrayList<String>();
        		while(wordCharList1.size() < iWordCharListCount)
        		{
        			int iWordCharListCount1 = problemRecord.getWordPhonetic().size();
        			
                	// Each pass adds one piece and removes one, so the source list still has items
                	// whenever the loop runs and this test holds.
                	if(iWordCharListCount1 != 0)
                	{
                		double dRandom = Math.random();
                		// Example: Math.random() of 0.4567 gives 456700, and with three pieces
                		// left 456700 % 3 = 1 picks the second one.
                		int iRandom = (int) (1000000 * dRandom);
                		int iGetRandom = iRandom%iWordCharListCount1;
                		
                		String strWordRandom = problemRecord.getWordPhonetic().get(iGetRandom);
                		
                		wordCharList1.add(strWordRandom);
                		// remove(Object) drops the first equal string. With duplicate pieces that
                		// may be a different slot, but the text is the same, so the counts still
                		// match.
                		problemRecord.getWordPhonetic().remove(strWordRandom);
                	}
        		}
        		
        		// The same list object is refilled rather than replaced, so the button listeners
        		// below read the shuffled order.
        		problemRecord.getWordPhonetic().clear();
        		problemRecord.getWordPhonetic().addAll(wordCharList1);
        		
        		// Phonetic buttons are filled from the shuffled pieces, and at most the first six
        		// are shown.
        		if(problemRecord.getWordPhonetic().size() > 0)
            	{
        			// The first piece shows whenever the list is non-empty. Each later button is
        			// made visible only when its piece exists, and pieces past the sixth get no
        			// button.
        			TextView examplePattern8PhoneticButton1_1 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_1);
        			examplePattern8PhoneticButton1_1.setText(problemRecord.getWordPhonetic().get(0));
        			examplePattern8PhoneticButton1_1.setVisibility(View.VISIBLE);
        			// The listener reads get(0) at tap time, so it uses whatever the list holds
        			// then. true selects writeJudge's multi-letter path.
        			examplePattern8PhoneticButton1_1.setOnClickListener(new OnClickListener()
            		{
                        @Override
                        public void onClick(View v)
                        {
                        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                        		writeJudge(problemRecord.getWordPhonetic().get(0), true);
                        }
                    });
        			// Second piece, only when there are at least two.
        			if(problemRecord.getWordPhonetic().size() > 1)
                	{
        				TextView examplePattern8PhoneticButton1_2 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_2);
            			examplePattern8PhoneticButton1_2.setText(problemRecord.getWordPhonetic().get(1));
            			examplePattern8PhoneticButton1_2.setVisibility(View.VISIBLE);
            			// Tapping it judges the second piece's characters in order against the
            			// word.
            			examplePattern8PhoneticButton1_2.setOnClickListener(new OnClickListener()
                		{
                            @Override
                            public void onClick(View v)
                            {
                            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                            		writeJudge(problemRecord.getWordPhonetic().get(1), true);
                            }
                        });
                	}
        			
        			// Third piece when three or more exist.
        			if(problemRecord.getWordPhonetic().size() > 2)
                	{
        				TextView examplePattern8PhoneticButton1_3 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_3);
            			examplePattern8PhoneticButton1_3.setText(problemRecord.getWordPhonetic().get(2));
            			examplePattern8PhoneticButton1_3.setVisibility(View.VISIBLE);
            			examplePattern8PhoneticButton1_3.setOnClickListener(new OnClickListener()
                		{
                            @Override
                            public void onClick(View v)
                            {
                            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                            		writeJudge(problemRecord.getWordPhonetic().get(2), true);
                            }
                        });
                	}
        			
        			// Fourth piece when four or more exist.
        			if(problemRecord.getWordPhonetic().size() > 3)
                	{
        				TextView examplePattern8PhoneticButton1_4 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_4);
            			examplePattern8PhoneticButton1_4.setText(problemRecord.getWordPhonetic().get(3));
            			examplePattern8PhoneticButton1_4.setVisibility(View.VISIBLE);
            			examplePattern8PhoneticButton1_4.setOnClickListener(new OnClickListener()
                		{
                            @Override
                            public void onClick(View v)
                            {
                            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                            		writeJudge(problemRecord.getWordPhonetic().get(3), true);
                            }
                        });
                	}
        			
        			// Fifth piece when five or more exist.
        			if(problemRecord.getWordPhonetic().size() > 4)
                	{
        				TextView examplePattern8PhoneticButton1_5 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_5);
            			examplePattern8PhoneticButton1_5.setText(problemRecord.getWordPhonetic().get(4));
            			examplePattern8PhoneticButton1_5.setVisibility(View.VISIBLE);
            			examplePattern8PhoneticButton1_5.setOnClickListener(new OnClickListener()
                		{
                            @Override
                            public void onClick(View v)
                            {
                            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                            		writeJudge(problemRecord.getWordPhonetic().get(4), true);
                            }
                        });
                	}
        			
        			// Sixth and last phonetic button.
        			if(problemRecord.getWordPhonetic().size() > 5)
                	{
        				TextView examplePattern8PhoneticButton1_6 = (TextView) view.findViewById(R.id.ExamplePattern8PhoneticButton1_6);
            			examplePattern8PhoneticButton1_6.setText(problemRecord.getWordPhonetic().get(5));
            			examplePattern8PhoneticButton1_6.setVisibility(View.VISIBLE);
            			examplePattern8PhoneticButton1_6.setOnClickListener(new OnClickListener()
                		{
                            @Override
                            public void onClick(View v)
                            {
                            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
                            		writeJudge(problemRecord.getWordPhonetic().get(5), true);
                            }
                        });
                	}
            	}
        	}
    	}
    	catch(Exception e1)
    	{
    		// A failure here skips the rest of the phonetic setup, but the letter keys below are
    		// still wired.
    		e1.printStackTrace();
    	}
		
		// First letter key, top row left. Every key block repeats the same steps: label, day or
		// night look, and a click listener that judges its letter.
		examplePattern8Button1_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_1);
		// The label is lower-case to match the lower-cased target word; a wrong press blanks it
		// and enableAllButton puts it back.
		examplePattern8Button1_1.setText("q");
		try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
    	
		
	    // On a wrong letter the key is disabled, switched to the spent background and blanked
	    // until a later correct press calls enableAllButton. A correct press plays the type sound
	    // and restores every key.
	    examplePattern8Button1_1.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// writeJudge returns true for a correct letter and also when nothing is
		        	// judged: after game over, with no word placed, or with the word already
		        	// complete. Those presses take the correct branch too.
		        	if(!writeJudge("q", false))
		        	{
		        		// Disabling stops repeat presses of the same wrong key until the next
		        		// correct letter.
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_1.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		// The type sound plays before the keys are restored.
		        		playTypeMusic();
		        		// A correct press resets all 26 keys, so at most the keys pressed wrongly
		        		// since the last correct letter stay disabled.
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Second key of the top row.
	    examplePattern8Button1_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_2);
	    examplePattern8Button1_2.setText("w");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
    	
		
	    examplePattern8Button1_2.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Judged as a single key, compared with the next expected letter.
		        	if(!writeJudge("w", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_2.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Third top-row key.
	    examplePattern8Button1_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_3);
	    examplePattern8Button1_3.setText("e");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
    	
		
		examplePattern8Button1_3.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// The same disable-on-error rule as the other keys.
		        	if(!writeJudge("e", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_3.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fourth top-row key.
	    examplePattern8Button1_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_4);
	    examplePattern8Button1_4.setText("r");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_4.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// A wrong r also moves the game toward its error limit.
		        	if(!writeJudge("r", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_4.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fifth top-row key.
	    examplePattern8Button1_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_5);
	    examplePattern8Button1_5.setText("t");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_5.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same judging path as every letter key.
		        	if(!writeJudge("t", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_5.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Sixth top-row key.
	    examplePattern8Button1_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_6);
	    examplePattern8Button1_6.setText("y");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_6.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// A correct y restores all disabled keys through enableAllButton.
		        	if(!writeJudge("y", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_6.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Seventh top-row key.
	    examplePattern8Button1_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_7);
	    examplePattern8Button1_7.setText("u");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_7.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Wrong presses count against iWordLength's error limit.
		        	if(!writeJudge("u", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_7.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Eighth top-row key.
	    examplePattern8Button1_8 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_8);
	    examplePattern8Button1_8.setText("i");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_8.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same pattern as the keys above.
		        	if(!writeJudge("i", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_8.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Ninth top-row key.
	    examplePattern8Button1_9 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_9);
	    examplePattern8Button1_9.setText("o");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_9.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same single-key judging.
		        	if(!writeJudge("o", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_9.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Last key of the top row.
	    examplePattern8Button1_10 = (TextView) view.findViewById(R.id.ExamplePattern8Button1_10);
	    examplePattern8Button1_10.setText("p");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button1_10.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same disable-on-error behaviour.
		        	if(!writeJudge("p", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button1_10.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // First key of the middle row.
	    examplePattern8Button2_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_1);
	    examplePattern8Button2_1.setText("a");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_1.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Judges a against the expected letter.
		        	if(!writeJudge("a", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_1.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Second middle-row key.
	    examplePattern8Button2_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_2);
	    examplePattern8Button2_2.setText("s");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_2.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling as the other keys.
		        	if(!writeJudge("s", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_2.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Third middle-row key.
	    examplePattern8Button2_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_3);
	    examplePattern8Button2_3.setText("d");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_3.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same wrong-press handling.
		        	if(!writeJudge("d", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_3.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fourth middle-row key.
	    examplePattern8Button2_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_4);
	    examplePattern8Button2_4.setText("f");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_4.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same single-key path.
		        	if(!writeJudge("f", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_4.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fifth middle-row key.
	    examplePattern8Button2_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_5);
	    examplePattern8Button2_5.setText("g");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_5.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("g", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_5.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Sixth middle-row key.
	    examplePattern8Button2_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_6);
	    examplePattern8Button2_6.setText("h");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_6.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("h", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_6.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Seventh middle-row key.
	    examplePattern8Button2_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_7);
	    examplePattern8Button2_7.setText("j");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_7.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("j", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_7.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Eighth middle-row key.
	    examplePattern8Button2_8 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_8);
	    examplePattern8Button2_8.setText("k");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_8.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("k", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_8.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Last key of the middle row.
	    examplePattern8Button2_9 = (TextView) view.findViewById(R.id.ExamplePattern8Button2_9);
	    examplePattern8Button2_9.setText("l");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button2_9.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("l", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button2_9.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // First key of the bottom row.
	    examplePattern8Button3_1 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_1);
	    examplePattern8Button3_1.setText("z");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_1.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same single-key judging.
		        	if(!writeJudge("z", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_1.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Second bottom-row key.
	    examplePattern8Button3_2 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_2);
	    examplePattern8Button3_2.setText("x");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_2.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("x", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_2.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Third bottom-row key.
	    examplePattern8Button3_3 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_3);
	    examplePattern8Button3_3.setText("c");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_3.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("c", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_3.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fourth bottom-row key.
	    examplePattern8Button3_4 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_4);
	    examplePattern8Button3_4.setText("v");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_4.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("v", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_4.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Fifth bottom-row key.
	    examplePattern8Button3_5 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_5);
	    examplePattern8Button3_5.setText("b");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_5.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("b", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_5.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Sixth bottom-row key.
	    examplePattern8Button3_6 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_6);
	    examplePattern8Button3_6.setText("n");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_6.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling.
		        	if(!writeJudge("n", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_6.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	    
	    // Last bottom-row key, the 26th.
	    examplePattern8Button3_7 = (TextView) view.findViewById(R.id.ExamplePattern8Button3_7);
	    examplePattern8Button3_7.setText("m");
	    try
    	{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
				examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
			}
        	else
        	{
        		examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
        		examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
        	}
			
    	}
    	catch(Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (OutOfMemoryError e1)
    	{
    		e1.printStackTrace();
		}
	    
		
		examplePattern8Button3_7.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	        	{
		        	// Same handling; with m the whole alphabet is covered, so any lower-case
		        	// letter of a target word can be typed.
		        	if(!writeJudge("m", false))
		        	{
		        		v.setEnabled(false);
		        		v.setBackgroundResource(R.drawable.iph_topic5_key1_bg2);
		        		examplePattern8Button3_7.setText("");
		        		
		        		playErrorMusic();
		        	}
		        	else
		        	{
		        		playTypeMusic();
		        		enableAllButton();
		        	}
	        	}
	        }
	    });
	}

    // Resets every letter key to enabled, with the day or night background, text colour and its letter.
    public void enableAllButton() {
        // The null checks let this run even before setLayoutView has bound the keys. The labels
        // must be set again because a wrong press blanks them.
        if(examplePattern8Button1_1 != null) {
            examplePattern8Button1_1.setEnabled(true);
            // Night mode is read for each key, so a mode switch between presses gives each
            // restored key the current look.
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_1.setText("q");
        }
        if(examplePattern8Button1_2 != null) {
            examplePattern8Button1_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_2.setText("w");
        }
        if(examplePattern8Button1_3 != null) {
            examplePattern8Button1_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_3.setText("e");
        }
        if(examplePattern8Button1_4 != null) {
            examplePattern8Button1_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_4.setText("r");
        }
        if(examplePattern8Button1_5 != null) {
            examplePattern8Button1_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_5.setText("t");
        }
        if(examplePattern8Button1_6 != null) {
            examplePattern8Button1_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_6.setText("y");
        }
        if(examplePattern8Button1_7 != null) {
            examplePattern8Button1_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_7.setText("u");
        }
        if(examplePattern8Button1_8 != null) {
            examplePattern8Button1_8.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_8.setText("i");
        }
        if(examplePattern8Button1_9 != null) {
            examplePattern8Button1_9.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_9.setText("o");
        }
        if(examplePattern8Button1_10 != null) {
            examplePattern8Button1_10.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_10.setText("p");
        }
        // Middle-row keys are restored the same way as the top row.
        if(examplePattern8Button2_1 != null) {
            examplePattern8Button2_1.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_1.setText("a");
        }
        if(examplePattern8Button2_2 != null) {
            examplePattern8Button2_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_2.setText("s");
        }
        if(examplePattern8Button2_3 != null) {
            examplePattern8Button2_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_3.setText("d");
        }
        if(examplePattern8Button2_4 != null) {
            examplePattern8Button2_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_4.setText("f");
        }
        if(examplePattern8Button2_5 != null) {
            examplePattern8Button2_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_5.setText("g");
        }
        if(examplePattern8Button2_6 != null) {
            examplePattern8Button2_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_6.setText("h");
        }
        if(examplePattern8Button2_7 != null) {
            examplePattern8Button2_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_7.setText("j");
        }
        if(examplePattern8Button2_8 != null) {
            examplePattern8Button2_8.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_8.setText("k");
        }
        if(examplePattern8Button2_9 != null) {
            examplePattern8Button2_9.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_9.setText("l");
        }
        // Bottom-row keys, restored last.
        if(examplePattern8Button3_1 != null) {
            examplePattern8Button3_1.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_1.setText("z");
        }
        if(examplePattern8Button3_2 != null) {
            examplePattern8Button3_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_2.setText("x");
        }
        if(examplePattern8Button3_3 != null) {
            examplePattern8Button3_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_3.setText("c");
        }
        if(examplePattern8Button3_4 != null) {
            examplePattern8Button3_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_4.setText("v");
        }
        if(examplePattern8Button3_5 != null) {
            examplePattern8Button3_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_5.setText("b");
        }
        if(examplePattern8Button3_6 != null) {
            examplePattern8Button3_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_6.setText("n");
        }
        if(examplePattern8Button3_7 != null) {
            examplePattern8Button3_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_7.setText("m");
        }
    }

    /*
     * Judges a typed key against the word being written and updates the displayed sentence,
     * error count and game state.
     */
    public boolean writeJudge(String strKey,boolean bWordPhonetic){
        // Starts true, so every exit that judges nothing counts as correct to the caller.
        boolean bWriteRight = true;

        // After a game over every press is accepted without moving the cursor or counting an
        // error.
        if( bGameOver ){
            return bWriteRight;
        }

        try{
            // Day-mode judging. The night branch below repeats it with Night colour getters.
            if( !VeldetroApplication.getInstance().isbUseNightMode() ){
                // Single-key path, used by the letter keys and by the automatic separator step.
                if( !bWordPhonetic ){
                    // Guards the substring: nothing is judged once the word is complete or when no
                    // word was placed.
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            // Exact string comparison. The target is lower-case, so only
                            // lower-case letters and separators can match.
                            if (strKey.equals(strRight)) {
                                iCurWriteIndex++;//Success
                                // Separators after a matched letter are skipped straight away.
                                // With strNeedWriteWord "ell-of" and the cursor on the second l, a
                                // correct l moves it to 3, the hyphen, and this loop moves it on
                                // to 4.
                                while( iCurWriteIndex < iWordLength ){
                                    strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                                    if( (strRight.equals(" "))||
                                            (strRight.equals("_"))||
                                            (strRight.equals("-"))||
                                            (strRight.equals("."))||
                                            (strRight.equals("'"))||
                                            (strRight.equals("("))||
                                            (strRight.equals(")"))){
                                        iCurWriteIndex++;
                                    }else{
                                        break;
                                    }
                                }

                                String strDisplay;
                                // The cursor reached the end: the word is complete, it is shown in
                                // full and message 243 is sent.
                                if( (iCurWriteIndex >= iWordLength) ){
                                    // write word finish
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    // strNeedWriteWord.substring(0, iCurWriteIndex) is the whole
                                    // word here, so the text equals the stored sentence with every
                                    // letter visible and no block colour.
                                    SpannableString msp = new SpannableString(strDisplay);
                                    // The highlight covers the shown first letter and all typed
                                    // letters. The shown last letter gets its own span at
                                    // iWordBeginPos + iCurWriteIndex, since the cursor now equals
                                    // iWordLength. For banana that colours 3 to 8 and 8 to 9.
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        // No shown letters: only the typed run is highlighted.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    examplePattern8TextView.setText(msp);

                                    // Message 243 reports the completed word with problemRecord.
                                    Message messageLogin = new Message();
                                    messageLogin.what = 243;
                                    messageLogin.obj = problemRecord;
                                    mHandler.sendMessage(messageLogin);
                                }else{
                                    // current position isn't end of word  word
                                    String strUnderLine = produceDisplayUnderLine(false);
                                    // Rebuilds the text from prefix, typed letters, the remaining
                                    // letters from produceDisplayUnderLine and the tail, so the
                                    // characters again match the stored sentence. For banana with
                                    // two letters typed: "a  b" + "an" + "an" + "a  split".
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    // The spans follow the setup pattern, with the hidden run now
                                    // starting at iWordBeginPos + iCurWriteIndex. For banana with
                                    // two typed: highlight 3 to 6, last letter 8 to 9, hidden 6 to
                                    // 8.
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + iCurWriteIndex + strUnderLine.length(),iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // Block ranges are the same as at setup. iCurWriteIndex plus
                                    // the remaining length always equals iWordLength, so the block
                                    // end never moves while typing; banana's block stays 2 to 10.
                                    if( bLastCharIsShow ){
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if( bAddWordMergin ){
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 2,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }else{
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                    }else{
                                        // Without a shown last letter the block ends right after
                                        // the hidden run, plus the trailing space when margins are
                                        // on.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()), iWordBeginPos + iCurWriteIndex,iWordBeginPos  + iCurWriteIndex + strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if( bAddWordMergin ){
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 2,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }else{
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos,iWordBeginPos + iCurWriteIndex + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                    }

                                    // The redrawn sentence replaces the previous one at every
                                    // correct press.
                                    examplePattern8TextView.setText(msp);
                                }
                            } else {
                                // error word happen
                                iErrorCount++;
                                if( iWordLength > 0 ){
                                    // Drops by one per wrong key: with 4 letters to type it reads
                                    // 3, 2, 1 and then 0 at game over.
                                    examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                }else{
                                    examplePattern8TextView2.setText("");
                                }

                                // false tells the key listener to disable and blank the pressed
                                // key.
                                bWriteRight = false;
                                // Game over once errors reach the number of letters to type, that
                                // is iErrorCount >= iWordLength.
                                if( iErrorCount > (iWordLength - 1) ){
                                    //Game over
                                    examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                    // Set before posting, so presses during the one-second delay
                                    // are ignored.
                                    bGameOver = true;
                                    // mRunnable1 runs on mHandler's thread after 1000 ms, flags
                                    // the record and sends 201.
                                    mHandler.postDelayed(mRunnable1, 1000);
                                }
                            }
                        }
                    }
                }else{
                    // Phonetic path: strKey holds several characters that must all match the next
                    // letters in order.
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            // The cursor is saved so a piece that does not finish cleanly can be
                            // undone as a whole.
                            int iBackCurWriteIndex = iCurWriteIndex;
                            boolean bAllRight = false;
                            int iKeyLength = strKey.length();
                            // Each character of the piece is compared with the next expected
                            // letter. Separators between letters are skipped as in the single-key
                            // path.
                            for( int iKey = 0;iKey < iKeyLength; iKey++ ){
                                if( strKey.substring(iKey, iKey+1).equals(strRight) ){
                                    iCurWriteIndex++;//Success
                                    while( iCurWriteIndex < iWordLength ){
                                        strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                                        if( (strRight.equals(" "))||
                                                (strRight.equals("_"))||
                                                (strRight.equals("-"))||
                                                (strRight.equals("."))||
                                                (strRight.equals("'"))||
                                                (strRight.equals("("))||
                                                (strRight.equals(")"))){
                                            iCurWriteIndex++;
                                        }else{
                                            break;
                                        }
                                    }

                                    String strDisplay;

                                    // The word was completed partway through the piece or at its
                                    // end.
                                    if( (iCurWriteIndex >= iWordLength) ){
                                        // write word finish
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        // This path colours from iWordBeginPos, not one character
                                        // earlier, and sets no separate span for a shown last
                                        // letter.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        examplePattern8TextView.setText(msp);
                                        // Marks the piece as accepted so the cursor is not rolled
                                        // back.
                                        bAllRight = true;

                                        Message messageLogin = new Message();
                                        messageLogin.what = 243;
                                        messageLogin.obj = problemRecord;
                                        mHandler.sendMessage(messageLogin);

                                    }else if( (iKey == (iKeyLength - 1)) ){
                                        // last key press return, but the word isn't completed
                                        bAllRight = true;
                                        // The partial display is drawn only after the last
                                        // character of the piece; earlier characters just move the
                                        // cursor.
                                        String strUnderLine = produceDisplayUnderLine(false);
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        // Only the highlight span is set on this display.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        examplePattern8TextView.setText(msp);
                                    }
                                }else{
                                    // error word happen
                                    iErrorCount++;
                                    if( iWordLength > 0 ){
                                        // Same counter update as the single-key path.
                                        examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                    }else{
                                        examplePattern8TextView2.setText("");
                                    }

                                    // false goes back to the phonetic button's listener, which
                                    // ignores the return value.
                                    bWriteRight = false;
                                    // The same error limit as single keys, counted once per failed
                                    // piece.
                                    if( iErrorCount > (iWordLength - 1) ){
                                        //Game over
                                        examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                        bGameOver = true;
                                        mHandler.postDelayed(mRunnable1, 1000);
                                    }
                                    // At most one error per piece: the loop stops at the first
                                    // mismatch.
                                    break;
                                }
                            }

                            // Example: remaining "anan" and piece "ax". a moves the cursor to 1, x
                            // fails, one error is counted and the cursor goes back to 0. After a
                            // game over the cursor is left where it stopped.
                            if( !bAllRight && !bGameOver ){
                                iCurWriteIndex = iBackCurWriteIndex;
                            }
                        }
                    }
                }
            }else{
                // Night mode repeats both paths with the Night colour getters. Counts, messages
                // and the game-over rule are unchanged.
                if( !bWordPhonetic ){
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            // Exact match against the next expected letter, as in day mode.
                            if (strKey.equals(strRight)) {
                                iCurWriteIndex++;//Success
                                // Skips separators after a match.
                                while( iCurWriteIndex < iWordLength ){
                                    strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                                    if( (strRight.equals(" "))||
                                            (strRight.equals("_"))||
                                            (strRight.equals("-"))||
                                            (strRight.equals("."))||
                                            (strRight.equals("'"))||
                                            (strRight.equals("("))||
                                            (strRight.equals(")"))){
                                        iCurWriteIndex++;
                                    }else{
                                        break;
                                    }
                                }

                                String strDisplay;
                                // Word complete: full text, night highlight, message 243.
                                if( (iCurWriteIndex >= iWordLength) ){
                                    // write word finish
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            // Night highlight from the shown first letter through
                                            // the typed letters.
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    examplePattern8TextView.setText(msp);

                                    // Same completion message as day mode.
                                    Message messageLogin = new Message();
                                    messageLogin.what = 243;
                                    messageLogin.obj = problemRecord;
                                    mHandler.sendMessage(messageLogin);
                                }else{
                                    // current position isn't end of word  word
                                    String strUnderLine = produceDisplayUnderLine(false);
                                    // Same rebuild from prefix, typed, remaining and tail.
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + iCurWriteIndex + strUnderLine.length(),iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // Night block spans with the same offsets as day mode.
                                    if( bLastCharIsShow ){
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if( bAddWordMergin ){
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 2,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }else{
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                    }else{
                                        // No shown last letter: the block ends after the hidden
                                        // run.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()), iWordBeginPos + iCurWriteIndex,iWordBeginPos  + iCurWriteIndex + strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if( bAddWordMergin ){
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 2,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }else{
                                            if( bFirstCharIsShow ){
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }else{
                                                msp.setSpan(new BackgroundColorSpan(ConstantsUtil.wordPinXieBackgroundColorNight()),iWordBeginPos,iWordBeginPos + iCurWriteIndex + strUnderLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                    }


                                    // The night redraw replaces the text.
                                    examplePattern8TextView.setText(msp);
                                }
                            } else {
                                // error word happen
                                iErrorCount++;
                                if( iWordLength > 0 ){
                                    // Night counter update, same arithmetic.
                                    examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                }else{
                                    examplePattern8TextView2.setText("");
                                }

                                bWriteRight = false;
                                // Same error limit.
                                if( iErrorCount > (iWordLength - 1) ){
                                    //Game over
                                    examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                    bGameOver = true;
                                    // Same delayed finish through mRunnable1.
                                    mHandler.postDelayed(mRunnable1, 1000);
                                }
                            }
                        }
                    }
                }else{
                    // Night phonetic path.
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            // Cursor saved for rollback.
                            int iBackCurWriteIndex = iCurWriteIndex;
                            boolean bAllRight = false;
                            int iKeyLength = strKey.length();
                            // Characters of the piece judged in order.
                            for( int iKey = 0;iKey < iKeyLength; iKey++ ){
                                if( strKey.substring(iKey, iKey+1).equals(strRight) ){
                                    iCurWriteIndex++;//Success
                                    while( iCurWriteIndex < iWordLength ){
                                        strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                                        if( (strRight.equals(" "))||
                                                (strRight.equals("_"))||
                                                (strRight.equals("-"))||
                                                (strRight.equals("."))||
                                                (strRight.equals("'"))||
                                                (strRight.equals("("))||
                                                (strRight.equals(")"))){
                                            iCurWriteIndex++;
                                        }else{
                                            break;
                                        }
                                    }

                                    String strDisplay;

                                    // Word completed by the piece.
                                    if( (iCurWriteIndex >= iWordLength) ){
                                        // write word finish
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        // Night highlight from iWordBeginPos.
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        examplePattern8TextView.setText(msp);
                                        bAllRight = true;

                                        Message messageLogin = new Message();
                                        messageLogin.what = 243;
                                        messageLogin.obj = problemRecord;
                                        mHandler.sendMessage(messageLogin);

                                    }else if( (iKey == (iKeyLength - 1)) ){
                                        // last key press return, but the word isn't completed
                                        bAllRight = true;
                                        // Partial display after the last character of the piece.
                                        String strUnderLine = produceDisplayUnderLine(false);
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        examplePattern8TextView.setText(msp);
                                    }
                                }else{
                                    // error word happen
                                    iErrorCount++;
                                    if( iWordLength > 0 ){
                                        examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                    }else{
                                        examplePattern8TextView2.setText("");
                                    }

                                    bWriteRight = false;
                                    // Same game-over rule.
                                    if( iErrorCount > (iWordLength - 1) ){
                                        //Game over
                                        examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                        bGameOver = true;
                                        mHandler.postDelayed(mRunnable1, 1000);
                                    }
                                    // Stops at the first mismatch.
                                    break;
                                }
                            }

                            // Rolls back a piece that neither finished nor ended the game.
                            if( !bAllRight && !bGameOver ){
                                iCurWriteIndex = iBackCurWriteIndex;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // An exception such as a substring out of range is printed, and the method returns
            // whatever bWriteRight held at that point.
            e.printStackTrace();
        }

        return bWriteRight;
    }

    /**
     * Returns the letters still hidden: the whole strNeedWriteWord when bAllWord is true, as at
     * setup, otherwise the part from iCurWriteIndex to iWordLength. Returns an empty string when
     * nothing remains or no word is set.
     */
    private String produceDisplayUnderLine(boolean bAllWord) {
        String strDisplay = "";
        if (bAllWord) {
            // Setup uses the full word here and then trims shown letters from it.
            strDisplay = strNeedWriteWord;
        }
        // 常规正常的下划线显示
        else {
            // 防错--iWordLength是例句总长度；iCurWriteIndex是当前写到(想要写)的位置，两者比较，需要防错处理
            if ((iWordLength > 0) && (iCurWriteIndex < iWordLength)) {
                // Relies on strNeedWriteWord being at least iWordLength long, which setup keeps by
                // trimming both the same way.
                if (!TextUtils.isEmpty(strNeedWriteWord)) {
                    // For "anan" with the cursor at 2 this gives "an"; at the end of the word the
                    // guard above returns "".
                    strDisplay = strNeedWriteWord.substring(iCurWriteIndex,
                            iWordLength);
                }
            }
        }

        return strDisplay;
    }

    /**
     * Sets up the shared player again before each play; called after every correct key.
     */
    public void playTypeMusic() {
        TypeWriteVideoPlayManager.getInstance().initMediaPlayer();
        TypeWriteVideoPlayManager.getInstance().playsentence();
    }

    private void playErrorMusic() {
    }

    /**
     * Switches the play button to its animated drawable and restarts it from the first frame. Any
     * failure is printed and the button keeps its previous look.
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
                // Stops the earlier animation first, so two runs never go on at once.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                // The new background is cast to AnimationDrawable. A different drawable type
                // throws ClassCastException, which the outer catch prints.
                animationDrawable = (AnimationDrawable) examplePattern8TextViewSentenceButtonPlay
                        .getBackground();
                if (animationDrawable != null) {
                    // start has no effect on an animation that is already running, so it is
                    // stopped first to force a restart.
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // System.gc after an OutOfMemoryError only asks the runtime to collect; it does not
            // guarantee memory is freed.
            System.gc();
        }
    }

    /**
     * Acts only if playAnmi has stored an animation. The reference is kept, so later calls still
     * reset the icon to the idle speaker.
     */
    @Override
    public void stopPlayAnim() {
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
                try {
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        // Same day or night choice as when the button was first set up.
                        examplePattern8TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1);
                    } else {
                        examplePattern8TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1_night);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Stops any animation and shows the speak4 icon. Unlike the other two methods, it uses one
     * drawable for both modes.
     */
    @Override
    public void canPlayNotify() {
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            // Runs even when no animation was ever started, so the icon changes anyway.
            examplePattern8TextViewSentenceButtonPlay
                    .setBackgroundResource(R.drawable.iph_review_item_speak4);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Reports false and changes nothing in this view.
     */
    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
        return false;
    }

    /**
     * Reloads imageView1 when strBmpPath contains the record's stored image path. The local file
     * is resolved with the same folder and sub-path rule as setLayoutView.
     */
    @Override
    public void restoreBmpDisplay(String strBmpPath) {
        if (problemRecord != null) {
            String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+ "cyvofen/";
            // contains also matches a longer path that ends with or includes the stored one, as
            // given to the download thread with its prefix.
            if (strBmpPath.contains(problemRecord.getExampleRecord().getStrImagePath())) {
                String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
                // 升级包路径要重新拼凑
                FileUtil fileUtils = new FileUtil();
                String strSDPath = "cyvofen/";
                if (problemRecord != null && problemRecord.getExampleRecord() != null) {
                    // The file is rechecked, so a file that now exists directly under the folder
                    // is used without the prefix.
                    if (!fileUtils.isExist(strSDPath + strImagePath)) {
                        String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                // The boolean result is ignored here; no second download is started.
                ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
            }
        }
    }}
