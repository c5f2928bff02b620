/*
 * Binds a titled video row: the root includes the header layout, whose binding gets the title,
 * while the item layout, the video container and the WikiVideoView are located by resource id and
 * exposed as public fields. Only the title flows through the dirty-flag bits. setTitle sets bit
 * 0x1 and requests a rebind, and executeBindings forwards the title to the header, then runs the
 * header's pending bindings. The static factories inflate the layout or bind an existing view
 * after checking its root tag.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.widget.WikiVideoView;

public class LookupWikiItemTvBinding extends android.databinding.ViewDataBinding {

    /**
     * Five slots; the root at 0 includes the header at slot 1.
     */
    private static final IncludedLayouts INCLUDES =
            new IncludedLayouts(5);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(0,
                new String[]{"lookup_wiki_item_header"},
                new int[]{1},
                new int[]{com.veldetro.andriod.card.R.layout.lookup_wiki_item_header});
        // item, videoContainer and video are found by id at slots 2, 3 and 4, so the constructor
        // leaves their tags untouched.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.veldetro.andriod.card.R.id.item, 2);
        VIEWS_WITH_IDS.put(com.veldetro.andriod.card.R.id.videoContainer, 3);
        VIEWS_WITH_IDS.put(com.veldetro.andriod.card.R.id.video, 4);
    }

    private final LinearLayout root;
    public final RelativeLayout item;
    public final WikiVideoView video;
    public final FrameLayout videoContainer;
    private final LookupWikiItemHeaderBinding headerBinding;
    private String title;
    private WordMediaRecord media;
    /**
     * Bit 0x1 marks a changed title and 0x4 a full rebind; both fall inside the 0x5 mask that
     * executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public LookupWikiItemTvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns five slots in the order declared above; the casts below depend on that order,
        // including the WikiVideoView at slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.item = (RelativeLayout) bindings[2];
        this.headerBinding = (LookupWikiItemHeaderBinding) bindings[1];
        setContainedBinding(this.headerBinding);
        this.root = (LinearLayout) bindings[0];
        // The root's tag is used only to map the slot and is cleared once read.
        this.root.setTag(null);
        this.video = (WikiVideoView) bindings[4];
        this.videoContainer = (FrameLayout) bindings[3];
        setRootTag(root);
        // Starting dirty makes the first pass forward the title to the header, null if setTitle
        // has not run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Also marks the included header fully dirty, so both redraw on the same pass.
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
        // Also reports pending work in the header, whose bindings executeBindings runs.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 70 sets the title and 35 the media record; any other id returns false, and a value of
        // the wrong type fails its cast.
        boolean variableSet = true;
        switch (variableId) {
            case 70:
                setTitle((String) variable);
                break;
            case 35:
                setMedia((WordMediaRecord) variable);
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

    public void setMedia(WordMediaRecord Media) {
        this.media = Media;

    }

    public WordMediaRecord getMedia() {
        return media;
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
            dirtyFlags = mDirtyFlags;
            // Flags are read and reset in one locked step, so a concurrent setTitle is never lost
            // between the read and the reset.
            mDirtyFlags = 0;
        }
        String title = this.title;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 is nonzero, so the header
        // receives the current title; with no change since the last pass the call is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerBinding.setTitle(title);
        }
        // The header's pending bindings run here even when no title changed, since the header may
        // have its own invalidation pending.
        executeBindingsOn(this.headerBinding);
    }

    public static LookupWikiItemTvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemTvBinding)DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.lookup_wiki_item_tv, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and wraps the view through bind.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.lookup_wiki_item_tv, null, false), bindingComponent);
    }
    public static LookupWikiItemTvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemTvBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws before a binding is built.
        if (!"layout/lookup_wiki_item_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemTvBinding(bindingComponent, view);
    }
}
