package com.cyvofen.client.business.auth.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a link from a screen. The messaging apps' SDKs are not part of the app here, so the
 * share goes through the system's share sheet, the channel naming it; the callback hears how it
 * went.
 */
public class ShareDelegate {

    /** Draws the image to share over a background (or its thumbnail, for the share's preview). */
    public interface ImageProcess {
        android.graphics.Bitmap process(android.graphics.Bitmap background, android.content.Context context, boolean thumb);
    }

    public interface ShareCallback {
        void onShareStart(ShareChannel channel);

        void onShareSuccess(ShareChannel channel);

        void onShareCancel();

        void onShareSend(ShareChannel channel);

        void onShareError(ShareChannel channel, Throwable e);
    }

    /** The request code the share sheet is started with; its result tells how the share went. */
    static final int REQUEST_SHARE = 0x5e;

    private final Activity activity;
    private ShareParams params = new ShareParams();
    private ShareCallback callback;
    private com.cyvofen.main.activity.daka.poster.PosterData posterData;
    private ShareChannel sharing;

    private ShareDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ShareDelegate with(Activity activity) {
        return new ShareDelegate(activity);
    }

    public ShareDelegate setShareParams(ShareParams params) {
        this.params = params;
        return this;
    }

    public ShareDelegate setShareCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The check-in poster's figures, said in the share's text. */
    public ShareDelegate setPosterData(com.cyvofen.main.activity.daka.poster.PosterData posterData) {
        this.posterData = posterData;
        return this;
    }

    /** The share sheet's result: a target picked is a share sent out, else it was cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || callback == null || sharing == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onShareSuccess(sharing);
        } else {
            callback.onShareCancel();
        }
        sharing = null;
    }

    /** Drops the callback, so a share that reports late reaches no one. */
    public void release() {
        callback = null;
    }

    public void share(ShareChannel channel) {
        if (callback != null) {
            callback.onShareStart(channel);
        }
        StringBuilder text = new StringBuilder();
        String poster = posterData == null ? null : posterData.name + " 已打卡" + posterData.dakaDays
                + "天, 今天学了" + posterData.todayCount + "个词";
        for (String part : new String[] {params.title, params.description, poster, params.url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivityForResult(Intent.createChooser(send, channel.name()), REQUEST_SHARE);
            sharing = channel;
            if (callback != null) {
                callback.onShareSend(channel);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onShareError(channel, e);
            }
        }
    }
}
