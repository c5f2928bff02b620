/*
 * Loads two sets of share content from the server and keeps them in static fields that the getters
 * read. fetch sends one request per state: 0 fills the primary set and 1 the secondary set. Each
 * request runs through an Observable that enqueues a network call, retries failures with growing
 * delays, then parses the JSON body into the fields. Getters return the initial defaults until a
 * response arrives, and only non-empty response values replace them.
 */
package com.cyvofen.gameshow.controller;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkClient;
import com.cyvofen.gameshow.video.ServerTimer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShareInfoFetcher {

    private static final String TAG = ShareInfoFetcher.class.getSimpleName();

    /**
     * Replaced by a non-empty "key" from either response; both requests write it, so the one
     * parsed last decides the value.
     */
    private static String shareKey = ".....";

    private ShareInfoFetcher() {
    }

    /**
     * These fields are overwritten in place by the parser and read by the getters without
     * synchronization.
     */
    private static class ShareContentPrimary {
        static String ShareContentPrimaryTitle = "";
        static String ShareContentPrimaryDescription = "";
        static String imageUrl = "https://cdn.quizshow.example/hero/image/thumbnail_share.png";
        static String url = "";
    }

    private static class ShareContentSecondary {
        static String ShareContentSecondaryTitle = "";
        static String ShareContentSecondaryDescription = "";
        static String imageUrl = "https://cdn.quizshow.example/hero/image/thumbnail_share.png";
        static String url = "";
    }

    /**
     * Any type other than 0 selects the secondary set, so getTitle(1) and getTitle(7) both return
     * the secondary title; the three getters below follow the same rule.
     */
    public static String getTitle(int type) {
        if (type == 0) return ShareContentPrimary.ShareContentPrimaryTitle;
        return ShareContentSecondary.ShareContentSecondaryTitle;
    }

    public static String getDescription(int type) {
        if (type == 0) return ShareContentPrimary.ShareContentPrimaryDescription;
        return ShareContentSecondary.ShareContentSecondaryDescription;
    }

    public static String getImageUrl(int type) {
        if (type == 0) return ShareContentPrimary.imageUrl;
        return ShareContentSecondary.imageUrl;
    }

    public static String getUrl(int type) {
        if (type == 0) return ShareContentPrimary.url;
        return ShareContentSecondary.url;
    }

    public static String getShareKey() {
        return shareKey;
    }

    /**
     * The two requests run independently and asynchronously: fetch returns before either finishes,
     * and their results may arrive in either order.
     */
    public static void fetch() {
        requestShareInfo(0);
        requestShareInfo(1);
    }

    private static void requestShareInfo(final int state) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The handler bridges the network library's callbacks to this subscriber: success
                // emits the response body, and failure raises the error that drives the retry
                // logic.
                ShareInfoResponseHandler handler = new ShareInfoResponseHandler(subscriber);
                // Each retry resubscribes and runs this method again, so every attempt builds a
                // new request with the current server time in its path and the state as a query
                // parameter.
                NetworkClient.enqueue(new StringRequest("https://h.hero.quizshow.example/hero/hero_share/" + ServerTimer.getInstance().getServerTime() + "?state=" + state, handler, handler) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Sends the current user's token, URL-encoded, as an access_token cookie.
                        // If encoding fails, the raw token is sent. With no user or no token,
                        // String.format writes the literal text null.
                        final HashMap<String, String> headers = new HashMap<>();

                        String token = null;
                        UserRecord record = ActivityGuard.getInstance().getCurrentUser();
                        if (record != null) {
                            token = record.getToken();
                        }
                        if (null != token) {
                            try {
                                token = URLEncoder.encode(token, "UTF-8");
                                Logger2.debug(TAG, "token encoded");
                            } catch (UnsupportedEncodingException e) {
                                Logger2.e(TAG, "无法对token做UTF-8编码");
                            }
                        } else {
                            Logger2.e(TAG, "webview init cookie failed, token is null, user: " + record);
                        }
                        headers.put("Cookie", String.format("access_token=%s", token));

                        return headers;
                    }
                });
                subscriber.onStart();
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // zip with a counter to limit the number of retries
                return observable.zipWith(Observable.range(1, 3), new Func2<Throwable, Integer, Integer>() {
                    @Override
                    public Integer call(Throwable throwable, Integer integer) {
                        if (integer > 3) {
                            throw new RuntimeException("backoff over, still error");
                        }
                        return integer;
                    }
                }).flatMap(new Func1<Integer, Observable<?>>() {
                    @Override
                    public Observable<?> call(Integer retry) {
                        /**
                         * retry = 1 delay = 2^1 seconds
                         * retry = 2 delay = 2^2 seconds
                         * retry = 3 delay = 2^3 seconds
                         * ...
                         */
                        return Observable.timer((int) Math.pow(2, retry), TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String s) {
                try {
                    // getString throws JSONException when a field is missing, so parsing stops at
                    // the first missing field: if "title" is absent, the key may already be
                    // updated but description, image and url stay as they were.
                    JSONObject object = new JSONObject(s);
                    String key = object.getString("key");
                    if(!TextUtils.isEmpty(key)){
                        shareKey = key;
                    }
                    String title = object.getString("title");
                    if(!TextUtils.isEmpty(title)){
                        // state picks which set to fill; empty values are skipped, so they never
                        // erase values set earlier.
                        if (state == 0) {
                            ShareContentPrimary.ShareContentPrimaryTitle = title;
                        } else {
                            ShareContentSecondary.ShareContentSecondaryTitle = title;
                        }
                    }
                    String description = object.getString("desc");
                    if(!TextUtils.isEmpty(description)){
                        if (state == 0) {
                            ShareContentPrimary.ShareContentPrimaryDescription = description;
                        } else {
                            ShareContentSecondary.ShareContentSecondaryDescription = description;
                        }

                    }
                    String img = object.getString("img");
                    if(!TextUtils.isEmpty(img)){
                        if (state == 0) {
                            ShareContentPrimary.imageUrl = img;
                        } else {
                            ShareContentSecondary.imageUrl = img;
                        }
                    }
                    String url = object.getString("url");
                    if(!TextUtils.isEmpty(url)){
                        if (state == 0) {
                            ShareContentPrimary.url = url;
                        } else {
                            ShareContentSecondary.url = url;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Emits a single 0 only to finish the chain; the fields have already been updated
                // by this point.
                return Observable.just(0);
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // An error that reaches here ends this request and leaves the share fields
                // unchanged.
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Implements both listener interfaces, so one object serves as the request's success and error
     * listener.
     */
    private static class ShareInfoResponseHandler implements Response.ErrorListener, Response.Listener {

        private Subscriber<? super String> subscriber;

        ShareInfoResponseHandler(Subscriber<? super String> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (null != subscriber) {
                // onError triggers retryWhen to schedule another attempt; the log line below runs
                // on every failure.
                subscriber.onError(error);
                subscriber.onCompleted();
            }
            Logger2.e(ShareInfoFetcher.class.getSimpleName(), "invite info request failed", error);
        }

        @Override
        public void onResponse(Object response) {
            deliver((String) response);
        }

        /**
         * Emits the raw body and then completes, so the flatMap parses it exactly once.
         */
        public void deliver(String response) {
            if (null != subscriber) {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }
    }
}
