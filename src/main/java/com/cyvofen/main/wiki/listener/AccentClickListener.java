/*
 * Plays the pronunciation of the word behind a tapped list item. A tap marks the item active,
 * stops the shared player, cancels any earlier download and sends play-state callbacks to
 * viewHolder. A topic word with record audio is loaded through ZPackUtils. Otherwise the audio
 * location is downloaded with FileDownloader and played on the main thread when the file arrives.
 */
package com.cyvofen.main.wiki.listener;

import android.text.TextUtils;
import android.view.View;

import com.cyvofen.client.business.download.FileDownloader;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.data.BaseWord;
import com.cyvofen.main.wiki.data.DataAdapter;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

public class AccentClickListener extends WikiListenerBase implements View.OnClickListener {

    /**
     * Receives play-state changes. Its adapter field is repointed at the tapped item on each click
     * so updates reach that row. It must be set before onClick runs.
     */
    protected PlayTarget viewHolder;

    private DataAdapter adapter;
    /**
     * Holds the running download so that a later tap on this listener can cancel it.
     */
    private Subscription subscription;

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) {
            return;
        }

        wikiAdapter.setActiveItem(adapter);
        wikiAdapter.notifyDataSetChanged();

        // The item's data must be a BaseWord; any other type fails the cast.
        final BaseWord baseWord = (BaseWord) adapter.getData();
        final AudioPlayer player = host.getAudioPlayer();
        player.stop();
        // Cancel any pending download so it cannot play over this tap, whichever source is used.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        viewHolder.adapter = adapter;
        player.setPlayStateListener(viewHolder);
        // A topic word uses its record's audio only when that audio is non-empty; otherwise
        // control goes to the audio-field branch. If both are empty, nothing plays, but the item
        // is still active and the player stopped.
        if (baseWord.fromTopic && !TextUtils.isEmpty(baseWord.topicRecord.wordAudio)) {
            ZPackUtils.loadAudioCompat(player, baseWord.topicRecord, baseWord.topicRecord.wordAudio);
        } else if (!TextUtils.isEmpty(baseWord.audio)) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // observeOn moves onNext to the main thread before player.play is called. Errors are
            // only logged, so the row gets no failure state.
            subscription = FileDownloader.getInstance().download(baseWord.audio)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        public void playFile(File file) {
                            player.play(file);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            Logger2.e("AccentClickListener", "", t);
                        }

                        @Override
                        public void onNext(File file) {
                            playFile(file);
                        }
                    });
        }
    }
}
