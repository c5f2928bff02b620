// Stand-in for the Getui push SDK's PushManager (not served by the registry): keeps the service
// class, alias and on/off state it is given; it reaches no push server.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> service;
    private String alias;
    private boolean on;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        this.on = true;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return service != null;
    }

    public void turnOffPush(Context context) {
        this.on = false;
        this.alias = null;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isPushTurnedOn(Context context) {
        return on;
    }
}
