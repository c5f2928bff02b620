/*
 * Wraps a layout with a FrameLayout root and one TextView, exposing the text view as typeText for
 * callers to fill directly. No data variables exist: setVariable rejects every id and
 * executeBindings only clears the dirty bits, leaving the text untouched.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class LookupWikiItemNewEnmeanTypeBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The type view is found by ID in slot 1; the root in slot 0 is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type, 1);
    }
    /**
     * Holds -1 until the constructor's invalidateAll sets the single full-rebind bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;
    public final TextView typeText;

    public LookupWikiItemNewEnmeanTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the type text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's binding tag is cleared; typeText, found by ID, keeps its tag.
        this.rootLayout.setTag(null);
        this.typeText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LookupWikiItemNewEnmeanTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewEnmeanTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewEnmeanTypeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_enmean_type, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewEnmeanTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewEnmeanTypeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed to bind for the tag check.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_enmean_type, null, false), bindingComponent);
    }
    public static LookupWikiItemNewEnmeanTypeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewEnmeanTypeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag causes a RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_item_new_enmean_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewEnmeanTypeBinding(bindingComponent, view);
    }
}
