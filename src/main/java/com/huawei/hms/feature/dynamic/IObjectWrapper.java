package com.huawei.hms.feature.dynamic;

import android.os.IInterface;

/**
 * An object handed across the loader boundary as a binder; ObjectWrapper wraps and unwraps it.
 */
public interface IObjectWrapper extends IInterface {
}
