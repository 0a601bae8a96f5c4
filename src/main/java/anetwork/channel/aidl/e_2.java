package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteRequest;
import remote.RemoteResponse;
import remote.RequestHandle;
import remote.RequestResult;

/**
 * The network interface a bound network service hands out: an async request with a listener, a
 * sync request, and a request whose response is streamed.
 */
public interface e_2 extends IInterface {

    RequestHandle sendAsync(RemoteRequest request, RequestListener listener) throws RemoteException;

    RequestResult sendSync(RemoteRequest request) throws RemoteException;

    RemoteResponse sendStreamed(RemoteRequest request) throws RemoteException;

    /** The service side. It is used in the app's own process: it has no transaction codes. */
    abstract class Stub extends Binder implements e_2 {

        public Stub() {
            attachInterface(this, e_2.class.getName());
        }

        /** The interface behind a binder that the service returned, or null. */
        public static e_2 asInterface(IBinder binder) {
            return binder == null ? null : (e_2) binder.queryLocalInterface(e_2.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
