package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.DownloadProgressView;
import com.veldetro.andriod.card.View.Slide.SlideView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
		 GestureDetector.OnGestureListener{
	
	private ProgressDialog loadResourceProgressDialog;
	
	private RelativeLayout mainIndexTipsLayout;
	
	private static Handler mHandler;
	
	private boolean bShowServerExceptionTipsView = false;
	
	private DownloadProgressView myAllDownloadProgress;
	private TextView textviewdownloading;
	private Button allworddownloadpause;
	
	private SlideView SlideViewBottom2;
	
	private DownloadProgressView slideviewbottom2myAllDownloadProgress;
	private TextView slideviewbottom2textviewdownloading;
	private Button slideviewbottom2allworddownloadpause;
	
	private UserExampleRecord mUserExampleRecord = null;
	
	private SlideView SlideViewTop;
	
	// Toggles the bulk phrase download: calling it while a download runs stops that download
	// instead of starting another. Status 0 only shows the network error message. Status 1 goes
	// straight to the confirmation dialog. Any other status first asks the user to accept the
	// mobile data cost, and only the positive button goes on.
	protected void allCiyubianxiWordsDownload() {//批量下载所有词组资源
		boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
		if(bAllWordDownload){//如果已经在下载，则停止
			stopAllCiyubianxiWordDownload();
			return;
		}
		int status = InternetStatusControl.status(this);
		if(status==0){//表示无网络
			// Building or showing a dialog can throw, for example once the activity's window is
			// gone. The toast repeats the same message so the user still learns why nothing
			// started.
			try {
				Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.attention)
						.setMessage("网络出现异常，无法摸黑做题，" + VeldetroApplication.getInstance().getStrSexName() + "请稍后再试！")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						}
				).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，" + VeldetroApplication.getInstance().getStrSexName() + "请稍后再试！");
			}
		}else if(status == 1){//wifi提示
			allCiyubianxiWordsBeginDownload();
		}else{//2g/3g提示
			try {
				Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.attention)
						.setMessage("木有WIFI?! 1个课程大至1.0M，小心钱包变瘦!")
				.setPositiveButton(R.string.ok_have_money,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								allCiyubianxiWordsBeginDownload();
							}
						}
				).setNegativeButton(R.string.cancel_giveup,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}
				).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "木有WIFI?! 1个课程大至1.0M，小心钱包变瘦!");
			}
			
		}
	}
	
	// This only shows an acknowledgement. The download itself starts when the user presses OK,
	// through newUserCiyubianxiDownloadTipsFinish.
	protected void allCiyubianxiWordsBeginDownload() {
		try{
			System.gc();
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			.setMessage("【抱拳】" + VeldetroApplication.getInstance().getStrSexName() + "英明！这般下载完所有词组资源，往后只会花费少许文字流量！")
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id){
							newUserCiyubianxiDownloadTipsFinish();
						}
					})
			.create();
			if(dialog!=null)dialog.show();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Records the network status at the moment of starting, then resumes only if phrases remain to
	// fetch. With an empty list, no views are changed.
	private void newUserCiyubianxiDownloadTipsFinish(){
		int status = InternetStatusControl.status(this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
		if(VeldetroApplication.getInstance().getAllCiyubianxiWordNeedDownloadList().size()>0){
			VeldetroApplication.getInstance().resumeDownloadAllCiyubianxiWord(false);
			// Loading the drawable can run out of memory. OutOfMemoryError is not an Exception, so
			// it has its own catch, and the visibility changes below still run after either
			// failure.
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
				}else{
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			// While downloading, the button is hidden and the progress text and bar are shown.
			// stopAllCiyubianxiWordDownload switches these three views back the other way.
			slideviewbottom2allworddownloadpause.setVisibility(View.GONE);
			slideviewbottom2textviewdownloading.setVisibility(View.VISIBLE);
			slideviewbottom2myAllDownloadProgress.setVisibility(View.VISIBLE);
		}
	}
	
	// Does nothing unless the downloading flag is set, so a second call has no effect.
	protected void stopAllCiyubianxiWordDownload() {
		boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
		if(bAllWordDownload){
			slideviewbottom2textviewdownloading.setText("下载单词资源");
			VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager().stop();
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
				}else{
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			slideviewbottom2allworddownloadpause.setVisibility(View.VISIBLE);
			slideviewbottom2textviewdownloading.setVisibility(View.GONE);
			slideviewbottom2myAllDownloadProgress.setVisibility(View.GONE);
		}
	}
	
	// Resumes through one of two paths, chosen by isbAllWordUpdateJson. Both are skipped when no
	// word ids remain.
	private void newUserDownloadTipsFinish(){
		
		int status = InternetStatusControl.status(this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
			if(VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().size()>0){
				if(!VeldetroApplication.getInstance().isbAllWordUpdateJson()){
					VeldetroApplication.getInstance().resumeDownloadAllWord(false);
				}else{
					VeldetroApplication.getInstance().resumeUpdateAllCardIdJson(false);
				}
				textviewdownloading.setVisibility(View.GONE);
				myAllDownloadProgress.setVisibility(View.GONE);
				allworddownloadpause.setVisibility(View.VISIBLE);
			}
	}
	
	// Needs a non-null record that reports success and carries the download permission flag. A
	// null record, a failed one or a missing flag all lead to the refusal dialog.
	protected void allWordsBeginDownload() {//批量下载所有单词资源
		if(mUserExampleRecord!=null
				&&mUserExampleRecord.isbSuccess()&&mUserExampleRecord.isbHaveLimitDownloadAllWords()){//有下载权限
				try{
					System.gc();
					
					SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); 
					// A stored 1 turns tips on. Any other value turns them off, including the
					// default 0 used when the key is absent.
					int iDisplayTips = settings.getInt("need_tips", 0);
					if(iDisplayTips == 1){
						VeldetroApplication.getInstance().bNeedDisplayTips = true;
					}else{
						VeldetroApplication.getInstance().bNeedDisplayTips = false;
					}
					
					VeldetroApplication.getInstance().getAllTipsStatus();
					Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("【抱拳】" + VeldetroApplication.getInstance().getStrSexName() + "英明！这般下载完所有单词资源，往后只会花费少许文字流量！")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
			
								public void onClick(DialogInterface dialog, int id) {
									newUserDownloadTipsFinish();
								}
			
							}
					)
					.setNegativeButton(R.string.cancel_giveup,
			
							new DialogInterface.OnClickListener() {
			
								public void onClick(DialogInterface dialog, int id) {
								}
			
							}
					)
					.create();
					if(dialog!=null)dialog.show();
				}catch(Exception e){
					e.printStackTrace();
				}
		}else{
			try{
				System.gc();
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage("sorry," + VeldetroApplication.getInstance().getStrSexName() + "，你还没有学够3天，没有权限！")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
		
							public void onClick(DialogInterface dialog, int id) {
							}
		
						}
				)
				.create();
				if(dialog!=null)dialog.show();
			} catch(Exception e){
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,"sorry，"+VeldetroApplication.getInstance().getStrSexName()+"，你还没有学够3天，没有权限！");
			}
		}
	}
	
	// Each database is opened only while its manager is still null. Repeated calls therefore keep
	// what is already open and retry only the ones that failed. A manager is stored only when its
	// handle is non-null, and a failure is printed and leaves the slot null, so users of these
	// managers must handle a missing database.
	public void initTopicDatabase(){
		VeldetroApplication.getInstance().refreshReousrcePath();
		if(VeldetroApplication.getInstance().getTopicDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhantopic.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getWordRadioTopicDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhanwordradiotopic.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setWordRadioTopicDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		VeldetroApplication.getInstance().openWordMeanDB();
		if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhandoexampleinfo.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicDoEXampleDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicWordDictionaryDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiongdailydictionary.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicWordDictionaryDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicOfflineResJsonDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiongjidaily_json.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicOfflineResJsonDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicOpenEarsDictionaryDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiong100openears.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicOpenEarsDictionaryDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhaneverynotice.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicEveryNoticeDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicProblemDBManager()==null){
			try{
				DBHelper topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhantopicproblem.db");
				if(topicProblemDBManager!=null
						&&topicProblemDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
	}
	
	// Replaces the current tips content with the server error view and marks both the activity and
	// the application as showing a tips view. It also scrolls the top slide view back and hides
	// the bottom one if the top one had been moved. That part has its own catch so
	// refreshMainindexSlideStatus3 runs either way.
	private void serverException() {//服务器出现异常时的显示
		try{
			if(loadResourceProgressDialog.isShowing()){
				loadResourceProgressDialog.dismiss();
			}
			if(mainIndexTipsLayout!=null){
				mainIndexTipsLayout.removeAllViews();

				// The same id, 712, is passed to both the inflate call and the lookup so that they
				// refer to the same tips layout.
				View layout = TipsViewManager.getInflateView2(this,712);

				if(layout!=null){
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternViewFromLayout(layout,712);
					if(tipsPatternView1!=null){
						// The tips view gets the shared handler so that its actions can reach this
						// activity's message handling.
						tipsPatternView1.setmHandler(mHandler);
						tipsPatternView1.setLayoutView(layout);
						mainIndexTipsLayout.addView(tipsPatternView1);
						// The enter animation plays only when the layout turns visible, so a
						// repeated server error does not replay it.
						if(mainIndexTipsLayout.getVisibility()!=View.VISIBLE){
							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
						}
						bShowServerExceptionTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
						//滑动视图已移动时复位
						if(VeldetroApplication.getInstance().bHaveShortPhaseClass
								&&SlideViewBottom2!=null&&SlideViewTop!=null){
							boolean isbNotMove = SlideViewTop.isbNotMove();
							if(!isbNotMove){
								SlideViewTop.resetScrollX();
								SlideViewBottom2.hideCurView();
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			refreshMainindexSlideStatus3();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Starts a background request only when a stored token, a stored expiry and a non-empty screen
	// name are all present. A missing preference key yields an empty string, so nothing is sent.
	// Any result comes back through mHandler with the code 23 given to the thread.
	private void getUserWeiboGuanzhuInformation(String strUserScreenName){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); 
        String token = settings.getString("com.weibo.android.accesstoken", "");
        String strExpireIn = settings.getString("com.weibo.android.expire_in", "");
		if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(strExpireIn) && !TextUtils.isEmpty(strUserScreenName)){
			UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler,23);
			UpdateInfoFromInternetThread1.setStrExpireIn(strExpireIn);
			UpdateInfoFromInternetThread1.setStrAccessToken(token);
			UpdateInfoFromInternetThread1.setStrUserScreenName(strUserScreenName);
			UpdateInfoFromInternetThread1.start();
		}
	}
	
}
