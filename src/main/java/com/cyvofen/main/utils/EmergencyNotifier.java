/*
 * Fetches the latest server notice for the current user and, when it has an emergency section,
 * shows one message dialog on the host activity. checkEmergencyNotify starts a fetch only when no
 * subscription is active and receives the result on the main thread. The emergencyDialog field
 * keeps a second dialog from opening while one is shown and is cleared on dismiss. detach drops
 * the activity and cancels a pending fetch, so a result that arrives later shows nothing.
 */
package com.cyvofen.main.utils;

import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.rx.NotifyRx;
import com.cyvofen.main.fragment.MessageDialogFragment;
import com.cyvofen.online.notify.NotifyResult;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class EmergencyNotifier {
    private FragmentActivity activity;

    private MessageDialogFragment emergencyDialog;

    private Subscription subscription;

    public EmergencyNotifier(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public void checkEmergencyNotify() {
        // Calls made while a fetch is still running do nothing, so fetches never overlap.
        if (subscription == null || subscription.isUnsubscribed()) {
            UserRecord cur = ActivityGuard.getInstance().getCurrentUser();
            // With no signed-in user the fetch runs with a null token.
            String token = cur != null ? cur.getToken() : null;

            subscription = NotifyRx.fetchLatestNotify(activity, token)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NotifyResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are dropped silently and no dialog is shown.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(NotifyResult notifyResult) {
                            showEmergency(notifyResult);
                        }

                        public void showEmergency(NotifyResult notifyResult) {
                            // A null activity means detach already ran; a non-null emergencyDialog
                            // means one is already on screen.
                            if (activity != null && notifyResult.emergency != null && emergencyDialog == null) {
                                emergencyDialog = MessageDialogFragment.show(
                                        activity.getSupportFragmentManager(),
                                        notifyResult.emergency.title,
                                        notifyResult.emergency.content,
                                        "server_fatal_error");

                                emergencyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Clearing the field on dismiss lets a later emergency
                                        // open a new dialog.
                                        emergencyDialog = null;
                                    }
                                });
                            }
                        }
                    });
        }
    }

    public void detach() {
        activity = null;

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
