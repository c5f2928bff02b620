/*
 * Binds lookup_wiki_error_msg, a LinearLayout root with an errorMessage text view, to two click
 * listeners. setErrorListener() stores its value, raises 0x2 and requests a rebind, and
 * executeBindings() then sets it on errorMessage when 0x2 or the refresh bit 0x4 is pending.
 * setRetryListener() stores its value and returns without touching the flags or requesting a
 * rebind.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class LookupWikiErrorMsgBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds
            = null;
    // views
    private final LinearLayout root;
    private final TextView errorMessage;
    // variables
    private android.view.View.OnClickListener retryListener;
    private android.view.View.OnClickListener errorListener;


    public LookupWikiErrorMsgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings() returns 2 slots: slot 0 is the root layout and slot 1 is errorMessage;
        // both casts must match those view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.errorMessage = (android.widget.TextView) bindings[1];
        this.errorMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises only 0x4, which the single mask 0x6 in executeBindings() includes, so the listener is
                // attached again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock the setter and executeBindings() use, so a bit raised on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 goes to setRetryListener() and id 55 to setErrorListener(); any other id returns
        // false, and a value that is not an OnClickListener throws ClassCastException.
        switch(variableId) {
            case 2 : {
                setRetryListener((android.view.View.OnClickListener) variable);
                return true;
            }
            case 55 : {
                setErrorListener((android.view.View.OnClickListener) variable);
                return true;
            }
        }
        return false;
    }

    public void setRetryListener(android.view.View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
    public android.view.View.OnClickListener getRetryListener() {
        return retryListener;
    }
    public void setErrorListener(android.view.View.OnClickListener errorListener) {
        // The value is stored before the bit is raised, so a executeBindings() that sees 0x2 reads the new
        // listener.
        this.errorListener = errorListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        // Only schedules the pass; errorMessage keeps its old listener until executeBindings()
        // runs.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getErrorListener() {
        return errorListener;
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
        android.view.View.OnClickListener errorListener = this.errorListener;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null errorListener is passed as it is, which removes any listener set on an
            // earlier pass.
            this.errorMessage.setOnClickListener(errorListener);
        }
    }

    public static LookupWikiErrorMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiErrorMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil resolves this layout to this class.
        return (LookupWikiErrorMsgBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_error_msg, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiErrorMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiErrorMsgBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout parameters of the root are not applied, then
        // goes through the tag check in bind().
        return bind(inflater.inflate(R.layout.lookup_wiki_error_msg, null, false), bindingComponent);
    }
    public static LookupWikiErrorMsgBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiErrorMsgBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws RuntimeException naming the tag found.
        if (!"layout/lookup_wiki_error_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiErrorMsgBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryListener
        flag 1 (0x2L): errorListener
    flag mapping end*/
}
