/*
 * Builds the binding for a one-row layout whose root LinearLayout holds phraseText, and keeps a
 * phrase variable. The phrase can be set directly or through setVariable with id 50. Setting it
 * only stores the reference: no view is written from it here, and the dirty flags are left alone.
 * A rebind pass therefore only consumes the flag the constructor's invalidateAll set.
 */
package com.veldetro.andriod.card.binding;

/**
 * Binding for lookup_wiki_item_new_phrase_element: one phrase row. Its binder writes the phrase's
 * text into phraseText; the phrase variable is kept for it.
 */
public class PhraseElementBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // phraseText fills slot 1 of the two-slot array mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(com.veldetro.andriod.card.R.id.phraseText, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView phraseText;
    // variables
    private com.cyvofen.main.wiki.lookupwiki.data.PhraseData.PhraseElementData phrase;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PhraseElementBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after mapping means a later bind on this same view fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.phraseText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only flag this class sets; it overwrites the initial -1.
            mDirtyFlags = 0x2L;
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
            // Id 50 is routed to setPhrase; the cast throws ClassCastException if the object is of
            // another type.
            case 50 :
                setPhrase((com.cyvofen.main.wiki.lookupwiki.data.PhraseData.PhraseElementData) variable);
                return true;
        }
        return false;
    }

    public void setPhrase(com.cyvofen.main.wiki.lookupwiki.data.PhraseData.PhraseElementData phrase) {
        // Stores only; no dirty bit is set and no rebind is requested.
        this.phrase = phrase;
    }

    public com.cyvofen.main.wiki.lookupwiki.data.PhraseData.PhraseElementData getPhrase() {
        return phrase;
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

    public static PhraseElementBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view was not inflated from lookup_wiki_item_new_phrase_element, or when
        // it was already bound and its tag cleared.
        if (!"layout/lookup_wiki_item_new_phrase_element_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhraseElementBinding(bindingComponent, view);
    }
}
