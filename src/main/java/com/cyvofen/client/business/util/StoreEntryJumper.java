package com.cyvofen.client.business.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.store.NewMallActivity;
import com.cyvofen.client.business.webview.BczWebHelperKt;

/**
 * Opens a shop entry: in the Taobao app, or as the app's own web page.
 */
public final class StoreEntryJumper {

    private StoreEntryJumper() {
    }

    /** Opens the link in the Taobao app; false when there is no link or no app to take it. */
    public static boolean jumpToTaoBao(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.taobao.taobao");
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void jumpToNative(Context context, String link) {
        if (!TextUtils.isEmpty(link)) {
            BczWebHelperKt.startNormalWeb(context, link);
        }
    }

    /** Opens the app's own mall, the entry it came from as its trace. */
    public static void jumpToNativeMall(Context context, String trace) {
        NewMallActivity.openMallWithUrl(context, ActivityGuard.getInstance().getUser(),
                NewMallActivity.mallUrl.replace("trace=app_main", "trace=" + trace));
    }
}
