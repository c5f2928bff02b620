/*
 * Forwards each SDK BaseResp to the one Listener most recently set on a shared instance, which
 * getInstance creates lazily under a class lock; a later setListener replaces the earlier
 * listener, and while none is set, responses are dropped.
 */
package com.cyvofen.client.business.store;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayListener {
    public interface Listener {
        void onResp(BaseResp resp);
    }

    private static WXPayListener instance;

    public static WXPayListener getInstance() {
        synchronized (WXPayListener.class) {
            if (instance == null) {
                instance = new WXPayListener();
            }
            
            return instance;
        }
    }
    
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onResp(BaseResp resp) {
        if (listener != null) {
            listener.onResp(resp);
        }
    }
}
