package com.cyvofen.client.friend.event;

/** The friend circle's bus events. */
public final class CircleEvents {

    private CircleEvents() {
    }

    /** The circle's app bar moved: its vertical offset in pixels (0 when fully shown). */
    public static class AppBarOffsetEvent {
        public final int verticalOffset;

        public AppBarOffsetEvent(int verticalOffset) {
            this.verticalOffset = verticalOffset;
        }
    }
}
