package com.veldetro.andriod.card.media;

import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The entries the player engines play, in order, with the one selected now. In the shuffle mode
 * the entries are played in a random order, the same for each round.
 */
public class Playlist {

    public enum PlaylistPlaybackMode {
        NORMAL, SHUFFLE, REPEAT, SHUFFLE_AND_REPEAT
    }

    private final ArrayList<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
    // play order: positions in entries
    private final ArrayList<Integer> order = new ArrayList<Integer>();
    private int selected = -1;
    private PlaylistPlaybackMode mode = PlaylistPlaybackMode.NORMAL;

    public void addPlaylistEntry(PlaylistEntry entry) {
        entries.add(entry);
        order.add(entries.size() - 1);
        if (selected == -1) {
            selected = 0;
        }
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }

    public PlaylistEntry getTrack(int index) {
        if (index < 0 || index >= entries.size()) {
            return null;
        }
        return entries.get(index);
    }

    public Track[] getAllTracks() {
        Track[] tracks = new Track[entries.size()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = entries.get(i).getTrack();
        }
        return tracks;
    }

    /** Index in the list of the entry selected now, -1 for an empty list. */
    public int getSelectedIndex() {
        return selected < 0 || selected >= order.size() ? -1 : order.get(selected);
    }

    public PlaylistEntry getSelectedTrack() {
        int index = getSelectedIndex();
        return index < 0 ? null : entries.get(index);
    }

    public void select(int index) {
        int pos = order.indexOf(index);
        if (pos >= 0) {
            selected = pos;
        }
    }

    public void selectNext() {
        if (!entries.isEmpty()) {
            selected = (selected + 1) % order.size();
        }
    }

    public void selectPrev() {
        if (!entries.isEmpty()) {
            selected = (selected - 1 + order.size()) % order.size();
        }
    }

    public boolean isLastTrackOnList() {
        return selected == order.size() - 1;
    }

    public PlaylistPlaybackMode getPlaylistPlaybackMode() {
        return mode;
    }

    public void setPlaylistPlaybackMode(PlaylistPlaybackMode mode) {
        int current = getSelectedIndex();
        this.mode = mode;
        order.clear();
        for (int i = 0; i < entries.size(); i++) {
            order.add(i);
        }
        if (mode == PlaylistPlaybackMode.SHUFFLE || mode == PlaylistPlaybackMode.SHUFFLE_AND_REPEAT) {
            Collections.shuffle(order);
        }
        selected = current < 0 ? (entries.isEmpty() ? -1 : 0) : order.indexOf(current);
    }

    /**
     * Puts the example record into the entry whose problem it belongs to (the same topic id) and
     * returns that entry's index, or -1 when no entry has it.
     */
    public int modifyPlayListExampleRecord(ExampleRecord exampleRecord) {
        for (int i = 0; i < entries.size(); i++) {
            OneProblemInfoRecord record = entries.get(i).getOneProblemInfoRecordNew();
            if (record != null && record.getTopic_id() == exampleRecord.getExampleID()) {
                record.setExampleRecord(exampleRecord);
                return i;
            }
        }
        return -1;
    }
}
