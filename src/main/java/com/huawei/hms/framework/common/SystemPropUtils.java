package com.huawei.hms.framework.common;

/**
 * Reads a system property through the static (String key, String default) method that the caller
 * names on the class that the caller names.
 */
public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    /**
     * The default comes back when the class or method is missing or the call fails.
     */
    public static String getProperty(String methodName, String key, String className, String defaultValue) {
        try {
            Object value = Class.forName(className).getMethod(methodName, String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value instanceof String ? (String) value : defaultValue;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.w("SystemPropUtils", "cannot read property " + key + ": " + e);
            return defaultValue;
        }
    }
}
