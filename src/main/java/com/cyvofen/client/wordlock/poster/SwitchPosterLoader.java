/*
 * Makes sure the switch poster bundled as a raw resource is registered in PosterStore. If
 * PosterStore does not already have it complete, the file is unzipped to the app root when
 * FileUtils reports that this is needed, and the unzipped file is then saved into the store. Each
 * subscription emits a single Boolean followed by completion, or an error if anything throws. The
 * work runs on the io scheduler and results are delivered on the main thread.
 */
package com.cyvofen.client.wordlock.poster;

import android.content.Context;
import android.content.res.Resources;

import com.cyvofen.client.business.util.FileUtils;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.wordlock.R;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SwitchPosterLoader {

    private SwitchPosterLoader() {}

    public static Observable<Boolean> loadSwitchPoster(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean succ = true;

                    // When the poster is already complete, succ stays true, so PreloadConfig is
                    // still reset below.
                    if (!PosterStore.completePoster("switch_poster.zpk")) {
                        Resources resources = context.getResources();

                        String unzipLocation = PathUtil.getCyvofenAppRoot();
                        // The need check lets an extraction left from an earlier run be reused
                        // without unzipping again.
                        if (FileUtils.needUnzipRawFileToSDCard(resources, R.raw.switch_poster,
                                unzipLocation, "switch_poster.zpk")) {
                            FileUtils.unzipRawFileToSDCard(resources, R.raw.switch_poster, unzipLocation,
                                    "switch_poster.zpk");
                        }

                        File posterFile = new File(unzipLocation, "switch_poster.zpk");
                        succ = PosterStore.savePoster("switch_poster.zpk", posterFile.getAbsolutePath());
                    }

                    if (succ) {
                        // PreloadConfig is reset only when the switch poster is available, either
                        // because it was already complete or because the save succeeded.
                        PreloadConfig.getInstance().reset();
                    }

                    subscriber.onNext(succ);
                    subscriber.onCompleted();

                } catch (Throwable t) {
                    subscriber.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
