package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Main index page. It routes each study button by InternetStatusControl.status(), where 0 is no
 * network, 1 is Wi-Fi and 2 is mobile data, as the inline notes mark.
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements GestureDetector.OnGestureListener {
	
    
	// When this is non-null, reports success and has zero finished words, the review, auto-review
	// and word-list buttons only show the "nothing learned" notice.
	private UserExampleRecord mUserExampleRecord = null;
	
	// Static and possibly null. Message 375 is posted to it only while bShowTipsView is true.
	private static Handler mHandler;
	private boolean bShowTipsView = false;
	
	// Blocks a second tap from launching a second auto-play or word-radio page. The methods shown
	// here only ever set it to true.
	private boolean bClickBianzoubianingClick = false;
	
	// Opens the example page with argument 4. With no network it shows an error dialog instead. On
	// mobile data with every word downloaded, it opens only after the user confirms.
	private void btnSelectWordFriend(){
		// The 3G tip flag is set from the same status reading that drives the branches below, so
		// the two cannot disagree.
		int status = InternetStatusControl.status(this);
		
		if(status == 2){ //3g网络
			  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
		}
		else{
			 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
		}
		
		if (status == 0) { // 没有网络连接
			
			try
			{
				// Showing a dialog can throw if the activity window is no longer valid. The catch
				// falls back to a toast with the same text.
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage(
								"网络出现异常，无法摸黑做题，"
										+ VeldetroApplication.getInstance()
												.getStrSexName() + "请稍后再试！")
										.setPositiveButton(R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
													}
												}).create();
							if (dialog != null) {
								dialog.show();
							}
				
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
						+ VeldetroApplication.getInstance()
								.getStrSexName() + "请稍后再试！");
				
				
			}

		} else if (status == 1) { // WIFI正常

			// Posted before the page opens so the handler can show its loading dialog first.
			if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
				Message messageLogin = new Message(); 
		    	messageLogin.what = 375; 
		    	mHandler.sendMessage(messageLogin);
			}
			
			displayExampleActivityPage(4);

		} else { // 3G 正常

			// Only the positive button continues to the page. The negative button and the toast
			// fallback leave the user on this screen.
			if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && status != 0){
				
				try
				{
							Dialog dialog = new AlertDialog.Builder(this)
									.setTitle(R.string.attention)
									.setMessage(
											"恭喜"
													+ VeldetroApplication.getInstance()
															.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
									.setPositiveButton(R.string.ok_to_sword,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													
													if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
														Message messageLogin = new Message(); 
												    	messageLogin.what = 375; 
												    	mHandler.sendMessage(messageLogin);
													}
													
													displayExampleActivityPage(4);

												}
											})
									.setNegativeButton(R.string.server_exception_exit,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}

											}).create();
						if(dialog != null)
						{
							dialog.show();
						}
						
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
							.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
					
				}
				
				
				
			}
			else{
				
				if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
					Message messageLogin = new Message(); 
			    	messageLogin.what = 375; 
			    	mHandler.sendMessage(messageLogin);
				}
				
				displayExampleActivityPage(4);
			}
		}
	}
	
	private void btnBeginDisplayInfo() {
		
		Intent in = new Intent(MainIndexPageActivity.this,
				MainInfoActivity.class);
		startActivity(in);

		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	private void btnBeginSelectNightInfo() {
		
		
		Intent in = new Intent(MainIndexPageActivity.this, NightModeSetttingActivity.class);
		// Request code 108 identifies this result when it comes back.
		startActivityForResult(in, 108);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out2);
	}

	private void btnBeginAlarmInfo() {
	
		
		// With no notice database manager, the tap does nothing.
		if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager() != null) {
			int iCount =VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()
					.getAllLocalHistoryDisplayNoticeTipCount();

			// If saved notices exist, the list opens. Otherwise the setup page opens for a result
			// under request code 107.
			if (iCount > 0) {
				
				Intent in = new Intent(MainIndexPageActivity.this,
						EveryNoticeListDispalyActivity.class);
				startActivity(in);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out2);

			} else {
				
				Intent in = new Intent(MainIndexPageActivity.this,
						EveryNoticeActivity.class);
				startActivityForResult(in, 107);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out2);

			}
		}
	}

	// Review mode: study type 1, auto play off, stored study mode 1.
	private void displayWordReviewActivityPage()
	{
		
		 System.gc();
			ExamPatternManager.getInstance().setbIsWordFriendMode(false);
			VeldetroApplication.getInstance().setbAutoPlayMode(false);
			VeldetroApplication.getInstance().setiStudyType(1);
			// Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the mode is stored before
			// the next activity starts.
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("www.cyvofen.com.studymode",1);
			editor.commit();
			VeldetroApplication.getInstance().setbScrollEventMove(true);
			refreshMainindexSlideStatus();
			// Both example-page flags are cleared before each launch so values from an earlier
			// visit do not carry over.
			VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
			VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
			Intent in = new Intent(MainIndexPageActivity.this,
					ExampleActivity.class);
			startActivity(in);

			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
	}
	
	
	private boolean bClickWordListClick = false;
	
	private void displayWordListActivityPage()
	{
		
		 // The flag is set before launching and is not cleared here, so repeat taps are ignored.
		 if(!bClickWordListClick){
		    	bClickWordListClick = true;
		    	System.gc();
		    	
		    	VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);
		    	ExamPatternManager.getInstance().setbIsWordFriendMode(false);
		    	VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
		    	Intent in = new Intent(MainIndexPageActivity.this,
						WordListActivity.class);
				startActivity(in);

				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		 }
	}
	
	private void btnBeginReviewWord() {

			
		// A null or unsuccessful record skips this check, and the user goes on to review.
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("一个都没学习，这个真没有！")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
				
				if(dialog != null)
				{
					dialog.show();
				}
				
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
						+ VeldetroApplication.getInstance()
								.getStrSexName() + "请稍后再试！");
				
			}

		} else {
			
			
			// Offline-use mode skips the network check entirely.
			if(VeldetroApplication.getInstance().isbNoInternetUse())
			{//不能连接网络，直接进行单词复习操作
				
		       displayWordReviewActivityPage();
			}
			else
			{
		
			
			int status = InternetStatusControl.status(this);
			
			if(status == 2){//3g网络
				  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else{
				 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}

			if (status == 0) { //没有网络连接
				
				
				// With no network, review still opens when the local offline strategy is enabled.
				// Otherwise only the error is shown.
				if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
				{
					displayWordReviewActivityPage();
				}
				else
				{
				
				try
				{
									Dialog dialog = new AlertDialog.Builder(this)
											.setTitle(R.string.attention)
											.setMessage(
													"网络出现异常，无法摸黑做题，"
															+ VeldetroApplication.getInstance()
																	.getStrSexName() + "请稍后再试！")
											.setPositiveButton(R.string.ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
														}
													}).create();
									
									if(dialog != null)
									{
										dialog.show();
									}
								
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
							+ VeldetroApplication.getInstance()
									.getStrSexName() + "请稍后再试！");
					
				}
				
				}//判断是否为离线学习模式

			} else if (status == 1) { // WIFI正常

				displayWordReviewActivityPage();

			} else { // 3G 正常

				if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()
						 && status != 0){
					
					
					try
					{
								Dialog dialog = new AlertDialog.Builder(this)
								.setTitle(R.string.attention)
								.setMessage("恭喜"
												+ VeldetroApplication.getInstance()
														.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
								.setPositiveButton(R.string.ok_to_sword,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {

												// 跳转到学习页面
												displayWordReviewActivityPage();

											}
										})
								.setNegativeButton(R.string.server_exception_exit,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}

										}).create();
								
								if(dialog != null)
								{
									dialog.show();
								}
								
							
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
								.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
						
					}
					
					
				}
				else{
					displayWordReviewActivityPage();
				}
			}


			}


		}
	}

	// Unlike the other buttons, both Wi-Fi and mobile data go straight to auto play, with no
	// download-complete prompt.
	private void btnBeginAutoReviewWord() {
		
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("一个都没学习，这个真没有！")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();

				if(dialog != null)
				{
					dialog.show();
				}
				

			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "一个都没学习，这个真没有！");
				
			}

		} else {
			
			
			if(VeldetroApplication.getInstance().isbNoInternetUse())
			{//不能连接网络，直接进行单词复习操作
				
			
				autoReviewPlay();		
			}
			else
			{
		
			
			int status = InternetStatusControl.status(this);
			
			if(status == 2){//3g网络
				  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else{
				 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}

			if (status == 0) { //没有网络连接
				
				// 判断是否为离线模式，根据不同的情况进行不同的处理
				if (VeldetroApplication.getInstance()
						.isbNeedUseLocalStudyStrategyToOffLineStudy()) {

					autoReviewPlay();

				} else {

					try
					{
										Dialog dialog = new AlertDialog.Builder(this)
												.setTitle(R.string.attention)
												.setMessage(
														"网络出现异常，无法摸黑做题，"
																+ VeldetroApplication.getInstance()
																		.getStrSexName() + "请稍后再试！")
												.setPositiveButton(R.string.ok,
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																	int which) {
															}
														}).create();

								if(dialog != null)
								{
									dialog.show();
								}
								
								
								
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
								+ VeldetroApplication.getInstance()
										.getStrSexName() + "请稍后再试！");
						
						
					}
				
		

				}

			} else { // 网络情况良好：WIFI或者3G 正常

				// 跳转到学习页面
				autoReviewPlay();

			}
			
			}

		}

	}

	private void autoReviewPlay()
	{
		 System.gc();
		 // The flag is set before the record is checked. If mUserExampleRecord is null, nothing
		 // opens, yet later taps are still ignored.
		 if(!bClickBianzoubianingClick){
				bClickBianzoubianingClick = true;
				VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
				ExamPatternManager.getInstance().setbIsWordFriendMode(false);

					if (mUserExampleRecord != null) {

						// 判断是否可以播放词汇电台
						if (mUserExampleRecord.isbCanUseWordRadio()) {

							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("www.cyvofen.com.studymode",0);
							editor.commit();
							
							VeldetroApplication.getInstance().setiStudyType(0);
							VeldetroApplication.getInstance().setiStudyMode(3);

							VeldetroApplication.getInstance().setbWordRadioPlaying(true);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							// The repeat count restarts at 0 on every launch.
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(MainIndexPageActivity.this,
									ExampleWordRadioActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);

						} else { // 不满足词汇电台播放条件，则只可以进行自动播放

							
							
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("www.cyvofen.com.studymode",2);
								editor.commit();

							VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);
							VeldetroApplication.getInstance().setbAutoPlayMode(true);
							VeldetroApplication.getInstance().setiAutoPlayMode(0);
							
							VeldetroApplication.getInstance().setiStudyType(1);
							VeldetroApplication.getInstance().setbWordRadioPlaying(false);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(
									MainIndexPageActivity.this,
									ExampleActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);


						}

					}
					
			 }

	}
	
	
	//自动播放词汇电台。
	private void localWordRadioAutoReviewPlay()
	{
		 System.gc();
		 // Same guard as autoReviewPlay. If word radio is not allowed, nothing opens, but the flag
		 // stays set.
		 if(!bClickBianzoubianingClick){
				bClickBianzoubianingClick = true;
				VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
				ExamPatternManager.getInstance().setbIsWordFriendMode(false);

					if (mUserExampleRecord != null) {

						// 判断是否可以播放词汇电台
						if (mUserExampleRecord.isbCanUseWordRadio()) {
							
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("www.cyvofen.com.studymode",0);
							editor.commit();
							
							
							VeldetroApplication.getInstance().setiStudyType(0);
							VeldetroApplication.getInstance().setiStudyMode(3);

							VeldetroApplication.getInstance().setbWordRadioPlaying(true);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(MainIndexPageActivity.this,
									ExampleWordRadioActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);

						}
					}
					
			 }

	}
	
	
	
	
	// Opens the word list. It does not update the 3G tip flag the way the other buttons do.
	private void btnDisplayWordList(){
		
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage("一个都没学习，这个真没有！")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		
		        if(dialog != null)
		        {
		        	dialog.show();
		        }
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，请稍后再试！");
				
				
			}

		} else {
			
			// Only Wi-Fi opens the list directly. Mobile data with all words downloaded asks
			// first.
			int status = InternetStatusControl.status(this);

			if (status == 1) {// WIFI正常
				displayWordListActivityPage();
			} else {

				// 判断是否下载完所有的图片资源
				if (VeldetroApplication.getInstance()
						.isbJudgecurBookAllWordsDownloadFinish()
						&& status != 0) {

					try {
						Dialog dialog = new AlertDialog.Builder(this)
								.setTitle(R.string.attention)
								.setMessage(
										"恭喜"
												+ VeldetroApplication.getInstance()
														.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
								.setPositiveButton(R.string.ok_to_sword,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {

												// 跳转到学习页面
												displayWordListActivityPage();

											}
										})
								.setNegativeButton(R.string.server_exception_exit,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}

										}).create();
						

						if(dialog != null)
						{
							dialog.show();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
								.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
						
					}
					
					
				} else {
					 
					// This branch is also reached with no network: status 0 fails the status != 0
					// test, so the list opens without any dialog.
					displayWordListActivityPage();
				}
			}
		}
		
		
	}

}
