/*
 * Renders a check-in share card offscreen. It inflates the full or thumbnail layout, fills in the
 * background, avatar, name, word count, day count and today's date, then lays the view out at a
 * fixed size and draws it into a new bitmap.
 */
package com.cyvofen.main.activity.daka.shareprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.main.customview.NumberView;
import com.veldetro.andriod.card.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws the check-in share image over the given background.
 *
 */
public class DakaProcess implements ShareDelegate.ImageProcess {
    private static final int WIDTH = 800;
    private static final int HEIGT = 1280;

    /**
     * Holds either a Bitmap or a Drawable; any other value, null included, leaves the layout's own
     * avatar image in place.
     */
    private Object mAvator;
    private String mName;
    private int mStudyWords;
    private int mDakaDay;

    public DakaProcess(Object avator, int dakaday, int numberOfWords, String name) {
        mAvator = avator;
        mDakaDay = dakaday;
        mStudyWords = numberOfWords;
        mName = name;
    }

    @Override
    public Bitmap process(Bitmap bitmap, Context context, boolean thumb) {
        View view = LayoutInflater.from(context).inflate(thumb ? R.layout.daka_share_thumb_process : R.layout.daka_share_process, null, false);
        ImageView background = (ImageView) view.findViewById(R.id.background);
        background.setImageBitmap(bitmap);

        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView dateTime = (TextView) view.findViewById(R.id.date);
        TextView name = (TextView) view.findViewById(R.id.name);
        NumberView words = (NumberView) view.findViewById(R.id.study_words);
        NumberView days = (NumberView) view.findViewById(R.id.daka_days);

        if (mAvator instanceof Bitmap) {
            avatar.setImageBitmap((Bitmap)mAvator);
        } else if (mAvator instanceof Drawable) {
            avatar.setImageDrawable((Drawable) mAvator);
        }
        name.setText(mName);
        words.setNumber(mStudyWords);
        days.setNumber(mDakaDay);

        Date date = new Date();
        // The date comes from the device clock at the moment of rendering, written as
        // year-month-day with zero padding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateTime.setText(simpleDateFormat.format(date));

        // The 100x160 thumbnail keeps the 5:8 ratio of the full 800x1280 image.
        int width = thumb ? 100: WIDTH;
        int height = thumb ? 160: HEIGT;

        // Zero is an unspecified measure spec on both axes, so the children measure to fit their
        // content before layout fixes the outer bounds.
        view.measure(0, 0);
        view.layout(0, 0, width, height);

        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Clears the bitmap to fully transparent, so any area the view does not paint stays
        // see-through.
        ret.eraseColor(0);

        Canvas canvas = new Canvas(ret);
        view.draw(canvas);

        return ret;
    }
}
