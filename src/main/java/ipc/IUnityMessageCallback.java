package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * What the main process sends to the Unity screen: commands to handle (as text, or gzipped) and
 * messages to pass to Unity. Local binder: both sides run in the app's process.
 */
public interface IUnityMessageCallback extends IInterface {

    void sendCommand(String command, String param);

    void sendToUnity(String command);

    void sendCommandBinary(byte[] bytes, String command);

    abstract class Stub extends Binder implements IUnityMessageCallback {
        private static final String DESCRIPTOR = "ipc.IUnityMessageCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
