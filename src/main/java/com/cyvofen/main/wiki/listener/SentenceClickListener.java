/*
 * Plays a sentence's audio for the tapped item. It marks the item active, stops the player and
 * sends play-state callbacks to viewHolder. A sentence from a topic loads its record's sentence
 * audio through ZPackUtils; any other sentence downloads sentenceAudio and plays it on the main
 * thread. Both branches first cancel this listener's earlier download, so a late file cannot start
 * over the new one.
 */
package com.cyvofen.main.wiki.listener;

import android.view.View;

import com.cyvofen.client.business.download.FileDownloader;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.cyvofen.main.wiki.data.Sentence;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

public class SentenceClickListener extends WikiListenerBase implements View.OnClickListener {

    /**
     * Must be set before a tap. Its adapter is repointed to the tapped item on each click.
     */
    protected PlayTarget viewHolder;

    DataAdapter adapter;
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

        // The item's data must be a Sentence; any other type fails the cast.
        final Sentence sentence = (Sentence) adapter.getData();
        final AudioPlayer player = host.getAudioPlayer();
        player.stop();

        viewHolder.adapter = adapter;
        player.setPlayStateListener(viewHolder);
        if (sentence.fromTopic) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // When fromTopic is true, topicRecord must be non-null. Its sentenceAudio is passed on
            // without an empty check.
            ZPackUtils.loadAudioCompat(player, sentence.topicRecord, sentence.topicRecord.sentenceAudio);
        } else {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // The download result is delivered on the main thread. Failures are only logged and
            // leave the row unchanged.
            subscription = FileDownloader.getInstance().download(sentence.sentenceAudio)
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
                            Logger2.e("SentenceClickListener", "", t);
                        }

                        @Override
                        public void onNext(File file) {
                            playFile(file);
                        }
                    });
        }

    }

}
