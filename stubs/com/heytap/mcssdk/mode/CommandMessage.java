// Stand-in for the Heytap push SDK's older CommandMessage (not served by the registry).
package com.heytap.mcssdk.mode;

public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
