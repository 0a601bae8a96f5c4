/*
 * Static helpers that inspect the device build through reflection and system properties. They
 * classify the ROM, read a ROM version string, load classes by name and check debug flags.
 * getRomVersion caches its result in a static field, and the private property readers also write
 * to that field as they go. getAppContext returns null until init has been called.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

public class RomUtils {
    private static Context appContext;
    private static String romVersion = null;

    public RomUtils() {
        super();
    }

    /**
     * Reads two static boolean fields of a class loaded by name. It returns 3 if the first is
     * true, 2 if only the second is, 1 if neither is, and 0 if the class or either field cannot be
     * read.
     */
    public static int getRomType() {
        int type;
        try {
            Class<?> buildClass = RomUtils.loadClass2(null, DecryptString.decryptString("e15099034fbf5f655e7a292f148cf33f"));
            if (buildClass.getField(DecryptString.decryptString("8938554750737b2275923716e0fc454434767ae9005081cb7d393e162c703ced")).getBoolean(null)) {
                return 3;
            }

            if (buildClass.getField(DecryptString.decryptString("1ae5b2e6602cfcd25887a0c6160b4f717fc462ef0630fb7f3b34e137bfa7097a")).getBoolean(null)) {
                type = 2;
                return type;
            }

            type = 1;
        } catch (Exception e) {
            return 0;
        }

        return type;
    }

    public static Context getAppContext() {
        return RomUtils.appContext;
    }

    /**
     * Throws for a null or blank name. With a context on SDK 29 or later, it tries the context's
     * class loader first and quietly falls back to Class.forName. A final failure is logged,
     * noting whether a context was given, and rethrown as a ClassNotFoundException wrapping the
     * cause.
     */
    public static Class<?> loadClass2(Context context, String className) throws ClassNotFoundException {
        if (className == null || className.trim().length() == 0) {
            throw new ClassNotFoundException(DecryptString.decryptString("5a0091073187139e05538f458d92bbb9"));
        }

        boolean hasContext = context != null;
        if (hasContext && (Build.VERSION.SDK_INT >= 29)) {
            try {
                return context.getClassLoader().loadClass(className);
            } catch (Throwable ignored) {
            }
        }

        try {
            return Class.forName(className);
        } catch (Throwable e) {
            Logger2.logDebugMessage(String.format(DecryptString.decryptString("37123e91a11c620120ec40f78057a98afad772431cd404fde9d6e939497f68cb993d96b44e1769ceb34f7742d899a053"), new Object[]{Boolean.valueOf(hasContext), e.getLocalizedMessage()}));
            throw new ClassNotFoundException(DecryptString.decryptString("00cee7746c3467fde6855ebfd10e22a8"), e);
        }
    }

    /**
     * Synchronized so the cache is filled once. It starts from Build.VERSION.INCREMENTAL and keeps
     * that value for ROM types 1 to 3. Only when getRomType returns 0 does it try three property
     * readers in turn, taking the first non-empty result.
     */
    public static synchronized String getRomVersion() {
        String version = RomUtils.romVersion;
        if (version != null) {
            return version;
        }

        version = Build.VERSION.INCREMENTAL;
        if (RomUtils.getRomType() <= 0) {
            String found = RomUtils.getVersionFromPropertyA();
            if (TextUtils.isEmpty(found)) {
                found = RomUtils.getVersionFromPropertyB();
                if (TextUtils.isEmpty(found)) {
                    found = RomUtils.getVersionFromFallback();
                    if (TextUtils.isEmpty(found)) {
                        // As a last resort, a reflective property read is joined with a separator
                        // and the incremental value; String.valueOf turns a null result into the
                        // text "null".
                        version = String.valueOf(ReflectionCall.getProperty(
                                DecryptString.decryptString("f2c3f8386a7338b0d056d7a4f1d0de84cd2574fa6a90388cabce98e41a382232"),
                                DecryptString.decryptString("b3cc2d476429526faa8b07728047306a")))
                                + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + version;
                    } else {
                        version = found;
                    }
                } else {
                    version = found;
                }
            } else {
                version = found;
            }
        }

        // The readers above may already have written romVersion; it is overwritten here with the
        // chosen value.
        RomUtils.romVersion = version;
        return version;
    }

    public static void init(Context context) {
        RomUtils.appContext = context.getApplicationContext();
    }

    /**
     * Invokes a static method found by name with one string argument. It is true only when the
     * String result equals a fixed value.
     */
    public static boolean isDevBuild() {
        Object[] args = new Object[1];
        args[0] = DecryptString.decryptString("2da833ef949dff7f4d62d680cd43736d09306b1baeb4f00be00b3342b5054784");
        return TextUtils.equals(((String) ReflectionUtil.invokeStaticMethodByName(DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"), args)), DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb"));
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // The value 2 is ApplicationInfo.FLAG_DEBUGGABLE; if the flags cannot be read, the
            // error is logged and the app is treated as not debuggable.
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }

            return debuggable;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return false;
        }
    }

    /**
     * Unlike the other readers, this one assigns the property to romVersion every time, even when
     * it is empty.
     */
    private static String getVersionFromPropertyA() {
        RomUtils.romVersion = ReflectionCall.getProperty(
                DecryptString.decryptString("b82cb0a0fa463a0c0f6249e8b884927ecb33b951b02c138cec26eb68289476d4"), "");
        return RomUtils.romVersion;
    }

    /**
     * Reads a static boolean field of the same class that getRomType uses; because the field is
     * static, the Boolean.FALSE argument is ignored. A missing class logs an error, any other
     * failure logs the throwable, and both return false.
     */
    public static boolean isCustomRom() {
        try {
            return RomUtils.loadClass2(null, DecryptString.decryptString("e15099034fbf5f655e7a292f148cf33f"))
                    .getField(DecryptString.decryptString("b4f8650f7c2a072daecc6bb079601eca")).getBoolean(Boolean.FALSE);
        } catch (ClassNotFoundException e) {
            Logger2.logErrorMessage(DecryptString.decryptString("cd2bb5983a9aef2ce45b33365d818820da45f4048033c1012210ba7c0a89a58b"));
            return false;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return false;
        }
    }

    /**
     * Only a non-empty value that does not already start with the fixed prefix is stored, with the
     * prefix added. Otherwise the method returns whatever romVersion already holds.
     */
    private static String getVersionFromPropertyB() {
        String value = ReflectionCall.getProperty(
                DecryptString.decryptString("b82cb0a0fa463a0c0f6249e8b884927ea6bc91f443f0592aff2133716d8bca00"), "");
        if ((!TextUtils.isEmpty(value))
                && (!value.startsWith(DecryptString.decryptString("a04945b9555e3357f2c2d82e5740e2bf")))) {
            RomUtils.romVersion = DecryptString.decryptString("a04945b9555e3357f2c2d82e5740e2bf") + value;
        }

        return RomUtils.romVersion;
    }

    /**
     * Follows the same pattern as getVersionFromPropertyB, with its own property and prefix.
     */
    private static String getVersionFromFallback() {
        String value = ReflectionCall.getProperty(
                DecryptString.decryptString("da77ab4d901ca9dbf7ea6228840e0a07099a4019fe84c31e9cc36540c3c3fbae"), "");
        if ((!TextUtils.isEmpty(value))
                && (!value.startsWith(DecryptString.decryptString("7ba3e5f111b369922edc4afc671002e1")))) {
            RomUtils.romVersion = DecryptString.decryptString("7ba3e5f111b369922edc4afc671002e1") + value;
        }

        return RomUtils.romVersion;
    }
}
