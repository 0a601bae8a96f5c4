/*
 * Binder interface for posting a Notification to another process in the AIDL style. asInterface
 * returns the local Notifier when the binder lives in this process, and otherwise wraps it in
 * Proxy2, whose sendNotification marshals the arguments and sends them as transaction code 1
 * without waiting for a reply. DESCRIPTOR is built once from a DecryptString value with each '$'
 * replaced by '.', and it identifies the interface on both sides.
 */
package notification;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.decryptstringmanager.DecryptString;

public interface Notifier extends IInterface {
    String DESCRIPTOR = DecryptString.decryptString("61f10f30ad367a8e1d2acb06b13745160771163588bbed143715617237343528956b7b8a4930859d2b079f02c2d9fe00").replace('$', '.');

    void sendNotification(String pkg, int id, String tag, Notification notification) throws RemoteException;

    static class ParcelUtils {
        /**
         * Writes a presence flag first: 1 followed by the object's contents, or 0 alone for null,
         * so the reader knows whether an object follows.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public static abstract class Stub extends Binder implements Notifier {
        public static Notifier asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process binder yields its own implementation and skips parceling; any other
            // result, including a non-Notifier, falls back to a proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof Notifier)) {
                return new Proxy2(obj);
            }
            return (Notifier) iin;
        }

        private static class Proxy2 implements Notifier {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendNotification(String pkg, int id, String tag, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The write order is the wire format: the token, then pkg, id, tag and the
                    // flagged notification, and the receiving side has to read them in that order.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeInt(id);
                    data.writeString(tag);
                    ParcelUtils.writeParcelable(data, notification, 0);
                    // one-way transaction, no reply parcel
                    this.remote.transact(1, data, null, 1);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
