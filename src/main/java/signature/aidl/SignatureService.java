package signature.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The bound signature service's interface: answers a query for a package, the hex digest of its
 * signing certificate and a parameter.
 */
public interface SignatureService extends IInterface {

    String query(String packageName, String signatureHash, String param) throws RemoteException;

    /**
     * What the service's onBind returns; asInterface turns a bound binder back into the interface.
     */
    abstract class Stub extends Binder implements SignatureService {
        private static final String DESCRIPTOR = "signature.aidl.SignatureService";
        static final int QUERY_TRANSACTION = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder of this process is its own object, any other gets a proxy.
         */
        public static SignatureService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SignatureService) {
                return (SignatureService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == QUERY_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                String result = query(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SignatureService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String query(String packageName, String signatureHash, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signatureHash);
                    data.writeString(param);
                    remote.transact(QUERY_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
