/*
 * Connects the title bar's back view to a click listener kept in the binding. The constructor maps
 * the views and schedules a full rebind. setBackOnclick stores the listener, raises its bit and
 * asks for a rebind. executeBindings then takes and clears the pending bits under the lock and
 * applies whatever listener is stored, so storing null removes the view's handler.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

/**
 * The binding of action_bar_basic_without_fit, the basic title bar: its back button runs the
 * backOnclick variable (set through its setter: the old library's ids have no backOnclick).
 * Dirty bits: 0x1 backOnclick, 0x2 full rebind.
 */
public class ActionBarBasicWithoutFitBinding extends androidx.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final TextView actionBarBack;
    // variables
    private View.OnClickListener backOnclick;

    public ActionBarBasicWithoutFitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two view slots are mapped; the back view sits in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.actionBarBack = (TextView) bindings[1];
        this.actionBarBack.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the pending bits instead of adding to them, so an earlier 0x1 is
            // folded into the full rebind.
            mDirtyFlags = 0x2L;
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
        // Every id is refused, so the listener cannot be set through a variable id.
        return false;
    }

    public void setBackOnclick(View.OnClickListener backOnclick) {
        this.backOnclick = backOnclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public View.OnClickListener getBackOnclick() {
        return backOnclick;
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
            // The flags are copied and reset together under the lock, so a setter call that lands
            // during the apply raises a fresh bit and rebind rather than being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            actionBarBack.setOnClickListener(backOnclick);
        }
    }

    public static ActionBarBasicWithoutFitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionBarBasicWithoutFitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws.
        if (!"layout/action_bar_basic_without_fit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionBarBasicWithoutFitBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
