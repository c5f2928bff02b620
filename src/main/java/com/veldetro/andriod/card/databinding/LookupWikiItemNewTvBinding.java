/*
 * Binds the lookup_wiki_item_new_tv layout and exposes its views, including a WikiVideoView and
 * its FrameLayout container, for callers to drive directly. The media variable is only stored and
 * returned: setMedia marks nothing dirty, and executeBindings only clears the flags without
 * touching any view.
 */
package com.veldetro.andriod.card.databinding;

import android.view.View;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.veldetro.andriod.card.R;

public class LookupWikiItemNewTvBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id: R.id.item goes to slot 1, videoContainer to slot 2 and video to slot
        // 3.
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.videoContainer, 2);
        sViewsWithIds.put(R.id.video, 3);
    }
    // views
    public final android.widget.RelativeLayout root;
    private final android.widget.LinearLayout item;
    public final com.cyvofen.client.business.widget.WikiVideoView video;
    public final android.widget.FrameLayout videoContainer;
    // variables
    private WordMediaRecord media;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LookupWikiItemNewTvBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the layout root at 0 plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 1 is the view with id item, held in the field named root; slot 0, the layout root,
        // is held in the field named item.
        this.root = (android.widget.RelativeLayout) bindings[1];
        this.item = (android.widget.LinearLayout) bindings[0];
        // Only slot 0 has its binding tag cleared; the id-mapped views were found without a tag.
        this.item.setTag(null);
        this.video = (com.cyvofen.client.business.widget.WikiVideoView) bindings[3];
        this.videoContainer = (android.widget.FrameLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; bit 0x1 is never set, because setMedia does not touch
            // the flags.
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
        boolean variableSet = true;
        switch (variableId) {
            case 35 :
                setMedia((WordMediaRecord) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(WordMediaRecord media) {
        // Stores the value without notifying or requesting a rebind.
        this.media = media;
    }
    public WordMediaRecord getMedia() {
        return media;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings returns false once it has
        // run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LookupWikiItemNewTvBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTvBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewTvBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_tv, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewTvBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTvBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_tv, null, false), bindingComponent);
    }
    public static LookupWikiItemNewTvBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTvBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the root tag that only this layout's inflated root carries; any other view
        // throws.
        if (!"layout/lookup_wiki_item_new_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewTvBinding(bindingComponent, view);
    }
}
