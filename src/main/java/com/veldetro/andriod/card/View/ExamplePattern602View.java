/*
 * Pages through problemRecord.strWordDialogueList one entry at a time. refreshText splits the
 * entry at iWordExplainIndex on "---" and shows the first part in the large text view and the
 * second part in the smaller one. The PRE and NEXT buttons move the index and call refreshText,
 * but moving past the last entry sends message 200 to the inherited mHandler instead.
 * setLayoutView assigns every view that refreshText uses, so it must run first.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePattern602View extends ExamplePatternView {
	public TextView examplePattern602TextView;
	public TextView examplePattern602TextView2;
	public Button ExamplePattern602Button2,ExamplePattern602Button3;
	/**
	 * Index of the entry on screen. After NEXT on the last entry it can equal the list size.
	 */
	public int iWordExplainIndex=0;
	public Context contextView;
	public ExamplePattern602View(Context context) {
        super(context);
        contextView=context;
    }
    public ExamplePattern602View(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextView=context;
    }
    
    public ExamplePattern602View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
    }
    
    @SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view){
    	
    	//examplePattern602TextView
    	examplePattern602TextView = (TextView)view.findViewById(R.id.ExamplePattern602TextView);
    	examplePattern602TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
    	examplePattern602TextView.setTextSize(24);
    	//examplePattern602TextView2
    	examplePattern602TextView2 = (TextView)view.findViewById(R.id.ExamplePattern602TextView2);
    	examplePattern602TextView2.setTextColor(ConstantsUtil.exampleWordTextColor());
    	examplePattern602TextView2.setTextSize(16);
      //ExamplePattern602Button2
    	ExamplePattern602Button2 = (Button)view.findViewById(R.id.ExamplePattern602Button2);
    	ExamplePattern602Button2.setTextSize(20);
    	ExamplePattern602Button2.setText("PRE");
    	ExamplePattern602Button2.setOnClickListener(new View.OnClickListener(){
    		@Override
 			public void onClick(View v) {
 				// On the first entry PRE does nothing. The size check after the decrement only
 				// matters if the list has become shorter.
 				if(iWordExplainIndex>0)
 				{
 					iWordExplainIndex--;
 					if(iWordExplainIndex>=problemRecord.strWordDialogueList.size())
 					{
 						Message messageLogin = new Message();
         		           messageLogin.what = 200;
         		           mHandler.sendMessage(messageLogin);
 					}//if(iWordExplainIndex>=problemRecord.strWordDialogueList.size())
 					else
 					{
 						refreshText();
 					}//else
 				}//if(iWordExplainIndex>0)
 			}
    	 });
    	ExamplePattern602Button3 = (Button)view.findViewById(R.id.ExamplePattern602Button3);
    	ExamplePattern602Button3.setTextSize(20);
    	ExamplePattern602Button3.setText("NEXT");
    	ExamplePattern602Button3.setOnClickListener(new View.OnClickListener(){
    		@Override
 			public void onClick(View v) {
 				iWordExplainIndex++;
 				// For example, with three entries, NEXT on index 2 makes it 3, sends message 200
 				// and leaves the last texts on screen; PRE then goes back to index 2.
 				if(iWordExplainIndex>=problemRecord.strWordDialogueList.size())
 				{
 					Message messageLogin = new Message();
     		           messageLogin.what = 200;
     		           mHandler.sendMessage(messageLogin);
 				}//if(iWordExplainIndex>=problemRecord.strWordDialogueList.size())
 				else
 				{
 					refreshText();
 				}//else
 			}
    	 });
    	refreshText();
    	
	}
    public void refreshText()
    {
    	// A missing problemRecord or list is caught and printed, and the views stay as they were.
    	try{
    	if(iWordExplainIndex<problemRecord.strWordDialogueList.size())
		{
			String  [] sArray =problemRecord.strWordDialogueList.get(iWordExplainIndex).split("---");
			int iArrayLength = sArray.length;
			for(int i = 0;i<iArrayLength;i++) {
				// Pieces are trimmed, so "go --- went" shows "go" and "went". An empty piece
				// leaves that view's previous text, and pieces after the second are ignored.
				String strWord=sArray[i].trim();
			    if(!TextUtils.isEmpty(strWord)){
			    	if(i==0){
			    		examplePattern602TextView.setText(strWord);
			    	}else if(i==1){
			    		examplePattern602TextView2.setText(strWord);
			    		examplePattern602TextView2.setVisibility(View.VISIBLE);
			    	}//else if(i==1)
			    }
			}//for(int i = 0;i<iArrayLength;i++)
			// A single piece hides the second view. PRE is hidden only on the first entry.
			if(iArrayLength<2) examplePattern602TextView2.setVisibility(View.GONE);
			if(iWordExplainIndex==0)
			{
				ExamplePattern602Button2.setVisibility(View.GONE);
			}//if(iWordExplainIndex==0)
			else
			{
				ExamplePattern602Button2.setVisibility(View.VISIBLE);
			}//else
		}//if(iWordExplainIndex<problemRecord.strWordDialogueList.size())
    	}catch(Exception e){
			e.printStackTrace();
		}
    }
    /**
	 * 思路提示
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick) 
	{
		// Always false in this class.
		return false;
	}
    
}
