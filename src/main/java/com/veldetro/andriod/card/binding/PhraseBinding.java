/*
 * Builds the view binding for a layout whose root LinearLayout holds phraseList. The constructor
 * maps the tagged views, caches them in fields and marks the whole binding dirty through
 * invalidateAll. No variables are bound, so setVariable, onFieldChange and executeBindings only
 * keep the data-binding contract, and a rebind pass just consumes the dirty flags. Instances come
 * from bind, which checks the root's layout tag before constructing.
 */
package com.veldetro.andriod.card.binding;

/**
 * Binding for lookup_wiki_item_new_phrase: phraseList holds one phrase element row per phrase,
 * which its binder adds.
 */
public class PhraseBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // phraseList is looked up by id and lands at index 1 of the array mapBindings fills; index
        // 0 is the root.
        sViewsWithIds.put(com.veldetro.andriod.card.R.id.phraseList, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout phraseList;
    // variables
    // dirty flags
    private long mDirtyFlags = -1L;

    public PhraseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and phraseList.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phraseList = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops the -1 the field starts with, so only the
            // full-rebind bit is pending after construction.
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
        switch(variableId) {
        }
        return false;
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
            // Zeroing the flags under the lock is what makes hasPendingBindings report false after
            // a pass.
            mDirtyFlags = 0;
        }
    }

    public static PhraseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so binding the same view a second time reads null
        // and throws "view tag isn't correct on view:null".
        if (!"layout/lookup_wiki_item_new_phrase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhraseBinding(bindingComponent, view);
    }
}
