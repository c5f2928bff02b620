/*
 * Wraps a layout whose root is a RecyclerView and exposes it as recyclerView for callers to
 * configure. Nothing is bound from data: setVariable rejects every id and executeBindings only
 * clears the dirty bits.
 */
package com.veldetro.andriod.card.databinding;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class LookupWikiItemNewDetailBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by ID; the single view is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    public final RecyclerView recyclerView;

    public LookupWikiItemNewDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the RecyclerView root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Its binding tag is cleared after mapping, and setRootTag then records this binding on
        // the root view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; it marks a pending pass that executeBindings will clear.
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
        // Always false, because there are no variables to set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the entire pass, so hasPendingBindings turns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LookupWikiItemNewDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_detail, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_detail, null, false), bindingComponent);
    }
    public static LookupWikiItemNewDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag found if the view is not this layout's root.
        if (!"layout/lookup_wiki_item_new_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewDetailBinding(bindingComponent, view);
    }
}
