/*
 * Wraps the topic layout's root FrameLayout and its TopicView child, with no bound variables.
 * executeBindings only clears the dirty flags, so the class provides typed access to the views
 * plus the usual inflate and bind entry points.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.topic.TopicView;

public class TopicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The TopicView has no binding tag, so it is found by id and placed in slot 1.
        sViewsWithIds.put(R.id.topic_layout, 1);
    }

    public final FrameLayout rootLayout;
    public final TopicView topicLayout;
    private long mDirtyFlags = -1L;

    public TopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the tagged root at 0 and the TopicView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sBindingComponent, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topicLayout = (TopicView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static TopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then checks the root tag.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.fragment_topic, null, false), bindingComponent);
    }

    public static TopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.fragment_topic, root, attachToRoot, bindingComponent);
    }

    public static TopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view that is not this layout's root.
        if (!"layout/fragment_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // There is nothing to update; clearing the flags makes hasPendingBindings return false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero bit only so that a rebind pass is scheduled and the pending state is
            // reported.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
