/*
 * Service that runs one media update chain when it is created and stops itself once
 * MediaUpdateManager reports a result, success or not. start launches it and logs a
 * SecurityException instead of throwing.
 */
package com.cyvofen.client.business.media.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvofen.client.framework.log.Logger2;

// 启动媒体更新，由这个服务负责等待更新完成后停止自身
public class MediaUpdatorService extends Service implements MediaUpdateManager.UpdateCallback {
    private MediaUpdateManager updator;

    public static void start(Context ctx) {
        try {
            ctx.startService(new Intent(ctx, MediaUpdatorService.class));
        } catch (SecurityException ex) {
            Logger2.info("MediaUpdatorService", "", ex);
        }
    }

    public MediaUpdatorService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so repeated start calls while it is alive do
        // not begin a second chain.
        updator = MediaUpdateManager.create(this, this);
        updator.start();
    }


    @Override
    public void onFinished(boolean isSucc, int errorCode) {
        // A chain cut short by a pending request never reaches this, and the service then keeps
        // running.
        stopSelf();
    }
}
