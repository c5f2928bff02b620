/*
 * Binds the lookup_wiki_item_new_word_compare layout to expose its FlowLayout, kept in a
 * FrameLayout root. There are no variables, so setVariable rejects every id. executeBindings only
 * clears the single full-rebind bit 0x1 set by invalidateAll.
 */
package com.veldetro.andriod.card.databinding;

import android.view.View;

import com.veldetro.andriod.card.R;

public class LookupWikiItemNewWordCompareBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The FlowLayout is found by id R.id.words and placed in slot 1.
        sViewsWithIds.put(R.id.words, 1);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout wordsContainer;
    public final com.wefika.flowlayout.FlowLayout words;

    public LookupWikiItemNewWordCompareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.wordsContainer = (android.widget.FrameLayout) bindings[0];
        // Only the root carries a binding tag to clear; words was matched by id.
        this.wordsContainer.setTag(null);
        this.words = (com.wefika.flowlayout.FlowLayout) bindings[1];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is refused, so a caller setting variables
        // generically sees false.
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
    public static LookupWikiItemNewWordCompareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewWordCompareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewWordCompareBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_word_compare, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewWordCompareBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewWordCompareBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_word_compare, null, false), bindingComponent);
    }
    public static LookupWikiItemNewWordCompareBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewWordCompareBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view throws.
        if (!"layout/lookup_wiki_item_new_word_compare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewWordCompareBinding(bindingComponent, view);
    }
}
