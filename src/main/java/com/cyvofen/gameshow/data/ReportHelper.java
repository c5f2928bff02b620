/*
 * Sends two fire-and-forget reports to the server. reportFirstEntry calls first_entry on a Thrift
 * client from ThriftClients.observe and runs that call on the io scheduler. It delivers results on
 * the main thread and only logs failures. reportExitActivity queues a Volley StringRequest to a
 * path ending in the current time in seconds, with the current user's URL-encoded token as an
 * access_token cookie, and ignores both the response and any error. The two methods share no state
 * apart from TAG.
 */
package com.cyvofen.gameshow.data;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.client.HeroClientRequest;
import com.cyvofen.client.business.thrift.client.ThriftClients;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkClient;
import com.cyvofen.online.hero_api.HeroApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ReportHelper {
    public final static String TAG = "ReportHelper";

    /**
     * Sends first_entry through a Thrift client. A TException is caught and handed on as
     * Observable.error instead of being thrown, and any error that reaches onError is only logged.
     */
    public static void reportFirstEntry() {
        ThriftClients.observe(new HeroClientRequest())
                .flatMap(new Func1<HeroApi.Client, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(HeroApi.Client client) {
                        try {
                            client.first_entry();
                            // Emits one null item and then completes, so the subscriber sees
                            // onNext once and then onCompleted, since a Void stream has no other
                            // value to carry.
                            return Observable.just((Void) null);
                        } catch (TException e) {
                            return Observable.<Void>error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(TAG, "", e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    public static void reportExitActivity() {
        // Integer division drops the milliseconds, so 12345678 ms becomes the path segment 12345.
        final String url = "https://entrance.example" + "/hero/exit_activity/" + System.currentTimeMillis() / 1000;
        // This three-argument constructor issues a GET, and both listeners are empty, so the
        // caller never learns whether the report arrived.
        final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this while it builds the connection, so the user and token are read
                // at send time, not when reportExitActivity was called.
                HashMap<String, String> headers = new HashMap<>();
                String token = null;

                UserRecord userRecord = ActivityGuard.getInstance().getCurrentUser();
                if (userRecord != null) {
                    token = userRecord.getToken();
                }
                if (token != null) {
                    try {
                        // Encoding turns characters such as '=' or ';' into %3D or %3B, so they
                        // cannot end the cookie value early.
                        String encodedToken = URLEncoder.encode(token, "UTF-8");
                        Logger2.debug(TAG, "token encoded");
                        token = encodedToken;
                    } catch (UnsupportedEncodingException e) {
                        // On failure token is left unencoded and is still sent as is.
                        Logger2.error(TAG, "无法对token做UTF-8编码");
                    }
                } else {
                    Logger2.error(TAG, "webview init cookie failed, token is null, user: " + userRecord);
                }
                // When no token was found, String.format renders null as the text "null", which
                // gives the header value access_token=null.
                headers.put("Cookie", String.format("access_token=%s", token));
                return headers;
            }
        };
        NetworkClient.enqueue(stringRequest);
    }
}
