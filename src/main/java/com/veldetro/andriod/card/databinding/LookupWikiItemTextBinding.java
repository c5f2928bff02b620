/*
 * Binds a titled text row: the root includes the header layout, whose binding gets the title, and
 * a single TextView shows the text string. setTitle and setText each set one bit of mDirtyFlags
 * and request a rebind. executeBindings then snapshots and clears the bits under the lock, updates
 * only what changed, and runs the header's own pending bindings. The static factories either
 * inflate the layout or bind an existing view after checking its root tag.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LookupWikiItemTextBinding extends android.databinding.ViewDataBinding {

    /**
     * Three slots: the root at 0 includes the header at slot 2, and the text view sits at slot 1;
     * with VIEWS_WITH_IDS null, slots come from binding tags only.
     */
    private static final IncludedLayouts INCLUDES =
            new IncludedLayouts(3);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(0,
                new String[]{"lookup_wiki_item_header"},
                new int[]{2},
                new int[]{com.veldetro.andriod.card.R.layout.lookup_wiki_item_header});
        VIEWS_WITH_IDS = null;
    }

    private final LinearLayout root;
    public final TextView textView;
    private final LookupWikiItemHeaderBinding headerBinding;
    private String title;
    private String text;
    /**
     * Bit 0x1 is title, 0x2 is text and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public LookupWikiItemTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.textView = (TextView) bindings[1];
        // The tag is used only to map the slot and is cleared once read.
        this.textView.setTag(null);
        this.headerBinding = (LookupWikiItemHeaderBinding) bindings[2];
        setContainedBinding(this.headerBinding);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The first pass therefore writes both the text and the header title, even while they are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks that executeBindings tests, so it alone refreshes everything.
            mDirtyFlags = 0x4L;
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
        // Pending work in the header counts as well, since executeBindings runs it.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 70 goes to setTitle and 68 to setText; other ids return false, and a non-String value
        // fails the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 70:
                setTitle((String) variable);
                break;
            case 68:
                setText((String) variable);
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

    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public String getText() {
        return text;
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
            // Swapping the flags for 0 inside the lock means a setter racing with this pass either
            // lands in this snapshot or leaves bits behind for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        String text = this.text;

        // Mask 0x6 covers the text bit and a full rebind. Example: after only setText the flags
        // are 0x2, so the text view updates while 0x2 & 0x5 is 0 and the header is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        // Mask 0x5 pairs the title bit with a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerBinding.setTitle(title);
        }
        // Runs the header's bindings after its title may have changed above, so both appear in the
        // same pass.
        executeBindingsOn(this.headerBinding);
    }

    public static LookupWikiItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemTextBinding)DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.lookup_wiki_item_text, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTextBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.lookup_wiki_item_text, null, false), bindingComponent);
    }
    public static LookupWikiItemTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or absent tag throws a RuntimeException that names the tag found.
        if (!"layout/lookup_wiki_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemTextBinding(bindingComponent, view);
    }
}
