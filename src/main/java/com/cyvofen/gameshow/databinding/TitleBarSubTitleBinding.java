/*
 * Binds two variables, a subtitle string and a nullable visible flag, onto an inflated title bar
 * made of a root RelativeLayout, a subtitle TextView and an ImageView. Each setter stores its
 * value, sets its bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * then takes and clears the flags in one locked step and writes only the changed values into the
 * views. Every static inflate and bind path ends in the constructor, which maps the views and
 * forces a first full bind.
 */
package com.cyvofen.gameshow.databinding;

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

    /**
     * Maps the ImageView's id to slot 2 of the array that mapBindings fills; the constructor reads
     * slots 0 and 1 as the root layout and the subtitle view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_number, 2);
    }
    // views
    public final ImageView ivUserNumber;
    private final RelativeLayout rootLayout;
    public final TextView subTitleView;

    private String subTitle;

    private Boolean visible;

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the same lock, so a setter that runs during this
        // pass sets fresh bits for the next pass rather than losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subTitle = this.subTitle;
        int viewVisibilityRootLayout = 0;
        Boolean visible = this.visible;
        boolean booleanVisible = false;

        // Mask 6 means visible (0x2) or invalidate-all (0x4). For example, after only setVisible
        // the flags are 0x2, so 0x2 & 6 is non-zero and visibility is recomputed, while 0x2 & 5 is
        // zero and the text is left alone.
        if ((dirtyFlags & 6) != 0) {
            // A null visible unboxes to false, so the root stays GONE until a true value is set.
            booleanVisible = DynamicUtil.safeUnbox(visible);


            if ((dirtyFlags & 6) != 0) {
                if(booleanVisible) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }


                // read safeUnbox(visible) ? View.VISIBLE : View.GONE
                viewVisibilityRootLayout = (booleanVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 6) != 0) {

            this.rootLayout.setVisibility(viewVisibilityRootLayout);
        }
        // Mask 5 means subTitle (0x1) or invalidate-all (0x4), so a full invalidation rewrites
        // both views.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.subTitleView, subTitle);
        }
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning here is enough because 0x4 alone selects every branch in
                // executeBindings.
                mDirtyFlags = 0x4;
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
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id leaves
        // state untouched and returns false.
        if (74 == variableId) {
            setSubTitle((String) variable);
        }
        else if (67 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public Boolean getVisible() {
        return visible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // dirty bits: 0x1 subTitle, 0x2 visible, 0x4 invalidate all
    private long mDirtyFlags = -1;
    public TitleBarSubTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on slot 0 being the RelativeLayout, slot 1 the TextView and slot
        // 2 the ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivUserNumber = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitleView = (TextView) bindings[1];
        this.subTitleView.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 flags with the full-invalidation bit, so the first pass
        // writes both views.
        invalidateAll();
    }

    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TitleBarSubTitleBinding)DataBindingUtil.inflate(inflater, R.layout.title_bar_sub_title, root, attachToRoot, bindingComponent);
    }
    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarSubTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.title_bar_sub_title, null, false), bindingComponent);
    }
    public static TitleBarSubTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarSubTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag passes. Any other view, including one with no
        // tag, fails with a RuntimeException before any cast.
        if (!"layout/title_bar_sub_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarSubTitleBinding(bindingComponent, view);
    }

}
