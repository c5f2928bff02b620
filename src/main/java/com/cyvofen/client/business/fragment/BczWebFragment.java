/*
 * Hosts a WebView that loads a page URL given in the fragment's arguments, or fetched from the
 * server by an RPC when that URL is empty. Before the first load it sets the login cookie, user
 * agent, page clients and three JavaScript bridges. Every load the fragment issues itself carries
 * a Pay-Support header. Link taps are sorted three ways: phone links open the dialer, the app's
 * own hosts stay in the WebView, and any other URL goes to an outside app. Pages reach native code
 * for payment, sharing, feedback, stats and exit through the bridges, and results go back to them
 * as javascript: URLs calling page functions.
 */
package com.cyvofen.client.business.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alipay.sdk.app.PayTask;
import com.cyvofen.client.business.PackageUtils;
import com.cyvofen.client.business.R;
import com.cyvofen.client.business.auth.TencentShare;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.newmall.NewMallShareDialog;
import com.cyvofen.client.business.stats.BczStats;
import com.cyvofen.client.business.store.NewMallActivity;
import com.cyvofen.client.business.store.WXPayListener;
import com.cyvofen.client.business.stats.reducers.SumReducer;
import com.cyvofen.client.business.thrift.CyvofenThrifts;
import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.util.AuthCallback;
import com.cyvofen.client.business.util.BaichuanUtil;
import com.cyvofen.client.business.util.LogWrapper;
import com.cyvofen.online.bs_users.BSUsers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BczWebFragment extends Fragment {
    public static String TAG = BczWebFragment.class.getSimpleName();
    public static String ARG_URL = "url";
    /**
     * The leading dot lets the access_token cookie cover every subdomain of this domain; "www"
     * plus this value is also written to.
     */
    private static String COOKIE_DOMAIN = ".wordapp.example";
    // the app's own sites; pages of other hosts open outside, away from the page's bridges
    private static final String[] OWN_DOMAINS = {"app.example", "app-mirror.example", "wordapp.example"};
    /**
     * Local asset page shown when a load fails; onKeyDown never navigates back from it, so back
     * leaves the page instead.
     */
    static String ERROR_URL = "file:///android_asset/html/error.html";

    WebView mWebView;
    View mProgressView;

    IWXAPI mWxApi;
    /**
     * Last title reported by the page. It is cleared before each own-host navigation so that a
     * share without a title never takes the previous page's title.
     */
    String mTitle = "";

    private String mUrl;
    /**
     * Built once in initHeader and passed with every loadUrl the fragment issues, including the
     * javascript: callbacks.
     */
    Map<String, String> mHeader;

    /**
     * The URL travels in the arguments bundle so it survives fragment re-creation; a null or empty
     * URL makes startLoad ask the server for one.
     */
    public static BczWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);

        BczWebFragment bczWebFragment = new BczWebFragment();
        bczWebFragment.setArguments(bundle);

        return bczWebFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; a fragment created any other way has none and
        // fails here.
        mUrl = getArguments().getString(ARG_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_bcz_web, container, false);
        return initView(v);
    }

    /**
     * Not an override, so it acts only when the host forwards keys to it. Back goes one step back
     * in history and returns false. Any other key, back with no history, or back while the error
     * page shows all call exit() and return true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && !mWebView
                .getUrl().equals(ERROR_URL)) {
            mWebView.goBack();
            return false;
        }
        else {
            exit();
            return true;
        }
    }

    /**
     * The order matters: the header map and WebView setup must exist before startLoad, because the
     * first request needs the header, cookie and user agent.
     */
    private View initView(View v) {
        mWebView = (WebView) v.findViewById(R.id.web_view);
        mProgressView = v.findViewById(R.id.progress_bar);

        initHeader();
        initWebView();
        startLoad();
        return v;
    }

    private void initHeader() {
        mHeader = new HashMap<String, String>();

        // Yields "alipay_mob_client;weixin_app;" when WeChat is installed and "alipay_mob_client;"
        // otherwise, telling pages which payment methods can be offered.
        StringBuffer value = new StringBuffer("alipay_mob_client;");
        if (TencentShare.isWXInstalled(getActivity())) {
            value.append("weixin_app;");
        }
        mHeader.put("Pay-Support", value.toString());
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        initWebCookie();
        initWebUserAgent();
        initWebChromeClient();
        initWebClient();
        initWebJSInterface();
    }

    /**
     * Wipes every stored cookie, then sets only the current user's token. For example, a token "a
     * b" is encoded to "a+b" and stored as "access_token=a+b".
     */
    private void initWebCookie() {
        UserRecord userRecord = StudyManager.getInstance().getCurrentUser();

        CookieSyncManager.createInstance(getActivity()).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(COOKIE_DOMAIN, "");
        cookieManager.setCookie("www" + COOKIE_DOMAIN, "");
        // With no current user, or no token, no access_token cookie is set at all.
        String token = (userRecord == null) ? null : userRecord.getToken();
        if (token != null) {
            try {
                token = URLEncoder.encode(token, "UTF-8");
                cookieManager.setCookie(COOKIE_DOMAIN, "access_token=" + token);
            } catch (UnsupportedEncodingException e) {
                LogWrapper.e(TAG, "无法对token做UTF-8编码");
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    private void initWebUserAgent() {
        // Replaces the whole default user agent. For example, version code 120 gives
        // "bcz_app_android/120".
        final String userAgent = "bcz_app_android/" + PackageUtils.getPackageVersionCode(getActivity());
        mWebView.getSettings().setUserAgentString(userAgent);
    }

    private void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
            }

            // The result is confirmed at once, so the page script continues while the dialog is
            // still showing. Swallowing every key and disallowing cancel means only the OK button
            // closes the dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("背单词").setMessage(message).setPositiveButton("确定", null);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
                return true;
            }

            // The script waits until the user taps OK (confirm) or Cancel (cancel). The cancel
            // listener covers any other dismissal, and the key listener stops back from closing
            // the dialog.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                    final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("背单词").setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }

    private void initWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates by itself. Own-host pages are
            // reloaded through loadUrl so each one gets mHeader again.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);

                    // The dialer opens over the current page, and the page is reloaded after the
                    // tap.
                    view.reload();
                } else if (isOwnHost(url)) {
                    mTitle = "";
                    view.loadUrl(url, mHeader);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app opens it: the page stays as it is
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressView.setVisibility(View.GONE);
            }

            // Any load error replaces the page with the local error page; a later call to
            // bcz_system.retry() reruns startLoad.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl(ERROR_URL);
            }
        });
    }

    /**
     * Matches exact hosts or dotted subdomains. "m.app.example" matches, but "notapp.example" does
     * not, because the suffix test needs the leading dot. A URL without a host, such as
     * "mailto:a@b", never matches.
     */
    private static boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            for (String domain : OWN_DOMAINS) {
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These names become page globals; the native callbacks call onShare, onPayResult and onExit
     * on the same objects.
     */
    private void initWebJSInterface() {
        mWebView.addJavascriptInterface(new Alipay(), "bcz_alipay");
        mWebView.addJavascriptInterface(new WxPay(), "bcz_weixinpay");
        mWebView.addJavascriptInterface(new System(), "bcz_system");
    }

    /**
     * With no URL, an RPC asks the server for one, and its onResult stores it in mUrl and calls
     * load(); otherwise the given URL loads at once.
     */
    final void startLoad() {
        if (TextUtils.isEmpty(mUrl)) {
            ActivityUrlRequest request = new ActivityUrlRequest(this);
            CyvofenThrifts.getProxy().add(request);
        } else {
            load();
        }
    }

    private void load() {
        String finalUrl = TextUtils.isEmpty(mUrl) ? "" : (mUrl.startsWith("http://") || mUrl.startsWith("https://") ? "" : "http://") + mUrl;
        mWebView.loadUrl(finalUrl, mHeader);
    }

    /**
     * Lets the page handle exit through its own onExit. If calling that throws, for example
     * because the page does not define it, bcz_system.exit() finishes the activity.
     */
    private void exit() {
        String exit = "javascript:" +
                "try{window.bcz_system.onExit()}" +
                "catch(e){window.bcz_system.exit()}";
        mWebView.loadUrl(exit, mHeader);
    }

    public void doExit() {
        getActivity().finish();
    }

    public void share(final SHARE_MEDIA platform, final String path, final String title,
            final String desc, final String imageUrl) {
        // WEIXIN maps to "session" and every other platform to "timeline"; the channel is echoed
        // back to the page in onShareResult.
        final String channel = (platform == SHARE_MEDIA.WEIXIN) ? "session" : "timeline";
        final TencentShare share = new TencentShare(getActivity(), new AuthCallback<Void>() {
            @Override
            protected void onSuccess(Void result) {
                onShareResult(true, channel);
            }

            @Override
            protected void onError(Throwable e) {
                onShareResult(false, channel);
            }
        });
        // The bundled drawable is the default picture and is replaced only if the remote image
        // loads.
        share.prepare(path, desc, title, BitmapFactory.decodeResource(getResources(), R.drawable.business_cyvofen), platform);

        if (!TextUtils.isEmpty(imageUrl)) {
            mProgressView.setVisibility(View.VISIBLE);
            final ImageView imageView = new ImageView(getActivity());
            // The ImageView only serves as a Picasso target to obtain a bitmap. Sharing runs
            // whether or not the download succeeds, falling back to the default picture on error.
            Picasso.with(getActivity()).load(imageUrl).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    mProgressView.setVisibility(View.GONE);

                    BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                    if (null != drawable) {
                        Bitmap bitmap = drawable.getBitmap();
                        share.updateBitmap(bitmap);
                    }
                    share.share();
                }

                @Override
                public void onError() {
                    mProgressView.setVisibility(View.GONE);
                    share.share();
                }
            });
        } else {
            share.share();
        }
    }

    /**
     * For example, a successful session share runs bcz_system.onShare('success','session') and
     * shows a toast.
     */
    public void onShareResult(boolean success, String channel) {
        mWebView.loadUrl("javascript:bcz_system.onShare(" + (success ? "'success'" : "'fail'") +
                ",'" + channel + "')");
        Toast.makeText(getActivity(), (success ? "分享成功" : "分享失败"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the fragment weakly so a pending RPC does not keep it alive; each callback does
     * nothing once the fragment is gone.
     */
    private static class ActivityUrlRequest extends ThriftRequest<BSUsers.Client, String> {
        final WeakReference<BczWebFragment> mWeakFragment;

        ActivityUrlRequest(BczWebFragment fragment) {
            super("/rpc/users", TAG);

            mWeakFragment = new WeakReference<BczWebFragment>(fragment);
        }

        @Override
        protected String doInBackground(BSUsers.Client client) throws Exception {
            BczWebFragment fragment = mWeakFragment.get();
            // Skips the RPC and returns null when the fragment has already been released.
            return (fragment == null) ? null : client.get_activity_url();
        }

        @Override
        protected void onResult(String s) {
            BczWebFragment fragment = mWeakFragment.get();
            if (fragment != null) {
                LogWrapper.d(TAG, "Activity URL = " + s);
                fragment.mUrl = s;
                fragment.load();
            }
        }

        @Override
        protected void onError(Exception e) {
            BczWebFragment fragment = mWeakFragment.get();
            if (fragment != null) {
                // Shows the error page when the URL cannot be fetched.
                fragment.mWebView.loadUrl(ERROR_URL);
                LogWrapper.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Inside this file the simple name System refers to this bridge class rather than
     * java.lang.System. Its methods are called from page JavaScript on a background thread, so
     * most of them post their work to the UI thread.
     */
    class System {
        private System() {}

        @JavascriptInterface
        public void exit() {
            doExit();
        }

        @JavascriptInterface
        public void share(final String url, final String title, final String desc, final String imageUrl) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String path = url;
                    String t = title;
                    String d = desc;
                    String iu = imageUrl;
                    if (TextUtils.isEmpty(path)) {
                        path = mWebView.getUrl();
                    }
                    if (TextUtils.isEmpty(t)) {
                        t = mTitle;
                    }

                    if (TextUtils.isEmpty(d)) {
                        d = t;
                    }
                    NewMallShareDialog dialog = NewMallShareDialog.newInstance(path, t, d, iu);
                    // Targets this fragment so the dialog can reach it when the user picks a
                    // platform.
                    dialog.setTargetFragment(BczWebFragment.this, 0);
                    dialog.show(getFragmentManager(), null);
                }
            });
        }

        @JavascriptInterface
        public void jumpMall(String target) {
            // Opens the mall at the page-supplied target for the current user.
            NewMallActivity.openMallWithUrl(getActivity(), StudyManager.getInstance().getCurrentUser(), target);
        }

        @JavascriptInterface
        public void feedback() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            BaichuanUtil.initBaichuanFeedbackInfos(getActivity(),
                                    StudyManager.getInstance().getCurrentUser());
                            FeedbackAPI.openFeedbackActivity(getActivity());
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void report(final int id) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            BczStats.getInstance().beginTransaction(2,
                                    "zhan_campaign_select_count_" + id, "campaign", "count")
                                    .put("count", 1).put("count_id", "c_zhan_campaign_select_count")
                                    .put("value", id).reduceBy(SumReducer.sumOfCount())
                                    .commit(getActivity());
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void retry() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        startLoad();
                    }
                }
            });
        }
    }

    /**
     * Doubles as the WXPayListener listener, so the payment response comes back to onResp on this
     * instance.
     */
    class WxPay implements WXPayListener.Listener {
        private WxPay() {}

        @JavascriptInterface
        public void pay(final String appPayRequest) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");

                    PayReq req = new PayReq();
                    req.appId = "YOUR_WX_APP_ID";
                    try {
                        // The page must send a JSON object with partnerid, prepayid, package,
                        // noncestr, timestamp and sign. Any missing key shows a toast, and no
                        // request is sent.
                        JSONObject json = (JSONObject) new JSONTokener(appPayRequest).nextValue();

                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.packageValue = json.getString("package");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.sign = json.getString("sign");
                    } catch (JSONException ex) {
                        Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The listener is registered before sendReq so that the response always has a
                    // receiver.
                    WXPayListener.getInstance().setListener(WxPay.this);
                    mWxApi.sendReq(req);
                }
            });
        }

        @Override
        public void onResp(BaseResp resp) {
            // For example, errCode 0 gives onPayResult('{"errCode": 0, "msg": ""}'). The JSON uses
            // only double quotes, so it fits inside the single-quoted argument.
            String json = "{\"errCode\": " + resp.errCode + ", \"msg\": \"\"}";

            String url = "javascript:bcz_weixinpay.onPayResult('" + json + "')";
            mWebView.loadUrl(url, mHeader);
        }
    }

    class Alipay {
        private Alipay() {}

        @JavascriptInterface
        public void pay(final String orderInfo) {
            // PayTask.pay blocks until the payment ends, so the call runs on a new thread instead
            // of the bridge or UI thread.
            Runnable payThread = new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    PayTask alipay = new PayTask(activity);
                    String result = alipay.pay(orderInfo, true);
                    // escape for embedding in a single-quoted JS string
                    result = result.replace("\\", "\\\\");
                    result = result.replace("'", "\\'");

                    final String msg = result;
                    // Checked again because the fragment may have detached while the payment was
                    // blocking.
                    Activity current = getActivity();
                    if (current == null) {
                        return;
                    }
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String url = "javascript:bcz_alipay.onPayResult('" + msg + "')";
                            mWebView.loadUrl(url, mHeader);
                        }
                    });
                }
            };
            new Thread(payThread).start();
        }
    }
}
