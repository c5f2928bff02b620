/*
 * Binds the fragment_lookup_wiki_new layout to a LookupWikiViewModel and to four display values
 * (mode, typeface, loading and expanded), turning them into view visibilities, a container
 * background colour and click handlers. Each setter except setTypeface stores its value, sets a
 * bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * a lock and updates only the views whose inputs changed. The included error-message binding is
 * invalidated, checked for pending work and executed along with this one. Clicks on the header,
 * the retry text and the error view return through _internalCallbackOnClick and reach whichever
 * view model is set when the click happens.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.main.wiki.lookupwiki.ui.viewmodel.LookupWikiViewModel;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

public class FragmentLookupWikiNewBinding extends ViewDataBinding
    implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 1 (the container) holds the lookup_wiki_error_msg layout, whose binding is placed
        // at index 7 of the bindings array that mapBindings fills.
        includes.setIncludes(1, new String[]{"lookup_wiki_error_msg"},
                        new int[]{7},
                        new int[]{R.layout.lookup_wiki_error_msg});
        // No views are looked up by id; every view comes from its tagged position in the layout.
        viewsWithIds = null;
    }
    private LookupWikiViewModel viewModel;
    private int mode;
    private Typeface typeface;
    private boolean loading;
    private boolean expanded;
    /**
     * Bits 0x1 view model, 0x2 mode, 0x8 loading, 0x10 expanded and 0x20 full invalidation are set
     * by the setters and invalidateAll. Higher bits are set inside executeBindings to record which
     * branch was taken. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public final BottomSheetLayout bottomSheet;
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    private final LookupWikiErrorMsgBinding errorMsg;
    private final View emptyView;
    private final LinearLayout headerLayout;
    private final TextView retryText;
    public final RecyclerView recyclerView;
    private final View.OnClickListener headerClickListener;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener retryClickListener;

    public FragmentLookupWikiNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the number of bound views, indices 0 to 7; the casts below depend on the layout
        // placing each view at those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.bottomSheet = (BottomSheetLayout) bindings[0];
        // Clearing the tags drops the markers the layout carried for mapBindings; the root's own
        // tag is reset by setRootTag.
        this.bottomSheet.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.errorMsg = (LookupWikiErrorMsgBinding) bindings[7];
        // Registers the included error binding as a child so that it follows this binding when
        // rebinding.
        setContainedBinding(this.errorMsg);
        this.emptyView = (View) bindings[4];
        this.emptyView.setTag(null);
        this.headerLayout = (LinearLayout) bindings[5];
        this.headerLayout.setTag(null);
        this.retryText = (TextView) bindings[6];
        this.retryText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The numbers 1, 2 and 3 are the ids that _internalCallbackOnClick switches on.
        this.headerClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.errorClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.retryClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any earlier bits are replaced, and 0x20 alone satisfies
            // every mask tested in executeBindings.
            this.dirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the error
        // message layout.
        this.errorMsg.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock the setters use, so a bit set on another
            // thread is seen here.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (errorMsg.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        case 52 :
            // Unknown ids return false. The casts throw ClassCastException on a wrong type, and
            // unboxing a null Integer or Boolean throws NullPointerException.
            setViewModel((LookupWikiViewModel) variable);
            return true;
        case 65 :
            setMode(((Integer) variable).intValue());
            return true;
        case 1 :
            setTypeface((Typeface) variable);
            return true;
        case 33 :
            setLoading(((Boolean) variable).booleanValue());
            return true;
        case 32 :
            setExpanded(((Boolean) variable).booleanValue());
            return true;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LookupWikiViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // No mask tested in executeBindings includes 0x1, so this rebind updates no view; the
            // click callbacks read the field when a click happens instead.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public LookupWikiViewModel getViewModel() {
        return viewModel;
    }

    public void setMode(int mode) {
        this.mode = mode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public int getMode() {
        return mode;
    }

    public void setTypeface(Typeface typeface) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor passes 0 observable fields to the superclass and
        // so no field changes are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets fresh
        // bits and triggers another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LookupWikiViewModel viewModel = this.viewModel;
        final int mode = this.mode;
        boolean notExpanded = false;
        boolean loading = this.loading;
        final boolean expanded = this.expanded;
        boolean modeInSearch = false;
        boolean modeNotInSearch = false;
        int headerLayoutVisibility;
        // 0x22 is mode or full invalidation. Example: mode 4 gives GONE for the header and any
        // other mode gives VISIBLE.
        if ((dirtyFlags & 0x22L) != 0) {
            modeNotInSearch = mode != 4;
            if ((dirtyFlags & 0x22L) != 0) {
                if (modeNotInSearch) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            headerLayoutVisibility = modeNotInSearch ? View.VISIBLE : View.GONE;
        } else {
            // Placeholder values in these else branches are never applied, because the same masks
            // guard the setVisibility calls at the end.
            headerLayoutVisibility = 0;
        }
        boolean notLoading;
        // 0x3a covers mode, loading, expanded and full invalidation, the inputs of the three
        // visibilities computed further down.
        if ((dirtyFlags & 0x3aL) != 0) {
            if ((dirtyFlags & 0x38L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            notLoading = !loading;
            if ((dirtyFlags & 0x3aL) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000000L;
                }
            }
        } else {
            notLoading = false;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if ((dirtyFlags & 0x38L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        // notExpanded is computed only when the 0x80 or 0x800 bit was just set, that is, when
        // loading is true or notLoading is true.
        if ((dirtyFlags & 0x2000880L) != 0) {
            if ((dirtyFlags & 0x38L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x880L) != 0) {
                notExpanded = !expanded;
            }
        }
        int progressBarVisibility;
        if ((dirtyFlags & 0x38L) != 0) {
            // Example: loading true and expanded false make the progress bar VISIBLE; any other
            // pair gives GONE.
            boolean loadingAndNotExpanded = loading ? notExpanded : false;
            if ((dirtyFlags & 0x38L) != 0) {
                if (loadingAndNotExpanded) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            progressBarVisibility = loadingAndNotExpanded ? View.VISIBLE : View.GONE;
        } else {
            progressBarVisibility = 0;
        }
        boolean expandedAndNotLoading;
        if ((dirtyFlags & 0x3aL) != 0) {
            // from here on notExpanded also requires !loading
            notExpanded = notLoading ? notExpanded : false;
            // True only when expanded is set and loading is not; it makes the error message
            // visible below.
            expandedAndNotLoading = notLoading ? expanded : false;
            if ((dirtyFlags & 0x3aL) != 0) {
                if (notExpanded) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3aL) != 0) {
                if (expandedAndNotLoading) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            expandedAndNotLoading = false;
            notExpanded = false;
        }
        // The 0x100000 and 0x20200 bits were set just above. mode equal to 4 is worked out only
        // when the recycler choice needs it, and mode not equal to 4 only when the empty view or
        // error message needs it.
        if ((dirtyFlags & 0x120200L) != 0) {
            if ((dirtyFlags & 0x100000L) != 0) {
                modeInSearch = mode == 4;
            }
            if ((dirtyFlags & 0x20200L) != 0) {
                modeNotInSearch = mode != 4;
                if ((dirtyFlags & 0x22L) != 0) {
                    if (modeNotInSearch) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        int containerColor;
        if ((dirtyFlags & 0x38L) != 0) {
            // loading now stands for loading || expanded
            if (expanded) {
                loading = true;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // Example: expanded true with loading false still uses main_gray_bg; only both false
            // gives main_gray.
            containerColor = loading ? getColorFromResource(container, R.color.main_gray_bg) : getColorFromResource(container, R.color.main_gray);
        } else {
            containerColor = 0;
        }
        int errorMsgVisibility;
        int recyclerViewVisibility;
        int emptyViewVisibility;
        if ((dirtyFlags & 0x3aL) != 0) {
            // Example with mode 0: loading false and expanded false show the empty view and the
            // list. Expanded true instead shows the error message and hides the list. Loading true
            // leaves the progress bar as the only visible view of these.
            boolean showEmptyView = notExpanded ? modeNotInSearch : false;
            boolean showErrorMsg = expandedAndNotLoading ? modeNotInSearch : false;
            boolean showRecyclerView = notExpanded ? true : modeInSearch;
            if ((dirtyFlags & 0x3aL) != 0) {
                if (showEmptyView) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3aL) != 0) {
                if (showErrorMsg) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3aL) != 0) {
                if (showRecyclerView) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            errorMsgVisibility = showErrorMsg ? View.VISIBLE : View.GONE;
            // INVISIBLE keeps the list's and empty view's space in the layout, while the error
            // message collapses with GONE.
            recyclerViewVisibility = showRecyclerView ? View.VISIBLE : View.INVISIBLE;
            emptyViewVisibility = showEmptyView ? View.VISIBLE : View.INVISIBLE;
        } else {
            emptyViewVisibility = 0;
            recyclerViewVisibility = 0;
            errorMsgVisibility = 0;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Background and progress bar depend only on loading and expanded, so mode changes
            // skip them.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerColor));
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            this.errorMsg.getRoot().setVisibility(errorMsgVisibility);
            this.emptyView.setVisibility(emptyViewVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners never change, so they are attached only on a full invalidation, which the
            // constructor always triggers.
            this.errorMsg.setErrorListener(this.errorClickListener);
            this.headerLayout.setOnClickListener(this.headerClickListener);
            this.retryText.setOnClickListener(this.retryClickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.headerLayout.setVisibility(headerLayoutVisibility);
        }
        // The included binding runs its own pending updates after this one's visibility changes.
        executeBindingsOn(errorMsg);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int id, View callbackArg_0) {


        // Each case reads the current view model and silently ignores the click when it is null.
        switch(id) {
            case 1: {
                
                LookupWikiViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                
                
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    
                    
                    viewModel.onErrorMsgClick();
                }
                break;
            }
            case 2: {
                LookupWikiViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onHeaderClick();
                }
                break;
            }
            case 3: {
                LookupWikiViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The retry text (id 3) calls the same view-model method as the header click
                    // (id 2).
                    viewModel.onHeaderClick();
                }
                break;
            }
    }
    }
    public static FragmentLookupWikiNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentLookupWikiNewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_lookup_wiki_new, root, attachToRoot, bindingComponent);
    }
    public static FragmentLookupWikiNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached and its layout params come from the
        // XML alone.
        return bind(inflater.inflate(R.layout.fragment_lookup_wiki_new, null, false), bindingComponent);
    }
    public static FragmentLookupWikiNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLookupWikiNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view is rejected
        // before binding.
        if (!"layout/fragment_lookup_wiki_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLookupWikiNewBinding(bindingComponent, view);
    }
}
