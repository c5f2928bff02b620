/*
 * Binds the dl_revive_detail layout, which has twelve views. Eight variables are fed to them: a
 * message text, a visibility flag and six listeners. Each setter stores its value, sets its own
 * dirty bit under the lock, notifies the property and requests a rebind. executeBindings takes and
 * clears the bits and updates only the views whose bit, or the full-rebind bit 0x100, is set. The
 * visibility flag alone controls four views at once.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class DlReviveDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;

    /**
     * Assigned null in the static block at the end, because every view is found through its
     * binding tag rather than by id.
     */
    private static final SparseIntArray SPARSE_VIEWS;

    private final LinearLayout rootLayout;

    private final TextView titleView;

    private final ImageView shareImage;

    private final Button reviveButton;

    private final LinearLayout detailContainer;

    private final LinearLayout lifeContainer;

    private final LinearLayout coinContainer;

    private final LinearLayout longPressArea;

    private final TextView messageView;

    private final ImageView closeImage;

    private final ImageView adImage;

    private final ImageView iconImage;

    /**
     * The bits are 0x1 click, 0x2 text, 0x4 share, 0x8 visible, 0x10 close, 0x20 ad, 0x40 revive,
     * 0x80 long click and 0x100 full rebind. The all-ones start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public DlReviveDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills twelve slots, indices 0 to 11, each one cast to the widget type expected at that
        // index below.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, INCLUDES, SPARSE_VIEWS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.shareImage = (ImageView) bindings[10];
        this.shareImage.setTag(null);
        this.reviveButton = (Button) bindings[11];
        this.reviveButton.setTag(null);
        this.detailContainer = (LinearLayout) bindings[2];
        this.detailContainer.setTag(null);
        this.lifeContainer = (LinearLayout) bindings[3];
        this.lifeContainer.setTag(null);
        this.coinContainer = (LinearLayout) bindings[4];
        this.coinContainer.setTag(null);
        this.longPressArea = (LinearLayout) bindings[5];
        this.longPressArea.setTag(null);
        this.messageView = (TextView) bindings[6];
        this.messageView.setTag(null);
        this.closeImage = (ImageView) bindings[7];
        this.closeImage.setTag(null);
        this.adImage = (ImageView) bindings[8];
        this.adImage.setTag(null);
        this.iconImage = (ImageView) bindings[9];
        this.iconImage.setTag(null);
        // Marks the root as bound, then queues a full pass so every view gets its initial state
        // from the current (null) variables.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public static DlReviveDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.dl_revive_detail, null, false), bindingComponent);
    }

    public static DlReviveDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DlReviveDetailBinding)DataBindingUtil.inflate(inflater, R.layout.dl_revive_detail, root, attachToRoot, bindingComponent);
    }

    public static DlReviveDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DlReviveDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the root of this layout carrying its layout
        // tag.
        if (!"layout/dl_revive_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlReviveDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 42 :
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 41 :
                setLongClickListener((View.OnLongClickListener) variable);
                break;
            case 24 :
                setText((String) variable);
                break;
            case 43 :
                setShareListener((android.view.View.OnClickListener) variable);
                break;
            case 44 :
                setAdListener((View.OnClickListener) variable);
                break;
            case 39 :
                setReviveListener((View.OnClickListener) variable);
                break;
            case 61 :
                setVisible((Boolean) variable);
                break;
            case 38 :
                setCloseListener((android.view.View.OnClickListener) variable);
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
     * Sets bit 0x1; on the next pass this listener goes to iconImage.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    private View.OnLongClickListener longClickListener;

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }
    /**
     * Sets bit 0x80; on the next pass this goes to longPressArea as a long-click listener.
     */
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    private String text;

    public String getText() {
        return text;
    }
    /**
     * Sets bit 0x2; on the next pass messageView shows this text.
     */
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    private android.view.View.OnClickListener shareListener;

    public View.OnClickListener getShareListener() {
        return shareListener;
    }
    /**
     * Sets bit 0x4; on the next pass this goes to shareImage.
     */
    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    private Boolean visible;

    public Boolean getVisible() {
        return visible;
    }
    /**
     * Sets bit 0x8. On the next pass true makes titleView and the three containers VISIBLE, while
     * false or null makes them GONE.
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    private android.view.View.OnClickListener closeListener;

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }
    /**
     * Sets bit 0x10; on the next pass this goes to closeImage.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    private View.OnClickListener adListener;

    public View.OnClickListener getAdListener() {
        return adListener;
    }
    /**
     * Sets bit 0x20; on the next pass this goes to adImage.
     */
    public void setAdListener(View.OnClickListener adListener) {
        this.adListener = adListener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private View.OnClickListener reviveListener;

    public View.OnClickListener getReviveListener() {
        return reviveListener;
    }
    /**
     * Sets bit 0x40; on the next pass this goes to reviveButton.
     */
    public void setReviveListener(View.OnClickListener reviveListener) {
        this.reviveListener = reviveListener;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the shared flags under the lock. Only the local copy is tested below,
        // so setters called meanwhile schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.clickListener;
        final String text = this.text;
        final android.view.View.OnClickListener shareListener = this.shareListener;
        final Boolean visible = this.visible;
        // Read only under the 0x108 condition, and the first block under that same condition
        // always assigns it first.
        int visibleIntView = 0;
        final android.view.View.OnClickListener closeListener = this.closeListener;
        final View.OnClickListener adListener = this.adListener;
        final View.OnClickListener reviveListener = this.reviveListener;
        final View.OnLongClickListener longClickListener = this.longClickListener;
        // Runs when visible changed or on a full rebind. For example, flags 0x8 with visible null
        // give safeUnbox false, so the four views become GONE.
        if ((dirtyFlags & 0x108L) != 0) {
            final boolean visibleUnboxed = DynamicUtil.safeUnbox(visible);
            if ((dirtyFlags & 0x108L) != 0) {
                // mark which visibility branch was taken
                if (visibleUnboxed) {
                    // These extra bits are recorded only in the local copy, since the field was
                    // already cleared.
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            visibleIntView = visibleUnboxed ? View.VISIBLE : View.GONE;
        }
        // Each mask below is the variable's own bit OR 0x100, so one variable change touches only
        // its view, while a full rebind touches all of them.
        if ((dirtyFlags & 0x101L) != 0) {

            this.iconImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, text);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.shareImage.setOnClickListener(shareListener);
        }
        // Only these four views follow the flag; the message, images, button and long-press area
        // keep their own visibility.
        if ((dirtyFlags & 0x108L) != 0) {

            this.titleView.setVisibility(visibleIntView);
            this.detailContainer.setVisibility(visibleIntView);
            this.lifeContainer.setVisibility(visibleIntView);
            this.coinContainer.setVisibility(visibleIntView);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.closeImage.setOnClickListener(closeListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            this.adImage.setOnClickListener(adListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.reviveButton.setOnClickListener(reviveListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Attaches the long-click listener; a null listener removes any earlier one from the
            // area.
            this.longPressArea.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is part of every mask in executeBindings, so this alone reapplies all eight
            // variables.
            dirtyFlags = 0x100L;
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
        // Null means no view is looked up by id in mapBindings.
        SPARSE_VIEWS = null;
    }

}
