/*
 * Turns an image view, and optionally a second view, into a click target that toggles playback of
 * one audio clip through a shared AudioPlayer, running the image's background frame animation
 * while it plays. The clip comes from a named resource played through AudioUtils, or from a
 * TopicRecord entry loaded through ZPackUtils. Each click calls play() or stop() depending on the
 * last state the player reported through onPlayStateChanged. That callback also resets the
 * animation when playback stops or completes, and passes completion on to the optional
 * PlayListener.
 */
package com.cyvofen.main.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.framework.audio.AudioPlayer;

public class AudioPlayButton implements View.OnClickListener, AudioPlayer.PlayStateListener {
    private AudioPlayer player;

    private TopicRecord record;

    private String audioName;

    private String resourceName;

    private View secondaryView;

    private ImageView imageView;

    /**
     * Last state reported by the player; it is null until the first report, so the first click
     * always plays.
     */
    private AudioPlayer.State playState;

    private PlayListener callback;

    public interface PlayListener {
        void onPlay();
        void onComplete();
    }

    /**
     * Record-based source; secondaryView may be null, and then only the image view reacts to
     * clicks.
     */
    public AudioPlayButton(AudioPlayer player, TopicRecord record,
                           String audioName, View secondaryView, ImageView imageView) {
        this.player = player;
        this.record = record;
        this.audioName = audioName;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.imageView.setOnClickListener(this);

        if (this.secondaryView != null) {
            this.secondaryView.setOnClickListener(this);
        }
    }

    public AudioPlayButton(AudioPlayer player, TopicRecord record,
                           String audioName, ImageView imageView) {
        this(player, record, audioName, null, imageView);
    }

    /**
     * Resource-based source; record and audioName stay null, and play() takes the resource branch
     * because resourceName is non-null.
     */
    public AudioPlayButton(AudioPlayer player, String resourceName,
                           View secondaryView, ImageView imageView) {
        this.player = player;
        this.resourceName = resourceName;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.imageView.setOnClickListener(this);

        if (this.secondaryView != null) {
            this.secondaryView.setOnClickListener(this);
        }
    }

    public AudioPlayButton(AudioPlayer player, String conf, ImageView imageView) {
        this(player, conf, null, imageView);
    }

    /**
     * The cast requires the image view's background to be an AnimationDrawable; selectDrawable(0)
     * returns a stopped animation to its first frame.
     */
    private void updateAnimation(boolean start) {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

        if (start) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    private void togglePlayback() {
        // playState changes only through onPlayStateChanged, so a click stops playback only after
        // the player has reported Playing.
        if (AudioPlayer.State.Playing == playState) {
            stop();
        } else {
            play();
        }
    }

    public void play() {
        if (resourceName != null) {
            AudioUtils.play(player, resourceName, this);
        } else {
            // On the record branch this object registers itself as the player's state listener
            // before loading starts.
            player.setPlayStateListener(this);
            ZPackUtils.loadAudioCompat(player, record, audioName);
        }

        // The animation starts at once, before the player reports any state.
        updateAnimation(true);

        if (callback != null) {
            callback.onPlay();
        }
    }


    public void setListener(PlayListener listener) {
        callback = listener;
    }

    public void stop() {
        player.stop();
        // playState is not reset here; it changes when the player reports the stop.
        updateAnimation(false);
    }

    @Override
    public void onClick(View view) {
        togglePlayback();
    }

    @Override
    public void onPlayStateChanged(AudioPlayer.State playState) {
        this.playState = playState;
        if (AudioPlayer.State.Stopped == playState ||
                AudioPlayer.State.Completed == playState) {
            updateAnimation(false);

            // Only Completed notifies the listener; a Stopped report just resets the animation.
            if (callback != null && AudioPlayer.State.Completed == playState) {
                callback.onComplete();
            }
        }
    }
}
