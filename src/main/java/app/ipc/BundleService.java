/*
 * Defines a Binder IPC contract whose seven calls pass or return Bundles, plus the service-side
 * stub that unpacks incoming transactions. onTransact checks the interface token, matches the
 * transaction code to one abstract method, reads that method's arguments from the incoming Parcel
 * in a fixed order, calls it, and writes a no-exception header followed by any result. A nullable
 * Bundle travels through ParcelHelper as an int presence flag followed by the object. Caller and
 * stub must therefore agree on codes, argument order and this flag layout, or every later read in
 * the Parcel is misaligned.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.decryptstringmanager.DecryptString;

/**
 * 远程IPC接口
 */
public interface BundleService extends IInterface {

    void sendData(Bundle inputBundle) throws RemoteException;

    Bundle transformBundle(Bundle inputBundle) throws RemoteException;

    Bundle getStatus() throws RemoteException;

    int getVersion() throws RemoteException;

    Bundle fetchConfig() throws RemoteException;

    Bundle callWithBinder(String action, Bundle bundle, IBinder callback) throws RemoteException;

    Bundle exchangeBundle(Bundle data) throws RemoteException;

    // 可为空的 Parcelable 读写：先写入/读取一个非零标记，再写入/读取对象本身
    class ParcelHelper {

        /**
         * The int presence flag is read first, and any nonzero value means a Bundle follows for
         * the creator to consume. A caller that skipped writing the flag would shift every later
         * read in the same Parcel.
         */
        private static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
            final int flag = in.readInt();
            if (flag != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }

        /**
         * The flag argument goes straight to writeToParcel. onTransact always passes
         * PARCELABLE_WRITE_RETURN_VALUE, because every write here fills a reply.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel dest, T p,
                                                                   int flag) {
            if (p != null) {
                dest.writeInt(1);
                p.writeToParcel(dest, flag);
            } else {
                dest.writeInt(0);
            }
        }
    }

    abstract class BundleServiceStub extends Binder implements BundleService {
        /**
         * This token is shared by attachInterface, enforceInterface and the INTERFACE_TRANSACTION
         * reply. A caller must write the same token first, or enforceInterface rejects the call
         * with a SecurityException.
         */
        private final static String DESCRIPTOR = DecryptString.decryptString("59215648b5a36c162e53106a1e808f7d5864f56d54a556f88c315bcc0369aaab58dacfcd72615729bd4c579b6b517c88198b16ba76679fa467b4fe16bdfac317");

        /**
         * Each constant selects one case in onTransact, so a caller must send the same number for
         * the same method.
         */
        private static final int TRANSFORM_BUNDLE_TRANSACTION = 2;
        private static final int SEND_DATA_TRANSACTION = 3;
        private static final int GET_VERSION_TRANSACTION = 4;
        private static final int GET_STATUS_TRANSACTION = 5;
        private static final int EXCHANGE_BUNDLE_TRANSACTION = 6;
        private static final int FETCH_CONFIG_TRANSACTION = 7;
        private static final int CALL_WITH_BINDER_TRANSACTION = 9;

        // Construct the stub at attach it to the interface.
        public BundleServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            // All seven codes lie between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION, so
            // each one is token-checked. INTERFACE_TRANSACTION lies outside that range and is
            // answered without a token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case SEND_DATA_TRANSACTION: {
                    sendData(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    // Even a call with no result writes the no-exception header, which the caller
                    // reads before it returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSFORM_BUNDLE_TRANSACTION: {
                    Bundle result = transformBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case GET_STATUS_TRANSACTION: {
                    Bundle result = getStatus();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case GET_VERSION_TRANSACTION: {
                    int result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case FETCH_CONFIG_TRANSACTION: {
                    Bundle result = fetchConfig();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case CALL_WITH_BINDER_TRANSACTION: {
                    // Arguments are read as a string, then a nullable Bundle, then a strong
                    // binder, and the caller must write them in that order. A null callback
                    // written by the caller arrives here as null.
                    String action = data.readString();
                    Bundle args = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    IBinder binder = data.readStrongBinder();
                    Bundle bundleRet = callWithBinder(action, args, binder);

                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, bundleRet, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case EXCHANGE_BUNDLE_TRANSACTION: {
                    Bundle in = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    Bundle out = exchangeBundle(in);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, out, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }
            // Any code not matched above goes to Binder's default handling, which returns false
            // for call codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
