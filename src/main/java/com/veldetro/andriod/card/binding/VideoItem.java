package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvofen.client.business.widget.WikiVideoView;

/**
 * The word's TV clip row of the wiki list: its title and the video view in its container.
 */
public class VideoItem extends com.veldetro.andriod.card.databinding.LookupWikiItemTvBinding {

    public final WikiVideoView videoView;
    public final FrameLayout container;

    public VideoItem(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        videoView = video;
        container = videoContainer;
    }

    /** The mapper's binding of {@code lookup_wiki_item_tv}, under the name the wiki list uses. */
    public static VideoItem bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoItem(bindingComponent, view);
    }
}
