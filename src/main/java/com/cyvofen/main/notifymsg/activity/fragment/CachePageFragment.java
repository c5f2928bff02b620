/*
 * Shows a web page in a fragment by running a WebviewCacheTask for the URL passed to newInstance
 * and sending its results into a WebView. Each Result moves a progress bar and, when it carries a
 * non-empty path, loads that path into the WebView. Completion reveals the WebView, while an error
 * shows a failure tip that restarts the load when tapped. The URL is kept in the arguments Bundle
 * and in saved state; startLoad runs from onCreateView, and onDestroyView tears down the load and
 * the views.
 */
package com.cyvofen.main.notifymsg.activity.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.cyvofen.client.business.util.WebviewCacheTask;
import com.veldetro.andriod.card.R;

public class CachePageFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_URL = "url";

    /**
     * Storing the URL in the arguments Bundle lets the framework keep it when it re-creates the
     * fragment; onCreate reads it back.
     */
    public static CachePageFragment newInstance(String url) {
        CachePageFragment fragment = new CachePageFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(ARG_URL);
        }


        // Saved state is only a fallback, used when the arguments gave no non-empty URL.
        if (savedInstanceState != null && TextUtils.isEmpty(mUrl)) {
            mUrl = savedInstanceState.getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.notify_message, container, false);

        initViews(root);

        // startLoad touches mProgress and mFailedTip, so it must run after initViews has assigned
        // them.
        startLoad();

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_URL, mUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stopping the task and unsubscribing first keeps late results from reaching views that
        // are nulled below.
        if (mLoadTask != null) {
            mLoadTask.stop();
        }

        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            mLoadSubscription.unsubscribe();
        }

        // The WebView is destroyed and the view fields cleared so the fragment does not keep the
        // old view hierarchy after its view is gone.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        mWebView = null;
        mFailedTip = null;
        mProgress = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notify_msg_load_failed) {
            startLoad();
        }
    }

    private void initViews(View root) {
        // Taps on the root reach onClick, which ignores every id except the failure tip.
        root.findViewById(R.id.root).setOnClickListener(this);

        mFailedTip = (TextView) root.findViewById(R.id.notify_msg_load_failed);
        mFailedTip.setOnClickListener(this);

        mWebView = (WebView) root.findViewById(R.id.notify_msg_webcontent);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // The WebView stays hidden until onCompleted, so partial loads sit behind the progress
        // bar.
        mWebView.setVisibility(View.GONE);

        mProgress = (ProgressBar) root.findViewById(R.id.notify_msg_loading_progress);
        // Result.progress is set directly on the bar, so it is read on a 0 to 100 scale.
        mProgress.setMax(100);
    }

    private void startLoad() {
        // Dropping any earlier subscription means a retry tap never leaves two subscribers
        // updating the same views.
        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            mLoadSubscription.unsubscribe();
        }

        // One task instance is reused across retries and stopped in onDestroyView.
        if (mLoadTask == null) {
            mLoadTask = new WebviewCacheTask();
        }

        mProgress.setVisibility(View.VISIBLE);
        mFailedTip.setVisibility(View.GONE);

        // Results are delivered on the main thread scheduler
        mLoadSubscription = mLoadTask.start(mUrl, "lecture_room", 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebviewCacheTask.Result>() {
                    @Override
                    public void onCompleted() {
                        mProgress.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgress.setVisibility(View.GONE);
                        mFailedTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(WebviewCacheTask.Result result) {
                        mProgress.setProgress(result.progress);

                        if (!TextUtils.isEmpty(result.path)) {
                            mWebView.loadUrl(result.path);
                        }
                    }
                });
    }

    WebView mWebView;
    TextView mFailedTip;
    ProgressBar mProgress;
    private String mUrl;

    private WebviewCacheTask mLoadTask;
    private Subscription mLoadSubscription;
}
