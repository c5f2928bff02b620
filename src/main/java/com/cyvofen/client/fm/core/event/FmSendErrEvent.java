package com.cyvofen.client.fm.core.event;

/**
 * Posted on the event bus when the user reports an error in an FM word; type tells which card (0: a line card).
 */
public class FmSendErrEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
