/*
 * Builds a guide overlay from a portrait or landscape layout, fills it through chained setters,
 * and adds it on top of a parent view group in show(). The constructor inflates the overlay
 * without attaching it and gives its content container a rounded white background.
 * setContentLayout and addMessage put views into that container. setContentLayout, highlightViews,
 * enableDismissOnTouch and setTapConsumer each set the overlay's one touch listener, so the last
 * to run wins; highlightViews sets its listener at the anchor's next pre-draw, which can be after
 * show(). dismiss() hides and detaches the overlay, then tells the optional dismiss listener.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.HighlightDrawable;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.handmark.pulltorefresh.library.internal.c;
import com.veldetro.andriod.card.R;

/**
 * Helper class to show guide dialog on the top.
 */
public class LearnGuideBuilder {
    public static final String TAG = "LearnGuideBuilder";

    /**
     * Fixed at construction; it picks the inflated layout and the branch taken in layoutGuide.
     */
    private boolean portrait;

    private Context context;
    private ViewGroup guideView;
    private LayoutInflater inflater;
    private ViewGroup parentView;
    private ViewGroup contentContainer;
    private ImageView thumbView;
    private OnDismissListener dismissListener;

    /**
     * A negative value means unset, and layoutGuide then uses a point just above the screen's
     * vertical middle.
     */
    private int anchorY = -1;

