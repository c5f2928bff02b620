package com.veldetro.andriod.card.View;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;

/**
 * Sentence exercise in which one word of strNeedWriteWordFromSentence is replaced by an underline
 * and typed back character by character.
 */
public class ExamplePattern8PortraitView extends ExamplePatternView {

	public TextView examplePattern8TextView;
	public TextView examplePattern8TextView2;
	private Runnable mRunnable1 = null;
	public int iWordLength = 0;
	public int iCurWriteIndex = 0;
	/**
	 * Offset of the word inside strNeedWriteWordFromSentence. The sentence must hold at least
	 * iWordBeginPos + iWordLength characters, and strNeedWriteWord at least iWordLength, or the
	 * substrings below throw.
	 */
	public int iWordBeginPos = 0;
	/**
	 * The round ends once this reaches iWordLength, so the number of allowed mistakes equals the
	 * word length.
	 */
	public int iErrorCount = 0;
	public boolean bGameOver = false;
	public boolean bLastCharIsShow = false;
	public boolean bFirstCharIsShow = false;
	public boolean bAddWordMergin = true;
	public String strNeedWriteWord = "";
	public String strNeedWriteWordFromSentence = "";

	/**
	 * Checks the typed input against the word being written, updates the displayed sentence and
	 * the remaining-error count, and ends the round when too many mistakes are made.
	 */
	public boolean writeJudge(String strKey,boolean isWord) {
		// Stays true unless a typed character mismatches. A null strKey throws inside the try, the
		// exception is swallowed, and the method returns true with nothing changed.
		boolean isWriteRight = true;
		// After the round ends every key is ignored and reported as correct, so late input cannot
		// change the counters or the text.
		if (bGameOver) return isWriteRight;
		try {
			// The night branch below repeats this logic with the Night colour variants. Any change
			// here has to be made in both branches.
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				if (!isWord) {
					// Keeps substring(iCurWriteIndex, iCurWriteIndex + 1) in range. An empty word
					// or a finished word ignores all input.
					if (iWordLength > 0 && iCurWriteIndex < iWordLength) {
						String strLetter = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
						if (!TextUtils.isEmpty(strLetter)) {
							// The match is case-sensitive and compares the whole key, so a key
							// longer than one character never matches here.
							if(strKey.equals(strLetter)) {
								iCurWriteIndex++;
								// skip separators, they need not be typed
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
										// Highlights only the typed letters.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											// The shown first character sits just before
											// iWordBeginPos, so iWordBeginPos must be at least 1
											// when bFirstCharIsShow is set.
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											// The shown last character follows the word directly,
											// at iWordBeginPos + iWordLength once the word is
											// complete.
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									examplePattern8TextView.setText(msp);
									Message messageLogin = new Message();
									// Sent only when the whole word has been typed. It hands
									// problemRecord to mHandler.
									messageLogin.what = 243;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}else {
									String strUnderLine = produceDisplayUnderLine(false);
									// The underline fills the untyped rest of the word. Every span
									// after the typed prefix is shifted by strUnderLine.length().
									strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
									msp = new SpannableString(strDisplay);
									if (!bFirstCharIsShow && !bLastCharIsShow) {
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}else {
										if (bFirstCharIsShow) {
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos-1,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										if (bLastCharIsShow) {
											// With the underline in place, the shown last
											// character is found after the underline rather than
											// directly after the typed prefix.
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos+iCurWriteIndex+strUnderLine.length(),iWordBeginPos+iCurWriteIndex+strUnderLine.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
									if (bLastCharIsShow) {
										// Paints the underline in the same colour as the box
										// behind it.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordPinXieBackgroundColor()),iWordBeginPos+iCurWriteIndex,iWordBeginPos+iCurWriteIndex+strUnderLine.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (bAddWordMergin) {
											if (bFirstCharIsShow) {
												// The box widens by one character at each margin,
												// and by one more for each shown outer character.
												// With iWordBeginPos 4, iCurWriteIndex 2 and an
												// underline of 3, it covers 2..11. Both ends must
												// stay inside strDisplay, or setSpan throws and the
												// text is not updated.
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
										// Without a shown last character, the box ends one
										// character earlier than in the branch above.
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
								// Counts one mistake per wrong key. The index does not move, so
								// the same letter is expected again.
								iErrorCount++;
								if (iWordLength > 0) {
									// Shows the number of mistakes left. With a 5-letter word, the
									// third mistake shows 2.
									examplePattern8TextView2.setText((iWordLength- iErrorCount) + "");
								}else {
									examplePattern8TextView2.setText("");
								}
								isWriteRight = false;
								// True once iErrorCount reaches iWordLength. On the fifth mistake
								// for a 5-letter word, the full sentence is revealed and
								// mRunnable1 runs after 1000 ms.
								if (iErrorCount > iWordLength - 1) {
									examplePattern8TextView.setText(strNeedWriteWordFromSentence);
									// Set before the delayed post, so keys arriving during the
									// delay are ignored by the check at the top.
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
							// An empty key skips the loop, leaves the index unchanged and returns
							// true.
							int iKeyLength = strKey.length();
							boolean bFind = false;
							// Saved so that a key which fails partway leaves no partial progress.
							int iBackCurWriteIndex = iCurWriteIndex;
							// every character of the key must match the word in turn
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
										// Word input highlights only the word itself, ignoring
										// bFirstCharIsShow, bLastCharIsShow and the underline
										// colours used for single-letter input.
										msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										examplePattern8TextView.setText(msp);
										bFind = true;
										Message messageLogin = new Message();
										messageLogin.what = 243;
										messageLogin.obj = problemRecord;
										mHandler.sendMessage(messageLogin);
									}else {
										// The text is redrawn once per key, after its last
										// character, not once per character.
										if (i == iKeyLength - 1) {
											bFind = true;
											String strUnderLine = produceDisplayUnderLine(false);
											strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
											msp = new SpannableString(strDisplay);
											msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iWordBeginPos,iWordBeginPos+iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											examplePattern8TextView.setText(msp);
										}
									}
								}else {
									// A whole-word key costs one mistake at its first mismatch,
									// however many characters it had left.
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
									// Stops at the first mismatch, so later characters of the key
									// are not checked or counted.
									break;
								}
							}
							// Undoes the characters accepted earlier in a key that failed. When
							// the mistake ended the round, the index is left where it stopped.
							if (!bFind && !bGameOver) {
								iCurWriteIndex = iBackCurWriteIndex;
							}
						}
					}
				}
			}else {
				// Same rules as the day branch, using the Night colours for every span.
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
							if (!bFind && !bGameOver) {
								iCurWriteIndex = iBackCurWriteIndex;
							}
						}
					}
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		return isWriteRight;
	}

}
