/*
 * Shows a live comment stream and lets the user post to it. Once the view exists, an RxJava
 * interval fires at once and then every 10 seconds, and each tick subscribes to
 * commentsObservable. That observable fetches the chat messages with Volley on the io scheduler
 * and parses the JSON array on the computation scheduler. It turns each object into an item, with
 * "n" as user and "m" as text, and drops objects that fail. The resulting list reaches CommentView
 * on the main thread. Submitting posts the user's nickname and text with the access token as a
 * cookie. onDestroyView stops the polling, cancels queued requests and clears the observable.
 */
package com.cyvofen.gameshow;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkClient;
import com.cyvofen.gameshow.binding.FragmentCommentBinding;
import com.cyvofen.gameshow.ui.CommentView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentFragment extends Fragment{
    private static final String TAG = CommentFragment.class.getSimpleName();

    private FragmentCommentBinding binding;

    /**
     * Replaced in onCreate by the current user's nickname; onCreate calls getNickName without a
     * null check, so a current user must exist.
     */
    private String nickName = "我";

    public void setCommentVisibility(int visible) {
        // binding is assigned in onCreateView, so this must not be called before the view has been
        // created.
        binding.getRoot().setVisibility(visible);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserRecord userRecord = ActivityGuard.getInstance().getCurrentUser();
        nickName = userRecord.getNickName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCommentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stopping the interval first means no further tick can start a fetch.
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }

        // Called after unsubscribing so requests already queued are cancelled and no new tick can
        // add more.
        NetworkClient.cancelAll();
        // Cleared only after the subscription is gone, since every interval tick dereferences this
        // field.
        commentsObservable = null;

        // Detaches the submit listener so the view no longer calls into this fragment.
        binding.commentView.clearListener();

        super.onDestroyView();
    }

    /**
     * Polling subscription started in onViewCreated and cancelled in onDestroyView.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The nickname is captured now, so a later change to nickName does not affect posts.
        binding.commentView.setUserAndListener(nickName, new PublishListener(nickName));

        // poll the comment stream every 10 seconds; a failed fetch is skipped, not the end of the polling
        subscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<List<CommentView.CommentItem>>>() {
                    @Override
                    public Observable<List<CommentView.CommentItem>> call(Long l) {
                        // Each tick resubscribes to the same cold observable, which starts a new
                        // HTTP fetch. flatMap merges the results, so a slow fetch can overlap the
                        // next one and lists may arrive out of tick order.
                        return commentsObservable.onErrorResumeNext(Observable.<List<CommentView.CommentItem>>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentView.CommentItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of single fetches are swallowed above, so only a failure
                        // elsewhere in the chain reaches here and ends the polling.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CommentView.CommentItem> comments) {
                        showComments(comments);
                    }
                });

    }

    private void showComments(List<CommentView.CommentItem> comments) {
        // Each polled list is handed over whole, including an empty one.
        binding.commentView.enqueueComments(comments);
    }

    /**
     * The address on the live chat's host, which the setting veldetro.live_chat (a system
     * property; else the live_chat_url string) names; the path stays.
     */
    private static String liveChat(String url) {
        String host = System.getProperty("veldetro.live_chat", AppContext.getContext().getString(R.string.live_chat_url));
        return host + Uri.parse(url).getPath();
    }

    /**
     * Runs on each subscription: it sends one GET and emits the response body once, or an error,
     * through WeakResponseListener.
     */
    private static class MessageFetcher implements Observable.OnSubscribe<String> {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            WeakResponseListener l = new WeakResponseListener(subscriber);
            StringRequest stringRequest = new StringRequest(liveChat("http://live-chat.app.example/live_chat/get_messages"),
                    l, l);
            subscriber.onStart();
            NetworkClient.enqueue(stringRequest);
        }
    }

    /**
     * Holds the subscriber weakly; if it has been collected, the response or error is dropped
     * silently.
     */
    private static class WeakResponseListener implements Response.ErrorListener, Response.Listener<String> {
        private WeakReference<Subscriber<? super String>> listenerRef;

        WeakResponseListener(Subscriber<? super String> subscriber) {
            listenerRef = new WeakReference<Subscriber<? super String>>(subscriber);
        }

        @Override
        public void onResponse(String s) {
            deliver(s);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Subscriber<? super String> subscriber = listenerRef.get();
            if (subscriber != null) {
                // The error is delivered and completion is then signalled as well.
                subscriber.onError(volleyError);
                subscriber.onCompleted();
            }
        }

        public void deliver(String s) {
            Subscriber<? super String> subscriber = listenerRef.get();
            if (subscriber != null) {
                subscriber.onNext(s);
                subscriber.onCompleted();
            }
        }
    }

    /**
     * Used for posts: the server's reply is only written to the debug log.
     */
    private static class LogResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            logResponse(s);
        }

        public void logResponse(String s) {
            Log.d(TAG, "onResponse: " + s);
        }
    }

    /**
     * Cold chain: nothing runs until a tick subscribes. E.g. the body
     * [{"n":"a","m":"hi"},{"n":"b"}] yields one item (a, hi), because the second object lacks "m",
     * maps to null and is filtered out. A body that is not a JSON array gives an empty list.
     */
    private Observable<List<CommentView.CommentItem>> commentsObservable = Observable.create(new MessageFetcher())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(new Func1<String, List<JSONObject>>() {
                @Override
                public List<JSONObject> call(String s) {
                    return parseJson(s);
                }

                // A non-object element throws inside the loop and stops it there; objects read
                // before it are kept.
                public List<JSONObject> parseJson(String s) {
                    List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        final int len = jsonArray.length();
                        for (int i = 0; i < len; ++i) {
                            jsonObjects.add(jsonArray.getJSONObject(i));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    return jsonObjects;
                }
            })
            .flatMap(jsonItems)
            .map(toCommentItem)
            .filter(commentIsNotNull)
            .toList();

    /**
     * The field named content holds the nickname given at construction and is sent as "n"; the
     * submitted comment goes as "m".
     */
    private static class PublishListener implements CommentView.OnCommentSubmitListener {

        private String content;

        private PublishListener(String content) {
            this.content = content;
        }

        @Override
        public void onSubmit(final String comment) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    liveChat("https://live-chat.app.example/live_chat/publish_message"),
                    new LogResponseListener(), null) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("n", content);
                    params.put("m", comment);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The token is read when the request is sent, not when the listener is built.
                    // It is URL-encoded, and the raw token is kept if encoding fails. With no user
                    // or token the header reads "access_token=null".
                    HashMap<String, String> params = new HashMap<String, String>();
                    UserRecord userRecord = ActivityGuard.getInstance().getCurrentUser();
                    String accessToken = userRecord == null ? null : userRecord.getToken();
                    if (accessToken != null) {
                        try {
                            accessToken = URLEncoder.encode(accessToken, "UTF-8");
                            Logger2.debug(TAG, "token encoded");
                        } catch (UnsupportedEncodingException e) {
                            Logger2.error(TAG, "无法对token做UTF-8编码");
                        }
                    } else {
                        Logger2.error(TAG, "webview init cookie failed, token is null, user: " + userRecord);
                    }

                    //用户信息
                    params.put("Cookie", String.format("access_token=%s", accessToken));
                    return params;
                }
            };
            NetworkClient.enqueue(stringRequest);
        }
    }

    /**
     * Returns null when "n" or "m" is missing or not convertible; the filter below drops those.
     */
    private static final Func1<JSONObject, CommentView.CommentItem> toCommentItem = new Func1<JSONObject, CommentView.CommentItem>() {
        @Override
        public CommentView.CommentItem call(JSONObject jo) {
            CommentView.CommentItem item = null;
            String user;
            String text;
            try {
                user = jo.getString("n");
                text = jo.getString("m");
                item = new CommentView.CommentItem(user, text);
            } catch (JSONException e) {
            }
            return item;
        }
    };
    private static final Func1<CommentView.CommentItem, Boolean> commentIsNotNull = new Func1<CommentView.CommentItem, Boolean>() {
        @Override
        public Boolean call(CommentView.CommentItem c) {
            return c != null;
        }
    };
    /**
     * Splits one parsed list back into single items so each can be mapped and filtered before
     * toList regroups them.
     */
    private static final Func1<List<JSONObject>, Observable<JSONObject>> jsonItems = new Func1<List<JSONObject>, Observable<JSONObject>>() {
        @Override
        public Observable<JSONObject> call(List<JSONObject> jsonObjects) {
            return Observable.from(jsonObjects);
        }
    };
}
