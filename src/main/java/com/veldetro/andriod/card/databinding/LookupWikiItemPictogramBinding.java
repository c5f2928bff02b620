/*
 * Binds the lookup_wiki_item_pictogram layout to a title string. The root LinearLayout includes a
 * header layout whose own binding receives the title, while the item frame and the pictogram image
 * are only located by id and exposed as public fields. setTitle records a bit in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under the same lock, pushes
 * the title to the header when needed, then runs the header's pending bindings. The static inflate
 * and bind factories build instances, and bind rejects any view whose root tag does not name this
 * layout.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LookupWikiItemPictogramBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot table for four bound views; index 0, the root, hosts one include of the header layout,
     * whose binding lands at index 1.
     */
    private static final IncludedLayouts INCLUDES =
            new IncludedLayouts(4);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(0,
                new String[]{"lookup_wiki_item_header"},
                new int[]{1},
                new int[]{com.veldetro.andriod.card.R.layout.lookup_wiki_item_header});
        // Views located by resource id rather than by binding tag: item maps to slot 2 and
        // pictogram to slot 3, which is why the constructor never clears their tags.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.veldetro.andriod.card.R.id.item, 2);
        VIEWS_WITH_IDS.put(com.veldetro.andriod.card.R.id.pictogram, 3);
    }

    private final LinearLayout root;
    public final FrameLayout item;
    public final ImageView pictogram;
    private final LookupWikiItemHeaderBinding headerBinding;
    private String title;
    /**
     * Bit 0x1 marks a changed title and 0x2 a full rebind; every access below holds the lock on
     * this.
     */
    private long mDirtyFlags = -1L;

    public LookupWikiItemPictogramBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree and returns four slots indexed as INCLUDES and VIEWS_WITH_IDS
        // declare; the casts below depend on those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.item = (FrameLayout) bindings[2];
        this.headerBinding = (LookupWikiItemHeaderBinding) bindings[1];
        // Makes the header binding a child of this one.
        setContainedBinding(this.headerBinding);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.pictogram = (ImageView) bindings[3];
        setRootTag(root);
        // Starting fully dirty makes the first pass fill the header title even if setTitle is
        // never called, in which case null is passed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already satisfies the 0x3 mask tested in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts too, since executeBindings runs it.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 70 is recognised; any other id returns false so the caller can tell
        // nothing was set, and a non-String value for 70 fails the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 70:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a setter that runs after this
            // point sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the header
        // receives the title; with nothing changed since the last pass the flags are 0 and the
        // header keeps its text.
        if ((dirtyFlags & 0x3L) != 0) {
            headerBinding.setTitle(title);
        }
        // Runs the header's own pending bindings now, so a title passed above shows in this same
        // pass.
        executeBindingsOn(headerBinding);
    }

    public static LookupWikiItemPictogramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPictogramBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemPictogramBinding)DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.lookup_wiki_item_pictogram, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemPictogramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPictogramBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then validates and wraps the result
        // through bind.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.lookup_wiki_item_pictogram, null, false), bindingComponent);
    }
    public static LookupWikiItemPictogramBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemPictogramBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag identifies the layout; any other tag, including null, throws before
        // construction.
        if (!"layout/lookup_wiki_item_pictogram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemPictogramBinding(bindingComponent, view);
    }
}
