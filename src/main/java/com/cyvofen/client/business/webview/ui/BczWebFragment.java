/*
 * Shows a web page in a fragment: the url strategy in its arguments picks a UrlFetcher, and the
 * url it finds is loaded into the WebView. The fetch runs either at once on the main thread or on
 * the fetcher's scheduler. A hosting activity that implements OnFragmentInteractionListener learns
 * the page's title and whether the close control should show. It also receives share requests and
 * adds its JavaScript interfaces before the first load. Back navigation walks the WebView's
 * history before it leaves the screen.
 */
package com.cyvofen.client.business.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.webview.args.Arguments;
import com.cyvofen.client.business.webview.url.CampaignUrlFetcher;
import com.cyvofen.client.business.webview.url.DirectUrlFetcher;
import com.cyvofen.client.business.webview.url.SysNotificationUrlFetcher;
import com.cyvofen.client.business.webview.url.UrlFetcher;
import com.cyvofen.client.business.webview.url.WeixinRemindUrlFetcher;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A web page: finds its url through the fetcher its url_strategy names, loads it, and reports the
 * page's title to the hosting screen, which also adds its own JavaScript interfaces.
 */
public class BczWebFragment extends Fragment {

    /**
     * The screen that hosts the page.
     */
    public interface OnFragmentInteractionListener {
        /**
         * share() forwards here, leaving the host to decide how the page is shared.
         */
        void onShareDefault();

        void onSetTitle(String title);

        void onSetShareVisibility(int visibility);

        /**
         * Told after each page finishes: VISIBLE when the WebView has history to go back to, GONE
         * otherwise.
         */
        void onSetCloseVisibility(int visibility);

        BottomSheetLayout getBottomSheetLayout();

        /**
         * Called once per created view, after the fragment's own addJavascriptInterfaces and
         * before load(), so the first page can already reach the interfaces.
         */
        void addJavascriptInterfaces(WebView view);
    }

    protected WebView mWebView;
    protected View mProgressView;
    /**
     * Last title the page reported, used by shareDefault as subject and chooser title; null until
     * a title arrives.
     */
    protected String mTitle;

    /**
     * Set only when the attaching context implements the listener and cleared on detach, so each
     * use is guarded by a null check.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Held only for a fetch that runs on a scheduler, so onDestroyView can cancel a result that
     * arrives too late.
     */
    private Subscription mLoadSubscription;

    public static BczWebFragment newInstance(Arguments arguments) {
        BczWebFragment fragment = new BczWebFragment();
        // The bundle is copied, so later changes to the Arguments object do not reach the
        // fragment.
        fragment.setArguments(new Bundle(arguments.getArguments()));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down keeps a late fetch result from loading into a
        // discarded WebView.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
            mLoadSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bcz_web, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        mProgressView = view.findViewById(R.id.progress_bar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressView.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onSetCloseVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle = title;
                if (mListener != null) {
                    mListener.onSetTitle(title);
                }
            }
        });
        addJavascriptInterfaces();
        if (mListener != null) {
            mListener.addJavascriptInterfaces(mWebView);
        }
        load();
        return view;
    }

    /**
     * Registers this page's own JavaScript interfaces on mWebView; none here.
     */
    public void addJavascriptInterfaces() {
    }

    protected UrlFetcher createFetcher() {
        // With no arguments an empty bundle is read, which gives a null default url and strategy
        // 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String defaultUrl = args.getString(Arguments.KEY_DEFAULT_URL);
        // Strategies 1 to 3 pick their own fetcher, each given the default url; 0 and any unknown
        // value use DirectUrlFetcher.
        switch (args.getInt(Arguments.KEY_URL_STRATEGY, 0)) {
            case 1:
                return new CampaignUrlFetcher(defaultUrl);
            case 2:
                return new SysNotificationUrlFetcher(defaultUrl);
            case 3:
                return new WeixinRemindUrlFetcher(defaultUrl);
            default:
                return new DirectUrlFetcher(defaultUrl);
        }
    }

    private void load() {
        final UrlFetcher fetcher = createFetcher();
        Scheduler scheduler = fetcher.scheduler();
        // A null scheduler means fetch runs right here on the main thread; if it throws, url stays
        // null and nothing is loaded.
        if (scheduler == null) {
            String url;
            try {
                url = fetcher.fetch();
            } catch (Exception e) {
                url = null;
            }
            loadUrl(url);
            return;
        }
        mLoadSubscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetcher.fetch();
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                loadUrl(url);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // When the fetch fails on the scheduler, the default url is loaded instead, unlike
                // the synchronous path, which loads nothing on failure.
                loadUrl(getArguments() == null ? null : getArguments().getString(Arguments.KEY_DEFAULT_URL));
            }
        });
    }

    private void loadUrl(String url) {
        // A null or empty url loads nothing.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The back key goes back in the page's history; with none left it is the screen's (true).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    public void back() {
        // Unlike onKeyDown, back finishes the activity itself once the page has no history left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void share() {
        if (mListener != null) {
            mListener.onShareDefault();
        }
    }

    /**
     * Shares the page's title and address through the apps that take text.
     */
    public void shareDefault() {
        // Nothing is shared before the view exists or once the fragment has no activity.
        if (mWebView == null || getActivity() == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        // The WebView's current url is shared, which after navigation may differ from the url
        // first loaded.
        send.putExtra(Intent.EXTRA_TEXT, mWebView.getUrl());
        startActivity(Intent.createChooser(send, mTitle));
    }

    public void scrollToTop() {
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }
}
