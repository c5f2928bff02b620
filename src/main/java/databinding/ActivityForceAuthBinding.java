/*
 * Binds the force-auth screen's root to its included title bar binding and to the container view.
 * The constructor maps three slots: slot 1 comes from the include registered in sIncludes, and
 * slot 2 is found by its id. This binding's single dirty bit carries no data. Invalidating,
 * checking for pending work and executing all pass through to the title bar binding, so its back
 * listener is applied when this binding executes.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.FrameLayout;

import com.veldetro.andriod.card.R;

/**
 * The binding of activity_force_auth (ForceAuthActivity): the basic title bar (an included
 * binding) above the container the auth fragment goes into; no variables.
 */
public class ActivityForceAuthBinding extends androidx.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Root slot 0 includes the title bar layout, and its binding goes into slot 1.
        sIncludes.setIncludes(0, new String[] {"action_bar_basic_without_fit"}, new int[] {1},
                new int[] {R.layout.action_bar_basic_without_fit});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_container, 2);
    }
    // views
    public final ActionBarBasicWithoutFitBinding titleBar;
    public final FrameLayout navContainer;

    public ActivityForceAuthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (ActionBarBasicWithoutFitBinding) bindings[1];
        this.navContainer = (FrameLayout) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so its back listener is applied again on the next pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is pending work when this binding's bit is set or when the title bar has pending
        // bits of its own.
        return titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has nothing of its own to apply; it only runs the child's pending bindings.
        executeBindingsOn(titleBar);
    }

    public static ActivityForceAuthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForceAuthBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or left untagged, throws here.
        if (!"layout/activity_force_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForceAuthBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
