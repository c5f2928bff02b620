/*
 * Shows a gift GIF that, once its playback completes, stops and fades in a final image. The
 * confirm button opens the lottery web page, and the cancel button closes the screen with a
 * slide-down animation. start slides the screen up over the calling activity, and onCreate
 * initializes Fresco before inflating the layout. onResume and onPause report the page to
 * PageStatsTracker.
 */
package com.cyvofen.main.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.veldetro.andriod.card.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DakaLottery extends BaseActivity implements View.OnClickListener {
    private GifImageView giftImage;
    private ImageView finalImage;
    private TextView confirmButton;
    private TextView cancelButton;

    private void initViews() {
        finalImage = (ImageView) findViewById(R.id.image_final);
        giftImage = (GifImageView) findViewById(android.support.design.R.id.image);
        // The final image starts fully transparent; the listener below raises its alpha from 0 to
        // 1 over 300 ms.
        finalImage.setAlpha(0.0f);

        cancelButton = (TextView) findViewById(com.cyvofen.gameshow.R.id.cancel);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        giftImage.setImageResource(com.cyvofen.gameshow.R.drawable.daka_gift_25fps);
        Drawable drawable = giftImage.getDrawable();
        // The listener is attached only when the resource decodes as a GifDrawable; otherwise the
        // final image stays invisible.
        if (drawable instanceof GifDrawable) {
            // When the gift animation finishes, stop it and fade in the final image
            ((GifDrawable) drawable).addAnimationListener(new pl.droidsonroids.gif.AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    ((GifDrawable) drawable).stop();
                    ObjectAnimator.ofFloat(finalImage, "alpha", 0f, 1f).setDuration(300).start();
                }
            });
        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, DakaLottery.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_up_in, R.anim.activity_nothing);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Confirm opens the web page on top and leaves this screen open beneath it; only
            // cancel finishes it.
            BczWebActivityIntentFactory.bczDakaLottery.go(DakaLottery.this);
        } else if (v.getId() == com.cyvofen.gameshow.R.id.cancel) {
            finish();
            overridePendingTransition(R.anim.activity_nothing, R.anim.push_down_out);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized on every creation of this screen, before the layout is inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_daka_lottery);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatsTracker.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatsTracker.onPageResume(this);
    }
}
