/*
 * Maps the views of the showoff_drag_view_card layout into public fields but binds no data to
 * them. All sixteen views are placed by fixed slots, and the constructor leaves a full-refresh
 * flag set that executeBindings only clears. Callers therefore set text, images and visibility on
 * the fields directly. Instances come from the inflate and bind factories, which check the root's
 * tag, or are built as the included card inside ShowoffDragViewBinding.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class ShowoffDragViewCardBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 hold the views that have ids, and slot 0 holds the root LinearLayout,
        // which is why mapBindings is asked for 16 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.middle, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.book_name, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.icon_days, 5);
        sViewsWithIds.put(R.id.icon_words, 6);
        sViewsWithIds.put(R.id.days, 7);
        sViewsWithIds.put(R.id.words, 8);
        sViewsWithIds.put(R.id.day_bottom_title, 9);
        sViewsWithIds.put(R.id.word_bottom_title, 10);
        sViewsWithIds.put(R.id.show_off_button, 11);
        sViewsWithIds.put(R.id.loading, 12);
        sViewsWithIds.put(R.id.loading_progress, 13);
        sViewsWithIds.put(R.id.loading_hint, 14);
        sViewsWithIds.put(R.id.hint_bottom, 15);
    }
    // views
    public final android.widget.TextView bookName;
    public final android.widget.TextView dayBottomTitle;
    public final android.widget.TextView days;
    public final android.view.View divider;
    public final android.widget.TextView hintBottom;
    public final android.widget.ImageView iconDays;
    public final android.widget.ImageView iconWords;
    public final android.widget.FrameLayout loadingLayout;
    public final android.widget.TextView loadingHint;
    public final android.widget.ProgressBar loadingProgress;
    /**
     * Kept private because the root is reached through the base class's getRoot.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.view.View middle;
    public final android.widget.FrameLayout showOffButton;
    public final android.widget.TextView title;
    public final android.widget.TextView wordBottomTitle;
    public final android.widget.TextView words;

    public ShowoffDragViewCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bookName = (android.widget.TextView) bindings[3];
        this.dayBottomTitle = (android.widget.TextView) bindings[9];
        this.days = (android.widget.TextView) bindings[7];
        this.divider = (android.view.View) bindings[4];
        this.hintBottom = (android.widget.TextView) bindings[15];
        this.iconDays = (android.widget.ImageView) bindings[5];
        this.iconWords = (android.widget.ImageView) bindings[6];
        this.loadingLayout = (android.widget.FrameLayout) bindings[12];
        this.loadingHint = (android.widget.TextView) bindings[14];
        this.loadingProgress = (android.widget.ProgressBar) bindings[13];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root has its tag cleared; the other views are placed by id through
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        this.middle = (android.view.View) bindings[1];
        this.showOffButton = (android.widget.FrameLayout) bindings[11];
        this.title = (android.widget.TextView) bindings[2];
        this.wordBottomTitle = (android.widget.TextView) bindings[10];
        this.words = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since nothing else in
            // this class sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is refused with false.
        boolean variableSet = true;
            variableSet = false;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit, because no view here depends on a bound value.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShowoffDragViewCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ShowoffDragViewCardBinding) DataBindingUtil.inflate(inflater, R.layout.showoff_drag_view_card, root, attachToRoot, bindingComponent);
    }
    public static ShowoffDragViewCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.showoff_drag_view_card, null, false), bindingComponent);
    }
    public static ShowoffDragViewCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's tag, including a view with a
        // null tag.
        if (!"layout/showoff_drag_view_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowoffDragViewCardBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
