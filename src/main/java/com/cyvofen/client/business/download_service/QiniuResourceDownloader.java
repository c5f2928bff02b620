package com.cyvofen.client.business.download_service;

import com.cyvofen.client.business.util.PathUtil;

/**
 * Where the app's resources (images, media) are served from.
 */
public final class QiniuResourceDownloader {
    private QiniuResourceDownloader() {
    }

    /**
     * The address of the resource at path ("/r/..."), on the resource host.
     */
    public static String getResourceUrl(String path) {
        return PathUtil.getResDns() + path;
    }
}
