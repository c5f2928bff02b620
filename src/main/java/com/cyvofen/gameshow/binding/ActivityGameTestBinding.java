/*
 * Binds the activity_game_test layout: it locates eight views, six of them buttons, and applies
 * one click listener variable to all six buttons. setClickListener stores the listener, sets a
 * dirty bit under the object lock and asks for a rebind. executeBindings then takes and clears the
 * bits and sets the listener on every button. invalidateAll, which the constructor calls, forces
 * that pass even before any listener is set.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veldetro.andriod.card.R;

public class ActivityGameTestBinding extends ViewDataBinding {

    /**
     * The layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;

    /**
     * fragment_container has no binding expression, so it is found by its id and placed in slot 7
     * of the mapped array.
     */
    private static final SparseIntArray SPARSE_VIEWS;
    static {
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.fragment_container, 7);
    }

    public final Button buttonShare;

    public final Button buttonGiveUp;

    public final FrameLayout fragmentContainer;

    public final Button buttonRevive;

    private final FrameLayout rootLayout;

    public final Button buttonClose;

    public final Button buttonWatchAd;

    public final Button buttonReplay;

    /**
     * Bit 0x1 means the click listener changed and 0x2 means a full rebind. The all-ones start
     * value is replaced with 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityGameTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills eight slots. Slots 0 to 6 are views found by their binding tags and slot 7 is the
        // container found through SPARSE_VIEWS.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_VIEWS);
        this.buttonShare = (Button) bindings[4];
        // Clears the lookup tag from each tagged view once it has been captured; the container was
        // found by id and keeps its tag.
        this.buttonShare.setTag(null);
        this.buttonGiveUp = (Button) bindings[2];
        this.buttonGiveUp.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[7];
        this.buttonRevive = (Button) bindings[1];
        this.buttonRevive.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonClose = (Button) bindings[3];
        this.buttonClose.setTag(null);
        this.buttonWatchAd = (Button) bindings[6];
        this.buttonWatchAd.setTag(null);
        this.buttonReplay = (Button) bindings[5];
        this.buttonReplay.setTag(null);
        // Marks the root as bound and then queues a first full pass, so the buttons get the
        // current listener (null at first) on the next rebind.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static ActivityGameTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGameTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container; bind then
        // checks the root tag.
        return bind(inflater.inflate(R.layout.activity_game_test, null, false), bindingComponent);
    }

    public static ActivityGameTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGameTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate against the given parent and create the binding, with
        // attachToRoot deciding whether the view is added to it.
        return (ActivityGameTestBinding)DataBindingUtil.inflate(inflater, R.layout.activity_game_test, root, attachToRoot, bindingComponent);
    }

    public static ActivityGameTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGameTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the root view of this layout carrying its layout tag. Any other view,
        // including one with a null tag, throws RuntimeException.
        if (!"layout/activity_game_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGameTestBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 51 :
                setClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    private android.view.View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
    /**
     * Stores the listener, then sets bit 0x1 under the lock before requestRebind so the scheduled
     * pass sees the change. Passing null clears the listener from all six buttons on that pass.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; a setter called during this pass marks bits
        // for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit triggers the update. Right after construction the flags are 0x2 and 0x2 & 0x3
        // is non-zero; after setClickListener they hold 0x1, which also matches.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonShare.setOnClickListener(clickListener);
            this.buttonGiveUp.setOnClickListener(clickListener);
            this.buttonRevive.setOnClickListener(clickListener);
            this.buttonClose.setOnClickListener(clickListener);
            this.buttonWatchAd.setOnClickListener(clickListener);
            this.buttonReplay.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone is enough because it matches every mask in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still due.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
