package androidx.databinding;

import android.view.View;

/**
 * Stands in for AndroidX data binding's ViewDataBinding (androidx databinding-runtime is not
 * served): an androidx binding is a binding of the old data binding library, which is in the build.
 */
public abstract class ViewDataBinding extends android.databinding.ViewDataBinding {
    protected ViewDataBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
