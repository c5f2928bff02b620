// Stand-in for the Heytap push SDK's older AppMessage (not served by the registry).
package com.heytap.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
