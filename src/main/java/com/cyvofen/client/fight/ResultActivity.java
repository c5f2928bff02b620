/*
 * Shows the end-of-match screen from the user, rival and result held by the VSManager singleton: a
 * score view, a per-question list and a result sound. onCreate first puts a non-idle fight back to
 * IDLE, exiting the fight network, and cancels the heartbeat request. It then runs initViews
 * before bindResult, because bindResult fills the views that initViews finds. The again button
 * either shows a rules image for the partner market or resets the manager, keeping the rival, and
 * closes. Sharing builds parameters from the result's share info and reports the outcome through a
 * weakly held listener.
 */
package com.cyvofen.client.fight;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvofen.base.BaseFragmentActivity;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.widget.RoundedButton;
import com.cyvofen.client.fight.customview.ResultDetailAdapter;
import com.cyvofen.client.fight.customview.VSScoreView;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.util.FightNetwork;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 游戏结束结果界面<br>
 * 展示对战双方的结果，并提供重试按钮继续对战
 */
public class ResultActivity extends BaseFragmentActivity implements View.OnClickListener,ShareHost {
	public static final String TAG = "ResultActivity";
	
	private VSScoreView resultView;
    private ResultDetailAdapter resultAdapter;
    private Button againButton;
    private AudioPlayer audioPlayer;
    /**
     * Set by the most recent share call and released in onDestroy; null until share runs.
     */
    private ShareDelegate shareDelegate;
    
