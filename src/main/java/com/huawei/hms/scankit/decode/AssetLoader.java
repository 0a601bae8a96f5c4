/*
 * Loads up to three asset files into three static byte arrays, one slot each, and hands them out
 * through getters. Each loader logs the requested path and returns at once if its slot is already
 * filled. Otherwise it opens the asset and reads it into a buffer sized from available(),
 * assigning the slot only after that read. IOException and other exceptions are logged and leave
 * the slot null, so a later call tries again. Getters return null until the matching loader has
 * succeeded, and they hand out the stored array itself.
 */
package com.huawei.hms.scankit.decode;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
    /**
     * Each slot stays null until its loader reads the asset, and no method in this class clears
     * it.
     */
    private static byte[] primaryData;
    private static byte[] secondaryData;
    private static byte[] tertiaryData;

    public static void loadPrimary(Context context, String assetPath) {
        final String errorCode = DecryptString.decryptString("b31755b72901ec16ff945bfb985b15081b2cec5ba05d9d5046492868710285a15cce29bebe182e0975fe5c8c3319f0ae");
        final String assetsPathMsg = DecryptString.decryptString("f677794bd69d66e2736aaf2cdbd613e97426375703365a34b28c422bf5ef8e44") + assetPath;
        final String TAG = DecryptString.decryptString("277e0a77584d2f80cb2a1f196f646233");
        Logger2.d(TAG, assetsPathMsg);
        // The path is logged before this check, so repeat calls still log. Once the slot is
        // filled, later calls return here even when they name a different path.
        if (primaryData != null) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            Logger2.d(TAG, DecryptString.decryptString("cdc87c32fc28bcaa29690b2a41090477") + inputStream);
            // The buffer length comes from available(), and a single read() call fills it.
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            // Assigned only after the read, so an exception leaves the slot null and a later call
            // can retry.
            primaryData = bytes;
        } catch (IOException e) {
            Logger2.error(TAG, DecryptString.decryptString("4caf7536acaace6fe1a3a6df97340bda38544889353c4daf3eefb92a41f18e05"));
        } catch (Exception e) {
            Logger2.error(TAG, DecryptString.decryptString("da46357e962e69938a4f75e0116326202556a9a957e663724f6aeaaf4153dbb9"));
        } finally {
            // Also closes the stream when an exception skipped the close in the try block; a
            // failing close is logged and swallowed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    Logger2.error(TAG, errorCode);
                }
            }
        }
    }

    /**
     * Returns the cached array itself, or null before a successful loadPrimary.
     */
    public static byte[] getPrimaryData() {
        return primaryData;
    }

    /**
     * Same steps as loadPrimary, writing the secondary slot; its early return depends only on that
     * slot being filled.
     */
    public static void loadSecondary(Context context, String assetPath) {
        String errorCode = DecryptString.decryptString("613a27baf4a8b33347951bb5fe9e08031b2cec5ba05d9d5046492868710285a15cce29bebe182e0975fe5c8c3319f0ae");
        final String assetPathMsg = DecryptString.decryptString("0b58b8ce9b4a581e02314e614da14025935f10c980afe9295bce26c423519577") + assetPath;
        final String TAG = DecryptString.decryptString("277e0a77584d2f80cb2a1f196f646233");
        Logger2.d(TAG, assetPathMsg);
        if (secondaryData != null) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            Logger2.d(TAG, DecryptString.decryptString("d3cb79516a8db3dbca67f8034ade586e") + inputStream);
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            secondaryData = bytes;
        } catch (IOException e) {
            Logger2.error(TAG, DecryptString.decryptString("af67f75349b1652a51e4db5f145dc28338544889353c4daf3eefb92a41f18e05"));
        } catch (Exception e) {
            Logger2.error(TAG, DecryptString.decryptString("d8458d1fae288d901f891e3ef22e8cf12556a9a957e663724f6aeaaf4153dbb9"));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    Logger2.error(TAG, errorCode);
                }
            }
        }
    }

    public static byte[] getSecondaryData() {
        return secondaryData;
    }

    /**
     * Same steps as loadPrimary, writing the tertiary slot with its own log texts.
     */
    public static void loadTertiary(Context context, String assetPath) {
        String errorCode = DecryptString.decryptString("1217460364bc8c6433a2f2ecfa3943da1cc9356eb9b30a534b3cffb368db67700666a5fe7e15e098df7dc330a5c867f5");
        final String assetPathMsg = DecryptString.decryptString("354add6fb023db759c160db4bd117d64") + assetPath;
        final String TAG = DecryptString.decryptString("277e0a77584d2f80cb2a1f196f646233");
        Logger2.d(TAG, assetPathMsg);
        if (tertiaryData != null) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            Logger2.d(TAG, DecryptString.decryptString("92edfeea6cec25cf9bb41fced9f55a64") + inputStream);
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            tertiaryData = bytes;
        } catch (IOException e) {
            Logger2.error(TAG, DecryptString.decryptString("440580602127730043caf5103faeb51f8e1239c9068f172f84394e2212ffcf55"));
        } catch (Exception e) {
            Logger2.error(TAG, DecryptString.decryptString("30c282441f6fa412bf8334c946f3b84a0097d3a02985a4a0a00e92f25dd0ee00"));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    Logger2.error(TAG, errorCode);
                }
            }
        }
    }

    public static byte[] getTertiaryData() {
        return tertiaryData;
    }
}
