/*
 * Binds the fragment_lookup_wiki_list layout to a small set of state variables and turns them into
 * view visibilities, a container background color and click listeners. Each setter stores its
 * value, ORs a bit into mDirtyFlags under the object lock and requests a rebind. executeBindings
 * later takes and clears those bits and recomputes only the views whose inputs changed. The
 * selected and active flags, together with mode, choose which of the loading layout, progress bar,
 * error message, content layout and list are shown, while mode and flagged choose the title,
 * action text, search icon and secondary text. An included error-message binding is invalidated,
 * checked for pending work and executed along with this one.
 */
package com.veldetro.andriod.card.databinding;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

/**
 * The 13 views come from a single mapBindings call in the constructor, and the static inflate and
 * bind methods are the ways to obtain an instance.
 */
public class FragmentLookupWikiListBinding extends android.databinding.ViewDataBinding {

    /**
     * Declares 13 binding slots; slot 1, the container, holds one included layout whose binding is
     * placed in slot 12.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIncludes;
    static {
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        // Index 1 is the parent view that holds the include, and 12 is the slot in the bindings
        // array that receives the included layout's binding, as the constructor reads it back.
        includedLayouts.setIncludes(
            1,
            new String[] {"lookup_wiki_error_msg"},
            new int[] {12},
            new int[] {R.layout.lookup_wiki_error_msg});
        // Null means no views beyond the numbered slots are looked up.
        sparseIncludes = null;
    }
    // views
    public final BottomSheetLayout bottomSheet;
    public final TextView actionText;
    public final TextView secondaryText;
    private final TextView statusText;
    public final ProgressBar progressBar;
    public final ImageView searchIcon;

    public final RecyclerView recyclerView;

    public final RelativeLayout container;
    public final TextView titleView;
    private final View divider;

    /**
     * Binding of the included error layout inside the container; executeBindings sets its root's
     * visibility and its error listener.
     */
    private final LookupWikiErrorMsgBinding errorMsgBinding;

    private final LinearLayout contentLayout;
    public final LinearLayout loadingLayout;

    // holder for mode, primaryClickListener, secondaryClickListener, label, typeface, selected, active, topic, flagged, errorClickListener;
    private int mode;
    /**
     * Each setter that triggers a rebind owns one bit of mDirtyFlags: mode 0x1, primary listener
     * 0x2, secondary listener 0x4, selected 0x20, active 0x40, flagged 0x100, error listener
     * 0x200, while 0x400 marks a full invalidation.
     */
    private View.OnClickListener primaryClickListener;
    private View.OnClickListener secondaryClickListener;
    private String label;
    private Typeface typeface;
    private boolean selected;
    private boolean active;
    private TopicRecord topic;
    private boolean flagged;
    private View.OnClickListener errorClickListener;
    // runtime
    private long mDirtyFlags = -1;
    
