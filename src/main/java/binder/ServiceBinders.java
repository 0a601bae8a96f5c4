package binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The push service's binder as PushClient binds it: one call that hands over a command's Bundle.
 * The service reads the interface token, then a presence flag (1 or 0) and the Bundle.
 */
public interface ServiceBinders extends IInterface {
    String DESCRIPTOR = "binder.ServiceBinders";

    int TRANSACTION_SEND_BUNDLE = 1;

    void sendBundle(Bundle bundle) throws RemoteException;

    class Proxy implements ServiceBinders {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        /** The object itself when it lives in this process, otherwise a proxy; null for null. */
        public static ServiceBinders asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceBinders) {
                return (ServiceBinders) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void sendBundle(Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                remote.transact(TRANSACTION_SEND_BUNDLE, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
