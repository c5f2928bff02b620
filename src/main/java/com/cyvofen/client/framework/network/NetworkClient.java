/*
 * Keeps one Volley RequestQueue, built the first time it is needed on the application context.
 * enqueue gives untagged requests the class's own tag, and cancelAll cancels everything in the
 * queue, whatever its tag.
 */
package com.cyvofen.client.framework.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvofen.client.framework.AppContext;

/**
 * The app's one Volley request queue.
 */
public final class NetworkClient {

    private static final Object TAG = NetworkClient.class;
    private static RequestQueue queue;

    private NetworkClient() {
    }

    /**
     * synchronized so that two threads making their first call at the same moment can't build two
     * queues.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppContext.getContext());
        }
        return queue;
    }

    public static <T> Request<T> enqueue(Request<T> request) {
        // A tag set by the caller is kept.
        if (request.getTag() == null) {
            request.setTag(TAG);
        }
        return queue().add(request);
    }

    /** Cancels every request still waiting or running. */
    public static void cancelAll() {
        queue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matches every request, including those tagged by callers.
                return true;
            }
        });
    }
}
