/*
 * Hosts a web-page listening vocabulary test in a WebView and plays the test's audio natively. The
 * page calls the bridge registered as "Android". Each bridge method posts a message to
 * ActivityHandler, and that handler plays audio, shows toasts, logs page errors, counts finished
 * rounds, opens the share dialog or closes the screen. Player state and errors go back to the page
 * as calls to its JavaScript functions pause, resume and audio_callback. A simulated progress bar
 * advances while the page loads; the WebView client completes it, or shows a tappable retry view
 * on error. A nested service times the screen's lifetime for stats between create and destroy.
 */
package com.cyvofen.client.wordtesting.activity.portrait;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseFragmentActivity;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.RandomStringCreator;
import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.business.widget.share.PortraitShareProxyActivity;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.record.TestRecord;
import com.cyvofen.client.wordtesting.record.TestRecordStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ListenVocabTestActivity extends BaseFragmentActivity
        implements View.OnClickListener, AudioPlayer.OnPlayErrorListener, AudioPlayer.OnPlayStateChangedListener {

    public static final String TAG = "ListenVocabTestActivity";

    private static final String KEY_USER_TOKEN = "user_token";

    /**
     * Message codes understood by ActivityHandler.handleMessage; each send* method posts exactly
     * one of them.
     */
    private static final int MSG_SHARE   = 0;
    private static final int MSG_FINISH  = 1;
    private static final int MSG_PLAY    = 2;
    private static final int MSG_TOAST   = 3;
    private static final int MSG_ERROR   = 4;
    private static final int MSG_LOOP_COUNT = 5;

    /**
     * Plain handler used only to run the progress animation steps, separate from messageHandler.
     */
    private Handler handler = new Handler();
    private WebView webView;
    private TextView loadFailedView;
    private ProgressBar progressBar;
    private ProgressRunnable progressRunnable;
    private ActivityHandler messageHandler;
    private String userToken;
    private AudioPlayer audioPlayer;
    /**
     * Looked up by score when building the share dialog text.
     */
    private TestRecordStore vocabRepo = new TestRecordStore(1);
    /**
     * True between onResume and onPause; onPlayStateChanged stops any playback that starts while
     * this is false.
     */
    private boolean resumed = false;

    /**
     * Methods exposed to page JavaScript as the "Android" object. They do no work themselves; each
     * turns the call into a message so the real work happens on the handler's thread. The weak
     * reference lets the activity be collected even if the WebView still holds the bridge.
     */
    private static class JsBridge {
        final WeakReference<ListenVocabTestActivity> activityRef;

        JsBridge(ListenVocabTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * js调用关闭页面
         */
        @JavascriptInterface
        public void back() {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendBack();
            }
        }

        /**
         * js 调用，统计完成的测试轮数
         */
        @JavascriptInterface
        public void finish() {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendFinish();
            }
        }

        /**
         * js 分享
         */
        @JavascriptInterface
        public void share(int score, String gossip) {
            // Only the score is forwarded; the share dialog text is looked up from vocabRepo by
            // that score.
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendShare(score);
            }
        }

        /**
         * js 播放指定url音频
         */
        @JavascriptInterface
        public void play(String url) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendPlay(url);
            }
        }

        @JavascriptInterface
        public void error(String msg) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendError(msg);
            }
        }

        @JavascriptInterface
        public void toast(String msg) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null != thiz) {
                thiz.sendToast(msg);
            }
        }
    }

    /**
     * Tracks how long the activity lives: a create report starts a stats view timer keyed by the
     * activity class name, and a destroy report records the event under the same key and stops the
     * service.
     */
    public static class ListenVocabTestActivityAliveStatService extends Service {

        private static final String KEY_CYCLE = "cycle";
        private static final String KEY_ACTIVITY_NAME = "activity_name";
        private static final int CYCLE_CREATE = 0;
        private static final int CYCLE_DESTROY = 1;

        public static void reportCreate(Activity activity) {
            Intent intent = new Intent(activity, ListenVocabTestActivityAliveStatService.class);
            intent.putExtra(KEY_CYCLE, CYCLE_CREATE);
            intent.putExtra(KEY_ACTIVITY_NAME, activity.getClass().getName());
            activity.startService(intent);
        }

        public static void reportDestroy(Activity activity) {
            Intent intent = new Intent(activity, ListenVocabTestActivityAliveStatService.class);
            intent.putExtra(KEY_CYCLE, CYCLE_DESTROY);
            intent.putExtra(KEY_ACTIVITY_NAME, activity.getClass().getName());
            activity.startService(intent);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (null != intent) {
                // A missing cycle extra reads as -1, which matches no case, so the intent is
                // ignored.
                int cycle = intent.getIntExtra(KEY_CYCLE, -1);
                String tag = intent.getStringExtra(KEY_ACTIVITY_NAME);
                switch (cycle) {
                    case CYCLE_CREATE: {
                        StatsManager.getInstance().startViewTimer(tag);
                        break;
                    }

                    case CYCLE_DESTROY: {
                        Log.d("whiz", "listen vocab test activity destroy stat.");
                        StatsManager.getInstance().recordEvent(this, tag);
                        // The service is stopped only after a destroy report, so it stays running
                        // for the whole visit.
                        stopSelf();
                    }
                }
            }

            // Not sticky: if the process is killed, the service is not restarted with a null
            // intent.
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * Runs bridge requests on the looper of the thread that created it, which is the main thread
     * since it is built in onCreate. It holds the activity weakly and drops messages once the
     * activity is gone.
     */
    private static class ActivityHandler extends Handler {

        final WeakReference<ListenVocabTestActivity> activityRef;

        ActivityHandler(ListenVocabTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null == thiz) {
                return;
            }

            switch (msg.what) {
                case MSG_SHARE:
                    int score = msg.arg1;
                    // The record may be absent for a score, in which case the dialog gets a null
                    // gossip text.
                    TestRecord record = thiz.vocabRepo.getRecord(score);

                    ShareResultFragment.Builder builder = (new ShareResultFragment.Builder())
                            .setScoreNum(score);

                    String gossip = record != null ? record.getText() : null;
                    Bundle args = builder.setGossip(gossip)
                            .setGossipTitle("您的听力词汇量大约是")
                            .setTitlePrefix("我的听力词汇量在 ")
                            .setFrom("listen")
                            .getArgs();

                    // The share fragment is shown through a proxy activity as a non-cancelable
                    // dialog tagged "share", with the built args as its arguments.
                    PortraitShareProxyActivity.start(thiz,
                                                 PortraitShareProxyActivity.class,
                                                 new DialogFragmentActivity.DialogArgsBuilder()
                                                            .setArgs(args)
                                                            .setDialogClass(ShareResultFragment.class)
                                                            .setTag("share")
                                                            .setCancelable(false)
                                                            .build()
                    );
                    break;

                case MSG_FINISH:
                    // Goes through the overridden finish, so the success broadcast is sent before
                    // the screen closes.
                    thiz.finish();
                    break;

                case MSG_PLAY:
                    String url = (String)msg.obj;
                    // Result states and errors come back through onPlayStateChanged and
                    // onPlayError.
                    thiz.audioPlayer.play(url);
                    break;

                case MSG_TOAST:
                    Toast.makeText(thiz, (String)msg.obj, Toast.LENGTH_LONG).show();
                    break;

                case MSG_ERROR:
                    String errMsg = (String)msg.obj;
                    android.util.Log.d("whiz", "javascript interface call error, msg: " + errMsg);
                    Logger2.e("", "javascript interface call error, msg [%s]", errMsg);
                    break;

                case MSG_LOOP_COUNT:
                    thiz.logLoopCount();
                    break;
            }
        }
    }

    /**
     * One step of the simulated load progress on a 0..1000 bar: each run adds 2 and reschedules
     * itself until the bar reaches 950. With the delays in scheduleProgress, 0 to about 500 takes
     * roughly 6 s at 25 ms per step, and 500 to 950 takes roughly 22 s at 100 ms per step, so the
     * bar slows but never completes by itself.
     */
    private static class ProgressRunnable implements Runnable {

        final WeakReference<ListenVocabTestActivity> activityRef;

        ProgressRunnable(ListenVocabTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null == thiz) {
                return;
            }

            int progress = thiz.progressBar.getProgress();
            // hideProgress sets the bar to 1000, so the next run falls through here and the loop
            // ends without making the bar visible again.
            if (progress < 950) {
                thiz.progressBar.setProgress(progress + 2);
                thiz.progressBar.setVisibility(View.VISIBLE);
                thiz.scheduleProgress();
            }
        }
    }

    private static class ListenWebViewClient extends WebViewClient {

        final WeakReference<ListenVocabTestActivity> activityRef;

        private ListenWebViewClient(ListenVocabTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * The WebView starts GONE in initViews and is shown only once a page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null == thiz) {
                return;
            }

            thiz.hideProgress();
            thiz.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ListenVocabTestActivity thiz = activityRef.get();
            if (null == thiz) {
                return;
            }

            thiz.hideProgress();
            thiz.loadFailedView.setVisibility(View.VISIBLE);
            // The retry text tells a missing connection apart from other load failures.
            if (!NetworkUtil.isNetworkAvailable(thiz)) {
                thiz.loadFailedView.setText(R.string.wordtesting_listen_vocab_nonet_tip);
            } else {
                thiz.loadFailedView.setText(R.string.wordtesting_listen_vocab_load_failed);
            }

            // Detaching the client stops a later onPageFinished for the failed load from hiding
            // the bar and showing the WebView over the error view. loadPage attaches a new client
            // on retry.
            thiz.webView.setWebViewClient(null);
        }
    }

    private void initViews() {
        loadFailedView = (TextView)findViewById(R.id.wordtesting_listen_vocab_test_load_failed);
        loadFailedView.setOnClickListener(this);

        webView = (WebView)findViewById(R.id.wordtesting_listen_vocab_test_page);
        webView.setVisibility(View.GONE);

        // This setting lets the page start audio without a tap. The setter is not available on
        // older platform levels, so any Throwable is only logged.
        try {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }

        progressBar = (ProgressBar)findViewById(R.id.wordtesting_listen_vocab_test_load_progress);
        // Gives the simulated progress 1000 steps of resolution; ProgressRunnable and hideProgress
        // assume this maximum.
        progressBar.setMax(1000);
        progressRunnable = new ProgressRunnable(this);
    }

    private void sendBack() {
        Message message = messageHandler.obtainMessage(MSG_FINISH);
        messageHandler.sendMessage(message);
    }

    private void sendFinish() {
        // The page's finish call only counts a completed round; it does not close the activity.
        messageHandler.sendEmptyMessage(MSG_LOOP_COUNT);
    }

    private void logLoopCount() {
        // Sends one count event of value 1 per completed round, with the common stats parameters
        // attached.
        StatsManager.getInstance()
                .newBuilder(1,
                            "tc_vocab_listen_loop_count",
                            "test_center",
                            "count")
                .putValue("count_id", "c_vocab_listen_loop")
                .putValue("count", 1)
                .putAll(StatsParams.getCommonParams())
                .send(this, true);
    }

    private void sendShare(int score) {
        Message message = messageHandler.obtainMessage(MSG_SHARE);
        message.arg1 = score;
        messageHandler.sendMessage(message);
    }

    private void sendPlay(String url) {
        Message message = messageHandler.obtainMessage(MSG_PLAY);
        message.obj = url;
        messageHandler.sendMessage(message);
    }

    private void sendError(String msg) {
        Message message = messageHandler.obtainMessage(MSG_ERROR);
        message.obj = msg;
        messageHandler.sendMessage(message);
    }

    private void sendToast(String msg) {
        Message message = messageHandler.obtainMessage(MSG_TOAST);
        message.obj = msg;
        messageHandler.sendMessage(message);
    }

    /**
     * Also the retry path from onClick, so it first hides the error view and restarts progress
     * from 0.
     */
    private void loadPage() {
        loadFailedView.setVisibility(View.GONE);

        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        if (getCacheDir() != null) {
            webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        }
        webView.getSettings().setAppCacheEnabled(true);

        // When online, the normal cache policy applies; when offline, cached copies are used where
        // present, so a previously loaded page can still open.
        if (NetworkUtil.isNetworkAvailable(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new ListenWebViewClient(this));
        // Registered under the name "Android", which the page scripts call.
        webView.addJavascriptInterface(new JsBridge(this), "Android");
        String url = getResources().getString(R.string.url_listen_vocabtest_portrait);
        // The URL resource is a format string filled, in order, with a random number/character
        // string and the user token.
        url = String.format(Locale.US, url, RandomStringCreator.bornNumCharString(), userToken);
        webView.loadUrl(url);
        progressBar.setProgress(0);
        scheduleProgress();

        // Warns about mobile data use when a network is up but it is not Wi-Fi.
        if (NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isWifiConnected(this)) {
            Toast.makeText(this, R.string.wordtesting_listen_vocab_nowifi_tip, Toast.LENGTH_LONG).show();
        }
    }

    private static String localPageUrl() {
        File cacheFile = new File(PathUtil.getCyvofenAppRoot() + "/listening_vocab_test_new.html");
        String path = cacheFile.getAbsolutePath();
        Log.d("whiz", "local file: " + path);

        return "file:///" + path;
    }

    private void scheduleProgress() {
        // The delay is 25 ms up to a progress of 500 and 100 ms above it, so the bar moves fast at
        // first and then slowly.
        int delay = (progressBar.getProgress() > 500) ? 100 : 25;
        handler.postDelayed(progressRunnable, delay);
    }

    private void hideProgress() {
        // Jumping to the maximum shows completion and also ends the ProgressRunnable loop; the bar
        // is hidden 300 ms later.
        progressBar.setProgress(1000);
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    public void finish() {
        // Every way of closing the activity goes through here, so the broadcast is sent on each
        // finish, whether from the page's back call or otherwise.
        Intent intent = new Intent("com.veldetro.andriod.card.ACTION_LISTEN_VOCAB_TEST_SUCCESS");
        this.sendBroadcast(intent);

        super.finish();
    }

    /**
     * 音频播放状态回调
     */
    @Override
    public void onPlayStateChanged(AudioPlayer.State state) {
        // Audio that begins while the activity is paused, for example a request queued before
        // onPause, is stopped at once and the page is told to pause too.
        if (AudioPlayer.State.Playing == state) {
            if (!resumed) {
                audioPlayer.stop();
                webView.loadUrl("javascript:pause()");
            }
        } else if (AudioPlayer.State.Completed == state) {
            webView.loadUrl("javascript:audio_callback(1, 'completed')");
        }
    }

    /**
     * 音频播放出错回调
     */
    @Override
    public void onPlayError(int what, int extra) {
        Logger2.e("", "play word audio error when test listen vocab, what [%d], extra [%d]", what, extra);
        // The page gets code 0 and a text like "error[1, -1004]" for what=1, extra=-1004, while
        // completion is reported with code 1.
        webView.loadUrl("javascript:audio_callback(0, 'error[" + what + ", " + extra + "]')");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.wordtesting_listen_vocab_test_load_failed == id) {
            loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved token takes precedence over the launch intent, so the token survives activity
        // recreation.
        if (null != savedInstanceState) {
            userToken = savedInstanceState.getString(KEY_USER_TOKEN);
        } else {
            Intent intent = getIntent();
            userToken = intent.getStringExtra(KEY_USER_TOKEN);
        }
        setContentView(R.layout.activity_listen_vocab_test);
        // The handler and player are created before loadPage, because page scripts may call play
        // as soon as they run.
        messageHandler = new ActivityHandler(this);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setOnPlayStateChangedListener((AudioPlayer.OnPlayStateChangedListener)this);
        audioPlayer.setOnPlayErrorListener((AudioPlayer.OnPlayErrorListener)this);
        initViews();
        loadPage();

        // Hardware volume keys then adjust the media stream that the test audio uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ListenVocabTestActivityAliveStatService.reportCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending progress step so it does not run after the views are gone.
        handler.removeCallbacks(progressRunnable);
        webView.destroy();

        ListenVocabTestActivityAliveStatService.reportDestroy(this);

        System.exit(0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The flag is cleared before pausing so that playback starting after this point is stopped
        // by onPlayStateChanged.
        resumed = false;
        audioPlayer.pause();
        webView.loadUrl("javascript:pause()");
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // Any leftover audio is stopped, and the page decides what to replay when its resume()
        // runs.
        audioPlayer.stop();
        webView.loadUrl("javascript:resume()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_USER_TOKEN, userToken);
    }

    /**
     * Launches the test with the user token and records the entry button click for stats.
     */
    public static void start(Activity activity, String user) {
        Intent intent = new Intent(activity, ListenVocabTestActivity.class);
        intent.putExtra(KEY_USER_TOKEN, user);
        activity.startActivity(intent);

        StatsManager.getInstance().recordButtonClick(activity,
                                                     1,
                                                     "tc_vocab_listen_entry",
                                                     "test_center",
                                                     "btn_click",
                                                     "b_vocab_listen");
    }
}
