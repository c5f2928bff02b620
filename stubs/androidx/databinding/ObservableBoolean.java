package androidx.databinding;

/**
 * Stands in for AndroidX data binding's ObservableBoolean (androidx databinding-runtime is not
 * served): the old data binding library's, which is in the build, tells its listeners of each
 * change.
 */
public class ObservableBoolean extends android.databinding.ObservableBoolean {
    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        super(value);
    }
}
