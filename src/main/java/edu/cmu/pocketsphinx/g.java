/*
 * Runs a speech-recognition task on its own thread and passes the task's partial results, final
 * results and errors to a listener on the main thread. The static initializer loads the native
 * library and stores in preferences whether that worked, which isEnabled reads back. The setters
 * store model, dictionary, language-model and keyphrase values; startRecognition hands them to the
 * task and then starts the thread. The task calls back through a, b and c, which post messages to
 * a main-looper Handler that forwards each one to the current listener.
 */
package edu.cmu.pocketsphinx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvofen.client.business.dataset.prefs.ConfigHelper;

import java.lang.ref.WeakReference;

public class g extends Thread implements e {

    private MessageHandler handler;
    private f task;

    private String modelDir;
    private String dictionaryPath;
    private String languageModelPath;
    private String keyphrase;
    private e listener;

    private static final String SPHINXLIB_ENABLED_KEY = "key_sphinxlib_enabled";
    private static final int MSG_PARTIAL_RESULT = 0;
    private static final int MSG_RESULT = 1;
    private static final int MSG_ERROR = 2;

    static {
        //加载并使用共享库.so
        try {
            // A missing native library raises UnsatisfiedLinkError and stores false; any other
            // Throwable is only logged, so the stored flag keeps whatever value it had before.
            System.loadLibrary("pocketsphinx_jni");
            ConfigHelper.putBoolean(SPHINXLIB_ENABLED_KEY, true);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
            ConfigHelper.putBoolean(SPHINXLIB_ENABLED_KEY, false);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Calling this static method initializes the class first, so the load attempt above has
     * already run and written the flag, except in the Throwable case.
     */
    public static boolean isEnabled() {
        return ConfigHelper.getBoolean(SPHINXLIB_ENABLED_KEY);
    }

    /**
     * The task is both the thread's Runnable and the owner of the callbacks, because it registers
     * this object through a(this) before any recognition starts.
     */
    private g(f task) {
        super(task);
        this.task = task;
        this.task.a(this);
        // The handler is bound to the main looper, so listener calls land on the UI thread
        // whichever thread builds this object.
        handler = new MessageHandler(this);
    }

    public static g create() {
        return new g(new f());
    }

    public g setModelDir(String modelDir) {
        this.modelDir = modelDir;
        return this;
    }

    public g setDictionaryPath(String dictionaryPath) {
        this.dictionaryPath = dictionaryPath;
        return this;
    }

    public g setLanguageModelPath(String languageModelPath) {
        this.languageModelPath = languageModelPath;
        return this;
    }

    public g setKeyphrase(String keyphrase) {
        this.keyphrase = keyphrase;
        return this;
    }

    public g setListener(e listener) {
        this.listener = listener;
        return this;
    }

    public g startRecognition() {
        // The configuration must be passed before d(), so every setter call has to come before
        // this method.
        task.a(modelDir, dictionaryPath, languageModelPath, keyphrase);
        task.d();
        // A second call while the thread is running only reconfigures the task and calls d()
        // again, because the thread is started only when it is not already alive.
        if (!this.isAlive()) {
            super.start();
        }
        return this;
    }

    public g initialize() {
        task.e();
        return this;
    }

    public g stopRecognition() {
        task.f();
        return this;
    }

    public boolean isShutdown() {
        return f.b.SHUTDOWN == task.h;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // e (implement)
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void a(Bundle bundle) {
        postPartialResult(bundle);
    }

    @Override
    public void b(Bundle bundle) {
        postResult(bundle);
    }

    @Override
    public void c(int error) {
        postError(error);
    }

    private void postPartialResult(Bundle bundle) {
        Message msg = handler.obtainMessage(MSG_PARTIAL_RESULT);
        msg.obj = bundle;
        handler.sendMessage(msg);
    }

    private void postResult(Bundle bundle) {
        Message msg = handler.obtainMessage(MSG_RESULT);
        msg.obj = bundle;
        handler.sendMessage(msg);
    }

    private void postError(int error) {
        Message msg = handler.obtainMessage(MSG_ERROR);
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // MessageHandler
    //////////////////////////////////////////////////////////////////////////////////////////

    private static class MessageHandler extends Handler {

        /**
         * A weak reference means queued messages do not keep the recognizer alive; once it is
         * collected, pending messages are dropped.
         */
        WeakReference<g> owner;

        MessageHandler(g obj) {
            super(Looper.getMainLooper());

            owner = new WeakReference<g>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            g listener = owner.get();

            if (listener == null) {
                return;
            }

            // Result messages carry their Bundle in obj, while error messages carry the code in
            // arg1.
            switch (msg.what) {
                case MSG_PARTIAL_RESULT: {
                    Bundle bundle = (Bundle) msg.obj;
                    // The listener is read when the message is delivered, not when it is posted,
                    // so a listener set or cleared in between decides whether the call happens.
                    if (listener.listener != null) {
                        listener.listener.a(bundle);
                    }
                    break;
                }
                case MSG_RESULT: {
                    Bundle bundle = (Bundle) msg.obj;
                    if (listener.listener != null) {
                        listener.listener.b(bundle);
                    }
                    break;
                }
                case MSG_ERROR: {
                    int error = msg.arg1;
                    if (listener.listener != null) {
                        listener.listener.c(error);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
