package androidx.databinding;

import android.app.Activity;

/**
 * Stands in for AndroidX data binding's DataBindingUtil (androidx databinding-runtime is not
 * served): hands on to the old data binding library's, whose mapper makes the layout's binding.
 */
public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return (T) android.databinding.DataBindingUtil.setContentView(activity, layoutId);
    }
}
