package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the widget references and state fields for the portrait form of pattern 8; all are public,
 * and this class assigns none of the widgets itself.
 */
public class ExamplePattern8PortraitView extends ExamplePatternView {
	public Context contextView;
	public TextView examplePattern8ButtonGuoTips;// 关卡提示
	/**
	 * The letter buttons are named row_position: row 1 has 10, row 2 has 9, row 3 has 7.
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
	public TextView examplePattern8Button2_1;
	public TextView examplePattern8Button2_2;
	public TextView examplePattern8Button2_3;
	public TextView examplePattern8Button2_4;
	public TextView examplePattern8Button2_5;
	public TextView examplePattern8Button2_6;
	public TextView examplePattern8Button2_7;
	public TextView examplePattern8Button2_8;
	public TextView examplePattern8Button2_9;
	public TextView examplePattern8Button3_1;
	public TextView examplePattern8Button3_2;
	public TextView examplePattern8Button3_3;
	public TextView examplePattern8Button3_4;
	public TextView examplePattern8Button3_5;
	public TextView examplePattern8Button3_6;
	public TextView examplePattern8Button3_7;
	public TextView examplePattern8ButtonZhan;// 斩
	public TextView examplePattern8TextView;
	public TextView examplePattern8TextView2;
	public TextView examplePattern8TextView3;
	public MyExampleImageView imageView1;
	private AnimationDrawable animationDrawable;
	/**
	 * Both layouts start null and nothing in this class sets them.
	 */
	public LinearLayout examplePattern8Button2LinearLayout = null;
	public RelativeLayout exampleGetTipsButtonRelativeLayout = null;
	public Button examplePattern8TextViewSentenceButtonPlay;

	public ExamplePattern8PortraitView(Context context) {
		super(context);
		contextView = context;
	}
	public ExamplePattern8PortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	public ExamplePattern8PortraitView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private Handler handler1;
	private Runnable mRunnable1 = null;
	/**
	 * A new view starts with every counter at 0 and every flag false except bAddWordMergin.
	 */
	public int iWordLength = 0;
	public int iCurWriteIndex = 0;
	public int iWordBeginPos = 0;
	public int iErrorCount = 0;
	public boolean bHaveKeywrod = false;// 是否有主干词
	public boolean bGameOver = false;

	public boolean bLastCharIsShow = false;
	public boolean bFirstCharIsShow = false;

	/**
	 * The only flag that starts true.
	 */
	public boolean bAddWordMergin = true;
	public String strNeedWriteWord = "";
	public String strNeedWriteWordFromSentence = "";

}
