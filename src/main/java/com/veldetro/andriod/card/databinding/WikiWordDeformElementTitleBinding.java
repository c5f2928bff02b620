/*
 * Wraps the single TextView that makes up the whole lookup_wiki_word_deform_element_title layout,
 * with no variables and no bound data. The constructor maps the root as the title field and sets a
 * pending flag that executeBindings only clears, so callers set the title text on the field
 * themselves. The inflate and bind factories check the root's tag before they construct a binding.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class WikiWordDeformElementTitleBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView title;

    public WikiWordDeformElementTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is only one slot. The root itself is the title view, so the root must be a
        // TextView or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.title = (android.widget.TextView) bindings[0];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single full-refresh bit; hasPendingBindings is true from here until the next
                // executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id returns false.
            variableSet = false;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor passes 0 local fields, so every change is
        // refused.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because no view depends on bound data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static WikiWordDeformElementTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WikiWordDeformElementTitleBinding) DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_word_deform_element_title, root, attachToRoot, bindingComponent);
    }
    public static WikiWordDeformElementTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_word_deform_element_title, null, false), bindingComponent);
    }
    public static WikiWordDeformElementTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag exactly, otherwise a RuntimeException is
        // thrown.
        if (!"layout/lookup_wiki_word_deform_element_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WikiWordDeformElementTitleBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
