package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyHorizontalScrollView;
import com.veldetro.andriod.card.View.Slide.SlideView;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements GestureDetector.OnGestureListener {

	private int iBookSelectId = 0; //用户选择的词库
	 
	private RelativeLayout slideViewTopTopTitleBackRelativeLayout;
	private ProgressBar myProgress;
	
	//首页按钮
	private Button begindisplaywordlist;//查看单词列表
	private Button begindisplaywordlisttips;//查看单词列表提示
	private Button beginreAutoviewword;//复习单词
	private Button beginstudyword;//学习单词
	private Button beginselecttaobao;
	private Button beginreviewword;//离线时的复习按钮
	
	
	private SlideView SlideViewBottom2;
	private TextView slideViewTopTextTitle;
	

	
	private Button leftButton;
	private boolean leftMenuOut = false; 
	private boolean bAutoDateSet = false;

	
	private boolean bLoadShortPhaseWordGroupList = false;//是否已经开始拉去短语组列表
	private boolean bShortPhaseWordGroupScrollViewLoadFinish = false;//短语组列表展开界面已经加载完成
	private boolean bClickShortPhaseDisplayToWaitGetShortPhaseWordGroupList = false;//等待短语列表加载完成

	private Runnable mShortPhaseAnmi3Runable;
	
	private TextView textviewtodaysneedstudywrodcount;//显示今日需要学习的单词数
	private TextView textviewfinishdate; //学习天数
	private TextView textviewstudybook; //今日应当学习单词
	private TextView textviewstudyprogress; //学习进度
	private TextView textviewgetmoredata;
	private TextView textviewdaka;//打卡
	private LinearLayout textviewgetmoreLinearLayout;
	
	private UserExampleRecord mUserExampleRecord = null;
	
	private MyHorizontalScrollView scrollView;
	
	private static Handler mHandler;
	private boolean bDisplayWordListAndWordPlayPos = false;//是否显示单词列表提示
	
	// Refreshes the index page from a user record. The user id, counts and texts come from the
	// parameter, but the premium flag, level alias, finished/all word counts and the later status
	// checks read the mUserExampleRecord field, so that field must be non-null before this is
	// called. Otherwise the NullPointerException is caught below and the page is left half
	// updated.
	private void refreshIndexMainInfo(UserExampleRecord strUserExample)
	{
		try
		{
		if( strUserExample!=null && strUserExample.isbSuccess() )
		{
			//记录用户ID
			String strUserId = "";
			strUserId = strUserExample.getStrUserId();
			VeldetroApplication.getInstance().setStrUserId(strUserId);
			
			if( mUserExampleRecord.isbShowPremiumProduct() )
			{
				VeldetroApplication.getInstance().setbIsNeedShowPremiumProduct(true);
			}
			else
			{
				VeldetroApplication.getInstance().setbIsNeedShowPremiumProduct(false);
				
				//不显示高级产品时，隐藏小班栏
				VeldetroApplication.getInstance().bHaveShortPhaseClass = false;
				// Hiding the bottom slide view also marks the index loading animation as finished.
				if( SlideViewBottom2!=null )
				{		
					VeldetroApplication.getInstance().setbMainIndexLoadingAnmiFinish(true);
					
					SlideViewBottom2.setVisibility(View.GONE);
					
					try
					{
						if( slideViewTopTopTitleBackRelativeLayout!=null )
						{
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource( R.drawable.mainindex_top_title_background_2 );
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			//保存用户ID
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);			
			SharedPreferences.Editor editor = settings.edit();				
			// Stored synchronously with commit, so the id is on disk before the rest of the page
			// is filled.
			editor.putString("www.cyvofen.com.userid", strUserExample.getStrUserId());
			editor.commit();
			
				
			int progress = 0;
			if(strUserExample.getiAllWordCount() != 0)
				progress = (int)(strUserExample.getiFinishWordCount()*100 / strUserExample.getiAllWordCount());
			myProgress.setProgress(progress); 
	
			String strWord = "" + strUserExample.getiFinishDateCount();
			String strDate = strWord + " 天";

	    	SpannableString msp1 = new SpannableString(strDate);

	    	// strDate always starts with strWord, so start is 0. For "12 天" only "12" (0..2) is
	    	// drawn at 3.2 times size.
	    	if( strDate.contains(strWord) ){
				int start = strDate.indexOf(strWord);
	    		if( start>=0 && start<strDate.length() ){
	    			msp1.setSpan(new RelativeSizeSpan(3.2f), start, start+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		}
	    	}
			
			textviewfinishdate.setText(msp1);
			if( VeldetroApplication.getInstance().isbUseNightMode()==false ){
				textviewfinishdate.setTextColor( ConstantsUtil.tipsIndexPageTextColor1() );
			}
			else{
				textviewfinishdate.setTextColor( ConstantsUtil.tipsIndexPageTextColor2Night() );
			}
			
			
			strWord = "" + strUserExample.getiTodayShouldStudyWordCount();
			strDate = strWord + " 个单词";

	    	SpannableString msp2 = new SpannableString(strDate);

	    	if( strDate.contains(strWord) ){
	    		int start = strDate.indexOf(strWord);
	    		if( start>=0 && start<strDate.length() ){
	    			msp2.setSpan(new RelativeSizeSpan(3.2f), start, start+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		}
	    	}
	    	
			textviewstudybook.setText(msp2);
			if( VeldetroApplication.getInstance().isbUseNightMode()==false ){
				textviewstudybook.setTextColor( ConstantsUtil.tipsIndexPageTextColor1() );
			}
			else{
				textviewstudybook.setTextColor( ConstantsUtil.tipsIndexPageTextColor2Night() );
			}
			
			
			// The first number is what is left today, e.g. 30 planned and 12 done gives
			// "今日需学习18/30".
			String strStudy = String.format("今日需学习%d/%d 今日需复习%d",
						strUserExample.getiTodayShouldStudyWordCount() - strUserExample.getiTodayFinishStudyWordCount(),
						strUserExample.getiTodayShouldStudyWordCount(),
						strUserExample.getiNeedReviewWordCount());
		
			// With a negative review count the old text is kept, though the view is still made
			// visible below.
			if( strUserExample.getiNeedReviewWordCount()>=0 ){
				textviewtodaysneedstudywrodcount.setText(strStudy);			
			}
			 

			textviewtodaysneedstudywrodcount.setTextColor( ConstantsUtil.indexTextGrayColor() );
			textviewtodaysneedstudywrodcount.setVisibility(View.VISIBLE);
			
			
			//若无网络，不弹出补救方案
			boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
			
			if( slideViewTopTextTitle!=null && !TextUtils.isEmpty(mUserExampleRecord.getMstrWordLevelAlias()) )
			{
				slideViewTopTextTitle.setText( mUserExampleRecord.getMstrWordLevelAlias() );
			}
			
			
			String strCount1 = "" + mUserExampleRecord.getiFinishWordCount();
        	String strProgrss = String.format("已完成  %s / %d", strCount1, mUserExampleRecord.getiAllWordCount());
        	SpannableString msp = new SpannableString(strProgrss);
        	
        	{

        		// The format always contains "/". For "已完成  25 / 100" the slash is at 8, so colour
        		// and size cover indexes 0..8.
        		int iBeginPos = strProgrss.indexOf("/");
	    		
        		if( iBeginPos>=0 && iBeginPos<strProgrss.length() )
        		{
        			if( VeldetroApplication.getInstance().isbUseNightMode()==false )
        				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			else
        				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor1Night()), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		}  			
        		
        		
        		if( iBeginPos>=0 && iBeginPos<strProgrss.length() )
        		{
        			msp.setSpan(new RelativeSizeSpan(1.1f), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
        		}
        		
        	 }		

			textviewstudyprogress.setText(msp);
						
			//自动调整时间
			if(  strUserExample.getiTodayShouldStudyWordCount()<0 && bNoInternetUse==false )
			{
				scrollView.clickLeftButton(leftButton.getMeasuredWidth());
				leftMenuOut = scrollView.isLeftMenuOut();
				
				bAutoDateSet = true;
				
				try
				{
					Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("时日无多，每日任务已经爆表！请"+VeldetroApplication.getInstance().getStrSexName()+"更改学习计划！")
					.setPositiveButton(R.string.ok,
					                    new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												
												beginModifyPersonPlan();
											}
					                                      })
					.setNegativeButton(R.string.cancel,
					                                      new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// Message 400 goes through the static mHandler,
																// which must already be set.
																Message message = new Message();
																message.what = 400;
																mHandler.sendMessage(message);
															}
					                                      })

					 .create();
					if( dialog!=null )
						dialog.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "时日无多，每日任务已经爆表！请"+VeldetroApplication.getInstance().getStrSexName()+"更改学习计划！");
					
					beginModifyPersonPlan();
				}
				

				
			}
			else
			{
				bAutoDateSet = false;
			}
			
			
			//单词学习按钮
			if( beginreviewword != null )
			{
				beginreviewword.setVisibility(View.GONE);
				
			}
			
			if( beginselecttaobao!= null )
			{
				beginselecttaobao.setVisibility( View.VISIBLE );
			}
			
			//必须至少已经记了一个单词
			if( mUserExampleRecord.getiFinishWordCount()>0 )
			{
				if( beginreAutoviewword!=null ){
					beginreAutoviewword.setVisibility(View.VISIBLE);
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility(View.VISIBLE);
				}				
				
				//离线时
				if( bNoInternetUse )
				{
					if( beginselecttaobao!=null ){
						beginselecttaobao.setVisibility(View.GONE);
					}
				}		

			}
			else
			{
				if( beginreAutoviewword!=null ){
					beginreAutoviewword.setVisibility(View.GONE);
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility(View.GONE);
				}
				
				if( beginselecttaobao!=null ){
					beginselecttaobao.setVisibility(View.GONE);
				}
			}
			
			//若无网络，并且不使用本地学习策略离线学习
			if( bNoInternetUse==true && VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()==false )
			{								
				if( beginreviewword!=null ){
					beginreviewword.setVisibility(View.VISIBLE);
				}
				
				if( beginstudyword!=null )
				{
					beginstudyword.setVisibility( View.GONE );
				}
				
				if( begindisplaywordlisttips!=null ){
					begindisplaywordlisttips.setVisibility( View.GONE );
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility( View.GONE );
				}
				
				if( beginselecttaobao!=null ){
					beginselecttaobao.setVisibility( View.GONE );
				}
				
				if( textviewgetmoredata!=null ){
					textviewgetmoredata.setVisibility(View.GONE);
				}

				if( textviewgetmoreLinearLayout!=null )
				{
					textviewgetmoreLinearLayout.setBackgroundDrawable(null);
				}
				
				if( textviewdaka!=null ){
					textviewdaka.setVisibility(View.GONE);
				}
				
				int itempLearnWordIdListCount = 0;
				int itempLearnWordRadioIdListCount = 0;

				boolean blearnwordid = false;
				
				// Cleared before recounting, so it is true only if a non-empty word-radio list is
				// found below.
				mUserExampleRecord.setbCanUseWordRadio(false);
				
				//此用户已经学习的id列表 选词
				if( VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size() == 0 )
				{
					ArrayList<Integer> icur_learnword_radio_id_list = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllLearnWordRadioId(iBookSelectId);
					if( icur_learnword_radio_id_list!=null && icur_learnword_radio_id_list.size()>0 )
					{
						VeldetroApplication.getInstance().getWordRadioTopicDBManager().getLocalTopicWordRadioIdList(icur_learnword_radio_id_list);
	
						//存在一个单词id集合
						VeldetroApplication.getInstance().getAllLearnWordRadioIdList().clear();
						// The list is cached only after it has been passed to
						// getLocalTopicWordRadioIdList.
						VeldetroApplication.getInstance().getAllLearnWordRadioIdList().addAll(icur_learnword_radio_id_list);
						
						itempLearnWordRadioIdListCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
						if( itempLearnWordRadioIdListCount>0 ){
							if( mUserExampleRecord!=null )
							{
								mUserExampleRecord.setbCanUseWordRadio(true);
								blearnwordid = true;	
							}
						}
					}
				}
				else
				{
					itempLearnWordRadioIdListCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
					if( itempLearnWordRadioIdListCount>0 )
					{
						if( mUserExampleRecord!=null )
						{
							mUserExampleRecord.setbCanUseWordRadio(true);
						}
					}
				}
				
			
				//此用户已经学习的id列表
				if( VeldetroApplication.getInstance().getAllLearnWordIdList().size() == 0 )
				{
					ArrayList<Integer> icur_learnword_id_list = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllLearnWordId(iBookSelectId);
					if( icur_learnword_id_list!=null && icur_learnword_id_list.size()>0 )
					{
						VeldetroApplication.getInstance().getTopicDBManager().getLocalTopicIdList(icur_learnword_id_list);
	
						//存在一个单词id集合
						VeldetroApplication.getInstance().getAllLearnWordIdList().clear();
						VeldetroApplication.getInstance().getAllLearnWordIdList().addAll(icur_learnword_id_list);
						
						itempLearnWordIdListCount = VeldetroApplication.getInstance().getAllLearnWordIdList().size();
						if( itempLearnWordIdListCount>0 ){
							blearnwordid = true;	
						}
					}
				}
				else
				{
					itempLearnWordIdListCount = VeldetroApplication.getInstance().getAllLearnWordIdList().size();
					if( itempLearnWordIdListCount>0 ){
						blearnwordid = true;	
					}
				}
				
				// When both lists have entries, the word-radio count is shown rather than the word
				// id count.
				if( blearnwordid )
				{
					if( itempLearnWordRadioIdListCount>0 )
					{
						String strCount = String.format("禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n只能复习已经下载资源的%d个单词", itempLearnWordRadioIdListCount);
						textviewtodaysneedstudywrodcount.setText(strCount);					
					}
					else if( itempLearnWordIdListCount>0 )
					{   
						String strCount = String.format("禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n只能复习已经下载资源的%d个单词", itempLearnWordIdListCount);
						textviewtodaysneedstudywrodcount.setText(strCount);
					
					}
				}
				else
				{
					String strCount = "禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n没有可以复习的单词资源";
					textviewtodaysneedstudywrodcount.setText(strCount);
					
					if( beginreviewword!=null ){
						beginreviewword.setVisibility(View.GONE);
					}
					if( beginreAutoviewword!=null ){
						beginreAutoviewword.setVisibility(View.GONE);
					}
				}
				
				if( mUserExampleRecord.isbCanUseWordRadio()==false )
				{	
					if( beginreAutoviewword!=null )
					{
						if( VeldetroApplication.getInstance().isbUseNightMode()==false )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}
						else
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);	
						}
					}
				}
				else
				{
					//可以使用选词复习
					if( VeldetroApplication.getInstance().isbUseNightMode()==false )
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio);
						}
					}
					else
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio_night);					
						}
					}
				}
			}
			else
			{
				
				//在线或可离线学习时
				//今日任务已全部完成
				if( mUserExampleRecord.getiTodayLeaveWordCount()==0 && mUserExampleRecord.getiNeedReviewWordCount()==0 )
				{
					//任务完成后添加了小班
					if( VeldetroApplication.getInstance().isbTaskCompleteAddClass() )
					{						
						// The flag is cleared first, so the cache reset, tips flag and delayed
						// animation happen once per time it is set.
						VeldetroApplication.getInstance().setbTaskCompleteAddClass(false);
						
						//设置记录缓存为空
						if( VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()!=null )
						{
							VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
							
							bLoadShortPhaseWordGroupList = false;
							
							bClickShortPhaseDisplayToWaitGetShortPhaseWordGroupList = false;
							bShortPhaseWordGroupScrollViewLoadFinish = false;
							
							//已经点击重新拉去数据标志
							VeldetroApplication.getInstance().bGetShortPhaseWordGroupList = false;
						}
						
						// Reuses the editor created for the user id. This commit writes only the
						// tips flag.
						editor.putInt("first_today_plan_finish_tips", 1);			
						editor.commit();						
						
						// Starts after 2000 ms. mShortPhaseAnmi3Runable must not be null here.
						mHandler.postDelayed(mShortPhaseAnmi3Runable, 2000);
					}
					
					if( beginstudyword!=null )
					{
						// The "done" text below is set only when beginstudyword exists, because it
						// sits inside this null check.
						beginstudyword.setVisibility( View.GONE );
						beginstudyword.setTextSize(22);
						
						// "打卡" starts at index 8, so the span covers 8..10 at 1.5 times size in
						// the highlight colour.
						String strText = "今日计划完成  打卡  或者";
						SpannableString msp3 = new SpannableString(strText);

			        	String strWord2 = "打卡";
			        	if( strText.contains(strWord2) ){
			        		int start = strText.indexOf(strWord2);
			        		if( start>=0 && start<strText.length() ){
			        			msp3.setSpan(new RelativeSizeSpan(1.5f), start, start+strWord2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			        			msp3.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), start, start+strWord2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        		}
			        	}
						
						textviewtodaysneedstudywrodcount.setText(msp3);	
						textviewtodaysneedstudywrodcount.setVisibility(View.VISIBLE);
						
					}
					
					if( mUserExampleRecord.isStatus_can_add_new_words() )
					{						
						if( textviewgetmoredata!=null ){
							textviewgetmoredata.setVisibility(View.VISIBLE);
						}	
					}
					else
					{
						if( textviewgetmoredata!=null ){
							textviewgetmoredata.setVisibility(View.GONE);
						}	
					}
					
					
					if( mUserExampleRecord.isStatus_can_add_review_words() )
					{
						if( textviewdaka!=null ){
							textviewdaka.setVisibility(View.VISIBLE);
						}	
					}	
					else
					{
						if( textviewdaka!=null ){
							textviewdaka.setVisibility(View.GONE);
						}	
					}
										
					
				}
				else
				{
					if( beginstudyword!=null )
					{
						beginstudyword.setTextSize(22);
						beginstudyword.setTextColor( Color.WHITE );
						beginstudyword.setVisibility( View.VISIBLE );				
					}
					
					if( textviewgetmoredata!=null ){
						textviewgetmoredata.setVisibility(View.GONE);
					}	
					
					if( textviewdaka!=null ){
						textviewdaka.setVisibility(View.GONE);
					}	
					
					if( textviewgetmoreLinearLayout!=null )
					{
						textviewgetmoreLinearLayout.setBackgroundDrawable(null);
					}
				}
				
				if( mUserExampleRecord.isbCanUseWordRadio()==false )
				{	
					if( beginreAutoviewword!=null )
					{
						if( VeldetroApplication.getInstance().isbUseNightMode()==false )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}
						else
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);	
						}
					}
			
				}
				else
				{
					//可以使用选词复习
					if( VeldetroApplication.getInstance().isbUseNightMode()==false )
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio);
						}
					}
					else
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio_night);					
						}
					}
					
					//是否显示单词列表提示
					if( bDisplayWordListAndWordPlayPos )
					{
						if( begindisplaywordlisttips!=null ){
							begindisplaywordlisttips.setVisibility( View.VISIBLE );
						}
					}
					else
					{
						if( begindisplaywordlisttips!=null ){
							begindisplaywordlisttips.setVisibility( View.GONE );
						}
					}
				}
			}

		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError er)
		{
			er.printStackTrace();
			
			System.gc();
		}
		
		
		// Runs after every outcome above: null or failed record, caught exception or
		// OutOfMemoryError.
		try
		{
			refreshMainindexSlideStatus3();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
