package app.push;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class DeviceUtils {
    private static String cachedDeviceId;
    private static String cachedDeviceKey;
    private static String cachedAndroidId;
    private static final String SEPARATOR = String.valueOf('\u0002');
    private static final String[] PREFIXES = new String[]{
            DecryptString.decryptString("856998895ec30cc7d3a1a7ed88c08bc1"),
            DecryptString.decryptString("fa0b8a84a7398a13322d63fdbf8c0a5d"),
            DecryptString.decryptString("e03afb006fa0cac8610aab16d3d4eb59"),
            DecryptString.decryptString("5173159f5efe6d10a8a29acb4855f74f"),
            DecryptString.decryptString("b44e2ebc223fa56f18b319a40d910d08"),
            DecryptString.decryptString("311559c9967dbd972fa0b214286421ad"),
            DecryptString.decryptString("68366b65dc8562b7bf3557adffda4ec4")

    };
    private static final Set<String> KNOWN_PACKAGES = new HashSet<>();
    private static boolean checked;

    static {
        KNOWN_PACKAGES.add(DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6"));
        KNOWN_PACKAGES.add(DecryptString.decryptString("7615b489c10a8a92b049885bb7c7f6713e88c4397f812bb0e7ec6f3fd554d7d4"));
        KNOWN_PACKAGES.add(DecryptString.decryptString("8acd3180c1e026ee4793c45a4fd8809f95aa91e7f8e85f1a5c422bf13b34a2ee"));
        checked = true;
    }

    public static String getMemoryText() {
        int bytes = readVersionNumber();
        return bytes + DecryptString.decryptString("8aa1cdcdde253f01602dfc0f2b218096");
    }

    public static String getTotalMemoryText() {
        int bytes = readVersionNumber();
        float size = toSizeUnit(bytes);
        return size + DecryptString.decryptString("095d532ed1e6015380b643bdc7e6ba98");
    }

    public static String getDataSizeKb() {
        return (getTotalSpace(Environment.getDataDirectory()) / 1024) + DecryptString.decryptString("8aa1cdcdde253f01602dfc0f2b218096");
    }

    public static String getDataSpaceText() {
        double gb = getTotalSpace(Environment.getDataDirectory()) / 1024d / 1024d / 1024d;
        double v = nextPowerOfTwo(gb);
        return v + DecryptString.decryptString("095d532ed1e6015380b643bdc7e6ba98");
    }

    @Deprecated
    public static String getImei(Context context) {
        return null;
    }

    @Deprecated
    public static String getImsi(Context context) {
        return null;
    }

    @Deprecated
    public static String getMeid(Context context) {
        return null;
    }

    @Deprecated
    public static String getImeiLegacy(Context context) {
        return null;
    }

    @Deprecated
    private static String getLegacyImei(Context context) {
        return "";
    }

    @Deprecated
    public static String getSimSerialLegacy(Context context) {
        return "";
    }

    public static String getSimOperatorName2(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(DecryptString.decryptString("047817ae6a587e3dd2154f9ea50b7357"));
        return telManager.getSimOperatorName();
    }

    public static synchronized String getUniqueId(Context context, boolean forceForQ) {
        if (cachedDeviceId == null) {

            String androidId = getAndroidId(context);

            String imei = "";
            if (!EnvironmentInfo.isCountryChanged()) {
                if (forceForQ) {
                    imei = getImei(context);
                } else {
                    imei = getLegacyImei(context);
                }
            }

            String imeiLegacy = getImeiLegacy(context);
            String deviceId = androidId;
            int idType = 1;

            // From API 26 on, when both identifiers are blank or placeholders, other sources are used
            if (Build.VERSION.SDK_INT >= 26 && isValidValue(imei) && isValidValue(imeiLegacy)) {
                String cacheDeviceId = DeviceParamsProvider.getInstance(context).getDeviceId();
                if (!TextUtils.isEmpty(cacheDeviceId)) {
                    deviceId = cacheDeviceId + androidId;
                    idType = 2;
                } else {
                    String alias = DeviceParamsProvider.getInstance(context).getAlias();
                    if (!TextUtils.isEmpty(alias) && !alias.startsWith(DecryptString.decryptString("56d21cc32a5c021786503d5a52db9b549a7e2d26d7d6d41ca36055fffef01f8c1098a7390c6b57071c1a2dcced95616f"))) {
                        idType = 4;
                        deviceId = alias;
                    } else if (!TextUtils.isEmpty(androidId)) {
                        idType = 5;
                    } else {
                        deviceId = getOrCreateDeviceId(context);
                        idType = 6;
                    }
                }
            } else {
                deviceId = imei + androidId + imeiLegacy;
            }

            Logger2.logVerbose(DecryptString.decryptString("f0bfbda83eba360731d93a96d123ca87ad3935876951117e065a871019f6d2ad") + idType);

            if (idType == 3) {
                cachedDeviceId = deviceId;
            } else {
                String prefix = getPrefixByType(idType);
                cachedDeviceId = prefix + StringHelper.hashStringOrNull(deviceId);
            }
        }
        return cachedDeviceId;
    }

    private static String getOrCreateDeviceId(Context context) {

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(DecryptString.decryptString("e1ab25c191a0d52a10196ad2b08be5c4"), Context.MODE_PRIVATE);
        String key = DecryptString.decryptString("82f619d7f71e45a84ed870bbbe059a6a");

        String deviceId = sharedPreferences.getString(key, null);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId(context);
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(DecryptString.decryptString("e1ab25c191a0d52a10196ad2b08be5c4"), Context.MODE_PRIVATE);
        String key = DecryptString.decryptString("82f619d7f71e45a84ed870bbbe059a6a");

        if (TextUtils.isEmpty(sharedPreferences.getString(key, null))) {
            sharedPreferences.edit().putString(key, deviceId).apply();
        } else {
            Logger2.logDebugMessage(DecryptString.decryptString("35346925a07910d40f5f6f6f093f3d70a4babf0cfbbda0d59febc26e9db851c53588fda5c45642887cd6d39346ae39e0"));
        }
    }

    private static String generateDeviceId(Context context) {
        String model = Build.BRAND;
        String product = Build.MODEL;
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        String incremental = Build.VERSION.INCREMENTAL;
        int propertyInt = getPropertyInt();
        String packageName = context.getPackageName();
        long time = System.currentTimeMillis();
        String random = CommandUtil.generateString(16);
        String seed = DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6");

        String deviceId = model + seed + product + seed + sdk + seed + release + seed + incremental
                + seed + propertyInt + seed + packageName + seed + time + seed + random;

        deviceId = Base64Codec.encodeString(deviceId);
        return deviceId;
    }

    private static String getPrefixByType(int typeValue) {
        if (typeValue > 0 && typeValue < PREFIXES.length) {
            return PREFIXES[typeValue];
        }
        return PREFIXES[0];
    }


    public static synchronized String getHashedAndroidId(Context context) {
        return StringHelper.hashStringOrNull(getAndroidId(context) + (String) null);
    }

    public static synchronized String getDeviceKey(Context context) {
        if (cachedDeviceKey != null) {
            return cachedDeviceKey;
        }

        String deviceKey = getAndroidId(context) + getImeiLegacy(context);
        cachedDeviceKey = StringHelper.hashStringOrNull(deviceKey);
        return cachedDeviceKey;
    }

    private static long getTotalSpace(File file) {
        long totalSpace;
        StatFs statFs = new StatFs(file.getPath());
        totalSpace = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        return totalSpace;
    }

    private static boolean isValidValue(String value) {
        if (value == null) {
            return true;
        }

        value = value.trim();
        if (value.length() == 0) {
            return true;
        }
        return value.equalsIgnoreCase(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"))
                || value.equalsIgnoreCase(DecryptString.decryptString("74302e3496295df90ab00f38c58782bc"));
    }

    public static String getAndroidId(Context context) {
        if (cachedAndroidId == null && checked) {
            checked = isEnabledInManifest(context);
            if (!checked) {
                return null;
            }

            try {
                cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), DecryptString.decryptString("050309da49064da2277574fe2412c565"));

            } catch (Throwable e) {
                String exceptionMessage = DecryptString.decryptString("cca8de02e87af0918f207c78a5bcdcf37b5ef0fc280fc0f88f44b2fb32f98362") + e;
                Logger2.logDebugMessage(exceptionMessage);
            }

        }
        return cachedAndroidId;
    }

    private static boolean isEnabledInManifest(Context context) {
        String packageName = context.getPackageName();
        if (DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6").equals(packageName)) {
            return true;
        }

        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(context.getPackageName(), DecryptString.decryptString("44ed82cffc924a989ede992b97412490a4d555758c3c7b7a8e6d5d4f81e8ea0d8b7f60810d2f843dfbf3d34df8f34798"));

        intent.setComponent(componentName);

        ServiceInfo serviceInfo;
        try {
            serviceInfo = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return true;
        }

        if (serviceInfo.metaData != null) {
            String enabledStr = serviceInfo.metaData.getString(DecryptString.decryptString("d9ae069f4b7e1de533f119558ad89768e75c5fe8fa2bd5f1cc7fa833a321abc0"));
            if (TextUtils.isEmpty(enabledStr)) {
                return true;
            }
            return Boolean.parseBoolean(enabledStr);
        }
        return true;
    }

    private static double nextPowerOfTwo(double n) {
        int result;
        for (result = 1; result < n; result <<= 1) {
        }
        return result;
    }

    public static int readVersionNumber() {
        int result = 0;

        String path = DecryptString.decryptString("0bdbb9e9f6a25b99a8d6301c1eb01511");
        final File memInfo = new File(path);
        if (memInfo.exists()) {
            BufferedReader br = null;
            try {
                FileReader fr = new FileReader(path);
                br = new BufferedReader(fr, 8 * 1024);

                String line = br.readLine();

                if (!TextUtils.isEmpty(line)) {
                    String[] arr = line.split(DecryptString.decryptString("bfeeba3d7e07a1e5304cf33c6cba6830"));
                    if (arr != null && arr.length >= 2) {
                        String num = arr[1];
                        if (TextUtils.isDigitsOnly(num)) {
                            result = Integer.parseInt(num);
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ignored) {
                    }
                }

            }
        }

        return result;
    }

    private static float toSizeUnit(int memValue) {
        int round = (memValue + 102400) / (16 << 15) + 1;
        float result = 512 * 1024 * round / 1024f / 1024f;
        if (result > 0.5) {
            return (float) Math.ceil(result);
        }
        return result;

    }

    public static boolean isScreenOn(Context context) {
        PowerManager pw = (PowerManager) context.getSystemService(DecryptString.decryptString("32af5146bf5ed734c523129c0cd7566d"));
        boolean result = true;
        if (pw != null) {
            result = pw.isScreenOn();
        }
        return result;
    }

    public static boolean startsWithKnownPrefix(String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return false;
        }

        for (int ix = 0; ix < PREFIXES.length; ix++) {
            if (deviceID.startsWith(PREFIXES[ix])) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(17)
    public static int getPropertyInt() {
        Object[] args = {};
        Object value = ReflectionUtil.invokeStaticMethodByName(DecryptString.decryptString("5dc9016e134e44c72f6e783e91a3d6815cc63cc1ca1882fdf68b24b035c9aa8c"), DecryptString.decryptString("9c37b974c96fa487367c647fbb596a29"), args);
        if (value == null) {
            return -1;
        }
        return (Integer) value;
    }

    public static boolean isPropertyMissing() {
        return getPropertyInt() <= 0;
    }

    public static boolean isPackageHidden(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Object[] args = new Object[]{packageName, 0, 999};
        PackageInfo packageInfo = (PackageInfo) ReflectionUtil.invokeMethodQuietly(packageManager, DecryptString.decryptString("3e4eb0cc2c14f3f71434620828737f3c363e9121c02db84ae43151df8f1eb3cd"), args);
        if (packageInfo != null && packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & 8388608) == 8388608) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isCharging(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(DecryptString.decryptString("8a4c43da34758b72ffa880840a12bd3e3ab685c28d043b85a8e976dbb478fc7c21e368c107d16b1259c1bb1500ddadd9")));
        boolean result = false;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(DecryptString.decryptString("3fdfa6a8ceb082bfe280788c0afc377d"), -1);
            result = status == 2 || status == 5;
        }
        return result;
    }
}
