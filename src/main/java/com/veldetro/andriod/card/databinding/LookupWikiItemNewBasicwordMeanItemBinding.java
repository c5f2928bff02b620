/*
 * Wraps the mean-item layout, a root holding a type text view and a mean text view, so callers
 * fill those views directly through meanText and typeText. There are no bindable variables:
 * setVariable rejects every id and executeBindings only clears the dirty bits, so a rebind never
 * touches the views.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class LookupWikiItemNewBasicwordMeanItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Type and mean are found by ID in slots 1 and 2; the root, slot 0, is found by its binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type, 1);
        sViewsWithIds.put(R.id.mean, 2);
    }
    /**
     * Starts at -1 and becomes 0x1 in invalidateAll; hasPendingBindings stays true until a binding
     * pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    public final TextView meanText;
    public final TextView typeText;

    public LookupWikiItemNewBasicwordMeanItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's binding tag is cleared; the two text views, located by ID, keep their
        // tags.
        this.rootLayout.setTag(null);
        this.meanText = (android.widget.TextView) bindings[2];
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

    /**
     * No variable ids are known here, so every call returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass; afterwards hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewBasicwordMeanItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_basicword_mean_item, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and wraps the view through bind.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_basicword_mean_item, null, false), bindingComponent);
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordMeanItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view that lacks this layout's root tag with a RuntimeException naming the tag
        // found.
        if (!"layout/lookup_wiki_item_new_basicword_mean_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewBasicwordMeanItemBinding(bindingComponent, view);
    }
}
