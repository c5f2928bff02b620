/*
 * Binds the fragment_comment layout, whose only view is a CommentView root exposed as commentView.
 * The binding has no variables, so setVariable rejects every id and executeBindings just clears
 * the pending flag. The flag is set by invalidateAll, which the constructor calls.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.ui.CommentView;

public class FragmentCommentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;

    /**
     * Set to null in the static block, since the only view is found through its tag.
     */
    private static final SparseIntArray SPARSE_VIEWS;
    static {
        SPARSE_VIEWS = null;
    }

    public final CommentView commentView;

    /**
     * The only bit, 0x1, means a pass is pending; the constructor replaces the all-ones start
     * value.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public FragmentCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root CommentView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, INCLUDES, SPARSE_VIEWS);
        this.commentView = (CommentView) bindings[0];
        // Clears the binding lookup tag from the root after it is captured; setRootTag below then
        // marks the root as bound.
        this.commentView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.fragment_comment, null, false), bindingComponent);
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCommentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_comment, root, attachToRoot, bindingComponent);
    }

    public static FragmentCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the root of fragment_comment with its layout
        // tag.
        if (!"layout/fragment_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCommentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending flag; no view depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Makes hasPendingBindings true until the next pass clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
