/*
 * Shows a remote information page in a WebView. onCreate inflates the layout, lets the back area
 * finish the screen and puts up a loading dialog that cannot be cancelled. It then looks up the
 * WebView through webViewInit and posts a runnable on mHandler that calls loadUrl 100 ms later.
 * The dialog is dismissed as soon as the load is started, not when the page finishes. The
 * lifecycle overrides pass resume, pause, start and stop on to the two analytics agents.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class MainInfoActivity extends Activity 
{
	private Handler mHandler;
	@SuppressWarnings("unused")
	private Runnable mRunnable;
	private WebView infoWebView;//网络小黑板
	private ProgressDialog loadingProgressDialog = null;
	
	@SuppressLint("HandlerLeak")
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        try
		{
        	MobclickAgent.onError(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
        try
    	{
            setContentView(R.layout.activity_main_info);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	catch (OutOfMemoryError e)
    	{
    		e.printStackTrace();
    		System.gc();
    		MainInfoActivity.this.finish();
    	}
        
        LinearLayout loginback = (LinearLayout) findViewById(R.id.infoback);
        if (loginback != null)
        {
			loginback.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
				    MainInfoActivity.this.finish();
				}
			});
        }
        
        // The dialog is not cancelable, so back cannot dismiss it; only loadUrl dismisses it.
        loadingProgressDialog = new ProgressDialog(MainInfoActivity.this);
        loadingProgressDialog.setMessage("loading");
        loadingProgressDialog.setCancelable(false);
        loadingProgressDialog.show();
        
        mHandler = new Handler()
        {
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what)
				{				
				}
				
				super.handleMessage(msg);
			}
        };
        
        mRunnable = new Runnable()
		{
			@Override
			public void run() 
			{
                loadUrl();
			}
		};

		// webViewInit must run before the post so that infoWebView is already set when loadUrl
		// runs on the main thread 100 ms later.
		webViewInit();
		
		mHandler.postDelayed(mRunnable, 100);
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl()
	{
		String strUrl = "http://www.wordcards.example/information";
		
		// With no WebView, nothing loads and the loading dialog stays on screen.
		if (infoWebView != null)
		{
			try
			{
				// Caching is off, so each visit fetches the page again, and JavaScript is turned
				// on before the load starts.
				infoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				infoWebView.getSettings().setJavaScriptEnabled(true);
				infoWebView.loadUrl(strUrl);
				if (loadingProgressDialog.isShowing())
				{
					loadingProgressDialog.dismiss();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void webViewInit()
	{
		// The view is looked up only on the first call; later calls keep the stored reference.
		if (infoWebView == null)
		{
			infoWebView = (WebView) findViewById(R.id.infowebview);
			infoWebView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	@Override
	protected void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped();
	}

}
