/*
 * Binds lookup_wiki_item_button, a layout whose root is a LinearLayout used as a button, to one
 * click listener. setButtonListener() stores it, raises 0x1 and requests a rebind;
 * executeBindings() clears the flags and sets the listener on the root when 0x1 or the refresh bit
 * 0x2 is pending.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;

public class LookupWikiItemButtonBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds
            = null;
    // views
    private final LinearLayout button;
    // variables
    private android.view.View.OnClickListener buttonListener;


    public LookupWikiItemButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot only: the root view itself is the button, and the cast fails with
        // ClassCastException if the root is not a LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.button = (android.widget.LinearLayout) bindings[0];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises only 0x2, which the mask in executeBindings() includes, so the listener is attached
                // again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock the setter and executeBindings() use, so a bit raised on another
        // thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is the only one taken; any other id returns false, and a value that is not an
        // OnClickListener throws ClassCastException.
        switch(variableId) {
            case 28 : {
                setButtonListener((android.view.View.OnClickListener) variable);
                return true;
            }
        }
        return false;
    }

    public void setButtonListener(android.view.View.OnClickListener buttonListener) {
        // The value is stored before the bit is raised, so a executeBindings() that sees 0x1 reads the new
        // listener.
        this.buttonListener = buttonListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        // Only schedules the pass; the button keeps its old listener until executeBindings() runs.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getButtonListener() {
        return buttonListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step keeps a bit raised during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener buttonListener = this.buttonListener;

        // A null listener is passed as it is, which removes any listener set on an earlier pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setOnClickListener(buttonListener);
        }
    }

    public static LookupWikiItemButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil resolves this layout to this class.
        return (LookupWikiItemButtonBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_button, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemButtonBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout parameters of the root are not applied, then
        // goes through bind().
        return bind(inflater.inflate(R.layout.lookup_wiki_item_button, null, false), bindingComponent);
    }
    public static LookupWikiItemButtonBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemButtonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_item_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemButtonBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonListener
    flag mapping end*/
}
