/*
 * Runs a spelling exercise: a target word is blanked inside an example sentence, and the learner
 * rebuilds it letter by letter from a grid of sixteen buttons. setLayoutView reads the exercise
 * record inherited from the parent view and picks the sentence and the word. It then draws the
 * blanks, loads the picture and fills the buttons with the word's distinct characters plus random
 * fillers in shuffled order. Each button click passes its letter to writeJudge, which either
 * advances iCurWriteIndex and redraws the sentence or counts an error; finishing sends message 200
 * to the parent handler, while too many errors show the sentence and a second later run
 * mRunnable1. setLayoutView must run before any click, because it sets the word, the button
 * letters and the text views that writeJudge writes to.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exercise state lives in the public fields below; iCurWriteIndex only grows, and bGameOver, once
 * set, makes writeJudge ignore every further click.
 */
public class ExamplePattern9View extends ExamplePatternView {
	/**
	 * Top row of the grid: button 1_n shows and submits wordCharList entry n-1.
	 */
	public Button examplePattern9Button1_1 = null;
	public Button examplePattern9Button1_2 = null;
	public Button examplePattern9Button1_3 = null;
	public Button examplePattern9Button1_4 = null;
	public Button examplePattern9Button1_5 = null;
	public Button examplePattern9Button1_6 = null;
	public Button examplePattern9Button1_7 = null;
	public Button examplePattern9Button1_8 = null;
	
	/**
	 * Bottom row: button 2_n shows and submits wordCharList entry n+7.
	 */
	public Button examplePattern9Button2_1 = null;
	public Button examplePattern9Button2_2 = null;
	public Button examplePattern9Button2_3 = null;
	public Button examplePattern9Button2_4 = null;
	public Button examplePattern9Button2_5 = null;
	public Button examplePattern9Button2_6 = null;
	public Button examplePattern9Button2_7 = null;
	public Button examplePattern9Button2_8 = null;
	
	/**
	 * Shows the sentence with the blanked word; examplePattern9TextView2 shows the error count and
	 * stays blank while it is zero.
	 */
	public TextView examplePattern9TextView = null;
	public TextView examplePattern9TextView2 = null;
	
	public MyExampleImageView imageView1 = null;
	
	private Handler handler1 = null;  // MyExampleImageView的handler
	private Runnable mRunnable1 = null;  // 错误次数过多后延迟执行的Runnable
	
	public int iWordLength = 0;  // 要书写的单词长度
	public int iCurWriteIndex = 0;  // 单词目前书写的位置
	public int iWordBeginPos = 0;  // 待书写单词在句子中的位置
	public int iErrorCount = 0;  // 答错次数
	public boolean bHaveKeywrod = false;  // 此例句是否有关键词
	public boolean bGameOver = false;  // 是否完成游戏
	public String strNeedWriteWord = "";   // 要书写的单词
	public String strNeedWriteWordFromSentence = "";  // 要书写的单词所在的句子
	
	/**
	 * The sixteen button letters in shuffled order; entry i belongs to the i-th button, and the
	 * listeners read it at click time.
	 */
	private ArrayList<String> wordCharList = new ArrayList<String>();
	/**
	 * Used only as a set to keep the pool's letters distinct; key and value are the same string.
	 */
	private HashMap<String, String> wordCharMap = new HashMap<String, String>();  // word-char
	
	/**
	 * Set only by the two- and one-argument constructors; the three-argument constructor leaves it
	 * null.
	 */
	public Context contextView = null;
	
