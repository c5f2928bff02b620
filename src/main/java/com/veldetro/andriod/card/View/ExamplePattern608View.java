/*
 * Runs a four-slot ordering exercise: the learner taps option buttons in the order set by the
 * record's iAnswer, iAnswer2, iAnswer3 and iAnswer4, and each correct tap moves that option's text
 * into the next slot button under its picture. setLayoutView builds everything in one pass. It
 * paints the background, loads up to four pictures from external storage with the first shown as
 * current and the rest greyed, then labels up to four option buttons and attaches their click
 * listeners. The listeners share haveSelectAnswerMap, whose size is the index of the next slot to
 * fill, and report each pick to the inherited mHandler: 262 for a correct pick and 263 for a wrong
 * one. When the map holds one entry per option, the hidden Next button appears, and tapping it
 * posts 288.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.util.HashMap;

/**
 * Extends ExamplePatternView and takes problemRecord, mHandler, iScreenWidth and iScreenHeight
 * from it. setLayoutView and the listeners it installs read all four, so the parent must have them
 * in place before setLayoutView is called. The public fields below are the view's working state
 * and can be reached from outside.
 */
public class ExamplePattern608View  extends ExamplePatternView {
	/**
	 * A 4x5 ColorMatrix whose red, green and blue rows are all the same weighted sum of the input
	 * channels (0.308 R + 0.609 G + 0.082 B), while the alpha row passes alpha through unchanged.
	 * A picture filtered with it is therefore drawn in shades of grey. setLayoutView applies it to
	 * pictures 2 to 4 so that slots not yet reached look inactive.
	 */
	public static final float[] BT_SELECTED1 = {0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F,
			0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
	/**
	 * The four option buttons, one per entry of the record's option list, with btn1 at index 0.
	 * Once an option is placed correctly, its button is set to GONE, so the same option cannot be
	 * tapped into a second slot.
	 */
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	/**
	 * Continue button. It is looked up last in setLayoutView and kept GONE until every option has
	 * been placed. The listeners null-check it because the layout is not required to contain it.
	 */
	public Button examplePattern608ButtonNext;
	/**
	 * Rebuilt on every setLayoutView call. Its one case, 341, runs the same ordered answer check
	 * as the option buttons, but takes the tapped index from msg.obj and changes no views.
	 */
	private Handler handler1;
	/**
	 * The four pictures, indexed like the slots. Each one is GONE when the record's image list has
	 * no entry at its index.
	 */
	public ImageView imageView1;
	public ImageView imageView2;
	public ImageView imageView3;
	public ImageView imageView4;
	/**
	 * Slot buttons under the pictures. Slot N receives the text of whichever option was the Nth
	 * correct pick and becomes visible at that moment. They are looked up and used without a null
	 * check, so the layout must contain all four.
	 */
	public Button imageViewBtn1;
	public Button imageViewBtn2;
	public Button imageViewBtn3;
	public Button imageViewBtn4;
	/**
	 * When run, posts message 200 to mHandler. It is created only on the first setLayoutView call,
	 * so later calls keep the same instance.
	 */
	private Runnable mRunnable1 = null;
	public String strSelectAnswer = "";
	/**
	 * Identity ColorMatrix: each output channel equals its input channel, so setting it replaces
	 * an earlier grey filter and the picture shows in its own colours. After a correct pick it is
	 * applied to the picture of the slot that has just become current.
	 */
	public final float[] BT_NOT_SELECTED = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
	/**
	 * Option index 0 to 3 of the last tap, or the index carried by a 341 message. It is compared
	 * with the record's expected answer for the position currently being filled.
	 */
	public int iSelect = 0;
	/**
	 * Keys and values are both the option index of a correct pick, and only the size is ever read.
	 * A size of 0 to 3 selects which of iAnswer to iAnswer4 a tap must match and which slot it
	 * fills; a size equal to the option count ends the exercise. Example: after options 2 and 0
	 * are placed the size is 2, so the next tap is checked against iAnswer3 and lands in
	 * imageViewBtn3.
	 */
	public HashMap<Integer, Integer> haveSelectAnswerMap = new HashMap<Integer, Integer>();
	public Context contextView;

	public ExamplePattern608View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * The one- and two-argument constructors both keep the context in contextView after the parent
	 * constructor has run.
	 */
	public ExamplePattern608View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView=context;
	}
	public ExamplePattern608View(Context context) {
		super(context);
		contextView=context;
	}

	
	/**
	 * Builds the exercise on the inflated view v, in a fixed order: background, handler set-up,
	 * pictures, slot buttons, option buttons, and finally the Next button. The option listeners
	 * refer to btn2 to btn4 and examplePattern608ButtonNext, which are assigned later in this
	 * method, so the listeners rely on clicks arriving only after it returns. problemRecord must
	 * be non-null when this runs, because from the btn1 section onward its option list is read
	 * without a check.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View v) {
		// In night mode the background is a plain colour resource; otherwise it is a drawable.
		// Catching both Exception and OutOfMemoryError means a failed background load only prints
		// a stack trace, and the rest of the layout is still set up.
		try {
			if(VeldetroApplication.getInstance().isbUseNightMode())
			  v.setBackgroundResource(R.color.night_background);
		   else
			  v.setBackgroundResource(R.drawable.example_background);
		} catch (Exception e) {
          e.printStackTrace();
		} catch (OutOfMemoryError e) {
          e.printStackTrace();
        }
 	   
		// The guard builds the runnable once per view instance, however often the layout is
		// rebuilt.
		if(mRunnable1==null)
		{	
			mRunnable1 = new Runnable() {
				@Override
				public void run() {
					Message messageLogin = new Message();
					messageLogin.what = 200;
					mHandler.sendMessage(messageLogin);
				}
			};
		}	
		// Handler() with no Looper argument binds to the Looper of the thread that runs
		// setLayoutView. Its messages are therefore handled on that thread, alongside the click
		// listeners.
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
	                // While isbPreExampleIsWiki() returns true, this case does nothing. Otherwise
	                // msg.obj must be an Integer option index. A null obj is ignored, while an
	                // object of any other type would throw ClassCastException at the cast.
	                case 341:
	                	
	                	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
	                	{	
	                		Integer intImageTag=(Integer)msg.obj;
			 
				  			   if(intImageTag!=null)
				  			   {
				  				 iSelect=intImageTag.intValue();//0-3
				  				 // The four branches below share one pattern keyed on the map
				  				 // size. If the index matches the expected answer for that
				  				 // position, it is added to the map, and the handler posts 200
				  				 // once every option is placed, otherwise 262. A mismatch posts
				  				 // 263 and leaves the map unchanged. Example: with three options
				  				 // and the map size already 2, an index equal to iAnswer3 raises
				  				 // the size to 3, which equals the list size, so 200 is posted.
				  				 if(haveSelectAnswerMap.size()==0)//选择第1个添加
				  				 {
					  				// If problemRecord is null when the message arrives, the pick
					  				// counts as wrong and 263 is sent.
					  				if((problemRecord!=null)&&(problemRecord.iAnswer==iSelect))
					  				{
					  					haveSelectAnswerMap.put(iSelect,iSelect);
					  					if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
					  					{
					  						Message messageLogin = new Message();
											messageLogin.what=200;
										    mHandler.sendMessage(messageLogin);
					  					}
					  					else
					  					{	
					  						Message messageLogin = new Message();
											messageLogin.what=262;
										    mHandler.sendMessage(messageLogin);
					  					}	
					  				}
					  				else
					  				{
					  					Message messageLogin = new Message();
										messageLogin.what=263;
									    mHandler.sendMessage(messageLogin);
					  				}
				  				 }
				  				 else if(haveSelectAnswerMap.size()==1)//选择第2个添加
				  				 {
				  					if((problemRecord!=null)&&(problemRecord.iAnswer2==iSelect))
					  				{
					  					haveSelectAnswerMap.put(iSelect,iSelect);
					  					if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
					  					{
					  						Message messageLogin = new Message();
											messageLogin.what=200;
										    mHandler.sendMessage(messageLogin);
					  					}
					  					else
					  					{	
					  						Message messageLogin = new Message();
											messageLogin.what=262;
										    mHandler.sendMessage(messageLogin);
					  					}	
					  				}
					  				else
					  				{
					  					Message messageLogin = new Message();
										messageLogin.what=263;
									    mHandler.sendMessage(messageLogin);
					  				}
				  				 }
				  				 else if(haveSelectAnswerMap.size()==2)//选择第3个添加
				  				 {
				  					if((problemRecord!=null)&&(problemRecord.iAnswer3==iSelect))
					  				{
					  					haveSelectAnswerMap.put(iSelect,iSelect);
					  					if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
					  					{
					  						Message messageLogin = new Message();
											messageLogin.what=200;
										    mHandler.sendMessage(messageLogin);
					  					}
					  					else
					  					{	
					  						Message messageLogin = new Message();
											messageLogin.what=262;
										    mHandler.sendMessage(messageLogin);
					  					}	
					  				}
					  				else
					  				{
					  					Message messageLogin = new Message();
										messageLogin.what=263;
									    mHandler.sendMessage(messageLogin);
					  				}
				  				 }
				  				 else if(haveSelectAnswerMap.size()==3)//选择第4个添加
				  				 {
				  					if((problemRecord!=null)&&(problemRecord.iAnswer4==iSelect))
					  				{
					  					haveSelectAnswerMap.put(iSelect,iSelect);
					  					if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
					  					{
					  						Message messageLogin = new Message();
											messageLogin.what=200;
										    mHandler.sendMessage(messageLogin);
					  					}
					  					else
					  					{	
					  						Message messageLogin = new Message();
											messageLogin.what=262;
										    mHandler.sendMessage(messageLogin);
					  					}	
					  				}
					  				else
					  				{
					  					Message messageLogin = new Message();
										messageLogin.what=263;
									    mHandler.sendMessage(messageLogin);
					  				}
				  				 }
				  				
				  			   }
		                	}
	                	break;
				}
			}
		};

		// Pictures are resolved in two ways. FileUtil.isExist tests the relative path strSDPath
		// plus the file name, while loading uses strAbsoultePath, which is the storage root from
		// ConstantsUtil.getSDAbsolutePath() followed by the same folder.
		String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
		FileUtil m_fileUtils=new FileUtil();
		String strSDPath="cyvofen/";
		
		// Picture 1 is the current slot at start. It is the only picture loaded with the
		// CurrentSelect variant and the only one that gets no grey filter. setAlpha(255) makes it
		// fully opaque. When problemRecord is null, pictures 1 and 2 are left as the layout
		// defines them.
		imageView1 = (ImageView)v.findViewById(R.id.ExamplePattern8ImageView1);
		if(imageView1!=null)
		{	
			imageView1.setAlpha(255);
			if(problemRecord!=null)
			{	
				if((problemRecord!=null)&&problemRecord.getStrWordImageList().size()>0)
				{
					// The stored name is first passed through ConstantsUtil.replaceFileFix. If the
					// result is not found directly under the folder, getStrPathFromFileName
					// supplies a sub-path that is prefixed to the name. Example: if folder/name is
					// missing, the picture is loaded from root/folder/prefix+name instead.
					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(0));
				    
				    if(!m_fileUtils.isExist(strSDPath+strImagePath))
                    {
                    	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
                    	strImagePath=strPathMultiLayer+strImagePath;
                    }   	
                    	
		            // The screen width and height are handed to the loader together with the
		            // absolute path.
		            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView1,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				}	
				else
					imageView1.setVisibility(View.GONE);	
			}
		}

		// Pictures 2 to 4 start greyed with BT_SELECTED1 and use the plain loader. Each turns to
		// colour when the slot before it is filled. Picture 2 is hidden only when problemRecord is
		// set and has fewer than two pictures.
		imageView2 = (ImageView)v.findViewById(R.id.ExamplePattern8ImageView2);
		if(imageView2!=null)
		{	
			imageView2.setAlpha(255);
			if(problemRecord!=null)
			{	
				if((problemRecord!=null)&&problemRecord.getStrWordImageList().size()>1)
				{
					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
				    
				    if(!m_fileUtils.isExist(strSDPath+strImagePath))
                    {
                    	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
                    	strImagePath=strPathMultiLayer+strImagePath;
                    }   	
                    	
		            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView2,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					// The grey filter marks this slot as not yet reached. An option listener later
					// swaps it for BT_NOT_SELECTED.
					imageView2.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED1));
				}	
				else
					imageView2.setVisibility(View.GONE);	
			}
		}

		// Unlike pictures 1 and 2, picture 3 is hidden both when problemRecord is null and when
		// the image list has two entries or fewer.
		imageView3 = (ImageView)v.findViewById(R.id.ExamplePattern8ImageView3);
		if(imageView3!=null)
		{
			imageView3.setAlpha(255);
			if((problemRecord!=null)&&problemRecord.getStrWordImageList().size()>2)
			{
				String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
				   
			    if(!m_fileUtils.isExist(strSDPath+strImagePath))
                {
                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
                	strImagePath=strPathMultiLayer+strImagePath;
                }   	
                	
	            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView3,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				imageView3.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED1));
			}	
			else
				imageView3.setVisibility(View.GONE);	
		}

		// Picture 4 is hidden when problemRecord is null or the image list has three entries or
		// fewer. The inner null check repeats the outer one and always passes.
		imageView4 = (ImageView)v.findViewById(R.id.ExamplePattern8ImageView4);
		if(imageView4!=null)
		{
			imageView4.setAlpha(255);
			if((problemRecord!=null)&&problemRecord.getStrWordImageList().size()>3)
			{
				if(problemRecord!=null)
				{
					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
					   
				    if(!m_fileUtils.isExist(strSDPath+strImagePath))
	                {
	                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
	                	strImagePath=strPathMultiLayer+strImagePath;
	                }   	
	                	
		            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView4,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED1));
				}
			}	
			else
				imageView4.setVisibility(View.GONE);
		}
		
		// Slot buttons get text size 20 and the continue text colour but no text here. The option
		// listeners fill them and make them visible, and until then they keep the visibility set
		// in the layout.
		imageViewBtn1=(Button)v.findViewById(R.id.ExamplePattern608ImageViewButton1);
		imageViewBtn1.setTextSize(20);
		imageViewBtn1.setTextColor(ConstantsUtil.buttonContinueTextColor());
		imageViewBtn2=(Button)v.findViewById(R.id.ExamplePattern608ImageViewButton2);
		imageViewBtn2.setTextSize(20);
		imageViewBtn2.setTextColor(ConstantsUtil.buttonContinueTextColor());
		imageViewBtn3=(Button)v.findViewById(R.id.ExamplePattern608ImageViewButton3);
		imageViewBtn3.setTextSize(20);
		imageViewBtn3.setTextColor(ConstantsUtil.buttonContinueTextColor());
		imageViewBtn4=(Button)v.findViewById(R.id.ExamplePattern608ImageViewButton4);
		imageViewBtn4.setTextSize(20);
		imageViewBtn4.setTextColor(ConstantsUtil.buttonContinueTextColor());
		
		
		// Each option button shows the option at its own index, and btn1 shows index 0. If the
		// option list is empty, btn1 gets no text, background or listener and keeps its layout
		// state, whereas btn3 and btn4 are hidden when their option is missing.
		btn1=(Button)v.findViewById(R.id.ExamplePattern608Button1);
		btn1.setTextSize(20);
		if(problemRecord.getStrSelectAnswerList().size()>0)
		{
			btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			
			// Day and night modes use different drawables for the option button background.
			if(!VeldetroApplication.getInstance().isbUseNightMode())	
			   btn1.setBackgroundResource(R.drawable.ciyubianxi_button_background2);
		    else
			   btn1.setBackgroundResource(R.drawable.ciyubianxi_button_background2_night);


			btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
		  	// Each tap sets iSelect to this button's index and, if problemRecord is still set,
		  	// runs the ordered check against the current map size. Sizes 0 to 3 select, in turn,
		  	// the expected answer (iAnswer to iAnswer4), the slot button (imageViewBtn1 to
		  	// imageViewBtn4), and the pair of pictures to refresh.
		  	btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(problemRecord!=null)
					{
						iSelect=0;//选择第1个选项
						// The path helpers are rebuilt on each tap with the same folder that
						// setLayoutView used, so both load pictures from the same place.
						FileUtil m_fileUtils=new FileUtil();
						String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
						String strSDPath="cyvofen/";
						
						// Worked case: with iAnswer = 0 and an empty map, tapping btn1 stores 0
						// and hides btn1. It writes option 0 into imageViewBtn1, reloads picture 1
						// with the plain loader, and reloads picture 2 with the CurrentSelect
						// loader plus the identity filter. The current-slot look thus moves from
						// slot 1 to slot 2.
						if(haveSelectAnswerMap.size()==0)//选择第1个添加
						{
							if((problemRecord!=null)&&(problemRecord.iAnswer==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn1.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn1.setVisibility(View.GONE);
				  				// The slot button shows the option's text, taken from the same
				  				// list index this button displays.
				  				imageViewBtn1.setText(problemRecord.getStrSelectAnswerList().get(0));
				  				imageViewBtn1.setVisibility(View.VISIBLE);
				  				String strImagePath="";

				  				// Picture 1 loses its current-slot look by being reloaded with the
				  				// plain loader. The record's image list is read again rather than
				  				// reusing the path built in setLayoutView.
				  				if((imageView1!=null)&&problemRecord.getStrWordImageList().size()>0)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(0));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView1,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				// Picture 2 becomes the current slot: it is loaded with the
				  				// CurrentSelect loader, then the identity filter replaces the grey
				  				// filter set at start.
				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView2,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView2.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				// Resetting the other three buttons to their initial text colour
				  				// clears any error colour left on them by an earlier wrong tap.
				  				btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			// Both branches post 262 with this option's text in obj. Only when
					  			// the map now holds one entry per option is the Next button also
					  			// shown. Example: with a one-option list, the first correct pick
					  			// makes the size 1, which equals the list size, so Next appears at
					  			// once.
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									// The size check guards get(0). If the list were empty, obj
									// would stay an empty string.
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				// Null-checked because the Next button may be missing from the
					  				// layout.
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				// A wrong pick paints this button with the error colour and posts
				  				// 263. The map is unchanged, so the same position is asked for
				  				// again on the next tap.
				  				btn1.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==1)//选择第2个添加
						{
							// Second position: the tap must equal iAnswer2. On success it fills
							// imageViewBtn2, returns picture 2 to the plain loader, and makes
							// picture 3 the current slot in colour.
							if((problemRecord!=null)&&(problemRecord.iAnswer2==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn1.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn1.setVisibility(View.GONE);
				  				imageViewBtn2.setText(problemRecord.getStrSelectAnswerList().get(0));
				  				imageViewBtn2.setVisibility(View.VISIBLE);

				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView2,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView3,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView3.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn1.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==2)//选择第3个添加
						{
							// Third position: checked against iAnswer3. On success it fills
							// imageViewBtn3, settles picture 3, and highlights picture 4 with the
							// identity filter.
							if((problemRecord!=null)&&(problemRecord.iAnswer3==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn1.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn1.setVisibility(View.GONE);
				  				imageViewBtn3.setText(problemRecord.getStrSelectAnswerList().get(0));
				  				imageViewBtn3.setVisibility(View.VISIBLE);

				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView3,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView4,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn1.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==3)//选择第4个添加
						{
							// Last position: checked against iAnswer4. Only picture 4 is reloaded,
							// with the plain loader, because no later slot is left to highlight,
							// and this path sets no filter on it.
							if((problemRecord!=null)&&(problemRecord.iAnswer4==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn1.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn1.setVisibility(View.GONE);
				  				imageViewBtn4.setText(problemRecord.getStrSelectAnswerList().get(0));
				  				imageViewBtn4.setVisibility(View.VISIBLE);

				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView4,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				
				  				btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			// With four options this comparison is 4 against 4 on the last
					  			// correct pick, so the Next button is shown here.
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>0)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(0);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn1.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
					}
			  }
			});
		}
		
		// btn2 follows the same flow as btn1 for option index 1. After a correct pick it resets
		// btn1, btn3 and btn4 to their initial colour. If the list has fewer than two options, it
		// gets no text, background or listener.
		btn2=(Button)v.findViewById(R.id.ExamplePattern608Button2);
		btn2.setTextSize(20);
		if(problemRecord.getStrSelectAnswerList().size()>1)
		{
			btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			if(!VeldetroApplication.getInstance().isbUseNightMode())	
			   btn2.setBackgroundResource(R.drawable.ciyubianxi_button_background2);
		    else
		    	btn2.setBackgroundResource(R.drawable.ciyubianxi_button_background2_night);

		
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(problemRecord!=null)
					{
						iSelect=1;//选择第2个选项
						FileUtil m_fileUtils=new FileUtil();
						String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
						String strSDPath="cyvofen/";
						
						// Worked case: with iAnswer = 1 and an empty map, tapping btn2 stores 1,
						// hides btn2, and writes option 1 into imageViewBtn1. Picture 2 then
						// becomes the coloured current slot. Tapping btn1 first instead would have
						// painted btn1 with the error colour and posted 263.
						if(haveSelectAnswerMap.size()==0)//选择第1个添加
						{
							if((problemRecord!=null)&&(problemRecord.iAnswer==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn2.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn2.setVisibility(View.GONE);
				  				imageViewBtn1.setText(problemRecord.getStrSelectAnswerList().get(1));
				  				imageViewBtn1.setVisibility(View.VISIBLE);
				  				String strImagePath="";
				  				if((imageView1!=null)&&problemRecord.getStrWordImageList().size()>0)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(0));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView1,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView2,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView2.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			// The text sent with 262 is option 1, the one this button
					  			// displays, guarded by the size check below.
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
							else
				  			{
				  				// The error colour stays on btn2 until a later correct pick resets
				  				// it through the initial-colour calls.
				  				btn2.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==1)//选择第2个添加
						{
							// Second position via btn2. Example: with iAnswer = 3 and iAnswer2 =
							// 1, once btn4 has filled slot 1 the map size is 1, so this tap
							// matches, fills imageViewBtn2 and highlights picture 3.
							if((problemRecord!=null)&&(problemRecord.iAnswer2==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn2.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn2.setVisibility(View.GONE);
				  				imageViewBtn2.setText(problemRecord.getStrSelectAnswerList().get(1));
				  				imageViewBtn2.setVisibility(View.VISIBLE);

				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView2,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView3,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView3.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  					
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn2.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==2)//选择第3个添加
						{
							// Third position via btn2: must equal iAnswer3. On success picture 3
							// returns to the plain loader and picture 4 gets the CurrentSelect
							// loader with the identity filter.
							if((problemRecord!=null)&&(problemRecord.iAnswer3==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn2.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn2.setVisibility(View.GONE);
				  				imageViewBtn3.setText(problemRecord.getStrSelectAnswerList().get(1));
				  				imageViewBtn3.setVisibility(View.VISIBLE);

				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView3,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView4,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn2.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==3)//选择第4个添加
						{
							// Fourth position via btn2. As in the other last-position paths, only
							// picture 4 is reloaded with the plain loader; this path also sets the
							// identity filter on it.
							if((problemRecord!=null)&&(problemRecord.iAnswer4==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn2.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn2.setVisibility(View.GONE);
				  				imageViewBtn4.setText(problemRecord.getStrSelectAnswerList().get(1));
				  				imageViewBtn4.setVisibility(View.VISIBLE);

				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView4,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
				  					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			// On the fourth correct pick of a four-option list, the size
					  			// reaches 4 and Next is shown together with the 262 message.
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
						            if(examplePattern608ButtonNext!=null)
						              examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>1)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(1);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn2.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
					}
			  }
			});
		} 
		
		// btn3 handles option index 2. Its initial text colour is set before the size check, and
		// the button is hidden when the option list has fewer than three entries.
		btn3=(Button)v.findViewById(R.id.ExamplePattern608Button3);
		btn3.setTextSize(20);
		btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
		if(problemRecord.getStrSelectAnswerList().size()>2)
		{		
			btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			if(!VeldetroApplication.getInstance().isbUseNightMode())	
			   btn3.setBackgroundResource(R.drawable.ciyubianxi_button_background2);
		    else
			   btn3.setBackgroundResource(R.drawable.ciyubianxi_button_background2_night);

			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(problemRecord!=null)
					{
						iSelect=2;//选择第3个选项
						FileUtil m_fileUtils=new FileUtil();
						String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
						String strSDPath="cyvofen/";
						
						// The highlight colour is applied first and then replaced by the right or
						// error colour in whichever size branch runs. It remains only when the map
						// size is outside 0 to 3.
						btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
						// Worked case: with iAnswer = 2, the first tap on btn3 stores 2, hides
						// btn3, writes option 2 into imageViewBtn1, and moves the current-slot
						// look from picture 1 to picture 2.
						if(haveSelectAnswerMap.size()==0)//选择第1个添加
						{
							if((problemRecord!=null)&&(problemRecord.iAnswer==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn3.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn3.setVisibility(View.GONE);
				  				imageViewBtn1.setText(problemRecord.getStrSelectAnswerList().get(2));
				  				imageViewBtn1.setVisibility(View.VISIBLE);
				  				String strImagePath="";
				  				if((imageView1!=null)&&problemRecord.getStrWordImageList().size()>0)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(0));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView1,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView2,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView2.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			// 262 carries option 2's text. The Next button is shown in
					  			// addition only if this pick completes the list.
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				// On a wrong first pick, btn3 shows the error colour and the map
				  				// stays empty.
				  				btn3.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==1)//选择第2个添加
						{
							// Second position via btn3: must equal iAnswer2. On success it fills
							// imageViewBtn2 and highlights picture 3.
							if((problemRecord!=null)&&(problemRecord.iAnswer2==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn3.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn3.setVisibility(View.GONE);
				  				imageViewBtn2.setText(problemRecord.getStrSelectAnswerList().get(2));
				  				imageViewBtn2.setVisibility(View.VISIBLE);

				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView2,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
								}
				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView3,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView3.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn3.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==2)//选择第3个添加
						{
							// Example: with iAnswer = 3, iAnswer2 = 1 and iAnswer3 = 2, after btn4
							// and btn2 are placed the map holds {3, 1}. Tapping btn3 sets iSelect
							// = 2, matches iAnswer3, raises the size to 3, fills imageViewBtn3
							// with option 2 and highlights picture 4. With three options that size
							// equals the list size and Next appears; with four it does not.
							if((problemRecord!=null)&&(problemRecord.iAnswer3==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn3.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn3.setVisibility(View.GONE);
				  				imageViewBtn3.setText(problemRecord.getStrSelectAnswerList().get(2));
				  				imageViewBtn3.setVisibility(View.VISIBLE);

				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView3,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
								}
				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView4,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn3.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==3)//选择第4个添加
						{
							// Fourth position via btn3: must equal iAnswer4. Picture 4 is reloaded
							// with the plain loader, and no filter is set in this path.
							if((problemRecord!=null)&&(problemRecord.iAnswer4==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn3.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn3.setVisibility(View.GONE);
				  				imageViewBtn4.setText(problemRecord.getStrSelectAnswerList().get(2));
				  				imageViewBtn4.setVisibility(View.VISIBLE);

				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView4,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>2)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(2);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn3.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
					}
			  }
			});
		} 
		else
		{
			btn3.setVisibility(View.GONE);
		}
			
		
		// btn4 handles option index 3 and, like btn3, is hidden when the option list has fewer
		// than four entries. Its listener resets btn1, btn2 and btn3 after a correct pick.
		btn4=(Button)v.findViewById(R.id.ExamplePattern608Button4);
		btn4.setTextSize(20);
		btn4.setTextColor(ConstantsUtil.buttonInitTextColor());
		if(problemRecord.getStrSelectAnswerList().size()>3)
		{		
			btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			if(!VeldetroApplication.getInstance().isbUseNightMode())	
			   btn4.setBackgroundResource(R.drawable.ciyubianxi_button_background2);
		    else
			   btn4.setBackgroundResource(R.drawable.ciyubianxi_button_background2_night);


			btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(problemRecord!=null)
					{
						iSelect=3;//选择第4个选项
						FileUtil m_fileUtils=new FileUtil();
						String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
						String strSDPath="cyvofen/";
						
						// As with btn3, this highlight colour is overwritten by the right or error
						// colour in the size branch that runs.
						btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
						// Worked case: with iAnswer = 3, the first tap on btn4 stores 3, hides
						// btn4, writes option 3 into imageViewBtn1, and makes picture 2 the
						// coloured current slot.
						if(haveSelectAnswerMap.size()==0)//选择第1个添加
						{
							if((problemRecord!=null)&&(problemRecord.iAnswer==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn4.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn4.setVisibility(View.GONE);
				  				imageViewBtn1.setText(problemRecord.getStrSelectAnswerList().get(3));
				  				imageViewBtn1.setVisibility(View.VISIBLE);
				  				String strImagePath="";
				  				if((imageView1!=null)&&problemRecord.getStrWordImageList().size()>0)
								{
				  					strImagePath=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(0));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath);
					                	strImagePath=strPathMultiLayer+strImagePath;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView1,strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
								}
				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView2,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView2.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				// A wrong first pick colours btn4 as an error and posts 263 with
				  				// no obj.
				  				btn4.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==1)//选择第2个添加
						{
							// Second position via btn4: must equal iAnswer2. On success it fills
							// imageViewBtn2, settles picture 2, and highlights picture 3.
							if((problemRecord!=null)&&(problemRecord.iAnswer2==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn4.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn4.setVisibility(View.GONE);
				  				imageViewBtn2.setText(problemRecord.getStrSelectAnswerList().get(3));
				  				imageViewBtn2.setVisibility(View.VISIBLE);

				  				if((imageView2!=null)&&problemRecord.getStrWordImageList().size()>1)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(1));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView2,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
								}
				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView3,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView3.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn4.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==2)//选择第3个添加
						{
							// Third position via btn4: must equal iAnswer3. On success picture 4
							// becomes current with the identity filter.
							if((problemRecord!=null)&&(problemRecord.iAnswer3==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn4.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn4.setVisibility(View.GONE);
				  				imageViewBtn3.setText(problemRecord.getStrSelectAnswerList().get(3));
				  				imageViewBtn3.setVisibility(View.VISIBLE);

				  				if((imageView3!=null)&&problemRecord.getStrWordImageList().size()>2)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(2));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView3,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
								}
				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImageCurrentSelect(imageView4,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  					imageView4.setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn4.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
						else if(haveSelectAnswerMap.size()==3)//选择第4个添加
						{
							// Fourth position via btn4: must equal iAnswer4. This fills
							// imageViewBtn4, and with a four-option list the size becomes 4, which
							// shows Next.
							if((problemRecord!=null)&&(problemRecord.iAnswer4==iSelect))
				  			{
				  				haveSelectAnswerMap.put(iSelect,iSelect);
				  				btn4.setTextColor(ConstantsUtil.buttonRightTextColor());
				  				btn4.setVisibility(View.GONE);
				  				imageViewBtn4.setText(problemRecord.getStrSelectAnswerList().get(3));
				  				imageViewBtn4.setVisibility(View.VISIBLE);

				  				if((imageView4!=null)&&problemRecord.getStrWordImageList().size()>3)
								{
				  					String strImagePath2=ConstantsUtil.replaceFileFix(problemRecord.getStrWordImageList().get(3));
								    
								    if(!m_fileUtils.isExist(strSDPath+strImagePath2))
					                {
					                	String strPathMultiLayer=ConstantsUtil.getStrPathFromFileName(strImagePath2);
					                	strImagePath2=strPathMultiLayer+strImagePath2;
					                }   	
					                	
						            ConstantsUtil.setImageViewCiyubianxiBigImage(imageView4,strAbsoultePath+strImagePath2,iScreenWidth,iScreenHeight);
				  				}
				  				
				  				btn1.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn3.setTextColor(ConstantsUtil.buttonInitTextColor());
			  					btn2.setTextColor(ConstantsUtil.buttonInitTextColor());
				  				
					  			if(haveSelectAnswerMap.size()==problemRecord.strSelectAnswerList.size())
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
					  				
					  				if(examplePattern608ButtonNext!=null)
						            	examplePattern608ButtonNext.setVisibility(View.VISIBLE);	
				  				}
				  				else
				  				{
				  					Message messageLogin = new Message();
									messageLogin.what=262;
									String strAnswer="";
									if(problemRecord.getStrSelectAnswerList().size()>3)
									{
										strAnswer=problemRecord.getStrSelectAnswerList().get(3);
									}
									messageLogin.obj=strAnswer;
								    mHandler.sendMessage(messageLogin);
				  				}	
				  			}
				  			else
				  			{
				  				btn4.setTextColor(ConstantsUtil.buttonErrorTextColor());
				  				
				  				Message messageLogin = new Message();
								messageLogin.what=263;
							    mHandler.sendMessage(messageLogin);
				  			}
						}
					}
			  }
			});
		} 
		else
		{
			btn4.setVisibility(View.GONE);
		}
		
		// The Next button gets text size 22, a colour chosen by night mode, and the label "继 续".
		// It starts GONE and is shown by an option listener once every option is placed.
		examplePattern608ButtonNext=(Button)v.findViewById(R.id.ExamplePattern608ButtonNext);
		if(examplePattern608ButtonNext!=null)
		{	
			examplePattern608ButtonNext.setTextSize(22);
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			  examplePattern608ButtonNext.setTextColor(ConstantsUtil.buttonContinueTextColor());
			else
			  examplePattern608ButtonNext.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());		
	
		    examplePattern608ButtonNext.setText("继 续");
		    
		    // As with the page background, a failed drawable load, including running out of
		    // memory, only prints a trace and the button keeps the layout's background.
		    try {
		    	
		    	if(!VeldetroApplication.getInstance().isbUseNightMode())
		    	  examplePattern608ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd);
		    	else
		    	  examplePattern608ButtonNext.setBackgroundResource(R.drawable.ciyubianxi_button_backgroundd_night);
			} catch (Exception e) {
	          e.printStackTrace();
			} catch (OutOfMemoryError e) {
	          e.printStackTrace();
	        }
		    
		    examplePattern608ButtonNext.setVisibility(View.GONE);
			// Tapping posts 288 to mHandler and changes nothing else in this view.
			examplePattern608ButtonNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Message messageLogin = new Message();
					messageLogin.what=288;
				    mHandler.sendMessage(messageLogin);
				}
			});
		}
	}	
	
	
	
	/**
	 * Ignores both flags and always returns true.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick) {
		
		return true;
    }
	
	@Override
	public void doright() {
		try {
			switch (iSelect) {
			default:
				break;
			}
		} catch (Exception e) {
          e.printStackTrace();
		} catch (OutOfMemoryError e) {
          e.printStackTrace();
        }
	}
	
	@Override
	public void doerror() {
		try {
			switch (iSelect) {
			default:
				break;
			}
		} catch (Exception e) {
          e.printStackTrace();
		} catch (OutOfMemoryError e) {
          e.printStackTrace();
        }
	}
	
}
