/*
 * Fills the third download tip with two inherited texts and one button, and colors a fixed phrase
 * inside each text. Text views are looked up by id, skipped when absent, and filled and shown only
 * when their text is non-empty. Highlighting paints the first match of a literal phrase in the
 * second color over a first-color base, and a text without the phrase is shown plain. The single
 * button sends code 237 to the inherited handler. strText3 is used here, but strText4 and a second
 * button are not.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

/*
 * 功能：下载学习资料提示(3)
 * */
public class TipsPatternDownloadWordLibraryElaborateView3 extends TipsPatternView {
    // 构造函数一
    public TipsPatternDownloadWordLibraryElaborateView3(Context context) {
        // The constructors only forward to TipsPatternView.
        super(context);
    }

    // 构造函数二
    public TipsPatternDownloadWordLibraryElaborateView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternDownloadWordLibraryElaborateView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // A failure in any block is printed and stops every block after it.
        try {
            {
                // 提示1
                TextView tipsTextView1 = (TextView) view.findViewById(R.id.tipsTextView1);
                if (tipsTextView1 != null) {
                    if (!TextUtils.isEmpty(strText1)) {
                        tipsTextView1.setText(strText1);
                        tipsTextView1.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                        tipsTextView1.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 提示2
                TextView tipsTextView2 = (TextView) view.findViewById(R.id.tipsTextView2);
                if (tipsTextView2 != null) {
                    if (!TextUtils.isEmpty(strText2)) {
                        // The phrase is six characters long, so a match at index 10 gives a span
                        // from 10 to 16, end exclusive.
                        String strWord = "2-3个月后";
                        String strDisplay = strText2;
                        SpannableString msp = new SpannableString(strDisplay);
                        // contains and indexOf scan the same text for the same phrase. When the
                        // phrase is missing, no span is added and the whole text uses the base
                        // color.
                        boolean bParseSuccess = strDisplay.contains(strWord);
                        if (bParseSuccess)
                        {
                            int iBeginPos = strDisplay.indexOf(strWord);
                            if ((iBeginPos >= 0) && (iBeginPos < strDisplay.length()))
                            {
                                // The colors are the reverse of the first tip's: here the phrase
                                // takes the second color and the surrounding text the first.
                                msp.setSpan(new ForegroundColorSpan( ConstantsUtil.tipsElaborateTextColor2() ), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                        tipsTextView2.setText(msp);
                        tipsTextView2.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                        tipsTextView2.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 提示3
                TextView tipsTextView3 = (TextView) view.findViewById(R.id.tipsTextView3);
                if (tipsTextView3 != null) {
                    if (!TextUtils.isEmpty(strText3)) {
                        // This phrase is also six characters long. Only its first occurrence in
                        // strText3 is colored.
                        String strWord = "才会考虑呢～";
                        String strDisplay = strText3;
                        SpannableString msp = new SpannableString(strDisplay);
                        boolean bParseSuccess = strDisplay.contains(strWord);
                        if (bParseSuccess)
                        {
                            int iBeginPos = strDisplay.indexOf(strWord);
                            if ((iBeginPos >= 0) && (iBeginPos < strDisplay.length()))
                            {
                                msp.setSpan(new ForegroundColorSpan( ConstantsUtil.tipsElaborateTextColor2() ), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                        // The base color set next affects only the characters outside the span.
                        tipsTextView3.setText(msp);
                        tipsTextView3.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                        tipsTextView3.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 退下吧
                Button buttonKnow = (Button) view.findViewById(R.id.buttonKnow);
                if (buttonKnow != null) {
                    // The label set here replaces the layout's own button text.
                    buttonKnow.setText("退下吧,你这么啰嗦实在是不怎么高贵冷艳");
                    buttonKnow.setTextSize(12.0F);
                    // This dismiss button uses the second color, while the first tip's dismiss
                    // button uses the first.
                    buttonKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
                    buttonKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mHandler != null) {
                                Message messageLogin = new Message();
                                // 237 is the same code the other download tips' dismiss buttons
                                // send.
                                messageLogin.what = 237;
                                mHandler.sendMessage(messageLogin);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
