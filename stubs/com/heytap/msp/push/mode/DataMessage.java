// Stand-in for the Heytap push SDK's pass-through message (not served by the registry).
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content='" + content + "'}";
    }
}
