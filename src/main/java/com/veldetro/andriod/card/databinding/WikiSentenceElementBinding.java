/*
 * Binds one sentence row of the lookup_wiki_sentence_element layout to three variables: a
 * Sentence, a visibility switch and a click handler. Each setter stores its value, sets its own
 * bit and schedules a rebind. The Sentence is also registered as observed object 0, so a change
 * inside it sets the same bit through onChangeSentence. executeBindings copies and clears the bits
 * and derives values only for the groups that are dirty. It then writes the two texts, the content
 * visibility, the click handler on the row and speaker icon, and the speaker icon's visibility.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class WikiSentenceElementBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is placed by id. All five views are bound views, and each is read from its fixed
     * slot in the mapBindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.view.View contentContainer;
    public final android.widget.RelativeLayout sentenceContainer;
    public final android.widget.TextView textPrimary;
    public final android.widget.TextView textSecondary;
    public final android.widget.ImageView speakerIcon;
    // variables
    private boolean visible;
    private android.view.View.OnClickListener clickHandler;
    private com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence sentence;

    public WikiSentenceElementBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, which holds the Sentence.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentContainer = (android.view.View) bindings[1];
        this.contentContainer.setTag(null);
        this.sentenceContainer = (android.widget.RelativeLayout) bindings[0];
        this.sentenceContainer.setTag(null);
        this.textPrimary = (android.widget.TextView) bindings[2];
        this.textPrimary.setTag(null);
        this.textSecondary = (android.widget.TextView) bindings[3];
        this.textSecondary.setTag(null);
        this.speakerIcon = (android.widget.ImageView) bindings[4];
        this.speakerIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is used by no setter and is part of every mask in executeBindings, so the
                // next pass writes all views.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 60 sets visible, 59 sets the Sentence and 75 sets the click handler; any other id
            // returns false. For id 60 the cast unboxes the value, so a null value throws
            // NullPointerException.
            if (60 == variableId) {
                setVisible((boolean) variable);
            }
            else if (59 == variableId) {
                setSentence((com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence) variable);
            }
            else if (75 == variableId) {
                setClickHandler((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public boolean getVisible() {
        return this.visible;
    }
    public void setClickHandler(android.view.View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickHandler() {
        return this.clickHandler;
    }
    public void setSentence(com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence sentence) {
        // Moves observation from the previous Sentence to this one before storing it, so changes
        // in an old Sentence no longer mark this binding dirty; passing null drops the
        // observation.
        updateRegistration(0, sentence);
        this.sentence = sentence;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence getSentence() {
        return this.sentence;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSentence((com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSentence(com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence Sentence, int fieldId) {
        // Sets the Sentence bit 0x1 and returns true so a rebind follows; any other field id
        // changes nothing.
        switch (fieldId) {
            // 0: any property of the observed object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during the pass leaves a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sentenceSecondary = null;
        boolean visible = false;
        android.view.View.OnClickListener clickHandler = null;
        String sentenceAudio = null;
        int visibleViewVISIBLEViewGONE = 0;
        com.cyvofen.main.wiki.data.ExtendedWordInfo.Sentence sentence = null;
        boolean sentenceAudioEmpty = false;
        int SentenceAudioVISIBLEViewGONE = 0;
        java.lang.String sentencePrimary = null;

        visible = this.visible;
        clickHandler = this.clickHandler;
        sentence = this.sentence;

        // Mask 0xa is visible (0x2) or full refresh (0x8). The bits 0x80 and 0x40 are added to the
        // local copy to record which branch was taken.
        if ((dirtyFlags & 0xaL) != 0) {
                if (visible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // read visible ? View.VISIBLE : View.GONE
                visibleViewVISIBLEViewGONE = ((visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x9 is Sentence (0x1) or full refresh. With a null Sentence all three strings stay
        // null, the audio counts as empty and the speaker icon gets GONE. TextUtils.isEmpty is
        // true for both null and "", so audio "a.mp3" gives VISIBLE while "" gives GONE.
        if ((dirtyFlags & 0x9L) != 0) {



                if (sentence != null) {
                    // read sentence.secondaryText
                    sentenceSecondary = sentence.secondaryText;
                    // read sentence.audio
                    sentenceAudio = sentence.audio;
                    // read sentence.primaryText
                    sentencePrimary = sentence.primaryText;
                }


                // read sentence.audio.empty
                sentenceAudioEmpty = android.text.TextUtils.isEmpty(sentenceAudio);
            if((dirtyFlags & 0x9L) != 0) {
                if(sentenceAudioEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read sentence.audio.empty ? View.GONE : View.VISIBLE
                SentenceAudioVISIBLEViewGONE = ((sentenceAudioEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.contentContainer.setVisibility(visibleViewVISIBLEViewGONE);
        }
        // Mask 0xc is click handler (0x4) or full refresh. The same handler goes on the whole row
        // and on the speaker icon, and a null handler is set on both as well.
        if ((dirtyFlags & 0xcL) != 0) {

            this.sentenceContainer.setOnClickListener(clickHandler);
            this.speakerIcon.setOnClickListener(clickHandler);
        }
        // Both texts and the speaker visibility come only from the Sentence, so they are written
        // under the Sentence's mask.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPrimary, sentencePrimary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textSecondary, sentenceSecondary);
            this.speakerIcon.setVisibility(SentenceAudioVISIBLEViewGONE);
        }
    }

    public static WikiSentenceElementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WikiSentenceElementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WikiSentenceElementBinding) DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_sentence_element, root, attachToRoot, bindingComponent);
    }
    public static WikiSentenceElementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WikiSentenceElementBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_sentence_element, null, false), bindingComponent);
    }
    public static WikiSentenceElementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WikiSentenceElementBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's tag exactly, or construction is refused with a
        // RuntimeException.
        if (!"layout/lookup_wiki_sentence_element_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WikiSentenceElementBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sentence
        flag 1 (0x2L): visible
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
        flag 4 (0x10L): sentence.audio.empty
        flag 5 (0x20L): sentence.audio.empty
        flag 6 (0x40L): visible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): visible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
