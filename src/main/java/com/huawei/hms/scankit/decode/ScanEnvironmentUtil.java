package com.huawei.hms.scankit.decode;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.SystemPropUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for scanning environment operations.
 */
public class ScanEnvironmentUtil {
    public static boolean enabled = true;

    private static String metaDataCache;

    private static String prefsCache;

    /**
     * Maps a bitwise combination of scan types to a single code mask.
     *
     * @param scanTypes Bitmask of scan types to convert
     * @return Combined code mask representing the scan types, or 8191 (2^13 - 1) if scanTypes is not positive
     */
    public static int toCodeMask(int scanTypes) {
        // Zero and negative inputs return 8191, which is every bit from 1 through 4096 set. That
        // is exactly the union of the thirteen single-format flags produced by mapScanTypeToFlag.
        // This check must stay before the single-bit test, because 0 & (0 - 1) is also 0.
        if (scanTypes <= 0) {
            return 8191;
        }

        // Check whether only one type is set while other bits are all 0
        if ((scanTypes & (scanTypes - 1)) == 0) {
            // A lone bit is passed through mapScanTypeToFlag on its own.
            return mapScanTypeToFlag(scanTypes);
        }

        // Bits that match none of the listed scan types are dropped. For each set bit the mapped
        // flag is ORed in, so if the caller's QRCODE and CODE128 bits are set, the result is 256 |
        // 1 = 257.
        int codeMask = 0;
        if ((scanTypes & HmsScanBase.AZTEC_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.AZTEC_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.CODABAR_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.CODABAR_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.CODE39_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.CODE39_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.CODE93_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.CODE93_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.CODE128_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.CODE128_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.DATAMATRIX_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.DATAMATRIX_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.EAN8_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.EAN8_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.EAN13_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.EAN13_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.QRCODE_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.QRCODE_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.ITF14_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.ITF14_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.PDF417_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.PDF417_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.UPCCODE_A_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.UPCCODE_A_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.UPCCODE_E_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.UPCCODE_E_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE);
        }
        if ((scanTypes & HmsScanBase.WX_SCAN_TYPE) != 0) {
            codeMask |= mapScanTypeToFlag(HmsScanBase.WX_SCAN_TYPE);
        }
        return codeMask;
    }

    /**
     * Invokes a static method found by reflection with the given activity and returns its result as an integer.
     *
     * @param activity The activity passed to the reflected method
     * @return The result as an integer, or -1 if an exception occurs or the value cannot be found
     */
    public static int getReflectedIntValue(Activity activity) {
        try {
            // Only the four reflection exceptions and NumberFormatException become -1. Any other
            // throwable from the lookup or the invoked method reaches the caller.
            Class<?> scanCodeModeClass =
                    Class.forName(DecryptString.decryptString("89a2c10faa59ea3d7ee0aba5070fb4cca3de4186aa5b6df7721e780b6d8101e096dbeb690eca9868457c21af7a81a912"));
            Method method = scanCodeModeClass.getDeclaredMethod(DecryptString.decryptString("730f1424a5f119cfafc8057b1612aa9b481942a119d74b461cbfe269f22cadf3"), Activity.class);

            // Allow access even if the method is not public
            method.setAccessible(true);

            // For a static method the receiver argument is ignored, so passing the Class object
            // here has no effect on the call.
            Object result = method.invoke(scanCodeModeClass, activity);
            if (result == null) {
                return -1;
            }

            // Any result whose string form parses as an int is accepted, so an Integer or a
            // numeric String both work. For example, a result of 102 comes back as 102.
            return Integer.valueOf(String.valueOf(result));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                 | InvocationTargetException e) {
            // The class or method is not available
            return -1;
        } catch (NumberFormatException e) {
            // The result is not an integer, just return not found
            return -1;
        }
    }

