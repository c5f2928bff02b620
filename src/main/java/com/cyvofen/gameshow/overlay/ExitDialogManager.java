/*
 * Decides what happens when the user tries to leave the game show screen. Three subscriptions on
 * GameShowDataMgr streams record in dialogContentClass which content fits the latest video, status
 * or result event; the most recent event from any stream wins. showExitDialog instantiates that
 * class by reflection. It then either lets the exit through at once by calling the dismiss
 * callback, or shows a confirm dialog whose positive button calls it. subscribe must run before
 * the first showExitDialog, and unsubscribe stops tracking but keeps the last chosen class.
 */
package com.cyvofen.gameshow.overlay;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.model.GameModel;
import com.cyvofen.online.hero_api.SysStatus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ExitDialogManager {

    private volatile static ExitDialogManager sInstance;

    private Subscription entitySubscription;
    private Subscription statusSubscription;
    private Subscription sessionSubscription;

    /**
     * Holds the raw Class of the content to build at exit time. It stays null until one of the
     * subscriptions sets it, and each class assigned here needs a public no-argument constructor
     * for newInstance.
     */
    private Class dialogContentClass;

    private ExitDialogManager() { }

    public static ExitDialogManager getInstance() {
        if (sInstance == null) {
            synchronized (ExitDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new ExitDialogManager();
                }
            }
        }
        return sInstance;
    }

    public void subscribe() {
        entitySubscription = GameShowDataMgr.getInstance()
                .videoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Entity.VideoSourceCopy>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Entity.VideoSourceCopy videoSource) {
                        // Any video source item selects the continue content, whatever its
                        // contents.
                        dialogContentClass = ContinueDialogContent.class;
                    }
                });

        statusSubscription = GameShowDataMgr.getInstance()
                .sysStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SysStatus>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SysStatus sysStatus) {
                        // Statuses that are not listed fall to default and keep the class chosen
                        // earlier.
                        switch (sysStatus) {
                            case COUNT_DOWN:
                                dialogContentClass = PrizeDialogContent.class;
                                break;
                            case START:
                                dialogContentClass = ContinueDialogContent.class;
                                break;
                            case FATAL:
                            case OVER:
                                dialogContentClass = LeaveDialogContent.class;
                                break;
                            default:
                                break;
                        }
                    }
                });

        sessionSubscription = GameShowDataMgr.getInstance()
                                             .gameResultObservable()
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new Subscriber<GameModel>() {

                                                 @Override
                                                 public void onCompleted() {

                                                 }

                                                 @Override
                                                 public void onError(Throwable e) {

                                                 }

                                                 @Override
                                                 public void onNext(final GameModel game) {
                                                     // Only a game that carries a result switches to the
                                                     // leave content; null games and games without a
                                                     // result are ignored.
                                                     if (game != null && game
                                                             .getGameResult() != null) {
                                                         dialogContentClass = LeaveDialogContent.class;
                                                     }
                                                 }
                                             });
    }

    /**
     * dialogContentClass keeps its value here, so a later showExitDialog still uses the last
     * choice.
     */
    public void unsubscribe() {
        if (entitySubscription != null && !entitySubscription.isUnsubscribed()) {
            entitySubscription.unsubscribe();
        }

        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        if (sessionSubscription != null && !sessionSubscription.isUnsubscribed()) {
            sessionSubscription.unsubscribe();
        }
    }

    public void showExitDialog(Context context, @Nullable final DismissCallback dismissCallback) {
        try {
            // If no event has arrived yet, dialogContentClass is null and this call throws. The
            // catch then runs the callback, so the exit proceeds without a dialog, as it does for
            // any reflection failure.
            showDialog(context, (ExitDialogContent) dialogContentClass.newInstance(), dismissCallback);
        } catch (Exception e) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }
    }

    private void showDialog(Context context, ExitDialogContent dialogContent,
            @Nullable final DismissCallback dismissCallback) {
        // Content that does not block exit skips the dialog and reports dismissal at once. For
        // example, after an OVER status the leave content returns false here.
        if (!dialogContent.shouldBlockExit()) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            return;
        }

        new CommonDialog.Builder(context)
                .setTitle("")
                .setMessage(dialogContent.getMessage())
                .setNegativeButton(dialogContent.getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(dialogContent.getConfirmText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Called when the exit should proceed: at once when nothing blocks it, on confirm, or when the
     * content cannot be built.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Supplies the text and the blocking rule for one exit case; showExitDialog builds a fresh one
     * on each call.
     */
    private interface ExitDialogContent {
        boolean shouldBlockExit();

        String getMessage();

        String getCancelText();

        String getConfirmText();
    }

    /**
     * Selected after FATAL, OVER or a game with a result. It never blocks, so exit is immediate in
     * those phases.
     */
    public static class LeaveDialogContent implements ExitDialogContent {

        @Override
        public boolean shouldBlockExit() {
            return false;
        }

        @Override
        public String getMessage() {
            return "从这里走掉就不能继续答题了哦！！";
        }

        @Override
        public String getCancelText() {
            return "";
        }

        @Override
        public String getConfirmText() {
            return "";
        }
    }

    /**
     * Selected by START or by any video source item; it puts the exit behind the confirm dialog.
     */
    public static class ContinueDialogContent implements ExitDialogContent {

        @Override
        public boolean shouldBlockExit() {
            return true;
        }

        @Override
        public String getMessage() {
            return "从这里走掉就不能继续答题了哦！！";
        }

        @Override
        public String getCancelText() {
            return "";
        }

        @Override
        public String getConfirmText() {
            return "";
        }
    }

    /**
     * Selected by COUNT_DOWN; it blocks the exit and uses its own message.
     */
    public static class PrizeDialogContent implements ExitDialogContent {

        @Override
        public boolean shouldBlockExit() {
            return true;
        }

        @Override
        public String getMessage() {
            return "奖金很诱人哦！确定要放手离开？";
        }

        @Override
        public String getCancelText() {
            return "";
        }

        @Override
        public String getConfirmText() {
            return "";
        }
    }
}
