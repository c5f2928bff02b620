/*
 * Wraps the deform layout, a root LinearLayout holding an item container and a DeformView, and
 * exposes the two inner views. No variables are bindable: setVariable rejects every id and
 * executeBindings only resets the dirty bits. All content therefore comes from code that works on
 * deformView and itemContainer directly.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvofen.main.wiki.lookupwiki.ui.DeformView;
import com.veldetro.andriod.card.R;

public class LookupWikiItemNewDeformBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * item_container and deform_view are found by ID in slots 1 and 2; slot 0 is the root, found
     * by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_container, 1);
        sViewsWithIds.put(R.id.deform_view, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final DeformView deformView;
    public final LinearLayout itemContainer;
    private final LinearLayout rootLayout;

    public LookupWikiItemNewDeformBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots in all: the root plus the two ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deformView = (com.cyvofen.main.wiki.lookupwiki.ui.DeformView) bindings[2];
        this.itemContainer = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping; the views located by ID keep theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The single bit 0x1 stands for a full rebind. The constructor sets it, so
        // hasPendingBindings is true until the first pass.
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
    public static LookupWikiItemNewDeformBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDeformBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewDeformBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_deform, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewDeformBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDeformBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_deform, null, false), bindingComponent);
    }
    public static LookupWikiItemNewDeformBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewDeformBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is rejected with a RuntimeException.
        if (!"layout/lookup_wiki_item_new_deform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewDeformBinding(bindingComponent, view);
    }
}
