package com.cyvofen.client.fm.core.event;

/**
 * Posted on the event bus when an FM word card is tapped; type tells which card (0: a line card).
 */
public class FmCardClickEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
