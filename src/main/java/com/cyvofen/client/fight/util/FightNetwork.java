/*
 * Client-side access to the fights Thrift service: each public call builds an anonymous
 * FightRequest whose doInBackground runs the service call, often as a polling loop, and whose
 * onResult converts the network bean to a local bean for the caller's Callback. Every request
 * carries a tag, so cancelRequest can stop it through ThriftRequestManager, and the looping
 * requests check isCanceled on each pass. The singleton holds shared state: the result poll
 * interval, set from the join reply, and the result timeout, both read by getResult on every loop.
 * Match loops are serialized on matchLock.
 */
package com.cyvofen.client.fight.util;

import android.util.Log;

import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.fight.localbean.Answer;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.FriendInfo;
import com.cyvofen.client.fight.localbean.MatchInfo;
import com.cyvofen.client.fight.localbean.Position;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.RandomMatchInfo;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.fight.localbean.SelectInfo;
import com.cyvofen.client.fight.localbean.SubmitReply;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.localbean.UserScore;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.bs_fights.BBMatchInfo;
import com.cyvofen.online.bs_fights.BBProblem;
import com.cyvofen.online.bs_fights.BBRandomMatchInfo;
import com.cyvofen.online.bs_fights.BBRankInfo;
import com.cyvofen.online.bs_fights.BBResult;
import com.cyvofen.online.bs_fights.BBScoreInfo;
import com.cyvofen.online.bs_fights.BBSubmitReply;
import com.cyvofen.online.bs_fights.BSFights;
import com.cyvofen.online.structs.BELogicException;
import com.cyvofen.online.structs.BESystemException;

import java.util.List;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.transport.TTransportException;

/**
 * 对战模块的网络访问层
 */
public class FightNetwork {

    /**
     * Every FightRequest is built against this path, so all calls in this class reach the same
     * service endpoint.
     */
    public static final String SERVICE_PATH = "/rpc/fights";

    /**
     * Fixed tags for requests started without a caller tag; cancelRequest(TAG_HEARTBEAT) is how
     * the heartbeat loop, which otherwise runs until interrupted, is stopped.
     */
    public static final String TAG_HEARTBEAT = "HEARTBEAT";
    public static final String TAG_EXIT = "EXIT";
    public static final String TAG_POLL_MATCH = "POLL_MATCH";
    public static final String TAG_GET_MARKET_TAG = "GET_MARKET_TAG";

    private final static long MATCH_POLL_INTERVAL_MS = 3 * 1000; // 匹配时重试间隔
    private final static long MATCH_TIMEOUT_MS = 2 * 60 * 1000; // 匹配超时时间
    /**
     * Declared int, unlike its neighbours, so the reminder count in match is computed with int
     * division.
     */
    private final static int MATCH_REMINDER_INTERVAL_MS = 15 * 1000; // 每隔15秒提醒一次

    private final static long START_POLL_INTERVAL_MS = 1500; // 重试间隔
    private final static long START_TIMEOUT_MS = 30 * 1000; // 超时时间

    /**
     * Floor applied by setResultPollInterval, whatever value join receives from the server.
     */
    private static final long MIN_RESULT_POLL_INTERVAL_MS = 1000L; // 重试间隔
    private final static long HEARTBEAT_INTERVAL_MS = 15 * 1000; // 心跳间隔

    private static FightNetwork instance;

    /**
     * Both stay 0 until set; getResult sleeps resultPollIntervalMs between polls and gives up
     * after resultTimeoutMs.
     */
    private long resultPollIntervalMs;
    private long resultTimeoutMs;

    /**
     * Held for the whole match loop, so a second match call blocks in its worker thread until the
     * first finishes, times out or is canceled.
     */
    private Object matchLock = new Object();

    /**
     * Lazily created on first use; synchronized so concurrent first calls still get one shared
     * instance and its shared poll settings.
     */
    public static synchronized FightNetwork getInstance() {
        if (instance == null) {
            instance = new FightNetwork();
        }
        return instance;
    }

    // 设置获取结果时的轮询间隔，最少为 MIN_RESULT_POLL_INTERVAL_MS
    public void setResultPollInterval(long resultPollIntervalSeconds) {
        // Example: a value of 500 becomes 1000, while 3000 stays 3000; join feeds the server's
        // reply in here.
        this.resultPollIntervalMs = Math.max(resultPollIntervalSeconds, MIN_RESULT_POLL_INTERVAL_MS);
    }


