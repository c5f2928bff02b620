/*
 * Lays a one-time guide over a parent view group. It inflates a guide layout into the parent and
 * cuts two rounded holes in a mask background over the two target views. It then positions tip
 * views next to those holes and removes the overlay on the first touch. show checks the guide
 * flags first and showGuide records flag 4096 as shown, so the overlay appears only while that
 * flag is unset. The targets must already be laid out, since their visible rectangles drive every
 * position.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvofen.client.business.widget.HoleMaskDrawable;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.cyvofen.main.utils.GuideFlags;
import com.veldetro.andriod.card.R;

public class NewUserGuide {
    public static void show(final ViewGroup parent, final View targetOne, final View targetTwo) {
        // Shows the guide only when flag 4096 has not been shown yet and guides are enabled.
        if (GuideFlags.shouldShowGuide(4096) && GuideFlags.isGuideEnabled()) {
            showGuide(parent, targetOne, targetTwo);
        }
    }

    private static void showGuide(final ViewGroup parent, final View targetOne, final View
            targetTwo) {
        // Returns before the flag is marked when an overlay is already attached, so repeated calls
        // never add a second copy.
        if (parent.findViewById(R.id.new_user_guide_layout) != null) {
            return;
        }
        GuideFlags.markGuideShown(4096);

        final Context context = parent.getContext();

        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.main_newuser_guide_layout, parent, false);
        parent.addView(root);

        HoleMaskDrawable drawable = HoleMaskDrawable.create()
                .setMaskColor(Integer.MIN_VALUE);

        int space = DisplayUtil.dpToPx(context, 6.0f);

        Rect rect = new Rect();

        // The hole around the first target reaches 40dp above its visible top. rect is reused
        // below, so this target's tip must be placed before the second target's rectangle
        // overwrites it.
        targetOne.getGlobalVisibleRect(rect);
        drawable.addHole(new HoleMaskDrawable.HoleRect(rect.left, rect.top - DisplayUtil.dpToPx(context, 40.0f),
                        rect.right, rect.bottom, 18));

        View dailyCount = root.findViewById(R.id.daily_new_count_tip);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dailyCount.getLayoutParams();
        // Centres the tip under the first target: left 100, right 300 and width 120 give (400 -
        // 120) >> 1 = 140, so the tip spans 140 to 260 around the centre 200.
        params.leftMargin = ((rect.left + rect.right) - params.width) >> 1;
        params.topMargin = rect.bottom + space;
        dailyCount.setLayoutParams(params);

        targetTwo.getGlobalVisibleRect(rect);
        drawable.addHole(new HoleMaskDrawable.HoleRect(rect.left, rect.top, rect.right, rect.bottom,
                18));

        ImageView bao = (ImageView) root.findViewById(R.id.newuser_guide_bao);
        FrameLayout.LayoutParams baoParams = (FrameLayout.LayoutParams) bao.getLayoutParams();
        // The image's top-left corner sits exactly at the second target's bottom-left corner, and
        // the start tip below takes its left edge from this image's width.
        baoParams.leftMargin = rect.left;
        baoParams.topMargin = rect.bottom;
        bao.setLayoutParams(baoParams);

        // The start tip sits right of the bao image
        View startTip = root.findViewById(R.id.start_study_tip);
        params = (FrameLayout.LayoutParams) startTip.getLayoutParams();
        params.leftMargin = rect.left + baoParams.width;
        params.topMargin = rect.bottom + space;
        startTip.setLayoutParams(params);

        ViewCompat.setBackground(root, drawable);

        // Any touch hides and detaches the overlay; returning false leaves the event unconsumed by
        // this listener.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setVisibility(View.GONE);
                parent.removeView(v);
                return false;
            }
        });
    }
}
