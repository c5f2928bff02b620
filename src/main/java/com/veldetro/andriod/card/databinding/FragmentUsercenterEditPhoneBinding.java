/*
 * Binds a view tree inflated from fragment_usercenter_edit_phone to one click listener, a phone
 * string and a phoneBound flag, and writes them into the views only when they change. Each setter
 * stores its value, raises a dirty bit under the instance lock and asks for a rebind.
 * executeBindings() takes and clears all pending bits at once, works out a background and two
 * visibilities from phoneBound, and rewrites only the view groups whose masks match. The
 * constructor calls invalidateAll(), so the first pass writes every group; the static inflate()
 * overloads without a parent, and both bind() overloads, reach the constructor through the
 * layout-tag check in bind().
 */
package com.veldetro.andriod.card.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * Binds fragment_usercenter_edit_phone to listener, phone and phoneBound. Dirty bits are 0x1
 * listener, 0x2 phone, 0x4 phoneBound and 0x8 full refresh. Each group of views in executeBindings() is
 * rewritten only when its mask shares a bit with the pending flags.
 */
public class FragmentUsercenterEditPhoneBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Registers four view ids at slots 13 to 16 so mapBindings() can find them; the constructor
     * exposes those views as fields, but executeBindings() never writes them and their tags are
     * not cleared.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.unbind_wechat_image, 13);
        sViewsWithIds.put(R.id.unbind_wechat_title, 14);
        sViewsWithIds.put(R.id.unbind_qq_image, 15);
        sViewsWithIds.put(R.id.unbind_qq_title, 16);
    }
    // views
    public final TextView saveButton;
    private final LinearLayout unbindWechatLayout;
    private final android.view.View unbindWechatDivider;
    private final RelativeLayout unbindQqLayout;
    private final android.widget.TextView wechatHint;
    private final android.widget.TextView wechatSubtitle;
    private final android.widget.TextView qqHint;
    private final android.widget.TextView qqSubtitle;
    private final android.widget.TextView bindingStatusText;
    private final RelativeLayout bindingStatusLayout;
    public final TextView phoneText;
    public final TextView wechatUnbind;
    public final ImageView qqImage;
    public final TextView qqTitle;
    public final TextView qqUnbind;
    public final ImageView wechatImage;
    public final TextView wechatTitle;
    // variables
    private android.view.View.OnClickListener listener;
    private String phone;
    private boolean phoneBound;


    public FragmentUsercenterEditPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings() returns 17 slots, and each cast below must match the view type at its
        // slot, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.saveButton = (android.widget.TextView) bindings[2];
        this.saveButton.setTag(null);
        this.unbindWechatLayout = (android.widget.LinearLayout) bindings[0];
        this.unbindWechatLayout.setTag(null);
        this.unbindWechatDivider = (android.view.View) bindings[10];
        this.unbindWechatDivider.setTag(null);
        this.unbindQqLayout = (android.widget.RelativeLayout) bindings[11];
        this.unbindQqLayout.setTag(null);
        this.wechatHint = (android.widget.TextView) bindings[3];
        this.wechatHint.setTag(null);
        this.wechatSubtitle = (android.widget.TextView) bindings[4];
        this.wechatSubtitle.setTag(null);
        this.qqHint = (android.widget.TextView) bindings[5];
        this.qqHint.setTag(null);
        this.qqSubtitle = (android.widget.TextView) bindings[6];
        this.qqSubtitle.setTag(null);
        this.bindingStatusText = (android.widget.TextView) bindings[7];
        this.bindingStatusText.setTag(null);
        this.bindingStatusLayout = (android.widget.RelativeLayout) bindings[8];
        this.bindingStatusLayout.setTag(null);
        this.phoneText = (TextView) bindings[1];
        this.phoneText.setTag(null);
        this.wechatUnbind = (TextView) bindings[12];
        this.wechatUnbind.setTag(null);
        this.qqImage = (ImageView) bindings[15];
        this.qqTitle = (TextView) bindings[16];
        this.qqUnbind = (TextView) bindings[9];
        this.qqUnbind.setTag(null);
        this.wechatImage = (ImageView) bindings[13];
        this.wechatTitle = (TextView) bindings[14];
        setRootTag(root);
        // Sets the refresh bit, so the first executeBindings() writes every view group, even with
        // all three variables still at their defaults of null, null and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough, because every mask tested in
                // executeBindings() (0xd, 0xc, 0x9 and 0xa) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings() use, so a bit
        // raised on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6, 49 and 5 go to the three setters and any other id returns false; a value of the
        // wrong type throws ClassCastException, and a null for id 5 throws NullPointerException
        // when it is unboxed to boolean.
        switch(variableId) {
            case 6 : {
                setListener((android.view.View.OnClickListener) variable);
                return true;
            }
            case 49 : {
                setPhone((String) variable);
                return true;
            }
            case 5 : {
                setPhoneBound((boolean) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter stores the value before raising its bit under the lock, so a executeBindings() that sees the
     * bit also reads the new value.
     */
    public void setListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // requestRebind() only schedules the pass, so getListener() returns the new value before
        // the views use it.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getListener() {
        return listener;
    }
    public void setPhone(String phone) {
        this.phone = phone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        // The phone text changes only in the 0xa group of the next pass; the listener and
        // visibility groups are not rewritten for this bit alone.
        super.requestRebind();
    }
    public String getPhone() {
        return phone;
    }
    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        // Raising 0x4 touches two masks, 0xd and 0xc, so a change of phoneBound rewrites both the
        // save button's listener and all the visibilities and the background.
        super.requestRebind();
    }
    public boolean isPhoneBound() {
        return phoneBound;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a setter that runs during this pass raises
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both visibility locals start at 0, which is View.VISIBLE, but they reach the views only
        // in the 0xc block, which runs exactly when they have been computed below.
        int visibleWhenBound = 0;
        android.view.View.OnClickListener saveButtonListener = null;
        android.view.View.OnClickListener listener = this.listener;
        Drawable saveButtonBackground = null;
        int goneWhenBound = 0;
        java.lang.String phone = this.phone;
        boolean phoneBound = this.phoneBound;

        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0xdL) != 0) {
                if(phoneBound) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(phoneBound) {
                        dirtyFlags |= 0x200L | 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L | 0x400L;
                }
            }
            // Worked case: with phoneBound true the button gets the blue selector, goneWhenBound
            // is GONE and visibleWhenBound is VISIBLE; with false it gets the gray drawable and
            // the two visibilities swap.
            if ((dirtyFlags & 0xcL) != 0) {
                boolean notPhoneBound = !phoneBound;
                if(phoneBound) {
                    saveButtonBackground = getDrawableFromResource(this.saveButton, R.drawable.button_blue_round_selector);
                }
                else {
                    saveButtonBackground = getDrawableFromResource(this.saveButton, R.drawable.button_gray_round);
                }
                if(phoneBound) {
                    goneWhenBound = android.view.View.GONE;
                }
                else {
                    goneWhenBound = android.view.View.VISIBLE;
                }
                if((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= (notPhoneBound ? 0x20L : 0x10L);
                }
                if(notPhoneBound) {
                    visibleWhenBound = android.view.View.GONE;
                }
                else {
                    visibleWhenBound = android.view.View.VISIBLE;
                }
            }
        }
        // Masking with 0xd means either a new listener or a new phoneBound makes the choice again;
        // with phoneBound false the save button is given null, which drops any listener set on an
        // earlier pass.
        if ((dirtyFlags & 0xdL) != 0) {
            // the save button is only clickable once a phone is bound
            saveButtonListener = phoneBound ? listener : null;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.saveButton.setOnClickListener(saveButtonListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: when phoneBound turns true, the divider, unbindQqLayout, bindingStatusText
            // and bindingStatusLayout go GONE, while the four hint and subtitle views become
            // VISIBLE.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.saveButton, saveButtonBackground);
            this.unbindWechatDivider.setVisibility(goneWhenBound);
            this.unbindQqLayout.setVisibility(goneWhenBound);
            this.wechatHint.setVisibility(visibleWhenBound);
            this.wechatSubtitle.setVisibility(visibleWhenBound);
            this.qqHint.setVisibility(visibleWhenBound);
            this.qqSubtitle.setVisibility(visibleWhenBound);
            this.bindingStatusText.setVisibility(goneWhenBound);
            this.bindingStatusLayout.setVisibility(goneWhenBound);
        }
        // The same listener object goes to these three views and, when bound, to saveButton, so
        // its onClick must tell them apart by the View it receives.
        if ((dirtyFlags & 0x9L) != 0) {
            this.unbindWechatLayout.setOnClickListener(listener);
            this.wechatUnbind.setOnClickListener(listener);
            this.qqUnbind.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // phone is passed as it is, null included, and only when phone or the refresh bit is
            // pending.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, phone);
        }
    }

    public static FragmentUsercenterEditPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is inflated and bound by DataBindingUtil, and the cast holds only if it resolves
     * this layout to this class.
     */
    public static FragmentUsercenterEditPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentUsercenterEditPhoneBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_usercenter_edit_phone, root, attachToRoot, bindingComponent);
    }
    public static FragmentUsercenterEditPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUsercenterEditPhoneBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied; the view is then checked and bound by bind().
        return bind(inflater.inflate(R.layout.fragment_usercenter_edit_phone, null, false), bindingComponent);
    }
    public static FragmentUsercenterEditPhoneBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUsercenterEditPhoneBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the layout marker string is accepted; any other view,
        // including one with a null tag, throws RuntimeException naming the tag found.
        if (!"layout/fragment_usercenter_edit_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUsercenterEditPhoneBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): phone
        flag 2 (0x4L): phoneBound
        flag 3 (0x8L): null
    flag mapping end*/
}
