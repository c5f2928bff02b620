package com.cyvofen.client.business.webview;

/**
 * The JSON the pages and the server send the client, as Gson reads it.
 */
public final class JsonParams {
    private JsonParams() {
    }

    /**
     * A web screen to open: its type ("little_class" or other), title and url.
     */
    public static class WebActivityIntentI {
        public String type;
        public String title;
        public String url;
    }
}
