package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The installer of the dynamic-loading framework: install returns the Bundle of installed modules
 * that InstalledModuleRegistry keeps, or null on failure.
 */
public interface IDynamicInstall extends IInterface {
    Bundle install(IObjectWrapper context, Bundle bundle) throws RemoteException;

    /**
     * Base of an installer implementation; asInterface finds it behind the binder the module hands
     * out.
     */
    abstract class Stub extends Binder implements IDynamicInstall {
        private static final String DESCRIPTOR = IDynamicInstall.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or one that carries no installer in this process.
         */
        public static IDynamicInstall asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDynamicInstall ? (IDynamicInstall) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
