/*
 * Binds the showoff screen, whose root FrameLayout holds a BottomSheetLayout with the
 * showoff_drag_view layout included inside it as its own binding. It has no variables; it creates
 * the nested ShowoffDragViewBinding while mapping views and registers it as a contained binding.
 * Invalidation, pending-work checks and rebinds are then passed on to that nested binding. A
 * change the nested binding reports as field 0 sets bit 0x1 in this binding's mask.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

/**
 * Binds activity_showoff, which includes showoff_drag_view as a nested binding. It has no
 * variables of its own, so setVariable always returns false.
 */
public class ShowoffBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized 3 to match the slot count given to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 (bottomSheet) includes showoff_drag_view, and its binding is placed
        // in slot 2.
        sIncludes.setIncludes(1, new String[] {"showoff_drag_view"},
            new int[] {2},
            new int[] {R.layout.showoff_drag_view});
        // Null because no view here is found by id alone.
        sViewsWithIds = null;
    }
    // views
    public final BottomSheetLayout bottomSheet;
    private final FrameLayout frameContainer;
    public final ShowoffDragViewBinding showoffDragView;

    public ShowoffBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields; field 0 is the included binding, matching
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomSheet = (BottomSheetLayout) bindings[1];
        this.bottomSheet.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.showoffDragView = (ShowoffDragViewBinding) bindings[2];
        // Links the nested binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.showoffDragView);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 until invalidateAll() narrows it to 0x2. Bit 0x1 is set when the included binding reports field 0 as
     * changed.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Also invalidates the nested binding so that a full refresh reaches its views as well.
        showoffDragView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too.
        if (showoffDragView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onShowoffDragViewChanged((ShowoffDragViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onShowoffDragViewChanged(ShowoffDragViewBinding showoffDragView, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which the base class takes as a reason
            // to rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings in this same pass, after this binding's mask
        // has been cleared.
        executeBindingsOn(showoffDragView);
    }
    public static ShowoffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return (ShowoffBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_showoff, root, attachToParent, bindingComponent);
    }
    public static ShowoffBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_showoff, null, false), bindingComponent);
    }
    public static ShowoffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's marker is rejected with a RuntimeException.
        if (!"layout/activity_showoff_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowoffBinding(bindingComponent, view);
    }
}
