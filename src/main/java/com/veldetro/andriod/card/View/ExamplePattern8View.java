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
 * View for example pattern 8. It only holds public widget references and game state; every widget
 * field starts null, so the code that builds the layout must assign them before use.
 */
public class ExamplePattern8View extends ExamplePatternView {

	public TextView examplePattern8TextView;			//句子第一行
	public TextView examplePattern8TextView2;
	public TextView examplePattern8TextView3;
	public Button examplePattern8TextViewSentenceButtonPlay;	//句子播放
	
	public TextView examplePattern8ButtonGuoTips;
	public RelativeLayout exampleGetTipsButtonRelativeLayout;//提示
	
	public LinearLayout examplePattern8Button2LinearLayout;
	public TextView examplePattern8Button1_1,examplePattern8Button1_2,examplePattern8Button1_3,examplePattern8Button1_4,examplePattern8Button1_5;
	public TextView examplePattern8Button1_6,examplePattern8Button1_7,examplePattern8Button1_8,examplePattern8Button1_9,examplePattern8Button1_10;
	public TextView examplePattern8Button2_1,examplePattern8Button2_2,examplePattern8Button2_3,examplePattern8Button2_4,examplePattern8Button2_5;
	public TextView examplePattern8Button2_6,examplePattern8Button2_7,examplePattern8Button2_8,examplePattern8Button2_9;
	public TextView examplePattern8Button3_1,examplePattern8Button3_2,examplePattern8Button3_3,examplePattern8Button3_4,examplePattern8Button3_5;
	public TextView examplePattern8Button3_6,examplePattern8Button3_7,examplePattern8ButtonZhan;
	
	public MyExampleImageView imageView1;

	private Runnable mRunnable1 = null;
	private Handler handler1;
	private AnimationDrawable animationDrawable;
	
	public int iWordLength = 0;						// 单词的长度
	public int iCurWriteIndex = 0;
	public int iWordBeginPos = 0;
	public int iErrorCount = 0;//错误几次
	public boolean bHaveKeywrod=false;
	
	public boolean bGameOver = false;//游戏结束
	public boolean bLastCharIsShow = false;
	public boolean bFirstCharIsShow = false;
	/**
	 * Unlike the other flags, this one starts true.
	 */
	public boolean bAddWordMergin = true;
	
	/**
	 * Both word strings start empty rather than null, so string calls on them work before a word
	 * is set.
	 */
	public String strNeedWriteWord = "";//要写的词
	public String strNeedWriteWordFromSentence="";//句子来源的word
	
	public Context contextView;//保存一份view的context
	
	public ExamplePattern8View(Context context) {
		super(context);
		contextView = context;
	}

	/**
	 * Android uses this two-argument form when inflating the view from XML.
	 */
	public ExamplePattern8View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePattern8View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
