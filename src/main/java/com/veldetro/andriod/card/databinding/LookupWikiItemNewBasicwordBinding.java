/*
 * Binds one word entry view to a LookupWikiWord, a Typeface and a LookupWikiPresenter. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views that depend on the changed inputs. The word's
 * text, phonetic and extra strings go into text views: empty strings hide the word and phonetic
 * views, a null detail hides the sound icon, and the favorite flag picks one of two drawables.
 * Clicks on the tag layout, phrase container and detail container go through numbered callbacks to
 * the presenter held at click time.
 */
package com.veldetro.andriod.card.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.main.wiki.lookupwiki.data.LookupWikiWord;
import com.cyvofen.main.wiki.lookupwiki.data.WordDetail;
import com.cyvofen.main.wiki.lookupwiki.item.basicword.LookupWikiPresenter;
import com.veldetro.andriod.card.R;
import com.wefika.flowlayout.FlowLayout;

public class LookupWikiItemNewBasicwordBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the item and mean_container IDs to binding-array slots 9 and 10, so mapBindings finds
     * these two views by ID rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 9);
        sViewsWithIds.put(R.id.mean_container, 10);
    }
    // views
    public final TextView wordText;
    public final FlowLayout tagLayout;
    public final ImageView soundIcon;
    public final FrameLayout phraseContainer;
    public final FrameLayout detailContainer;
    public final TextView phoneticText;
    public final RelativeLayout itemLayout;
    private final FrameLayout headerFrame;
    private final ImageView favoriteIcon;
    public final LinearLayout meanContainer;
    public final TextView extraText;
    // variables
    private LookupWikiPresenter mPresenter;
    private Typeface mTypeface;
    private LookupWikiWord mWordData;
    /**
     * Dirty bits: 0x1 presenter, 0x2 typeface, 0x4 wordData, 0x8 full rebind. The field starts at
     * -1 (all bits set) and becomes 0x8 when the constructor calls invalidateAll. Every read and
     * write synchronizes on this.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public LookupWikiItemNewBasicwordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root frame, slots 1 to 8 are found through binding tags, and slots 9 and
        // 10 through sViewsWithIds, giving 11 in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.wordText = (android.widget.TextView) bindings[3];
        // Views located through binding tags have that tag cleared once mapped; itemLayout and
        // meanContainer, located by ID, keep theirs.
        this.wordText.setTag(null);
        this.tagLayout = (com.wefika.flowlayout.FlowLayout) bindings[2];
        this.tagLayout.setTag(null);
        this.soundIcon = (android.widget.ImageView) bindings[4];
        this.soundIcon.setTag(null);
        this.phraseContainer = (android.widget.FrameLayout) bindings[6];
        this.phraseContainer.setTag(null);
        this.detailContainer = (android.widget.FrameLayout) bindings[8];
        this.detailContainer.setTag(null);
        this.phoneticText = (android.widget.TextView) bindings[5];
        this.phoneticText.setTag(null);
        this.itemLayout = (android.widget.RelativeLayout) bindings[9];
        this.headerFrame = (android.widget.FrameLayout) bindings[0];
        this.headerFrame.setTag(null);
        this.favoriteIcon = (android.widget.ImageView) bindings[7];
        this.favoriteIcon.setTag(null);
        this.meanContainer = (android.widget.LinearLayout) bindings[10];
        this.extraText = (android.widget.TextView) bindings[1];
        this.extraText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings attaches the click listeners and
        // binds the current, still null, variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x8 alone makes every block in executeBindings run,
                // because each tested mask (0x8, 0xc, 0xa) contains it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 52 :
                setPresenter((LookupWikiPresenter) variable);
                break;
            case 1 :
                setTypeface((Typeface) variable);
                break;
            case 4 :
                setWordData((LookupWikiWord) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, which no block in executeBindings tests, so a new presenter updates no
     * view. The click callbacks read mPresenter when the click happens.
     */
    public void setPresenter(LookupWikiPresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public LookupWikiPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Bit 0x2 falls in mask 0xa, so the next binding pass reapplies the typeface to wordText only.
     */
    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public Typeface getTypeface() {
        return mTypeface;
    }
    /**
     * Bit 0x4 falls in mask 0xc, so the next pass re-reads every field of the word and rewrites
     * the texts, visibilities and favorite drawable.
     */
    public void setWordData(LookupWikiWord wordData) {
        this.mWordData = wordData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public LookupWikiWord getWordData() {
        return mWordData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits in one locked step. A setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String wordDataPhonetic = null;
        Drawable wordDataFavoriteDrawable = null;
        int wordDataPhoneticVisibility = 0;
        int wordDataWordVisibility = 0;
        int wordDataDetailVisibility = 0;
        String wordDataWord = null;
        LookupWikiPresenter presenter = mPresenter;
        boolean wordDataFavorite = false;
        Typeface typeface = mTypeface;
        LookupWikiWord wordData = mWordData;
        String wordDataExtra = null;
        WordDetail wordDataDetail = null;

        // Runs for a new wordData or a full rebind. With wordData null every field stays null or
        // false: word and phonetic are hidden, the sound icon is hidden, extraText is set to null
        // and the not-favorite drawable is shown.
        if ((dirtyFlags & 0xcL) != 0) {

            if (wordData != null) {
                // read wordData.phonetic
                wordDataPhonetic = wordData.phonetic;
                // read wordData.favorite
                wordDataFavorite = wordData.favorite;
                // read wordData.word
                wordDataWord = wordData.word;
                // read wordData.detail
                wordDataDetail = wordData.detail;
                // read wordData.extra
                wordDataExtra = wordData.extra;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // Marks the chosen branch in the local copy of the flags; the drawable itself is
                // picked a few lines below from the same boolean.
                if(wordDataFavorite) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read isEmpty(wordData.phonetic)
            boolean wordDataPhoneticIsEmpty = TextUtils.isEmpty(wordDataPhonetic);
            // read wordData.favorite ? @drawable/favorite_yes_normal_default : @drawable/favorite_no_normal_default
            wordDataFavoriteDrawable = ((wordDataFavorite) ? (getDrawableFromResource(favoriteIcon, R.drawable.favorite_yes_normal_default)) : (getDrawableFromResource(favoriteIcon, R.drawable.favorite_no_normal_default)));
            // read isEmpty(wordData.word)
            boolean wordDataWordIsEmpty = TextUtils.isEmpty(wordDataWord);
            // read wordData.detail != null
            boolean wordDataDetailNotNull = (wordDataDetail) != (null);
            // Same branch marking for phonetic, word and detail; these bits live only in the local
            // copy and never reach mDirtyFlags.
            if ((dirtyFlags & 0xcL) != 0) {
                if(wordDataPhoneticIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(wordDataWordIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(wordDataDetailNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read isEmpty(wordData.phonetic) ? View.GONE : View.VISIBLE
            wordDataPhoneticVisibility = ((wordDataPhoneticIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isEmpty(wordData.word) ? View.GONE : View.VISIBLE
            wordDataWordVisibility = ((wordDataWordIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read wordData.detail != null ? View.VISIBLE : View.GONE
            wordDataDetailVisibility = ((wordDataDetailNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only when bit 0x8 is set, that is after construction or
        // invalidateAll; setting data never re-attaches them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tagLayout.setOnClickListener(mCallback1);
            this.phraseContainer.setOnClickListener(mCallback2);
            this.detailContainer.setOnClickListener(mCallback3);
        }
        // Example: phonetic "" and detail null give phoneticText and soundIcon GONE, while a
        // non-empty word keeps wordText VISIBLE. The sound icon follows detail, not phonetic.
        // extraText gets its text here, but its visibility is never changed in this method.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.wordText, wordDataWord);
            this.wordText.setVisibility(wordDataWordVisibility);
            this.soundIcon.setVisibility(wordDataDetailVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneticText, wordDataPhonetic);
            this.phoneticText.setVisibility(wordDataPhoneticVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, wordDataFavoriteDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.extraText, wordDataExtra);
        }
        // Mask 0xa covers a typeface change or a full rebind; a null typeface is passed straight
        // to setTypeface.
        if ((dirtyFlags & 0xaL) != 0) {

            this.wordText.setTypeface(typeface);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // presenter != null
        boolean presenterJava$langObjectNull = false;
        // presenter
        LookupWikiPresenter presenter = mPresenter;

        // Source ids match the listeners built in the constructor: 1 tagLayout, 2 phraseContainer,
        // 3 detailContainer. With a null presenter the click does nothing.
        switch(sourceId) {
            case 1: {
                presenterJava$langObjectNull = (presenter) != (null);
                if (presenterJava$langObjectNull) {
                    presenter.onTagLayoutClick();
                }
                break;
            }
            case 2: {
                presenterJava$langObjectNull = (presenter) != (null);
                if (presenterJava$langObjectNull) {
                    presenter.onPhraseContainerClick();
                }
                break;
            }
            case 3: {
                presenterJava$langObjectNull = (presenter) != (null);
                if (presenterJava$langObjectNull) {
                    presenter.onDetailContainerClick();
                }
                break;
            }
        }
    }
    public static LookupWikiItemNewBasicwordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which creates the binding for this layout and
        // honours root and attachToRoot.
        return (LookupWikiItemNewBasicwordBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_basicword, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewBasicwordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_basicword, null, false), bindingComponent);
    }
    public static LookupWikiItemNewBasicwordBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewBasicwordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from another layout, or whose tag
        // was changed, fails here with a RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_item_new_basicword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewBasicwordBinding(bindingComponent, view);
    }
}
