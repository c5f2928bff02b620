/*
 * Gates both of ViewPager's touch paths on one flag. While the pager is locked,
 * onInterceptTouchEvent returns false so children keep their touches, and onTouchEvent returns
 * false so the pager never drags.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager that, while locked, ignores swipes: its page changes only through setCurrentItem. */
public class LockableViewPager extends ViewPager {
    private boolean locked;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
