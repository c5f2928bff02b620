package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;

import com.cyvofen.client.business.managers.ActivityGuard;

/**
 * Names of the media files of the book the user studies, as the resource host serves them (after
 * its address) and the device keeps them (under the app's home): the book's word radio audio, in
 * two encodings.
 */
public final class MediaPaths {
    public static final int TYPE_M4A = 2;
    public static final int TYPE_MP3 = 3;

    private MediaPaths() {
    }

    public static String getMediaFilename(Context context, int type) {
        return "/fm/" + ActivityGuard.getInstance().getBookId() + (type == TYPE_M4A ? ".m4a" : ".mp3");
    }
}
