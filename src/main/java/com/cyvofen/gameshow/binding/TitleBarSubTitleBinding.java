/*
 * Binds two variables, a subtitle string and a visible flag, to a title bar layout. Each setter
 * stores its value, sets a dirty bit under the object lock and requests a rebind. executeBindings
 * later reads and clears those bits and updates only the views that the changed bits cover. The
 * static inflate and bind factories all lead to the constructor, and bind first checks that the
 * root view carries this layout's tag.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.gameshow.R;

public class TitleBarSubTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the image view's id to slot 2 of the array that mapBindings fills; slots 0 and 1, read
     * below as the container and the subtitle view, are not entered here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView userNumber;
    private String subtitleText;
    private Boolean visible;
    /**
     * Bit 1 marks a subtitle change, bit 2 a visible change and bit 4 a full refresh; the starting
     * value of -1 sets every bit until the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout container;
    public final TextView subtitleView;

    static {
        sViewsWithIds.put(R.id.iv_user_number, 2);
    }

    public TitleBarSubTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots, matching indexes 0 to 2 read below; each cast assumes the
        // inflated layout holds that view type at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.userNumber = (ImageView) bindings[2];
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply both values even if no setter runs; with
        // visible still null, the container starts out GONE.
        invalidateAll();
    }

    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.title_bar_sub_title, null, false), bindingComponent);
    }

    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TitleBarSubTitleBinding) DataBindingUtil.inflate(inflater, R.layout.title_bar_sub_title, root, attachToRoot, bindingComponent);
    }

    public static TitleBarSubTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails this check and throws with the tag it
        // actually carries.
        if ("layout/title_bar_sub_title_0".equals(view.getTag())) {
            return new TitleBarSubTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static TitleBarSubTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public void setSubtitle(String subtitle) {
        this.subtitleText = subtitle;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and reset the
            // flags, so a change made during an update is not lost.
            this.dirtyFlags |= 1;
        }
        // 74 is the id that setVariable routes to setSubtitle, just as 67 routes to setVisible
        // below.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    public String getSubtitle() {
        return this.subtitleText;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public Boolean getVisible() {
        return this.visible;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object data, int localFieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int containerVISIBLEVISIBLE = 0;
        boolean visibleBoolean0 = false;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during the update
            // sets its bit for the next pass and is not wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String subtitle = this.subtitleText;
        Boolean visible = this.visible;
        // Mask 6 is bit 2 (visible) or bit 4 (refresh). For example, setVisible(null) leaves flags
        // at 2: 2 & 6 is non-zero, safeUnbox turns null into false, and the container gets 8
        // (View.GONE), while 2 & 5 is zero, so the text is left alone.
        if ((dirtyFlags & 6) != 0) {
            visibleBoolean0 = DynamicUtil.safeUnbox(visible);
            if ((dirtyFlags & 6) != 0) {
                if (visibleBoolean0) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (visibleBoolean0) {
                containerVISIBLEVISIBLE = 0;
            } else {
                containerVISIBLEVISIBLE = 8;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            this.container.setVisibility(containerVISIBLEVISIBLE);
        }
        // Mask 5 is bit 1 (subtitle) or bit 4 (refresh); setSubtitle alone leaves flags at 1, and
        // since 1 & 6 is zero only the text changes.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd: bit 4 falls within both masks, so any earlier bits add
            // nothing.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the id does not belong to this layout; a value of the
        // wrong type throws ClassCastException.
        switch (variableId) {
            case 67:
                setVisible((Boolean) variable);
                return true;
            case 74:
                setSubtitle((String) variable);
                return true;
            default:
                return false;
        }
    }
}
