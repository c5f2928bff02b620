/*
 * Web fragment that loads the personal-study settings page and bridges it to the hosting activity.
 * A script object named Android lets the page hide or show the activity's save button. Through the
 * same object the page reports that settings were set, which prepares the schedule and closes the
 * activity. The native save button runs the page's commitData function. The host is expected to
 * implement OnInteractionListener, which is bound in onAttach.
 */
package com.cyvofen.main.settings.pi;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cyvofen.client.business.webview.ui.BczWebFragment;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.rx.SchedulePrepareObservables;

import java.lang.ref.WeakReference;


public class PISettingsFragment extends BczWebFragment {

    /**
     * Stays null when the activity does not implement the interface; hideBottomBar and
     * showBottomBar call it directly.
     */
    private OnInteractionListener listener;

    public static PISettingsFragment newInstance() {
        Bundle args = new Bundle();
        // Both values go into the arguments bundle before the fragment is added.
        args.putString("default_url", "https://www.wordcards.example/user/set_themes/h");
        args.putInt("url_strategy", 0);
        PISettingsFragment fragment = new PISettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void hideBottomBar() {
        listener.hideBottomBar();
    }

    private void showBottomBar() {
        listener.showBottomBar();
    }

    @Override
    public void addJavascriptInterfaces() {
        // Only methods annotated with JavascriptInterface are exposed to the page.
        mWebView.addJavascriptInterface(new WebJsInterface(this), "Android");
    }

    // Called from the page's JavaScript as "Android"
    private static class WebJsInterface {
        /**
         * Weak reference, so the bridge held by the WebView does not keep the fragment alive; each
         * call checks it and the activity for null and returns quietly when either is gone.
         */
        WeakReference<PISettingsFragment> fragmentRef;
        /**
         * Created lazily on the UI thread and reused across onPiSet calls.
         */
        private LoadingDialog progressDialog;

        WebJsInterface(PISettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void onHideConfirm() {
            final PISettingsFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            // Bridge methods are invoked on a WebView background thread, so view changes are
            // posted to the UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.hideBottomBar();
                }
            });
        }

        @JavascriptInterface
        public void onShowConfirm() {
            final PISettingsFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.showBottomBar();
                }
            });
        }

        @JavascriptInterface
        public void onPiSet() {
            PISettingsFragment fragment = fragmentRef.get();
            // Needs the concrete PISettingsActivity for isActivityDestroyed and finish, not just
            // the listener interface.
            if (fragment == null || fragment.getActivity() == null || !(fragment.getActivity() instanceof PISettingsActivity)) {
                return;
            }

            final PISettingsActivity activity = (PISettingsActivity) fragment.getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(activity);
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                }
            });

            // Results are observed on the main thread. A result finishes the activity, and an
            // error only dismisses the dialog; both steps are skipped once the activity is
            // destroyed.
            SchedulePrepareObservables
                    .prepareSchedule(activity, 1, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SchedulePrepareObservables.ScheduleResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!activity.isActivityDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(SchedulePrepareObservables.ScheduleResult scheduleResult) {
                            if (!activity.isActivityDestroyed()) {
                                activity.finish();
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    public void saveSettings() {
        // Asks the loaded page to run its commitData function.
        mWebView.loadUrl("javascript:commitData()");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged, not thrown.
            listener = (OnInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "PISettingsFragment's activity does not implement OnInteractionListener...");
        }
    }

    public interface OnInteractionListener {
        public void showBottomBar();
        public void hideBottomBar();
    }
}
