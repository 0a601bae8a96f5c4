package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The loader that a dynamic module's APK provides: it returns the module's Context, a Bundle to
 * fall back to the asset copy, or the module's LoadingException, each wrapped.
 */
public interface IDynamicLoader extends IInterface {
    IObjectWrapper load(IObjectWrapper context, String moduleName, int version, IObjectWrapper bundle)
            throws RemoteException;

    /**
     * Base of a loader implementation; asInterface finds it behind the binder the module hands out.
     */
    abstract class Stub extends Binder implements IDynamicLoader {
        private static final String DESCRIPTOR = IDynamicLoader.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or one that carries no loader in this process.
         */
        public static IDynamicLoader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDynamicLoader ? (IDynamicLoader) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
