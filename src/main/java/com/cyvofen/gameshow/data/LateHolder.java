/*
 * Keeps the most recent value of a Boolean late stream so callers can read it synchronously
 * through isLate. bind replaces any earlier subscription, and reset clears the value for a new
 * session.
 */
package com.cyvofen.gameshow.data;

import com.cyvofen.client.framework.log.Logger2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LateHolder {

    private boolean late = false;

    private Subscription subscription;

    public void reset() {
        this.late = false;
    }

    /**
     * Drops the previous subscription before subscribing, so only one stream updates the flag.
     * Each emission overwrites it; an error is logged and stops further updates.
     */
    public void bind(Observable<Boolean> late) {
        unsubscribe();
        this.subscription = late.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.e("LateHolder", "", e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LateHolder.this.late = aBoolean;
            }
        });
    }

    public boolean isLate() {
        return this.late;
    }

    /**
     * The field is cleared only when the subscription was still active; a subscription that has
     * already ended stays referenced until the next bind.
     */
    public void unsubscribe() {
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

}
