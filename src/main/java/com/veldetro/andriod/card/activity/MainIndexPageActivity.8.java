package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.Slide.SlideView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
		GestureDetector.OnGestureListener {

	
	private static Handler mHandler;
	
	private SlideView SlideViewBottom;
	private SlideView SlideViewBottom2;
	private SlideView SlideViewTop;
	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private RelativeLayout commodityListLayout;
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
	private RelativeLayout mainIndexTipsLayout;
	private RelativeLayout mainIndexSlideView2TipsLayout;
	// This stays -1 until the server returns a non-negative book index.
	private int iBookSelect = -1;
	private String strSelectBookName = "";
	
	// This is mirrored into the application every time a tip is shown.
	private boolean bShowTipsView = false;
	private UserExampleRecord mUserExampleRecord = null;
	
	private boolean bDisplayCommodityLayout = false;
	private Runnable mSetCommodityRunnable;
	private void beginModifyPersonPlan()
	{
		Intent in;
		in = new Intent(MainIndexPageActivity.this,MyPlanBookActivity.class);
		// The result comes back to onActivityResult with request code 103.
		startActivityForResult(in, 103);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	// Applies the server's book list to this screen. A negative index from getBookListFromServer
	// means no usable selection, so iBookSelect, the book name and the tip are all left untouched.
	private void getBooklist(int iSelectLevelId) {
		BookInformationRecord bookInformation = null;
		int iBookSelect1 = getBookListFromServer(iSelectLevelId);
		if (iBookSelect1 >= 0) {
			iBookSelect = iBookSelect1;
			// 如果从服务器上获取的bookList中有当前用户选中的词汇书
			if (bookArrayList != null && bookArrayList.size() > 0
					&& bookArrayList.size() > iBookSelect) {
				bookInformation = bookArrayList.get(iBookSelect);
			}
			if (bookInformation != null)
				strSelectBookName = bookInformation.getStrBookTitle();

			// This runs even when no matching book was found. In that case it receives whatever
			// name was stored before.
			setStudyProgress(strSelectBookName);
			// 如果当前用户为非活跃用户，则需要弹出引导用户开始学习的提示界面
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				if (bookInformation != null) {
					bookInformation.setIcount_of_learned_words(mUserExampleRecord.getiFinishWordCount());
				}
				if (mUserExampleRecord.isIs_inactive_user()) {
					SharedPreferences settings=getSharedPreferences("MyPrefsFile",0);
					// The default of 0 covers a missing key, so the tip is allowed until some
					// other code stores a non-zero value. This method only reads the key and never
					// writes it.
					int iDisplayZhanTips=settings.getInt("two_days_not_come_tips", 0);
					boolean bShowTips=false;
					if(iDisplayZhanTips==0)
						bShowTips=true;
					else
						bShowTips=false;
					if(bShowTips)
					{
						// Message 396 is posted only while the application's task flag is false.
						// The handler decides what is shown.
						if(!VeldetroApplication.getInstance().isbTaskCompleteAddClass())
						{
							Message message = new Message();
							message.what = 396;
							mHandler.sendMessage(message);
						}
					}
				}
			}
		}
	}
	
	
	// The sentence-meaning flag changes only when the record loaded successfully and a book name
	// is present. Otherwise the application keeps its previous setting.
	private void setStudyProgress(String strBook) {
		if (mUserExampleRecord!=null && mUserExampleRecord.isbSuccess()) {
			if (!TextUtils.isEmpty(strBook)) {
				if (mUserExampleRecord.isbDisplaySentenceTrans()) {
					VeldetroApplication.getInstance()
							.setbIsNeedDisplaySentenceMean(true);
				} else {
					VeldetroApplication.getInstance()
							.setbIsNeedDisplaySentenceMean(false);
				}
			}
		}
	}
	
	// Login type 3 opens the trial-user page with request code 110, and every other type opens the
	// user page with 111. Without user info nothing happens.
	private void logoutInDialog() {
		try {
			UserInformationRecord userInfo = VeldetroApplication.getInstance()
					.getUserInfo();
			if (userInfo != null) {
				// 登录类型3为试用用户
				if (userInfo.getiLoginType() == 3) {
					Intent in = new Intent(MainIndexPageActivity.this,
							TryUserInfoPageActivity.class);
					startActivityForResult(
							in,
							110);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {
					Intent in = new Intent(MainIndexPageActivity.this,
							UserInfoPageActivity.class);
					startActivityForResult(
							in,
							111);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Toggles the commodity panel. Each call flips bDisplayCommodityLayout, and the slide views
	// stay locked while the panel is open.
	private void shoppingInDialog()
	{
		try
		{
			// While a tip overlay is showing, the panel cannot be opened or closed.
			if(bShowTipsView)
				return;
			refreshMainindexSlideStatus();
			if(bDisplayCommodityLayout==false)
			{
				bDisplayCommodityLayout=true;
				// Analytics has its own try, so a reporting failure does not stop the panel from
				// opening.
				try
				{
					MobclickAgent.onEvent(MainIndexPageActivity.this, "TAOBAO_MAININDEX_CLICK");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if(SlideViewTop!=null)
					SlideViewTop.setmLockSlide(true);
				if(SlideViewBottom!=null)
					SlideViewBottom.setmLockSlide(true);
				if(SlideViewBottom2!=null)
					SlideViewBottom2.setmLockSlide(true);
				//用户广告或者推荐模块数据如果为空则请求服务器获取数据
				if(VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList()==null
						||VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size()==0)
				{
					//开启线程到服务器上获取商品广告信息
					UpdateInfoFromInternetThread UpdateInfoFromInternetThread=new UpdateInfoFromInternetThread(mHandler,
							32);
					// The list is empty or absent, so it is fetched on a worker thread. The thread
					// reports back through mHandler with 32.
					UpdateInfoFromInternetThread.start();
					
				}
				else
				{
					// Cached data is reused, and no network request is made.
					runOnUiThread(mSetCommodityRunnable);
				}
				
				if(commodityListLayout!=null)
				{
					commodityListLayout.setVisibility(View.VISIBLE);
					commodityListLayout.startAnimation(anmiBottomIn);
				}
			}
			else
			{
				bDisplayCommodityLayout=false;
				if(commodityListLayout!=null)
				{
					commodityListLayout.setVisibility(View.GONE);
					commodityListLayout.startAnimation(anmiBottomOut);
				}
				// This mirrors the locking done on open, so the slide views only move again once
				// the panel is closed.
				if(SlideViewTop!=null)
					SlideViewTop.setmLockSlide(false);
				if(SlideViewBottom!=null)
					SlideViewBottom.setmLockSlide(false);
				if(SlideViewBottom2!=null)
					SlideViewBottom2.setmLockSlide(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void logout(boolean bHaveUserRecordNeedRelogin) {
		// The user record is read from the database here, before ClearAllUserRecord runs below.
		// That is why userInfo still holds the login type when pre_login_type is set.
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserDBManager().getUserInforRecord();
		boolean bHaveUserRecord = true;
		if (userInfo == null)
			bHaveUserRecord = false;
		
		//结束没有结束的下载任务
		if(VeldetroApplication.getInstance().isbDownloading()==true)
		{
			//终止所有下载文件任务
			VeldetroApplication.getInstance().getDownloadManager().stop();
			
		}
		if(VeldetroApplication.getInstance().isbAllWordsDownloading()==true)
		{
			//终止所有下载文件任务
			stopAllWordDownload();
			
		}
		if(VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading()==true)
		{
			//终止所有下载文件任务
			stopAllCiyubianxiWordDownload();
			
		}
		//终止所有音频更新下载文件的任务
		if(VeldetroApplication.getInstance().isbAllWordRadiosUpdateDownloading()==true)
		{
			// This has its own try, so a failure to stop the audio update cannot skip the clearing
			// steps below.
			try
			{
				VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager().stop();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		// With no stored user record, nothing is cleared and no screen is opened. The activity
		// stays as it is.
		if (bHaveUserRecord) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			// The login keys are overwritten with empty strings rather than removed.
			edit.putString(
					"com.weibo.android.accesstoken",
					"");
			edit.putString(
					"com.weibo.android.token.secret",
					"");
			edit.putString(
					"com.weibo.android.expire_in",
					"");
			edit.putString(
					"com.weibo.android.userid", "");
			edit.putString(
					"com.weibo.android.user.screenname",
					"");
			edit.putString(
					"com.weibo.android.usergender",
					"");
			// 清除通过renren登录的账号信息
			edit.putString(
					"com.renren.android.accesstoken",
					"");
			edit.putString(
					"com.renren.android.token.secret",
					"");
			edit.putString(
					"com.renren.android.expire_in",
					"");
			edit.putString(
					"com.renren.android.userid", "");
			edit.putString(
					"com.renren.android.user.screenname",
					"");
			edit.putString(
					"com.renren.android.usergender",
					"");
			
			edit.putInt(
					"need_tips",
					0);
			edit.commit();
			// 清除学习方案代理数据
			try {
				// 首先清空用户数据库中的所有信息
				VeldetroApplication.getInstance().getUserDBManager()
						.ClearAllUserRecord();
				if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
					// Offline data is cleared only for a plain logout. Inside this branch the
					// argument passed is therefore always false.
					if (!bHaveUserRecordNeedRelogin)
						VeldetroApplication
								.getInstance()
								.getTopicProblemDBManager()
								.clearAllOffLineData(bHaveUserRecordNeedRelogin);
					VeldetroApplication.getInstance()
							.setStrategyProxy1(null)
					;
					VeldetroApplication.getInstance()
							.getAllLearnWordTopicIdList().clear();
				}

				VeldetroApplication.getInstance()
						.setbNeedUseLocalStudyStrategyToOffLineStudy(false);
				if (VeldetroApplication.getInstance()
						.getTopicDoEXampleDBManager() != null)
					VeldetroApplication.getInstance()
							.getTopicDoEXampleDBManager()
							.clearCurUserSelectFinishInfo();

				// 重置用户所选择存储的词汇书Id
				VeldetroApplication.getInstance().setiBookSelectId(-1);
				VeldetroApplication.getInstance().getTopicJsonInBookPackList()
						.clear();
				VeldetroApplication.getInstance().getAllSelectBookInfoList()
						.clear();
				
				VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
				VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
				VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();
				VeldetroApplication.getInstance().setiWordRadioAllWordCount(0);
				VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
				
				VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(0);
				VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
				VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfo(false);
				VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(false);
				VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().clear();
				VeldetroApplication.getInstance().getAllNeedUpdateJasonWordIdsList().clear();
				VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(false);
				VeldetroApplication.getInstance().setbJudgeCurBookUpdateAllWordFinish(false);
				VeldetroApplication.getInstance().setbAllWordUpdateJson(false);			
				VeldetroApplication.getInstance().setbAllWordUpdateCardID(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//假如短期结营模块有数据则删除掉
			if(VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()!=null)
			{
				VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
				VeldetroApplication.getInstance().bGetShortPhaseWordGroupList = false;
			}

			Intent in = new Intent(MainIndexPageActivity.this,
					IntroducePageActivity.class);
			// 更换登陆账号时，将上一个登陆类型传给登陆界面
			if (bHaveUserRecordNeedRelogin)
				in.putExtra("pre_login_type", userInfo.getiLoginType() + "");
			startActivity(in);

			// Finishing removes this screen, so Back from the intro screen does not return to it.
			finish();
		}
	}
	
	
	
	// Shows the next-book tip once the user record has loaded successfully. If the tips layout is
	// already visible, nothing happens.
	public void displayNewUserTipsSelectNextBookElaborate()
	{
		try
		{
			if(mUserExampleRecord==null || mUserExampleRecord.isbSuccess()==false)
				return;
			//进行建议学习书籍选择提示
			if(mainIndexTipsLayout.getVisibility()!=View.VISIBLE)
			{
				// Old children are removed first, so only one overlay is ever stacked in the
				// layout.
				mainIndexTipsLayout.removeAllViews();
				//填充示例界面并加入到布局中
				View layout = TipsViewManager.getInflateView(this, 808);
				if(layout!=null)
				{
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 808);
					if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
					{
						tipsPatternView1.setmHandler(mHandler);
						//将浮层View的值进行设置
						tipsPatternView1.strText1=String.format("您选了不同的词汇书,重复的单词");
						tipsPatternView1.strText2=String.format("我们当您已经掌握");
						tipsPatternView1.strText3=String.format("不会重复再安排学习了~");
						tipsPatternView1.strText4=String.format("这也是您看到了一点点进度的原因");
						tipsPatternView1.strText5=String.format("是不是很贴心?请不要太爱我和想我~");
						tipsPatternView1.setLayoutView(layout);
						mainIndexTipsLayout.addView(tipsPatternView1);
						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						// Setting this flag makes shoppingInDialog ignore taps until the tip is
						// dismissed.
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
						
						//记录提示已显示
						VeldetroApplication.getInstance().bNotDisplaySelectNextBookTips=false;
						SharedPreferences settings=getSharedPreferences("MyPrefsFile",0);
						SharedPreferences.Editor edit=settings.edit();
						// Stores that the tip was shown, so the value survives a restart.
						edit.putInt("select_next_book", 1);
						edit.commit();
					}
					
				}
				
				
			}
					
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	
	//非活跃用户，在首页上进行滑动界面的显示
	public void displayNewUserTipsNotActiveElaborate()
	{
		try
		{
			if(mUserExampleRecord==null || mUserExampleRecord.isbSuccess()==false)
				return;
			if(mainIndexSlideView2TipsLayout.getVisibility()!=View.VISIBLE)
			{
				mainIndexSlideView2TipsLayout.removeAllViews();
				//填充示例界面并加入到布局中
				View layout = TipsViewManager.getInflateView(this, 814);
				if(layout!=null)
				{
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 814);
					if(tipsPatternView1!=null&&mainIndexSlideView2TipsLayout!=null)
					{
						tipsPatternView1.setmHandler(mHandler);
						//将浮层View的值进行设置
						tipsPatternView1.strText1=String.format("%s，本系列课程有顺序先后之分，您的学习进度还没有解锁到这里哦", 
								VeldetroApplication.getInstance().getStrSexName());

						tipsPatternView1.setLayoutView(layout);
						mainIndexSlideView2TipsLayout.addView(tipsPatternView1);
						mainIndexSlideView2TipsLayout.setVisibility(View.VISIBLE);
						Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
						
					}
					
				}	
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	// Unlike the next-book tip, this does not check visibility. It always replaces whatever
	// overlay is in mainIndexTipsLayout.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate1()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 809);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 809);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("太棒啦 ! 您正在下载单词的语音图片资源包，    ");
					tipsPatternView1.strText2=String.format("这会大大节约您的流量的~下载完成后");
					tipsPatternView1.strText3=String.format("每背100个单词只会消耗不到0.9M的流量");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
					mainIndexTipsLayout.startAnimation(anmiEnter);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
					VeldetroApplication.getInstance().bNotDisplayDownloadWordLibraryTips=false;
					
					//记录提示已显示
					SharedPreferences settings=getSharedPreferences("MyPrefsFile",0);
					SharedPreferences.Editor edit=settings.edit();
					// Records that this tip was shown, matching the in-memory flag cleared just
					// above.
					edit.putInt("download_word_library_tips", 1);
					edit.commit();
				}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	// Unlike the first download tip, this one plays no enter animation and stores no preference,
	// so it can be shown again.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate2()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 810);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 810);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("抱歉这个...暂时不行 ");
					tipsPatternView1.strText2=String.format("因为出题算法都在服务器,并且为了保证您即使    ");
					tipsPatternView1.strText3=String.format("不小心卸载软件或换了个手机也不影响进度,只 ");
					tipsPatternView1.strText4=String.format("能先选择这个折衷的办法了呢～");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// Same flow as the second download tip, with no animation and no stored preference.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate3()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 811);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 811);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("现在还不是斩斩的完全体哦～完全离线的功能 ");
					tipsPatternView1.strText2=String.format("需要等到2-3个月后我们材料和算法进行巨大 ");
					tipsPatternView1.strText3=String.format("改进的4.0版本发布之后才会考虑呢～ ");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
