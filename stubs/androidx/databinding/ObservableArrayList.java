package androidx.databinding;

/**
 * Stands in for AndroidX data binding's ObservableArrayList (androidx databinding-runtime is not
 * served): the old data binding library's list, which is in the build, tells its listeners of
 * each change.
 */
public class ObservableArrayList<T> extends android.databinding.ObservableArrayList<T> {
}
