package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvofen.client.business.widget.WikiVideoView;

/**
 * The TV clip row of the lookup page: the video view and the row's container it leaves when
 * fullscreen.
 */
public class VideoHolder extends com.veldetro.andriod.card.databinding.LookupWikiItemNewTvBinding {

    public final WikiVideoView videoView;
    public final FrameLayout container;

    public VideoHolder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        videoView = video;
        container = videoContainer;
    }
}
