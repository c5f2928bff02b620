/*
 * Stacks a VideoView under a snapshot ImageView in a FrameLayout; the snapshot hides when playing
 * starts and shows again on stop(). prepare() hands the URI to the VideoView once, guarded by the
 * prepared flag, which setVideoURI and stop() clear. A tap toggles between play and pause. The
 * toggle listener hears true on play and false on pause or completion, and the end listener hears
 * completion only while fullscreen. Fullscreen is only a flag here, and it is held false unless
 * fullscreen is enabled.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;

/**
 * The video player of a word's wiki (the word's TV clip): the clip's snapshot until it plays; a
 * tap plays or pauses it, and the toggle listener hears each change.
 */
public class WikiVideoView extends FrameLayout {

    public interface OnToggleListener {
        void onToggle(boolean isChecked);
    }

    /** Hears the view go fullscreen or back into its row. */
    public interface OnFullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    /** Hears the clip end while it plays fullscreen. */
    public interface OnVideoEndListener {
        void onVideoEnd();
    }

    private final VideoView video;
    private final ImageView snapshot;
    private String uri;
    private boolean prepared;
    private OnToggleListener toggleListener;
    private OnVideoEndListener endListener;
    private OnFullscreenListener fullscreenListener;
    private boolean played;
    private boolean completed;
    private boolean fullscreen;
    private boolean fullscreenEnabled;

    public WikiVideoView(Context context) {
        this(context, null);
    }

    public WikiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        snapshot = new ImageView(context);
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The snapshot is added second, so it draws above the video and covers it until play hides
        // it.
        addView(snapshot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // completed stays true until the next play() clears it.
                completed = true;
                if (toggleListener != null) {
                    toggleListener.onToggle(false);
                }
                if (fullscreen && endListener != null) {
                    endListener.onVideoEnd();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.isPlaying()) {
                    pause();
                } else {
                    play(-1);
                }
            }
        });
    }

    public void setVideoURI(String uri) {
        this.uri = uri;
        // Clearing prepared makes the next prepare() or play() load the new URI. The snapshot is
        // left as it is.
        prepared = false;
    }

    public void setSnapshot(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL leaves whatever image the snapshot already shows.
            Picasso.with(getContext()).load(url).into(snapshot);
        }
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    /**
     * This overload stores the end listener and the next one stores the fullscreen listener; Java
     * picks between them by the argument's type.
     */
    public void setOnFullscreenListener(OnVideoEndListener listener) {
        this.endListener = listener;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public void setFullscreenEnabled(boolean enabled) {
        this.fullscreenEnabled = enabled;
    }

    /** Marks the view as shown over the whole window (its host moves it there). */
    public void setFullscreen(boolean fullscreen) {
        // The change is measured against the effective value. For example, with fullscreen
        // disabled and the flag false, setFullscreen(true) leaves it false, and no callback fires.
        boolean changed = this.fullscreen != (fullscreenEnabled && fullscreen);
        this.fullscreen = fullscreenEnabled && fullscreen;
        if (changed && fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(this.fullscreen);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean hasPlayed() {
        return played;
    }

    public void play() {
        play(-1);
    }

    public void stop() {
        // stopPlayback releases the player, so prepared is cleared and the next play loads the URI
        // again.
        video.stopPlayback();
        prepared = false;
        snapshot.setVisibility(View.VISIBLE);
    }

    /** Starts loading the clip, so that play begins sooner. */
    public void prepare() {
        // With no URI, nothing is handed to the VideoView. play() still hides the snapshot and
        // reports true afterwards.
        if (!prepared && uri != null) {
            video.setVideoURI(Uri.parse(uri));
            prepared = true;
        }
    }

    /**
     * @param position where to start, in ms; -1 goes on from where it stands
     */
    public void play(int position) {
        prepare();
        // Negative positions skip the seek, so -1 keeps the current position, such as where the
        // last pause left it.
        if (position >= 0) {
            video.seekTo(position);
        }
        snapshot.setVisibility(View.GONE);
        // played stays true once any play has run. completed is cleared so that a replay counts as
        // unfinished until it ends again.
        played = true;
        completed = false;
        video.start();
        if (toggleListener != null) {
            toggleListener.onToggle(true);
        }
    }

    public void pause() {
        // Only a playing clip is paused, so a paused or finished clip reports nothing more to the
        // toggle listener.
        if (video.isPlaying()) {
            video.pause();
            if (toggleListener != null) {
                toggleListener.onToggle(false);
            }
        }
    }
}
