/*
 * Binds an example-sentence row. An included header gets the title, two text views show a
 * Sentence's text and its translation, and a toggle label switches between two strings and two
 * arrow drawables with the expanded flag. The visibility of the progress bar, the toggle label and
 * the translation text is derived from several boolean inputs and an int state. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings snapshots and
 * clears those bits under the lock, derives every displayed value through a chain of boolean
 * steps, touches a view only when an input it depends on is dirty, and finishes by running the
 * header's pending bindings.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.main.wiki.data.Sentence;
import com.veldetro.andriod.card.R;

public class LookupWikiItemSentenceBinding extends android.databinding.ViewDataBinding {

    /**
     * Nine slots: slot 0, the root, includes the header layout at slot 8. With VIEWS_WITH_IDS
     * null, the other views are found only through their binding tags.
     */
    private static final IncludedLayouts INCLUDES =
            new IncludedLayouts(9);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(0,
                new String[]{"lookup_wiki_item_header"},
                new int[]{8},
                new int[]{com.veldetro.andriod.card.R.layout.lookup_wiki_item_header});
        VIEWS_WITH_IDS = null;
    }

    private final LinearLayout root;
    public final ImageView playButton;
    public final RelativeLayout container;
    public final ProgressBar progress;
    public final TextView toggleText;
    public final TextView sentenceText;
    public final TextView translationText;
    public final ImageView speakerButton;
    private final LookupWikiItemHeaderBinding headerBinding;
    private boolean audioEnabled;
    private boolean playing;
    private boolean expanded;
    /**
     * Only ever compared with 4, in executeBindings.
     */
    private int state;
    private boolean hasTranslation;
    private String title;
    private boolean loading;
    private Sentence sentence;
    private boolean disabled;
    private android.view.View.OnClickListener expandListener;
    private android.view.View.OnClickListener toggleClickListener;
    /**
     * Bits 0x1 to 0x400 each mark one setter's value as changed, in this order: audioEnabled,
     * playing, expanded, expandListener, toggleClickListener, hasTranslation, sentence, title,
     * loading, disabled, state. Bit 0x800 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public LookupWikiItemSentenceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The returned array is indexed as the layout's binding tags and INCLUDES declare; every
        // cast below relies on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.playButton = (ImageView) bindings[5];
        // Each view here was found through its binding tag, and each tag is cleared once it has
        // been read.
        this.playButton.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.progress = (ProgressBar) bindings[7];
        this.progress.setTag(null);
        // The header binding comes from the include at slot 8 and becomes a child of this binding.
        this.headerBinding = (LookupWikiItemHeaderBinding) bindings[8];
        setContainedBinding(this.headerBinding);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toggleText = (TextView) bindings[6];
        this.toggleText.setTag(null);
        this.sentenceText = (TextView) bindings[2];
        this.sentenceText.setTag(null);
        this.translationText = (TextView) bindings[3];
        this.translationText.setTag(null);
        this.speakerButton = (ImageView) bindings[4];
        this.speakerButton.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass compute every view state. With no setters
        // called, the progress bar, the toggle label and the translation start out GONE, both
        // texts start empty, and the toggle shows its collapsed label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 alone is enough, since every input mask tested in executeBindings contains it.
            mDirtyFlags = 0x800L;
        }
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
        // Work pending in the included header also counts, because executeBindings runs it.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Maps the eleven variable ids to their setters; an unknown id returns false. A value of
        // the wrong type fails its cast, and a null passed for an int or boolean id fails on
        // unboxing.
        switch (variableId) {
            case 70:
                setTitle((String) variable);
                break;
            case 79:
                setState((int) variable);
                break;
            case 26:
                setDisabled((boolean) variable);
                break;
            case 75:
                setExpandListener((android.view.View.OnClickListener) variable);
                break;
            case 19:
                setExpanded((boolean) variable);
                break;
            case 23:
                setPlaying((boolean) variable);
                break;
            case 16:
                setToggleClickListener((android.view.View.OnClickListener) variable);
                break;
            case 62:
                setHasTranslation((boolean) variable);
                break;
            case 33:
                setLoading((boolean) variable);
                break;
            case 18:
                setAudioEnabled((boolean) variable);
                break;
            case 59:
                setSentence((Sentence) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Every setter in this class follows the same steps: store the value, set its own dirty bit
     * under the lock, announce the change with the variable's id, then request a rebind. No view
     * changes until executeBindings runs.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public boolean getAudioEnabled() {
        return audioEnabled;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpandListener(android.view.View.OnClickListener ExpandListener) {
        this.expandListener = ExpandListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getExpandListener() {
        return expandListener;
    }

    public void setToggleClickListener(android.view.View.OnClickListener ToggleClickListener) {
        this.toggleClickListener = ToggleClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getToggleClickListener() {
        return toggleClickListener;
    }

    public void setHasTranslation(boolean HasTranslation) {
        this.hasTranslation = HasTranslation;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public boolean getHasTranslation() {
        return hasTranslation;
    }

    public void setSentence(Sentence Sentence) {
        this.sentence = Sentence;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public Sentence getSentence() {
        return sentence;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public String getTitle() {
        return title;
    }

    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public boolean getLoading() {
        return loading;
    }

    public void setDisabled(boolean Disabled) {
        this.disabled = Disabled;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setState(int State) {
        this.state = State;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public int getState() {
        return state;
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
        // Reading and zeroing the flags together means a setter racing with this pass either lands
        // in this snapshot or leaves bits behind for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean audioEnabled = this.audioEnabled;
        boolean playing = this.playing;
        boolean expanded = this.expanded;
        android.view.View.OnClickListener expandListener = this.expandListener;
        String toggleTextString = null;
        android.view.View.OnClickListener toggleClickListener = this.toggleClickListener;
        // Stays false unless the toggle-label group (mask 0xf03) is dirty.
        boolean playingAndNotLoading = false;
        boolean hasTranslation = this.hasTranslation;
        Sentence sentence = this.sentence;
        String title = this.title;
        boolean loading = this.loading;
        boolean disabled = this.disabled;
        int state = this.state;
        Drawable toggleTextDrawable = null;

        // Bits above 0x800 are set only in this local copy, to record which side of a condition
        // was taken. Later steps read 0x20000, 0x8000000, 0x20000000 and 0x80000 to decide whether
        // a derived value must be computed at all.
        if ((dirtyFlags & 0x804L) != 0) {
            if ((dirtyFlags & 0x804L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x8000L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x100000000L;
                }
            }
            // Both the label and the right-hand drawable follow expanded: true selects the first
            // string with the expand-less arrow, false selects the second string with the
            // expand-more arrow.
            toggleTextString = expanded ? "收起" : "更多例句";
            toggleTextDrawable = expanded ? getDrawableFromResource(toggleText, R.drawable.ic_expand_less_primary_24dp) : getDrawableFromResource(toggleText, R.drawable.ic_expand_more_primary_24dp);
        }
        int hasTranslationVisibility;
        if ((dirtyFlags & 0x820L) != 0) {
            if ((dirtyFlags & 0x820L) != 0) {
                if (hasTranslation) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // GONE rather than INVISIBLE, so a row without a translation gives up the space.
            hasTranslationVisibility = hasTranslation ? View.VISIBLE : View.GONE;
        } else {
            // This 0 placeholder is never applied, since the setVisibility call below is guarded
            // by the same 0x820 mask.
            hasTranslationVisibility = 0;
        }
        String sentenceZh;
        String sentenceEn;
        // A null sentence leaves both strings null, and when 0x840 is dirty that null empties both
        // text views.
        if ((dirtyFlags & 0x840L) != 0 && sentence != null) {
            sentenceZh = sentence.sentenceTrans;
            sentenceEn = sentence.sentence;
        } else {
            sentenceEn = null;
            sentenceZh = null;
        }
        boolean enabled;
        if ((dirtyFlags & 0xf07L) != 0) {
            // Computed only when one of the visibility inputs (mask 0xf07) changed; otherwise it
            // stays false.
            enabled = !disabled;
            if ((dirtyFlags & 0xf07L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        } else {
            enabled = false;
        }
        // from here on "playing" holds "enabled or playing"
        if ((dirtyFlags & 0xf07L) != 0) {
            // Example: disabled false and playing false still give true here, so a row that is not
            // disabled is treated as playing.
            if (enabled) {
                playing = true;
            }
            // 0x20000 records playing as true for the toggle-label group (0xf03) and gates
            // notLoading below; 0x8000000 does the same for the progress group (0xf06) and gates
            // notExpanded.
            if ((dirtyFlags & 0xf03L) != 0) {
                if (playing) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xf06L) != 0) {
                if (playing) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            playing = false;
        }
        boolean notExpanded;
        if ((dirtyFlags & 0x8000000L) != 0) {
            if ((dirtyFlags & 0x804L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x8000L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x100000000L;
                }
            }
            // Computed only when playing was true; the step further down also forces it false when
            // playing is false, so it ends as playing && !expanded.
            notExpanded = !expanded;
        } else {
            notExpanded = false;
        }
        boolean notLoading;
        if ((dirtyFlags & 0x20000L) != 0) {
            // Likewise this ends as playing && !loading, which is then kept in
            // playingAndNotLoading.
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        if ((dirtyFlags & 0xf03L) != 0) {
            if (!playing) {
                notLoading = false;
            }
            if ((dirtyFlags & 0xf03L) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            playingAndNotLoading = notLoading;
        }
        if ((dirtyFlags & 0xf06L) != 0) {
            if (!playing) {
                notExpanded = false;
            }
            if ((dirtyFlags & 0xf06L) != 0) {
                if (notExpanded) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            notExpanded = false;
        }
        if ((dirtyFlags & 0xf06L) != 0) {
            if (!notExpanded) {
                // loading is reused from here on to mean playing && !expanded && loading, the
                // progress bar's precondition.
                loading = false;
            }
            if ((dirtyFlags & 0xf06L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            loading = false;
        }
        if ((dirtyFlags & 0xf03L) != 0) {
            if (!playingAndNotLoading) {
                // audioEnabled is reused likewise: it becomes playing && !loading && audioEnabled,
                // the toggle label's precondition.
                audioEnabled = false;
            }
            if ((dirtyFlags & 0xf03L) != 0) {
                if (audioEnabled) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            audioEnabled = false;
        }
        boolean stateNot4;
        if ((dirtyFlags & 0x20080000L) != 0) {
            // state is compared only if one of the two preconditions held (bit 0x20000000 or
            // 0x80000); otherwise stateNot4 stays false.
            stateNot4 = state != 4;
        } else {
            stateNot4 = false;
        }
        int progressVisibility;
        if ((dirtyFlags & 0xf06L) != 0) {
            // Example: disabled false, expanded false, loading true and state 2 give playing true,
            // notExpanded true, loading true and stateNot4 true, so the progress bar is VISIBLE.
            // The same inputs with state 4, or with expanded true, hide it.
            boolean showProgress = loading ? stateNot4 : false;
            if ((dirtyFlags & 0xf06L) != 0) {
                if (showProgress) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            progressVisibility = 0;
        }
        int toggleTextVisibility;
        if ((dirtyFlags & 0xf03L) != 0) {
            if (!audioEnabled) {
                // The toggle label also needs audioEnabled. Example: disabled false, loading
                // false, audioEnabled true and state 3 show it, while loading true or state 4
                // hides it.
                stateNot4 = false;
            }
            if ((dirtyFlags & 0xf03L) != 0) {
                if (stateNot4) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            toggleTextVisibility = stateNot4 ? View.VISIBLE : View.GONE;
        } else {
            toggleTextVisibility = 0;
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // One listener serves the play button, the whole container and the speaker button; a
            // null listener is passed straight through to all three.
            this.playButton.setOnClickListener(expandListener);
            this.container.setOnClickListener(expandListener);
            this.speakerButton.setOnClickListener(expandListener);
        }
        if ((dirtyFlags & 0xf06L) != 0) {
            // progressVisibility was computed under the same 0xf06 mask, so the placeholder 0 is
            // never written here.
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // Pushed only on a title change or a full rebind; the header shows it when its own
            // bindings run at the end of this pass.
            this.headerBinding.setTitle(title);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toggleText, toggleTextString);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.toggleText, toggleTextDrawable);
        }
        if ((dirtyFlags & 0xf03L) != 0) {
            this.toggleText.setVisibility(toggleTextVisibility);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            // Independent of expandListener: the toggle label carries its own click handler, bit
            // 0x10.
            this.toggleText.setOnClickListener(toggleClickListener);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            // The original text and the translation always update together, from one sentence.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sentenceText, sentenceEn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.translationText, sentenceZh);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.translationText.setVisibility(hasTranslationVisibility);
        }
        // Runs the header's pending bindings last, so a title set above appears in this same pass.
        executeBindingsOn(this.headerBinding);
    }

    public static LookupWikiItemSentenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemSentenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemSentenceBinding)DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.lookup_wiki_item_sentence, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemSentenceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemSentenceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then runs the tag check in bind.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.lookup_wiki_item_sentence, null, false), bindingComponent);
    }
    public static LookupWikiItemSentenceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemSentenceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout before any slot is cast.
        if (!"layout/lookup_wiki_item_sentence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemSentenceBinding(bindingComponent, view);
    }
}
