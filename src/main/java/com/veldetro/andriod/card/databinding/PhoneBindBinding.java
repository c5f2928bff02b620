/*
 * Binds the phone-binding screen, where one boolean, editMode, chooses between two sets of strings
 * for the title, the confirm button text and two input hints. setEditMode stores the value, marks
 * bit 0x1 under the lock, notifies observers and requests a rebind. executeBindings() then takes
 * and clears the mask and, when bit 0x1 or 0x2 is set, loads the four strings from resources and
 * writes them. The other views are only exposed as public fields, and this class writes nothing to
 * them.
 */
package com.veldetro.andriod.card.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.main.customview.CountDownButton;
import com.veldetro.andriod.card.R;

/**
 * Binds activity_phone_bind. Bit 0x1 marks an editMode change and 0x2 a full refresh; executeBindings() acts on
 * either through mask 0x3.
 */
public class PhoneBindBinding extends android.databinding.ViewDataBinding {

    /**
     * Views found by id, as opposed to the tagged views in slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 5 to 16 are found by id. Slot 0 is the root and slots 1 to 4 are the views whose
        // text or hint executeBindings() writes.
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.scroll, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.get_auth_code, 10);
        sViewsWithIds.put(R.id.phone_clear, 11);
        sViewsWithIds.put(R.id.auth_code, 12);
        sViewsWithIds.put(R.id.auth_code_clear, 13);
        sViewsWithIds.put(R.id.password_container, 14);
        sViewsWithIds.put(R.id.see, 15);
        sViewsWithIds.put(R.id.password_clear, 16);
    }
    // views
    public final AppBarLayout appBar;
    public final EditText authCodeEdit;
    public final ImageView authCodeClear;
    public final ImageView backButton;
    public final Button confirmButton;
    public final RelativeLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView descriptionText;
    public final CountDownButton authCodeButton;
    public final EditText phoneEdit;
    public final ImageView passwordClear;
    public final RelativeLayout passwordContainer;
    public final EditText passwordEdit;
    public final ImageView phoneClear;
    public final NestedScrollView scrollView;
    public final ImageView seeButton;
    public final TextView titleText;
    // variables
    private boolean editMode;

    public PhoneBindBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots: the CoordinatorLayout root in slot 0, four written views in 1 to 4, and twelve
        // id-located views in 5 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[5];
        this.authCodeEdit = (EditText) bindings[12];
        this.authCodeClear = (ImageView) bindings[13];
        this.backButton = (ImageView) bindings[6];
        this.confirmButton = (Button) bindings[4];
        // The four written views and the root have their binding marker tags cleared; views found
        // only by id keep their tags.
        this.confirmButton.setTag(null);
        this.container = (RelativeLayout) bindings[9];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.descriptionText = (TextView) bindings[7];
        this.authCodeButton = (CountDownButton) bindings[10];
        this.phoneEdit = (EditText) bindings[3];
        this.phoneEdit.setTag(null);
        this.passwordClear = (ImageView) bindings[16];
        this.passwordContainer = (RelativeLayout) bindings[14];
        this.passwordEdit = (EditText) bindings[2];
        this.passwordEdit.setTag(null);
        this.phoneClear = (ImageView) bindings[11];
        this.scrollView = (NestedScrollView) bindings[8];
        this.seeButton = (ImageView) bindings[15];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x2, so the strings are loaded and written on the first pass.
        invalidateAll();
    }
    /**
     * -1 sets every bit until the constructor's invalidateAll() narrows it to 0x2.
     */
    private long dirtyFlags = -1;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since executeBindings() tests mask 0x3, a full refresh does the same work as an
            // editMode change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 13 is bound; a null value throws NullPointerException when unboxed.
            case 13 :
                setEditMode(((Boolean) variable).booleanValue());
                return true;
        }
        return false;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        synchronized(this) {
            // Set under the lock so it cannot be lost to the clear in executeBindings().
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The actual view writes wait for the scheduled executeBindings() pass.
        super.requestRebind();
    }
    public boolean getEditMode() {
        return this.editMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Stays null unless the branch below loads it, and it is only written when that branch
        // ran.
        String confirmText = null;
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and zeroes the shared mask, so a setEditMode call during this pass
            // sets a new bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean editMode = this.editMode;
        String phoneEditHint;
        String passwordEditHint;
        String titleString;

        if ((dirtyFlags & 0x3L) != 0) {
            // record which string variant was chosen
            if ((dirtyFlags & 0x3L) != 0) {
                if(editMode) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // Each string is fetched through the resources of the view it is written to; editMode
            // true picks the _edit variant for all four, false picks the plain ones.
            phoneEditHint = editMode ? phoneEdit.getResources().getString(R.string.phone_bind_pswd_hint_edit)
                    : phoneEdit.getResources().getString(R.string.phone_bind_pswd_hint);
            passwordEditHint = editMode ? passwordEdit.getResources().getString(R.string.phone_bind_phone_hint_edit)
                    : passwordEdit.getResources().getString(R.string.phone_bind_phone_hint);
            titleString = editMode ? titleText.getResources().getString(R.string.phone_bind_title_edit)
                    : titleText.getResources().getString(R.string.phone_bind_title);
            confirmText = editMode ? confirmButton.getResources().getString(R.string.phone_bind_confirm_edit)
                    : confirmButton.getResources().getString(R.string.phone_bind_confirm);
        } else {
            // Nulls are assigned only so the variables are definitely assigned; the write block
            // below checks the same mask and is skipped.
            titleString = null;
            phoneEditHint = null;
            passwordEditHint = null;
        }
        // Same test as the load above, so the four writes run exactly when the strings were just
        // loaded.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, confirmText);
            this.phoneEdit.setHint(phoneEditHint);
            this.passwordEdit.setHint(passwordEditHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
        }
    }
    public static PhoneBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PhoneBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, which is then cast to this
        // class.
        return (PhoneBindBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_phone_bind, root, attachToParent, bindingComponent);
    }
    public static PhoneBindBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_phone_bind, null, false), bindingComponent);
    }
    public static PhoneBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PhoneBindBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PhoneBindBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from activity_phone_bind by comparing the root tag with the
        // layout marker.
        if (!"layout/activity_phone_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneBindBinding(bindingComponent, view);
    }
}
