/*
 * Binds lookup_wiki_item_3rd_enmean, whose root LinearLayout includes a lookup_wiki_item_header
 * layout, and forwards a title string into that header binding. setTitle() raises 0x1;
 * executeBindings() hands the title to the header's setTitle() when 0x1 or the refresh bit 0x2 is
 * pending, then runs the header's own pending bindings. invalidateAll() and hasPendingBindings()
 * also reach into the header, so a refresh or a pending check covers both bindings.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;

public class LookupWikiItem3rdEnmeanBinding extends android.databinding.ViewDataBinding {

    /**
     * Three slots in all: the include list for slot 0 places the header layout at slot 1, and slot
     * 2 is the item view registered by id below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
            sIncludes.setIncludes(0, new String[]{"lookup_wiki_item_header"}, new int[]{1}, new int[]{R.layout.lookup_wiki_item_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item, 2);
    }
    // views
    public final LinearLayout item;
    private final LookupWikiItemHeaderBinding header;
    private final LinearLayout root;
    // variables
    private String title;


    public LookupWikiItem3rdEnmeanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout, slot 1 the header binding and slot 2 item; the header slot
        // holds a binding object, not a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.item = (android.widget.LinearLayout) bindings[2];
        this.header = (LookupWikiItemHeaderBinding) bindings[1];
        // Registers the header as contained by this binding before invalidateAll() below reaches
        // into it.
        setContainedBinding(this.header);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is enough on its own, since the single mask in executeBindings() is 0x3.
                mDirtyFlags = 0x2L;
        }
        // Refreshes the header as well, so its title view is rewritten even if the title passed on
        // is unchanged.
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
        // Bindings still pending in the header count as pending here too.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 70 : {
                // Id 70 is the only one taken; a value that is not a String throws
                // ClassCastException.
                setTitle((String) variable);
                return true;
            }
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        // Only schedules the pass; the header sees the new title when executeBindings() runs.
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
        // Copying and zeroing in one locked step keeps a bit raised during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;

        if ((dirtyFlags & 0x3L) != 0) {
            // Setting the header's title raises the header's own bit, which the
            // executeBindingsOn() call right after applies in this same pass.
            this.header.setTitle(title);
        }
        // Runs on every pass, even when no bit here was set, so changes made to the header
        // directly are applied as well.
        executeBindingsOn(this.header);
    }

    public static LookupWikiItem3rdEnmeanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItem3rdEnmeanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItem3rdEnmeanBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_3rd_enmean, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItem3rdEnmeanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItem3rdEnmeanBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_3rd_enmean, null, false), bindingComponent);
    }
    public static LookupWikiItem3rdEnmeanBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItem3rdEnmeanBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_item_3rd_enmean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItem3rdEnmeanBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
    flag mapping end*/
}
