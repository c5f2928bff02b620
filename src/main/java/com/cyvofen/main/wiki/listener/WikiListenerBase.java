package com.cyvofen.main.wiki.listener;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.wiki.WikiAdapter;
import com.cyvofen.main.wiki.WikiFragment;
import com.cyvofen.main.wiki.data.DataAdapter;

/**
 * What every listener of the wiki list's rows holds: the list's adapter and the page (its context
 * and audio player). WikiBinderFactory sets both.
 */
public class WikiListenerBase {

    protected WikiAdapter wikiAdapter;
    protected WikiFragment host;

    void attach(WikiAdapter wikiAdapter, WikiFragment host) {
        this.wikiAdapter = wikiAdapter;
        this.host = host;
    }

    /**
     * Follows the player for the row it plays (set before each play): the row is marked playing
     * (flag1) while the sound plays, and the list redrawn on each change.
     */
    public class PlayTarget implements AudioPlayer.PlayStateListener {
        public DataAdapter adapter;

        @Override
        public void onPlayStateChanged(AudioPlayer.State state) {
            if (adapter == null) {
                return;
            }
            adapter.setFlag1(state == AudioPlayer.State.Playing);
            wikiAdapter.notifyDataSetChanged();
        }
    }
}
