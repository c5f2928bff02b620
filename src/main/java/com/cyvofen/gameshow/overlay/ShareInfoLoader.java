/*
 * Fetches share texts and images for two share types from a server and keeps them in static fields
 * that the getters read. loadShareInfo sends one request per state, 0 and 1. Each request goes
 * through an Rx chain that wraps a Volley request, retries failures with growing delays, parses
 * the JSON reply and overwrites only the non-empty fields for that state. The getters return
 * whatever is stored when called, so before a reply arrives they return the built-in defaults.
 * Nothing is returned to the caller, and failures are only logged.
 */
package com.cyvofen.gameshow.overlay;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.UserManager;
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

public class ShareInfoLoader {

    private static final String TAG = ShareInfoLoader.class.getSimpleName();

    private ShareInfoLoader() {
    }

    /**
     * Holds content for type 0; ShareContentB holds it for every other type value.
     */
    private static class ShareContentA {
        static String title = "";
        static String desc = "";
        static String imageUrl = "https://cdn.example/hero/image/thumbnail_share.png";
        static String targetUrl = "";
    }

    private static class ShareContentB {
        static String title = "";
        static String desc = "";
        static String imageUrl = "https://cdn.example/hero/image/thumbnail_share.png";
        static String targetUrl = "";
    }

    /**
     * Replaced only when a reply carries a non-empty key. Both states share it, so the last reply
     * parsed wins.
     */
    private static String shareKey = ".....";

    public static String getDesc(int type) {
        // Any type other than 0, not just 1, reads the second set.
        return type == 0 ? ShareContentA.desc : ShareContentB.desc;
    }

    public static String getTitle(int type) {
        return type == 0 ? ShareContentA.title : ShareContentB.title;
    }

    public static String getUrl(int type) {
        return type == 0 ? ShareContentA.targetUrl : ShareContentB.targetUrl;
    }

    public static String getImage(int type) {
        return type == 0 ? ShareContentA.imageUrl : ShareContentB.imageUrl;
    }

    public static void loadShareInfo() {
        requestShareInfo(0);
        requestShareInfo(1);
    }

    private static void requestShareInfo(final int state) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                InviteInfoListener inviteInfoListener = new InviteInfoListener(subscriber);
                StringRequest request = new StringRequest(
                        "https://share.example/hero/hero_share/" + ServerTimer.getInstance().getServerTime() + "?state=" + state,
                        inviteInfoListener,
                        inviteInfoListener) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        Map<String, String> headers = new HashMap<>();

                        UserRecord userRecord = UserManager.getInstance().getCurrentUser();
                        // When there is no current user the token is null, and the else branch
                        // logs an error.
                        String token = userRecord == null ? null : userRecord.getToken();
                        if (token != null) {
                            try {
                                // If UTF-8 encoding fails, the token is sent unencoded.
                                token = URLEncoder.encode(token, "UTF-8");
                                Logger2.d(TAG, "token encoded");
                            } catch (UnsupportedEncodingException e) {
                                Logger2.e(TAG, "无法对token做UTF-8编码");
                            }
                        } else {
                            Logger2.e(TAG, "webview init cookie failed, token is null, user: " + userRecord);
                        }

                        // With a null token, %s formats it as the text null inside the cookie.
                        headers.put("Cookie", String.format("access_token=%s", token));
                        return headers;
                    }
                };

                // Because of subscribeOn(Schedulers.io()) below, this enqueue runs on an io
                // thread; the reply itself arrives through InviteInfoListener.
                NetworkClient.enqueue(request);
                subscriber.onStart();
            }
        })
        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> attempts) {
                // at most 3 retries, waiting 2^n seconds before each
                return attempts
                        .zipWith(Observable.range(1, 3), new Func2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer call(Throwable throwable, Integer i) {
                                // Observable.range(1, 3) supplies only 1, 2 and 3, so the pairing
                                // ends after the third error.
                                if (i > 3) {
                                    throw new RuntimeException("backoff over, still error");
                                }
                                return i;
                            }
                        })
                        .flatMap(new Func1<Integer, Observable<?>>() {
                            @Override
                            public Observable<?> call(Integer retryCount) {
                                // The delay is 2 to the power of the retry count: 2 s, 4 s and 8
                                // s, about 14 s in all before the last attempt.
                                return Observable.timer((int) Math.pow(2, retryCount), TimeUnit.SECONDS);
                            }
                        });
            }
        })
        .subscribeOn(Schedulers.io())
        .flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String response) {
                try {
                    // getString throws when a key is missing, so fields are set in order until the
                    // first missing one. For example, a reply without desc updates key and title
                    // but leaves desc, img and url as they were.
                    JSONObject shareObj = new JSONObject(response);

                    String jsonKey = shareObj.getString("key");
                    if (!TextUtils.isEmpty(jsonKey)) {
                        shareKey = jsonKey;
                    }

                    String jsonTitle = shareObj.getString("title");
                    if (!TextUtils.isEmpty(jsonTitle)) {
                        // State 0 writes the first set and any other state writes the second; an
                        // empty value never overwrites a stored one.
                        if (state == 0) {
                            ShareContentA.title = jsonTitle;
                        } else {
                            ShareContentB.title = jsonTitle;
                        }
                    }

                    String jsonDesc = shareObj.getString("desc");
                    if (!TextUtils.isEmpty(jsonDesc)) {
                        if (state == 0) {
                            ShareContentA.desc = jsonDesc;
                        } else {
                            ShareContentB.desc = jsonDesc;
                        }
                    }

                    String jsonImgUrl = shareObj.getString("img");
                    if (!TextUtils.isEmpty(jsonImgUrl)) {
                        if (state == 0) {
                            ShareContentA.imageUrl = jsonImgUrl;
                        } else {
                            ShareContentB.imageUrl = jsonImgUrl;
                        }
                    }

                    String jsonTargetUrl = shareObj.getString("url");
                    if (!TextUtils.isEmpty(jsonTargetUrl)) {
                        if (state == 0) {
                            ShareContentA.targetUrl = jsonTargetUrl;
                        } else {
                            ShareContentB.targetUrl = jsonTargetUrl;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A single placeholder is emitted whether parsing worked or not, and the final
                // subscriber ignores it.
                return Observable.just(0);
            }
        })
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors that reach the end of the chain are only printed; the stored content
                // stays as it was.
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    public static String getKey() {
        return shareKey;
    }

    /**
     * Adapts Volley's two callbacks to the Rx subscriber for one request. A response becomes
     * onNext and then onCompleted; an error becomes onError, which retryWhen above turns into a
     * retry.
     */
    private static class InviteInfoListener implements Response.ErrorListener, Response.Listener<String> {
        private Subscriber<? super String> subscriber;


        InviteInfoListener(Subscriber<? super String> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (subscriber != null) {
                subscriber.onError(error);
                subscriber.onCompleted();
            }
            Logger2.e(ShareInfoLoader.class.getSimpleName(), "invite info request failed", error);
        }

        @Override
        public void onResponse(String o) {
            deliverResponse(o);
        }

        /**
         * Emits one response and completes, so each request yields at most one item downstream.
         */
        public void deliverResponse(String response) {
            if (subscriber != null) {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }
    }
}
