/*
 * Runs an auto-play screen that walks through a list of problem records, either playing each one's
 * audio through the shared player engine or showing it as an animated card. Clicks, back presses
 * and horizontal flings all funnel into a single Handler. Download and playback code elsewhere
 * also posts numbered messages to that Handler, so it grows the playlist, steps between cards and
 * shows or hides the loading dialog. The record list, the Playlist built from it and the
 * application's current-example index are shared state: playlist entry i is built from list item
 * i, so positions in one are positions in the other.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AutoPlayExampleActivity extends Activity implements GestureDetector.OnGestureListener{
	/**
	 * Fed from dispatchTouchEvent; only onFling does real work, turning horizontal swipes into
	 * handler messages.
	 */
	private GestureDetector detector;
	/**
	 * Position-aligned with the playlist entries; message 302 appends to both together so the
	 * indexes stay equal.
	 */
	private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	
	/**
	 * The card view currently in examplePatternLayout, or null before the first card is shown;
	 * produceNextExamplePage removes it before adding the next one.
	 */
	public ExamplePatternView examplePattern1ViewCur;
	public LinearLayout examplePatternLayout;
	
	private Button wordlistautoplay;
	private ProgressDialog loadResourceProgressDialog;
	private Animation anmiLeftIn;
	private Animation anmiLeftOut;
	private Animation anmiRightIn;
	private Animation anmiRightOut;

	/**
	 * Built lazily, once, by whichever comes first: the delayed runnable or message 302. Most
	 * playlist steps are skipped while it is null.
	 */
	private Playlist mPlaylist = null;
	@SuppressLint("HandlerLeak")
	private static Handler mHandler;
	/**
	 * Builds the playlist if needed and starts at position 0, but only when the list already holds
	 * records. With an empty list it does nothing and leaves the wait to message 302.
	 */
	private Runnable mAutoPlayRunnable;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		detector = new GestureDetector(this); 
		setContentView(R.layout.activity_auto_play_example);
		// Replaces the empty list created at field initialisation with the list held by the
		// application.
		allWordListRecordArrayList = VeldetroApplication.getInstance().getAllWordListRecordArrayList();
		
		Button autoPlayExamplePatternLinearLayout = (Button) findViewById(R.id.AutoPlayExamplePatternLinearLayout);
		autoPlayExamplePatternLinearLayout.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				keyBack();
			}
		});

		wordlistautoplay = (Button) findViewById(R.id.wordlistautoplay);
		wordlistautoplay.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				beginPlay();
			}
		});
		examplePatternLayout = (LinearLayout) findViewById(R.id.AutoPlayExamplePatternLayout);

		mAutoPlayRunnable = new Runnable(){
			@Override
			public void run(){
				if(allWordListRecordArrayList.size()>0){
					if (mPlaylist == null){
						mPlaylist = VeldetroApplication.getInstance().preparePlayList(allWordListRecordArrayList);
					}
					beginPlayFromPos(0);
				}
			}
		};
		
		mHandler = new Handler() {
			@Override   
	        public void handleMessage(Message msg) {
			    // Message codes are posted by the card view, the download notifiers and onFling.
			    // Each case either changes the playlist or changes what is on screen.
			    switch (msg.what) {
			    case 214:
			    	serverException();
			    	break;
				/**
				 * GetTips返回消息处理处
				 */
			    case 202:
			    	{
			    		OneProblemInfoRecord problemRecordGetTips = (OneProblemInfoRecord)msg.obj;
			    		ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips, mHandler);
			    	}
			    	break;
			    // Copies the playlist's selected index into the manager, then marks that record as
			    // reviewed. A track flagged as known gets tips off and an error count of 0; any
			    // other track gets tips on and a count of 1. The record is then sent to
			    // doAutoPlayGetTips.
			    case 312:
			    {
			    	if (mPlaylist != null){
			    		int iSelect = getPlayerEngine().getPlaylist().getSelectedIndex();
			    		ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
			    		OneProblemInfoRecord problemRecordGetTips = ExamPatternManager.getInstance().getCurProblemRecord();
			    		if (problemRecordGetTips != null){
			    			problemRecordGetTips.setbReview(true);
			    			problemRecordGetTips.setbDoZhan(false);
			    			if (getPlayerEngine().getPlaylist().getSelectedTrack().isbKnowAnswer()){
			    				problemRecordGetTips.setbGetTips(false);
			    				problemRecordGetTips.setiCurExampleDoErrorCount(0);
			    			}else
			    			{
			    				problemRecordGetTips.setbGetTips(true);
			    				problemRecordGetTips.setiCurExampleDoErrorCount(1);
			    			}
			    			ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips, mHandler);
			    		}
			    	}
			    }
			    	break;
			    case 313:
			    {
			    	displayNextWiKi(true);
			    }
			    	break;
			    case 314:
			    {
			    	displayNextWiKi(false);
			    }
			    	break;
			    // Only while playing: pauses, clears the known-answer flag on the current track
			    // and hides the loading dialog.
			    case 318:
			    {
			    	if (VeldetroApplication.getInstance().isbPlayServerWorking()){
		    			getPlayerEngine().pause();
		    			getPlayerEngine().getPlaylist().getSelectedTrack().setbKnowAnswer(false);
		    			try {
			    			if (loadResourceProgressDialog.isShowing()){
			    				loadResourceProgressDialog.dismiss();
			    			}
						}catch (Exception e){
							e.printStackTrace();
						}
			    	}
			    }
			    	break;
				// Only while stopped and with a playlist: restarts playback at the playlist's
				// currently selected position.
				case 317:
			    {
			    	if (!VeldetroApplication.getInstance().isbPlayServerWorking()){
			    		if (mPlaylist != null){
			    			int iSelect = getPlayerEngine().getPlaylist().getSelectedIndex();
			    			beginPlayFromPos(iSelect);
			    		}
			    	}
			    }
			    	break;
				// Shows the loading dialog only when the manager's next group is non-empty. If
				// showing fails, a toast is used instead.
				case 310:
				if (ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size()>0){
					try {
						loadResourceProgressDialog.setMessage("加载中，请耐心等待...");
						if(!loadResourceProgressDialog.isShowing()) {
							loadResourceProgressDialog.show();
						}
					}catch (Exception e){
						ConstantsUtil.popupToastByText(AutoPlayExampleActivity.this, "加载中，请耐心等待...");
						e.printStackTrace();
					}
				}
					break;
				//第N+1页加载开始！
				case 309:
				{
					try {
						if(!loadResourceProgressDialog.isShowing()) {
							loadResourceProgressDialog.show();
						}
					}catch (Exception e){
						ConstantsUtil.popupToastByText(AutoPlayExampleActivity.this, "加载中，请耐心等待...");
						e.printStackTrace();
					}
				}
					break;
			    // The first 302 seeds the list from the manager's current group and starts at 0.
			    // Later ones append msg.obj as the next entry. For example, with 5 records the new
			    // one gets entry index 5, and playback jumps to 5 if nothing is playing.
			    case 302:
			    	{
			    		if(mPlaylist == null)
			    		{
			    			ArrayList<OneProblemInfoRecord> temp = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
			    			// Cleared first so records already in the list are not duplicated
			    			// before the group is copied in.
			    			allWordListRecordArrayList.clear();
		    				//播放列表初始化!
			    			for(OneProblemInfoRecord problemRecordTemp : temp)
			    			{
			    				allWordListRecordArrayList.add(problemRecordTemp);
			    			}
			    			mPlaylist = VeldetroApplication.getInstance().preparePlayList(allWordListRecordArrayList);
			    			beginPlayFromPos(0);

			    		}else
			    		{
			    			OneProblemInfoRecord problemRecord = (OneProblemInfoRecord)msg.obj;
			    			if(problemRecord != null)
			    			{
			    				allWordListRecordArrayList.add(problemRecord);
					    		PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(problemRecord, (allWordListRecordArrayList.size()-1));
								mPlaylist.addPlaylistEntry(playlistEntry);
					    		if(!VeldetroApplication.getInstance().isbPlayServerWorking()){
					    			beginPlayFromPos((allWordListRecordArrayList.size() -1));
					    		}
			    			}
			    		}
			    	}
			    	break;
			    default:
			    	break;
			    }
			}

		};
		anmiLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anmiRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		anmiRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anmiLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		// The handler always gets the auto-player notifications. It gets the general download
		// notifications only in auto-play mode 1.
		if(VeldetroApplication.getInstance().getiAutoPlayMode() == 1){
			VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
		}
		VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
		loadResourceProgressDialog = new ProgressDialog(this);
		loadResourceProgressDialog.setMessage("加载中，请耐心等待...");
		loadResourceProgressDialog.setIndeterminate(true);
		loadResourceProgressDialog.setCancelable(true);
		// Shown on entry and cancelable. It is dismissed when a card is displayed or when message
		// 318 pauses playback.
		loadResourceProgressDialog.show();

		// Delayed by 100 ms and posted on mHandler, so the runnable runs on the main thread after
		// onCreate has returned.
		mHandler.postDelayed(mAutoPlayRunnable, 100);
	}
	
	/**
	 * Loads the playlist into the engine in NORMAL mode and selects position iPos. It then either
	 * plays (if auto-play is allowed) or shows that record as a card and hides the loading dialog.
	 * Does nothing while mPlaylist is null.
	 */
	private void beginPlayFromPos(int iPos){
		if(mPlaylist != null){
			getPlayerEngine().openPlaylist(mPlaylist);
			getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
			getPlayerEngine().skipTo(iPos);
			/***
			 * 避免启动音频播放结束后启动字卡播放doAutoPlayGetTips()
			 */
			getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex = -2;
			if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
				getPlayerEngine().play();
				// The button image shows pause while audio runs; beginPlay sets it back to play.
				wordlistautoplay.setBackgroundResource(R.drawable.autoplay_pause);
			}else
			{
				displayWiKi(iPos);
				try {
					if (loadResourceProgressDialog.isShowing()){
						loadResourceProgressDialog.dismiss();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	private void serverException()
	{
		// OK closes the activity, so a server error ends this screen.
		Dialog dialog = new AlertDialog.Builder(AutoPlayExampleActivity.this)
		.setTitle(R.string.attention)
		.setMessage("sorry，服务器异常,请稍候重试!")
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				}
			}).create();
		dialog.show();
	}
	
	
	/**
	 * Views get the event first through super; the detector's result is what gets returned. If
	 * either step throws, true is returned.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean bTouch = true;
		try {
			super.dispatchTouchEvent(event);
			bTouch = detector.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return bTouch;
	}
	@Override
	protected void onDestroy() {
		// Only the auto-player handler is cleared here; the download notify handler set in
		// onCreate is left as is.
		VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
		super.onDestroy();
	}
	private PlayerEngine getPlayerEngine(){
		return (VeldetroApplication.getInstance().getPlayerEngineInterface());
	}
	/**
	 * Acts as a toggle. When stopped, it shows the loading dialog and schedules the runnable,
	 * which rebuilds playback from position 0. When playing, it pauses, clears the playing flag
	 * and restores the play image.
	 */
	private void beginPlay(){
		if(!VeldetroApplication.getInstance().isbPlayServerWorking()){
			try {
				if (!loadResourceProgressDialog.isShowing()){
					loadResourceProgressDialog.show();
				}
			}catch (Exception e){
				ConstantsUtil.popupToastByText(AutoPlayExampleActivity.this, "加载中，请耐心等待...");
				e.printStackTrace();
			}
			mHandler.postDelayed(mAutoPlayRunnable, 100);
			return;
		}
		getPlayerEngine().pause();
		VeldetroApplication.getInstance().setbPlayServerWorking(false);
		wordlistautoplay.setBackgroundResource(R.drawable.autoplay_play);
	}
	/**
	 * Leaving is refused while audio plays. Otherwise logbackup runs before finish.
	 */
	private void keyBack()
	{
		if (VeldetroApplication.getInstance().isbPlayServerWorking()) {
			ConstantsUtil
			.popupToastByText(this, "正在播放，请停止后再退出！");
		} else {
			VeldetroApplication.getInstance().logbackup();
			finish();
		}
	}
	/**
	 * Returns null if inflation throws; produceNextExamplePage checks for that.
	 */
	public View getInflateView(){		
		View layout = null;
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
	        layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return layout;
	}
	
	/**
	 * 显示新的example
	 * @param index
	 */
	public void displayWiKi(int index){
		// Showing the index that is already current is a no-op, so repeated triggers for the same
		// position do not rebuild the card.
		if(index == VeldetroApplication.getInstance().getiAutoPlayExampleIndex())
		{
			return;
		}
		final int curPlayExampleIndex = index;
		OneProblemInfoRecord problemRecord = null;
		// Out-of-range indexes, such as one past the end after a "next" at the last card, leave
		// problemRecord null and return below.
		if(index<0 || index>=allWordListRecordArrayList.size())
		{
			
		}else
		{
			problemRecord = allWordListRecordArrayList.get(index);
		}
		if( problemRecord == null ||  problemRecord.getExampleRecord() == null){
			return;
		}
		boolean bNext = false;
		// Direction comes from comparing with the current index. For example, going from 3 to 4
		// sets bNext to true, so the old card slides out right and the new one slides in from the
		// left.
		if(curPlayExampleIndex>VeldetroApplication.getInstance().getiAutoPlayExampleIndex()){
			bNext = true;
		}
		//1.显示新的nextExample
		if(produceNextExamplePage(problemRecord,bNext)){
			VeldetroApplication.getInstance().setiAutoPlayExampleIndex(index);
			ExamPatternManager.getInstance().setiCurExampleIndex(index);
		}		
	}
	/**
	 * 更新上一卡信息
	 * @param index
	 * @param bGetTips
	 */
	public void postPreProblemRecordJson(int index,boolean bGetTips) {
		OneProblemInfoRecord problemRecord = null;
		if(index<0 || index>=allWordListRecordArrayList.size())
		{
			
		}else
		{
			problemRecord = allWordListRecordArrayList.get(index);
		}
		if( problemRecord == null ||  problemRecord.getExampleRecord() == null){
			return;
		}
		if (bGetTips){
			//更新上一卡记录--获取到本卡提示
			ExamPatternManager.getInstance().doGetTips(problemRecord);
		}else
		{
			//更新上一卡记录--本卡知道答案
			ExamPatternManager.getInstance().doKnowAnswer();
		}
	}
	/**
	 * 是否显示下一条
	 * @param bNext
	 */
	public void displayNextWiKi(boolean bNext){
		// Swipes do nothing while audio plays; the player must be stopped first.
		if (bNext){
			Log.i("DBDemo_DBHelper","AutoPlayExampleActivity:displayNextWiKi get left to right gesture success!");
		}else
		{
			Log.i("DBDemo_DBHelper","AutoPlayExampleActivity:displayNextWiKi get right to left gesture success!");
		}
		if(!VeldetroApplication.getInstance().isbPlayServerWorking()){

			int index = VeldetroApplication.getInstance().getiAutoPlayExampleIndex(); 
			if(bNext){//显示下一条/播放下一条
				index++;
				// When the next record has no example data yet, the user is told it is still
				// loading, but the player still skips to it.
				if (index>=0 && index<allWordListRecordArrayList.size())
				{
					OneProblemInfoRecord problemRecord = allWordListRecordArrayList.get(index);
					if( problemRecord == null ||  problemRecord.getExampleRecord() == null){
						ConstantsUtil.popupToastByText(AutoPlayExampleActivity.this, "正在加载新卡，请耐心等待！");
					}
					getPlayerEngine().skipTo(index);
				}
				if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
					getPlayerEngine().play();
				}else
				{
					displayWiKi(index);
				}
			}else
			{//显示前一条/播放前一条
				// Going back stops at position 0 and shows a toast instead.
				if(index>0){
					index--;
					getPlayerEngine().skipTo(index);
					if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
						getPlayerEngine().play();
					}else
					{
						displayWiKi(index);
					}
				}else
				{
					ConstantsUtil.popupToastByText(AutoPlayExampleActivity.this, "到头啦！");
				}
			}
		}
	}
	

	/**
	 * 获取到下张
	 * @param problemRecord
	 * @return
	 */
	public boolean produceNextExamplePage(OneProblemInfoRecord problemRecord,boolean bNext){		
		//1.移除上张
		if(examplePattern1ViewCur != null){
			// The outgoing animation direction mirrors the incoming one: next uses right-out then
			// left-in, previous uses left-out then right-in.
			if (bNext){
				examplePattern1ViewCur.startAnimation(anmiRightOut);
			}else
			{
				examplePattern1ViewCur.startAnimation(anmiLeftOut);
			}
			examplePatternLayout.removeView(examplePattern1ViewCur);
			examplePattern1ViewCur = null;
		}
		//2.获取到下张
		boolean bAddViewSuccess = false;
		View layout = getInflateView();
		if(layout == null){
			return bAddViewSuccess;
		}
		ExamplePatternView examplePatternView = ExampleViewManager.getExamplePatternViewFromLayout(layout,54);
		if(examplePatternView == null){
			return bAddViewSuccess;
		}
		//2.1数据填充
		try {
			problemRecord.setbReview(true);
			examplePatternView.setProblemRecord(problemRecord);
			// The card gets this activity's handler, so messages it sends arrive in handleMessage.
			examplePatternView.setmHandler(mHandler);
			examplePatternView.setLayoutView(layout);
			examplePattern1ViewCur = examplePatternView;
			//3.动画载入
			if (bNext){
				layout.startAnimation(anmiLeftIn);
			}else
			{
				layout.startAnimation(anmiRightIn);
			}

			examplePatternLayout.addView(examplePattern1ViewCur);
			bAddViewSuccess = true;
			// Reached only after the view is added, so a failure above leaves this flag unchanged
			// and the method returns false.
			VeldetroApplication.getInstance().setbCurProblemRecordIsKnow(true);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// The dialog is dismissed whether or not the card was added.
		try {
			if (loadResourceProgressDialog.isShowing()){
				loadResourceProgressDialog.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.i("DBDemo_DBHelper","AutoPlayExampleActivity:produceNextExamplePage end:"+ExamPatternManager.getInstance().getiCurExampleIndex()+":"+problemRecord.getTopic_id());

		return bAddViewSuccess;
	}
	/**
	 * Repeated key events from a held back button are ignored. A null event counts as a single
	 * press. false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(event == null){
				keyBack();
			}else 
			{
				if (event.getRepeatCount() == 0) {
					keyBack();
				}
			}
		}
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
    @Override
    public void onLongPress(MotionEvent e) {
    }
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A horizontal move of more than 50 pixels counts as a swipe. For example, going from
		// x=300 to x=200 is a 100-pixel leftward swipe and sends 314 (previous); a rightward one
		// sends 313 (next).
		if (e1.getX() > e2.getX()) {
			if ((e1.getX()-e2.getX())>50) {
				//显示前一条
				Message messageLogin = new Message();
				messageLogin.what = 314;
				AutoPlayExampleActivity.mHandler.sendMessage(messageLogin);
			}

		} else if (e1.getX() < e2.getX()) {
			if ((e2.getX()-e1.getX())>50) {
				//显示下一条
				Message messageLogin = new Message();
				messageLogin.what = 313;
				AutoPlayExampleActivity.mHandler.sendMessage(messageLogin);
			}
		}
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	

	
	
}
