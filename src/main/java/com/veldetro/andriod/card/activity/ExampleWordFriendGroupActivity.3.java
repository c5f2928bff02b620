package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Activity that shows example pages, steps forward and back between them, drives auto play, and
 * offers the zhan popup. Navigation work is handed to mHandler as messages, not done inline.
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity implements GestureDetector.OnGestureListener{
	
	public  RelativeLayout examplePatternLayout;
	public  ExamplePatternView examplePattern1ViewCur;				//当前题View
	public boolean mbDiaplyPreExample=false;						//当前页是否显示上一题
	public boolean mbDisplayCurExampleWiki=false;					//当前题当前页是否显示Wiki页
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2=false;//显示上一题Wik使用哪个Wiki模板
	private static Handler mHandler;

	private RelativeLayout examplePatternLeftLightLayout;         //左亮条布局
	private RelativeLayout examplePatternRightLightLayout;        //右亮条布局
	private Animation anmiEnterExit;  											//布局进入退出动画

	private Runnable mShowNextExampleRunnable;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;
	private int iScreenWidth=800;
    private PopupWindow m_popupZhanSelectWindow;                 //zhan站选择窗口
    private Button buttonNotTips;
	private OneProblemInfoRecord problemRecordZhanBackUp;
	private boolean bZhanTips=false;         	    //站提示
	private boolean bDisplayAutoPlayBackTips=false;	//显示自动播放后退到前一页提示
	private boolean bAutoPlayTeachFinish=false;        //自动播放本轮学习结束
	private boolean bDisplayProgressDialog=true;	//显示加载过程圈圈
	private boolean bZhanNotTips=true;			    //站不提示
	public LinearLayout exampleTopTextView1;        //顶部文字
	private boolean bPreExampleIsWiki=false;
	private void leftLightDisplayAnmi(){
		if(examplePatternLeftLightLayout!=null){
			if(examplePatternLeftLightLayout.getVisibility()!=View.VISIBLE){
				examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
				examplePatternLeftLightLayout.bringToFront();
				examplePatternLeftLightLayout.startAnimation(anmiEnterExit);
				// The hide runnable is posted only when the bar was not already visible, so
				// repeated calls while it shows do not queue extra hides. Both bars share one
				// runnable.
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable,700);
			}
		}	
	}		

	private void rightLightDisplayAnmi(){
		if(examplePatternRightLightLayout!=null){
			if(examplePatternRightLightLayout.getVisibility()!=View.VISIBLE){
				examplePatternRightLightLayout.setVisibility(View.VISIBLE);
				examplePatternRightLightLayout.bringToFront();
				examplePatternRightLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable,700);
			}
		}	
	}
	
	private void internetStatusChangeTo3GDownload(){
		if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()==false
			&& VeldetroApplication.getInstance().isbIsNeedTips3GDownload()){ //3G提示框未显示且需要提示3G下载
			
			Dialog dialog = null;
            String strMessage="木有WIFI?! 1个课程大致1.0M，小心钱包变瘦!";
            try{
            	dialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this)
                .setTitle(R.string.attention)
                .setMessage(strMessage)
                .setPositiveButton(R.string.ok_have_money,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                    	VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);
                    }
                })
                .setNegativeButton(R.string.cancel_giveup,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                     	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                     	keyBack();
                    }
                })
                .create();
                if(dialog!=null){
                	dialog.setCanceledOnTouchOutside(false);
                	// Set before show() so a second status change finds the flag true and does not
                	// stack another dialog.
                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
                	// Every key is consumed by returning true. Back acts only once, because the
                	// flag is cleared on the first press.
                	dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){  
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
                        	if(keyCode==android.view.KeyEvent.KEYCODE_BACK){  
                        		if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()){
                        			VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                        			keyBack();
		                       	}
                        	}   
                        	return true;		
                        }  
                    });
                	dialog.show();
                }
            }catch(Exception e) {  
            	e.printStackTrace();
            	ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this,strMessage); 
            }
		}
	}
	private boolean playRightSound(boolean bWiki){
		playRightMusic(null,2);
		JudgedisplayCombo();
		return true;
	}	
	private boolean playErrorSound(){
		// A wrong answer ends the combo streak: the flag goes off and the count goes to zero.
		VeldetroApplication.getInstance().setbDisplayCombo(false);    //连击标记复位
		VeldetroApplication.getInstance().setiContinueComboCount(0);
		playErrorMusic(null,3);
		return true;
	}
	
	private void JudgedisplayCombo(){
		if(VeldetroApplication.getInstance().getiStudyType()==0 && !VeldetroApplication.getInstance().isbNoInternetUse()){
			//如果是不是站并且第一次做对，显示连击动画
			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
			// A combo counts only for a non-zhan problem answered with no earlier error on the
			// current example.
			if(problemRecord!=null&&problemRecord.isbDoZhan()==false&&problemRecord.getiCurExampleDoErrorCount()==0 ) {
				// The first right answer in a streak starts the count at 1; later ones add 1, so
				// three in a row show 3.
				if(VeldetroApplication.getInstance().isbDisplayCombo()==false){
					VeldetroApplication.getInstance().setbDisplayCombo(true);
					
					VeldetroApplication.getInstance().setiContinueComboCount(1);
					displayContinueCombo();
				}else{
					VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
					displayContinueCombo();
				}
			}
		}
	}
	
	private void beginPlayFromPos(int iPos){
		if(VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
			bDisplayAutoPlayBackTips=false;
			try 
			{
				if (VeldetroApplication.getInstance().fetchPlaylist()!=null)
				{
					getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
					if(VeldetroApplication.getInstance().isbCanAutoPlayStates() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						getPlayerEngine().getPlaylist().select(iPos);
						// The selected track's read state is reset before playing, so it starts
						// from its initial state.
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish=false;
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex=-2;
						playMusic(null,4);
						getPlayerEngine().play();
				    	if(exampleTopTextView1!=null){
				    		exampleTopTextView1.setEnabled(false);
				    	}
					}
				}
				else
				{
					// With no playlist yet, one is built from the current group. It is only built
					// when the group is not empty.
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
					if(oneGroupProblemInfoRecordArrayList.size()>0){
						 VeldetroApplication.getInstance().setmPlaylist(VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));
						 getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
					} 
					if(!VeldetroApplication.getInstance().fetchPlaylist().isEmpty()
						&& (VeldetroApplication.getInstance().isbCanAutoPlayStates() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())){
						produceNextExamplePage(false,false,false,false);
					}else if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						produceNextExamplePage(false,false,false,false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	

	public void displayNextExample(boolean bNext){
		// Navigation is ignored while the loading progress dialog is showing.
		if(bDisplayProgressDialog==false){
			if(bNext==false){//退到前一页
				if(mbDiaplyPreExample==false){
					mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
					if(bPreExampleIsWiki){
						mbDisplayCurExampleWiki=true;
					}else{
						mbDisplayCurExampleWiki=false;
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					displayPreExampleWiki();
				}else{
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}
				
			}else{
				if(mbDiaplyPreExample || bPreExampleIsWiki){
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(1);
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}else{
					Message messageLogin = new Message();
					messageLogin.what = 392;
					mHandler.sendMessage(messageLogin);
				}
			}
		}
	}
 
	public void displayCurAutoPlayExampleWiki(boolean bDisplay){

		// Acts only after the auto play round has finished, the play service has stopped, and no
		// back tip is showing.
		if(VeldetroApplication.getInstance().isbPlayServerWorking()==false && bAutoPlayTeachFinish==true && !bDisplayAutoPlayBackTips){
			//先设置为true禁止滚动
			VeldetroApplication.getInstance().setbMoveByGestor(true);
			if(bDisplay){
				VeldetroApplication.getInstance().setiGestorOrient(3);
			}else{
				VeldetroApplication.getInstance().setiGestorOrient(4);
			}
			if(bPreExampleIsWiki==false){
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
				if(problemRecord!=null){
					if(VeldetroApplication.getInstance().getiStudyType()==0){
						// Study type 0 first tries to refresh the tips inside the view, passing
						// the inverse of bDisplay. Message 202 is sent only if that refresh
						// returns false.
						if(examplePattern1ViewCur!=null && examplePattern1ViewCur.refreshStudyTips(bDisplay==true?false:true,false)==false){
							Message messageLogin = new Message();
							messageLogin.what = 202;
							messageLogin.obj=problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}else{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj=problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				
				}
			}else{
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message);
			}
		}
	 }

	private void postPreWikiAutoPlayInfo(int index){
		OneProblemInfoRecord problemRecordGetTips = ExamPatternManager.getInstance().getCurProblemRecord();
		if(problemRecordGetTips!=null){
			problemRecordGetTips.setbReview(true);
			problemRecordGetTips.setbDoZhan(false);
			problemRecordGetTips.setiDoExampleTimer(0);
			//题提示
	   		if(problemRecordGetTips.isbGetTips()==false){
	   			problemRecordGetTips.setbGetTips(ExamPatternManager.getInstance().isbGetTips());
			}
	   		ExamPatternManager.getInstance().setbGetTips(false);
			ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips,mHandler);
		}
	}
	private PlayerEngine getPlayerEngine() 
	{
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}
	
	private void popupZhanWindows(){
		try
		{	
			// The popup and its listeners are built once and reused on later calls.
			if(m_popupZhanSelectWindow==null){
				View view = getLayoutInflater().inflate(R.layout.zhantipspage, null);
				// Size depends on screen width: 960 and up gives 600x300, 480 and below gives
				// 360x200, and anything else gives 470x250. The default width of 800 gives
				// 470x250.
				if(iScreenWidth>=960){
					m_popupZhanSelectWindow = new PopupWindow(view, 600, 300);
				}else if(iScreenWidth<=480){
					m_popupZhanSelectWindow = new PopupWindow(view, 360, 200);	
				}else{
					m_popupZhanSelectWindow = new PopupWindow(view, 470, 250);
				}
				Button buttonZhan = (Button) view.findViewById(R.id.buttonZhan);
				buttonZhan.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {	
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
						// While "do not tip" is on, is_zhan_tips=1 is saved and the tip flag is
						// cleared. The choice then persists across launches.
						if(bZhanNotTips){
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0); 
							SharedPreferences.Editor edit = settings.edit(); 						
							edit.putInt("is_zhan_tips", 1); 
							edit.commit();
							bZhanTips=false;
						}
						playZhanMusic(null,6);
						// The next example is shown after 50 ms, and only if doZhan returned a
						// result.
						ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doZhan(problemRecordZhanBackUp);
						if(ExamplePostResultJsonRecord!=null){
							mHandler.postDelayed(mShowNextExampleRunnable,50);
						}
					}});
				Button buttonClose = (Button) view.findViewById(R.id.buttonClose);
				buttonClose.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
					}});
				Button buttonBotZhan = (Button) view.findViewById(R.id.buttonNotZhan);
				buttonBotZhan.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(bZhanNotTips){
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0); 
							SharedPreferences.Editor edit = settings.edit(); 						
							edit.putInt("is_zhan_tips", 1); 
							edit.commit();
							bZhanTips=false;
						}
						// Declining zhan resets the timer count and restarts timing for the
						// current example.
						VeldetroApplication.getInstance().setiTimerCount(0);
				    	VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
					}});
				buttonNotTips = (Button) view.findViewById(R.id.buttonNotTips);
				buttonNotTips.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						if(bZhanNotTips){
							bZhanNotTips=false;
							buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn4);
						}else{
							bZhanNotTips=true;
							buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
						}
					}});					
			}

			if(m_popupZhanSelectWindow!=null){
				// "Do not tip" defaults back to on at every showing, whatever was chosen last
				// time.
				bZhanNotTips=true;
				buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
				m_popupZhanSelectWindow.setOutsideTouchable(false);
				// A background drawable is set so the popup window can respond to touch and the
				// back key.
				m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
				try {
					
					// The anchor corner and offset depend on the study type.
					if(VeldetroApplication.getInstance().getiStudyType()==0){
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout, Gravity.RIGHT|Gravity.BOTTOM, 0, 50);
					}else{
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout, Gravity.LEFT|Gravity.BOTTOM, 100, 50);
					}
					    
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Focus is set after the popup is shown, and update() applies it to the window
				// that is already showing.
				m_popupZhanSelectWindow.setFocusable(true);
				m_popupZhanSelectWindow.update();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

}
