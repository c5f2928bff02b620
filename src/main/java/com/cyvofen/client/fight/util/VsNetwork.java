/*
 * Wraps the fights Thrift service in a singleton whose methods each build a one-off request, run
 * the service call through ThriftRequestManager, convert the returned network bean into a local
 * bean and hand it to a callback. Several calls poll in a loop: match until the chosen candidate
 * is matched or two minutes pass, start until the fight begins, fetchResult until no wait remains,
 * and heartbeat until canceled. join stores the server's judge interval, which fetchResult uses as
 * its poll period together with the separately set judge timeout; with both still 0, fetchResult
 * queries only once. Every request carries a tag so cancelRequest can stop it, and canceling also
 * interrupts the worker thread to cut a sleep short. handleError turns failures into log lines
 * chosen by exception type.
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

public class VsNetwork {

    /**
     * These tags are fixed so cancelRequest can find the requests by name; heartbeat, exit and
     * getMarketTag always use theirs.
     */
    public static final String TAG_HEARTBEAT = "HEARTBEAT";
    public static final String TAG_EXIT = "EXIT";
    public static final String TAG_POLL_MATCH = "POLL_MATCH";
    public static final String TAG_GET_MARKET_TAG = "GET_MARKET_TAG";

    /**
     * Pause between match polls; with MATCH_TIMEOUT_MS this allows at most about forty polls
     * (120000 / 3000), fewer once request time is added.
     */
    private static final long RETRY_DELAY_MS = 3000;
    private static final long MATCH_TIMEOUT_MS = 2 * 60 * 1000;
    /**
     * Serves both as the heartbeat period and as the divisor that turns the time since the last
     * prompt into a prompt level in match.
     */
    private static final int NOTIFY_INTERVAL_MS = 15 * 1000;
    private static final long START_POLL_DELAY_MS = 1500;
    private static final long START_TIMEOUT_MS = 30 * 1000;
    /**
     * Floor applied by setJudgeInterval, so once join has run fetchResult polls at most once a
     * second.
     */
    private static final long MIN_JUDGE_INTERVAL_MS = 1000;

    /**
     * Every VsRequest passes this path to ThriftRequest, so all calls in this class reach the same
     * service endpoint.
     */
    public static final String SERVICE_PATH = "/rpc/fights";

    /**
     * A candidate must stay selected this long without a match before match prompts again.
     */
    private static final long PROMPT_INTERVAL_MS = 15 * 1000;

    /**
     * Adds match-only progress hooks; match posts these while it polls, before any final
     * onSuccess.
     */
    public static abstract class MatchCallback<R> extends ResultCallback<R> {

        protected abstract void onCandidates(List<CandidateInfo> candidates, List<String> selectMe);

        protected abstract void onTimeout();

        protected abstract void onPrompt();

        protected abstract void onLongPrompt();
    }

    /**
     * Callback each request reports to: onSuccess gets the converted local bean, onFailure the
     * exception handed to onError.
     */
    public static abstract class ResultCallback<R> {
        protected abstract void onSuccess(R result);

        protected abstract void onFailure(Exception e);
    }

    /**
     * Read by match on every poll, so the caller can change the selected candidate while the loop
     * runs; a null candidate means nothing is selected yet.
     */
    public static abstract class MatchSource {

        public abstract long lastPromptTime();
        public abstract CandidateInfo currentCandidate();
    }

    private static VsNetwork instance;

    /**
     * Creates the instance lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized VsNetwork getInstance() {
        if (instance == null) {
            instance = new VsNetwork();
        }
        return instance;
    }

    /**
     * Poll period for fetchResult; stays 0 until join or setJudgeInterval runs.
     */
    private long judgeInterval;

    public long getJudgeInterval() {
        return judgeInterval;
    }

    /**
     * Clamps up to MIN_JUDGE_INTERVAL_MS: 200 is stored as 1000, while 5000 stays 5000.
     */
    public void setJudgeInterval(long judgeInterval) {
        this.judgeInterval = Math.max(judgeInterval, MIN_JUDGE_INTERVAL_MS);
    }

    /**
     * Total time fetchResult keeps polling; 0 by default, and it is never clamped.
     */
    private long judgeTimeout;

    public long getJudgeTimeout() {
        return judgeTimeout;
    }

    public void setJudgeTimeout(long judgeTimeout) {
        this.judgeTimeout = judgeTimeout;
    }

    /**
     * Delegates to ThriftRequestManager to cancel requests carrying this tag, e.g. TAG_HEARTBEAT
     * to end the heartbeat loop.
     */
    public void cancelRequest(String tag) {
        ThriftRequestManager.getInstance().cancelByTag(tag);
    }

    /**
     * Held by match for its whole polling loop, so two match requests on this instance never poll
     * at once; the second waits until the first ends.
     */
    private Object matchLock = new Object();

    /**
     * Tests the exception types in the order written and the first that applies picks the handler;
     * each handler only logs to Log and Logger2, with the tag to tell requests apart.
     */
    public void handleError(String TAG, Exception e) {
        if (e instanceof TTransportException) {
            handleTransportError(TAG, (TTransportException) e);
        } else if (e instanceof BESystemException) {
            handleSystemError(TAG, (BESystemException) e);
        } else if (e instanceof BELogicException) {
            handleLogicError(TAG, (BELogicException) e);
        } else {
            handleUnknownError(TAG, e);
        }
    }

    protected void handleTransportError(String TAG, TTransportException e) {
        Log.e("VSNetwork", "Transport error with tag: " + TAG + ", message: " + e.getMessage());
        Logger2.error("", "[VSNetwork] Transport error with tag: " + TAG + ", message: " + e.getMessage());
    }

    protected void handleSystemError(String TAG, BESystemException e) {
        Log.e("VSNetwork", "System error with tag: " + TAG + ", message: " + e.getMessage());
        Logger2.error("", "[VSNetwork] System error with tag: " + TAG + ", message: " + e.getMessage());
    }

    protected void handleLogicError(String TAG, BELogicException e) {
        Log.e("VSNetwork", "Logic error with tag: " + TAG + ", message: " + e.getMessage());
        Logger2.error("", "[VSNetwork] Logic error with tag: " + TAG + ", message: " + e.getMessage());
    }

    /**
     * Unlike the typed handlers, this one also prints the stack trace.
     */
    protected void handleUnknownError(String TAG, Exception e) {
        Log.e("VSNetwork", "Unknown error with tag: " + TAG + ", message: " + e.getMessage());
        e.printStackTrace();
        Logger2.error("", "[VSNetwork] Unknown error with tag: " + TAG + ", message: " + e.getMessage());
    }

    /**
     * Ties a request to its callback: C is the Thrift client type, NR the bean the service returns
     * and LR the local bean the callback receives; subclasses make the call in doInBackground and
     * convert in onResult.
     */
    private static abstract class VsRequest<C extends TServiceClient, LR, NR> extends ThriftRequest<C, NR> {

        private ResultCallback<LR> callback;

        /**
         * The tag set here is what cancelRequest matches on.
         */
        public VsRequest(String TAG, ResultCallback<LR> callback) {
            super(SERVICE_PATH);
            setTag(TAG);
            this.callback = callback;
        }

        public void execute() {
            ThriftRequestManager.getInstance().execute(this);
        }

        /**
         * Forwards failures to the callback, so a request built with a null callback must override
         * this, as heartbeat and exit do.
         */
        @Override
        protected void onError(Exception e) {
            callback.onFailure(e);
        }

        /**
         * Interrupting the worker thread wakes any Thread.sleep in the polling loops, which then
         * end at once instead of after their full delay.
         */
        @Override
        public void cancel() {
            super.cancel();
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    /**
     * One call; the score bean is converted by UserScore.fromNetwork before reaching the callback.
     */
    public void fetchUserScore(String TAG, final ResultCallback<UserScore> callback) {
        new VsRequest<BSFights.Client, UserScore, BBScoreInfo>(TAG, callback) {
            @Override
            protected BBScoreInfo doInBackground(BSFights.Client client) throws Exception {
                return client.user_score();
            }

            @Override
            protected void onResult(BBScoreInfo result) {
                callback.onSuccess(UserScore.fromNetwork(result));
            }
        }.execute();
    }

    /**
     * The service's rank list is converted into FriendInfo entries.
     */
    public void fetchFriends(String TAG, final ResultCallback<List<FriendInfo>> callback) {
        new VsRequest<BSFights.Client, List<FriendInfo>, List<BBRankInfo>>(TAG, callback) {
            @Override
            protected List<BBRankInfo> doInBackground(BSFights.Client client) throws Exception {
                return client.rank();
            }

            @Override
            protected void onResult(List<BBRankInfo> result) {
                callback.onSuccess(FriendInfo.listFromNetwok(result));
            }
        }.execute();
    }

    /**
     * Sends user and position; the reply is the judge interval, stored clamped for fetchResult but
     * passed to the callback as received, so a reply of 500 reaches the callback as 500 while
     * fetchResult polls every 1000 ms.
     */
    public void join(String TAG, final ResultCallback<Integer> callback, final UserInfo user,
            final Position position) {

        Log.i("VSNetwork", "join");
        new VsRequest<BSFights.Client, Integer, Integer>(TAG, callback) {
            @Override
            protected Integer doInBackground(BSFights.Client client) throws Exception {
                Integer judgeInterval = client.join(UserInfo.toNetwork(user),
                        Position.toNetwork(position));
                setJudgeInterval(judgeInterval);
                return judgeInterval;
            }

            @Override
            protected void onResult(Integer result) {
                callback.onSuccess(result);
            }

        }.execute();
    }

    /**
     * A single request with no polling, unlike match.
     */
    public void randomMatch(String TAG, final ResultCallback<RandomMatchInfo> callback,
            final UserInfo user) {

        new VsRequest<BSFights.Client, RandomMatchInfo, BBRandomMatchInfo>(TAG, callback) {
            @Override
            protected BBRandomMatchInfo doInBackground(BSFights.Client client) throws Exception {
                return client.random_match(UserInfo.toNetwork(user));
            }

            @Override
            protected void onResult(BBRandomMatchInfo result) {
                callback.onSuccess(RandomMatchInfo.fromNetwork(result));
            }
        }.execute();
    }

    /**
     * Polls the service every RETRY_DELAY_MS with the current selection until the server's matched
     * candidate equals it, posting candidates and prompts along the way; onSuccess gets the
     * matching response.
     */
    public void match(String TAG, final MatchCallback<MatchInfo> callback,
            final UserInfo user, final MatchSource source) {

        new VsRequest<BSFights.Client, MatchInfo, BBMatchInfo>(TAG, callback) {
            @Override
            protected BBMatchInfo doInBackground(BSFights.Client client) throws Exception {
                BBMatchInfo matchInfo = null;
                // The lock is held across sleeps too, so another match call can block for the full
                // two-minute timeout.
                synchronized (matchLock) {
                    long startTime = System.currentTimeMillis();
                    // Starts the prompt clock from the caller's last prompt, so time already
                    // waited before this request counts toward the next prompt.
                    long callbackTime = source.lastPromptTime();
                    while (!isCanceled()) {
                        Log.i("VSNetwork", "match");
                        // On timeout the request posts onTimeout, cancels itself and leaves
                        // matchInfo null.
                        if (System.currentTimeMillis() - startTime > MATCH_TIMEOUT_MS) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onTimeout();
                                }
                            });
                            cancel();
                            break;
                        }
                        // Re-read each round so a new selection takes effect on the next poll; a
                        // null selection sends a SelectInfo without basic info.
                        CandidateInfo selected = source.currentCandidate();
                        BBMatchInfo response = client.match(SelectInfo.toNetwork(
                                new SelectInfo(user,
                                        selected == null ? null : selected.getBasicInfo())));
                        final MatchInfo info = MatchInfo.fromNetwork(response);
                        // Every poll posts the latest candidates and the selectMe list, whether or
                        // not a match was found.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCandidates(info.getCandidates(), info.getSelectMe());
                            }
                        });
                        CandidateInfo matched = info.getMatched();
                        // Success needs the server's matched candidate to equal the current
                        // selection; only then is the raw response kept and the loop ended.
                        if (selected != null && matched != null && selected.equals(matched)) {
                            matchInfo = response;
                            break;
                        }
                        if (selected != null) {
                            long delta = System.currentTimeMillis() - callbackTime;
                            if (delta > PROMPT_INTERVAL_MS) {
                                // The cast applies to delta before the integer division: 20000 ms
                                // gives 1 and onPrompt, 31000 ms gives 2 and onLongPrompt. Since
                                // callbackTime is reset after each prompt, later prompts usually
                                // see just over 15 s and stay short, so a long prompt mainly comes
                                // from an old lastPromptTime.
                                final int i = (int) delta / NOTIFY_INTERVAL_MS;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (i > 1) {
                                            callback.onLongPrompt();
                                        } else {
                                            callback.onPrompt();
                                        }
                                    }
                                });
                                callbackTime = System.currentTimeMillis();
                            }
                        }
                        try {
                            // An interrupt from cancel ends the loop, and since no match was found
                            // matchInfo is still null.
                            Thread.sleep(RETRY_DELAY_MS);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                return matchInfo;
            }

            @Override
            protected void onResult(BBMatchInfo result) {
                // doInBackground kept the network bean, so it is converted only here.
                callback.onSuccess(MatchInfo.fromNetwork(result));
            }
        }.execute();
    }

    /**
     * The token goes to the service unchanged along with the converted user.
     */
    public void getProblems(String TAG, final ResultCallback<List<Problem>> callback,
            final UserInfo user, final String token) {
        Log.i("VSNetwork", "getProblems");
        new VsRequest<BSFights.Client, List<Problem>, List<BBProblem>>(TAG, callback) {
            @Override
            protected List<BBProblem> doInBackground(BSFights.Client client) throws Exception {
                return client.problem(UserInfo.toNetwork(user), token);
            }

            @Override
            protected void onResult(List<BBProblem> result) {
                callback.onSuccess(Problem.listFromNetwork(result));
            }
        }.execute();
    }

    /**
     * The service returns nothing, so the callback always receives null.
     */
    public void ready(String TAG, final ResultCallback<Void> callback, final UserInfo user) {
        Log.i("VSNetwork", "ready");
        new VsRequest<BSFights.Client, Void, Void>(TAG, callback) {
            @Override
            protected Void doInBackground(BSFights.Client client) throws Exception {
                client.ready(UserInfo.toNetwork(user));
                return null;
            }

            @Override
            protected void onResult(Void result) {
                callback.onSuccess(result);
            }
        }.execute();
    }

    // Polls the server until the fight starts, the timeout passes or the request is canceled.
    public void start(String TAG, final ResultCallback<Boolean> callback, final UserInfo user) {

        // The reply is checked right after each call, so true ends polling at once; with only
        // false replies it goes on every START_POLL_DELAY_MS until START_TIMEOUT_MS, roughly
        // twenty calls, and the last false is returned. An interrupt returns null.
        new VsRequest<BSFights.Client, Boolean, Boolean>(TAG, callback) {
            @Override
            protected Boolean doInBackground(BSFights.Client client) throws Exception {
                long startTime = System.currentTimeMillis();
                long endTime = startTime + START_TIMEOUT_MS;
                Boolean result = null;
                while (true) {
                    result = client.start(UserInfo.toNetwork(user));
                    if (result || System.currentTimeMillis() >= endTime || isCanceled()) {
                        break;
                    }
                    Log.i("VSNetwork", "start");
                    try {
                        Thread.sleep(START_POLL_DELAY_MS);
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
                return result;
            }

            @Override
            protected void onResult(Boolean result) {
                callback.onSuccess(result);
            }
        }.execute();
    }

    /**
     * The converted answer is sent with the token and index unchanged.
     */
    public void submit(String TAG, final ResultCallback<SubmitReply> callback,
            final Answer answer, final String token, final int index) {

        Log.i("VSNetwork", "submit");
        new VsRequest<BSFights.Client, SubmitReply, BBSubmitReply>(TAG, callback) {
            @Override
            protected BBSubmitReply doInBackground(BSFights.Client client) throws Exception {
                return client.submit(Answer.toNetwork(answer), token, index);
            }

            @Override
            protected void onResult(BBSubmitReply result) {
                callback.onSuccess(SubmitReply.fromNetwork(result));
            }
        }.execute();
    }

    /**
     * Polls the result every judgeInterval until need_wait drops to 0 or below, the judge timeout
     * passes or the request is canceled.
     */
    public void fetchResult(String TAG, final ResultCallback<Result> callback,
            final UserInfo user) {

        new VsRequest<BSFights.Client, Result, BBResult>(TAG, callback) {
            @Override
            protected BBResult doInBackground(BSFights.Client client) throws Exception {
                BBResult result = null;
                long startTime = System.currentTimeMillis();
                // With judgeTimeout at its default 0, endTime equals startTime, so the loop stops
                // after one query.
                long endTime = startTime + getJudgeTimeout();
                while (true) {
                    result = client.result(UserInfo.toNetwork(user));
                    if (result.getNeed_wait() <= 0 ||
                            System.currentTimeMillis() >= endTime ||
                            isCanceled()) {
                        break;
                    }
                    Log.i("VSNetwork", "judge");
                    try {
                        // If join never ran, judgeInterval is 0 and the polls follow each other
                        // with no pause.
                        Thread.sleep(getJudgeInterval());
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
                // A result still waiting after the timeout or a cancel becomes a BELogicException
                // instead of being returned.
                if (result.getNeed_wait() > 0) {
                    throw new BELogicException();
                }
                return result;
            }

            @Override
            protected void onResult(BBResult result) {
                callback.onSuccess(Result.fromNetwork(result));
            }
        }.execute();
    }

    /**
     * Keeps one request alive that calls heartbeat every NOTIFY_INTERVAL_MS until canceled, e.g.
     * by cancelRequest(TAG_HEARTBEAT); a failed call ends the loop, the empty onError ignores it,
     * and the null callback is never used.
     */
    public void heartbeat() {

        new VsRequest<BSFights.Client, Void, Void>(TAG_HEARTBEAT, null) {

            @Override
            protected void onError(Exception e) {}

            @Override
            protected Void doInBackground(BSFights.Client client) throws Exception {
                while (!isCanceled()) {
                    Log.i("VSNetwork", "heartbeat");
                    client.heartbeat();
                    try {
                        Thread.sleep(NOTIFY_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                return null;
            }

            @Override
            protected void onResult(Void result) {}
        }.execute();
    }

    /**
     * One-shot exit call; errors and the result are both ignored, so the null callback is never
     * used.
     */
    public void exit() {
        Log.i("VSNetwork", "exit");
        new VsRequest<BSFights.Client, Void, Void>(TAG_EXIT, null) {

            @Override
            protected void onError(Exception e) {}

            @Override
            protected Void doInBackground(BSFights.Client client) throws Exception {
                client.exit();
                return null;
            }

            @Override
            protected void onResult(Void result) {}
        }.execute();
    }

    /**
     * Uses the fixed TAG_GET_MARKET_TAG so cancelRequest can stop it; the service's promotion
     * string reaches the callback unchanged.
     */
    public void getMarketTag(final ResultCallback<String> callback) {
        new VsRequest<BSFights.Client, String, String>(TAG_GET_MARKET_TAG, callback) {
            @Override
            protected String doInBackground(BSFights.Client client) throws Exception {
                return client.promotion();
            }

            @Override
            protected void onResult(String result) {
                callback.onSuccess(result);
            }        
        }.execute();
    }
}
