/*
 * Callback contract for handling named web events with an optional context; the one-argument form
 * passes a null context, so implementations must accept null.
 */
package com.cyvofen.client.business.webview.ui;

import android.content.Context;

import java.io.Serializable;

/**
 * @Description web特定事件处理接口
 */
public interface WebWorker extends Serializable {
    static final String JUMPER_KEY_REQUEST_PUNCH_CARD = "request_punch_card";
    static final String JUMPER_KEY_REQUEST_PUNCH_CARD_SHARE = "request_punch_card_share";

    void handle(String action, Context ctx);

    default void handle(String action) {
        handle(action, null);
    }
}
