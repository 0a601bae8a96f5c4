package com.huawei.hms.scankit.decode;

import com.huawei.hms.framework.common.Logger;

/**
 * The scan kit's log calls under the names its decode classes use, written to logcat through the
 * HMS Logger.
 */
public class Logger2 extends Logger {
    public static void log(String tag, String msg) {
        d(tag, (Object) msg);
    }

    public static void info(String tag, String msg) {
        i(tag, (Object) msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, (Object) msg);
    }

    public static void error(String tag, String msg) {
        e(tag, (Object) msg);
    }
}
