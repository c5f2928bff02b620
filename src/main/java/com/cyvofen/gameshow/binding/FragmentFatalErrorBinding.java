/*
 * Binds the fragment_fatal_error layout: a title, a message and one action button. Four variables
 * feed them, the title, message, button text and click listener, and the button receives both of
 * the last two. Each setter sets its own dirty bit under the lock and requests a rebind, and
 * executeBindings applies only the changed values. A full rebind, bit 0x10, reapplies all four.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.gameshow.R;

public class FragmentFatalErrorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;

    /**
     * Assigned null in the static block, since every view is found through its binding tag.
     */
    private static final SparseIntArray SPARSE_VIEWS;

    public final Button actionButton;

    private final RelativeLayout rootLayout;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * The bits are 0x1 title, 0x2 message, 0x4 click listener, 0x8 button text and 0x10 full
     * rebind. The start value is overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public FragmentFatalErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0, the title in 1, the message in 2 and the button in 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEWS);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // Marks the root as bound, then queues a full pass so the texts and listener start from
        // their current null values.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static FragmentFatalErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFatalErrorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_fatal_error, null, false), bindingComponent);
    }

    public static FragmentFatalErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFatalErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFatalErrorBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_fatal_error, root, attachToRoot, bindingComponent);
    }

    public static FragmentFatalErrorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFatalErrorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the root of fragment_fatal_error with its
        // layout tag.
        if (!"layout/fragment_fatal_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFatalErrorBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 40 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 15 :
                setButtonText((String) variable);
                break;
            case 70 :
                setTitle((String) variable);
                break;
            case 66 :
                setMessage((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    private android.view.View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
    /**
     * Sets bit 0x4 before requesting the rebind; a null listener clears the button's handler on
     * the next pass.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String title;

    public String getTitle() {
        return title;
    }
    /**
     * Sets bit 0x1; titleText picks up the value on the next pass.
     */
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    private String message;

    public String getMessage() {
        return message;
    }
    /**
     * Sets bit 0x2; messageText picks up the value on the next pass.
     */
    public void setMessage(String message) {
        this.message = message;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }
    /**
     * Sets bit 0x8; the button's own label picks up the value on the next pass.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter called during this pass triggers
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String title = this.title;
        final String message = this.message;
        final android.view.View.OnClickListener clickListener = this.clickListener;
        final String buttonText = this.buttonText;
        // Each mask is one variable bit OR 0x10. For example, after only setTitle the flags are
        // 0x1, so only the title check (0x11) matches and the button, message and listener are
        // left untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The same button gets its text here and its listener above, from two independent
            // bits.
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of all four masks, so one pass reapplies every variable.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still due.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    static {
        // Null means mapBindings looks up no view by id.
        SPARSE_VIEWS = null;
    }
}
