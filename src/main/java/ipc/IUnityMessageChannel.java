package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The Unity screen's line to the main process: it registers its callback, sends Unity's messages
 * and asks for a native scene. Local binder: both sides run in the app's process.
 */
public interface IUnityMessageChannel extends IInterface {

    void registerCallback(IUnityMessageCallback callback);

    void sendMessage(String message);

    void showNativeScene(int sceneType);

    abstract class Stub extends Binder implements IUnityMessageChannel {
        private static final String DESCRIPTOR = "ipc.IUnityMessageChannel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUnityMessageChannel asInterface(IBinder binder) {
            return binder == null ? null : (IUnityMessageChannel) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
