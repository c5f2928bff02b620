/*
 * Downloads posters, refreshes media update info and, if the switch poster is not yet marked
 * loaded, loads it too, zipping those observables into one PosterResult. The first result is
 * handled on the main thread: a three-way result stores in PosterSettings whether the switch
 * poster was written, and the service then stops itself; an error logs and stops. The static
 * starting flag and the live subscription keep a second start from launching another load until
 * onDestroy clears them.
 */
package com.cyvofen.client.wordlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordlock.poster.MediaUpdateRefresher;
import com.cyvofen.client.wordlock.poster.PosterDownloader;
import com.cyvofen.client.wordlock.poster.SwitchPosterLoader;
import com.cyvofen.client.wordlock.settings.PosterSettings;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func3;

// service to load switch & posters.
public class PosterService extends Service {
    /**
     * Key for the string list handed to PosterDownloader.downloadPosters; start() fills it from
     * its urls argument.
     */
    private static final String EXTRA_POSTER_IDS = "poster_ids";

    private static boolean starting = false;

    private Subscription loadSubscription;

    public static void start(Context context, ArrayList<String> urls) {
        final Intent intent = new Intent(context, PosterService.class);
        intent.putStringArrayListExtra(EXTRA_POSTER_IDS, urls);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips loading, and START_NOT_STICKY asks the system not to restart the
        // service after it is killed.
        if (intent != null) {
            loadPosters(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        starting = false;
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        System.exit(0);
    }

    private void loadPosters(Intent intent) {
        // A load in progress, or a start not yet cleared by onDestroy, makes later start commands
        // do nothing, and their poster lists are ignored.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }
        if (starting) {
            return;
        }
        starting = true;
        final Observable<Boolean> posterOb = PosterDownloader.downloadPosters(
                this, intent.getStringArrayListExtra(EXTRA_POSTER_IDS));
        final Observable<Boolean> idsOb = MediaUpdateRefresher.refreshUpdateInfo(this);
        // When the switch poster is already marked loaded, switchOb is null and only posters and
        // update info are zipped.
        final Observable<Boolean> switchOb = PosterSettings.isSwitchLoaded() ? null :
                SwitchPosterLoader.loadSwitchPoster(this);

        if (switchOb != null) {
            // zip pairs the first item of each source, so the result waits for all three. The
            // parameters receive posterOb, idsOb and switchOb in that order, so written holds the
            // switch loader's value.
            loadSubscription = Observable.zip(posterOb, idsOb, switchOb,
                    new Func3<Boolean, Boolean, Boolean, PosterResult>() {
                        @Override
                        public PosterResult call(Boolean idsLoaded, Boolean switchLoaded, Boolean written) {
                            final PosterResult result = new PosterResult();
                            result.idsLoaded = idsLoaded;
                            result.switchLoaded = switchLoaded;
                            result.ready = true;
                            result.written = written;
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultObserver);
        } else {
            // ready stays false in this branch, so handleResult leaves the switch-loaded setting
            // unchanged.
            loadSubscription = Observable.zip(posterOb, idsOb, new Func2<Boolean, Boolean, PosterResult>() {
                @Override
                public PosterResult call(Boolean idsLoaded, Boolean switchLoaded) {
                    final PosterResult result = new PosterResult();
                    result.idsLoaded = idsLoaded;
                    result.switchLoaded = switchLoaded;
                    result.ready = false;
                    result.written = false;
                    return result;
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultObserver);
        }
    }

    private Subscriber<PosterResult> resultObserver = new Subscriber<PosterResult>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Logger2.e("", "poster service start failed.", e);
            PosterService.this.stopSelf();
        }

        @Override
        public void onNext(PosterResult posterResult) {
            handleResult(posterResult);
        }

        public void handleResult(PosterResult result) {
            // Only a three-way result touches the setting; a false switch result clears the flag,
            // so a later start tries the switch poster again.
            if (result.ready) {
                if (!result.written) {
                    Logger2.e("", "load switch poster failed (PosterIO.write failed).");
                    PosterSettings.setSwitchLoaded(false);
                } else {
                    PosterSettings.setSwitchLoaded(true);
                }
            }
            // The service stops after the first combined result, whatever it contains.
            PosterService.this.stopSelf();
        }
    };

    private class PosterResult {
        boolean idsLoaded = false;
        boolean switchLoaded = false;
        boolean ready = false;
        boolean written = false;
    }
}
