/*
 * Shows a picture-and-sentence quiz card: a sentence with its target word highlighted, four option
 * pictures, and then four text answer buttons that take over once the correct picture is chosen.
 * setLayoutView must run first, because it binds every child view from the passed layout, wires
 * the listeners and then fills the pictures or buttons through refreshExampleType from the
 * inherited problemRecord. Picture taps come back on handler1 as message 341 carrying the
 * picture's index; a match with problemRecord.iAnswer calls picIsSelectRight to swap the picture
 * row for the buttons, while a miss, each button answer and each tool button is passed on as a
 * numbered message to the inherited mHandler. doright and doerror then mark the correct or chosen
 * picture, and playAnmi and stopPlayAnim drive the speaker button's frame animation.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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

/**
 * Depends on inherited state that this class reads but never creates: problemRecord for the
 * current question, mHandler as the receiver of every outgoing message, anmiTopOut, iScreenWidth
 * and iScreenHeight for image decoding, and the bDisplayUserTips and bHiddenZhanButton flags.
 */
public class ExamplePattern101View extends ExamplePatternView
{
    /**
     * Container of the four text answer buttons; made visible by mRunnable1 after
     * picIsSelectRight, or at once by refreshExampleType when the record is already marked as
     * having its picture chosen correctly.
     */
    public RelativeLayout examplePattern101ButtonRelativeLayout;
    /**
     * Row holding the four option pictures; set to GONE once the correct picture has been chosen,
     * so only the buttons remain.
     */
    public LinearLayout examplePattern101ImageViewLinearLayout;
    /**
     * Picture filled with the example record's own image once the picture stage is passed; it is
     * given the same handlers as the option pictures.
     */
    public MyExampleImageView imageViewLeft1;
    /**
     * Option pictures one to four carry tags 0 to 3, which are both indexes into
     * getStrSelectAnswerList() and the values compared with problemRecord.iAnswer.
     */
    public MyExampleImageView imageView1;
    public MyExampleImageView imageView2;
    public MyExampleImageView imageView3;
    public MyExampleImageView imageView4;
    public Button btnZhan;
    /**
     * Text answer buttons for answer-list indexes 0 to 3; a tap compares its index with
     * problemRecord.iAnswer and sends 200 on a match or 201 otherwise.
     */
    public Button btn1;
    public Button btn2;
    public Button btn3;
    public Button btn4;
    
    public TextView examplePattern101TextView;
    public LinearLayout examplePattern101TextViewTipsLinearLayout;
    /**
     * Starts as GONE in setLayoutView; when shown, a tap behaves like the tips area and sends 202.
     */
    public Button btnGetTipsTip;
    /**
     * Speaker button: its tap sends 205 or 206 depending on iTextViewStatus, and its background
     * carries the play animation.
     */
    public Button examplePattern101TextViewSentenceButtonPlay;
    public LinearLayout linearGetTips;
    
    /**
     * Stored by the one- and two-argument constructors only; the three-argument constructor leaves
     * it null.
     */
    public Context contextView;    
    /**
     * Index 0 to 3 of the most recent choice, written by handler1 and the button listeners;
     * doerror reads it to decide which picture to mark.
     */
    public int iSelect = 0;
    /**
     * Chooses the speaker message: 4 sends 205, any other value sends 206. It is set to 4 whenever
     * a record's sentence is bound.
     */
    public int iTextViewStatus = 4;
    /**
     * The animation currently driven on the speaker button, kept so playAnmi can stop a previous
     * run and stopPlayAnim can end the current one.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Receives picture taps from the four option views and the left picture, which hold it through
     * setHandler.
     */
    private Handler handler1; 
    /**
     * Shows the answer button container; posted 100 ms after the picture row is hidden in
     * picIsSelectRight.
     */
    private Runnable mRunnable1;  
    
