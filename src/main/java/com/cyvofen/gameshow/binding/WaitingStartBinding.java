/*
 * Binds the waiting-to-start layout to a listener and a title string, and sends taps on two views
 * to the listener. Each setter records a bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, attaches the two click handlers on a full refresh, and rewrites
 * titleLabel when the title changes or on a full refresh. The countdown view and startLabel are
 * only exposed for other code to drive.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.ReviveFragment;
import com.cyvofen.gameshow.ui.BigCountDownView;

public class WaitingStartBinding extends ViewDataBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Untagged views are found by id: tv_title_start fills slot 4 and bcd_count_down_view
        // fills slot 5.
        sViewsWithIds.put(R.id.tv_title_start, 4);
        sViewsWithIds.put(R.id.bcd_count_down_view, 5);
    }

    public final BigCountDownView countDownView;

    public final Button startButton;
    private final RelativeLayout rootLayout;

    public final LinearLayout startLayout;

    public final TextView titleLabel;

    public final TextView startLabel;
    private final View.OnClickListener callback1;

    private final View.OnClickListener callback2;
    /**
     * Pending-change bits: 0x1 listener, 0x2 titleText, 0x4 full refresh. The field is all ones
     * until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private ReviveFragment.ReviveActions listener;

    private String titleText;

    public WaitingStartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 come from tagged views, and 4 and 5 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sBindingComponent, sViewsWithIds);
        this.countDownView = (BigCountDownView) bindings[5];
        this.startButton = (Button) bindings[1];
        this.startButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startLayout = (LinearLayout) bindings[2];
        this.startLayout.setTag(null);
        this.titleLabel = (TextView) bindings[3];
        this.titleLabel.setTag(null);
        // This view is found by id, so its tag is left unchanged.
        this.startLabel = (TextView) bindings[4];
        setRootTag(root);
        // listeners
        callback1 = new OnClickListener(this, 1);
        callback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    public static WaitingStartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WaitingStartBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the root tag.
        return bind(inflater.inflate(R.layout.fragment_waiting_start, null, false), bindingComponent);
    }

    public static WaitingStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WaitingStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_start, root, attachToRoot, bindingComponent);
    }

    public static WaitingStartBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WaitingStartBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag.
        if (!"layout/fragment_waiting_start_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WaitingStartBinding(bindingComponent, view);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The listener is read once per click; if it is null the click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                ReviveFragment.ReviveActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.showReviveDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                ReviveFragment.ReviveActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.showReviveDialogFull();
                }
                break;
            }
        }
    }

    /**
     * Sets only bit 0x1; no view depends on it, and the next click uses the new listener.
     */
    public void setListener(ReviveFragment.ReviveActions listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, so the next pass rewrites titleLabel; a null title is passed to setText as
     * null.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public ReviveFragment.ReviveActions getListener() {
        return listener;
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called during this pass schedules another
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // read listener
        ReviveFragment.ReviveActions listener = getListener();
        // read titleText
        String titleText = getTitleText();

        // The handlers never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.startButton.setOnClickListener(callback1);
            this.startLayout.setOnClickListener(callback2);
        }
        // The mask 0x6 means titleText (0x2) or a full refresh (0x4). For example, setTitleText
        // alone leaves 0x2, which passes this check but not the one above.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, titleText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which alone covers both update steps.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the initial all-ones value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the notifyPropertyChanged calls in the setters; any other id returns
        // false.
        switch (variableId) {
            case 52: {
                setListener((ReviveFragment.ReviveActions) (variable));
                return true;
            }
            case 58: {
                setTitleText((String) (variable));
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }
}
