/*
 * Shows a full-screen WebView that loads the URL passed in the launching Intent's "link" extra,
 * with an up arrow in the action bar that closes the screen. onCreate builds and configures the
 * WebView through initAdWebView, then attaches it and loads the link; if building it throws, the
 * activity finishes at once. Links starting with "http" load inside the WebView, any other scheme
 * is handed to the system as an ACTION_VIEW Intent, and downloads go either to DownloadUtil or to
 * an external viewer depending on the user agent. The back key walks the WebView history before
 * the activity handles it.
 */
package com.obvaro.sdk;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class BayesActivity extends Activity{

    public WebView adWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If building the WebView throws, the screen closes before the action bar or content is
        // touched, and the rest of onCreate is skipped.
        try {
            initAdWebView();
        } catch (Exception e) {
            finish();
            return;
        }
        // Full-size params, centred horizontally, used when the WebView is attached as content.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // getActionBar returns null for themes without an action bar, so styling is skipped then;
        // any exception while styling is swallowed so the page still loads.
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setTitle("");
                ColorDrawable drawable = new ColorDrawable();
                drawable.setColor(Color.parseColor("#FF7DADDB"));
                actionBar.setBackgroundDrawable(drawable);
            } catch (Exception e) {}
        }
        if (adWebView != null) {
            try {
                // addContentView places the WebView on top of the window's content instead of
                // replacing it.
                addContentView(adWebView, rllp);
                // 加载目标url
                String link = this.getIntent().getStringExtra("link");
                adWebView.loadUrl(link);
            } catch (Exception e) {}
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read but never checked, so every menu item, including the home-as-up
        // arrow enabled in onCreate, closes the activity.
        item.getItemId();
        finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化WebView,开启javascript等等设置
     */
    private void initAdWebView() {
        adWebView = new WebView(this);
        @SuppressLint("SetJavaScriptEnabled") WebSettings webSettings = adWebView.getSettings();

        // JavaScript, DOM storage and script-opened windows are enabled so script-driven pages
        // run; LOAD_NO_CACHE makes each load go to the network rather than the cache.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen; pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure sub-resources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        adWebView.setDownloadListener(this.mAdClickDownloadListener);
        adWebView.setWebViewClient(mAdClickWebViewClient);
        adWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of BACK is consumed, and only while the WebView has
                // history; otherwise false lets the activity handle BACK and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (adWebView.canGoBack()) {
                        adWebView.goBack();
                        return  true;
                    }
                }
                return false;
            }
        });
    }



    /**
     * 收到广告下载事件后执行方法
     */
    private DownloadListener mAdClickDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            // A true result passes the URL to DownloadUtil for an in-app download; false opens it
            // in whatever app handles ACTION_VIEW for that URL.
            if (canDirectDown(userAgent)){
                launchDownloadManager(url);
            } else {
                Intent startBrowserIntent = new Intent();
                startBrowserIntent.setData(Uri.parse(url));
                startBrowserIntent.setAction(Intent.ACTION_VIEW);
                startActivity(startBrowserIntent);
            }
        }
    };


    /**
     * 拦截点击广告
     */
    private WebViewClient mAdClickWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView load the link itself; any other scheme is offered
            // to the system, and true stops the WebView from loading it. If no app handles the
            // scheme, the exception from startActivity is swallowed and nothing happens.
            if (isWebLink(url)) {
                return false;
            }

            try {
                Intent startBrowserIntent = new Intent();
                startBrowserIntent.setData(Uri.parse(url));
                startBrowserIntent.setAction(Intent.ACTION_VIEW);
                startActivity(startBrowserIntent);
            } catch (Exception e) {}

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * 启动系统的下载管理器后台下载
     *
     * @param url
     */
    private void launchDownloadManager(String url) {
        // A null or empty URL is ignored, so DownloadUtil never receives one.
        if (TextUtils.isEmpty(url)) {
            return;
        }


        DownloadUtil down = new DownloadUtil(url, this);
        down.downloadApk();
    }

    /**
     * 只有以http和https开头才是合法的网页链接, 其他scheme都跳转出去
     */
    public boolean isWebLink(String link) {
        if (!TextUtils.isEmpty(link)
                && (link.startsWith("http") || link.startsWith("https"))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns false when the lower-cased user agent contains one fixed substring, sending that
     * download to an external viewer instead of DownloadUtil; any other agent gives true.
     */
    private boolean canDirectDown(String ua) {
        boolean sc = true;

        if(ua.toLowerCase().contains("vivo")){
            sc = false;
        }

        return sc;
    }
}
