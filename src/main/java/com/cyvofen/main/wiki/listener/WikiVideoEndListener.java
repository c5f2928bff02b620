/*
 * Passes a video's end to the shared list adapter together with the card given through setCard,
 * which must be called first.
 */
package com.cyvofen.main.wiki.listener;

import com.cyvofen.client.business.widget.WikiVideoView;
import com.veldetro.andriod.card.binding.VideoItem;

public class WikiVideoEndListener extends WikiListenerBase implements WikiVideoView.OnVideoEndListener {

    VideoItem card;

    @Override
    public void onVideoEnd() {
        wikiAdapter.handleVideoEnd(card);
    }

    public void setCard(VideoItem card) {
        this.card = card;
    }
}
