/*
 * Provides the current package's PackageInfo and a multi-process setting through compatibility
 * helpers. From API level 26, getPackageInfo asks Api26Helper. Below that level, it loads a class
 * by name and calls one of its methods by reflection. isMultiProcessEnabled2 first checks a
 * feature flag in Settings2, then reads the setting from the statics of the current Environment2
 * runtime.
 */
package app.info;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.decryptstringmanager.DecryptString;

import java.lang.reflect.InvocationTargetException;

import app.compat.Api26Helper;
import app.compat.Environment2;
import app.compat.FeatureStatics;
import app.compat.Settings2;

public class PackageInfoHelper {
    private static final Uri presetUri = Uri.parse(DecryptString.decryptString("26c0b9707591c4b128ddcda31a0d99cf"));
    private static final Uri emptyUri = Uri.parse("");

    // Below API level 26 the package info is looked up by reflection; returns null if that fails.
    public static PackageInfo getPackageInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26Helper.currentPackageInfo();
        }

        try {
            // Reflection failures are swallowed and lead to the null return below. An exception
            // thrown inside the invoked method arrives wrapped in InvocationTargetException.
            return queryPackageInfoReflectively();
        }  catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException |
                  NoSuchMethodException  ignore) {

        }

        return null;
    }


    private static FeatureStatics getRuntime() {
        return Environment2.current();
    }

    @SuppressLint("PrivateApi")
    private static PackageInfo queryPackageInfoReflectively() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // invoke is given null as its target, so the named method must be static. The result is
        // cast, so a return value that is not a PackageInfo throws ClassCastException, which the
        // caller's catch does not list.
        return (PackageInfo) Class.forName(DecryptString.decryptString("8c8edb8802fb8d562ee8bf1e8d208ecfba4d68fcc224334e7438aa4c94204d42")).getMethod(DecryptString.decryptString("20cc9efd1a9737add74279aecd98862a87e2314e5db205bc38c30fc80b8cb904")).invoke(null);
    }

    public static boolean isMultiProcessEnabled2() {
        if (!Settings2.feature.isEnabled()) {
            // A disabled feature throws the error built by Settings2 instead of returning false,
            // so callers must handle that case.
            throw Settings2.unsupportedError();
        }
        return getRuntime().getStatics().isMultiProcessEnabled();
    }

    public interface CompletionListener {
        void onComplete(long hash);
    }
}
