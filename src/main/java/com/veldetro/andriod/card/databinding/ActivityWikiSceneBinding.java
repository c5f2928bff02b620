/*
 * Data binding class for activity_wiki_scene with no variables. The constructor maps the layout's
 * tagged views into an array, keeps the toolbar and fragment container, and marks the binding
 * dirty so that one empty rebind follows. bind checks the root's layout tag before building. The
 * dirty flags only record whether that rebind is still pending, since executeBindings has nothing
 * to set.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.veldetro.andriod.card.R;

/**
 * The binding of activity_wiki_scene (WikiSceneActivity): the toolbar above the fragment's
 * container; no variables.
 */
public class ActivityWikiSceneBinding extends androidx.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so the mapper is given null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    // views
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.FrameLayout fragmentContainer;

    public ActivityWikiSceneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.fragmentContainer = (android.widget.FrameLayout) bindings[2];
        // The root's layout tag is cleared once mapping is done, then setRootTag links the root
        // back to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there are no variables; any non-zero value means a rebind
            // is pending.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }

    public static ActivityWikiSceneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWikiSceneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a view whose root tag is not this layout's, so a view from another layout is not
        // cast to the wrong fields.
        if (!"layout/activity_wiki_scene_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWikiSceneBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
