/*
 * Binds one wiki title row: wikiData (bit 0x2) supplies the title text and fold state, and the
 * fold state picks the fold icon and the divider's visibility. wikiItem (bit 0x1) is only read
 * when the row is tapped: the click listener routes to _internalCallbackOnClick, which calls
 * onTitleClick on the current item. Bit 0x4 marks a full rebind, which also attaches the click
 * listener to the root layout.
 */
package com.veldetro.andriod.card.databinding;

import android.view.View;

import com.cyvofen.main.wiki.lookupwiki.adapter.item.WikiItemAction;
import com.cyvofen.main.wiki.lookupwiki.data.WikiData;
import com.veldetro.andriod.card.R;

public class LookupWikiItemNewTitleBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all four slots come from binding tags.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageView foldIcon;
    private final android.widget.LinearLayout rootLayout;
    private final android.view.View divider;
    public final android.widget.TextView titleText;
    // variables
    private WikiItemAction wikiItem;
    private WikiData wikiData;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener foldClickListener;

    public LookupWikiItemNewTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.foldIcon = (android.widget.ImageView) bindings[2];
        this.foldIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        foldClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, which every mask in executeBindings includes.
            mDirtyFlags = 0x4L;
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
            case 52 :
                setWikiItem((WikiItemAction) variable);
                break;
            case 71 :
                setWikiData((WikiData) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setWikiItem(WikiItemAction wikiItem) {
        this.wikiItem = wikiItem;
        synchronized(this) {
            // No mask in executeBindings tests 0x1 on its own; a new item takes effect because the
            // click path reads the field when the tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public WikiItemAction getWikiItem() {
        return wikiItem;
    }
    public void setWikiData(WikiData wikiData) {
        this.wikiData = wikiData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public WikiData getWikiData() {
        return wikiData;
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
        // localize variables for thread safety
        // wikiData
        WikiData wikiData = this.wikiData;
        // wikiData.title
        java.lang.String wikiDataTitleGetWikiDataTitle = null;
        // wikiData.folded
        boolean wikiDataFolded = false;
        // wikiData.folded ? View.GONE : View.VISIBLE
        int wikiDataFoldedViewGONEViewVISIBLE = 0;
        // wikiData.folded ? @drawable/wiki_fold : @drawable/wiki_unfold
        android.graphics.drawable.Drawable wikiDataFoldedFoldIconAndroidDrawableWi = null;

        // 0x6 is the wikiData bit 0x2 plus the full bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            // With null wikiData, folded stays false and the title stays null: the row shows the
            // unfold icon, a visible divider and a null title.
            if ((wikiData) != null) {
                // read wikiData.folded
                wikiDataFolded = wikiData.isFolded();
                // read wikiData.title
                wikiDataTitleGetWikiDataTitle = wikiData.title;
            }
            // Records in the local flags which branch the two conditional expressions take: folded
            // sets 0x10 and 0x40, unfolded sets 0x8 and 0x20.
            if((dirtyFlags & 0x6L) != 0) {
                if(wikiDataFolded) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read wikiData.folded ? @drawable/wiki_fold : @drawable/wiki_unfold
            wikiDataFoldedFoldIconAndroidDrawableWi = wikiDataFolded ? getDrawableFromResource(foldIcon, R.drawable.wiki_fold) : getDrawableFromResource(foldIcon, R.drawable.wiki_unfold);
            // read wikiData.folded ? View.GONE : View.VISIBLE
            wikiDataFoldedViewGONEViewVISIBLE = ((wikiDataFolded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The icon, divider and title are always updated together, so they cannot disagree
            // about the fold state.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.foldIcon, wikiDataFoldedFoldIconAndroidDrawableWi);
            this.divider.setVisibility(wikiDataFoldedViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, wikiDataTitleGetWikiDataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind; the listener object never changes, so later passes
            // do not need to reattach it.
            this.rootLayout.setOnClickListener(foldClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        // wikiItem
        WikiItemAction wikiItem = this.wikiItem;
        // wikiItem != null
        boolean wikiItemJavaLangObjectNull = false;

        // Checks the local copy, so a setWikiItem(null) arriving between the check and the call
        // cannot cause a null dereference.
        wikiItemJavaLangObjectNull = (wikiItem) != (null);
        if (wikiItemJavaLangObjectNull) {
                wikiItem.onTitleClick();
        }
    }
    public static LookupWikiItemNewTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewTitleBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_title, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewTitleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTitleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_title, null, false), bindingComponent);
    }
    public static LookupWikiItemNewTitleBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewTitleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from lookup_wiki_item_new_title, whose root carries this
        // exact tag.
        if (!"layout/lookup_wiki_item_new_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewTitleBinding(bindingComponent, view);
    }
}
