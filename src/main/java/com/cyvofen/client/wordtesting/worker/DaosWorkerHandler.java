/*
 * Runs word-list submissions on a dedicated background thread and reports completion on the thread
 * that created this handler. submit posts a message to the inner WorkerHandler on the worker
 * looper. WorkerHandler looks up the current book, passes the words and the book id to a
 * WordSubmitter, and replies with a message carrying the same task id. handleMessage here turns
 * that reply into an onTaskDone call, and quit stops the worker looper and clears pending messages
 * on both handlers.
 */
package com.cyvofen.client.wordtesting.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyvofen.client.business.book.Book;
import com.cyvofen.client.business.book.BookSource;

import java.util.List;

/**
 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
 * created on a thread that has one; onTaskDone runs on that thread.
 */
public class DaosWorkerHandler extends Handler {

    private static final int MSG_LOAD = 0;

    /**
     * The same instance travels to the worker and back in the reply, carrying the words and the
     * handler to answer.
     */
    private static final class WorkerMessage {
        public List<String> words;

        public Handler replyTo;
    }

    private Looper looper;

    private Handler workerHandler;


    public DaosWorkerHandler() {
        HandlerThread workerThread = new HandlerThread("DaosHandlerWorker");
        workerThread.start();

        looper = workerThread.getLooper();

        workerHandler = new WorkerHandler(looper);
    }

    /**
     * Nulling the looper makes a second call to quit do nothing.
     */
    public void quit() {
        if (looper != null) {
            looper.quit();
            looper = null;
            removeCallbacksAndMessages(null);

            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    // 子类重写此方法，在工作线程处理完成后于本线程收到回调
    public void onTaskDone(int taskId) {

    }

    public void submit(int taskId, List<String> words) {
        // Removing queued messages with the same task id leaves only the newest list waiting for
        // that task; a message already being handled is not affected.
        workerHandler.removeMessages(taskId);

        Message msg = workerHandler.obtainMessage(taskId);
        WorkerMessage workerMessage = new WorkerMessage();
        workerMessage.replyTo = this;
        workerMessage.words = words;

        // what carries the task id and arg1 carries the action, and the reply keeps both.
        msg.arg1 = MSG_LOAD;
        msg.obj = workerMessage;

        workerHandler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        int taskId = msg.what;
        int action = msg.arg1;

        switch (action) {
            case MSG_LOAD:
                onTaskDone(taskId);
                break;

            default:
                break;
        }
    }

    private class WorkerHandler extends Handler {

        private WordSubmitter submitter = new WordSubmitter();

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            WorkerMessage workerMessage = (WorkerMessage) msg.obj;
            int taskId = msg.what;
            int action = msg.arg1;

            switch (action) {
                case MSG_LOAD: {
                    int bookId = -1;
                    Book book = BookSource.getCurrentBook();
                    if (book != null) {
                        bookId = book.getId();
                    }

                    // With no current book, or a negative id, nothing is submitted, but the reply
                    // below is still sent, so onTaskDone fires either way.
                    if (bookId < 0) break;
                    submitter.submit(bookId, workerMessage.words);

                    break;
                }
                default:
                    break;
            }

            // A reply is sent for every action, and handleMessage on the creating thread calls
            // onTaskDone only when arg1 is MSG_LOAD.
            Message msgToUi = workerMessage.replyTo.obtainMessage(taskId);
            msgToUi.obj = workerMessage;
            msgToUi.arg1 = action;
            msgToUi.sendToTarget();
        }
    }
}
