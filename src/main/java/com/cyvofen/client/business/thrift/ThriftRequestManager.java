package com.cyvofen.client.business.thrift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;

import org.apache.thrift.TServiceClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ThriftRequests one after another on a worker thread, each with a fresh client of its
 * service made with the signed-in user's token.
 */
public final class ThriftRequestManager {
    private static volatile ThriftRequestManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ExecutorService parallel = Executors.newCachedThreadPool();
    private final List<ThriftRequest<?, ?>> pending = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ThriftRequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ThriftRequestManager(context);
        }
    }

    /**
     * The queue, made for the running application if no process start has made it yet.
     */
    public static ThriftRequestManager getInstance() {
        if (instance == null) {
            init(AppContextHolder.getApplication());
        }
        return instance;
    }

    /**
     * A client of the service at path, made with the signed-in user's token, for a caller that
     * makes its calls on its own thread.
     */
    @SuppressWarnings("unchecked")
    public <C extends TServiceClient> C createClient(String path) throws Exception {
        return (C) ThriftClientProvider.createClient(context, AccountUtil.getToken(context), path,
                DnsConfig.getInstance().hostsForPath(path), ThriftClientProvider.factoryFor(path));
    }

    public void add(ThriftRequest<?, ?> request) {
        enqueue(request);
    }

    public void enqueue(ThriftRequest request) {
        run(executor, request);
    }

    /**
     * Runs the request on a thread of its own, beside the queue (for calls that poll or wait).
     */
    public void execute(ThriftRequest request) {
        run(parallel, request);
    }

    /**
     * Cancels the waiting and running requests with the tag.
     */
    public void cancelByTag(String tag) {
        for (ThriftRequest<?, ?> request : pending) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void run(ExecutorService executor, final ThriftRequest request) {
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCancelled()) {
                    pending.remove(request);
                    return;
                }
                request.thread = Thread.currentThread();
                Object result = null;
                Exception error = null;
                try {
                    String path = request.getPath();
                    TServiceClient client = ThriftClientProvider.createClient(context,
                            AccountUtil.getToken(context), path,
                            DnsConfig.getInstance().hostsForPath(path),
                            ThriftClientProvider.factoryFor(path));
                    result = request.doInBackground(client);
                } catch (Exception e) {
                    error = e;
                }
                request.thread = null;
                Thread.interrupted();
                pending.remove(request);
                final Object r = result;
                final Exception e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCancelled()) {
                            return;
                        }
                        if (e != null) {
                            request.onError(e);
                        } else {
                            request.onResult(r);
                        }
                    }
                });
            }
        });
    }
}
