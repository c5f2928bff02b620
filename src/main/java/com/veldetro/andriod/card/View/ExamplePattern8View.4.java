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
 * Fill-in-the-word view. One word of a sentence is spelled key by key: the typed part is shown in
 * place and the untyped rest is covered by an underline string. With the default state
 * (iWordLength 0), writeJudge changes nothing and returns true.
 */
public class ExamplePattern8View extends ExamplePatternView {
    public TextView examplePattern8TextView = null;
    public TextView examplePattern8TextView2 = null;

    private Runnable mRunnable1 = null;

    /**
     * This is also the number of wrong keys allowed. The iWordLength-th error ends the game, and
     * the remaining count shown is iWordLength - iErrorCount.
     */
    public int iWordLength = 0;//The length of the word to be spelled
    /**
     * This only moves forward, past a right key and any separators after it. In phonetic input it
     * is restored when a multi-character key is not fully right.
     */
    public int iCurWriteIndex = 0;//The position to which the user has spelled currently, start from 0.
    /**
     * Offset of the word inside strNeedWriteWordFromSentence. The sentence text from iWordBeginPos
     * + iWordLength onward is kept after the word, so that sum must not pass the sentence length.
     */
    public int iWordBeginPos = 0;//WordBegin position
    public int iErrorCount = 0;//Error time count

    public boolean bGameOver = false;
    /**
     * When set, the character right after the word or underline is coloured too, so that character
     * must exist in the display text.
     */
    public boolean bLastCharIsShow = false;
    /**
     * When set, spans start one character before the word. iWordBeginPos must then be at least 1,
     * or at least 2 where bAddWordMergin widens the background.
     */
    public boolean bFirstCharIsShow = false;
    /**
     * Widens the background span by one more character on each side, beyond the word and any shown
     * first or last character.
     */
    public boolean bAddWordMergin = true;
    /**
     * Expected characters, checked one at a time. It must hold at least iWordLength characters,
     * because its prefix up to iCurWriteIndex is shown.
     */
    public String strNeedWriteWord = "";
    /**
     * Sentence shown around the word. On game over it is shown as is.
     */
    public String strNeedWriteWordFromSentence = "";

