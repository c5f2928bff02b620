/*
 * Takes a notify client from the Thrift client factory's observable and asks it for the reminder
 * info on an io thread. The two switches are copied into static TempStatus flags, which is the
 * state this shares with the rest of the app, before the info is emitted.
 */
package com.cyvofen.main.rx;

import android.content.Context;

import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.TempStatus;
import com.cyvofen.online.notify.NotifyService;
import com.cyvofen.online.notify.UserRemindInfo;

import org.apache.thrift.TException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Whether the user's study reminders are on, from the notify service.
 */
public final class ReminderObservables {

    private ReminderObservables() {
    }

    /** Asks the notify service for the reminder switches and keeps them in TempStatus. */
    public static Observable<UserRemindInfo> checkReminder(Context context) {
        // subscribeOn(io) moves both the client creation and the remote call off the caller's
        // thread.
        return ThriftClientFactory.<NotifyService.Client>create("/rpc/notify")
                .map(new Func1<NotifyService.Client, UserRemindInfo>() {
                    @Override
                    public UserRemindInfo call(NotifyService.Client client) {
                        try {
                            UserRemindInfo info = client.get_remind_info();
                            // A null reply leaves both TempStatus flags unchanged and is emitted
                            // as null.
                            if (info != null) {
                                TempStatus.sSysRemindStudyOpened = info.enable;
                                TempStatus.sWXRemindStudyOpened = info.wx_enable;
                            }
                            return info;
                        } catch (TException e) {
                            // The checked Thrift error is wrapped so the map step can throw it,
                            // and it reaches the subscriber as onError.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
