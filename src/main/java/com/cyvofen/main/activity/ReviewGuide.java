/*
 * Builds one-time guidance around review-screen views, gated by TipFlags bits. show adds an
 * overlay to the parent with a mask hole over the target and an arrow and icon stacked above it,
 * and removes it on the first touch. showPopupAbove and showPopupBelow place transparent popup
 * windows beside anchor views. Dismissing the first popup chains to the second while that tip's
 * flag still allows it. Each of the three paths marks its own flag as shown when it runs.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyvofen.client.business.widget.HoleMaskDrawable;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.cyvofen.main.utils.TipFlags;
import com.veldetro.andriod.card.R;

public final class ReviewGuide {
    private ReviewGuide() {
    }

    public static void show(final ViewGroup parent, final View target) {

        if (TipFlags.shouldShowTip(16)) {
            showLayout(parent, target);
        }
    }

    private static void showLayout(final ViewGroup parent, final View target) {
        // The flag is recorded before the duplicate check, so a call that finds an overlay already
        // attached still marks tip 16 as shown.
        TipFlags.markTipShown(16);

        if (parent.findViewById(R.id.review_tv_fm_guide_layout) != null) {
            return;
        }

        final Context context = parent.getContext();

        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.main_review_tv_fm_guide_layout, parent, false);
        parent.addView(root);

        HoleMaskDrawable drawable = HoleMaskDrawable.create()
                .setMaskColor(Integer.MIN_VALUE);

        Rect rect = new Rect();
        // The hole matches the target's visible rectangle in global coordinates exactly, with 18
        // passed as the corner value.
        target.getGlobalVisibleRect(rect);
        drawable.addHole(new HoleMaskDrawable.HoleRect(rect.left, rect.top, rect.right, rect.bottom,
                18));

        ViewCompat.setBackground(root, drawable);

        View arrow = root.findViewById(R.id.arrow);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrow.getLayoutParams();

        // Measuring with spec 0 (unspecified mode, size 0) gives the arrow its wanted size before
        // any layout pass has measured it, so getMeasuredHeight is usable here.
        arrow.measure(0, 0);
        params.leftMargin = rect.right + DisplayUtil.dpToPx(context, 3);
        // Places the arrow 3dp right of the target with its bottom 5dp below the target's top:
        // with top 500, 5dp = 10px and an arrow height of 60, the margin is 450 and the arrow
        // spans 450 to 510.
        params.topMargin = rect.top + DisplayUtil.dpToPx(context, 5) - arrow.getMeasuredHeight();
        arrow.setLayoutParams(params);

        View mainIcon = root.findViewById(R.id.main_icon);
        mainIcon.measure(0, 0);
        params = (FrameLayout.LayoutParams) mainIcon.getLayoutParams();
        // Stacks the icon above the arrow. With the same numbers and an icon height of 80, 500 -
        // 10 - 60 - 80 = 350, so the icon ends at 430, 20px above the arrow. Only the vertical
        // margin is set, so horizontal placement comes from the layout.
        params.topMargin = rect.top - DisplayUtil.dpToPx(context, 5) - arrow.getMeasuredHeight() - mainIcon.getMeasuredHeight();
        mainIcon.setLayoutParams(params);

        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setVisibility(View.GONE);
                parent.removeView(v);
                return false;
            }
        });
    }

    private static void showPopupAbove(final View anchor, final View next) {
        // Marks tip 4 without checking shouldShowTip, so callers decide whether this popup should
        // appear at all.
        TipFlags.markTipShown(4);

        final Context context = anchor.getContext();

        final int popupWidth = DisplayUtil.dpToPx(context, 192);
        final int popupHeight = DisplayUtil.dpToPx(context, 64);
        final int xOffset = DisplayUtil.dpToPx(context, 25);
        final int yOffset = DisplayUtil.dpToPx(context, 2);

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(popupWidth, popupHeight);
        imageView.setLayoutParams(lp);

        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Puts the popup's left edge xOffset left of the anchor's centre and its top 2dp below the
        // anchor's bottom, in window coordinates: left 100, width 200 and density 2 give 100 + 100
        // - 50 = 150.
        location[0] = location[0] + anchor.getWidth() / 2 - xOffset;
        location[1] = location[1] + anchor.getHeight() + yOffset;

        PopupWindow popupWindow = new PopupWindow(imageView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup dismiss it, which then runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(com.cyvofen.gameshow.R.style.Animations_fade_in_out);

        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0], location[1]);

        // Chains the next tip once this one is dismissed
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Re-checks tip 8 at dismiss time, so the follow-up shows only if it is still
                // unshown; showPopupBelow then marks it, so the chain runs at most once.
                if (!TipFlags.shouldShowTip(8)) {
                    return;
                }

                if (next != null) {
                    showPopupBelow(next);
                }
            }
        });
    }

    private static void showPopupBelow(final View anchor) {
        TipFlags.markTipShown(8);

        final Context context = anchor.getContext();

        final int popupWidth = DisplayUtil.dpToPx(context, 265);
        final int popupHeight = DisplayUtil.dpToPx(context, 44);
        final int xOffset = DisplayUtil.dpToPx(context, 83);
        final int yOffset = DisplayUtil.dpToPx(context, 2);

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(popupWidth, popupHeight);
        imageView.setLayoutParams(lp);

        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        location[0] = location[0] + anchor.getWidth() / 2 - xOffset;
        // Puts the popup's bottom 2dp above the anchor's top: with top 600 and density 2, height
        // 88 and offset 4 give 600 - 88 - 4 = 508. xOffset of 83dp pulls the popup left of the
        // anchor's centre.
        location[1] = location[1] - popupHeight - yOffset;

        PopupWindow popupWindow = new PopupWindow(imageView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(com.cyvofen.gameshow.R.style.Animations_fade_in_out);

        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
    }
}
