/*
 * Binds a BaseWord and eleven display settings to a word row: title, phonetic and meaning text, a
 * badge icon, a favorite icon, a toggle label, a progress bar and a collect icon. Each setter
 * stores its value, ORs its own dirty bit and queues a rebind. executeBindings snapshots and
 * clears the flags, derives each visibility from combinations of the values, and writes only the
 * views whose inputs changed. Extra bits it ORs into its local flag copy record which branch a
 * test took, and later steps check some of these bits before computing a derived value.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.wiki.data.BaseWord;
import com.veldetro.andriod.card.R;
import com.wefika.flowlayout.FlowLayout;

public class LookupWikiItemWordTopicBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.collect maps to slot 11, which the constructor stores as collectContainer. The
        // ImageView stored as collect comes from slot 1.
        sViewsWithIds.put(R.id.accent_container, 10);
        sViewsWithIds.put(R.id.collect, 11);
    }

    public final TextView wordTitle;
    public final FlowLayout accentContainer;
    public final ImageView badgeIcon;
    public final TextView subtitle;
    public final FrameLayout collectContainer;
    public final FrameLayout accentFrame;
    public final RelativeLayout root;
    public final ProgressBar progress;
    public final TextView toggleLabel;
    public final TextView phonetic;
    private final ImageView collect;
    private final ImageView favoriteIcon;
    // variables
    private boolean topicVisible;
    private boolean showDefinition;
    private boolean expanded;
    private android.view.View.OnClickListener rootClickListener;
    private android.view.View.OnClickListener labelClickListener;
    private boolean favorite;
    private com.cyvofen.main.wiki.data.BaseWord word;
    private android.graphics.Typeface typeface;
    private boolean wordHidden;
    private android.view.View.OnClickListener frameClickListener;
    private boolean showCollect;
    private int accentVisibility;
    /**
     * Bits: 0x1 topicVisible, 0x2 showDefinition, 0x4 expanded, 0x8 rootClickListener, 0x10
     * labelClickListener, 0x20 favorite, 0x40 word, 0x80 typeface, 0x100 wordHidden, 0x200
     * frameClickListener, 0x400 showCollect, 0x800 accentVisibility, and 0x1000 full refresh.
     * Higher bits appear only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public LookupWikiItemWordTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots. The views in slots 10 and 11 keep their tags, and every view in slots 0
        // through 9 has its tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, sViewsWithIds);
        this.wordTitle = (TextView) bindings[3];
        this.wordTitle.setTag(null);
        this.accentContainer = (FlowLayout) bindings[10];
        this.badgeIcon = (ImageView) bindings[4];
        this.badgeIcon.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.collectContainer = (FrameLayout) bindings[11];
        this.accentFrame = (FrameLayout) bindings[9];
        this.accentFrame.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.progress = (ProgressBar) bindings[7];
        this.progress.setTag(null);
        this.collect = (ImageView) bindings[1];
        this.collect.setTag(null);
        this.favoriteIcon = (ImageView) bindings[8];
        this.favoriteIcon.setTag(null);
        this.toggleLabel = (TextView) bindings[6];
        this.toggleLabel.setTag(null);
        this.phonetic = (TextView) bindings[2];
        this.phonetic.setTag(null);
        setRootTag(root);
        // The first pass uses the field defaults: word null, every boolean false and
        // accentVisibility 0. That leaves the title, subtitle, badge, progress, collect icon and
        // toggle label all GONE, with the collapsed text and the expand-more arrow on the toggle
        // label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites every pending bit. 0x1000 is part of every mask that tests setter bits,
            // so all views are still written.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Twelve ids route to the twelve setters, and an unknown id returns false. For the boolean
        // and int ids a null value throws on unboxing, and a value of the wrong type fails the
        // cast.
        switch (variableId) {
            case 18:
                setTopicVisible((boolean) variable);
                break;
            case 23:
                setShowDefinition((boolean) variable);
                break;
            case 19:
                setExpanded((boolean) variable);
                break;
            case 75:
                setRootClickListener((android.view.View.OnClickListener) variable);
                break;
            case 16:
                setLabelClickListener((android.view.View.OnClickListener) variable);
                break;
            case 9:
                setFavorite((boolean) variable);
                break;
            case 3:
                setWord((com.cyvofen.main.wiki.data.BaseWord) variable);
                break;
            case 1:
                setTypeface((android.graphics.Typeface) variable);
                break;
            case 33:
                setWordHidden((boolean) variable);
                break;
            case 56:
                setFrameClickListener((android.view.View.OnClickListener) variable);
                break;
            case 26:
                setShowCollect((boolean) variable);
                break;
            case 79:
                setAccentVisibility((int) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTopicVisible(boolean topicVisible) {
        // Every setter follows this pattern: store the value, OR its bit under the lock, notify,
        // and queue a rebind. Calls made before the rebind merge into one pass that uses the last
        // values.
        this.topicVisible = topicVisible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public boolean getTopicVisible() {
        return topicVisible;
    }

    public void setShowDefinition(boolean showDefinition) {
        this.showDefinition = showDefinition;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public boolean getShowDefinition() {
        return showDefinition;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setRootClickListener(android.view.View.OnClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getRootClickListener() {
        return rootClickListener;
    }

    public void setLabelClickListener(android.view.View.OnClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getLabelClickListener() {
        return labelClickListener;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setWord(com.cyvofen.main.wiki.data.BaseWord word) {
        this.word = word;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public com.cyvofen.main.wiki.data.BaseWord getWord() {
        return word;
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        this.typeface = typeface;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public android.graphics.Typeface getTypeface() {
        return typeface;
    }

    public void setWordHidden(boolean wordHidden) {
        this.wordHidden = wordHidden;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public boolean getWordHidden() {
        return wordHidden;
    }

    public void setFrameClickListener(android.view.View.OnClickListener frameClickListener) {
        this.frameClickListener = frameClickListener;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getFrameClickListener() {
        return frameClickListener;
    }

    public void setShowCollect(boolean showCollect) {
        this.showCollect = showCollect;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public boolean getShowCollect() {
        return showCollect;
    }

    public void setAccentVisibility(int accentVisibility) {
        this.accentVisibility = accentVisibility;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public int getAccentVisibility() {
        return accentVisibility;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during this pass leaves its
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied into locals. Later steps overwrite several of them (topicVisible,
        // wordHidden, labelShown, accentShown, badgeShown) as intermediate results, so the order
        // of the steps below matters.
        boolean topicVisible = this.topicVisible;
        boolean showDefinition = this.showDefinition;
        String toggleLabelText = null;
        boolean expanded = this.expanded;
        boolean topicShown = false;
        View.OnClickListener rootClickListener = this.rootClickListener;
        String subtitleText = null;
        boolean topicAudioShown = false;
        View.OnClickListener labelClickListener = this.labelClickListener;
        boolean favorite = this.favorite;
        boolean hasTopic = false;
        boolean collapsedHidden = false;
        BaseWord word = this.word;
        String phoneticText = null;
        Typeface typeface = this.typeface;
        boolean wordHidden = this.wordHidden;
        View.OnClickListener frameClickListener = this.frameClickListener;
        boolean showCollect = this.showCollect;
        boolean notExpanded = false;
        String titleText = null;
        int accentVisibility = this.accentVisibility;
        Drawable toggleLabelDrawable = null;

        // the extra dirty bits record which branch of each condition was taken
        if ((dirtyFlags & 0x1506L) != 0) {
            // Mask 0x1506 covers showDefinition, expanded, wordHidden, showCollect and full
            // refresh; any of these re-derives the values that depend on expanded.
            if ((dirtyFlags & 0x1004L) != 0) {
                if (expanded) {
                    dirtyFlags = dirtyFlags | 0x40000L | 0x1000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20000L | 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x1004L) != 0) {
                // Text and right-hand arrow follow expanded: the expand-less icon when expanded,
                // the expand-more icon when collapsed.
                toggleLabelText = expanded ? "收起" : "单词变形";
                toggleLabelDrawable = expanded ? getDrawableFromResource(this.toggleLabel, R.drawable.ic_expand_less_primary_24dp)
                        : getDrawableFromResource(this.toggleLabel, R.drawable.ic_expand_more_primary_24dp);
            }
            // notExpanded is computed only inside this block; when none of the 0x1506 inputs
            // changed it keeps its initial false.
            notExpanded = !expanded;
            if ((dirtyFlags & 0x1506L) != 0) {
                if (notExpanded) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        }
        Drawable favoriteDrawable;
        if ((dirtyFlags & 0x1020L) != 0) {
            if ((dirtyFlags & 0x1020L) != 0) {
                if (favorite) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            // Picks the filled or empty favorite drawable. When favorite is not dirty the drawable
            // stays null, and the icon is not written below.
            favoriteDrawable = favorite ? getDrawableFromResource(this.favoriteIcon, R.drawable.favorite_yes_normal_default)
                    : getDrawableFromResource(this.favoriteIcon, R.drawable.favorite_no_normal_default);
        } else {
            favoriteDrawable = null;
        }
        int subtitleVisibility;
        int wordTitleVisibility;
        if ((dirtyFlags & 0x1040L) != 0) {
            // A null word leaves all four texts null and hasTopic false, so both title and
            // subtitle become GONE.
            if (word != null) {
                subtitleText = word.meaning;
                hasTopic = word.fromTopic;
                phoneticText = word.phonetic;
                titleText = word.word;
            }
            if ((dirtyFlags & 0x1040L) != 0) {
                if (hasTopic) {
                    // 0x40000000 marks hasTopic true and is the only way the topic-audio lookup
                    // below runs.
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            boolean subtitleEmpty = TextUtils.isEmpty(subtitleText);
            boolean titleEmpty = TextUtils.isEmpty(titleText);
            if ((dirtyFlags & 0x1040L) != 0) {
                if (subtitleEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x1040L) != 0) {
                if (titleEmpty) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // Null or empty text hides a view and any non-empty text shows it. For example, an
            // empty meaning gives subtitle GONE.
            subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            wordTitleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
        } else {
            titleText = null;
            subtitleText = null;
            subtitleVisibility = 0;
            wordTitleVisibility = 0;
            hasTopic = false;
            phoneticText = null;
        }
        boolean notHidden;
        if ((dirtyFlags & 0x1d03L) != 0) {
            // notHidden has to be taken here, before wordHidden is overwritten for the
            // collapsed-row test further down.
            notHidden = !wordHidden;
            if ((dirtyFlags & 0x1d03L) != 0) {
                if (notHidden) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            notHidden = false;
        }
        if ((dirtyFlags & 0x1c00L) != 0 && (dirtyFlags & 0x1c00L) != 0) {
            // Bit 0x100000 marks showCollect true, and the accentVisibility check further down is
            // gated on it.
            if (showCollect) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
        }
        boolean topicAudioAvailable;
        if ((dirtyFlags & 0x40000000L) != 0) {
            TopicRecord topic;
            if (word != null) {
                topic = word.topicRecord;
            } else {
                topic = null;
            }
            // Topic audio counts only when word.topicRecord is non-null and its wordAudio is non-empty.
            topicAudioAvailable = !TextUtils.isEmpty(topic != null ? topic.wordAudio : null);
        } else {
            topicAudioAvailable = false;
        }
        if ((dirtyFlags & 0x1d03L) != 0) {
            if (!notHidden) {
                // topicShown ends as topicVisible && !wordHidden. Bit 0x400000000000 marks it true
                // and is one of two bits that allow labelShown to be computed.
                topicVisible = false;
            }
            if ((dirtyFlags & 0x1d03L) != 0) {
                if (topicVisible) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            topicShown = topicVisible;
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            if (!hasTopic) {
                // topicAudioShown needs both hasTopic and non-empty topic audio. Its false branch
                // sets 0x2000000000, which gates the noTopic and word-audio checks.
                topicAudioAvailable = false;
            }
            if ((dirtyFlags & 0x1040L) != 0) {
                if (topicAudioAvailable) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            topicAudioShown = topicAudioAvailable;
        }
        if ((dirtyFlags & 0x1506L) != 0) {
            if (!notExpanded) {
                // collapsedHidden ends as !expanded && wordHidden, so an expanded row ignores
                // wordHidden. Bit 0x400000 marks it true.
                wordHidden = false;
            }
            if ((dirtyFlags & 0x1506L) != 0) {
                if (wordHidden) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            collapsedHidden = wordHidden;
        }
        boolean noTopic;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // Reached only when topic audio is not shown. Bit 0x100000000000 marks noTopic true
            // and gates the read of word.audio.
            noTopic = !hasTopic;
            if ((dirtyFlags & 0x2000000000L) != 0) {
                if (noTopic) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
        } else {
            noTopic = false;
        }
        boolean collectHidden;
        // Runs only when topicShown or collapsedHidden came out true; otherwise collectHidden
        // stays false.
        if ((dirtyFlags & 0x400000400000L) != 0) {
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (showCollect) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            collectHidden = !showCollect;
            if ((dirtyFlags & 0x400000400000L) != 0) {
                if (collectHidden) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        } else {
            collectHidden = false;
        }
        // True only when noTopic is true and word.audio is non-empty; a null word counts as empty.
        boolean audioAvailable = (dirtyFlags & 0x100000000000L) != 0
                ? !TextUtils.isEmpty(word != null ? word.audio : null) : false;
        boolean accentShown;
        if ((dirtyFlags & 0x100000L) != 0) {
            // Any accentVisibility other than 4 counts as shown. It is read only when showCollect
            // is true.
            accentShown = accentVisibility != 4;
        } else {
            accentShown = false;
        }
        int collectVisibility;
        if ((dirtyFlags & 0x1c00L) != 0) {
            boolean collectShown;
            // Collect icon example: showCollect true with accentVisibility 0 gives VISIBLE;
            // accentVisibility 4, or showCollect false, gives GONE.
            if (showCollect) {
                collectShown = accentShown;
            } else {
                collectShown = false;
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (collectShown) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            collectVisibility = collectShown ? View.VISIBLE : View.GONE;
        } else {
            collectVisibility = 0;
        }
        boolean labelShown;
        if ((dirtyFlags & 0x400000400000L) != 0) {
            // labelShown becomes !showCollect || showDefinition, and only when topicShown or
            // collapsedHidden is true; otherwise it is false.
            labelShown = collectHidden ? true : showDefinition;
        } else {
            labelShown = false;
        }
        // Without topic audio, the badge depends on noTopic together with word.audio. The block
        // further down ORs in topicAudioShown.
        boolean badgeShown = (dirtyFlags & 0x2000000000L) != 0 ? (noTopic ? audioAvailable : false) : false;
        int progressVisibility;
        if ((dirtyFlags & 0x1506L) != 0) {
            boolean progressShown;
            // Uses labelShown before topicShown narrows it below. Progress shows for a collapsed,
            // hidden row only when showCollect is false or showDefinition is true. Example:
            // expanded false, wordHidden true, showCollect true and showDefinition false give
            // GONE; changing showDefinition to true gives VISIBLE.
            if (collapsedHidden) {
                progressShown = labelShown;
            } else {
                progressShown = false;
            }
            if ((dirtyFlags & 0x1506L) != 0) {
                if (progressShown) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            progressVisibility = progressShown ? View.VISIBLE : View.GONE;
        } else {
            progressVisibility = 0;
        }
        int badgeVisibility;
        // Badge example: hasTopic true with a non-empty topic.wordAudio shows it whatever
        // word.audio holds. hasTopic true with an empty topic audio hides it. hasTopic false
        // shows it only if word.audio is non-empty.
        if ((dirtyFlags & 0x1040L) != 0) {
            if (topicAudioShown) {
                badgeShown = true;
            }
            if ((dirtyFlags & 0x1040L) != 0) {
                if (badgeShown) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            badgeVisibility = badgeShown ? View.VISIBLE : View.GONE;
        } else {
            badgeVisibility = 0;
        }
        if ((dirtyFlags & 0x1d03L) != 0) {
            if (!topicShown) {
                // From here on, labelShown becomes topicVisible && !wordHidden && (!showCollect ||
                // showDefinition), and this value is what drives the toggle label.
                labelShown = false;
            }
            if ((dirtyFlags & 0x1d03L) != 0) {
                if (labelShown) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            labelShown = false;
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // Bit 0x10000 marks labelShown true, and only then is accentVisibility re-read. This
            // replaces the earlier value that was gated on showCollect.
            accentShown = accentVisibility != 4;
        }
        int toggleLabelVisibility;
        if ((dirtyFlags & 0x1d03L) != 0) {
            if (!labelShown) {
                // Toggle label example: topicVisible true, wordHidden false, showCollect true,
                // showDefinition true and accentVisibility 0 give VISIBLE. Changing
                // accentVisibility to 4, or showDefinition to false, gives GONE.
                accentShown = false;
            }
            if ((dirtyFlags & 0x1d03L) != 0) {
                if (accentShown) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            toggleLabelVisibility = accentShown ? View.VISIBLE : View.GONE;
        } else {
            toggleLabelVisibility = 0;
        }
        // Each write block below checks its own mask, so only views whose inputs changed are
        // touched. Because 0x1000 is in every mask, a full refresh writes all of them.
        if ((dirtyFlags & 0x1040L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wordTitle, titleText);
            this.wordTitle.setVisibility(wordTitleVisibility);
            this.badgeIcon.setVisibility(badgeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            this.subtitle.setVisibility(subtitleVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phonetic, phoneticText);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            // Typeface and the three listeners are passed straight through whenever their own bit
            // or the full-refresh bit is set.
            this.wordTitle.setTypeface(typeface);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.accentFrame.setOnClickListener(frameClickListener);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            this.root.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x1506L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.collect.setVisibility(collectVisibility);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // The arrow drawable and the text come from the same expanded value, so they always
            // change together.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.toggleLabel, toggleLabelDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toggleLabel, toggleLabelText);
        }
        if ((dirtyFlags & 0x1d03L) != 0) {
            // Visibility uses the 0x1d03 mask, so changing only expanded updates the text and
            // arrow but leaves visibility as it was.
            this.toggleLabel.setVisibility(toggleLabelVisibility);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.toggleLabel.setOnClickListener(labelClickListener);
        }
    }

    public static LookupWikiItemWordTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemWordTopicBinding)DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_word_topic, root, attachToRoot, bindingComponent);
    }

    public static LookupWikiItemWordTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordTopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_word_topic, null, false), bindingComponent);
    }

    public static LookupWikiItemWordTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout's tag string; any other view,
        // including one with a null tag, throws.
        if (!"layout/lookup_wiki_item_word_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemWordTopicBinding(bindingComponent, view);
    }
}
