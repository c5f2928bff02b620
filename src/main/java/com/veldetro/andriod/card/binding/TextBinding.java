/*
 * Shows a single string. setContent stores it, marks bit 0x1 and requests a rebind, and
 * executeBindings writes it into contentText when either the content bit or the full-rebind bit is
 * set. The constructor's invalidateAll schedules the first pass, which writes whatever content
 * holds at that time, null if setContent has not been called.
 */
package com.veldetro.andriod.card.binding;

/**
 * Binding for lookup_wiki_item_new_text: content goes to contentText. Dirty bits: 0x1 content,
 * 0x2 full rebind.
 */
public class TextBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every view here is found by tag: the root at slot 0 and contentText at slot
        // 1.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView contentText;
    // variables
    private java.lang.String content;
    // dirty flags
    private long mDirtyFlags = -1L;

    public TextBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        // The tag only marked the view for mapBindings; clearing it leaves the view's tag free
        // once it is mapped.
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, replacing the initial -1.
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
        }
        // There is no case for content, so setVariable cannot set it; callers must use setContent.
        return false;
    }

    public void setContent(java.lang.String content) {
        // Written before the bit is set, so the scheduled pass reads the new value.
        this.content = content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public java.lang.String getContent() {
        return content;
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
        java.lang.String content = this.content;
        // Worked example: a fresh binding holds 0x2, so 0x2 & 0x3 is nonzero and contentText gets
        // the current content; a later setContent("a") leaves 0x1 and rewrites the text to "a".
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
        }
    }

    public static TextBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binding the same view twice throws, since the constructor cleared this root tag.
        if (!"layout/lookup_wiki_item_new_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextBinding(bindingComponent, view);
    }
}
