/*
 * Reacts to a video view being toggled on or off. Turning it on records a button click only when
 * the video has not played yet. Then, if an item is attached, it makes that item active, sets
 * flag1, clears flag6 and stops the audio player so sounds do not overlap. Turning it off clears
 * flag1.
 */
package com.cyvofen.main.wiki.listener;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.main.wiki.data.DataAdapter;
import com.veldetro.andriod.card.binding.VideoItem;

public class WikiVideoToggleListener extends WikiListenerBase implements WikiVideoView.OnToggleListener {

    VideoItem card;
    DataAdapter adapter;

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCard(VideoItem card) {
        this.card = card;
    }

    @Override
    public void onToggle(boolean isChecked) {
        if (isChecked) {
            // The stat is recorded only before the first play, so replays and later toggles are
            // not counted.
            if (host.getContext() != null && card.videoView != null && !card.videoView.hasPlayed()) {
                StatsManager.getInstance().recordButtonClick(host.getContext(), 1,
                        "main_study_wiki_tv", "main_study", "btn_click", "b_wiki_tv");
            }

            // With no item attached, the click is still recorded, but the audio player keeps
            // running.
            if (adapter != null) {
                wikiAdapter.setActiveItem(adapter);
                adapter.setFlag1(true);
                adapter.setFlag6(false);
                host.getAudioPlayer().stop();
            }

        } else {
            adapter.setFlag1(false);
        }
    }

}
