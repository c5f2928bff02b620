package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,GestureDetector.OnGestureListener
{
	private static Handler mHandler = null;
	
	public  boolean listening = false;
	public  String  strVoiceTTSResult = "";
	public  double  dbVoiceTTSVolume  = 0.0d;
	public  String  strPerformanceText = "";
	 public float speech_dur;
     public Date start_date;
     
     private boolean bDisplayProgressDialog = true;
     private boolean bShowTipsView = false;
     private boolean bShowTipsElaborateView = false;
     private boolean bDisplayCommodityBookDetailLayout = false;
     
     private GestureDetector detector;
     
     private boolean         bTouchMove = false;
     private boolean         bAcquireWakeLock = false;
     private float           fScreenBrightness = -1;
     
     private Runnable        mRefreshVoiceTTSRunnable=null;
     private Runnable        mRefreshVoiceTTSVolumeRunnable=null;
     private Runnable        mStopVoiceTTSControlRunnable=null;
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		// Flings are ignored while a scroll is in progress or any dialog or overlay flag is set.
		// Returning false leaves the event unconsumed.
		if (VeldetroApplication.getInstance().isbScrollEventMove() || 
				this.bDisplayProgressDialog || 
				this.bShowTipsView || 
				this.bShowTipsElaborateView ||
				this.bDisplayCommodityBookDetailLayout)
			return false;
		
		if (VeldetroApplication.getInstance().getiStudyType() == 0 && 
				    VeldetroApplication.getInstance().getiStudyMode() != 0)
			return false;

		int iMoveX = (int)Math.abs(e1.getX() - e2.getX());
		int iMoveY = (int)Math.abs(e1.getY() - e2.getY());
		
		// When both axes pass 50, the larger one decides the direction, and a tie counts as
		// horizontal. Only one message is sent per fling.
		if (iMoveX >= 50 && iMoveY >= 50)
		{
			if (iMoveX >= iMoveY)    //左右移动
			{
				// A leftward fling (start x greater than end x) sends 314 and a rightward one
				// sends 313. Vertically, upward sends 316 and downward sends 315.
				if (e1.getX() > e2.getX())
				{
					if (e1.getX() - e2.getX() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 314;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
				else if (e1.getX() < e2.getX())
				{
					if (e2.getX() - e1.getX() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 313;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
			}
			else                  //上下移动
			{
				if (e1.getY() > e2.getY())
				{
					if (e1.getY() - e2.getY() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 316;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
				else if (e1.getY() < e2.getY())
				{
					if (e2.getY() - e1.getY() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 315;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
			}
		}
		else if (iMoveX >= 50)    //左右移动
		{
			if (e1.getX() > e2.getX())
			{
				if (e1.getX() - e2.getX() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 314;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
			else if (e1.getX() < e2.getX())
			{
				if (e2.getX() - e1.getX() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 313;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
		}
		else if (iMoveY >= 50)    //上下移动
		{
			if (e1.getY() > e2.getY())
			{
				if (e1.getY() - e2.getY() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 316;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
			else if (e1.getY() < e2.getY())
			{
				if (e2.getY() - e1.getY() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 315;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
		}
		
		// A fling shorter than 50 on both axes is still consumed, but no message is sent.
		return true;
	}

    public void onLongPress(MotionEvent e) 
    {
	}

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

    public void onShowPress(MotionEvent e) 
    {
	}
    
    public boolean onSingleTapUp(MotionEvent e) 
    {
		return true;
	}
    
    public boolean dispatchTouchEvent(MotionEvent event) 
    {
		boolean bRet = true;
		
		try 
		{
			// Views get the event first and the gesture detector sees it second. Resetting the
			// scroll flag on ACTION_DOWN happens before detection, so each new gesture starts with
			// the flag cleared for onFling.
			super.dispatchTouchEvent(event);
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			
			bRet = detector.onTouchEvent(event);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// Returns the detector's result, not the super call's. If anything throws, it returns
		// true.
		return bRet;
	}
    
 	public void openBrowser(View view)
 	{
 		try
 		{
 			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
 		
 			if (adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl()))
 			{
 				// A record with an image-news URL goes to the handler as message 261 instead. No
 				// browser is opened and no analytics event is logged.
 				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl()))
 				{
 					Message messageLogin = new Message();
					messageLogin.what = 261;
					messageLogin.obj = adOrWisdomRecord;
			        mHandler.sendMessage(messageLogin);
			        
 					return ;
 				}
 				
 				// Analytics runs in its own try block so that a failure there cannot stop the
 				// browser launch.
 				try
  				{
  					MobclickAgent.onEvent(this, "TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecord.getStrLoadingId());
  				}
  				catch (Exception e)
  				{
  					e.printStackTrace();
  				}
  			
  				try
  				{
  					Uri uri=Uri.parse(adOrWisdomRecord.getStrLinkUrl());  
		            Intent intent=new Intent(Intent.ACTION_VIEW,uri);  
		            startActivity(intent);  
  				}
  				catch (Exception e)
  				{
  					e.printStackTrace();
  				}
 			}
 		}
 		catch (Exception e)
 		{
 			e.printStackTrace();
 		}
	}
 	
 	public void wakeLovklAcquire()
	{
		// The guard stops a second acquire from overwriting the saved brightness with 0.01, which
		// would make release restore the dimmed value.
		if (!bAcquireWakeLock)
		{
			try
			{
				WindowManager.LayoutParams params=getWindow().getAttributes(); 
				
				params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;   //一直开启背光，不息屏幕
			
				// The window's brightness is saved before it is dimmed so that wakeLockRelease can
				// restore it. The initial -1 matches Android's "no override" value.
				fScreenBrightness=params.screenBrightness;
				params.screenBrightness = (float) (0.01);    
				                                                                                     
				getWindow().setAttributes(params); 
			
				bAcquireWakeLock=true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
 	
 	public void wakeLockRelease()
	{
		if (bAcquireWakeLock)
		{
			try
			{
				WindowManager.LayoutParams params=getWindow().getAttributes(); 
				 
				params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;   //一直开启背光，不息屏幕
			
				// Restores the brightness saved by the last acquire.
				params.screenBrightness = fScreenBrightness;  
			
				getWindow().setAttributes(params);  
			
				bAcquireWakeLock=false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
    
    public void onConfigurationChanged(Configuration newConfig) 
    {
  	   super.onConfigurationChanged(newConfig);
    }
    
    @Override
	public void onPartialResults(Bundle resultsBundle)
	{
		try
	    {
    		String hyp = resultsBundle.getString("hyp");
    		double volume= resultsBundle.getDouble("volume");
    		int recordBuffSizeCount=resultsBundle.getInt("recordBuffSizeCount");   
    		// Volume is updated and its refresh posted on every partial result, even when the
    		// hypothesis is empty.
    		dbVoiceTTSVolume=volume;
    		
    		if(!TextUtils.isEmpty(hyp))
    		{
    			strVoiceTTSResult=hyp;
    			
    			// speech_dur is measured only at the last non-empty partial result. onResults
    			// later divides by it. start_date must be set before recognition starts.
    			Date end_date = new Date();
                long nmsec = end_date.getTime() - start_date.getTime();
                speech_dur = nmsec / 1000.0f;

                if(!TextUtils.isEmpty(strVoiceTTSResult) && mHandler != null)
                    mHandler.postDelayed(mRefreshVoiceTTSRunnable, 0);   
    		}
  	      
            if(mHandler != null)
            	mHandler.postDelayed(mRefreshVoiceTTSVolumeRunnable, 0);   
            
            // Only an exact count of 1260 posts the stop runnable, so a count that skips over 1260
            // never triggers it.
            if(recordBuffSizeCount==1260)
            {
            	if(mHandler != null)
                    mHandler.postDelayed(mStopVoiceTTSControlRunnable, 0);   
            }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

	@Override
	public void onResults(Bundle resultsBundle) 
	{
		try
	    {
	    	String hyp = resultsBundle.getString("hyp");
	        strVoiceTTSResult=hyp;
	        
	        Date end_date = new Date();
	    	long nmsec = end_date.getTime() - start_date.getTime();
	        float rec_dur = (float) nmsec / 1000;
	    	
	    	// For example, speech_dur 2.0 and rec_dur 3.0 give "2.00 seconds 1.50 xRT". If
	    	// speech_dur is 0, the float division yields Infinity or NaN rather than throwing.
	    	strPerformanceText = String.format("%.2f seconds %.2f xRT", speech_dur, rec_dur / speech_dur);
	    	
            Log.i("DBDemo_DBHelper", "onResults-use time:" + strPerformanceText);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    // listening is cleared outside the try block, so it is reset even when the timing code
	    // throws.
	    if(listening) 
	    {
	        listening = false;
	    }
	}


	@Override
	public void onError(int err) 
	{
		try
	    {
	    	Date end_date = new Date();
	    	long nmsec = end_date.getTime() - start_date.getTime();
            Log.i("DBDemo_DBHelper", "onError-use time:" + nmsec);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    // Cleared even if start_date was never set and the timing log failed.
	    if(listening) 
	    {
	        listening = false;
	    }
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	private class MyBroadcastReciver extends BroadcastReceiver  
	{  
       @Override  
       public void onReceive(Context context, Intent intent) 
       {  
           // Only screen-off broadcasts trigger keyBack.
           if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
           {  
               String strAction = intent.getStringExtra("action"); 
               System.out.println("action==>"+strAction);  
               
               keyBack();  
           }  
       }        
	}
}
