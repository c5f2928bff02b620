/*
 * Decides how the app confirms leaving a live game. subscribe starts three main-thread
 * subscriptions, to video events, system status and game results, and each one overwrites
 * promptType with one of three prompt classes. requestExit creates whichever class was set last.
 * Depending on that prompt, it either confirms at once or shows a dialog whose confirm button runs
 * the callback. promptType is the only state shared between the streams and requestExit, and it
 * outlives unsubscribe.
 */
package com.cyvofen.gameshow.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.online.hero_api.SysStatus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ExitPromptManager {

    private static volatile ExitPromptManager instance;

    /**
     * A class rather than an instance, so each requestExit gets a fresh prompt by reflection;
     * every assigned class must have an accessible no-argument constructor, which the public
     * static nested classes provide.
     */
    private Class promptType;

    private ExitPromptManager() {
    }

    public static ExitPromptManager getInstance() {
        if (null == instance) {
            synchronized (ExitPromptManager.class) {
                if (null == instance) {
                    instance = new ExitPromptManager();
                }
            }
        }
        return instance;
    }

    /**
     * If the prompt needs no confirmation, the callback runs at once and no dialog appears;
     * otherwise the callback waits for the user's choice.
     */
    private void showPrompt(Context context, ExitPrompt prompt, @Nullable ExitCallback callback) {
        if (!prompt.needsConfirmation()) {
            if (null != callback) {
                callback.onConfirmed();
            }
            return;
        }
        new CommonDialog.AlertDialogBuilder(context)
                .setTitle("")
                .setMessage(prompt.getMessage())
                .setNegativeButton(prompt.getPositiveLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This button only dismisses the dialog, so the callback is skipped and
                        // the exit is abandoned.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(prompt.getNegativeLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming in the dialog is the only way the dialog reaches the
                        // callback.
                        if (null != callback) {
                            callback.onConfirmed();
                        }
                    }
                })
                .create()
                .show();
    }

    public void requestExit(Context context, @Nullable ExitCallback callback) {
        try {
            // promptType is null until one of the streams sets it; the exception this raises, like
            // any failure to create the prompt, is caught below and treated as a confirmed exit,
            // so an unset prompt does not block leaving.
            ExitPrompt prompt = (ExitPrompt) promptType.newInstance();
            showPrompt(context, prompt, callback);
        } catch (Exception e) {
            if (null != callback) {
                callback.onConfirmed();
            }
        }
    }

    /**
     * Private, so only the nested prompt classes implement it; outside code refers to them only by
     * class.
     */
    private interface ExitPrompt {
        boolean needsConfirmation();

        String getMessage();

        String getPositiveLabel();

        String getNegativeLabel();
    }

    /**
     * Needs no confirmation, so showPrompt calls the callback at once; it is chosen on OVER, FATAL
     * or a finished round.
     */
    public static class ImmediateExitPrompt implements ExitPrompt {
        @Override
        public boolean needsConfirmation() {
            return false;
        }

        @Override
        public String getMessage() {
            return "从这里走掉就不能继续答题了哦！！";
        }

        @Override
        public String getPositiveLabel() {
            return "";
        }

        @Override
        public String getNegativeLabel() {
            return "";
        }
    }

    /**
     * Chosen during COUNT_DOWN.
     */
    public static class PrizeExitPrompt implements ExitPrompt {
        @Override
        public boolean needsConfirmation() {
            return true;
        }

        @Override
        public String getMessage() {
            return "奖金很诱人哦！确定要放手离开？";
        }

        @Override
        public String getPositiveLabel() {
            return "";
        }

        @Override
        public String getNegativeLabel() {
            return "";
        }
    }

    /**
     * Chosen on START and on any video event.
     */
    public static class ConfirmExitPrompt implements ExitPrompt {
        @Override
        public boolean needsConfirmation() {
            return true;
        }

        @Override
        public String getMessage() {
            return "从这里走掉就不能继续答题了哦！！";
        }

        @Override
        public String getPositiveLabel() {
            return "";
        }

        @Override
        public String getNegativeLabel() {
            return "";
        }
    }

    /**
     * Runs only when the exit should go ahead: directly, from the dialog's confirm button, or
     * after a failure to build the prompt.
     */
    public interface ExitCallback {
        void onConfirmed();
    }

    private Subscription entitySubscription;
    private Subscription statusSubscription;
    private Subscription roundSubscription;

    /**
     * All three handlers assign promptType on the main thread, so the last event wins; for
     * example, COUNT_DOWN selects PrizeExitPrompt, and a later video event replaces it with
     * ConfirmExitPrompt.
     */
    public void subscribe() {
        entitySubscription = GameShowDataMgr.getInstance().video()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEvent((Entity.Event) o);
                    }

                    // The event's content is not inspected; any video event selects the confirming
                    // prompt.
                    void handleEvent(Entity.Event event) {
                        promptType = ConfirmExitPrompt.class;
                    }
                });
        statusSubscription = GameShowDataMgr.getInstance().sysStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((SysStatus) o);
                    }

                    void handleStatus(SysStatus status) {
                        // Statuses other than the four listed leave the current prompt in place.
                        switch (status) {
                            case COUNT_DOWN:
                                promptType = PrizeExitPrompt.class;
                                break;
                            case START:
                                promptType = ConfirmExitPrompt.class;
                                break;
                            case OVER:
                            case FATAL:
                                promptType = ImmediateExitPrompt.class;
                                break;
                        }
                    }
                });
        roundSubscription = GameShowDataMgr.getInstance().gameResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleEcho((EchoDataSource) o);
                    }

                    void handleEcho(EchoDataSource echo) {
                        // Only an echo that carries a game result switches the prompt; a null echo
                        // or one without a result keeps the current choice.
                        if (null != echo && null != echo.getGameResult()) {
                            promptType = ImmediateExitPrompt.class;
                        }
                    }
                });
    }

    /**
     * The singleton and promptType are kept, so a later requestExit still uses the last choice
     * made before unsubscribing.
     */
    public void unsubscribe() {
        if (null != entitySubscription && !entitySubscription.isUnsubscribed()) {
            entitySubscription.unsubscribe();
        }
        if (null != statusSubscription && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
        if (null != roundSubscription && !roundSubscription.isUnsubscribed()) {
            roundSubscription.unsubscribe();
        }
    }
}
