package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.feature.dynamic.certificate.SignatureVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps module APKs in the app's private storage: copies of remote modules that pass the signature
 * check, and the asset copies that AssetLoadManager extracts.
 */
public final class ModuleCopy {
    private static final String TAG = "ModuleCopy";

    static final String MODULE_DIR = "dynamic_modules";

    private ModuleCopy() {
    }

    static File moduleDir(Context context) {
        return context.getDir(MODULE_DIR, Context.MODE_PRIVATE);
    }

    /**
     * Copies the module APK named in the remote reply and points the reply's path at the copy. A
     * missing file, a failed signature check or a failed copy leaves the reply as it was.
     */
    public static void copyModule(Context context, Bundle bundle) {
        String pathKey = DecryptString.decryptString("08e77be13abdf5fca62c07cc9991cfa9");
        String path = bundle.getString(pathKey);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Logger.w(TAG, "no module file to copy: " + path);
            return;
        }
        if (!SignatureVerifier.verifyApk(context, path)) {
            Logger.w(TAG, "module not copied, signature check failed: " + path);
            return;
        }
        int version = bundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"));
        File target = new File(moduleDir(context), version + "-" + new File(path).getName());
        try (InputStream in = new FileInputStream(path)) {
            copy(in, target);
            if (!SignatureVerifier.verifyApk(context, target.getPath())) {
                target.delete();
                Logger.w(TAG, "module not copied, signature check failed: " + path);
                return;
            }
            bundle.putString(pathKey, target.getPath());
        } catch (IOException e) {
            Logger.w(TAG, "module copy failed", e);
        }
    }

    /**
     * Writes through a temporary file, so a failed copy never leaves a partial module behind.
     */
    static void copy(InputStream in, File target) throws IOException {
        File tmp = new File(target.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot move " + tmp + " to " + target);
        }
    }

    /**
     * True when the path names an existing file directly inside the private module directory.
     */
    public static boolean isLocalModuleFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path).getCanonicalFile();
            return file.isFile() && moduleDir(context).getCanonicalFile().equals(file.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }
}
