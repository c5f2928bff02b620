/*
 * Fills a download tip layout with up to three inherited texts and two buttons, and passes button
 * taps to the inherited handler as numbered messages. setLayoutView does all the work. Each block
 * looks up one child by id and skips it when it is absent. A text view is shown only when its text
 * is non-empty, so an empty text keeps the visibility the layout gave it. The third text gets one
 * fixed phrase painted in a second color, and each button posts a fresh Message whose what code is
 * the only data it carries.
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
 * 功能：下载学习资料提示(1)
 * */
public class TipsPatternDownloadWordLibraryElaborateView1 extends TipsPatternView {
    // 构造函数一
    public TipsPatternDownloadWordLibraryElaborateView1(Context context) {
        // All three constructors only forward to TipsPatternView, so any setup they need comes
        // from there.
        super(context);
    }

    // 构造函数二
    public TipsPatternDownloadWordLibraryElaborateView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternDownloadWordLibraryElaborateView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // One try wraps every block, so an exception in any step is printed and every later block
        // is skipped, leaving those views as the layout had them. A ClassCastException from an id
        // that names another widget type is one such case.
        try {
            {
                // 提示1
                TextView tipsTextView1 = (TextView) view.findViewById(R.id.tipsTextView1);
                if (tipsTextView1 != null) {
                    // TextUtils.isEmpty treats null and "" alike, and either one leaves this view
                    // untouched.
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
                        tipsTextView2.setText(strText2);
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
                        String strWord = "只会消耗";
                        String strDisplay = strText3;
                        // A SpannableString lets one phrase carry its own color while the rest of
                        // the text uses the view's color.
                        SpannableString msp = new SpannableString(strDisplay);
                        boolean bParseSuccess = strDisplay.contains(strWord);
                        if (bParseSuccess)
                        {
                            // indexOf finds only the first occurrence, so later repeats of the
                            // phrase stay in the base color. For example, if the four-character
                            // phrase starts at index 3, the span runs from 3 to 7, end exclusive.
                            int iBeginPos = strDisplay.indexOf(strWord);
                            if ((iBeginPos >= 0) && (iBeginPos < strDisplay.length()))
                            {
                                msp.setSpan(new ForegroundColorSpan( ConstantsUtil.tipsElaborateTextColor1() ), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                        tipsTextView3.setText(msp);
                        // This view-wide color applies only outside the span, because the span's
                        // color wins inside its range. Setting it after setText therefore does not
                        // undo the highlight.
                        tipsTextView3.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
                        tipsTextView3.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 知道了
                Button buttonKnow = (Button) view.findViewById(R.id.buttonKnow);
                if (buttonKnow != null) {
                    // The label, size and color set here replace whatever the layout declares for
                    // this button.
                    buttonKnow.setText("知道了,你退下吧");
                    buttonKnow.setTextSize(12.0F);
                    buttonKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                    buttonKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no handler set, a tap does nothing.
                            if (mHandler != null) {
                                Message messageLogin = new Message();
                                // The dismiss buttons of the other two download tips send the same
                                // 237, so the code alone does not tell the receiver which tip was
                                // tapped.
                                messageLogin.what = 237;
                                mHandler.sendMessage(messageLogin);
                            }
                        }
                    });
                }
            }
            {
                // 我不知道
                Button buttonDonotKnow = (Button) view.findViewById(R.id.buttonDonotKnow);
                if (buttonDonotKnow != null) {
                    buttonDonotKnow.setText("下载完后可以离线么？");
                    buttonDonotKnow.setTextSize(12.0F);
                    buttonDonotKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
                    buttonDonotKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mHandler != null) {
                                Message messageLogin = new Message();
                                // This button sends 238, while the matching button in the second
                                // download tip sends 239, so the receiver can tell the two
                                // questions apart.
                                messageLogin.what = 238;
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
