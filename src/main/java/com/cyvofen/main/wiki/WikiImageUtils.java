package com.cyvofen.main.wiki;

import com.cyvofen.client.business.download_service.QiniuResourceDownloader;

/**
 * Where a wiki image named by the resource service (a sentence's or a deform's img_uri) is
 * loaded from: the resource host.
 */
public class WikiImageUtils {

    public static String getImageUrl(String imageUri) {
        return QiniuResourceDownloader.getResourceUrl(imageUri.startsWith("/") ? imageUri : "/" + imageUri);
    }

    public static String resolveImagePath(String imageUri) {
        return getImageUrl(imageUri);
    }
}