    /**
     * Uses the fixed TAG_GET_MARKET_TAG, so cancelRequest with that tag cancels it.
     */
    public void getMarketTag(final Callback<String> callback) {
        new FightRequest<BSFights.Client, String, String>(TAG_GET_MARKET_TAG, callback) {
            @Override
            protected String doInBackground(BSFights.Client service) throws Exception {
                return service.promotion();
            }

            @Override
            protected void onResult(String ret) {
                callback.onSuccess(ret);
            }
        }.execute();
    }

    /**
     * Cancels whatever is registered under the tag with the shared ThriftRequestManager; polling
     * requests here notice it at their next isCanceled check.
     */
    public void cancelRequest(String tag) {
        ThriftRequestManager.getInstance().cancelByTag(tag);
    }

    /**
     * Polls service.match every 3 seconds with the user and the currently chosen candidate,
     * pushing candidate lists to onCandidates, until the chosen candidate equals the one the
     * server reports as matched; meanwhile it emits reminders and onTimeout after two minutes.
     */
    public void match(final String tag, final MatchCallback<MatchInfo> callback, final UserInfo userInfo, final MatchState state) {
        new FightRequest<BSFights.Client, MatchInfo, BBMatchInfo>(tag, callback) {
            @Override
            protected BBMatchInfo doInBackground(BSFights.Client service) throws Exception {
                BBMatchInfo res = null;
                synchronized (matchLock) {
                    // The timeout counts from this call, but reminders count from
                    // state.getStartTime(), so a wait that began earlier can trigger a reminder on
                    // the very first pass.
                    long start = System.currentTimeMillis();
                    long lastReminder = state.getStartTime();

                    while (!isCanceled()) {
                        // 记录网络请求

                        Log.i("VSNetwork", "match");

                        // After 2 minutes the callback gets onTimeout, the request cancels itself
                        // and the loop exits with res still null.
                        if (System.currentTimeMillis() - start > MATCH_TIMEOUT_MS) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onTimeout();
                                }
                            });
                            cancel();
                            break;
                        }

                        // Re-read on every pass, so a candidate picked mid-wait is sent with the
                        // next request; null means nothing chosen yet and sends a null target.
                        CandidateInfo target = state.getCandidate();
                        SelectInfo selectInfo = new SelectInfo(userInfo, target == null ? null : target.getBasicInfo());

                        // 网络请求获取等待玩家及自己被选情况
                        BBMatchInfo ret = service.match(SelectInfo.toNetwork(selectInfo));

                        // Converted once and reused for both the candidate update and the match
                        // check below.
                        final MatchInfo matchInfo = MatchInfo.fromNetwork(ret);

                        // 回调对方界面的更新情况
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCandidates(matchInfo.getCandidates(), matchInfo.getSelectMe());
                            }
                        });

                        // 确定可以退出等待流程
                        CandidateInfo result = matchInfo.getMatched();
                        // 等待是否完成：双方选中
                        if (!(target == null || result == null || !target.equals(result))) {
                            // Success needs a non-null chosen target equal to the matched
                            // candidate; the raw reply is kept so onResult converts it again for
                            // onSuccess.
                            res = ret;
                            break; // 代表匹配成功
                        }


                        // 已选目标但未匹配成功
                        if (target != null) {
                            // 提醒未改变（用户未选中），每隔一定时间间隔提醒一次
                            long cur = System.currentTimeMillis();
                            long since = cur - lastReminder;
                            if (since > MATCH_REMINDER_INTERVAL_MS) {
                                // Whole 15-second intervals since the last reminder: 20000 ms
                                // gives 1 and a plain onReminder, 35000 ms gives 2 and onLongWait.
                                final int count = (int) since / MATCH_REMINDER_INTERVAL_MS;
                                // 提醒更改了，用户长时间未选中
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (count > 1) {
                                            callback.onLongWait();
                                        } else {
                                            callback.onReminder();
                                        }
                                    }
                                });
                                // Reset so the next reminder needs another full interval of
                                // unmatched waiting.
                                lastReminder = System.currentTimeMillis();
                            }
                        }

                        // 每次请求后间隔一段时间再发下一个请求
                        try {
                            // FightRequest.cancel interrupts this sleep, and the catch below then
                            // ends the loop at once.
                            Thread.sleep(MATCH_POLL_INTERVAL_MS);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                return res;
            }

            @Override
            protected void onResult(BBMatchInfo ret) {
                // 匹配成功
                callback.onSuccess(MatchInfo.fromNetwork(ret));
            }
        }.execute();
    }

    /**
     * Single call with no loop; the score bean is converted to UserScore in onResult.
     */
    public void getScore(final String tag, final Callback<UserScore> callback) {
        new FightRequest<BSFights.Client, UserScore, BBScoreInfo>(tag, callback) {
            @Override
            protected BBScoreInfo doInBackground(BSFights.Client service) throws Exception {
                return service.user_score();
            }

            @Override
            protected void onResult(BBScoreInfo ret) {
                callback.onSuccess(UserScore.fromNetwork(ret));
            }
        }.execute();
    }

    /**
     * Sends the answer together with token and question index unchanged; the reply is converted to
     * SubmitReply.
     */
    public void submitAnswer(final String tag, final Callback<SubmitReply> callback, final Answer answer, final String token, final int index) {
        Log.i("VSNetwork", "submit");

        new FightRequest<BSFights.Client, SubmitReply, BBSubmitReply>(tag, callback) {
            @Override
            protected BBSubmitReply doInBackground(BSFights.Client service) throws Exception {
                return service.submit(Answer.toNetwork(answer), token, index);
            }

            @Override
            protected void onResult(BBSubmitReply ret) {
                callback.onSuccess(SubmitReply.fromNetwork(ret));
            }
        }.execute();
    }

    /**
     * Calls service.random_match with the user's info and hands the converted RandomMatchInfo to
     * the callback.
     */
    public void getUserScore(final String tag, final Callback<RandomMatchInfo> callback, final UserInfo userInfo) {
        new FightRequest<BSFights.Client, RandomMatchInfo, BBRandomMatchInfo>(tag, callback) {
            @Override
            protected BBRandomMatchInfo doInBackground(BSFights.Client service) throws Exception {
                return service.random_match(UserInfo.toNetwork(userInfo));
            }

            @Override
            protected void onResult(BBRandomMatchInfo ret) {
                callback.onSuccess(RandomMatchInfo.fromNetwork(ret));
            }
        }.execute();
    }

    public void join(final String tag, final Callback<Integer> callback, final UserInfo userInfo, final Position position) {
        Log.i("VSNetwork", "join");
        new FightRequest<BSFights.Client, Integer, Integer>(tag, callback) {
            @Override
            protected Integer doInBackground(BSFights.Client service) throws Exception {
                // The join reply doubles as the result poll interval, clamped by
                // setResultPollInterval, before it is also returned to the caller.
                Integer res = service.join(UserInfo.toNetwork(userInfo), Position.toNetwork(position));
                setResultPollInterval(res);
                return res;
            }

            @Override
            protected void onResult(Integer ret) {
                callback.onSuccess(ret);
            }
        }.execute();
    }

    /**
     * Passes sign through untouched alongside the user info; the list is converted element-wise by
     * Problem.listFromNetwork.
     */
    public void getProblems(final String tag, final Callback<List<Problem>> callback, final UserInfo userInfo, final String sign) {
        Log.i("VSNetwork", "getProblems");
        new FightRequest<BSFights.Client, List<Problem>, List<BBProblem>>(tag, callback) {
            @Override
            protected List<BBProblem> doInBackground(BSFights.Client service) throws Exception {
                return service.problem(UserInfo.toNetwork(userInfo), sign);
            }

            @Override
            protected void onResult(List<BBProblem> ret) {
                callback.onSuccess(Problem.listFromNetwork(ret));
            }
        }.execute();
    }

    protected void onLogicError(String tag, BELogicException e) {
        Log.e("VSNetwork", "Logic error with tag: " + tag + ", message: " + e.getMessage());
        Logger2.e("", "[VSNetwork] Logic error with tag: " + tag + ", message: " + e.getMessage());
    }

    protected void onSystemError(String tag, BESystemException e) {
        Log.e("VSNetwork", "System error with tag: " + tag + ", message: " + e.getMessage());
        Logger2.e("", "[VSNetwork] System error with tag: " + tag + ", message: " + e.getMessage());
    }

    /**
     * Routes by exception type with TTransportException tested first; anything unmatched falls to
     * onUnknownError, and each handler only logs to both Log and Logger2.
     */
    public void handleError(String tag, Exception e) {
        if (e instanceof  TTransportException) {
            onTransportError(tag, (TTransportException) e);
        } else if (e instanceof BESystemException) {
            onSystemError(tag, (BESystemException) e);
        } else if (e instanceof BELogicException) {
            onLogicError(tag, (BELogicException) e);
        } else {
            onUnknownError(tag, e);
        }
    }

    protected void onTransportError(String tag, TTransportException e) {
        Log.e("VSNetwork", "Transport error with tag: " + tag + ", message: " + e.getMessage());
        Logger2.e("", "[VSNetwork] Transport error with tag: " + tag + ", message: " + e.getMessage());
    }

    public long getResultPollInterval() {
        return resultPollIntervalMs;
    }

    // 设定获取结果的超时时间
    public void setResultTimeout(long timeoutMills) {
        // No lower bound is enforced; at 0 getResult stops after the first reply that still asks
        // to wait.
        this.resultTimeoutMs = timeoutMills;
    }

    /**
     * Fetches the ranking and converts each entry to FriendInfo.
     */
    public void getRank(final String tag, final Callback<List<FriendInfo>> callback) {
        new FightRequest<BSFights.Client, List<FriendInfo>, List<BBRankInfo>>(tag, callback) {
            @Override
            protected List<BBRankInfo> doInBackground(BSFights.Client service) throws Exception {
                return service.rank();
            }

            @Override
            protected void onResult(List<BBRankInfo> ret) {
                callback.onSuccess(FriendInfo.listFromNetwok(ret));
            }
        }.execute();
    }

    public void ready(final String tag, final Callback<Void> callback, final UserInfo userInfo) {
        Log.i("VSNetwork", "ready");

        // The service call returns nothing, so success passes null to callback.onSuccess.
        new FightRequest<BSFights.Client, Void, Void>(tag, callback) {
            @Override
            protected Void doInBackground(BSFights.Client service) throws Exception {
                service.ready(UserInfo.toNetwork(userInfo));
                return null;
            }

            @Override
            protected void onResult(Void ret) {
                callback.onSuccess(ret);
            }
        }.execute();
    }

    protected void onUnknownError(String tag, Exception e) {
        Log.e("VSNetwork", "Unknown error with tag: " + tag + ", message: " + e.getMessage());
        e.printStackTrace();
        Logger2.e("", "[VSNetwork] Unknown error with tag: " + tag + ", message: " + e.getMessage());
    }

    public long getResultTimeout() {
        return resultTimeoutMs;
    }

    /**
     * Polls service.start every 1.5 seconds until it returns true, 30 seconds pass or the request
     * is canceled, and returns the last answer, so false means not ready in time; an interrupt
     * during the sleep returns null.
     */
    public void start(final String tag, final Callback<Boolean> callback, final UserInfo userInfo) {
        new FightRequest<BSFights.Client, Boolean, Boolean>(tag, callback) {
            @Override
            protected Boolean doInBackground(BSFights.Client service) throws Exception {
                // 当前时间
                long start = System.currentTimeMillis();
                while (true) {
                    boolean res = service.start(UserInfo.toNetwork(userInfo));
                    if (res || System.currentTimeMillis() - start >= START_TIMEOUT_MS || isCanceled()) {
                        return res;
                    }
                    // 未就绪，继续等待
                    Log.i("VSNetwork", "start");

                    try {
                        Thread.sleep(START_POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }

            @Override
            protected void onResult(Boolean ret) {
                callback.onSuccess(ret);
            }
        }.execute();
    }

    /**
     * Sends a heartbeat every 15 seconds until canceled or interrupted. Its callback is null, so
     * onError is overridden to do nothing, since the base onError would call onFailure on that
     * null callback.
     */
    public void heartbeat() {
        new FightRequest<BSFights.Client, Void, Void>(TAG_HEARTBEAT, null) {
            @Override
            protected Void doInBackground(BSFights.Client service) throws Exception {
                while (true) {
                    if (isCanceled()) {
                        return null;
                    }
                    // 发送心跳
                    Log.i("VSNetwork", "heartbeat");
                    service.heartbeat();
                    try {
                        Thread.sleep(HEARTBEAT_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }

            @Override
            protected void onResult(Void ret) {
            }

            @Override
            protected void onError(Exception e) {
            }
        }.execute();
    }

    /**
     * Polls service.result at getResultPollInterval until need_wait drops to 0 or below,
     * getResultTimeout elapses, or the request is canceled.
     */
    public void getResult(final String tag, final Callback<Result> callback, final UserInfo userInfo) {
        new FightRequest<BSFights.Client, Result, BBResult>(tag, callback) {
            @Override
            protected BBResult doInBackground(BSFights.Client service) throws Exception {
                // 当前时间
                long start = System.currentTimeMillis();
                while (true) {
                    // 获取结果
                    BBResult res = service.result(UserInfo.toNetwork(userInfo));
                    // 获得结果或等待超时
                    if (res.getNeed_wait() <= 0 || System.currentTimeMillis() - start >= getResultTimeout() || isCanceled()) {
                        // Stopping while need_wait is still positive, by timeout or cancel, throws
                        // BELogicException instead of returning the unfinished result.
                        if (res.getNeed_wait() > 0) {
                            // 仍需等待时抛出异常
                            throw new BELogicException();
                        }
                        return res;
                    }
                    // 未就绪，继续等待
                    Log.i("VSNetwork", "judge");

                    try {
                        Thread.sleep(getResultPollInterval());
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }

            @Override
            protected void onResult(BBResult ret) {
                callback.onSuccess(Result.fromNetwork(ret));
            }
        }.execute();
    }

    /**
     * One-shot exit call under TAG_EXIT; like heartbeat it has a null callback and a silent
     * onError.
     */
    public void exit() {
        Log.i("VSNetwork", "exit");

        new FightRequest<BSFights.Client, Void, Void>(TAG_EXIT, null) {
            @Override
            protected Void doInBackground(BSFights.Client service) throws Exception {
                service.exit();
                return null;
            }

            @Override
            protected void onResult(Void ret) {
            }

            @Override
            protected void onError(Exception e) {
            }
        }.execute();
    }

    /**
     * Supplies match with the live candidate choice and the time reminders count from; both are
     * read on each poll, not once.
     */
    public static abstract class MatchState {
        public abstract CandidateInfo getCandidate();
        public abstract long getStartTime();
    }

    /**
     * Binds each request to the fights service path and to a tag that cancelRequest can target.
     * Errors go to callback.onFailure.
     */
    private static abstract class FightRequest<C extends TServiceClient, LR, NR> extends ThriftRequest<C, NR> {

        // 请求结果回调，出错时使用
        private Callback<LR> callback;

        /**
         * callback may be null only when the subclass overrides onError, as heartbeat and exit do,
         * because the default onError calls it.
         */
        public FightRequest(String tag, Callback<LR> callback) {
            super(SERVICE_PATH);
            setTag(tag);
            this.callback = callback;
        }

        public void execute() {
            // Hands this request to the shared ThriftRequestManager, which is also where
            // cancelByTag finds it by tag.
            ThriftRequestManager.getInstance().execute(this);
        }

        @Override
        public void cancel() {
            // The interrupt matters for the polling loops: a request asleep between polls would
            // otherwise only see the cancel after its sleep ends, up to 15 seconds for heartbeat.
            super.cancel();
            // 打断请求线程，结束等待
            if (this.thread != null) {
                this.thread.interrupt();
            }
        }

        @Override
        protected void onError(Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * onSuccess receives the converted local bean from onResult; onFailure receives errors through
     * FightRequest.onError.
     */
    public static abstract class Callback<R> {

        protected abstract void onSuccess(R model);

        // 请求出错回调
        protected abstract void onFailure(Exception e);

    }


    /**
     * Extra match events posted from the polling loop: onCandidates on each poll, onReminder and
     * onLongWait while a chosen candidate is still unmatched, onTimeout after two minutes.
     */
    public static abstract class MatchCallback<R> extends Callback<R> {

        protected abstract void onReminder();

        protected abstract void onCandidates(List<CandidateInfo> candidates, List<String> selectMe);

        protected abstract void onLongWait();

        protected abstract void onTimeout();

    }

}
