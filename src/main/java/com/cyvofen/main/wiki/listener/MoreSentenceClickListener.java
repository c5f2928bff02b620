/*
 * Plays the audio of one extra example sentence. A tap returns early when the sentence has no
 * audio. Otherwise it marks the item active, stops the player and starts a download whose file is
 * played on the main thread. The play-state listener is installed just before play and keeps the
 * item's flag1 and the sentence's playing field in step with the player, refreshing the list on
 * each change.
 */
package com.cyvofen.main.wiki.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvofen.client.business.download.FileDownloader;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.cyvofen.main.wiki.data.ExtendedWordInfo;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

public class MoreSentenceClickListener extends WikiListenerBase implements View.OnClickListener {

    ExtendedWordInfo.Sentence sentence;
    DataAdapter adapter;
    /**
     * Static, so one pending download is shared by all instances. A tap on any sentence cancels a
     * download started from another one.
     */
    private static Subscription sDownloadSubscription;

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSentence(ExtendedWordInfo.Sentence sentence) {
        this.sentence = sentence;
    }

    @Override
    public void onClick(View v) {
        // sentence must be set before a tap. Null or empty audio ends the tap with no change to
        // the list.
        if (TextUtils.isEmpty(sentence.audio)) {
            return;
        }

        wikiAdapter.setActiveItem(adapter);
        wikiAdapter.notifyDataSetChanged();

        final AudioPlayer player = host.getAudioPlayer();
        player.stop();

        // Only the latest tap's download is kept; an earlier pending one is dropped.
        if (sDownloadSubscription != null) {
            sDownloadSubscription.unsubscribe();
        }
        sDownloadSubscription = FileDownloader.getInstance().download(sentence.audio)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    public void playFile(File file) {
                        // The listener is set only when the file is ready, so state changes from
                        // the earlier stop go to whichever listener was set before.
                        player.setPlayStateListener(playStateListener);
                        player.play(file);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure, shows a short toast using the application context rather
                        // than a view's, and logs the error.
                        Toast.makeText(AppContextHolder.getAppContext(), "获取例句语音失败", Toast.LENGTH_SHORT).show();
                        Logger2.e("MoreSentenceClickListener", "", t);
                    }

                    @Override
                    public void onNext(File file) {
                        playFile(file);
                    }
                });
    }

    private AudioPlayer.PlayStateListener playStateListener = new AudioPlayer.PlayStateListener() {
        @Override
        public void onPlayStateChanged(AudioPlayer.State state) {
            // Completed, Stopped and Paused all count as not playing. Any state other than these
            // and Playing leaves the flags as they are.
            if (state == AudioPlayer.State.Completed ||
                    state == AudioPlayer.State.Stopped ||
                    state == AudioPlayer.State.Paused) {
                adapter.setFlag1(false);
                sentence.playing = false;
                wikiAdapter.notifyDataSetChanged();
            } else if (state == AudioPlayer.State.Playing) {
                adapter.setFlag1(true);
                sentence.playing = true;
                wikiAdapter.notifyDataSetChanged();
            }
        }
    };

}
