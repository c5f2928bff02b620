package com.veldetro.andriod.card.media;

/**
 * Play state of one playlist entry: iPlayIndex is the step now playing (-2 word audio, -1 and up
 * the sentence steps), iMaxPlayIndex the step that ends the entry, bReadWordFinish set once the
 * word has been read.
 */
public class Track {

    private int id;

    public int iPlayIndex = -2;
    public int iMaxPlayIndex = 0;
    public boolean bReadWordFinish = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
