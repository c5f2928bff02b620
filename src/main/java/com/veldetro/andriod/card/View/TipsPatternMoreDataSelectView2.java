/*
 * Shows a fixed explanatory tip about word-collocation data, with a back-home button that posts
 * message code 436 to the inherited mHandler. Unlike the first selection tip, it sends 436 instead
 * of 375 and has no option listeners. It uses none of the inherited strings or counts.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class TipsPatternMoreDataSelectView2 extends TipsPatternView{
	public TipsPatternMoreDataSelectView2(Context context) {
		super(context);
	}
	public TipsPatternMoreDataSelectView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TipsPatternMoreDataSelectView2(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setLayoutView(View layoutView){
		Button tipsPatternMoreDataBackHome = (Button) layoutView.findViewById(R.id.TipsPatternMoreDataBackHome);
		if (null!=tipsPatternMoreDataBackHome) {
			tipsPatternMoreDataBackHome.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 436;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		TextView tipsPatternMoreDataSelectTextView = (TextView) layoutView.findViewById(R.id.TipsPatternMoreDataSelectTextView);
		if (null!=tipsPatternMoreDataSelectTextView) {
			tipsPatternMoreDataSelectTextView.setTextSize(15);
			// Size and colour are set in code and override the layout's values for this text view.
			tipsPatternMoreDataSelectTextView.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor2());
			// The text is built from concatenated literals; the \r\n pieces split it into a quote
			// line, blank lines and two paragraphs.
			String strText =  ""+ "A man is known by the company he keeps. ————" +
					"   伊索谚语    " +
					"\r\n  " +
					"\r\n   " +
					"\r\n    从一个人所交的朋友，就可以看出他的为人。单词也一样，为了更好的帮助大家认识单词和他的小伙伴们，我们从世界上最懂语言教育的大学-BYU（杨百翰大学，著名的摩门教大学）购买了单词搭配数据库授权（很贵的说T_T ），这个数据库的厉害之处在于 它搜集并分析了从1990年到2012年底年所有的英语电视台本剧本、小说、流行杂志、主流报纸以及学术文章，加起来一共4.5亿字，最后分析出来的每个单词的常用搭配，我们用来做成小伙伴数据,既权威又地道。  " +
					"\r\n学习单词搭配，深入理解单词，进而欢天喜地无所顾忌地使用，这种丝般顺滑地流畅学习体验，真是谁用谁知道啊～";
			tipsPatternMoreDataSelectTextView.setText(strText);
			// Only the right padding scales with width: for iWidth 720 it is 720/20 = 36. Top and
			// bottom stay at 20 and left at 0.
			tipsPatternMoreDataSelectTextView.setPadding(0, 20, iWidth/20, 20);
		}
		
	}
	
}
