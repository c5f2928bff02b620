/*
 * Binds the dl_revive_use layout and exposes its title and subtitle TextViews for callers to set
 * directly. The binding has no variables, so setVariable rejects every id and a rebind pass only
 * clears the dirty flags. The constructor maps three views: the root by its tag and the two text
 * views by id.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.R;

public class DlReviveUseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;

    /**
     * Both text views are found by id: title through the imported R class and sub_title through
     * com.cyvofen.gameshow.R, filling slots 1 and 2.
     */
    private static final SparseIntArray SPARSE_VIEWS;
    static {
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.title, 1);
        SPARSE_VIEWS.put(com.cyvofen.gameshow.R.id.sub_title, 2);
    }

    public final TextView titleText;

    public final TextView subtitleText;

    private final LinearLayout rootLayout;

    /**
     * A single bit, 0x1, means a rebind is pending; the all-ones start value is replaced in the
     * constructor.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public DlReviveUseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the tagged root in slot 0 and the two id-found views in slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_VIEWS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // The views found by id keep their tags; only the root had a lookup tag to clear.
        this.subtitleText = (TextView) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static DlReviveUseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveUseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs bind, which checks the root tag.
        return bind(inflater.inflate(com.cyvofen.gameshow.R.layout.dl_revive_use, null, false), bindingComponent);
    }

    public static DlReviveUseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveUseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DlReviveUseBinding)DataBindingUtil.inflate(inflater, com.cyvofen.gameshow.R.layout.dl_revive_use, root, attachToRoot, bindingComponent);
    }

    public static DlReviveUseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveUseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the root of dl_revive_use with its layout
        // tag.
        if (!"layout/dl_revive_use_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlReviveUseBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only takes and clears the flags, because no view depends on any variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a pass as pending so hasPendingBindings reports true until the next rebind
            // runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true only between invalidateAll and the following executeBindings.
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
