/*
 * Drives one sentence row. setSentence stores the sentence, sets its dirty bit and requests a
 * rebind, and executeBindings then writes the translation into translationText. The constructor's
 * invalidateAll triggers the first pass, which also attaches voiceClickListener to voiceIcon. That
 * listener calls back into _internalCallbackOnClick with source id 1, which forwards to whatever
 * callback setCallback stored. Every read and write of mDirtyFlags takes the instance lock, and
 * executeBindings works from a copy taken under it.
 */
package com.veldetro.andriod.card.binding;

/**
 * Binding for lookup_wiki_item_new_sentence: the sentence's translation goes to translationText, and
 * a click on voiceIcon starts playback through the callback. The binder fills sentenceText and
 * sentenceImage. Dirty bits: 0x1 sentence, 0x2 callback, 0x4 full rebind.
 */
public class SentenceBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veldetro.andriod.card.R.id.sentenceImage, 3);
        // sentenceImage and sentenceText take slots 3 and 4 by id; slots 1 and 2 (voiceIcon,
        // translationText) are found through their tags, which the constructor then clears.
        sViewsWithIds.put(com.veldetro.andriod.card.R.id.sentenceText, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView voiceIcon;
    public final android.widget.TextView translationText;
    public final android.widget.ImageView sentenceImage;
    public final android.widget.TextView sentenceText;
    // variables
    private com.cyvofen.main.wiki.lookupwiki.data.SentenceItem sentence;
    private com.cyvofen.main.wiki.lookupwiki.contract.sentence.PlaybackCallback callback;
    // dirty flags
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener voiceClickListener;

    public SentenceBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, voiceIcon, translationText, sentenceImage and sentenceText.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.voiceIcon = (android.widget.ImageView) bindings[1];
        this.voiceIcon.setTag(null);
        this.translationText = (android.widget.TextView) bindings[2];
        this.translationText.setTag(null);
        this.sentenceImage = (android.widget.ImageView) bindings[3];
        this.sentenceText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // listeners
        voiceClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending sentence bit, but the full bit also covers the translation
            // in executeBindings, so nothing is lost.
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
        switch(variableId) {
            // Id 59 routes to setSentence, which reports the same id through
            // notifyPropertyChanged.
            case 59 :
                setSentence((com.cyvofen.main.wiki.lookupwiki.data.SentenceItem) variable);
                return true;
        }
        return false;
    }

    public void setSentence(com.cyvofen.main.wiki.lookupwiki.data.SentenceItem sentence) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // sentence.
        this.sentence = sentence;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public com.cyvofen.main.wiki.lookupwiki.data.SentenceItem getSentence() {
        return sentence;
    }

    public void setCallback(com.cyvofen.main.wiki.lookupwiki.contract.sentence.PlaybackCallback callback) {
        // Stores only, with no dirty bit and no rebind, since executeBindings never reads the
        // callback.
        this.callback = callback;
    }

    public com.cyvofen.main.wiki.lookupwiki.contract.sentence.PlaybackCallback getCallback() {
        return callback;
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
        // Worked example: setSentence called before the first pass leaves the flags at 0x5, so one
        // pass writes the translation and attaches the listener; a later setSentence leaves 0x1,
        // and only the text is rewritten.
        com.cyvofen.main.wiki.lookupwiki.data.SentenceItem sentence = this.sentence;
        java.lang.String sentenceTranslation = null;
        // 0x5 is sentence bit 0x1 plus full bit 0x4; a null sentence clears the translation.
        if ((dirtyFlags & 0x5L) != 0) {
            if (sentence != null) {
                sentenceTranslation = sentence.translation;
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.translationText, sentenceTranslation);
        }
        // Only the full-rebind bit attaches the listener, so it is set in the first pass and again
        // after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.voiceIcon.setOnClickListener(voiceClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The clicked view is not used; source id 1 is the only one, matching voiceClickListener.
        switch(sourceId) {
            case 1: {
                // The callback is read at click time; without one a click does nothing.
                com.cyvofen.main.wiki.lookupwiki.contract.sentence.PlaybackCallback callback = this.callback;
                if (callback != null) {
                    callback.onStart();
                }
                break;
            }
        }
    }

    public static SentenceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so a second bind on the same view throws.
        if (!"layout/lookup_wiki_item_new_sentence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SentenceBinding(bindingComponent, view);
    }
}
