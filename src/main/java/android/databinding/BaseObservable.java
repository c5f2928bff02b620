/*
 * Lets an object notify registered callbacks of property changes, keeping them in a registry that
 * is created on the first add; until then, notify and remove calls return without doing anything.
 * The registry field is transient, so it is not serialized with the object.
 */
package android.databinding;

public class BaseObservable implements Observable {
    private transient PropertyChangeRegistry mCallbacks;

    public void notifyChange() {
        synchronized(this) {
            if(this.mCallbacks == null) {
                return;
            }
        }

        // Passes 0 as the field id, where notifyPropertyChanged passes the caller's id.
        this.mCallbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized(this) {
            if(this.mCallbacks == null) {
                return;
            }
        }

        this.mCallbacks.notifyCallbacks(this, fieldId, null);
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callBack) {
        synchronized(this) {
            if(this.mCallbacks == null) {
                this.mCallbacks = new PropertyChangeRegistry();
            }
        }

        this.mCallbacks.add(callBack);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callBack) {
        synchronized(this) {
            if(this.mCallbacks == null) {
                return;
            }
        }

        this.mCallbacks.remove(callBack);
    }
}