    public FragmentLookupWikiListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot of the mapped array is cast to its view type, so the indices must match the
        // layout's numbered views or the cast fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, sparseIncludes);
        this.bottomSheet = (BottomSheetLayout) bindings[0];
        // Each mapped view's tag is cleared once the view has been taken from the array.
        this.bottomSheet.setTag(null);
        this.actionText = (TextView) bindings[8];
        this.actionText.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.secondaryText = (TextView) bindings[7];
        this.secondaryText.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.searchIcon = (ImageView) bindings[6];
        this.searchIcon.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[5];
        this.loadingLayout.setTag(null);
        this.statusText = (TextView) bindings[11];
        this.statusText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[10];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) bindings[9];
        this.titleView.setTag(null);
        this.errorMsgBinding = (LookupWikiErrorMsgBinding) bindings[12];
        // Registers the included binding as a child of this one, so it takes part in this
        // binding's lifecycle.
        setContainedBinding(this.errorMsgBinding);
        // Stores this binding on the root view, so the library can find it again from that view.
        setRootTag(root);
        // Starts with every view group dirty, so the first executeBindings pass sets all
        // visibilities, the color and the listeners.
        invalidateAll();
    }
    public static FragmentLookupWikiListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding through the given component,
        // and the result is cast to this class.
        return (FragmentLookupWikiListBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.fragment_lookup_wiki_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentLookupWikiListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_lookup_wiki_list, null, false), bindingComponent);
    }
    public static FragmentLookupWikiListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with a null tag, is
        // rejected with a RuntimeException before any view is mapped.
        if (!"layout/fragment_lookup_wiki_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLookupWikiListBinding(bindingComponent, view);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x400 appears in every mask executeBindings
                // tests, so this one bit forces every view group to be recomputed.
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated too, so the next pass also refreshes the error
        // layout's own views.
        errorMsgBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x400 from invalidateAll; the included binding is
            // consulted only when this one is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return errorMsgBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match those the setters pass to notifyPropertyChanged; an unlisted id leaves
        // handled false, telling the caller the variable does not belong to this layout.
        boolean handled = true;
        switch (variableId) {
            case 1:
                setTypeface((Typeface) variable);
                break;
            case 2:
                setSecondaryClickListener((View.OnClickListener) variable);
                break;
            case 29:
                setPrimaryClickListener((View.OnClickListener) variable);
                break;
            case 30:
                // Unboxing means a null Boolean throws NullPointerException, and a value of
                // another type throws ClassCastException.
                setFlagged(((Boolean) variable).booleanValue());
                break;
            case 31:
                setErrorClickListener((View.OnClickListener) variable);
                break;
            case 32:
                setActive(((Boolean) variable).booleanValue());
                break;
            case 33:
                setSelected(((Boolean) variable).booleanValue());
                break;
            case 65:
                // A null or non-Integer value fails the same way as the Boolean cases.
                setMode(((Integer) variable).intValue());
                break;
            case 70:
                setLabel((String) variable);
                break;
            case 72:
                setTopic((TopicRecord) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, since the constructor passes 0 to the superclass,
        // so field changes never mark anything dirty here.
        return false;
    }

    /**
     * The value is stored before its bit is set, so a pass that sees 0x1 reads the new mode;
     * requestRebind only schedules executeBindings instead of running it here.
     */
    public void setMode(int Mode) {
        this.mode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public int getMode() {
        return mode;
    }
    /**
     * Bit 0x2 only drives the click listeners of searchIcon and secondaryText.
     */
    public void setPrimaryClickListener(View.OnClickListener PrimaryClickListener) {
        this.primaryClickListener = PrimaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public View.OnClickListener getPrimaryClickListener() {
        return primaryClickListener;
    }
    /**
     * Bit 0x4 only drives the click listeners of titleView, actionText and statusText.
     */
    public void setSecondaryClickListener(View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public View.OnClickListener getSecondaryClickListener() {
        return secondaryClickListener;
    }
    public void setLabel(String Label) {
        this.label = Label;
    }
    public String getLabel() {
        return label;
    }
    public void setTypeface(Typeface Typeface) {
        this.typeface = Typeface;
    }
    public Typeface getTypeface() {
        return typeface;
    }
    /**
     * Bit 0x20 feeds every visibility in the selected/active group as well as the container color.
     */
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public boolean isSelected() {
        return selected;
    }
    /**
     * Bit 0x40 feeds the same views as selected, since most of them depend on both flags together.
     */
    public void setActive(boolean Active) {
        this.active = Active;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public boolean isActive() {
        return active;
    }
    public void setTopic(TopicRecord Topic) {
        this.topic = Topic;
    }
    public TopicRecord getTopic() {
        return topic;
    }
    /**
     * Bit 0x100 recomputes searchIcon and secondaryText, whose visibility also depends on mode.
     */
    public void setFlagged(boolean Flagged) {
        this.flagged = Flagged;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public boolean isFlagged() {
        return flagged;
    }
    /**
     * Bit 0x200 only forwards the listener to the included error binding.
     */
    public void setErrorClickListener(View.OnClickListener ErrorClickListener) {
        this.errorClickListener = ErrorClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public View.OnClickListener getErrorClickListener() {
        return errorClickListener;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bits above 0x400 only record which branches were taken during this pass.
        int notFlagged = 0;
        int progressBarVisibility = 0;
        int selectedNotActive = 0;
        int statusTextVisibility = 0;
        int idle = 0;
        // Fields are read once into locals, and every later test uses these snapshots.
        int mode = this.mode;
        View.OnClickListener primaryListener = this.primaryClickListener;
        int containerColor = 0;
        View.OnClickListener secondaryListener = this.secondaryClickListener;
        int errorMsgVisibility = 0;
        int modeFive = 0;
        int modeOne = 0;
        boolean selected = this.selected;
        boolean selectedOrActive = false;
        boolean active = this.active;
        int contentLayoutVisibility = 0;
        int recyclerViewVisibility = 0;
        int modeFour = 0;
        boolean flagged = this.flagged;
        int notModeFour = 0;
        int modeOneOrThree = 0;
        boolean activeNotSelected = false;
        int titleViewVisibility = 0;
        View.OnClickListener errorListener = this.errorClickListener;
        int modeThree = 0;
        int loadingLayoutVisibility = 0;

        // Mask 0x501 is mode, flagged or full invalidation; 0x401 drops flagged; 0x461 adds
        // selected and active to mode; 0x460 is selected, active or full. Each block runs only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x501L) != 0) {
            if (mode == 1) {
                modeOne = 1;
            } else {
                modeOne = 0;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (modeOne != 0) {
                    // Bit 0x800 records that mode is not 1 and later gates the test for mode 5.
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x401L) != 0) {
                if (modeOne != 0) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x401L) != 0) {
                int modeTwo;
                if (mode == 2) {
                    modeTwo = 1;
                } else {
                    modeTwo = 0;
                }
                if ((dirtyFlags & 0x401L) != 0) {
                    if (modeTwo != 0) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                // The title shows only in mode 2; every other mode gives GONE.
                titleViewVisibility = modeTwo != 0 ? View.VISIBLE : View.GONE;
            }
        }
        int notSelected;
        if ((dirtyFlags & 0x461L) != 0) {
            if ((dirtyFlags & 0x461L) != 0) {
                if (selected) {
                    // After this block either 0x40000 (selected) or 0x1000000 (not selected, set
                    // below) is present, so the later !active test always runs when this group is
                    // dirty.
                    dirtyFlags = 0x4000000000L | (dirtyFlags | 0x40000L);
                } else {
                    dirtyFlags = 0x2000000000L | (dirtyFlags | 0x20000L);
                }
            }
            if (!selected) {
                notSelected = 1;
            } else {
                notSelected = 0;
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (notSelected != 0) {
                    dirtyFlags = dirtyFlags | 0x1000000L | 0x4000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x2000000000000L;
                }
            }
        } else {
            notSelected = 0;
        }
        if ((dirtyFlags & 0x460L) != 0 && (dirtyFlags & 0x460L) != 0) {
            if (active) {
                dirtyFlags |= 0x4000000000000000L;
            } else {
                dirtyFlags |= 0x2000000000000000L;
            }
        }
        // Modes 5 and 3 are tested only when mode is not 1, as bits 0x800 and 0x800000000000
        // record.
        if ((dirtyFlags & 0x800000000800L) != 0) {
            if ((dirtyFlags & 0x800L) != 0) {
                modeFive = mode == 5 ? 1 : 0;
            } else {
                modeFive = 0;
            }
            if ((dirtyFlags & 0x800000000000L) != 0) {
                modeThree = mode == 3 ? 1 : 0;
            }
        }
        int notActive;
        if ((dirtyFlags & 0x4002001040000L) != 0) {
            if ((dirtyFlags & 0x460L) != 0) {
                if (active) {
                    dirtyFlags = 0x4000000000000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x2000000000000000L | dirtyFlags;
                }
            }
            // At this point notActive is simply !active.
            if ((dirtyFlags & 0x1040000L) != 0) {
                if (!active) {
                    notActive = 1;
                } else {
                    notActive = 0;
                }
            } else {
                notActive = 0;
            }
        } else {
            notActive = 0;
        }
        int modeOneOrFive;
        // modeOneOrFive is 1 for mode 1 or 5, and only in those modes do searchIcon and
        // secondaryText depend on flagged.
        if ((dirtyFlags & 0x501L) != 0) {
            if (modeOne != 0) {
                modeOneOrFive = 1;
            } else {
                modeOneOrFive = modeFive;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (modeOneOrFive != 0) {
                    dirtyFlags = 0x10000L | dirtyFlags | 0x400000000L;
                } else {
                    dirtyFlags = 0x8000L | dirtyFlags | 0x200000000L;
                }
            }
        } else {
            modeOneOrFive = 0;
        }
        // Example: with selected true and active false, selectedNotActive becomes 1,
        // selectedOrActive true and activeNotSelected false.
        if ((dirtyFlags & 0x461L) != 0) {
            if (selected) {
                selectedNotActive = notActive;
            } else {
                selectedNotActive = 0;
            }
            // from here on: neither selected nor active
            if (notSelected == 0) {
                // From here on notActive is 1 only when both flags are false, and it is later
                // copied into idle.
                notActive = 0;
            }
            if (selected) {
                selectedOrActive = true;
            } else {
                selectedOrActive = active;
            }
            if (notSelected != 0) {
                activeNotSelected = active;
            } else {
                activeNotSelected = false;
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (selectedNotActive != 0) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (notActive != 0) {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x460L) != 0) {
                if (selectedOrActive) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (selectedOrActive) {
                    dirtyFlags |= 0x400000000000000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (activeNotSelected) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x460L) != 0) {
                // statusText is VISIBLE when either flag is set and GONE when both are false.
                statusTextVisibility = selectedOrActive ? View.VISIBLE : View.GONE;
                idle = notActive;
            } else {
                idle = notActive;
            }
        }
        // modeOneOrThree is 1 for mode 1 or 3; modeThree was only tested when mode is not 1.
        if ((dirtyFlags & 0x401L) != 0) {
            if (modeOne != 0) {
                modeOneOrThree = 1;
            } else {
                modeOneOrThree = modeThree;
            }
            if ((dirtyFlags & 0x401L) != 0) {
                if (modeOneOrThree != 0) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
        }
        // Mode 5 is retested when mode is neither 1 nor 3, and mode 4 when the view is not idle.
        // notModeFour is computed whenever any of the idle, activeNotSelected, selectedNotActive
        // or selectedOrActive bits is set, which covers every combination of the two flags.
        if ((dirtyFlags & 0x440080840100000L) != 0) {
            if ((dirtyFlags & 0x80000000000L) != 0) {
                modeFive = mode == 5 ? 1 : 0;
            }
            if ((dirtyFlags & 0x800000000L) != 0) {
                modeFour = mode == 4 ? 1 : 0;
            }
            if ((dirtyFlags & 0x440000040100000L) != 0) {
                notModeFour = mode != 4 ? 1 : 0;
            }
        }
        // Bits 0x10000 and 0x400000000 are set only for mode 1 or 5, so otherwise notFlagged stays
        // 0.
        if ((dirtyFlags & 0x400010000L) != 0 && (dirtyFlags & 0x400000000L) != 0) {
            notFlagged = !flagged ? 1 : 0;
        }
        if ((dirtyFlags & 0x460L) != 0) {
            // the container uses the light background while selected or active
            if (active) {
                selected = true;
            }
            if ((dirtyFlags & 0x460L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // The color is read through the container view each time selected, active or a full
            // invalidation is dirty.
            containerColor = selected ? getColorFromResource(container, R.color.main_gray_bg) : getColorFromResource(container, R.color.main_gray);
        }
        int secondaryTextVisibility;
        int searchIconVisibility;
        if ((dirtyFlags & 0x501L) != 0) {
            // Outside modes 1 and 5 both the icon and the secondary text end up GONE. Example:
            // mode 5 with flagged true shows searchIcon and hides secondaryText, mode 5 with
            // flagged false does the reverse, and mode 2 hides both.
            if (modeOneOrFive == 0) {
                flagged = false;
            }
            if (modeOneOrFive == 0) {
                notFlagged = 0;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (flagged) {
                    dirtyFlags = 0x4000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x2000000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (notFlagged != 0) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
            secondaryTextVisibility = notFlagged != 0 ? View.VISIBLE : View.GONE;
            searchIconVisibility = flagged ? View.VISIBLE : View.GONE;
        } else {
            searchIconVisibility = 0;
            secondaryTextVisibility = 0;
        }
        if ((dirtyFlags & 0x461L) != 0) {
            int showLoading;
            // showLoading is 1 only when neither flag is set and mode is not 4.
            if (idle != 0) {
                showLoading = notModeFour;
            } else {
                showLoading = 0;
            }
            int showErrorMsg;
            // The error message shows when the view is active but not selected, outside mode 4.
            if (activeNotSelected) {
                showErrorMsg = notModeFour;
            } else {
                showErrorMsg = 0;
            }
            // the list is shown when idle or in mode 4
            if (idle != 0) {
                modeFour = 1;
            }
            int showProgress;
            // The progress bar shows when the view is selected but not active, outside mode 4;
            // with both flags set, neither the progress bar nor the error message shows.
            if (selectedNotActive != 0) {
                showProgress = notModeFour;
            } else {
                showProgress = 0;
            }
            // notModeFour now means selected or active, and mode not 4, which decides
            // contentLayout.
            if (!selectedOrActive) {
                notModeFour = 0;
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (showLoading != 0) {
                    dirtyFlags = 0x1000000000000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x800000000000000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (showErrorMsg != 0) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (modeFour != 0) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (showProgress != 0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x461L) != 0) {
                if (notModeFour != 0) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            progressBarVisibility = showProgress != 0 ? View.VISIBLE : View.GONE;
            // Trace: selected true, active false, mode 2 gives progressBar VISIBLE, loadingLayout
            // and recyclerView INVISIBLE, error GONE and contentLayout VISIBLE. Both flags false
            // in mode 2 gives loadingLayout and recyclerView VISIBLE and contentLayout GONE. The
            // list and loading layout use INVISIBLE and keep their space.
            recyclerViewVisibility = modeFour != 0 ? View.VISIBLE : View.INVISIBLE;
            loadingLayoutVisibility = showLoading != 0 ? View.VISIBLE : View.INVISIBLE;
            errorMsgVisibility = showErrorMsg != 0 ? View.VISIBLE : View.GONE;
            contentLayoutVisibility = notModeFour != 0 ? View.VISIBLE : View.GONE;
        }
        int actionTextVisibility;
        if ((dirtyFlags & 0x401L) != 0) {
            // the action text is shown in modes 1, 3 and 5
            if (modeOneOrThree != 0) {
                modeFive = 1;
            }
            if ((dirtyFlags & 0x401L) != 0) {
                if (modeFive != 0) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            // Example: mode 3 gives VISIBLE through modeOneOrThree, while mode 2 or 4 gives GONE.
            actionTextVisibility = modeFive != 0 ? View.VISIBLE : View.GONE;
        } else {
            actionTextVisibility = 0;
        }
        // Each group of views is written only under the same mask used to compute its values, so
        // locals left at 0 by skipped blocks, which equals View.VISIBLE, are never applied.
        if ((dirtyFlags & 0x404L) != 0) {
            this.titleView.setOnClickListener(secondaryListener);
            this.actionText.setOnClickListener(secondaryListener);
            // A single listener is shared by the title, action text and status text.
            this.statusText.setOnClickListener(secondaryListener);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            this.titleView.setVisibility(titleViewVisibility);
            this.actionText.setVisibility(actionTextVisibility);
        }
        if ((dirtyFlags & 0x461L) != 0) {
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
            this.errorMsgBinding.getRoot().setVisibility(errorMsgVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            // The divider mirrors loadingLayout's visibility.
            this.divider.setVisibility(loadingLayoutVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.searchIcon.setOnClickListener(primaryListener);
            this.secondaryText.setOnClickListener(primaryListener);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            this.searchIcon.setVisibility(searchIconVisibility);
            this.secondaryText.setVisibility(secondaryTextVisibility);
        }
        if ((dirtyFlags & 0x460L) != 0) {
            // Converters wraps the color int in a drawable before it is set as the container
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, android.databinding.adapters.Converters.convertColorToDrawable(containerColor));
            this.statusText.setVisibility(statusTextVisibility);
        }
        // Either the error listener bit or a full invalidation forwards the listener.
        if ((dirtyFlags & 0x600L) != 0) {
            this.errorMsgBinding.setErrorListener(errorListener);
        }
        // Runs the included binding's pending bindings at the end of this pass, after its listener
        // and root visibility have been updated above.
        executeBindingsOn(this.errorMsgBinding);
    }
}
