/*
 * Fetches one JSON document over HTTP and parses it with Gson into the caller's type, as a cold
 * Observable. Nothing is requested until subscription, and each subscription repeats the whole
 * request on an I/O scheduler thread.
 */
package com.cyvofen.main.rx;

import com.cyvofen.client.business.AppContextHolder;
import com.google.gson.Gson;
import com.veldetro.andriod.card.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A JSON answer of the app's server (found through the setting veldetro.server, else the
 * server_url string), read off the main thread.
 */
public final class ServerJson {

    private ServerJson() {
    }

    public static <T> Observable<T> get(final String path, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The server base is read again on every subscription, so a system property set at
                // runtime applies to the next request. The path is appended to it as is, with no
                // separator added.
                String server = System.getProperty("veldetro.server",
                        AppContextHolder.getApplication().getString(R.string.server_url));
                HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                try {
                    // Any status other than 200, including redirects and 204, fails the Observable
                    // with an IOException that names the path and the status.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException(path + ": HTTP " + connection.getResponseCode());
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    // Try-with-resources closes the reader before the finally block disconnects.
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        return new Gson().<T>fromJson(reader, type);
                    }
                } finally {
                    // Runs after success and after either thrown error, so the connection is
                    // released on every path.
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
