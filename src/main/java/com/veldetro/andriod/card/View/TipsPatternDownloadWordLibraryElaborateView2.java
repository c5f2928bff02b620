/*
 * Fills a second download tip layout with up to four inherited texts and two buttons, and sends
 * each tap to the inherited handler as a bare message code. Every text block follows one rule:
 * find the view by id, skip it if it is missing, and set its text, color and visibility only when
 * the text is non-empty. The first text is enlarged to 25 and drawn in the second color, which
 * sets it apart from the others. Unlike the first and third download tips, no text here gets a
 * highlighted phrase.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

/*
 * 功能：下载学习资料提示(2)
 * */
public class TipsPatternDownloadWordLibraryElaborateView2 extends TipsPatternView {
    // 构造函数一
    public TipsPatternDownloadWordLibraryElaborateView2(Context context) {
        // The constructors only forward to TipsPatternView.
        super(context);
    }

    // 构造函数二
    public TipsPatternDownloadWordLibraryElaborateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternDownloadWordLibraryElaborateView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // An exception in any block is printed and ends the method, so the views after it keep
        // their layout state.
        try {
            {
                // 提示1
                TextView tipsTextView1 = (TextView) view.findViewById(R.id.tipsTextView1);
                if (tipsTextView1 != null) {
                    // A null or empty text leaves this view hidden or shown as the layout had it.
                    // This method never sets a view to GONE.
                    if (!TextUtils.isEmpty(strText1)) {
                        tipsTextView1.setText(strText1);
                        // 25.0F is in scaled pixels, the unit TextView.setTextSize(float) uses.
                        tipsTextView1.setTextSize(25.0F);
                        tipsTextView1.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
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
                        tipsTextView3.setText(strText3);
                        tipsTextView3.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                        tipsTextView3.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 提示4
                TextView tipsTextView4 = (TextView) view.findViewById(R.id.tipsTextView4);
                if (tipsTextView4 != null) {
                    // Among these tips, only this one reads strText4.
                    if (!TextUtils.isEmpty(strText4)) {
                        tipsTextView4.setText(strText4);
                        tipsTextView4.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                        tipsTextView4.setVisibility(View.VISIBLE);
                    }
                }
            }
            {
                // 知道了
                Button buttonKnow = (Button) view.findViewById(R.id.buttonKnow);
                if (buttonKnow != null) {
                    buttonKnow.setText("知道了,你退下吧");
                    buttonKnow.setTextSize(12.0F);
                    buttonKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor1());
                    buttonKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no handler set, the tap is dropped.
                            if (mHandler != null) {
                                Message messageLogin = new Message();
                                // The same 237 is sent by the dismiss buttons of the other
                                // download tips.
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
                    // The label set here replaces the layout's own text.
                    buttonDonotKnow.setText("会有完全离线版本么？");
                    buttonDonotKnow.setTextSize(12.0F);
                    buttonDonotKnow.setTextColor(ConstantsUtil.tipsElaborateTextColor2());
                    buttonDonotKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mHandler != null) {
                                Message messageLogin = new Message();
                                // This button sends 239 where the first tip's matching button
                                // sends 238, so the receiver can tell the two questions apart.
                                messageLogin.what = 239;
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
