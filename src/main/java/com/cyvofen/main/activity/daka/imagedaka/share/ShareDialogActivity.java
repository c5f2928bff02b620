/*
 * Shows a check-in card image as a dialog screen and shares it on one of four channels. A caller
 * opens it with start and a request code. onCreate places the image from the given path at the
 * given position and wires each channel button to share, which builds image parameters and drives
 * one ShareDelegate made on first use. The delegate reports back through this activity's
 * ShareCallback methods. Only a success sets RESULT_OK with the channel name and closes, and the
 * caller reads that name with getShareResult.
 */
package com.cyvofen.main.activity.daka.imagedaka.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.veldetro.andriod.card.R;

/**
 * The image check-in's share dialog: the card's image where the page stood, and the channels.
 * A share that went out closes it with RESULT_OK and the channel (getShareResult).
 */
public class ShareDialogActivity extends BaseAppCompatActivity implements ShareDelegate.ShareCallback {
    private static final String EXTRA_IMAGE = "image_path";
    private static final String EXTRA_TYPE = "daka_type";
    /**
     * Holds x, y, width and height as floats; onCreate reads only the first two.
     */
    private static final String EXTRA_RECT = "image_rect";
    private static final String EXTRA_RESULT = "share_result";

    /**
     * Made on the first share tap and reused for later taps; it stays null until then, which
     * onActivityResult and onDestroy check.
     */
    private ShareDelegate shareDelegate;

    public static void start(Activity from, String imagePath, int requestCode, int type,
                             float x, float y, int width, int height) {
        // width and height are widened from int to float so all four values fit one float array.
        Intent intent = new Intent(from, ShareDialogActivity.class)
                .putExtra(EXTRA_IMAGE, imagePath)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_RECT, new float[] {x, y, width, height});
        from.startActivityForResult(intent, requestCode);
    }

    /** The channel the check-in went out on, or null. */
    public static String getShareResult(Intent data) {
        // Closing with the cancel button sets no result, so data is null in that case and this
        // returns null.
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_share_dialog);
        ImageView image = findViewById(R.id.daka_share_image);
        // Without the extra, the image keeps the position the layout gives it.
        float[] rect = getIntent().getFloatArrayExtra(EXTRA_RECT);
        if (rect != null) {
            image.setX(rect[0]);
            image.setY(rect[1]);
        }
        // If the file can't be decoded, decodeFile returns null and the view shows no bitmap.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_IMAGE)));
        findViewById(R.id.daka_share_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.share_weixin).setOnClickListener(v -> share(ShareChannel.WEIXIN));
        findViewById(R.id.share_weixin_circle).setOnClickListener(v -> share(ShareChannel.WEIXIN_CIRCLE));
        findViewById(R.id.share_qq).setOnClickListener(v -> share(ShareChannel.QQ));
        findViewById(R.id.share_weibo).setOnClickListener(v -> share(ShareChannel.WEIBO));
    }

    private void share(ShareChannel channel) {
        ShareParams params = new ShareParams();
        params.shareType = ShareParams.ShareType.IMAGE;
        params.image = getIntent().getStringExtra(EXTRA_IMAGE);
        params.title = getString(R.string.daka_post_success);
        // The delegate is made once, with this activity as its callback, so later taps only swap
        // the parameters.
        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this).setShareCallback(this);
        }
        shareDelegate.setShareParams(params).share(channel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the delegate starts arrive at this activity, so they are passed on.
        // Before any share there is no delegate to pass them to.
        if (shareDelegate != null) {
            shareDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareSuccess(ShareChannel channel) {
        // The enum name of the channel is the string that getShareResult hands back to the caller.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, channel.name()));
        finish();
    }

    /**
     * Start, cancel, send and error leave the dialog open, so the user can try another channel or
     * close it.
     */
    @Override
    public void onShareStart(ShareChannel channel) {
    }

    @Override
    public void onShareCancel() {
    }

    @Override
    public void onShareSend(ShareChannel channel) {
    }

    @Override
    public void onShareError(ShareChannel channel, Throwable e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a delegate that was actually made is released.
        if (shareDelegate != null) {
            shareDelegate.release();
        }
    }
}
