/*
 * Binds one word-form row of lookup_wiki_word_deform_element to a WordDeform and shows its primary
 * and secondary text in two text views. setWordDeform registers the object as observed field 0,
 * sets bit 0x1 and schedules a rebind. A change inside the object sets the same bit through
 * onChangeWordDeform. executeBindings clears the bits and writes both texts when either the
 * WordDeform bit or the full-refresh bit 0x2 is set.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class WikiWordDeformElementBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is placed by id. The three views are all bound and sit in slots 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView textPrimary;
    public final android.widget.TextView textSecondary;
    // variables
    private com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform wordDeform;

    public WikiWordDeformElementBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, which holds the WordDeform.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textPrimary = (android.widget.TextView) bindings[1];
        this.textPrimary.setTag(null);
        this.textSecondary = (android.widget.TextView) bindings[2];
        this.textSecondary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. The mask 0x3 in executeBindings covers both it and
                // the WordDeform bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 11 is accepted, and it sets the WordDeform. A value of another type throws
        // ClassCastException, and any other id returns false.
        boolean variableSet = true;
            if (11 == variableId) {
                setWordDeform((com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setWordDeform(com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform wordDeform) {
        // Switches observation to the new object before storing it; a null argument leaves nothing
        // observed.
        updateRegistration(0, wordDeform);
        this.wordDeform = wordDeform;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform getWordDeform() {
        return this.wordDeform;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWordDeform((com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWordDeform(com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform WordDeform, int fieldId) {
        // Any property change (field id 0) sets bit 0x1 and returns true so that a rebind is
        // requested.
        switch (fieldId) {
            // 0: any property of the observed object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a change made during this pass is kept for
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String wordDeformPrimaryText = null;
        com.cyvofen.main.wiki.data.ExtendedWordInfo.WordDeform wordDeform = null;
        java.lang.String wordDeformSecondaryText = null;

        wordDeform = this.wordDeform;

        // Both texts are read in one step. With a null WordDeform they stay null, and setText is
        // then called with null for both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (wordDeform != null) {
                    // read wordDeform.primaryText
                    wordDeformPrimaryText = wordDeform.primaryText;
                    // read wordDeform.secondaryText
                    wordDeformSecondaryText = wordDeform.secondaryText;
                }
        }
        // A change of WordDeform or a full refresh rewrites both texts. For example, flags 0x1 &
        // 0x3 is 0x1, which is nonzero, so the write runs.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPrimary, wordDeformPrimaryText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textSecondary, wordDeformSecondaryText);
        }
    }

    public static WikiWordDeformElementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WikiWordDeformElementBinding) DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_word_deform_element, root, attachToRoot, bindingComponent);
    }
    public static WikiWordDeformElementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.lookup_wiki_word_deform_element, null, false), bindingComponent);
    }
    public static WikiWordDeformElementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WikiWordDeformElementBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any root whose tag is not exactly this layout's tag, including a null tag.
        if (!"layout/lookup_wiki_word_deform_element_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WikiWordDeformElementBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wordDeform
    flag mapping end*/
}
