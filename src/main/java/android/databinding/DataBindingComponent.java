package android.databinding;

/**
 * The data binding component that the old data binding library (com.android.databinding:library)
 * expects the app to provide. The app's bindings use only static binding adapters, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
