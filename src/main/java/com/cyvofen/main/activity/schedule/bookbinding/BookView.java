/*
 * Image view that exposes a book's status as a custom drawable state, so a state-list drawable can
 * choose the image for each status. The status comes from the book_status XML attribute or from
 * setBookType, and each change rebuilds the drawable state through onCreateDrawableState.
 */
package com.cyvofen.main.activity.schedule.bookbinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvofen.client.business.util.NoProguard;
import com.veldetro.andriod.card.R;

public class BookView extends AppCompatImageView implements NoProguard {

    public static final int DEFAULT = 0;

    public static final int STUDYING = 1;

    public static final int NORMAL_SELECTED = 2;

    public static final int ADDED = 3;

    public static final int STUDYING_SELECTED = 4;

    /**
     * Read only by the constructor; index 0 of the typed array is book_status.
     */
    static final int[] ext_attr = { R.attr.book_status};

    static final int[] ext_attr_default = { R.attr.book_status_normal };

    static final int[] ext_attr_added = { R.attr.book_status_added };

    static final int[] ext_attr_normal_selected = { R.attr.book_status_normal_selected };

    static final int[] ext_attr_studying_selected = { R.attr.book_status_studying_selected };

    static final int[] ext_attr_studying = { R.attr.book_status_studying };

    private int mCurrent = DEFAULT;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, ext_attr);
        if (null != a) {
            // Without the attribute the view starts as STUDYING (1), not DEFAULT.
            setBookType(a.getInt(0, 1));
            a.recycle();
        }
    }

    public void setBookType(int type) {
        mCurrent = type;
        // Makes the view call onCreateDrawableState again so the new status is drawn.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because exactly one status attribute is merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        // A type outside 0 to 4 merges nothing, leaving only the standard states.
        switch (mCurrent) {
            case DEFAULT:
                mergeDrawableStates(drawableState, ext_attr_default);
                break;
            case ADDED:
                mergeDrawableStates(drawableState, ext_attr_added);
                break;
            case NORMAL_SELECTED:
                mergeDrawableStates(drawableState, ext_attr_normal_selected);
                break;
            case STUDYING_SELECTED:
                mergeDrawableStates(drawableState, ext_attr_studying_selected);
                break;
            case STUDYING:
                mergeDrawableStates(drawableState, ext_attr_studying);
                break;
        }

        return drawableState;
    }
}