    /**
     * Checks if the application has the specified permission granted.
     *
     * @param context The context to check permissions from
     * @param permissionName The name of the permission to check
     * @return -1 if permission is denied, 0 otherwise
     */
    public static int checkPermissionState(Context context, String permissionName) {
        // Only an explicit denial maps to -1. Every other result, including granted, maps to 0.
        if (context.checkPermission(permissionName, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        return 0;
    }

    /**
     * Resolves an activity that can handle the given intent for a specific package.
     *
     * @param intent The intent to be resolved
     * @param packageName The package name to filter which activities can handle the intent
     * @param activity The activity used to access the package manager
     * @return ResolveInfo for the resolved activity, or null if no activity can handle the intent
     */
    public static ResolveInfo resolveActivityForPackage(Intent intent, String packageName, Activity activity) {
        // This changes the caller's intent. The package stays set on it after this method returns.
        intent.setPackage(packageName);
        List<ResolveInfo> info = activity.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (!info.isEmpty()) {
            // When several activities match, the first one in the order returned by the package
            // manager is used.
            return info.get(0);
        } else {
            return null;
        }
    }

    /**
     * Loads a bitmap from an intent data.
     * Supports loading from either a file path or a content URI.
     * Uses the metadata flag to determine the loading strategy.
     *
     * @param context The application context
     * @param intent The intent containing the data source information
     * @return The loaded bitmap, or null if loading fails
     */
    public static Bitmap loadBitmapFromIntent(Context context, Intent intent) {
        Bitmap bitmap;

        // Without the metadata flag, resolve a file path from the intent
        if (!hasMetaDataFlag(context)) {
            // A null or empty path ends the load with null before any decoding is attempted.
            String path = getPathFromIntent(context, intent);
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            // Choose the compression method based on API level and target SDK
            if (Build.VERSION.SDK_INT > 28 && context.getApplicationInfo() != null
                    && context.getApplicationInfo().targetSdkVersion > 28) {
                Logger2.info(DecryptString.decryptString("f846217e5758438b4795e7ef09b356f6"), DecryptString.decryptString("b2b7511ee8cc70b3ce6c07467678159fd6e0486746a41551c7f7abdebf3f7764"));
                bitmap = ScanUtil.compressBitmapForAndroid29(context, path);
            } else {
                Logger2.info(DecryptString.decryptString("f846217e5758438b4795e7ef09b356f6"), DecryptString.decryptString("de4be713c188b46a1901196de337b037442c8f2d9ee66180cb4438eba66d6501"));
                bitmap = ScanUtil.compressBitmap(context, path);
            }

            // If compression fails, fall back to the Android 10 method
            if (bitmap == null) {
                Logger2.info(DecryptString.decryptString("f846217e5758438b4795e7ef09b356f6"), DecryptString.decryptString("b2b7511ee8cc70b3ce6c07467678159fd6e0486746a41551c7f7abdebf3f7764"));
                bitmap = ScanUtil.compressBitmapForAndroid29(context, path);
            }
        } else {
            // Load from intent uri
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            }

            // Load bitmap from uri
            bitmap = loadBitmapFromUri(context, uri);
            if (bitmap == null) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Loads a bitmap from a content URI.
     * Decodes the bitmap with optimized options for memory efficiency.
     *
     * @param context The application context
     * @param uri The content URI containing the bitmap data
     * @return The loaded bitmap, or null if loading fails
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap;
        // The same options object goes through the bounds pass, configureDecodeOptions and the
        // final decode, in that order.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;

        // Get ContentResolver object through context
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        try {
            inputStream = resolver.openInputStream(uri);

            // Unable to open uri file, return null directly
            if (inputStream == null) {
                return null;
            }

            // Convert InputStream to byte array for efficient bitmap decoding
            byte[] inputStreamBytes = readStreamBytes(inputStream);

            // First pass reads only the image bounds
            BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.length, options);

            // Configure decode options for memory optimization
            configureDecodeOptions(context, options);

            // Decode bitmap with configured options
            bitmap = BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.length, options);
            return bitmap;
        } catch (IOException e) {
            Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("788a78d90f1a47ffbe0452dd73e4c29274f269c24a438b29fca326d8a21269122a9706c5036964c0460478544dff7f4e"));
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Log and ignore close failure
                    Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("d2775f2fb431a700d33aa3effe69c5a14f33dce01a3f0b8fef75184848d9ec84"));
                }
            }
        }
    }

    /**
     * Rotates a bitmap by the specified angle.
     * Creates a new bitmap with the rotation applied and recycles the original unless they are the same instance.
     *
     * @param bitmap The bitmap to rotate
     * @param rotationAngle The angle in degrees to rotate the bitmap
     * @return The rotated bitmap, or null if the input bitmap is null
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotationAngle) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Apply rotation to the bitmap
        Matrix matrix = new Matrix();
        // Integer division puts the pivot at the centre, rounded down. For example, a 101 x 50
        // bitmap pivots at (50, 25). With a 90 or 270 degree matrix, createBitmap swaps the output
        // width and height.
        matrix.setRotate(rotationAngle, width / 2, height / 2);

        // Create rotated bitmap from the original
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        // createBitmap may return the source itself; do not recycle it then
        if (rotatedBitmap.equals(bitmap)) {
            return rotatedBitmap;
        }

        // Recycle the source now that a new bitmap was created
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Scales a bitmap by the given width and height factors.
     *
     * @param bitmap The source bitmap to be scaled
     * @param widthScale The scaling factor for the width dimension
     * @param heightScale The scaling factor for the height dimension
     * @return A new scaled bitmap, or null if scale values are invalid
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float widthScale, float heightScale) {
        // Zero or negative factors are rejected here because they would make the inverse scale
        // infinite or negative. The bitmap itself is not null-checked.
        if (widthScale <= 0 || heightScale <= 0) {
            return null;
        }

        // Inverse scales map destination pixels back to source positions
        float inverseWidthScale = 1 / widthScale;
        float inverseHeightScale = 1 / heightScale;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The casts truncate. A factor that brings a side below one pixel gives 0 here, and
        // createBitmap rejects a zero size.
        int scaleWidth = (int) (width * widthScale);
        int scaleHeight = (int) (height * heightScale);

        // Original image RGB data matrix
        int[] preRgb = new int[width * height];

        bitmap.getPixels(preRgb, 0, width, 0, 0, width, height);

        // New image RGB data matrix
        int[] newRgb = new int[scaleWidth * scaleHeight];

        for (int y = 0; y < scaleHeight; y++) {
            for (int x = 0; x < scaleWidth; x++) {

                // Use XY and inverse scale to find original position data cell
                newRgb[y * scaleWidth + x] = preRgb[((int) (y * inverseHeightScale)) * width + ((int) (x * inverseWidthScale))];
            }
        }

        String message = DecryptString.decryptString("5457d782fb435512a05521962174f33a")
                + scaleWidth
                + DecryptString.decryptString("fc8d1b0975b88b77e29e5b3e442b5747")
                + scaleHeight;
        Log.d(DecryptString.decryptString("da4a0c9c8b4a06e52fbf0ad312d2422c"), message);

        // The source bitmap is left untouched and not recycled, unlike in rotateBitmap.
        Bitmap newBitMap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        newBitMap.setPixels(newRgb, 0, scaleWidth, 0, 0, scaleWidth, scaleHeight);
        return newBitMap;
    }

    /**
     * Rotates a bitmap based on the specified orientation.
     * Orientation 0 rotates by 90°, 2 by 270° and 3 by 180°; other values leave the bitmap unchanged.
     *
     * @param bitmap The original bitmap to rotate
     * @param orientation The orientation value specifying the rotation angle
     * @return The rotated bitmap, or the original if no rotation is needed
     */
    public static Bitmap rotateBitmapByOrientation(Bitmap bitmap, int orientation) {
        float angle = 0f;

        // Case 1 and unknown values return the same instance with nothing recycled. Cases 0, 2 and
        // 3 go through rotateBitmap, which recycles the original when a new bitmap is made.
        switch (orientation) {
            case 0:
                angle = 90f;
                break;
            case 1:
                return bitmap;
            case 2:
                angle = 270f;
                break;
            case 3:
                angle = 180f;
                break;
            default:
                return bitmap;
        }
        return rotateBitmap(bitmap, angle);
    }

    /**
     * Scales a bitmap to the specified target width and height.
     * Returns null if either the original bitmap width or height is zero or negative.
     *
     * @param bitmap The original bitmap to be scaled
     * @param targetWidth The desired width after scaling
     * @param targetHeight The desired height after scaling
     * @return A new scaled bitmap, or null if dimensions are invalid
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // The check protects the divisions below. A zero or negative target size gives a ratio of
        // 0 or less, which makes scaleBitmap return null.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        // For example, resizing 400 x 300 to 200 x 150 gives ratios of 0.5 and 0.5.
        float widthRatio = ((float) targetWidth) / bitmap.getWidth();
        float heightRatio = ((float) targetHeight) / bitmap.getHeight();
        return ScanEnvironmentUtil.scaleBitmap(bitmap, widthRatio, heightRatio);
    }

    // Picks a settings key based on the device brand
    private static String getBrandCategory() {
        // An empty brand and any unmatched brand both fall back to the same key as the first
        // explicit match.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return DecryptString.decryptString("6ee20f5c7afec127d3fc83ddc31cfb1adab75423c0e071142d54aa55c0aed5f6");
        }

        if (brand.equalsIgnoreCase(DecryptString.decryptString("b2bb0475971c4188ccc55811e47052c2"))) {
            return DecryptString.decryptString("6ee20f5c7afec127d3fc83ddc31cfb1adab75423c0e071142d54aa55c0aed5f6");
        }

        if (brand.equalsIgnoreCase(DecryptString.decryptString("e39c4cdcf17c2d3b810c8a612f42f5af"))) {
            return DecryptString.decryptString("265c9e01d9db05b2ce1635810d0b1c9839f083aece504ae391f7f3523ab2d9ba");
        }

        if (brand.equalsIgnoreCase(DecryptString.decryptString("93355281fece8d38462af2822cc13c16"))) {
            return DecryptString.decryptString("e5016c878eee042bec8a5dc4e43cbcb13144161a2381e9f2c6cf7dcd8bed2b7f");
        }

        if (brand.equalsIgnoreCase(DecryptString.decryptString("475a713e5350ea6fca33586e4512c2a2"))) {
            return DecryptString.decryptString("e5016c878eee042bec8a5dc4e43cbcb13144161a2381e9f2c6cf7dcd8bed2b7f");
        }
        return DecryptString.decryptString("6ee20f5c7afec127d3fc83ddc31cfb1adab75423c0e071142d54aa55c0aed5f6");
    }

    /**
     * Queries the image path from the content resolver.
     * Handles potential exceptions that may occur during the query operation.
     *
     * @param context The context to access the content resolver
     * @param uri The URI of the image to query
     * @param selection The selection criteria for the query
     * @return The image file path, or null if the query fails or no data is found
     */
    private static String queryImagePath(Context context, Uri uri, String selection) {
        String imagePath = null;

        // Try to query database for file path
        Cursor cursor = null;
        String column = DecryptString.decryptString("6d757219b3eb77fec4c9bfbbaaf0a65b");
        try {
            // A single column is projected, and only the first row of the result is read.
            String[] projections = {column};
            cursor = context.getContentResolver().query(uri, projections, selection, null, null);
        } catch (IllegalStateException e) {
            Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("b7cb2949dce68279395571c16dee5172468bb7c6542142710b11da6e41d86c49f6f17feee2e26116b8d4a0b7ff595d38"));
            return null;
        } catch (Exception e) {
            // Log the failure
            Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("d2a5fd81d85fe7f30ae68a41b01a565f229c0cc1df2afb3f0a77c4aa7c80a6cd"));
            return null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(column));
            }
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Gets the application operation string corresponding to the given permission.
     * This is only valid for APIs 23 and above.
     *
     * @param permission The permission string to get the corresponding op for
     * @return The app op string for the permission, or null if API level is below 23
     */
    public static String getAppOpForPermission(String permission) {
        // On API 23 and above, permissionToOp itself can return null for a permission that has no
        // app op. Callers must therefore handle null on every API level.
        if (Build.VERSION.SDK_INT >= 23) {
            return AppOpsManager.permissionToOp(permission);
        }
        return null;
    }

    /**
     * Configures the bitmap decoding options.
     * Calculates appropriate sample size based on memory constraints and image dimensions.
     * For devices with less than 5.5GB of RAM, uses smaller target size to save memory.
     *
     * @param context The application context
     * @param option The BitmapFactory.Options to configure
     */
    public static void configureDecodeOptions(Context context, BitmapFactory.Options option) {
        String tag = DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5");
        int maxWidth = 3000;
        final int imageWidth = option.outWidth;
        final int imageHeight = option.outHeight;

        // Returning here leaves inJustDecodeBounds set to true. The caller's second decode will
        // then produce no bitmap.
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }

        int biggestSize = 0;

        // The smaller side is measured against the limit. For example, a 4000 x 3000 image uses
        // 3000.
        if (imageWidth > imageHeight) {
            biggestSize = imageHeight;
        } else {
            biggestSize = imageWidth;
        }

        // This stays true below API 23 and when the memory lookup fails, so those cases get the
        // 1200 limit.
        boolean lessThenFiveNinePointFive = true;
        int platFormVersion = Build.VERSION.SDK_INT;
        if (platFormVersion >= 23) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(DecryptString.decryptString("ac12898fbfda516499f781bde9727cab"));
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                long memSize = memoryInfo.totalMem;
                // totalMem is in bytes and the divisor is 1024^3, so the threshold is 5.5 GiB. A
                // device reporting 6 GiB, which is 6442450944 bytes, gets the 3000 limit.
                if (memSize / Math.pow(1024, 3) >= 5.5) {
                    lessThenFiveNinePointFive = false;
                }
            } catch (NullPointerException e) {
                // Keep the low-memory default
                Logger2.error(tag, DecryptString.decryptString("6cfb537febddc1e0516119732906c6f9460ad96ee761bccebeab2a30c080bdbb"));
            } catch (Exception e) {
                // Log and keep the low-memory default
                Logger2.error(tag, DecryptString.decryptString("0666a5fe7e15e098df7dc330a5c867f5"));
            }
        }

        if (lessThenFiveNinePointFive) {
            maxWidth = 1200;
        }

        // Set image scaling ratio
        if (biggestSize > maxWidth) {
            // For example, 3000 / 1200 = 2.5 rounds to 3. BitmapFactory rounds the sample size
            // down to a power of two, so the image decodes at half size. On a large-memory device,
            // 3000 is not above 3000, so the sample size is 1.
            option.inSampleSize = Math.round((float) biggestSize / (float) maxWidth);
        } else {
            option.inSampleSize = 1;
        }

        // Decode the full image on the next pass
        option.inJustDecodeBounds = false;
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;

        option.inPurgeable = true;
        option.inInputShareable = true;
    }

    /**
     * Checks whether the application has the required permission.
     *
     * @param context The application context to check permission on
     * @return True if the permission is granted or metadata flag exists, false otherwise
     */
    public static boolean hasRequiredPermission(Context context) {
        // When the metadata flag is present, no permission check is made and the result is always
        // true.
        if (!hasMetaDataFlag(context)) {
            // Check the permission only if metadata flag doesn't exist
            if (context.checkPermission(DecryptString.decryptString("baae3d6cfe34681557fd2061f15125b3bd43fedfb2d5bfb4ef78aca18b2419c9"),
                    Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines if the specified package is a system application.
     *
     * @param packageName The package name to check
     * @param activity The activity context used to access package manager
     * @return true if the package carries the system flag, false otherwise
     */
    public static boolean isSystemApp(String packageName, Activity activity) {
        boolean isSystemApp = false;
        PackageInfo pkgInfo = null;
        try {
            // An unknown package is logged and treated as not a system app.
            pkgInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(DecryptString.decryptString("9460f15f634f9cc27b7e3173a91e2610"), DecryptString.decryptString("af6375b677d708df4d4a87802f4c2057cbf1fab825e62d8aefee8e7be13a4e94"));
            pkgInfo = null;
        }
        if (pkgInfo != null) {
            int flags = pkgInfo.applicationInfo.flags;
            int systemFlag = ApplicationInfo.FLAG_SYSTEM;
            int backedFlag = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            isSystemApp = (flags & systemFlag) == systemFlag || (flags & backedFlag) != 0;
        }
        return isSystemApp;
    }

    /**
     * Checks whether the given index is within valid range of the byte array.
     *
     * @param data The byte array to check the index against
     * @param idx The index to validate
     * @return true if the index is valid (non-negative and less than array length), false otherwise
     */
    public static boolean isIndexInRange(byte[] data, int idx) {
        // A null array throws instead of returning false. The same applies to every overload
        // below.
        return idx >= 0 && idx < data.length;
    }

    /**
     * Checks whether the given index is within valid range of the float array.
     *
     * @param data The float array to check the index against
     * @param idx The index to validate
     * @return true if the index is valid (non-negative and less than array length), false otherwise
     */
    public static boolean isIndexInRange(float[] data, int idx) {
        return idx >= 0 && idx < data.length;
    }

    /**
     * Checks whether the given index is within valid range of the integer array.
     *
     * @param data The integer array to check the index against
     * @param idx The index to validate
     * @return true if the index is valid (non-negative and less than array length), false otherwise
     */
    public static boolean isIndexInRange(int[] data, int idx) {
        return idx >= 0 && idx < data.length;
    }

    /**
     * Checks whether the given index is within valid range of the string array.
     *
     * @param data The string array to check the index against
     * @param idx The index to validate
     * @return true if the index is valid (non-negative and less than array length), false otherwise
     */
    public static boolean isIndexInRange(String[] data, int idx) {
        return idx >= 0 && idx < data.length;
    }

    /**
     * Checks whether the given row index is within valid range of the 2D byte array.
     *
     * @param data The 2D byte array to check the index against
     * @param idx The row index to validate
     * @return true if the row index is valid (non-negative and less than number of rows), false otherwise
     */
    public static boolean isIndexInRange(byte[][] data, int idx) {
        // Only the row index is checked. The length of the row at that index is not.
        return idx >= 0 && idx < data.length;
    }

    /**
     * Checks whether the given row index is within valid range of the 2D integer array.
     *
     * @param data The 2D integer array to check the index against
     * @param idx The row index to validate
     * @return true if the row index is valid (non-negative and less than number of rows), false otherwise
     */
    public static boolean isIndexInRange(int[][] data, int idx) {
        return idx >= 0 && idx < data.length;
    }

    /**
     * Reads all bytes from the given input stream.
     *
     * @param input The input stream to read from
     * @return A byte array containing all the data from the stream
     * @throws IOException If an I/O error occurs while reading from the stream
     */
    public static byte[] readStreamBytes(InputStream input) throws IOException {
        // The input stream is not closed here, so the caller keeps ownership of it. An empty
        // stream yields a zero-length array.
        byte[] buffer = new byte[1024]; // Buffer for reading data in chunks
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Read from the stream in chunks until end of stream is reached
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

        // Convert the accumulated bytes to a byte array and close the output stream
        byte[] inputStreamBytes = output.toByteArray();
        output.close();

        // Return the complete byte array
        return inputStreamBytes;
    }

    /**
     * Converts scan types in the array of HMS scans to their corresponding mode flags.
     *
     * @param scans Array of HmsScan objects to convert
     * @return The same scans array with converted scan types
     */
    public static HmsScan[] convertScanTypes(HmsScan[] scans) {
        // Null and empty arrays are returned unchanged. Otherwise the elements are modified in
        // place, and the same array is returned.
        if (scans == null || scans.length == 0) {
            return scans;
        }

        for (int i = 0; i < scans.length; i++) {
            if (scans[i] == null) {
                continue;
            }

            // Map each scan type to its flag value
            scans[i].scanType = mapScanTypeToFlag(scans[i].scanType);
        }

        return scans;
    }

    /**
     * Maps a single scan type to its corresponding bitmask flag value.
     *
     * @param scanType The scan type to convert
     * @return The corresponding bitmask flag value, or the original scan type if no mapping exists
     */
    public static int mapScanTypeToFlag(int scanType) {
        // Unmatched values pass through unchanged. If two HmsScanBase constants were ever equal,
        // the first branch in this chain would win.
        int resultType = scanType;

        // 8191 is kept as is because it is already the union of all thirteen single-format flags,
        // 1 through 4096.
        if (scanType == 8191) {
            resultType = 8191;
        } else if (scanType == HmsScanBase.QRCODE_SCAN_TYPE) {
            resultType = 256;
        } else if (scanType == HmsScanBase.AZTEC_SCAN_TYPE) {
            resultType = 4096;
        } else if (scanType == HmsScanBase.DATAMATRIX_SCAN_TYPE) {
            resultType = 16;
        } else if (scanType == HmsScanBase.PDF417_SCAN_TYPE) {
            resultType = 2048;
        } else if (scanType == HmsScanBase.CODE39_SCAN_TYPE) {
            resultType = 2;
        } else if (scanType == HmsScanBase.CODE93_SCAN_TYPE) {
            resultType = 4;
        } else if (scanType == HmsScanBase.CODE128_SCAN_TYPE) {
            resultType = 1;
        } else if (scanType == HmsScanBase.EAN13_SCAN_TYPE) {
            resultType = 32;
        } else if (scanType == HmsScanBase.EAN8_SCAN_TYPE) {
            resultType = 64;
        } else if (scanType == HmsScanBase.ITF14_SCAN_TYPE) {
            resultType = 128;
        } else if (scanType == HmsScanBase.UPCCODE_A_SCAN_TYPE) {
            resultType = 512;
        } else if (scanType == HmsScanBase.UPCCODE_E_SCAN_TYPE) {
            resultType = 1024;
        } else if (scanType == HmsScanBase.CODABAR_SCAN_TYPE) {
            resultType = 8;
        } else if (scanType == HmsScanBase.WX_SCAN_TYPE) {
            // 16384 and 8192 lie outside the 8191 mask, so they are never part of the "all
            // formats" value.
            resultType = 16384;
        } else if (scanType == HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE) {
            resultType = 8192;
        }

        return resultType;
    }

    /**
     * Gets the file path of the bitmap from the given Intent.
     * Handles document URIs and URIs with a matching scheme.
     *
     * @param context Application context used for content resolver queries
     * @param intent Intent containing the URI of the image
     * @return File path of the bitmap, or null if cannot be determined
     */
    private static String getPathFromIntent(Context context, Intent intent) {
        String imagePath = null;

        // Copy intent from external source, not modifying the original intent
        Intent copyIntent = new Intent(intent);
        Uri uri = copyIntent.getData();
        if (uri == null) {
            return null;
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            // If it's a document URI, process based on URI authority
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();

            if (DecryptString.decryptString("3a26c6da874269928e8787fbd492cadf048ba40037621207e8f581700c05417c7795593ddb40799899e43b5e65b4920f").equals(authority)) {
                // The document id must contain the separator; otherwise index 1 does not exist and
                // this line throws.
                String id = docId.split(DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79"))[1];
                // The id is concatenated straight into the selection string.
                String selection = DecryptString.decryptString("e88fe62ebc9a46408b8f9f564c1c61a5") + id;
                imagePath = queryImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if (DecryptString
                    .decryptString("3a26c6da874269928e8787fbd492cadf311cec78e13a71b07d5f6016153abe3062d840e4dca2c1f2a3ac55537e051214").equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(DecryptString.decryptString("4e4c8c512f0497c7be33d2438f71cafeb25f342eefba12717edd31b35b3649b42ddec0dddda4247255b6c15ffc3552df")), Long.parseLong(docId));
                    imagePath = queryImagePath(context, contentUri, null);
                } catch (NumberFormatException e) {
                    // Explicitly catch number parsing exception, directly return null
                    Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("a380f1942155a8061b8d1f75732cdb0da0e53ad23dae6963aaa45494df05f20185c4330668bb05e0204d9066f63b65d3"));
                    return null;
                } catch (Exception e) {
                    // Log other failures
                    Logger2.error(DecryptString.decryptString("3f1623006a983536a861b826b19be53e"), DecryptString.decryptString("a30c7b13dae0bd67f520f5ca8b94e8335121072504f9479ca190568264edbae5"));
                }
            }
        } else {
            String scheme = uri.getScheme();
            // URIs that are neither document URIs nor of this scheme give a null path.
            if (DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f").equalsIgnoreCase(scheme)) {
                imagePath = queryImagePath(context, uri, null);
            }
        }
        return imagePath;
    }

    public static boolean isVendorPropertySet() {
        boolean result = false;

        try {
            String vendorPropertySet = SystemPropUtils
                    .getProperty(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"),
                            DecryptString.decryptString("ac36fbc324dc37837cbcb7a3d530d725013bd9a26d6abc63caaec7a4b544183a"),
                            DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf"));
            // equalsIgnoreCase returns false for a null property, so a missing value counts as not
            // set.
            result = DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f").equalsIgnoreCase(vendorPropertySet);
        } catch (Exception ignored) {
            // Treat a failed lookup as not set
        }

        return result;
    }

    public static boolean isRotationLocked(Activity activity) {
        int flag = getReflectedIntValue(activity);
        // A failed reflective lookup returns -1, which never equals 102, so failures read as not
        // locked.
        return flag == 102;
    }

    // Reads and caches a string from the application's meta-data
    public static boolean hasMetaDataFlag(Context context) {
        String tag = DecryptString.decryptString("8420f46e14eae7f727b29a2dc0a080bd");

        // Only a non-empty value is cached. While the value is missing or empty, every call
        // queries the package manager again, and a null metaData bundle ends in the generic catch.
        // The cache is static and is never cleared, so the first non-empty value read holds for
        // the life of the process.
        if (TextUtils.isEmpty(metaDataCache)) {
            try {
                metaDataCache = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getString(DecryptString.decryptString("1034bbd75ec7ac19e88553d4d7cadd63"), DecryptString.decryptString("0de8236c93dd0ee3a9b52869041192ba"));

            } catch (PackageManager.NameNotFoundException e) {
                Log.e(tag, DecryptString.decryptString("72f8f2d61a334df542b9a63a7e95c399af6375b677d708df4d4a87802f4c20578e1239c9068f172f84394e2212ffcf55"));
            } catch (Exception e) {
                Log.e(tag, DecryptString.decryptString("72f8f2d61a334df542b9a63a7e95c3990666a5fe7e15e098df7dc330a5c867f5"));
            }
        }
        // A lookup that failed leaves the cache empty, which reads as false.
        return DecryptString.decryptString("4a0ffd1c794ac4fade245e9735c34112").equals(metaDataCache);
    }

    /**
     * Checks whether the device manufacturer matches one of two known values.
     *
     * @return true if it is, otherwise false
     */
    public static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        // The match ignores case.
        return manufacturer.equalsIgnoreCase(DecryptString.decryptString("b2bb0475971c4188ccc55811e47052c2")) || manufacturer.equalsIgnoreCase(DecryptString.decryptString("2f3b12f7d68fdd529dce0ed91f4e4371"));
    }

    /**
     * Checks whether the display rotation of the activity is 0 or 180 degrees.
     *
     * @param activity the activity object to check
     * @return true if it is, otherwise false
     */
    public static boolean isPortraitOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Rotation is measured from the display's natural orientation. On a device whose natural
        // orientation is landscape, 0 and 180 mean landscape.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    // Reads and caches a string from shared preferences when the metadata flag is set
    public static boolean hasSharedPrefFlag(Context context) {
        // Preferences are read only while the metadata flag is set and nothing has been cached
        // yet. One key is used both as the preferences file name and as the entry key.
        if (hasMetaDataFlag(context) && TextUtils.isEmpty(prefsCache)) {
            String key = DecryptString.decryptString("1034bbd75ec7ac19e88553d4d7cadd63");
            SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            prefsCache = sharedPreferences.getString(key, DecryptString.decryptString("0de8236c93dd0ee3a9b52869041192ba"));
        }
        // If the metadata flag is absent, the cache is never filled and this returns false.
        return DecryptString.decryptString("5eb29a89b7dbbb6a256e8dc0d6e8a230").equals(prefsCache);
    }

    /**
     * Get the pixel value of a specific dimension resource
     *
     * @param context the context to use
     * @return the dimension in pixels, 0 if the resource is invalid
     */
    public static int getResourceDimensionPixel(Context context) {
        if (context.getResources() != null) {
            int identifier = context.getResources()
                    .getIdentifier(DecryptString.decryptString("c7032454091d184ffc4e8aa2a9fdcae96a0a1bc52dd19414a734e6cacfbdfdcd"), DecryptString.decryptString("5e4ee78fb29ea8fb90d0d48aa24488a5"),
                            DecryptString.decryptString("5184adbd5010fdc3ccd475297f7b7c6b"));
            // getIdentifier returns 0 when the resource does not exist, so missing resources give
            // 0.
            if (identifier > 0) {
                return context.getResources().getDimensionPixelSize(identifier);
            }
        }
        return 0;
    }

    /**
     * Check if the current language is one of the specific languages.
     *
     * @return true if the language matches any; false otherwise
     */
    public static boolean isSpecificLanguage() {
        // This is an exact, case-sensitive comparison against the default locale's language code.
        if (DecryptString.decryptString("8deed9175d59e83722a3bff797799894").equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        if (DecryptString.decryptString("2c4326352b228e1a6403878e241fa10d").equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        if (DecryptString.decryptString("9c39ab8e5049cfc0a12879f834fa6c53").equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        if (DecryptString.decryptString("37dfe8f082f25c1ac77a76204562e609").equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        if (DecryptString.decryptString("aeea44e6ebe6ecd7b59b158f878568e3").equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        return false;
    }

    public static boolean isVendorPropertyAlt() {
        boolean result = false;
        try {
            String vendorPropertyAlt = SystemPropUtils
                    .getProperty(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"),
                            DecryptString.decryptString("23b18a0aa13832c70715d307af671719325f961e139ec2c0b5e8a4b3e73b8633"),
                            DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf"));
            result = DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f").equalsIgnoreCase(vendorPropertyAlt);
        } catch (Exception ignored) {
            // Treat a failed lookup as not set
        }

        return result;
    }

    public static boolean hasConfigurationFlag(Context context) {
        String config = context.getResources().getConfiguration().toString();
        // Matching is a substring search over Configuration.toString(), so it depends on that
        // string's format.
        return config.contains(DecryptString.decryptString("38bbdac4b34d822cff6e88c61da3d59a554c3e3ddcc1eaaa4a0f85ff6d5887f6"))
                || config.contains(DecryptString.decryptString("7cd45a50f74aa239b2f8fb84b93ad147cd2574fa6a90388cabce98e41a382232"));
    }

    public static boolean isBrandMatch() {
        String brand = Build.BRAND;
        // A null brand returns false rather than throwing.
        return brand != null && brand.toLowerCase().equals(DecryptString.decryptString("ac594de0eb064f4c94468e665f89ae77"));
    }

    /**
     * Determine if multi-window is enabled
     *
     * @param mContext The context of the application
     * @return true if multi-window is enabled, false otherwise
     */
    public static boolean isMultiWindowActive(Context mContext) {
        // Multi-window mode exists only from API 24, so older devices report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // A non-Activity context, such as the application context, always reports false.
        if (mContext instanceof Activity && ((Activity) mContext).isInMultiWindowMode()) {
            return true;
        }
        return false;
    }

    public static boolean isVendorPropertyMatch(Context context) {
        boolean result = false;
        try {
            String vendorProperty = SystemPropUtils
                    .getProperty(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"),
                            DecryptString.decryptString("f0496314b75894409b781a76e8a033e9"),
                            DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf"));
            result = DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd").equalsIgnoreCase(vendorProperty);
        } catch (Exception ignored) {
            // Treat a failed lookup as no match
        }
        return result;
    }

    // Screen diagonal of at least 5.5 inches
    public static boolean isLargeScreen(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        android.view.Display display = ((android.view.WindowManager) c.getSystemService(DecryptString.decryptString("a1d049568e0e99bb3d6ca6cc8430eac3")))
                .getDefaultDisplay();
        display.getMetrics(dm);
        // Pixels divided by dpi gives inches per side. For example, 1080 / 400 = 2.7 and 2340 /
        // 400 = 5.85, giving a diagonal of about 6.44 inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 5.5;
    }

    // Screen diagonal of at least 8 inches with a width to height ratio above 1.3
    public static boolean isFoldScreen(Context c) {

        DisplayMetrics dm = new DisplayMetrics();
        android.view.Display display = ((android.view.WindowManager) c.getSystemService(DecryptString.decryptString("a1d049568e0e99bb3d6ca6cc8430eac3")))
                .getDefaultDisplay();
        display.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        // The ratio follows the current orientation. A display held taller than wide has a ratio
        // below 1 and never matches.
        float ratio = (float) dm.widthPixels / (float) dm.heightPixels;
        // For example, a 2480 x 1800 display at 300 dpi has a diagonal of about 10.2 inches and a
        // ratio of about 1.38, so it matches.
        if (screenInches >= 8 && ratio > 1.3f) {
            return true;
        }
        return false;
    }

    // Screen diagonal of at least 7 inches
    public static boolean isTabletScreen(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        android.view.Display display = ((android.view.WindowManager) c.getSystemService(DecryptString.decryptString("a1d049568e0e99bb3d6ca6cc8430eac3")))
                .getDefaultDisplay();
        display.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 7.0;
    }

    // Reads a global setting whose key depends on the device brand
    public static boolean isSettingZero(Context c) {
        String brand = ScanEnvironmentUtil.getBrandCategory();
        // A missing setting defaults to 0, so an absent key reads as true.
        return Settings.Global.getInt(c.getContentResolver(), brand, 0) == 0;
    }
}
