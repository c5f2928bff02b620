/*
 * Shows a loading screen with a quote, its meaning and its attribution from problemRecord, plus a
 * progress bar and a close button. setLayoutView fills the three texts with fixed sizes and colors
 * from ConstantsUtil. It hides the close button and then posts a runnable that reveals it 10
 * seconds later, playing anmiEnter if one is set. Tapping close sends message 375 with the
 * record's example record to mHandler. setProgress stores the value in iLoadingProgress, so the
 * base getProgress reports the last value given while the bar exists.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePatternLoadingView extends ExamplePatternView {
    //编辑当前界面包含的控件属性
    ProgressBar myLoadingProgress;
    private RelativeLayout closeRelativelayout;
    private Handler handler1;
    private Runnable mRunnable1;

    public ExamplePatternLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    public ExamplePatternLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamplePatternLoadingView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void setLayoutView(View view) {

        //定义线程处理
        handler1 = new Handler() {
            @Override
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                // The handler only exists to post mRunnable1 with a delay on the thread that
                // created it; messages sent to it change nothing.
                super.handleMessage(msg);

                int what = msg.what;
            }
        };

        TextView textView1 = (TextView) view.findViewById(R.id.ExamplePatternLoadingTextView1);
        // Without a record, each text view keeps its layout text.
        if (textView1 != null && problemRecord != null) {

            String strWord = problemRecord.getStrWisdomSentence();
            textView1.setText(strWord);
            textView1.setTextSize(18);
            textView1.setTextColor(ConstantsUtil.exampleLoadingWisdomEnglishSentenceWordTextColor());
        }

        TextView textView3 = (TextView) view.findViewById(R.id.ExamplePatternLoadingTextView2);
        if (textView3 != null && problemRecord != null) {

            // The middle view, with id ExamplePatternLoadingTextView2, gets the meaning at the
            // smaller 16 size and its own color.
            String strWordAccent = problemRecord.getStrWisdomSentenceMean();
            textView3.setText(strWordAccent);
            textView3.setTextSize(16);
            textView3.setTextColor(ConstantsUtil.exampleLoadingWisdomEnglishSentenceMeanWordTextColor());
        }

        TextView textView2 = (TextView) view.findViewById(R.id.ExamplePatternLoadingTextView3);
        if (textView2 != null && problemRecord != null) {

            String strWordAccent = problemRecord.getStrWisdomUser();
            textView2.setText(strWordAccent);
            textView2.setTextSize(18);
            textView2.setTextColor(ConstantsUtil.exampleLoadingWisdomEnglishSentenceWordTextColor());
        }

        closeRelativelayout = (RelativeLayout) view.findViewById(R.id.closeLoading);
        if (closeRelativelayout != null) {
            closeRelativelayout.setVisibility(View.GONE);
            closeRelativelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //通告界面外部改变
                    Message messageLogin = new Message();
                    messageLogin.what = 375;
                    // problemRecord is read at tap time, so replacing the record after layout
                    // changes what is sent.
                    messageLogin.obj = problemRecord.getExampleRecord();
                    mHandler.sendMessage(messageLogin);

                }
            });
        }

        //延迟10秒，显示关闭按钮
        mRunnable1 = new Runnable() {

            @Override
            public void run() {
                try {
                    if (closeRelativelayout != null) {
                        closeRelativelayout.setVisibility(View.VISIBLE);
                        // anmiEnter is read when the runnable fires, so an animation set within
                        // the 10 seconds is still used.
                        if (anmiEnter != null) {
                            closeRelativelayout.startAnimation(anmiEnter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // The search runs on this view, not the passed view, so pgsLoadingBar must be one of this
        // layout's children.
        myLoadingProgress = (ProgressBar) findViewById(R.id.pgsLoadingBar);
        if (myLoadingProgress != null) {
            myLoadingProgress.setIndeterminate(true);
        }

        //进度条初始化为0
        setProgress(0);

        //延迟线程
        if (handler1 != null && mRunnable1 != null) {
            handler1.postDelayed(mRunnable1, 10000);
        }

    }

    //设置从1-100的进度条，表示进度条
    @Override
    public void setProgress(int iProgress) {
        // If the bar was not found, iLoadingProgress is not updated either, and getProgress keeps
        // its previous value.
        if (myLoadingProgress != null) {
            //如果是第一次加载进度，则改变显示风格
            if (iProgress > 0) {
                // The switch to determinate happens on the first positive value; 0 leaves the
                // spinner running.
                myLoadingProgress.setIndeterminate(false);
            }

            this.iLoadingProgress = iProgress;

            //实现进度条的变化
            myLoadingProgress.setProgress(iProgress);
        }
    }
}
