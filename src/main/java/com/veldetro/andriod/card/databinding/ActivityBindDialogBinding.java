/*
 * Binds the activity_bind_dialog layout: four click-listener variables are attached to the close
 * button, positive and negative buttons and title text. Each setter stores its listener, sets its
 * own dirty bit (text 0x1, positive 0x2, negative 0x4, dialog 0x8) and requests a rebind.
 * executeBindings then takes a snapshot of the flags, clears them, and reattaches only the
 * listeners whose bit or the full-rebind bit 0x10 is set. Instances come from the static
 * inflate/bind factories, which require the layout's root tag.
 */
package com.veldetro.andriod.card.databinding;

import android.view.View;

import com.veldetro.andriod.card.R;

public class ActivityBindDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.dialog is found by its id and lands in slot 5; slots 0 to 4 are the tagged views
        // that receive listeners.
        sViewsWithIds.put(R.id.dialog, 5);
    }
    // views
    public final android.widget.LinearLayout dialog;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView closeButton;
    public final android.widget.TextView positiveButton;
    public final android.widget.TextView negativeButton;
    public final android.widget.TextView titleText;
    // variables
    private android.view.View.OnClickListener textClickListener;
    private android.view.View.OnClickListener positiveClickListener;
    private android.view.View.OnClickListener negativeClickListener;
    private android.view.View.OnClickListener dialogClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityBindDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the size of the slot array, indices 0 through 5, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dialog = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[4];
        this.closeButton.setTag(null);
        this.positiveButton = (android.widget.TextView) bindings[3];
        this.positiveButton.setTag(null);
        this.negativeButton = (android.widget.TextView) bindings[2];
        this.negativeButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies outside the four variable bits and is part of every mask in
            // executeBindings, so a full invalidation reattaches all four listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 77, 48, 54 and 7 are the same ones each setter passes to notifyPropertyChanged;
        // any other id returns false and leaves the binding untouched, while a value of the wrong
        // type fails the cast.
        switch (variableId) {
            case 77 :
                setTextClickListener((android.view.View.OnClickListener) variable);
                break;
            case 48 :
                setPositiveClickListener((android.view.View.OnClickListener) variable);
                break;
            case 54 :
                setNegativeClickListener((android.view.View.OnClickListener) variable);
                break;
            case 7 :
                setDialogClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setTextClickListener(View.OnClickListener textClickListener) {
        this.textClickListener = textClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        // Schedules executeBindings, which reads the listener stored above; setting several
        // listeners before it runs results in a single pass.
        super.requestRebind();
    }
    public View.OnClickListener getTextClickListener() {
        return textClickListener;
    }
    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public View.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }
    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public View.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }
    public void setDialogClickListener(View.OnClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public View.OnClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is observable, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock the setters use means a bit set after this
            // point survives for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener textClickListener = this.textClickListener;
        android.view.View.OnClickListener positiveClickListener = this.positiveClickListener;
        android.view.View.OnClickListener negativeClickListener = this.negativeClickListener;
        android.view.View.OnClickListener dialogClickListener = this.dialogClickListener;
        // 0x18 is the dialog bit 0x8 plus the full bit 0x10; after only setPositiveClickListener
        // the flags are 0x2, which matches just the 0x12 test, so only positiveButton is touched.
        if ((dirtyFlags & 0x18L) != 0) {
            this.closeButton.setOnClickListener(dialogClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.positiveButton.setOnClickListener(positiveClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.negativeButton.setOnClickListener(negativeClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.titleText.setOnClickListener(textClickListener);
        }
    }
    public static ActivityBindDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which builds this binding for the inflated root.
        return (ActivityBindDialogBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_bind_dialog, root, attachToRoot, bindingComponent);
    }
    public static ActivityBindDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root's layout params come from the layout
        // file alone.
        return bind(inflater.inflate(R.layout.activity_bind_dialog, null, false), bindingComponent);
    }
    public static ActivityBindDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the tag "layout/activity_bind_dialog_0";
        // any other view throws instead of being cast into the wrong slots.
        if (!"layout/activity_bind_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindDialogBinding(bindingComponent, view);
    }
}
