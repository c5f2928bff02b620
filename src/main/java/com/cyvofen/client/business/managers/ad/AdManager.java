package com.cyvofen.client.business.managers.ad;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvofen.online.advertise_api.AdvertiseLoadingItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the loading ads the advertise service sent, one per module, for the screens that show
 * them while they load.
 */
public class AdManager {
    private static AdManager instance;

    private final Map<Integer, AdvertiseLoadingItem> loadingItems = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void setLoadingItem(AdvertiseLoadingItem item) {
        loadingItems.put(item.module, item);
    }

    /**
     * The module's loading ad, or null when it has none.
     */
    public synchronized AdvertiseLoadingItem getLoadingItem(int module) {
        return loadingItems.get(module);
    }

    /**
     * The address an ad's image loads from: a local path as a file uri, a url as it is.
     */
    public static String resolveImage(String image) {
        if (TextUtils.isEmpty(image) || Uri.parse(image).getScheme() != null) {
            return image;
        }
        return Uri.fromFile(new java.io.File(image)).toString();
    }
}
