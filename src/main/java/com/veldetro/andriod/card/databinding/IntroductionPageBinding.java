/*
 * Wires the introduction-page layout's views to four bound values: one click listener, two
 * visibility flags and a title string. Each setter stores its value, sets its own bit in
 * dirtyFlags under the object's lock, notifies property observers and requests a rebind.
 * executeBindings() later takes and clears the whole mask in one locked step and writes only the
 * views whose mask bits are set. The constructor maps the inflated hierarchy into eight slots and
 * calls invalidateAll() so the first pass writes every bound view, and the static inflate and bind
 * methods are the entry points.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * Binds activity_introduction_page. Pending work is kept in dirtyFlags: 0x1 clickListener, 0x2
 * actionVisible, 0x4 protocolVisible, 0x8 title, 0x10 a full refresh. Each mask in executeBindings() is one
 * variable's bit plus 0x10, so a full refresh rewrites every bound view.
 */
public class IntroductionPageBinding extends android.databinding.ViewDataBinding {

    /**
     * Maps view ids to binding slots for views that mapBindings finds by id rather than by a
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // headerImage and protocolText are only located by id (binding slots 6 and 7); executeBindings() never
        // writes to them.
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.protocol, 7);
    }
    // views
    public final ImageView pageImage;
    public final ImageView headerImage;
    public final TextView skipText;
    public final TextView nextText;
    public final TextView titleText;
    public final TextView actionText;
    private final RelativeLayout rootLayout;
    public final TextView protocolText;
    // variables
    private android.view.View.OnClickListener clickListener;
    /**
     * True shows actionText (VISIBLE, 0) and false hides it (GONE, 8).
     */
    private boolean actionVisible;
    /**
     * Drives pageImage's visibility, not protocolText's: false hides pageImage with GONE.
     */
    private boolean protocolVisible;
    /**
     * Null or empty hides titleText, because TextUtils.isEmpty is true for both.
     */
    private String title;

    public IntroductionPageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: slot 0 is the root RelativeLayout, 1 to 5 are the tagged views that
        // executeBindings() writes, and 6 and 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.pageImage = (ImageView) bindings[1];
        // The tag held the binding marker that mapBindings used to find this view; clearing it
        // leaves the view's tag free.
        this.pageImage.setTag(null);
        this.headerImage = (ImageView) bindings[6];
        this.skipText = (TextView) bindings[5];
        this.skipText.setTag(null);
        this.nextText = (TextView) bindings[4];
        this.nextText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.protocolText = (TextView) bindings[7];
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the mask to 0x10, so the first pass applies every value, including the default
        // false flags and the null title.
        invalidateAll();
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll() narrows it to 0x10.
     */
    private long dirtyFlags = -1;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending single-variable bits are covered anyway, since
            // every mask in executeBindings() includes 0x10.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidateAll() ran since the last executeBindings().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cases are the same ids the setters pass to notifyPropertyChanged; an unknown id
        // returns false to say the variable is not bound here.
        switch (variableId) {
            case 6 :
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 78 :
                // A null Boolean throws NullPointerException on unboxing, and any non-Boolean
                // throws ClassCastException.
                setActionVisible(((Boolean) variable).booleanValue());
                return true;
            case 21 :
                setProtocolVisible(((Boolean) variable).booleanValue());
                return true;
            case 69 :
                setTitle((String) variable);
                return true;
        }
        return false;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Taken under the lock because executeBindings() reads and zeroes the mask in one
            // synchronized block; without it a concurrent clear could drop this bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings() instead of writing views here, so several setter calls in a
        // row are applied in one pass.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return this.clickListener;
    }
    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public boolean getActionVisible() {
        return this.actionVisible;
    }
    public void setProtocolVisible(boolean protocolVisible) {
        this.protocolVisible = protocolVisible;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public boolean getProtocolVisible() {
        return this.protocolVisible;
    }
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public String getTitle() {
        return this.title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask together, so a setter that runs during this pass sets a fresh
        // bit and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.clickListener;
        final boolean actionVisible = this.actionVisible;
        // Example: after setActionVisible(false) the mask is 0x2, 0x2 & 0x12 is non-zero, so the
        // value is 8 (GONE). When the bit is clear, the 0 goes unused because the matching write
        // below is skipped too.
        final int actionVisibleVisibilityInt1000 = ((dirtyFlags & 0x12L) != 0) ? (actionVisible?0:8) : 0;
        final int actionTextVisibilityInt1 = ((dirtyFlags & 0x14L) != 0) ? (protocolVisible?0:8) : 0;
        final String title = this.title;
        // Example: setTitle("") leaves mask 0x8; isEmpty is true, so the visibility below is 8 and
        // titleText is hidden.
        final boolean titleEmptyBoolean10000 = ((dirtyFlags & 0x18L) != 0) ? android.text.TextUtils.isEmpty(title) : false;
        final int titleTextVisibilityInt100000 = ((dirtyFlags & 0x18L) != 0) ? (titleEmptyBoolean10000?8:0) : 0;

        if ((dirtyFlags & 0x14L) != 0) {
            this.pageImage.setVisibility(actionTextVisibilityInt1);
        }
        // Rewritten only when the listener changed (0x1) or on a full refresh (0x10).
        if ((dirtyFlags & 0x11L) != 0) {
            this.pageImage.setOnClickListener(clickListener);
            this.skipText.setOnClickListener(clickListener);
            this.nextText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleTextVisibilityInt100000);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.actionText.setVisibility(actionVisibleVisibilityInt1000);
        }
    }
    public static IntroductionPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IntroductionPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return (IntroductionPageBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_introduction_page, root, attachToParent, bindingComponent);
    }
    public static IntroductionPageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_introduction_page, null, false), bindingComponent);
    }
    public static IntroductionPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IntroductionPageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IntroductionPageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker; any other view, including one whose tag was
        // cleared, throws RuntimeException.
        if (!"layout/activity_introduction_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IntroductionPageBinding(bindingComponent, view);
    }
}
