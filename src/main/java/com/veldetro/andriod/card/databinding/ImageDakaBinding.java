/*
 * Data binding class for image_daka: the constructor maps the tagged views into an array, keeps
 * close, share and the root layout private for binding, and exposes the pager and bottom
 * navigation. Setting the view model or the background ORs that variable's bit into mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and
 * updates only the views whose bits are set. The 0x4 bit from invalidateAll covers all of them.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cyvofen.main.activity.daka.imagedaka.DakaViewModel;
import com.veldetro.andriod.card.R;

/**
 * The binding of image_daka (ImageDakaActivity): the page's background behind everything, close
 * and share run the view model's onCloseClick and onShareClick. Dirty bits: 0x1 viewModel,
 * 0x2 background, 0x4 full rebind.
 */
public class ImageDakaBinding extends androidx.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the pager and the navigation are found by id; slots 0 to 2 (root, close, share)
        // come from their binding tags, five slots in all.
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.bottom_navigation, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView closeButton;
    private final TextView shareButton;
    public final ViewPager viewPager;
    public final AHBottomNavigation bottomNavigation;
    // variables
    private DakaViewModel viewModel;
    private Drawable background;

    public ImageDakaBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (TextView) bindings[1];
        this.closeButton.setTag(null);
        this.shareButton = (TextView) bindings[2];
        this.shareButton.setTag(null);
        this.viewPager = (ViewPager) bindings[3];
        this.bottomNavigation = (AHBottomNavigation) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set; it is part of both masks that executeBindings
            // tests, so every bound view is refreshed.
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
        return false;
    }

    public void setViewModel(DakaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The field is written before the flag, so the rebind that the flag triggers sees the
            // new model.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public DakaViewModel getViewModel() {
        return viewModel;
    }

    public void setBackground(Drawable background) {
        this.background = background;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final DakaViewModel model = viewModel;
        // 0x5 is viewModel (0x1) plus full rebind (0x4); setting only the background (0x2) leaves
        // the listeners untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model clears both listeners. The lambdas capture the local copy, so taps use
            // the model read at this rebind.
            closeButton.setOnClickListener(model == null ? null : v -> model.onCloseClick());
            shareButton.setOnClickListener(model == null ? null : v -> model.onShareClick());
        }
        // 0x6 is background (0x2) plus full rebind (0x4); after setViewModel alone the flags are
        // 0x1 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null background is passed straight through, which removes the layout's background.
            rootLayout.setBackground(background);
        }
    }

    public static ImageDakaBinding inflate(LayoutInflater inflater) {
        // Goes through DataBindingUtil, which picks the binding class for the layout, so the
        // result is cast back to this type.
        return (ImageDakaBinding) DataBindingUtil.inflate(inflater, R.layout.image_daka, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public static ImageDakaBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root not inflated from image_daka.
        if (!"layout/image_daka_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageDakaBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
