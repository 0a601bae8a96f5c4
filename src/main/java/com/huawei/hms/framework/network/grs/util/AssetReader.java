/*
 * Loads a whole asset file into a String through the context's AssetManager, copying it in 8 KB
 * chunks and decoding it with a charset named by a constant. An empty name returns an empty
 * string. So does a name that is a directory as a file-system path, and so does any IOException.
 * Both streams are closed in the finally block on every path, including the early directory
 * return.
 */
package com.huawei.hms.framework.network.grs.util;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * tool class reading assets files.
 *
 */
public class AssetReader {
    private static final String TAG = DecryptString.decryptString("f85d8328bf34e4e8059a2aa06549bce1");

    /**
     * API to read the contents of {@code fileName} as a String.
     *
     * @param fileName asset path
     * @param context context whose assets are read
     * @return contents of file.
     */
    public static String readAsset(final String fileName, Context context) {
        Logger.d(TAG, DecryptString.decryptString("d189deee6b52a31717801b63bcc96c783d55b5ce0d73b28ce734ea60168fcd40") + fileName);
        String ret = "";
        if (TextUtils.isEmpty(fileName)) {
            return ret;
        }

        InputStream is = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The name is tested as a file-system path relative to the process, not as an asset
            // path, and a directory there returns an empty string.
            if (new File(fileName).isDirectory()) {
                return ret;
            }
            is = context.getAssets().open(fileName);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and each chunk is copied up to the count actually
            // read.
            while (-1 != (n = is.read(buffer))) {
                out.write(buffer, 0, n);
            }
            out.flush();
            // Bytes are decoded only after the whole file is collected, so a multi-byte character
            // split across two chunks still decodes correctly.
            ret = out.toString(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        } catch (IOException e) {
            // ret is still empty here, so a read failure returns an empty string after logging the
            // file name.
            Logger.w(TAG, DecryptString.decryptString("2df82fa0ad827f78d3f012927ab8e64e81ae642b057e7ed40fbb4936c0198ee2107aac0c6bc49eebe64e679108cc2a1a"), fileName);
        } finally {
            IoUtils.closeSecure(out);
            IoUtils.closeSecure(is);
        }

        return ret;
    }
}