    /**
     * Unlike the other two constructors, this one does not store the context in contextView.
     */
    public  ExamplePattern101View(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    public ExamplePattern101View(Context context)
    {
        super(context);
        contextView = context;
    }
    
    public  ExamplePattern101View(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        contextView = context;
    }
    
    /**
     * Binds and wires all child views found in view, then fills them from problemRecord. Listeners
     * capture fields rather than copies, so a later change to problemRecord is seen by taps that
     * happen afterwards.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void setLayoutView(View view)    //Layout初期化，
    {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this method
        // has to run on a thread that has one, normally the UI thread.
        handler1 = new Handler() {
            // 定义消息处理器
            @SuppressLint("HandlerLeak")
    @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // Sent by an option picture; msg.obj carries the picture's tag as an Integer.
                case  341:
                    // When isbPreExampleIsWiki() returns true the card is display-only and tapped
                    // pictures are ignored, as are the answer, sentence, speaker and zhan taps
                    // below.
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        Integer intImageTag = null;
                        // A null obj is skipped, so iSelect keeps its previous value and nothing
                        // is sent.
                        intImageTag = (Integer)msg.obj; 
                        if(intImageTag != null)  
                        {
                            iSelect = intImageTag;    
                            if((problemRecord != null)&&(problemRecord.iAnswer == iSelect))
                            {
                                // The flag is set before picIsSelectRight so that a later
                                // refreshExampleType takes its button branch instead of reloading
                                // the four pictures.
                                problemRecord.setbSelectOnePicFromFourPicIsRight(true);
                                picIsSelectRight();                    
                            }
                            else
                            {
                                // A wrong picture is not marked here; 201 goes to mHandler, which
                                // is left to decide on a response such as calling doerror.
                                Message messageLogin = new Message();
                                messageLogin.what = 201;
                                
                                mHandler.sendMessage(messageLogin);                                            
                            }
                        }
                    }
                    break;                                
                }
            }
        };
        
        // The sentence is only styled and made clickable when both the text view and problemRecord
        // exist.
        examplePattern101TextView = (TextView)view.findViewById(R.id.ExamplePattern101TextView);   //初始化按钮、textview、imageview属性
        if(examplePattern101TextView != null)
        {
            examplePattern101TextView.setTextColor(ConstantsUtil.exampleSentenceTextColor());
            if(problemRecord != null)
            {
                // Resetting to 4 here means the speaker tap sends 205 for a freshly bound
                // sentence.
                iTextViewStatus = 4;
                
                String strSentence = problemRecord.getExampleRecord().getStrSentence();
                // The word to highlight is the first non-empty one of the variants text and the
                // plain word, falling back to "" so the lower-casing below never sees null.
                String strWord = problemRecord.getExampleRecord().getWord_variants();
                if(TextUtils.isEmpty(strWord))
                {
                    strWord = problemRecord.getExampleRecord().getStrWord();
                    
                    if(TextUtils.isEmpty(strWord))
                    {
                        strWord = "";
                    }
                }  
                
                String strDisplay = strSentence;
                SpannableString msp = new SpannableString(strDisplay);                
                // Matching is case-insensitive and only the first occurrence is styled. For "She
                // Runs fast" and word "runs", indexOf gives 4, so characters 4 to 8 ("Runs") get
                // the spans.
                boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
                if(bParseSuccess)
                {   
                    int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
                    if((iBeginPos >= 0)&&(iBeginPos < strSentence.length()))
                    {
                        // The word is drawn 1.3 times the text size, in the etyma colour when the
                        // record has an etyma string and in the plain highlight colour otherwise.
                        msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(!(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma())))
                        {
                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()), iBeginPos,iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        else
                        {
                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos,iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                
                // A second word, from getStrPreExampleWord(), is styled the same way in the etyma
                // colour; its spans are added to the same SpannableString after the first word's.
                strWord = problemRecord.getStrPreExampleWord();
                if(TextUtils.isEmpty(strWord)){}
                else
                {
                    if(strDisplay.toLowerCase().contains(strWord.toLowerCase()))
                    {   
                        int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
                        if((iBeginPos >= 0)&&(iBeginPos < strSentence.length()))
                        {
                            msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()), iBeginPos,iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                
                // The styling is done on a SpannableString first so one setText applies all spans
                // at once; size 18 and top-left gravity follow.
                examplePattern101TextView.setText(msp);  
                
                examplePattern101TextView.setTextSize(18);
                examplePattern101TextView.setGravity(Gravity.TOP | Gravity.LEFT);
                
                // Tapping the sentence always sends 206 with the record, the same message the
                // speaker sends when iTextViewStatus is not 4.
                examplePattern101TextView.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v)
                    {
                        if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 206;
                            messageLogin.obj = problemRecord;
                            
                            mHandler.sendMessage(messageLogin);
                        }                        
                    }}); 
            }
            
        }
        
        // Each option picture gets the normal frame, full alpha, its tag, init(), and both
        // handlers: handler1 for the 341 tap message and mHandler as the second handler.
        imageView1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern101ImageView1);
        if(imageView1 != null)
        {
            imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
            imageView1.setAlpha(255);
            // Tags must follow answer-list order, since handler1 compares the tag directly with
            // problemRecord.iAnswer.
            imageView1.setiImageTag(0);
            imageView1.init();
            imageView1.setHandler( handler1);
            imageView1.setHandler2(mHandler);
        }
        
        imageView2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern101ImageView2);
        if(imageView2 != null)
        {
            imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
            imageView2.setAlpha(255);
            imageView2.setiImageTag(1);
            imageView2.init();
            imageView2.setHandler( handler1);
            imageView2.setHandler2(mHandler);
        }
        
        imageView3 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern101ImageView3);
        if(imageView3 != null)
        {
            imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
            imageView3.setAlpha(255);
            imageView3.setiImageTag(2);
            imageView3.init();
            imageView3.setHandler( handler1);
            imageView3.setHandler2(mHandler);
        }
        
        imageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern101ImageView4);
        if(imageView4 != null)
        {
            imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
            imageView4.setAlpha(255);
            imageView4.setiImageTag(3);
            imageView4.init();
            imageView4.setHandler( handler1);
            imageView4.setHandler2(mHandler);
        }
        
        // Set up like the option pictures, so its taps also reach handler1.
        imageViewLeft1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern101ImageViewLeft);
        if(imageViewLeft1 != null)
        {
            imageViewLeft1.setBackgroundResource(R.drawable.example_mini_image_background);
            imageViewLeft1.setAlpha(255);
            imageViewLeft1.setiImageTag(3);
            imageViewLeft1.init();
            imageViewLeft1.setHandler( handler1);
            imageViewLeft1.setHandler2(mHandler);
        }
        
        examplePattern101ButtonRelativeLayout = (RelativeLayout)view.findViewById(R.id.ExamplePattern101ButtonRelativeLayout);    
        
        examplePattern101ImageViewLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern101ImageViewLinearLayout); 
        
        // The four answer buttons share one pattern that differs only in the index written to
        // iSelect.
        btn1 = (Button)view.findViewById(R.id.ExamplePattern101Button1);
        if(btn1 != null)
        {
            btn1.setEnabled(true);            
            btn1.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        // The tapped button's text is recoloured; the other buttons keep their
                        // colours until refreshExampleType or picIsSelectRight resets them.
                        btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
                        iSelect = 0;
                        // With no problemRecord the tap always counts as wrong and sends 201.
                        if((problemRecord != null)&&(problemRecord.iAnswer == iSelect))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 200;
                            
                            mHandler.sendMessage(messageLogin);
                        }
                        else
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 201;
                            
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                    
                }          
            });
        }
        btn2 = (Button)view.findViewById(R.id.ExamplePattern101Button2);
        if(btn2 != null)
        {
            btn2.setEnabled(true);            
            btn2.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
                        iSelect = 1;
                        if((problemRecord != null)&&(problemRecord.iAnswer == iSelect))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 200;
                            
                            mHandler.sendMessage(messageLogin);                            
                        }
                        else
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 201;
                            
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                    
                }          
            });
        }
        btn3 = (Button)view.findViewById(R.id.ExamplePattern101Button3);
        if(btn3 != null)
        {
            btn3.setEnabled(true);            
            btn3.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
                        iSelect = 2;
                        if((problemRecord != null)&&(problemRecord.iAnswer == iSelect))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 200;
                            
                            mHandler.sendMessage(messageLogin); 
                        }
                        else
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 201;
                            
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                    
                }          
            });
        }
        btn4 = (Button)view.findViewById(R.id.ExamplePattern101Button4);
        if(btn4 != null)
        {
            btn4.setEnabled(true);          
            btn4.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
                        iSelect = 3;
                        if((problemRecord != null)&&(problemRecord.iAnswer == iSelect))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 200;
                            
                            mHandler.sendMessage(messageLogin); 
                        }
                        else
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 201;
                            
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                    
                }          
            });
        }
        
        // btnGetTipsTip, linearGetTips and the tips container's touch listener all lead to the
        // same action.
        btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips); 
        if(btnGetTipsTip != null)
        {
            btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
            btnGetTipsTip.setVisibility(View.GONE);  
            btnGetTipsTip.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    // refreshStudyTips returns false in this class, so every tap sends 202 with
                    // the record for mHandler to handle.
                    if(!(refreshStudyTips(true, true)))
                    {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);  
                    }
                      
                }          
            });
        }
        
        examplePattern101TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern101TextViewTipsLinearLayout);            
        
        examplePattern101TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern101TextViewSentenceButtonPlay);
        if(examplePattern101TextViewSentenceButtonPlay != null)
        {     
            examplePattern101TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        // iTextViewStatus is set to 4 when a sentence is bound, so 205 is sent
                        // unless another caller changes the public field.
                        if(iTextViewStatus != 4)    
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 206;
                            messageLogin.obj = problemRecord;
                            
                            mHandler.sendMessage(messageLogin);
                        }  
                        else
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            
                            mHandler.sendMessage(messageLogin); 
                        } 
                    }
                }                
            });            
        }
        
        // The zhan button sends 203 and switches to its active image; restoreZhanButtonStatus puts
        // the normal selector back.
        btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
        if(btnZhan != null)
        {
            btnZhan.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki()))
                    {
                        // The background changes before the message is sent, so it is already in
                        // place when mHandler processes 203.
                        v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
                        Message messageLogin = new Message();
                        messageLogin.what = 203;
                        
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);  
                    }
                    
                }          
            });
        }
        
        linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
        if(linearGetTips != null)
        {
            linearGetTips.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(!(refreshStudyTips(true, true)))
                    {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);  
                    }                    
                }          
            });
        }
                
        // When bNeedDisplayTips is false both views keep the visibility given by the layout;
        // otherwise the tips area is hidden when user tips are displayed and the zhan button
        // follows bHiddenZhanButton.
        if(VeldetroApplication.getInstance().bNeedDisplayTips)
        {
            if(bDisplayUserTips)
            {
                linearGetTips.setVisibility(View.GONE);
            }
            else
            {
                linearGetTips.setVisibility(View.VISIBLE);
            }
            
            if(bHiddenZhanButton)
            {
                btnZhan.setVisibility(View.GONE);
            }
            else
            {
                btnZhan.setVisibility(View.VISIBLE);
            }
        }
        
        // Looked up on this view's own hierarchy rather than on the passed-in view, unlike the
        // other lookups.
        RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
        // ACTION_DOWN shows the pressed tips image; ACTION_UP restores the normal image and runs
        // the same tips action as the click listeners.
        exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(linearGetTips != null)
                    {
                        linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
                    }                       
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)  
                {
                    if(linearGetTips != null)
                    {                   
                        linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
                        
                        if(!(refreshStudyTips(true, true)))
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 202;
                            
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);  
                        } 
                    }
                }
                // Returning true consumes every touch event on the container, so its touch
                // handling is done only here.
                return true;              
            }
        });
        
        // Created once per view object, so repeated setLayoutView calls post the same runnable.
        if(mRunnable1 == null)
        {    
            mRunnable1 = new Runnable() 
            {                
                @Override             
                public void run() 
                {
                    if(examplePattern101ButtonRelativeLayout != null)
                    {
                        examplePattern101ButtonRelativeLayout.setVisibility(View.VISIBLE);
                    }  
                }                
            };
        }
        
        // Runs last because refreshExampleType reads the image views and buttons bound above.
        refreshFourSelectDisplayState();
        refreshExampleType();
        return;        
    }
    
    /**
     * Fills the card from problemRecord: before the correct picture is chosen it loads the option
     * images, afterwards it shows the example image and the text buttons.
     */
    public void refreshExampleType()
    {   
        // Image paths are the storage root plus "cardapp/" plus each answer entry after
        // ConstantsUtil.replaceFileFix.
        String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cardapp/";
        if(problemRecord != null)
        {
            // Before the correct picture is chosen each answer-list entry names an image; after
            // it, picIsSelectRight has rebuilt the list and the entries are used as button text.
            if(!(problemRecord.isbSelectOnePicFromFourPicIsRight()))
            {
                if(imageView4 != null)
                {
                    // Each picture is filled only if the list is long enough; with two entries
                    // only imageView1 and imageView2 are loaded and the others keep their previous
                    // content.
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 3))
                    {
                        // Images are decoded against the inherited screen width and height.
                        String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(3));
                        ConstantsUtil.setImageViewBigImage(imageView4, strImagePath, this.iScreenWidth, this.iScreenHeight);
                    }
                }
                if(imageView3 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 2))
                    {
                        String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(2));
                        ConstantsUtil.setImageViewBigImage(imageView3, strImagePath, this.iScreenWidth, this.iScreenHeight);
                    }
                }  
                
                if(imageView2 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 1))
                    {
                        String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(1));
                        ConstantsUtil.setImageViewBigImage(imageView2, strImagePath, this.iScreenWidth, this.iScreenHeight);
                    }
                }
                if(imageView1 != null)   
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 0))
                    {
                        String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(0));
                        ConstantsUtil.setImageViewBigImage(imageView1, strImagePath, this.iScreenWidth, this.iScreenHeight);                        
                    }
                }  
            }
            else
            {
                // The left picture shows the example record's own image rather than an answer
                // entry.
                if(imageViewLeft1 != null)
                {
                    String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
                    ConstantsUtil.setImageViewBigImage(imageViewLeft1, strImagePath, this.iScreenWidth, this.iScreenHeight);
                }
                
                // Same end state picIsSelectRight reaches, applied at once without the slide-out
                // animation or delay.
                if(examplePattern101ButtonRelativeLayout != null)
                {                                        
                    examplePattern101ButtonRelativeLayout.setVisibility(View.VISIBLE);
                }
                if(examplePattern101ImageViewLinearLayout != null)
                {
                    examplePattern101ImageViewLinearLayout.setVisibility(View.GONE);
                }
                
                // Buttons are given text only for existing entries; a missing entry leaves that
                // button's text as it was.
                if(btn1 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 0))
                    {
                        btn1.setBackgroundResource(R.drawable.example_btn_background);
                        btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                        btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
                    }
                }
                if(btn2 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 1))
                    {
                        btn2.setBackgroundResource(R.drawable.example_btn_background);
                        btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                        btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
                    }
                }
                if(btn3 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 2))
                    {
                        btn3.setBackgroundResource(R.drawable.example_btn_background);
                        btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                        btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
                    }
                }
                if(btn4 != null)
                {
                    if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 3))
                    {
                        btn4.setBackgroundResource(R.drawable.example_btn_background);
                        btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                        btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
                    }
                }

            }
        } 
    }
    
    /**
     * Called by handler1 once the correct picture is tapped, after it has checked problemRecord is
     * non-null; any other caller must ensure the same, since the record is used before its null
     * checks.
     */
    public void picIsSelectRight()
    {
        if(imageViewLeft1 != null)
        {  
        }
        // The answer list is rebuilt and reordered before the buttons read it, so they show the
        // new options rather than the image entries.
        problemRecord.produceStrSelectAnswerList();
        problemRecord.refreshOptionSequence();
        if(btn1 != null)
        {
            if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 0))
            {
                btn1.setBackgroundResource(R.drawable.example_btn_background);
                btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
            }
        }
        if(btn2 != null)
        {
            if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 1))
            {
                btn2.setBackgroundResource(R.drawable.example_btn_background);
                btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
            }
        }
        if(btn3 != null)
        {
            if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 2))
            {
                btn3.setBackgroundResource(R.drawable.example_btn_background);
                btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
            }
        }
        if(btn4 != null)
        {
            if((problemRecord != null)&&(problemRecord.getStrSelectAnswerList().size() > 3))
            {
                btn4.setBackgroundResource(R.drawable.example_btn_background);
                btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
                btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
            }
        }
        
        // The row starts the inherited anmiTopOut animation and is then set to GONE.
        if(examplePattern101ImageViewLinearLayout != null)
        {
            examplePattern101ImageViewLinearLayout.startAnimation(anmiTopOut);
            examplePattern101ImageViewLinearLayout.setVisibility(View.GONE);  
        }
        
        // The button container appears 100 ms later through mRunnable1, posted on mHandler.
        mHandler.postDelayed(mRunnable1, 100);
    }
     
    /**
     * Marks the picture at problemRecord.iAnswer with the right-answer frame and alpha 64, and
     * resets the other three to 255. An iAnswer outside 0 to 3 changes nothing.
     */
    @Override
    public void doright()
    {
        try
        {
            switch(problemRecord.iAnswer)
            {
                case 0: 
                    imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    imageView1.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 1: 
                    imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);  
                    imageView2.setAlpha(64);
                    imageView1.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;  
                case 2: 
                    imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);  
                    imageView3.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView1.setAlpha(255);
                    imageView4.setAlpha(255);
                    break; 
                case 3: 
                    imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);  
                    imageView4.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView1.setAlpha(255);
                    break;
                default:
                    break;
            }
        }
         
        catch(Exception e)
        {
            // Exceptions and OutOfMemoryError are printed and swallowed, so the caller never sees
            // a failure from this marking.
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) 
        {
            e.printStackTrace();
        }
           
    }

    /**
     * Marks the picture at iSelect, the last choice, with the error frame and alpha 64, and resets
     * the other three to 255. An iSelect outside 0 to 3 changes nothing.
     */
    @Override
    public void doerror()
    {        
        try
        {
            switch(iSelect)
            {
                case 0: 
                    imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);  
                    imageView1.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 1: 
                    imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);  
                    imageView2.setAlpha(64);
                    imageView1.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 2: 
                    imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);  
                    imageView3.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView1.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 3: 
                    imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);  
                    imageView4.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView1.setAlpha(255);
                    break;
                default:
                    break;
            }
        }
         
        catch(Exception e)
        {
            // As in doright, every failure is printed and swallowed.
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) 
        {
            e.printStackTrace();
        }
          
    }
      
    /**
     * Always returns false, so each tips action in this class falls through to sending 202.
     */
    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick)   //如果不需要刷新，就直接返回false
    {
        return false;
    }
    
    /**
     * Empty in this class; setLayoutView still calls it before refreshExampleType.
     */
    @Override
    public void refreshFourSelectDisplayState()
    {        
    }
    
    /**
     * Restarts the speaker animation from a fresh play_anim background each time it is called.
     */
    @Override
    public void playAnmi()
    {
        try
        {
            if (examplePattern101TextViewSentenceButtonPlay != null)
            {
                examplePattern101TextViewSentenceButtonPlay
                        .setBackgroundResource(R.drawable.play_anim);
                // Any previous animation is stopped before the background is replaced, so at most
                // one runs at a time.
                if (animationDrawable != null)
                {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                // getBackground() is cast to AnimationDrawable, so play_anim has to be a frame
                // animation; a ClassCastException would be caught below.
                animationDrawable = (AnimationDrawable) examplePattern101TextViewSentenceButtonPlay.getBackground();
                if (animationDrawable != null)
                {
                    // AnimationDrawable.start does nothing while already running, so stop comes
                    // first to make it start from its first frame.
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            // After an OutOfMemoryError from loading the frames, a garbage collection is requested
            // and the button is left as it is.
            System.gc();
        }
        
    }
    
    /**
     * Stops the speaker animation and shows the static speaker icon; does nothing if playAnmi
     * never created an animation.
     */
    @Override
    public void stopPlayAnim()
    {
        try
        {
            // animationDrawable is not cleared here, so later calls stop it again and reapply the
            // icon.
            if (animationDrawable != null)
            {
                animationDrawable.stop();
                examplePattern101TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            System.gc();
        }
        
    }
    
    /**
     * Undoes the zhan button's active image set by its click listener by restoring the normal
     * selector.
     */
    @Override
    public void restoreZhanButtonStatus()
    {
        try
        {
            if(btnZhan != null)
            {
                btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            System.gc();
        }
    }
}
