/*
 * Shows a loading screen while vocabulary test data is read from two raw resources, and fills its
 * image view with a randomly chosen quote picture from the assets. onCreate starts both the image
 * pipeline and a DataLoadTask that reports back through the LoadListener callbacks: progress moves
 * the bar, a loaded record opens VocabTestActivity and closes this screen, and a failure just
 * closes it. The finished flag, set only on success, decides whether onDestroy releases the shared
 * ResourceLoader; onDestroy also drops the image subscription and cancels the task.
 */
package com.cyvofen.client.wordtesting.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.LogWrapper;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.activity.portrait.VocabTestActivity;
import com.cyvofen.client.wordtesting.loader.DataLoadTask;
import com.cyvofen.client.wordtesting.loader.LoadListener;
import com.cyvofen.client.wordtesting.loader.ResourceLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReadVocabTestLoadingActivity extends Activity implements LoadListener {
    public static final String TAG = "ReadVocabTestLoadingActivity";

    public static void start(Activity act) {
        act.startActivity(new Intent(act, ReadVocabTestLoadingActivity.class));
        // Logs the entry click after the launch intent is sent; the string arguments are passed
        // through as given.
        StatsManager.getInstance().recordButtonClick(act, 1, "tc_vocab_read_entry", "test_center", "btn_click", "b_vocab_read");
    }

    /**
     * onDestroy releases ResourceLoader only while this is false, so a successful load skips that
     * release.
     */
    private boolean finished;

    private DataLoadTask loadTask;
    private AssetManager assets;
    private ImageView quoteImage;
    private ProgressBar progressBar;

    /**
     * Kept so onDestroy can unsubscribe if the screen closes before the bitmap arrives.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogWrapper.setMode(3);
        setContentView(R.layout.activity_read_vocab_test_loading);
        quoteImage = (ImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        assets = getAssets();

        // Pick a random quote image from the assets and show it on the main thread
        loadSubscription = randomAssetPath(assets, "quote_loading")
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String s) {
                        // Decoding runs on the io scheduler set inside loadBitmap, keeping it off
                        // the main thread.
                        return loadBitmap(assets, s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A missing directory or an undecodable image leaves the image view unchanged;
                    // the data load goes on regardless.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap o) {
                        quoteImage.setImageBitmap(o);
                    }
                });

        // The bar starts empty until the task's first onProgress call.
        progressBar.setProgress(0);

        try {
            InputStream is = getResources().openRawResource(R.raw.sample);
            InputStream indexIs = getResources().openRawResource(R.raw.ndata);
            loadTask = new DataLoadTask();
            // This activity serves as both the context and the listener for the task's callbacks.
            loadTask.start(this, is, indexIs, this);
        } catch (final Exception e) {
            // Opening either resource or starting the task failed, so the screen closes without
            // any listener call.
            Log.w(TAG, "execute load error", e);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                // Cancelled with interruption in case the load is still running when the screen
                // goes away.
                loadTask.cancel(true);
            }
            if (!finished) {
                ResourceLoader.getInstance().release();
            }
        }
    }

    @Override
    public void onRecordLoaded(final UserRecord session) {
        VocabTestActivity.start(this);
        // Must be set before finish() so the onDestroy that follows skips the loader release.
        finished = true;
        finish();
    }

    @Override
    public void onLoadFailed() {
        // finished stays false here, so onDestroy will release the loader.
        finish();
    }

    @Override
    public void onProgress(int percents) {
        // Called by the task; the value goes to the bar unchanged.
        progressBar.setProgress(percents);
    }

    private Observable<String> randomAssetPath(final AssetManager assetManager, final String dir) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String[] files = assetManager.list(dir);
                    // An empty or null listing is turned into an IOException so it reaches the
                    // subscriber through onError.
                    if (files == null || files.length == 0) {
                        throw new IOException("empty asset directory");
                    }

                    // With three files, nextInt(3) yields 0 to 2, and the emitted path is the
                    // directory joined with that name, such as quote_loading/name.
                    final String file = files[new Random().nextInt(files.length)];
                    subscriber.onNext(new File(dir, file).getPath());
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<Bitmap> loadBitmap(final AssetManager assetManager, final String filename) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    InputStream inputStream = assetManager.open(filename);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        // Closed in finally so the stream is released even if decoding throws.
                        inputStream.close();
                    }
                    // decodeStream gives null for data it cannot decode; raising an error here
                    // keeps null out of onNext.
                    if (bitmap == null) {
                        throw new IOException("decode error: null");
                    } else {
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
