/*
 * Draws a full-width track bar with a gradient image sliding across it in a loop, as a progress
 * indicator without a set end. initViews sizes both the track and the image to the drawable's
 * intrinsic height and adds the track first, so the image draws on top. start posts the animation
 * so that getWidth is read after layout, and setVisibility and detach from the window switch it on
 * or off.
 */
package com.cyvofen.client.wordlock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvofen.client.wordlock.R;

public class CometProgressView extends FrameLayout {
    private static final int ANIMATION_DURATION_MS = 2000;

    private View track;
    private ImageView cometImage;
    private int cometWidth;

    private int cometHeight;

    public CometProgressView(Context context) {
        super(context);
        initViews(context);
    }

    public CometProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CometProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        Drawable cometDrawable = getResources().getDrawable(R.drawable.gradient_mark);
        cometWidth = cometDrawable.getIntrinsicWidth();
        cometHeight = cometDrawable.getIntrinsicHeight();

        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, cometHeight);
        track = new View(context);
        track.setLayoutParams(ll);
        track.setBackgroundColor(getResources().getColor(R.color.C27));
        addView(track);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cometHeight);
        cometImage = new ImageView(context);
        cometImage.setLayoutParams(fl);
        cometImage.setImageDrawable(cometDrawable);
        addView(cometImage);
    }

    private void startCometAnimation() {
        // Runs from fully left of the view to past its right edge, e.g. a 40 px image in a 300 px
        // view moves from -40 to 300 over two seconds, then restarts.
        Animation animation = new TranslateAnimation(-cometWidth, getWidth(), 0, 0);
        animation.setDuration(ANIMATION_DURATION_MS);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        cometImage.startAnimation(animation);
    }

    public void start(){
        // Posting defers the start until the view has been laid out, since before that getWidth is
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                startCometAnimation();
            }
        });
    }

    public void stop(){
        cometImage.clearAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, INVISIBLE or GONE alike, clears the animation; each
        // VISIBLE call starts a new one.
        if (visibility == VISIBLE){
            start();
        }else{
            stop();
        }
    }
}
