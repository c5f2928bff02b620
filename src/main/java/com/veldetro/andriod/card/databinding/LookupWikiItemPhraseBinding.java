/*
 * Binds a phrase row whose layout includes lookup_wiki_item_header as a nested binding. The one
 * title variable (bit 0x1) is forwarded to the header during executeBindings. The same pass then
 * runs the header's own bindings. Invalidation and the pending check both cascade to the header,
 * so parent and child are always refreshed together.
 */
package com.veldetro.andriod.card.databinding;

import android.view.View;

import com.veldetro.andriod.card.R;

public class LookupWikiItemPhraseBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized 3 to match the total slot count of this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // At root index 0, the include named lookup_wiki_item_header becomes slot 1 and is
        // inflated from R.layout.lookup_wiki_item_header.
        sIncludes.setIncludes(0, new String[] {"lookup_wiki_item_header"},new int[] {1}, new int[] {R.layout.lookup_wiki_item_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.item is found by id and lands in slot 2.
        sViewsWithIds.put(R.id.item, 2);
    }
    // views
    public final android.widget.LinearLayout item;
    private final com.veldetro.andriod.card.databinding.LookupWikiItemHeaderBinding header;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private String title;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LookupWikiItemPhraseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.item = (android.widget.LinearLayout) bindings[2];
        this.header = (com.veldetro.andriod.card.databinding.LookupWikiItemHeaderBinding) bindings[1];
        // Makes this binding the header's container, so the header's rebinds run as part of this
        // binding's passes.
        setContainedBinding(this.header);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, which matches the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full refresh also redraws the included layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 70 :
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            // Bit 0x1 marks the title; it is part of the 0x3 test that pushes the title to the
            // header.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public String getTitle() {
        return title;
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
        // localize variables for thread safety
        // title
        java.lang.String title = this.title;

        // 0x3 is the title bit plus the full bit; after only setTitle the flags are 0x1, which
        // still matches.
        if ((dirtyFlags & 0x3L) != 0) {
            header.setTitle(title);
        }
        // Runs after the title has been forwarded, so the header's pass sees the new value. It
        // runs on every pass because the header may have changes of its own.
        executeBindingsOn(header);
    }
    public static LookupWikiItemPhraseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPhraseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemPhraseBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_phrase, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemPhraseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPhraseBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_phrase, null, false), bindingComponent);
    }
    public static LookupWikiItemPhraseBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPhraseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from lookup_wiki_item_phrase carries this tag; any other view
        // throws.
        if (!"layout/lookup_wiki_item_phrase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemPhraseBinding(bindingComponent, view);
    }
}
