package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * 音频Item
 */
public class AudioItem extends BaseItem {
    public static final int TYPE_US = 1;
    public static final int TYPE_UK = 2;

    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 2;

    protected int kind;
    private String url = null;
    /**
     * Defaults to STATE_STOPPED until setState is called; the STATE values share 1 and 2 with the TYPE
     * values.
     */
    private int state = STATE_STOPPED;

    public int getKind() {
        return kind;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }
}
