/*
 * Binds lookup_wiki_item_more_sentence, a root LinearLayout holding a divider, a moreSentence
 * text, a sentenceLayout and an included header, to text, expanded and lastItem. Each setter
 * stores its value, raises a bit and requests a rebind. executeBindings() clears the flags once,
 * derives visibilities and a top padding from the two booleans, writes only the groups whose masks
 * match, and finally runs the header's pending bindings. expanded switches between the divider
 * with moreSentence and sentenceLayout, while lastItem sets the header's visibility and
 * sentenceLayout's top padding.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * Binds lookup_wiki_item_more_sentence with an included header. Dirty bits are 0x1 text, 0x2
 * expanded, 0x4 lastItem and 0x8 full refresh. The masks in executeBindings() are 0xa for expanded, 0xc for
 * lastItem and 0x9 for text, each with refresh.
 */
public class LookupWikiItemMoreSentenceBinding extends android.databinding.ViewDataBinding {

    /**
     * Five slots in all: the include list for slot 0 places the header layout at slot 4, and no
     * views are registered by id.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    static {
            sIncludes.setIncludes(0, new String[]{"lookup_wiki_item_header"}, new int[]{4}, new int[]{R.layout.lookup_wiki_item_header});
        sViewsWithIds = null;
    }
    // views
    public final android.view.View divider;
    public final TextView moreSentence;
    public final LinearLayout sentenceLayout;
    private final LookupWikiItemHeaderBinding headerItem;
    private final LinearLayout rootLayout;
    // variables
    private boolean expanded;
    private boolean lastItem;
    private String text;


    public LookupWikiItemMoreSentenceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 the divider, 2 moreSentence, 3 sentenceLayout and 4 the header
        // binding; each cast must match the type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.moreSentence = (TextView) bindings[2];
        this.moreSentence.setTag(null);
        this.sentenceLayout = (android.widget.LinearLayout) bindings[3];
        this.sentenceLayout.setTag(null);
        this.headerItem = (LookupWikiItemHeaderBinding) bindings[4];
        setContainedBinding(this.headerItem);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, since it is part of every mask tested in executeBindings()
                // (0xa, 0xc and 0x9).
                mDirtyFlags = 0x8L;
        }
        // Refreshes the header as well, so it is fully rewritten along with this binding.
        headerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still pending in the header count as pending here too.
        if (headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 70 sets text here, and executeBindings() shows it as the header title.
            case 70 : {
                setText((String) variable);
                return true;
            }
            // Ids 14 and 17 take booleans, so a null value throws NullPointerException when
            // unboxed; any id other than 70, 14 or 17 returns false.
            case 14 : {
                setExpanded((boolean) variable);
                return true;
            }
            case 17 : {
                setLastItem((boolean) variable);
                return true;
            }
        }
        return false;
    }

    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public String getText() {
        return text;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        // Raising 0x2 rewrites only the three views in the 0xa group on the next pass.
        super.requestRebind();
    }
    public boolean isExpanded() {
        return expanded;
    }
    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        // Raising 0x4 rewrites the padding and the header's visibility in the 0xc group on the
        // next pass.
        super.requestRebind();
    }
    public boolean isLastItem() {
        return lastItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step keeps a bit raised during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;
        boolean expanded = this.expanded;
        boolean lastItem = this.lastItem;
        // Declared without a value; each branch below assigns both, so the compiler sees them as
        // definitely assigned.
        int sentenceLayoutVisibility;
        int expandedVisibility;

        // Worked case: expanded true makes the divider and moreSentence VISIBLE and sentenceLayout
        // GONE; expanded false reverses all three.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            boolean notExpanded = !expanded;
            if(expanded) {
                    expandedVisibility = android.view.View.VISIBLE;
            }
            else {
                    expandedVisibility = android.view.View.GONE;
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(notExpanded) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if(notExpanded) {
                    sentenceLayoutVisibility = android.view.View.VISIBLE;
            }
            else {
                    sentenceLayoutVisibility = android.view.View.GONE;
            }
        }
        else {
            // These zeros never reach the views, because the write block with the same 0xa mask is
            // skipped too.
            sentenceLayoutVisibility = 0;
            expandedVisibility = 0;
        }
        float sentenceLayoutPadding;
        int headerItemVisibility;
        // Worked case: lastItem true gives sentenceLayout the padding_none dimension and hides the
        // header; false gives wiki_item_padding_top_append and shows the header.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(lastItem) {
                        dirtyFlags |= 0x20L | 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x400L;
                }
            }
            if(lastItem) {
                    // getDimension() returns a float in pixels for the current display metrics,
                    // which is the value passed to setPaddingTop() below.
                    sentenceLayoutPadding = sentenceLayout.getResources().getDimension(R.dimen.padding_none);
            }
            else {
                    sentenceLayoutPadding = sentenceLayout.getResources().getDimension(R.dimen.wiki_item_padding_top_append);
            }
            if(lastItem) {
                    headerItemVisibility = android.view.View.GONE;
            }
            else {
                    headerItemVisibility = android.view.View.VISIBLE;
            }
        }
        else {
            headerItemVisibility = 0;
            // Unused defaults: the 0xc write block is skipped whenever this branch runs.
            sentenceLayoutPadding = 0f;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.divider.setVisibility(expandedVisibility);
            this.moreSentence.setVisibility(expandedVisibility);
            this.sentenceLayout.setVisibility(sentenceLayoutVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.sentenceLayout, sentenceLayoutPadding);
            // Visibility is set on the header's root view directly, so hiding it does not touch
            // the header binding's title.
            this.headerItem.getRoot().setVisibility(headerItemVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs before executeBindingsOn() below, so the title bit this raises in the header is
            // applied to its text in the same pass.
            this.headerItem.setTitle(text);
        }
        // Runs on every pass, even when no bit here was set, so changes made to the header
        // directly are applied as well.
        executeBindingsOn(this.headerItem);
    }

    public static LookupWikiItemMoreSentenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemMoreSentenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil resolves this layout to this class.
        return (LookupWikiItemMoreSentenceBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_more_sentence, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemMoreSentenceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemMoreSentenceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout parameters of the root are not applied, then
        // goes through bind().
        return bind(inflater.inflate(R.layout.lookup_wiki_item_more_sentence, null, false), bindingComponent);
    }
    public static LookupWikiItemMoreSentenceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemMoreSentenceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_item_more_sentence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemMoreSentenceBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): expanded
        flag 2 (0x4L): lastItem
        flag 3 (0x8L): null
    flag mapping end*/
}
