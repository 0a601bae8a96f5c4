package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;

/**
 * Carries one object as a local binder, so a module loaded by another class loader receives the
 * caller's Context or Bundle itself.
 */
public final class ObjectWrapper extends Binder implements IObjectWrapper {
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * Null for null and for a wrapper that does not hold a local object.
     */
    public static Object unwrap(IObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        IBinder binder = wrapper.asBinder();
        return binder instanceof ObjectWrapper ? ((ObjectWrapper) binder).object : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
