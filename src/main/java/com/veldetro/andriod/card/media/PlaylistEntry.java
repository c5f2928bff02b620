package com.veldetro.andriod.card.media;

import com.veldetro.andriod.card.data.OneProblemInfoRecord;

/**
 * One entry of a Playlist: the problem whose word and sentences are played, the folder its audio
 * files are in, and its play state.
 */
public class PlaylistEntry {

    private OneProblemInfoRecord oneProblemInfoRecordNew;
    private String strFilePath;
    private Track track;
    private boolean bKnowAnswer = false;

    public OneProblemInfoRecord getOneProblemInfoRecordNew() {
        return oneProblemInfoRecordNew;
    }

    public void setOneProblemInfoRecordNew(OneProblemInfoRecord oneProblemInfoRecordNew) {
        this.oneProblemInfoRecordNew = oneProblemInfoRecordNew;
    }

    public String getStrFilePath() {
        return strFilePath;
    }

    public void setStrFilePath(String strFilePath) {
        this.strFilePath = strFilePath;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public boolean isbKnowAnswer() {
        return bKnowAnswer;
    }

    public void setbKnowAnswer(boolean bKnowAnswer) {
        this.bKnowAnswer = bKnowAnswer;
    }
}
