/*
 * Binds the activity_forcebind layout to three click listeners, one each for its confirm, dismiss
 * and cancel text views. Each setter stores a listener, sets that listener's bit in mDirtyFlags,
 * announces the change and schedules a rebind. executeBindings later copies and clears the bits,
 * then attaches only the listeners whose bit, or the full-refresh bit 0x8, is set. Instances come
 * from the static inflate or bind factories, and bind builds one only after the root view's tag
 * matches the layout's tag.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class ActivityForcebindBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the one view that has an id but no binding expression its slot in the array that
     * mapBindings returns. R.id.dialog goes to slot 4, and the constructor reads the root from
     * slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog, 4);
    }
    // views
    public final android.widget.LinearLayout dialog;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView confirmButton;
    public final android.widget.TextView dismissButton;
    public final android.widget.TextView cancelButton;
    // variables
    private android.view.View.OnClickListener cancelClickListener;
    private android.view.View.OnClickListener confirmClickListener;
    private android.view.View.OnClickListener dismissClickListener;

    /**
     * Expects a root inflated from activity_forcebind. mapBindings fills five slots, and each cast
     * below throws ClassCastException if its slot holds another view type. The closing
     * invalidateAll makes the first pass set all three listeners.
     */
    public ActivityForcebindBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no objects, which is why
        // onFieldChange has an empty switch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dialog = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag of each bound view once mapBindings has placed it; the three buttons
        // below get the same treatment.
        this.rootLayout.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[3];
        this.confirmButton.setTag(null);
        this.dismissButton = (android.widget.TextView) bindings[2];
        this.dismissButton.setTag(null);
        this.cancelButton = (android.widget.TextView) bindings[1];
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is the bit no setter uses, and every mask in
                // executeBindings includes it, so one pass reapplies all three listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set since the last executeBindings, means the views may
            // not show the current listeners.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (77 == variableId) {
                setCancelClickListener((android.view.View.OnClickListener) variable);
            }
            else if (48 == variableId) {
                setConfirmClickListener((android.view.View.OnClickListener) variable);
            }
            else if (54 == variableId) {
                setDismissClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCancelClickListener(android.view.View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it under the
        // same monitor. The listener field itself is written before the lock is taken.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 77 changed, then schedules a rebind;
        // the button is not touched until executeBindings runs.
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getCancelClickListener() {
        return this.cancelClickListener;
    }
    public void setConfirmClickListener(android.view.View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getConfirmClickListener() {
        return this.confirmClickListener;
    }
    public void setDismissClickListener(android.view.View.OnClickListener dismissClickListener) {
        this.dismissClickListener = dismissClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getDismissClickListener() {
        return this.dismissClickListener;
    }

    /**
     * No objects are registered for observation, so every field change returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener cancelClickListener = null;
        android.view.View.OnClickListener confirmClickListener = null;
        android.view.View.OnClickListener dismissClickListener = null;

        cancelClickListener = this.cancelClickListener;
        confirmClickListener = this.confirmClickListener;
        dismissClickListener = this.dismissClickListener;
        // 0xa is confirm (0x2) or full refresh (0x8). For example, after only
        // setCancelClickListener the flags are 0x1, so this block and the dismiss block are
        // skipped and only the cancel button is updated.
        if ((dirtyFlags & 0xaL) != 0) {

            this.confirmButton.setOnClickListener(confirmClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.dismissButton.setOnClickListener(dismissClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.cancelButton.setOnClickListener(cancelClickListener);
        }
    }

    public static ActivityForcebindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForcebindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityForcebindBinding) DataBindingUtil.inflate(inflater, R.layout.activity_forcebind, root, attachToRoot, bindingComponent);
    }
    public static ActivityForcebindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForcebindBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then goes through bind
        // so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_forcebind, null, false), bindingComponent);
    }
    public static ActivityForcebindBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForcebindBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's tag exactly; a view from another layout, or one
        // with no tag, is rejected.
        if (!"layout/activity_forcebind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForcebindBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cancelClickListener
        flag 1 (0x2L): confirmClickListener
        flag 2 (0x4L): dismissClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
