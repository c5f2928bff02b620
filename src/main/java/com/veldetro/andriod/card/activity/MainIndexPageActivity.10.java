package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main index page. Results from the activities it launches are handled in onActivityResult, which
 * resets or refreshes state held in VeldetroApplication and restyles this page's views.
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
		GestureDetector.OnGestureListener {

	// Passed to UpdateInfoFromInternetThread and used to post the delayed hiding of the welcome
	// bubble. Because it is static, every instance shares one handler.
	private static Handler mHandler;
	private TextView settingUserNameTextView = null;
	private TextView settingUserNameChangeTextView = null;
	
	private Button allworddownloadpause;
	private Button beginreAutoviewword;
	private Button beginreviewword;
	private Button beginstudyword;
	private Button indexModifyPlanButton;
	private Button beginselecttaobao;
	private Button begindisplaywordlist;
	private Button leftButton;
	private Button zhanjiashuwuClick;
	private Button slideViewBottom2beginstudyword;
	private LinearLayout slideviewbottom2allwordDescTag;
	private LinearLayout downloadingleftlinearlayout;
	private ProgressBar myProgress;
	private TextView textviewstudyprogress;
	private TextView textviewdaka;
	private TextView slideViewBottom2TextTitle;
	private TextView slideViewTopTextTitle;
	private RelativeLayout slideViewTopTopTitleBackRelativeLayout;
	private RelativeLayout slideViewTopRelativeLayout;
	private RelativeLayout commodityListLayout;
	private RelativeLayout commodityTop;
	// Cleared on every successful return from request 101 or 103, so the next refresh does not mix
	// in records from the previous book choice.
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
	private LinearLayout slideViewBottom2TopTitleBackLinearLayout;
	private LinearLayout slideViewBottom2TopTitleBackLinearLayoutLinearLayout;
	
	private RelativeLayout welcomePaoPaoRelativeLayout;
	private TextView welcomePaoPaoNotifyTextView;
	private Animation anmiTopIn;
	// Posted 3000 ms after the welcome bubble is shown for request 110.
	private Runnable mHideWelcomeRelativeLayoutRunable;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		VeldetroApplication.getInstance().setbScrollEventMove(false);
		// Request 101 succeeded. Cached topic JSON is dropped and the update thread is restarted
		// with mode 5. The scroll flag is set to true here, while request 103 sets it to false.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			if(bookArrayList != null){
				bookArrayList.clear();
			}
			refreshMainindexSlideStatus();
			VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
			
			VeldetroApplication.getInstance().setbScrollEventMove(true);
			VeldetroApplication.getInstance().setbFristRunAppLoadingAnmiFinish(false);
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 5);
			updateInfoThread.start();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_CANCELED) {
			// Cancelling request 101 closes the activity and ends the whole process, so no other
			// activity in the app stays alive.
			finish();
			// 关闭应用程序
			System.exit(0);
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			if(bookArrayList != null){
				bookArrayList.clear();
			}
			// Stops the running download before its lists are cleared, so the download cannot add
			// to a list that is being emptied.
			stopAllWordDownload();
			if(downloadingleftlinearlayout != null){
				downloadingleftlinearlayout.setVisibility(View.GONE);
			}
			VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
			VeldetroApplication.getInstance().getAllSelectBookInfoList().clear();
			
			// These counters and flags are reset here and filled again by
			// UpdateInfoFromInternetThread. The thread starts only after the refresh has drawn the
			// zeroed state.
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
			// Refreshes the view after the reset and before the thread starts.
			refreshMainindexSlideStatus();
			
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 5);
			updateInfoThread.start();
		} else  if (requestCode == 103 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		} else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
			
			// Saves nothing when the notice list is null or empty, or when the notice DB manager
			// is missing.
			if(VeldetroApplication.getInstance().noticeInfoRecordList != null && VeldetroApplication.getInstance().noticeInfoRecordList.size() > 0){
				if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager() != null){
					// One Date is taken before the loop, so every notice saved in this pass gets
					// the same timestamp.
					Date date = new Date();
					for(NoticeInfoRecord noticeInfoRecord:VeldetroApplication.getInstance().noticeInfoRecordList){
						noticeInfoRecord.setLgDateTime(date.getTime());
						VeldetroApplication.getInstance().getTopicEveryNoticeDBManager().saveTodayNoticeToSql(noticeInfoRecord);
					}
				}
			}
			
		} else if (requestCode == 107 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		}else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			
			UserInformationRecord userInformationRecord = VeldetroApplication.getInstance().getUserInfo();
			// All four references must be non-null, otherwise the user name is left unchanged and
			// no welcome bubble appears.
			if(userInformationRecord != null &&
			   settingUserNameTextView != null && settingUserNameChangeTextView != null &&
			   welcomePaoPaoNotifyTextView != null && mHideWelcomeRelativeLayoutRunable != null){
				settingUserNameTextView.setText(userInformationRecord.getStrUser());
					String strWelcome = String.format("欢迎回来    %s",userInformationRecord.getStrUser());
					// The rename text is shown only for login type 3.
					if(userInformationRecord.getiLoginType() != 3){
						settingUserNameChangeTextView.setVisibility(View.GONE);
					}else{
						settingUserNameChangeTextView.setVisibility(View.VISIBLE);
					}
					if(welcomePaoPaoNotifyTextView!= null)
						welcomePaoPaoNotifyTextView.setText(strWelcome);
					if(welcomePaoPaoRelativeLayout != null){
						welcomePaoPaoRelativeLayout.setVisibility(View.VISIBLE);
						if(anmiTopIn != null)
							welcomePaoPaoRelativeLayout.startAnimation(anmiTopIn);
					}
					// Hides the welcome bubble 3000 ms after it appears.
					if(mHandler != null)
						mHandler.postDelayed(mHideWelcomeRelativeLayoutRunable, 3000);
			}
			
		}else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
			//换肤，重新加载
			try{
				// Request 108 switches between day and night skins. Every view below picks its
				// resource from isbUseNightMode(). The outer try also catches OutOfMemoryError,
				// because several of these are full-size background drawables.
				refreshMainindexSlideStatus();
				VeldetroApplication.getInstance().setbScrollEventMove(false);
				// When this layout is null, no view is restyled, although the refresh and the
				// scroll-flag reset above have already run.
				if(slideViewTopRelativeLayout != null){
					if(leftButton != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							leftButton.setBackgroundResource(R.drawable.selector_index_set_button);
						}else{
							leftButton.setBackgroundResource(R.drawable.selector_index_set_button_night);
						}
					}
					
					if(zhanjiashuwuClick != null){
						zhanjiashuwuClick.setBackgroundResource(R.drawable.zhanjiashuwutubiao1_night);
					}
					
					if(commodityListLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							commodityListLayout.setBackgroundResource(R.color.commondity_background);
						}else{
							commodityListLayout.setBackgroundResource(R.color.night_background);
						}
					}	
					
					if(commodityTop != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							commodityTop.setBackgroundResource(R.drawable.commodity_top_background);
						}else{
							commodityTop.setBackgroundResource(R.drawable.commodity_top_background_night);
						}
					}	
					
					if(slideViewBottom2TopTitleBackLinearLayoutLinearLayout != null){
						// This large background has its own try, so an allocation failure here
						// does not skip the views styled after it.
						try{
							if(VeldetroApplication.getInstance().isbUseNightMode()){
								slideViewBottom2TopTitleBackLinearLayoutLinearLayout.setBackgroundResource(R.color.night_background);
							}else{
								slideViewBottom2TopTitleBackLinearLayoutLinearLayout.setBackgroundResource(R.drawable.example_wiki_background);
							}	
						}catch(Exception e){
							e.printStackTrace();
						}catch(OutOfMemoryError e){
							e.printStackTrace();
						}
					}
					
					// Several views below are used without a null check. If one of them throws,
					// the outer catch ends the restyle and the views after it keep the old skin.
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						slideViewBottom2TextTitle.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						slideViewBottom2TextTitle.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						// The day-mode text colour is given as RGB (183, 173, 148). The night
						// colour comes from ConstantsUtil.
						slideViewBottom2beginstudyword.setTextColor(Color.rgb(183, 173, 148));
						slideViewBottom2beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_ciyubianxi_study_word);
					}else{
						slideViewBottom2beginstudyword.setTextColor(ConstantsUtil.nightWikiWordTextColor());
						slideViewBottom2beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_ciyubianxi_study_word_night);
					}
					
					if(indexModifyPlanButton != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							indexModifyPlanButton.setBackgroundResource(R.drawable.selector_index_modify_plan);
						}else{
							indexModifyPlanButton.setBackgroundResource(R.drawable.selector_index_modify_plan_night);
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						beginreviewword.setBackgroundResource(R.drawable.selector_index_btn_review_word);
					else
						beginreviewword.setBackgroundResource(R.drawable.selector_index_btn_review_word_night);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						beginselecttaobao.setBackgroundResource(R.drawable.selector_index_shoppong_cart);
					else
						beginselecttaobao.setBackgroundResource(R.drawable.selector_index_shoppong_cart_night);
					
					if(begindisplaywordlist != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							begindisplaywordlist.setBackgroundResource(R.drawable.selector_index_word_list);
						}else{
							begindisplaywordlist.setBackgroundResource(R.drawable.selector_index_word_list_night);
						}
					}
				
					if(beginreAutoviewword != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}else{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						myProgress.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
					}else{
						myProgress.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar_night));
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						textviewstudyprogress.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						textviewstudyprogress.setTextColor(ConstantsUtil.tipsIndexPageTextColor2Night());
					}
					
					if(textviewdaka != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							textviewdaka.setBackgroundResource(R.drawable.selector_index_btn_word_review);
						}else{
							textviewdaka.setBackgroundResource(R.drawable.selector_index_btn_word_review_night);
						}
					}
					
					if(slideViewTopRelativeLayout != null){
						try{
							if(!VeldetroApplication.getInstance().isbUseNightMode()){
								slideViewTopRelativeLayout.setBackgroundResource(R.drawable.example_wiki_background_2);
							}else{
								slideViewTopRelativeLayout.setBackgroundResource(R.drawable.example_wiki_background_2_night);		
							}	
						}catch(Exception e){
							e.printStackTrace();
						}catch(OutOfMemoryError e){
							e.printStackTrace();
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						slideViewTopTextTitle.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						slideViewTopTextTitle.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}
					
					if(slideviewbottom2allwordDescTag != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideviewbottom2allwordDescTag.setBackgroundResource(R.drawable.mainindex2cizubianxitag1);
						}else{
							slideviewbottom2allwordDescTag.setBackgroundResource(R.drawable.mainindex2cizubianxitag1_night);
						}
					}
					
					if(beginstudyword != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_study_word);
						else
							beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_study_word_night);
					}
					
					// A book whose full word download has finished shows the update background.
					// Otherwise it shows the download background.
					if(allworddownloadpause != null){
						if(!VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()){
							try{
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
								}else{
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
								}
							}catch(Exception e){
								e.printStackTrace();
							}catch(OutOfMemoryError e){
								e.printStackTrace();
							}
						}else{
							try{
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_update);
								}else{
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_update_night);
								}
							}catch(Exception e){
								e.printStackTrace();
							}catch(OutOfMemoryError e){
								e.printStackTrace();
							}
						}
					}
					
					if(slideViewTopTopTitleBackRelativeLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource(R.drawable.mainindex_top_title_background);
						}else{
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource(R.drawable.mainindex_top_title_background_night);
						}
					}
					
					if(slideViewBottom2TopTitleBackLinearLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideViewBottom2TopTitleBackLinearLayout.setBackgroundResource(R.drawable.mainindex_top_title_background);
						}else{
							slideViewBottom2TopTitleBackLinearLayout.setBackgroundResource(R.drawable.mainindex_top_title_background_night);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}else if (requestCode == 108 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		}
	}
	
	// Opens a product page in the Taobao app by item ID. If that launch throws, it opens the
	// record's link URL instead.
	@SuppressWarnings("unused")
	private void goToTaobao(AdOrWisdomRecord adOrWisdomRecord){
		
		try{
			// An empty item ID does nothing at all. The link-URL fallback runs only when an
			// exception is thrown.
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrItemId())){
				
				// An analytics failure is caught on its own, so it never prevents the launch.
				try{
					MobclickAgent.onEvent(this, "TAOBAO_LIST_CLICK", adOrWisdomRecord.getStrLoadingId());
				}catch(Exception e){
					e.printStackTrace();
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("item_id", adOrWisdomRecord.getStrItemId());
	            Intent intent = new Intent();
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
	            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            // The target activity is named explicitly. If that app or activity is not
	            // installed, startActivity throws and control passes to the fallback below.
	            ComponentName comp = new ComponentName("com.taobao.taobao", "com.taobao.tao.detail.DetailActivity");      
	            intent.setComponent(comp);
	            intent.putExtras(bundle);
	            intent.setAction("android.intent.category.MIAN");
	            this.startActivity(intent);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
			// Taobao app not available: fall back to opening the link
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adOrWisdomRecord.getStrLinkUrl()));
					startActivity(intent);
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
		}
	}
}