    /*
     * Judges a typed key against the word being written and updates the displayed sentence,
     * error count and game state.
     */
    public boolean writeJudge(String strKey,boolean bWordPhonetic){
        // Returns false only when this call counted an error. Returns true when the game is
        // already over, when the key was right, when nothing was judged (iWordLength 0 or the word
        // already complete), and when an exception was caught before an error was counted.
        boolean bWriteRight = true;

        // After game over, keys are ignored and reported as right, so a late key cannot change
        // iErrorCount or the text.
        if( bGameOver ){
            return bWriteRight;
        }

        // Any exception below, such as a null strKey or a span offset outside the text, is printed
        // and swallowed. State already changed before the exception stays changed.
        try{
            // The day and night branches are the same logic apart from the colour constants;
            // change both together.
            if( !VeldetroApplication.getInstance().isbUseNightMode() ){
                // Non-phonetic: the whole strKey must equal the single expected character, so an
                // empty or multi-character key counts as an error.
                if( !bWordPhonetic ){
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            if (strKey.equals(strRight)) {
                                iCurWriteIndex++;//Success
                                // Separators are filled in for the user. After a right key, the
                                // index skips every following space, underscore, hyphen, dot,
                                // apostrophe and parenthesis, so these are never typed. The same
                                // list appears in all four branches.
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
                                // Word complete. Example: sentence "a cat sat", iWordBeginPos 2,
                                // iWordLength 3 gives display "a " + "cat" + " sat", with the
                                // highlight covering [2, 5).
                                if( (iCurWriteIndex >= iWordLength) ){
                                    // write word finish
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    // With a shown first character the highlight starts one before
                                    // the word. With a shown last character, the character right
                                    // after the word (offset iWordBeginPos + iWordLength here) is
                                    // coloured as well.
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    examplePattern8TextView.setText(msp);

                                    // Message 243 carries problemRecord to mHandler, and it is
                                    // sent only once the whole word has been written.
                                    Message messageLogin = new Message();
                                    messageLogin.what = 243;
                                    messageLogin.obj = problemRecord;
                                    mHandler.sendMessage(messageLogin);
                                }else{
                                    // current position isn't end of word  word
                                    String strUnderLine = produceDisplayUnderLine(false);
                                    // The underline replaces the whole untyped rest of the word,
                                    // so offsets after the typed part use strUnderLine.length(),
                                    // not iWordLength - iCurWriteIndex. Example: "a cat sat",
                                    // begin 2, one letter typed gives "a " + "c" + underline + "
                                    // sat", with the typed highlight at [2, 3) and the underline
                                    // from 3.
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            // The shown last character sits right after the
                                            // underline, not right after the word's own length.
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos + iCurWriteIndex + strUnderLine.length(),iWordBeginPos + iCurWriteIndex + strUnderLine.length() + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // Background range: the typed part plus the underline. A shown
                                    // first character adds one before it, a shown last character
                                    // adds one after it, and bAddWordMergin adds one more on each
                                    // side. Example: begin 2, one typed, underline length 4,
                                    // nothing shown, margin on gives [1, 8).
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

                                    examplePattern8TextView.setText(msp);
                                }
                            } else {
                                // error word happen
                                iErrorCount++;
                                if( iWordLength > 0 ){
                                    examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                }else{
                                    examplePattern8TextView2.setText("");
                                }

                                bWriteRight = false;
                                // The game ends on the iWordLength-th error. A 5-letter word shows
                                // 4, 3, 2, 1, 0 and ends on the fifth wrong key.
                                if( iErrorCount > (iWordLength - 1) ){
                                    //Game over
                                    examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                    bGameOver = true;
                                    mHandler.postDelayed(mRunnable1, 1000);
                                }
                            }
                        }
                    }
                }else{
                    // Phonetic input: each character of strKey must match the next expected
                    // character, in order.
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            // Saved so that a multi-character key that is not fully right leaves
                            // no partial progress.
                            int iBackCurWriteIndex = iCurWriteIndex;
                            boolean bAllRight = false;
                            int iKeyLength = strKey.length();
                            for( int iKey = 0;iKey < iKeyLength; iKey++ ){
                                // After a match, the separator loop leaves strRight holding the
                                // next expected character, and the next character of strKey is
                                // checked against it.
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

                                    // The phonetic display colours only the typed part. Shown
                                    // first or last characters and the background spans are not
                                    // applied here.
                                    if( (iCurWriteIndex >= iWordLength) ){
                                        // write word finish
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        examplePattern8TextView.setText(msp);
                                        bAllRight = true;

                                        Message messageLogin = new Message();
                                        messageLogin.what = 243;
                                        messageLogin.obj = problemRecord;
                                        mHandler.sendMessage(messageLogin);

                                    }else if( (iKey == (iKeyLength - 1)) ){
                                        // last key press return, but the word isn't completed
                                        bAllRight = true;
                                        // Intermediate text is drawn only after the last character
                                        // of strKey has matched, so a multi-character key appears
                                        // all at once.
                                        String strUnderLine = produceDisplayUnderLine(false);
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strUnderLine + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordBeginPos, iWordBeginPos + iCurWriteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                    if( iErrorCount > (iWordLength - 1) ){
                                        //Game over
                                        examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                        bGameOver = true;
                                        mHandler.postDelayed(mRunnable1, 1000);
                                    }
                                    // The first wrong character stops checking the rest of strKey
                                    // and counts as one error, however many characters remain.
                                    break;
                                }
                            }

                            // Restores the index when the key did not fully match; after game over
                            // the index is left as is. An empty strKey runs no iterations, so
                            // nothing changes and true is returned.
                            if( !bAllRight && !bGameOver ){
                                iCurWriteIndex = iBackCurWriteIndex;
                            }
                        }
                    }
                }
            }else{
                // Night mode: the same rules as above, using the night colour constants.
                if( !bWordPhonetic ){
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            if (strKey.equals(strRight)) {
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
                                if( (iCurWriteIndex >= iWordLength) ){
                                    // write word finish
                                    strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos + iWordLength);
                                    SpannableString msp = new SpannableString(strDisplay);
                                    if( bFirstCharIsShow || bLastCharIsShow ){
                                        if( bFirstCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos - 1,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        if( bLastCharIsShow ){
                                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos + iCurWriteIndex,iWordBeginPos + iCurWriteIndex + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else{
                                        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColorNight()), iWordBeginPos,iWordBeginPos + iCurWriteIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    examplePattern8TextView.setText(msp);

                                    Message messageLogin = new Message();
                                    messageLogin.what = 243;
                                    messageLogin.obj = problemRecord;
                                    mHandler.sendMessage(messageLogin);
                                }else{
                                    // current position isn't end of word  word
                                    String strUnderLine = produceDisplayUnderLine(false);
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


                                    examplePattern8TextView.setText(msp);
                                }
                            } else {
                                // error word happen
                                iErrorCount++;
                                if( iWordLength > 0 ){
                                    examplePattern8TextView2.setText("" + (iWordLength-iErrorCount));
                                }else{
                                    examplePattern8TextView2.setText("");
                                }

                                bWriteRight = false;
                                if( iErrorCount > (iWordLength - 1) ){
                                    //Game over
                                    examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                    bGameOver = true;
                                    mHandler.postDelayed(mRunnable1, 1000);
                                }
                            }
                        }
                    }
                }else{
                    // Phonetic input in night mode: each character of strKey must match in order,
                    // with the same rollback on a partial match.
                    if( (iWordLength > 0) && (iCurWriteIndex < iWordLength) ){
                        String strRight = strNeedWriteWord.substring(iCurWriteIndex, iCurWriteIndex + 1);
                        if( !TextUtils.isEmpty(strRight) ){
                            int iBackCurWriteIndex = iCurWriteIndex;
                            boolean bAllRight = false;
                            int iKeyLength = strKey.length();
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

                                    if( (iCurWriteIndex >= iWordLength) ){
                                        // write word finish
                                        strDisplay = strNeedWriteWordFromSentence.substring(0, iWordBeginPos) + strNeedWriteWord.substring(0,iCurWriteIndex) + strNeedWriteWordFromSentence.substring(iWordBeginPos+iWordLength);
                                        SpannableString msp = new SpannableString(strDisplay);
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
                                    if( iErrorCount > (iWordLength - 1) ){
                                        //Game over
                                        examplePattern8TextView.setText(strNeedWriteWordFromSentence);
                                        bGameOver = true;
                                        mHandler.postDelayed(mRunnable1, 1000);
                                    }
                                    break;
                                }
                            }

                            if( !bAllRight && !bGameOver ){
                                iCurWriteIndex = iBackCurWriteIndex;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return bWriteRight;
    }

}