    public ExamplePattern9View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    public ExamplePattern9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextView = context;
        
    }
 
    public ExamplePattern9View(Context context) {
        super(context);
        contextView = context;
        
    }
    
    @Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View layoutView) {
    	// Given to imageView1 as its own handler; handleMessage has only a default case, so
    	// messages arriving here go to super and nothing else happens.
    	handler1 = new Handler() {
    		@SuppressLint({"HandlerLeak", "HandlerLeak"})
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
        		switch(msg.what) {
    				default:
    					break;
        		}
    		}
    	};

    	// Built once and then kept, so a repeated setLayoutView reuses the same Runnable;
    	// writeJudge posts it after the game ends through errors.
    	if (mRunnable1 == null) {
			mRunnable1 = new Runnable() {
				public void run() {
					// Shows the tips first, then notifies the parent handler with message 240.
					ExamPatternManager.getInstance().doExampleSeeTips();
					Message messageLogin = new Message();
					messageLogin.what = 240;
					mHandler.sendMessage(messageLogin);
				}
			};
		}
    	
    	// TextUtils.isEmpty treats null and an empty string alike, so either one means the record
    	// has no keyword sentence.
    	if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrExampleKeyword())) {
    		bHaveKeywrod = false;
    	}
    	else {
    		bHaveKeywrod = true;
    	}
    	
    	examplePattern9TextView2 = (TextView) layoutView.findViewById(R.id.ExamplePattern9TextView2);
    	if (examplePattern9TextView2 != null) {
    		examplePattern9TextView2.setTextColor(ConstantsUtil.exampleWordTextColor());
    		examplePattern9TextView2.setTextSize(20);
    		examplePattern9TextView2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		// iErrorCount is a field, so a rebuilt layout shows the count reached so far; zero is
    		// shown as blank.
    		if (iErrorCount > 0) {
    			examplePattern9TextView2.setText("" + iErrorCount);
    		}
    		else {
    			examplePattern9TextView2.setText("");
    		}
    	}
    	
    	examplePattern9TextView = (TextView) layoutView.findViewById(R.id.ExamplePattern9TextView);
    	if (examplePattern9TextView != null) {
    		examplePattern9TextView.setTextColor(ConstantsUtil.exampleSentenceTextColor());
    		examplePattern9TextView.setTextSize(24);
    		examplePattern9TextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		
    		// Chooses the sentence and word: without a keyword, the plain example sentence and its
    		// word; with one, the keyword sentence and its word, then each comma-separated variant
    		// until one is found.
    		if (null != problemRecord) {
    			if (bHaveKeywrod == false) {
    				// 如果没有关键词，使用例句
					String strSentence = problemRecord.getExampleRecord().getStrSentence();
					String tmpPattern =  problemRecord.getExampleRecord().getStrWord().trim();
					// Matching is case-insensitive, and the position found in the lowercased
					// sentence is used to cut the original sentence, which holds while lowercasing
					// keeps the length. An empty trimmed word matches at position 0 but leaves
					// iWordLength at 0, so the fallback further down runs.
					if (strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
						int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							// The word is stored lowercased, so the button letters, the checks in
							// writeJudge and the completed display all use lowercase.
							strNeedWriteWord = tmpPattern.toLowerCase();
							iWordBeginPos = iBeginPos;
							iWordLength = strNeedWriteWord.length();
							strNeedWriteWordFromSentence = strSentence;

							// produceDisplayUnderLine reads iWordLength and iCurWriteIndex, so
							// both must be set before this call.
							String strUnderLine = produceDisplayUnderLine();
							
							// Example: sentence "the cat sat" and word "cat" at 4 give "the " + "_
							// _ _ " + " sat", shown as "the _ _ _  sat".
							String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
							examplePattern9TextView.setText(strDisplay);
						}
					}
				}
				else {
	    			// 如果有关键词，使用关键词例句及单词的变体
	    			String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
					String tmpPattern =  problemRecord.getExampleRecord().getStrWord().trim();
					if (strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
						int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							strNeedWriteWord = tmpPattern.toLowerCase();
							iWordBeginPos = iBeginPos;
							iWordLength = strNeedWriteWord.length();
							strNeedWriteWordFromSentence = strSentence;

							String strUnderLine = produceDisplayUnderLine();
							
							String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
							examplePattern9TextView.setText(strDisplay);
						}
					}
					else {
						// Variants are tried in list order and the first found in the sentence
						// wins, ending the loop; empty entries, as from "a,,b", are skipped.
						String strPatternWithVariants = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
			          	String[] tmpPatternList = strPatternWithVariants.split(",");
			          	for(String wordPattern: tmpPatternList){
			          		tmpPattern =  wordPattern.trim();
			          		if (!tmpPattern.isEmpty() && strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
								int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
									strNeedWriteWord = tmpPattern.toLowerCase();
									iWordBeginPos = iBeginPos;
									iWordLength = strNeedWriteWord.length();
									strNeedWriteWordFromSentence = strSentence;

									String strUnderLine = produceDisplayUnderLine();
									
									String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
									examplePattern9TextView.setText(strDisplay);
									break;
								}
							}
			          	}
					}
				}   			
    			
    			// 如果待填空的单词还为空，则改用另一个句子再尝试
    			if (iWordLength == 0 ) {
    				// Reached only when the first choice found nothing: the other source is tried
    				// by the same rules, so a keyword record falls back to the plain sentence, and
    				// a record without one tries the keyword sentence and its variants.
    				if (bHaveKeywrod) {
    					// 有关键词时改用例句
    					String strSentence = problemRecord.getExampleRecord().getStrSentence();
    					String tmpPattern =  problemRecord.getExampleRecord().getStrWord().trim();
    					if (strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
    						int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
    						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
    							strNeedWriteWord = tmpPattern.toLowerCase();
    							iWordBeginPos = iBeginPos;
    							iWordLength = strNeedWriteWord.length();
    							strNeedWriteWordFromSentence = strSentence;

    							String strUnderLine = produceDisplayUnderLine();
    							
    							String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
    							examplePattern9TextView.setText(strDisplay);
    						}
    					}
    				}
    				else {
    	    			// 没有关键词时改用关键词例句及单词的变体
    	    			String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
    					String tmpPattern =  problemRecord.getExampleRecord().getStrWord().trim();
    					if (strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
    						int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
    						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
    							strNeedWriteWord = tmpPattern.toLowerCase();
    							iWordBeginPos = iBeginPos;
    							iWordLength = strNeedWriteWord.length();
    							strNeedWriteWordFromSentence = strSentence;

    							String strUnderLine = produceDisplayUnderLine();
    							
    							String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
    							examplePattern9TextView.setText(strDisplay);
    						}
    					}
    					else {
    						String strPatternWithVariants = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
    			          	String[] tmpPatternList = strPatternWithVariants.split(",");
    			          	for(String wordPattern: tmpPatternList){
    			          		tmpPattern =  wordPattern.trim();
    			          		if (!tmpPattern.isEmpty() && strSentence.toLowerCase().contains(tmpPattern.toLowerCase())) {
    								int iBeginPos = strSentence.toLowerCase().indexOf(tmpPattern.toLowerCase());
    								if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
    									strNeedWriteWord = tmpPattern.toLowerCase();
    									iWordBeginPos = iBeginPos;
    									iWordLength = strNeedWriteWord.length();
    									strNeedWriteWordFromSentence = strSentence;

    									String strUnderLine = produceDisplayUnderLine();
    									
    									String strDisplay = strSentence.substring(0, iBeginPos) + strUnderLine + strSentence.substring(iBeginPos + tmpPattern.length());
    									examplePattern9TextView.setText(strDisplay);
    									break;
    								}
    							}
    			          	}
    					}
    				}
    			}
    		}
    	}
    	
    	String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
    	
    	// The picture view gets handler1 for its own messages and mHandler so it can reach the
    	// parent handler.
    	imageView1 = (MyExampleImageView) layoutView.findViewById(R.id.ExamplePattern9ImageView1);
    	if (imageView1 != null) {
			imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);
			imageView1.init();
			
			// 设置MyImageView的Handler
			imageView1.setHandler(handler1);
			
			// 设置MyImageView的Handler->mHandle
			imageView1.setHandler2(mHandler);
		        
			// 设定例句配图
	    	if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0 && problemRecord != null) {
	    		// The image is loaded only when the answer list has entries. Its path is the file
	    		// name under the "cyvofen/" folder of the SD path.
	    		String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
	    		ConstantsUtil.setImageViewBigImage(imageView1, strImagePath, iScreenWidth, iScreenHeight);
	    	}
	    	
	    	// Clicking the picture hands the whole record to the parent handler as message 205.
	    	imageView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
        	});
    	}
    	
    	// Builds the letter pool: first the word's distinct characters in word order, so "letter"
    	// gives l, e, t, r, then new values from ConstantsUtil.randomWord until the pool holds 16.
    	ArrayList<String> wordStrList = new ArrayList<String>();
    	// Clearing the map makes a repeated call start from an empty set.
    	wordCharMap.clear();
    	
    	if (iWordLength > 0) {
    		for (int i = 0; i < iWordLength; i++) {
    			// Each character counts, so a space or punctuation mark inside the word also gets
    			// its own button.
    			String strWord = strNeedWriteWord.substring(i, i+1);
    			if (wordCharMap.containsKey(strWord) == false) {
    				wordStrList.add(strWord);
    				wordCharMap.put(strWord, strWord);
    			}
    		}
    	}
    	
    	// Loops until randomWord has produced enough values not yet in the pool.
    	while (wordStrList.size() < 16) {
    		String strWord = ConstantsUtil.randomWord();
    		if (wordCharMap.containsKey(strWord) == false) {
    			wordStrList.add(strWord);
    			wordCharMap.put(strWord, strWord);
    		}
    	}
    	
    	wordCharList.clear();
    	
    	// Shuffles by moving random picks from wordStrList into wordCharList until 16 are taken;
    	// wordStrList starts with at least 16 entries, so it is never empty inside this loop, and
    	// any entries beyond the sixteen picked stay unused.
    	while (wordCharList.size() < 16) {
    		
    		int iWordStrListCount = wordStrList.size();
            
    		if (iWordStrListCount == 0) {
    			continue;
    		}
    		
    		double dRandom = Math.random();
    		
    		// Example: dRandom 0.4237 gives 423700 % 16 = 4, so entry 4 is taken; the modulo uses
    		// the current size, which shrinks by one each pass.
    		int iGetRandom = ((int)(dRandom*1000000))%iWordStrListCount;
            
    		String strWordRandom = wordStrList.get(iGetRandom);
    		
    		// move this word
    		wordCharList.add(strWordRandom);
    		// Removes by value; entries are distinct, so only the picked one goes.
    		wordStrList.remove(strWordRandom);
    		
    	}
    	
    	// Always true once the loop above ends, since it adds one entry at a time and stops at 16.
    	if (wordCharList.size() == 16) {

    		// Each listener reads wordCharList at click time, and exceptions from writeJudge are
    		// printed and swallowed so a click does not propagate them.
    		examplePattern9Button1_1 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_1);
			examplePattern9Button1_1.setText(wordCharList.get(0));
			examplePattern9Button1_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(0));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_2 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_2);
			examplePattern9Button1_2.setText(wordCharList.get(1));
			examplePattern9Button1_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(1));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_3 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_3);
			examplePattern9Button1_3.setText(wordCharList.get(2));
			examplePattern9Button1_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(2));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_4 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_4);
			examplePattern9Button1_4.setText(wordCharList.get(3));
			examplePattern9Button1_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(3));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_5 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_5);
			examplePattern9Button1_5.setText(wordCharList.get(4));
			examplePattern9Button1_5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(4));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_6 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_6);
			examplePattern9Button1_6.setText(wordCharList.get(5));
			examplePattern9Button1_6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(5));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_7 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_7);
			examplePattern9Button1_7.setText(wordCharList.get(6));
			examplePattern9Button1_7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(6));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button1_8 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button1_8);
			examplePattern9Button1_8.setText(wordCharList.get(7));
			examplePattern9Button1_8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(7));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		// The second row continues at list index 8.
    		examplePattern9Button2_1 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_1);
			examplePattern9Button2_1.setText(wordCharList.get(8));
			examplePattern9Button2_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(8));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_2 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_2);
			examplePattern9Button2_2.setText(wordCharList.get(9));
			examplePattern9Button2_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(9));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_3 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_3);
			examplePattern9Button2_3.setText(wordCharList.get(10));
			examplePattern9Button2_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(10));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_4 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_4);
			examplePattern9Button2_4.setText(wordCharList.get(11));
			examplePattern9Button2_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(11));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_5 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_5);
			examplePattern9Button2_5.setText(wordCharList.get(12));
			examplePattern9Button2_5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(12));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_6 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_6);
			examplePattern9Button2_6.setText(wordCharList.get(13));
			examplePattern9Button2_6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(13));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_7 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_7);
			examplePattern9Button2_7.setText(wordCharList.get(14));
			examplePattern9Button2_7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(14));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    		examplePattern9Button2_8 = (Button) layoutView.findViewById(R.id.ExamplePattern9Button2_8);
			examplePattern9Button2_8.setText(wordCharList.get(15));
			examplePattern9Button2_8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						writeJudge(wordCharList.get(15));
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});

    	}
    	
	}

	/**
	 * This exercise shows no study tips and always reports false.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		return false;
	}

	/**
	 * Checks one clicked letter against the next expected character. Does nothing once the game is
	 * over, when no word was found (iWordLength 0), or when the word is already complete.
	 */
	public void writeJudge(final String strClickedWord) {
		
		if (bGameOver == false && iWordLength > 0 && iCurWriteIndex < iWordLength) {
			String strCheckWord = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex+1);
			if(!TextUtils.isEmpty(strCheckWord)) {
				// Exact comparison; the word was lowercased when chosen, and each button holds one
				// character taken from it or from randomWord.
				if (strClickedWord.equals(strCheckWord)) {
					
					iCurWriteIndex++;
    				
					// After a correct letter, spaces and the listed punctuation are filled in
					// automatically: for "ice-cream", a correct "e" at index 2 moves past "-" to
					// index 4. This runs only after a match, so a word starting with such a
					// character needs that button pressed first.
					while (iCurWriteIndex < iWordLength) {
						
						strCheckWord = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex+1);
						
						// 如果是下划线或者空格等，自动填入
						if (strCheckWord.equals(" ") || strCheckWord.equals("_") ||
								strCheckWord.equals("-") || strCheckWord.equals(".") ||
								strCheckWord.equals("'") || strCheckWord.equals("(") || strCheckWord.equals(")")) {
							iCurWriteIndex++;
						}
						else {
							break;
						}
						
					} 
					
					// 只点亮目前书写位置之前的所有字符
					String strNeedWriteWordFromSentenceDisplay = strNeedWriteWordFromSentence;
					// Letters remain: the display is prefix + typed part + blanks for the rest +
					// suffix, with the typed part colored. For "the cat sat" at index 1 this gives
					// "the c_ _  sat", highlighted from 4 to 5.
					if (iCurWriteIndex < iWordLength) {
						String strUnderLine = produceDisplayUnderLine();
						
						// 如果还没写完，还需要划划线
						String strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0, iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
						SpannableString msp = new SpannableString(strDisplay);
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						examplePattern9TextView.setText(msp);
						return;
					}
					else {
						// Word complete: the sentence shows the typed word highlighted, and
						// message 200 tells the parent handler the exercise is done.
						String strDisplay = strNeedWriteWordFromSentenceDisplay.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0, iCurWriteIndex) + strNeedWriteWordFromSentenceDisplay.substring(iWordBeginPos + iWordLength);
						SpannableString msp = new SpannableString(strDisplay);
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						examplePattern9TextView.setText(msp);
						Message messageLogin = new Message();
						messageLogin.what = 200;
						mHandler.sendMessage(messageLogin);
						return;
					}
				}
				else {
					// Wrong letter: the error count rises and is shown, while iCurWriteIndex stays
					// where it was.
					iErrorCount++;
					
					// 显示错误次数
					examplePattern9TextView2.setText("" + iErrorCount);
					
					// The allowance depends on word length: a five-letter word ends at the fourth
					// error, while words of one or two letters end at the first.
					if (iErrorCount >= iWordLength - 1) {
						// 次数太多后显示正确答案
						examplePattern9TextView.setText(strNeedWriteWordFromSentence);
						
						// 结束游戏
						bGameOver = true;
						
						// Posted on mHandler, so the tips and message 240 follow one second after
						// the answer appears.
						mHandler.postDelayed(mRunnable1, 1000);
					}
				}
			}
		}
	}
	
	/**
	 * Returns one "_ " pair per character from iCurWriteIndex to the end of the word, e.g. length
	 * 5 at index 2 gives three pairs, six characters; empty when there is no word or it is
	 * complete. The blank is longer than the text it hides, so callers cut the suffix by the word
	 * length, not by the display length.
	 */
	private String produceDisplayUnderLine() {
		
		String strDisplay = "";
		
		// 目前书写位置以及之后的地方需要划划线
		if (iWordLength == 0 || iCurWriteIndex >= iWordLength) {
			return strDisplay;
		}
		
		for (int i= iCurWriteIndex; i < iWordLength; i++) {
			strDisplay += "_ ";
		}
		
		return strDisplay;
	}
}
