package com.cyvofen.client.business.uri;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * The address a player or image loader opens for a resource path: a local path becomes a file
 * address, an address (http, file, content ...) stays as it is.
 */
public final class UriUtil {

    private UriUtil() {
    }

    public static String fromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path)).toString();
        }
        return path;
    }
}
