/*
 * Shows a web page in a WebView, with its URL and title taken from the launching intent (or saved
 * state on recreation) and falling back to the defaults when an extra is absent. For pages on the
 * default host over http or https, the account token is attached as an access_token cookie, both
 * in the WebView cookie store and as a header on the first request. Script on the page calls back
 * through the JavascriptBridge registered as "Android" to show or hide the confirm button, or to
 * report completion. Completion sets RESULT_OK, finishes the activity and notifies
 * DataChangeManager. The confirm button runs the page's commitData() function.
 */
package com.cyvofen.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.managers.DataChangeManager;
import com.cyvofen.client.business.thrift.CookieBuilder;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.DisguiseProgressBar;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PISettingActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "PISettingActivity";
    /**
     * Also the reference for isDefaultHost, so its host decides which pages receive the token
     * cookie.
     */
    public static final String DEFAULT_URL = "http://www.wordcards.example/user/set_themes/h";
    public static final String DEFAULT_TITLE = "个性词包定制";

    /**
     * These keys are used both for the intent extras and for the saved instance state bundle.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    @SuppressWarnings("FieldCanBeLocal")
    private View   confirmButton;
    private TextView loadFailedTip;

    private WebView             webView;
    private DisguiseProgressBar progressBar;

    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with it.
        ThemeUtil.setThemeOnAppCompatActivityCreate(this);

        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_pi_setting);

        // On recreation the values saved in onSaveInstanceState win over the intent; on first
        // launch a missing extra becomes the default, but an empty string passes through.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(EXTRA_URL);
            title = savedInstanceState.getString(EXTRA_TITLE);
        } else {
            Intent intent = getIntent();

            url = intent.getStringExtra(EXTRA_URL);
            if (url == null) {
                url = DEFAULT_URL;
            }

            title = intent.getStringExtra(EXTRA_TITLE);
            if (title == null) {
                title = DEFAULT_TITLE;
            }
        }

        findViewById(R.id.back).setOnClickListener(this);

        confirmButton = findViewById(R.id.confirm);
        // Stays hidden until page script calls onShowConfirm through the bridge.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText(title);

        progressBar = (DisguiseProgressBar) findViewById(R.id.progress_bar);
        loadFailedTip = (TextView) findViewById(R.id.load_failed_tip);

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled above so that the page can reach this bridge as window.Android.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");

        // Only an empty URL can reach this branch, because null was already replaced by
        // DEFAULT_URL; the activity then closes without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            loadPage();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();

        progressBar.release();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(EXTRA_TITLE, title);
            outState.putString(EXTRA_URL, url);
        }
    }

    private void loadPage() {
        webView.setVisibility(View.VISIBLE);

        String token = AccountUtil.getToken(this);

        // The token goes only to the default host over http or https; any other URL, or a missing
        // token, is loaded with no cookie.
        if (TextUtils.isEmpty(token) || !isDefaultHost(url)) {
            webView.loadUrl(url);
        } else {
            CookieBuilder cookieBuilder = new CookieBuilder(this);
            cookieBuilder.add("access_token", token);
            String cookie = cookieBuilder.build();

            // The sync manager must exist before getInstance().sync() further down. Session
            // cookies are removed before the new cookie is set, so an earlier session does not
            // linger.
            CookieSyncManager.createInstance(this);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, cookie);

            CookieSyncManager.getInstance().sync();

            // Passing the cookie as a header makes the first request carry the token directly,
            // while the cookie store serves the requests the page makes later.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Cookie", cookie);
            webView.loadUrl(url, extraHeaders);
        }

        // The client is installed after loadUrl has been called, and it drives the progress bar
        // for each page load.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.start();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.complete();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.complete();

                loadFailedTip.setVisibility(View.VISIBLE);
                // Removing the client stops later page events from restarting the progress bar, so
                // the failure tip stays in view.
                webView.setWebViewClient(null);
            }
        });
    }

    private static boolean isDefaultHost(String target) {
        Uri targetUri = Uri.parse(target);
        String scheme = targetUri.getScheme();
        String baseHost = Uri.parse(DEFAULT_URL).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && baseHost != null && baseHost.equalsIgnoreCase(targetUri.getHost());
    }

    private void hideConfirm() {
        confirmButton.setVisibility(View.INVISIBLE);
    }

    private void showConfirm() {
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.confirm) {
            // Only asks the page to submit; the result comes back, if at all, through the bridge's
            // onPiSet.
            webView.loadUrl("javascript:commitData()");
        }
    }

    private static class JavascriptBridge {

        WeakReference<PISettingActivity> activityRef;

        JavascriptBridge(PISettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void onPiSet() {
            final PISettingActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is set before finish so that the caller receives RESULT_OK.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                        DataChangeManager.getInstance().notifyChanged(16);
                    }
                });
            }
        }

        @JavascriptInterface
        public void onHideConfirm() {
            final PISettingActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideConfirm();
                    }
                });
            }
        }

        @JavascriptInterface
        public void onShowConfirm() {
            final PISettingActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showConfirm();
                    }
                });
            }
        }
    }
}
