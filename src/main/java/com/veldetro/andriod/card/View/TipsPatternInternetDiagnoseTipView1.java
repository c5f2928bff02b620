/*
 * Turns two layout areas into tap targets that report to the inherited handler: the retry area
 * sends code 231 and the no-internet area sends 232. No text or colors are set, and nothing is
 * shown or hidden. Each tap builds a new Message that carries only its code.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;

/*
 * 功能：Internet Diagnose Tip 1
 * 描述：重试或打开网络设置
 * */
public class TipsPatternInternetDiagnoseTipView1  extends TipsPatternView {
    // 构造函数一
    public TipsPatternInternetDiagnoseTipView1(Context context) {
        // The constructors only forward to TipsPatternView.
        super(context);

    }

    // 构造函数二
    public TipsPatternInternetDiagnoseTipView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternInternetDiagnoseTipView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // Both areas are looked up through this view itself, not through the view argument, so
        // they are wired only if they sit inside this view's own hierarchy. An area that is not
        // found is simply left without a listener.
        LinearLayout retryLineatLayout = (LinearLayout) findViewById(R.id.RetryLineatLayout);
        if (retryLineatLayout != null) {
            retryLineatLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // With no handler set, taps on this area are ignored.
                    if (mHandler != null) {
                        Message messageLogin = new Message();
                        messageLogin.what = 231;
                        mHandler.sendMessage( messageLogin );
                    }
                }
            });

        }
        LinearLayout noInternetLineatLayout = (LinearLayout) findViewById(R.id.NoInternetLineatLayout);
        if (noInternetLineatLayout != null) {
            noInternetLineatLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The same handler check applies here, so a missing handler makes both areas
                    // inert.
                    if (mHandler != null) {
                        Message messageLogin = new Message();
                        messageLogin.what = 232;
                        mHandler.sendMessage( messageLogin );
                    }
                }
            });

        }

    }

}
