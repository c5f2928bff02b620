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

    private final VideoView video;
    private final ImageView snapshot;
    private String uri;
    private boolean prepared;
    private OnToggleListener toggleListener;

    public WikiVideoView(Context context) {
        this(context, null);
    }

    public WikiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        snapshot = new ImageView(context);
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(snapshot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
        prepared = false;
    }

    public void setSnapshot(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(snapshot);
        }
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    /** Starts loading the clip, so that play begins sooner. */
    public void prepare() {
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
        if (position >= 0) {
            video.seekTo(position);
        }
        snapshot.setVisibility(View.GONE);
        video.start();
        if (toggleListener != null) {
            toggleListener.onToggle(true);
        }
    }

    public void pause() {
        if (video.isPlaying()) {
            video.pause();
            if (toggleListener != null) {
                toggleListener.onToggle(false);
            }
        }
    }
}