    private void showToast(CharSequence text) {
    	Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
	
	private void initViews() {
		setContentView(R.layout.fight_activity_result);

		// 分数结果界面
		resultView = (VSScoreView) findViewById(R.id.vs_score_view);
		// 重试按钮
		againButton = (Button) findViewById(R.id.vs_again);
		
		// 查看分数按钮
		Button mvs_show_score = (Button) findViewById(R.id.vs_show_score);

		//答题详情界面
		ListView resultListView = (ListView) findViewById(android.R.id.list);
		resultAdapter = new ResultDetailAdapter(this);
		resultListView.setAdapter(resultAdapter);
		
		// 设置监听
		againButton.setOnClickListener(this);
		mvs_show_score.setOnClickListener(this);
		
		//针对合作活动版本设置页面
		CandidateInfo candidate = VSManager.getInstance().getCandidateInfo();
		// onClick reads the market and the result with no null check, so the screen closes when
		// there is no candidate, no market or no result.
		if (candidate == null || candidate.getMarket() == null || VSManager.getInstance().getResult() == null) {
			finish();
			return;
		}
		// The partner market gets an icon, its own colours and a label chosen by outcome: res -1
		// (a loss) gives "如何领奖", any other value gives "领取奖券". Both casts require vs_again to be a
		// RoundedButton in the layout.
		if (candidate.getMarket().equals("pizzahut")) {
			Drawable pizzahut = getResources().getDrawable(R.drawable.award_white_normal_default);
			pizzahut.setBounds(0, 0, pizzahut.getMinimumWidth(), pizzahut.getMinimumHeight());
			againButton.setCompoundDrawables(pizzahut, null, null, null);
			againButton.setCompoundDrawablePadding(12);
			// Left and right padding become 24 and 26 px, while top and bottom keep their layout
			// values.
			againButton.setPadding(24,againButton.getPaddingTop(),26,againButton.getPaddingBottom());
			((RoundedButton) againButton).setStrokeColor(getResources().getColorStateList(R.color.fight_pizzahut_color));
			((RoundedButton) againButton).setFillColor(getResources().getColorStateList(R.color.fight_pizzahut_color));
			againButton.setText(VSManager.getInstance().getResult().getRes() == -1 ?"如何领奖":"领取奖券");
		}
	}
	
	private void bindResult(){
		VSManager manager = VSManager.getInstance();
		UserInfo myInfo = manager.getUserInfo();
		CandidateInfo partInfo = manager.getCandidateInfo();
		Result result = manager.getResult();
		// onCreate calls this even after initViews has already called finish, so these checks keep
		// it from reading a missing user, rival or result.
		if (myInfo == null || partInfo == null || result == null) { 
			finish();
			return;
		} else {
			resultView.setResult(result, myInfo, partInfo);
			resultAdapter.updateResult(result);
			resultAdapter.notifyDataSetChanged();
			
			// Created only when all data is present, so onDestroy checks it for null before
			// releasing it.
			audioPlayer = new AudioPlayer(this);
			audioPlayer.play("audio/result.ogg", false);
		}
	}
	
	// 退出对战界面
	private void exitAndFinish() {
		VSManager manager = VSManager.getInstance();
		CandidateInfo candidateInfo = manager.getCandidateInfo();
		// The rival is read before reset and set back afterwards, so the next fight keeps the same
		// candidate whatever reset clears, with fightAgain marking the return.
		manager.reset();
		manager.fightAgain = true;
		manager.setCandidateInfo(candidateInfo);
		finish();
	}
	
	public void showScoreDialog(){
		FragmentManager fm = getSupportFragmentManager();
		Fragment showScoreDialogFragment = fm.findFragmentByTag("ShowScoreDialog");
		// Looking up the tag first stops a second score dialog from opening on a repeated tap
		// while one is showing.
		if (showScoreDialogFragment == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			ScoreDialogFragment scoreDialogFragment = new ScoreDialogFragment();
			scoreDialogFragment.show(transaction, "ShowScoreDialog");
		}
		
	}

	@Override
	public void share(ShareChannel shareChannel) {
		// The click is counted before any checks, so it is recorded even when nothing ends up
		// being shared; btn_id is "b_pk_share_" followed by the channel's toString.
		StatsManager.getInstance().newBuilder(1, "pk_share_match", "pk", "btn_click")
			.putValue("btn_id", "b_pk_share_" + shareChannel.toString())
			.putValue("location", "match")
			.putValue("count", 1)
			.send(this);		
		Result result = VSManager.getInstance().getResult();
		if (result == null)
			return;
		String shareUrl = result.getShareInfo().getDetailShareWeixinUrl();
		// Without a detail share URL nothing is shared; a missing title or description becomes an
		// empty string instead.
		if (shareUrl == null)
			return;
		String title = (result.getShareInfo().getWeixinTitle() == null)?"":result.getShareInfo().getWeixinTitle(), desc = (result.getShareInfo().getData() == null)?"":result.getShareInfo().getData();
		ShareParams shareParams = new ShareParams();
		shareParams.url = shareUrl;
		shareParams.description = desc;
		shareParams.title = title;
		shareParams.iconRes = R.drawable.fight_weixin_share_thumb;
		// The delegate is kept in the field so onDestroy can release it after the share ends.
		shareDelegate = ShareDelegate.with(this).setShareParams(shareParams).setShareCallback(new ActivityShareListener(this));
		shareDelegate.share(shareChannel);
	}
	
	/**
	 * Holds the activity weakly, so a late share callback shows nothing once the activity has been
	 * collected. Only error and success give feedback, and the other callbacks do nothing.
	 */
	private static class ActivityShareListener implements ShareDelegate.ShareCallback {

		final WeakReference<ResultActivity> activityRef;
		
		ActivityShareListener(ResultActivity activity) {
			activityRef = new WeakReference<ResultActivity>(activity);
		}		
		
		@Override
		public void onShareCancel() {
		}

		@Override
		public void onShareError(ShareChannel shareChannel, Throwable throwable) {
			ResultActivity activity = activityRef.get();
			if (activity != null) {
				activity.showToast("分享失败，原因:" + throwable.getMessage());
			}
		}

		@Override
		public void onShareSend(ShareChannel shareChannel) {
		}

		@Override
		public void onShareStart(ShareChannel shareChannel) {
		}

		@Override
		public void onShareSuccess(ShareChannel shareChannel) {
			ResultActivity activity = activityRef.get();
			if (activity != null) {
				activity.showToast("分享成功");
			}
		}
	}
	
	/**
	 * isAchieved picks the win or the lose rules image. onClick passes res != -1, so a res of 0
	 * counts as achieved and shows the win image, just as 1 does. The dialog's own click listener
	 * only dismisses it.
	 */
	public void showRulesDialog(boolean isAchieved){
		final PizzaDialogFragment dialog = new PizzaDialogFragment();
		dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Fight_DialogStyle);
		Bitmap rule = BitmapFactory.decodeResource(getResources(), isAchieved 
				?R.drawable.pizzahut_rules_win_normal_default : R.drawable.pizzahut_rules_lose_normal_default);
		dialog.setBitmap(rule);
		dialog.clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		};
		dialog.show(getFragmentManager(), "");
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		if (id == R.id.back) {
			onBackPressed();
		} else if (id == R.id.vs_again) {
			String market = VSManager.getInstance().getCandidateInfo().getMarket();
			// Both reads depend on the check in initViews, which closes the screen when the market
			// or the result is missing.
			int res = VSManager.getInstance().getResult().getRes();
			//合作活动版本
			if (market.equals("pizzahut")) {
				showRulesDialog(res != -1);
			} else {
				// 普通版本
				exitAndFinish();
			}
		} else if (id == R.id.vs_show_score) {
			//弹出分数对话框
			showScoreDialog();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the guard intercepts, no views are set up and no state is touched.
		if (ActivityGuard.getInstance().intercept(this)) {
			return;
		}
		
		// 初始化对战状态
	    if (VSManager.getInstance().getState() != VSManager.VSState.IDLE) {
	    	FightNetwork.getInstance().exit();
	    	VSManager.getInstance().setState(VSManager.VSState.IDLE);
	    }
	    
	    FightNetwork.getInstance().cancelRequest("HEARTBEAT");
	    
		initViews();
		bindResult();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		if (shareDelegate != null) {
			shareDelegate.release();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Analytics calls are wrapped so that a failure only prints a stack trace and never
			// breaks the lifecycle call.
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
