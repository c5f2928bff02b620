/*
 * Shows a feedback form. The back and cancel buttons both send code 439 to the inherited handler,
 * and the submit button sends 440 with the typed text. setLayoutView finds the edit box once and
 * keeps it in a field, so the submit listener can read it at tap time; setLayoutView must
 * therefore run before any submit. A submission carries an ArrayList whose item 0 is the trimmed
 * feedback and item 1 is the inherited strText1.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;

/*
 * 功能：意见反馈
 * */
public class TipsPatternFeedbackView extends TipsPatternView {
    // 构造函数一
    public TipsPatternFeedbackView(Context context) {
        // The constructors only forward to TipsPatternView.
        super(context);
    }

    // 构造函数二
    public TipsPatternFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternFeedbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // Back and cancel send the same code, so the receiver handles them alike.
        Button tipsPatternMoreDataBackHome = (Button) view.findViewById(R.id.TipsPatternMoreDataBackHome);
        if (tipsPatternMoreDataBackHome != null) {
            tipsPatternMoreDataBackHome.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Message messageLogin = new Message();
                    messageLogin.what = 439;
                    mHandler.sendMessage( messageLogin );
                }
            });
        }


        // The edit box is looked up through this view itself rather than through the view
        // argument. It is found only if it lies in this view's own hierarchy; otherwise the field
        // stays null and submit does nothing.
        userfeedbackedittext = (EditText) findViewById(R.id.userfeedbackedittext);


        TextView tipsPatternMoreDataSelectTextView = (TextView) view.findViewById(R.id.TipsPatternMoreDataSelectTextView);
        if (tipsPatternMoreDataSelectTextView != null) {
            tipsPatternMoreDataSelectTextView.setTextSize(17.0F);
            tipsPatternMoreDataSelectTextView.setTextColor(Color.GRAY);

            // This fixed prompt replaces any layout text. The size of 17 and the gray color are
            // set just before it.
            String strText = "例句的中文英文有什么问题都可以提交过来，让斩家的编辑们修改哦～ ";
            tipsPatternMoreDataSelectTextView.setText(strText);
        }

        Button TipsPatternMoreDataFeedback = (Button) view.findViewById(R.id.TipsPatternMoreDataFeedback);
        if (TipsPatternMoreDataFeedback != null) {
            TipsPatternMoreDataFeedback.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if(userfeedbackedittext != null){

                        // Because of trim, input of only spaces counts as empty and sends nothing.
                        String feedbackText = userfeedbackedittext.getText().toString().trim();
                        if(!TextUtils.isEmpty(feedbackText)){
                            ArrayList<String> strList = new ArrayList<String>();
                            strList.add(feedbackText);
                            // strText1 is read when the button is tapped, so its value at that
                            // moment is sent, even if it is null.
                            strList.add(strText1);

                            Message messageLogin = new Message();
                            messageLogin.what = 440;
                            messageLogin.obj = strList;
                            mHandler.sendMessage( messageLogin );
                        }
                    }
                }
            });
        }

        Button TipsPatternMoreDataCancel = (Button) view.findViewById(R.id.TipsPatternMoreDataCancel);
        if (TipsPatternMoreDataCancel != null) {
            TipsPatternMoreDataCancel.setTextSize(20.0F);
            // The cancel button's size, color and label are all set here, overriding the layout.
            TipsPatternMoreDataCancel.setTextColor(ConstantsUtil.moreDataSelectCancelTextColor());
            TipsPatternMoreDataCancel.setText("取消");
            TipsPatternMoreDataCancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Message messageLogin = new Message();
                    messageLogin.what = 439;
                    mHandler.sendMessage( messageLogin );
                }
            });

        }
    }


    /*
     * 用户填写反馈内容的编辑框
     * */
    private EditText userfeedbackedittext;

}
