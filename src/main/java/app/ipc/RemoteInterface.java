/*
 * Declares an IInterface with no calls of its own, plus a stub whose asInterface turns an IBinder
 * into a RemoteInterface. It returns the local object when the binder lives in this process, and
 * wraps the binder in a RemoteProxy otherwise.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.decryptstringmanager.DecryptString;

public interface RemoteInterface extends IInterface {

    public static abstract class RemoteStub extends Binder implements RemoteInterface {

        public static RemoteInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null)
                return null;
            // queryLocalInterface returns non-null only when a local Binder attached itself under
            // this token. A same-process caller therefore gets the object directly and skips
            // Parcel marshalling.
            IInterface iInterface = paramIBinder.queryLocalInterface(DecryptString.decryptString("59215648b5a36c162e53106a1e808f7d5864f56d54a556f88c315bcc0369aaab58dacfcd72615729bd4c579b6b517c883a6f1c7b92078865db79b9d34f804df1"));
            if (iInterface != null && iInterface instanceof RemoteInterface)
                return (RemoteInterface) iInterface;
            return new RemoteProxy(paramIBinder);
        }

        private static  class RemoteProxy implements RemoteInterface {

            private IBinder remote;

            RemoteProxy(final IBinder paramIBinder) {
                remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }


}
