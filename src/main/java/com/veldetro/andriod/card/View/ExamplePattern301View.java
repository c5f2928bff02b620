/*
 * Builds a four-choice picture question from the inherited problemRecord. setLayoutView finds the
 * images, answer buttons, word text and the tips and Zhan controls in the inflated layout, wires
 * their listeners, and then calls refreshExampleType to fill in the images and button labels. A
 * choice click stores its index in iSelect. If that index equals problemRecord.iAnswer, mRunnable1
 * and mRunnable2 run in turn and send message 200 to the inherited mHandler about 200 ms later;
 * otherwise message 201 is sent at once. doright and doerror restyle the buttons from iAnswer and
 * iSelect. setLayoutView must run before the other methods, because it assigns every view field
 * they read.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePattern301View extends ExamplePatternView {

	public Button btn1,btn2,btn3,btn4;
	public MyExampleImageView imageViewLeft1,imageViewLeft2;
	public TextView examplePattern301TextView;
	public Button btnGetTipsTip;
	public LinearLayout examplePattern301TextViewLeftLinearLayout;
	public LinearLayout examplePattern301TextViewRightLinearLayout;
	public Button btnZhan;
	/**
	 * Index 0 to 3 of the choice button clicked last. doerror marks the button at this index, so
	 * before any click it marks btn1.
	 */
	public int iSelect=0;
	/**
	 * Passed to both image views as their first handler. Its handleMessage only calls the base
	 * Handler.
	 */
	private Handler handler1;
	/**
	 * Two-step delay after a correct choice: the click posts mRunnable1 for 100 ms, and mRunnable1
	 * then posts mRunnable2 for another 100 ms, which sends message 200.
	 */
	private Runnable mRunnable1;
	private Runnable mRunnable2;
	public LinearLayout linearGetTips;
	public Context contextView;
	public ExamplePattern301View(Context context) {
        super(context);
        contextView=context;
    }
    public ExamplePattern301View(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextView=context;
    }
    
    public ExamplePattern301View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
    }
    
    @SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View view){
    	
    	handler1 = new Handler(){
			@SuppressLint("HandlerLeak")
			@Override  
			public void handleMessage(Message msg){  
				super.handleMessage(msg); 
			
				switch(msg.what){
				
				}
				
			}
		};
		//imageViewLeft1
		imageViewLeft1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern301ImageViewLeft1);
        // Both image views get the same background, full opacity, tag 3 and both handlers; init is
        // called before the handlers are set.
        if (imageViewLeft1 != null)
  		{
        	imageViewLeft1.setBackgroundResource(R.drawable.example_mini_image_background);
        	imageViewLeft1.setAlpha(255);
        	imageViewLeft1.setiImageTag(3);
        	imageViewLeft1.init();
        	imageViewLeft1.setHandler(handler1);
        	imageViewLeft1.setHandler2(mHandler);
  		}
        //imageViewLeft2
        imageViewLeft2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern301ImageViewLeft2);
        if (imageViewLeft2 != null)
  		{
        	imageViewLeft2.setBackgroundResource(R.drawable.example_mini_image_background);
        	imageViewLeft2.setAlpha(255);
        	imageViewLeft2.setiImageTag(3);
        	imageViewLeft2.init();
        	imageViewLeft2.setHandler(handler1);
        	imageViewLeft2.setHandler2(mHandler);
  		}
           //btn1
        btn1 = (Button)view.findViewById(R.id.ExamplePattern301Button1);
        if (btn1 != null)
  		{
        	btn1.setEnabled(true);
        	 btn1.setOnClickListener(new View.OnClickListener(){
        		@Override
     			public void onClick(View v) {
     				// While the application singleton reports wiki mode, choice clicks do nothing
     				// at all: no highlight, no iSelect change and no message.
     				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
     				{
     					btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
     					iSelect=0;
     					// For a correct choice, message 200 arrives about 200 ms after the click.
     					// mRunnable1 is created further down this method, which works because the
     					// field is read at click time, after setLayoutView has returned.
     					if(problemRecord!=null&&problemRecord.iAnswer==0)
     					{
     						mHandler.postDelayed(mRunnable1, 100);
     					}//if(problemRecord!=null&&problemRecord.iAnswer==0)
     					else
     					{
     						// A wrong choice, or a missing problemRecord, sends message 201 with
     						// no delay.
     						Message messageLogin = new Message();
     		          		messageLogin.what = 201;
     		               	mHandler.sendMessage(messageLogin);
     					}//else
     				}
     			}
        	 });
        }//if (btn1 != null)
        //btn2
        btn2 = (Button)view.findViewById(R.id.ExamplePattern301Button2);
        // btn2 to btn4 repeat btn1's handling, with iSelect and the compared answer index set to
        // 1, 2 and 3.
        if (btn2 != null)
  		{
        	btn2.setEnabled(true);
        	 btn2.setOnClickListener(new View.OnClickListener(){
        		@Override
     			public void onClick(View v) {
     				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
     				{
     					btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
     					iSelect=1;
     					if(problemRecord!=null&&problemRecord.iAnswer==1)
     					{
     						mHandler.postDelayed(mRunnable1, 100);
     					}//if(problemRecord!=null&&problemRecord.iAnswer==1)
     					else
     					{
     						Message messageLogin = new Message();
     		          		messageLogin.what = 201;
     		               	mHandler.sendMessage(messageLogin);
     					}//else
     				}
     			}
        	 });
        }//if (btn2 != null)
        //btn3
        btn3 = (Button)view.findViewById(R.id.ExamplePattern301Button3);
        if (btn3 != null)
  		{
        	btn3.setEnabled(true);
        	 btn3.setOnClickListener(new View.OnClickListener(){
        		@Override
     			public void onClick(View v) {
     				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
     				{
     					btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
     					iSelect=2;
     					if(problemRecord!=null&&problemRecord.iAnswer==2)
     					{
     						mHandler.postDelayed(mRunnable1, 100);
     					}//if(problemRecord!=null&&problemRecord.iAnswer==2)
     					else
     					{
     						Message messageLogin = new Message();
     		          		messageLogin.what = 201;
     		               	mHandler.sendMessage(messageLogin);
     					}//else
     				}
     			}
        	 });
        }//if (btn3 != null)
        //btn4
        btn4 = (Button)view.findViewById(R.id.ExamplePattern301Button4);
        if (btn4 != null)
  		{
        	btn4.setEnabled(true);
        	 btn4.setOnClickListener(new View.OnClickListener(){
        		@Override
     			public void onClick(View v) {
     				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
     				{
     					btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
     					iSelect=3;
     					if(problemRecord!=null&&problemRecord.iAnswer==3)
     					{
     						mHandler.postDelayed(mRunnable1, 100);
     					}//if(problemRecord!=null&&problemRecord.iAnswer==3)
     					else
     					{
     						Message messageLogin = new Message();
     		          		messageLogin.what = 201;
     		               	mHandler.sendMessage(messageLogin);
     					}//else
     				}
     			}
        	 });
        }//if (btn4 != null)
        // Created only once, so calling setLayoutView again keeps the same runnable objects that
        // mHandler may already hold.
        if(mRunnable1==null)
        {
        	mRunnable1=new Runnable(){

     			@Override
     			public void run() {
     				mHandler.postDelayed(mRunnable2, 100);
     			}};
     	 }//if(mRunnable1==null)
        if(mRunnable2==null)
        {
        	mRunnable2=new Runnable(){

     			@Override
     			public void run() {
     				Message messageLogin = new Message();
      		           messageLogin.what = 200;
      		           mHandler.sendMessage(messageLogin);
      		           
     			}};
     	 }//if(mRunnable2==null)
        //examplePattern301TextView
        examplePattern301TextView = (TextView)view.findViewById(R.id.ExamplePattern301TextView);
        if (examplePattern301TextView != null)
  		{
        	examplePattern301TextView.setTextColor(ConstantsUtil.exampleSentenceTextColor());
        	examplePattern301TextView.setTextSize(16);
        	examplePattern301TextView.setGravity(Gravity.LEFT|Gravity.TOP);
        	// Shows the word and its meaning joined by two spaces; for example, word "run" and
        	// meaning "to move fast" give "run  to move fast". An empty word hides the view, and
        	// without a problemRecord the layout's own text stays.
        	if(problemRecord!=null)
            {
            	if(!TextUtils.isEmpty(problemRecord.getStrPreExampleWord()))
      		  	{
            		examplePattern301TextView.setText(problemRecord.getStrPreExampleWord()+"  "+problemRecord.getStrPreExampleWordMean());
      		  	}
            	else
            	{
            		examplePattern301TextView.setVisibility(View.GONE);
            	}
            }//if(problemRecord!=null)
  		}
        //btnGetTipsTip
        btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
        if (btnGetTipsTip != null)
  		{
        	btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
        	// This small tips button starts hidden. Its click does the same as the linearGetTips
        	// click below.
        	btnGetTipsTip.setVisibility(View.GONE);
        	btnGetTipsTip.setOnClickListener(new View.OnClickListener(){
     			@Override
     			public void onClick(View v) {
     				// refreshStudyTips always returns false in this class, so every click ends by
     				// sending message 202 with problemRecord.
     				if(!refreshStudyTips(true,true))
     				{
     					Message messageLogin = new Message();
        		        messageLogin.what = 202;
        		        messageLogin.obj=problemRecord;
        		        mHandler.sendMessage(messageLogin);
     				}//if(!refreshStudyTips(true,true))
     			}
        	 });
  		}
        examplePattern301TextViewLeftLinearLayout =  (LinearLayout)view.findViewById(R.id.ExamplePattern301TextViewLeftLinearLayout);
        examplePattern301TextViewRightLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern301TextViewRightLinearLayout);
        //btnZhan
        btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
        if (btnZhan != null)
  		{
        	btnZhan.setOnClickListener(new View.OnClickListener(){
     			@Override
     			public void onClick(View v) {
     				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
          			{
     					// The pressed image stays until restoreZhanButtonStatus puts the selector
     					// background back. Message 203 carries problemRecord.
     					v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
          				Message messageLogin = new Message();
          		       messageLogin.what = 203;
          		     messageLogin.obj=problemRecord;
          		       mHandler.sendMessage(messageLogin);
          			}
     				
     			}
        	 });
  		}//if (btnZhan != null)
        //linearGetTips
        linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
        if (linearGetTips != null)
  		{
        	linearGetTips.setOnClickListener(new View.OnClickListener(){
     			@Override
     			public void onClick(View v) {
     				if(!refreshStudyTips(true,true))
     				{
     					Message messageLogin = new Message();
        		        messageLogin.what = 202;
        		        messageLogin.obj=problemRecord;
        		        mHandler.sendMessage(messageLogin);
     				}//if(!refreshStudyTips(true,true))
     			}
        	 });
  		}//if (linearGetTips != null)
        // The tips layout and btnZhan change visibility only when the application's
        // bNeedDisplayTips flag is set. bDisplayUserTips hides the tips layout and
        // bHiddenZhanButton hides btnZhan; when a flag is clear, that control is shown.
        if(VeldetroApplication.getInstance().bNeedDisplayTips)
		{
			if(bDisplayUserTips)
			{
				linearGetTips.setVisibility(View.GONE);
			}//if(bDisplayUserTips)
			else
			{
				linearGetTips.setVisibility(View.VISIBLE);
			}//else
			if(bHiddenZhanButton)
			{
				btnZhan.setVisibility(View.GONE);
			}//if(bHiddenZhanButton)
			else
			{
				btnZhan.setVisibility(View.VISIBLE);
			}//else
		}//if(VeldetroApplication.getInstance().bNeedDisplayTips)
        // Looked up on this view, not on the layout view passed in.
        RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout) findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
        exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press, the pressed tips background is swapped in. On release, the normal
				// background comes back and the same tips action as a click runs.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
            	{
            		if(linearGetTips!=null)
        			{
            			linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
        			}//if(linearGetTips!=null)
                	
            	}//if(event.getAction()==MotionEvent.ACTION_DOWN)
            	else if(event.getAction()==MotionEvent.ACTION_UP)
            	{
            		if(linearGetTips!=null)
        			{
            			linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
         				if(!refreshStudyTips(true,true))
         				{
         					Message messageLogin = new Message();
            		        messageLogin.what = 202;
            		        messageLogin.obj=problemRecord;
            		        mHandler.sendMessage(messageLogin);
         				}//if(!refreshStudyTips(true,true))
        			}//if(linearGetTips!=null)
            		
            	}//else if(event.getAction()==MotionEvent.ACTION_UP)
				// Returning true for every event, ACTION_DOWN included, is what makes Android
				// deliver the later ACTION_UP to this listener.
				return true;
			}
		});
        // Both run last, after every view field has been looked up.
        refreshFourSelectDisplayState();
        refreshExampleType();
	}
		
	@Override
	public void restoreZhanButtonStatus(){
		// A failure while setting the drawable is printed instead of thrown. An OutOfMemoryError
		// also triggers System.gc.
		try{
		if(btnZhan!=null)
		{
			btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
		}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Left empty here, although setLayoutView still calls it.
	 */
	@Override
	public void refreshFourSelectDisplayState(){
	
	}//public void refreshFourSelectDisplayState()
	public void refreshExampleType()
	{
		// Each image path from problemRecord goes through replaceFileFix and is appended to this
		// folder under the SD absolute path.
		String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
		if(problemRecord!=null)
		{
			if(imageViewLeft1!=null)
			{
				String strImagePath=strAbsoultePath+ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				// Images are scaled to the full screen width and 80% of the screen height; for
				// example, a height of 1920 px gives (int)(1920*0.80f) = 1536.
				ConstantsUtil.setImageViewBigImage(imageViewLeft1, strImagePath, iScreenWidth, (int)(iScreenHeight*0.80f));
			}//if(imageViewLeft1!=null)
			if(imageViewLeft2!=null)
			{
				// The second image shows the next image path. If that path is empty, the image is
				// hidden.
				if(!TextUtils.isEmpty(problemRecord.getStrNextImagePath()))
				{
					String strImagePath=strAbsoultePath+ConstantsUtil.replaceFileFix(problemRecord.getStrNextImagePath());
					ConstantsUtil.setImageViewBigImage(imageViewLeft2, strImagePath, iScreenWidth, (int)(iScreenHeight*0.80f));
				}//if(!TextUtils.isEmpty(problemRecord.getStrNextImagePath()))
				else
				{
					imageViewLeft2.setVisibility(View.GONE);
				}//else
			}//if(imageViewLeft2!=null)
			// A button is filled only when the answer list has an entry at its index. With three
			// answers, btn4 keeps its text and style from the layout.
			if (btn1 != null&&problemRecord!=null&&problemRecord.getStrSelectAnswerList().size() > 0)
			{
				btn1.setBackgroundResource(R.drawable.example_btn_background);
				btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn1.setText((CharSequence)problemRecord.getStrSelectAnswerList().get(0));
				
			}
			if (btn2 != null&&problemRecord!=null&&problemRecord.getStrSelectAnswerList().size() > 1)
			{
				btn2.setBackgroundResource(R.drawable.example_btn_background);
				btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn2.setText((CharSequence)problemRecord.getStrSelectAnswerList().get(1));
			}
			if (btn3 != null&&problemRecord!=null&&problemRecord.getStrSelectAnswerList().size() > 2)
			{
				btn3.setBackgroundResource(R.drawable.example_btn_background);
				btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn3.setText((CharSequence)problemRecord.getStrSelectAnswerList().get(2));
			}
			if (btn4 != null&&problemRecord!=null&&problemRecord.getStrSelectAnswerList().size() > 3)
			{
				btn4.setBackgroundResource(R.drawable.example_btn_background);
				btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn4.setText((CharSequence)problemRecord.getStrSelectAnswerList().get(3));
			}
		}//if(problemRecord!=null)
		
	}
	/**
	 * 思路提示
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick)
	{
		return false;
	}
	@Override
	public void doright()
	{
		try{
		// Gives the button at the correct index (0 to 3) the right-answer background and colour,
		// and blanks the labels of the other three. Any other iAnswer changes nothing, and a
		// missing problemRecord or button only prints the exception.
		switch(problemRecord.iAnswer)
		{
			case 0:
				btn1.setBackgroundResource(R.drawable.example_btn_background_right);
				btn1.setTextColor(ConstantsUtil.indexTextColor());
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				btn2.setBackgroundResource(R.drawable.example_btn_background_right);
				btn2.setTextColor(ConstantsUtil.indexTextColor());
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
					btn3.setBackgroundResource(R.drawable.example_btn_background_right);
					btn3.setTextColor(ConstantsUtil.indexTextColor());
					btn2.setText("");
					btn1.setText("");
					btn4.setText("");
				break;
			case 3:
				btn4.setBackgroundResource(R.drawable.example_btn_background_right);
				btn4.setTextColor(ConstantsUtil.indexTextColor());
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
		    default:
		    	break;
		}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}
	@Override
	public void doerror()
	{
		try{
		// Gives the button the user last picked (iSelect) the error background and blanks the
		// other three labels. Unlike doright, it leaves the text colour set by the click.
		switch(iSelect)
		{
			case 0:
				btn1.setBackgroundResource(R.drawable.example_btn_background_error);
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				btn2.setBackgroundResource(R.drawable.example_btn_background_error);
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				btn3.setBackgroundResource(R.drawable.example_btn_background_error);
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				btn4.setBackgroundResource(R.drawable.example_btn_background_error);
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			default:
				break;
		}
	
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}
}