    /**
     * Dismisses on the first ACTION_DOWN anywhere on the overlay and consumes it, so that tap
     * never reaches the views underneath; other actions return false.
     */
    private View.OnTouchListener dismissOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
                result = true;
            }

            return result;
        }
    };

    /**
     * Swallows down and up events so taps do not reach views beneath the overlay, without
     * dismissing it; moves and other actions return false.
     */
    private View.OnTouchListener consumeTapListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    return true;
            }

            return false;
        }
    };

    public static LearnGuideBuilder create(LearningActivity learningActivity, boolean portrait) {
        // The activity's rootLayout becomes the parent the overlay is later added to and removed
        // from.
        return new LearnGuideBuilder(learningActivity.rootLayout, portrait);
    }

    public LearnGuideBuilder(ViewGroup parentView, boolean portrait) {
        this.portrait = portrait;
        this.parentView = parentView;

        this.context = parentView.getContext();
        this.inflater = LayoutInflater.from(context);
        // Passing the parent with attach=false gives the root layout params matching the parent,
        // while attaching waits until show().
        this.guideView = (ViewGroup)inflater.inflate(portrait ?
                R.layout.learning_guide_portrait : R.layout.learning_guide_landscape, this.parentView, false);

        // Both views are looked up once and reused by layoutGuide and the content setters; the
        // chosen layout must contain these ids, or later calls on them throw NullPointerException.
        this.contentContainer = (ViewGroup)guideView.findViewById(R.id.bao_guide_placeholder);
        this.thumbView = (ImageView)guideView.findViewById(R.id.bao_guide_thumb);

        final GradientDrawable bkgDrawable = new GradientDrawable();
        bkgDrawable.setShape(GradientDrawable.RECTANGLE);
        bkgDrawable.setColor(ThemeUtil.getThemeColorWithAttr(context, com.cyvofen.gameshow.R.attr.color_common_white));
        bkgDrawable.setCornerRadius(DisplayUtil.dpToPx(context, 4));
        c.a(contentContainer, bkgDrawable);
    }

    /**
     * Measures the detached overlay at exactly the screen size so its children have measured
     * sizes, which the margin math below depends on.
     */
    private void layoutGuide() {
        final Point screenSize = DisplayUtil.getScreenSize(context);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.EXACTLY);
        guideView.measure(widthSpec, heightSpec);

        if (!portrait) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
            // The left margin is 172.5 dp minus half the container's measured height; at density 2
            // with a measured height of 200 px, that is 345 - 100 = 245 px.
            lp.leftMargin = DisplayUtil.dpToPx(context, 110f + 62.5f) - contentContainer.getMeasuredHeight()/2;
            contentContainer.setLayoutParams(lp);
        }else {
            final int anchorY;
            // Default anchor example: a 1920 px tall screen at density 3 gives 960 - 30 = 930 px.
            if (this.anchorY < 0) {
                anchorY = screenSize.y/2 - DisplayUtil.dpToPx(context, 10f);
            }else {
                anchorY = this.anchorY;
            }

            // layout thumb view
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)thumbView.getLayoutParams();
            // Puts the thumb's bottom edge on the anchor line; with anchor 930 and a 120 px thumb,
            // topMargin is 810.
            lp.topMargin = anchorY - thumbView.getMeasuredHeight();
            thumbView.setLayoutParams(lp);

            // layout cursor
            final View cursorView = guideView.findViewById(R.id.bao_guide_cursor);
            final RelativeLayout.LayoutParams lpCursor = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
            // Vertically centres the cursor on the thumb's middle, at anchorY minus half the thumb
            // height.
            lpCursor.topMargin = anchorY - thumbView.getMeasuredHeight()/2 - cursorView.getMeasuredHeight()/2;

            // layout content
            final RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
            // Centres the content on the same line as the cursor; with anchor 930, thumb 120 and
            // content 300, topMargin is 930 - 60 - 150 = 720.
            lpContent.topMargin = anchorY - thumbView.getMeasuredHeight()/2 - contentContainer.getMeasuredHeight()/2;
            contentContainer.setLayoutParams(lpContent);

        }
    }

    /**
     * Shared by the touch listeners and both dialog buttons; the listener is called only after the
     * overlay has already left the parent.
     */
    private void dismiss() {
        guideView.setVisibility(View.GONE);
        parentView.removeView(guideView);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public LearnGuideBuilder dimBackground() {
        // Semi-transparent black over the whole overlay.
        guideView.setBackgroundColor(0x80000000);
        return this;
    }

    /**
     * Replaces whatever the container held, including dialogs from earlier addMessage calls, and
     * turns on tap-to-dismiss.
     */
    public LearnGuideBuilder setContentLayout(int layoutId) {
        contentContainer.removeAllViews();
        inflater.inflate(layoutId, contentContainer, true);
        guideView.setOnTouchListener(dismissOnTouchListener);
        return this;
    }

    /**
     * Waits for the anchor's next pre-draw, when the target views have been laid out and their
     * global visible rects are known. It then sets a half-transparent HighlightDrawable with one
     * rounded hole per option child (when coverOptions) and per sub-item id found under the parent
     * as the overlay background; ids that are not found are skipped.
     */
    public LearnGuideBuilder highlightViews(final View anchor, final boolean coverOptions, final int... subItems) {
        anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                final HighlightDrawable reprs = HighlightDrawable.create().setColor(0x80000000);

                final Rect rect = new Rect();
                final int corner = DisplayUtil.dpToPx(context, 4);

                if (coverOptions) {
                    final ViewGroup optionContainer = (ViewGroup) parentView.findViewById(R.id.option_container);
                    if (optionContainer != null) {
                        for (int i = 0; i < optionContainer.getChildCount(); i++) {
                            final View opt = optionContainer.getChildAt(i);
                            // The same Rect is refilled for each view; each hole copies its four
                            // values, so reuse is fine.
                            opt.getGlobalVisibleRect(rect);
                            reprs.addHole(new HighlightDrawable.HoleRect(rect.left, rect.top, rect.right, rect.bottom, corner));
                        }
                    }
                }

                //highlight main sub items.
                for (int sub : subItems) {
                    final View subView = parentView.findViewById(sub);
                    if (subView != null) {
                        subView.getGlobalVisibleRect(rect);
                        reprs.addHole(new HighlightDrawable.HoleRect(rect.left, rect.top, rect.right, rect.bottom, corner));
                    }
                }

                c.a(guideView, reprs);
                parentView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Every ACTION_DOWN dismisses. It returns false only when the point lies inside a
                // hole, and consumes the event when it misses the holes or the background is not a
                // HighlightDrawable.
                guideView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean result = false;
                        if (event.getAction() ==  MotionEvent.ACTION_DOWN) {
                            final Drawable bkg = v.getBackground();
                            if (bkg instanceof HighlightDrawable) {
                                boolean hitHighlight = ((HighlightDrawable) bkg).containsPoint(event.getX(), event.getY());

                                // a touch on a highlighted area is passed through
                                if (hitHighlight) {
                                    dismiss();
                                }else {
                                    dismiss();
                                    result = true;
                                }
                            }else {
                                dismiss();
                                result = true;
                            }
                        }
                        return result;
                    }
                });

                return true; //Continue the draw
            }
        });

        return this;
    }

    /**
     * Replaces any earlier listener; null is allowed because dismiss() checks for it.
     */
    public LearnGuideBuilder setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Inflates a message dialog and appends it to the container, so each call adds another dialog.
     * A null or empty label hides that button. A shown button runs its listener and then
     * dismisses, so a listener must be supplied for every non-empty label.
     */
    public LearnGuideBuilder addMessage(CharSequence msg,
                                  CharSequence positive,
                                  final View.OnClickListener positiveListener,
                                  CharSequence negative,
                                  final View.OnClickListener negativeListener) {
        final boolean hasPositive, hasNegative;
        final View dialogView = inflater.inflate(R.layout.fragment_guide_dialog, contentContainer, false);
        contentContainer.addView(dialogView);
        final TextView message = (TextView)dialogView.findViewById(R.id.message);
        message.setText(msg);

        final View horizontalView = dialogView.findViewById(R.id.button_line);
        final TextView positiveText = (TextView)dialogView.findViewById(R.id.button_positive);
        if (!TextUtils.isEmpty(positive)) {
            hasPositive = true;
            positiveText.setText(positive);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(v);
                    dismiss();
                }
            });
        }else {
            hasPositive = false;
            positiveText.setVisibility(View.GONE);
        }

        final TextView negativeText = (TextView)dialogView.findViewById(R.id.button_negative);
        if (!TextUtils.isEmpty(negative)) {
            hasNegative = true;
            negativeText.setText(negative);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(v);
                    dismiss();
                }
            });
        }else {
            hasNegative = false;
            negativeText.setVisibility(View.GONE);
        }

        // The divider above the buttons stays unless both labels were empty; one visible button
        // keeps it.
        if (!hasPositive && !hasNegative) {
            horizontalView.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Invoked once each time dismiss() runs, after the overlay is removed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    public LearnGuideBuilder enableDismissOnTouch() {
        guideView.setOnTouchListener(dismissOnTouchListener);
        return this;
    }

    /**
     * Pixel offset used as the thumb's bottom edge in portrait layout; it is read only by
     * layoutGuide, so it must be set before show().
     */
    public LearnGuideBuilder setAnchorY(int y) {
        this.anchorY = y;
        return this;
    }

    public LearnGuideBuilder setTapConsumer() {
        guideView.setOnTouchListener(consumeTapListener);
        return this;
    }

    public void show() {
        // Layout has to come first, because the margins are computed from measurements made while
        // the overlay is still detached.
        layoutGuide();
        parentView.addView(guideView);
    }
}
