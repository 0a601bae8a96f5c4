/*
 * Classifies the device's region from config values read by reflection, maps a country code found
 * in system properties to a RegionType, and formats Intents and Bundles as text for logs.
 * getRegionType, hasStoredValue, getStoredInt and readAltConfig all read the same pair of config
 * keys, and isPrimaryRegion, isSecondaryRegion and getLevelName build on getRegionType.
 * getCountryCode feeds resolveCountry and isCountryChanged through a lookup table that is built
 * lazily. getRegionType and needsInit cache their results in static fields, so later changes to
 * the underlying values are not seen once a result is stored.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EnvironmentInfo {
    /**
     * Null until initCountryMap first runs; keys are stored as given, and lookups upper-case the
     * code first.
     */
    private static Map<String, RegionType> countryMap;
    /**
     * -1 means needsInit has not computed yet; 1 or 0 afterwards.
     */
    private static int cachedFlag = -1;
    /**
     * 0 doubles as "not yet resolved" and "failed", so a failed read is retried on the next call
     * while 1 or 2 stay cached.
     */
    private static volatile int regionType;

    /**
     * Synchronized with an early return, so concurrent first lookups fill the table only once.
     */
    private static synchronized void initCountryMap() {
        if (countryMap != null) {
            return;
        }
        countryMap = new HashMap<String, RegionType>();
        // The first put maps to DOMESTIC, the last two to SECONDARY and TERTIARY, and those
        // between to OVERSEAS; a later put with an equal key would replace an earlier one.
        countryMap.put(DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd"), RegionType.DOMESTIC);
        countryMap.put(DecryptString.decryptString("a42a8ed64d0fc432f37c2c08cb1a6a58"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("b86f587abcc430920a39a71a255b993b"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("2778122d350a49d8abdf90df450a215a"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("78c0d8d278ffc1e446960b4880941ef6"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("d2da6a4ac7893a57a737b99fe23aba54"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("da3ee16d0b7601aa127f44795b1fdee2"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("670d0e959f47e0e3a76803d3aee4423e"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("9fa71ad02167f9169b2939a658510589"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("755c2e4a78adefa801a17e86789b0466"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("b7e119cd819d6c7bd9792ce53a4c78da"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("c8b50423454e56913bd6f0da58516e10"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("37607e5e961bdfd085f5f75ed0e3ab54"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("15597e7d12df74c80a8a772cd5467124"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("940993ec7852cb56fffb011c27e1ae4e"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("ff4b45898f394369ab35079381eb712d"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("a5983d17b7ef5642a2f9634a2620176f"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("900910012462d8d0238de8e78eb5e9c7"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("3a310e3c8f7d699d032550068d0a5b10"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("095d532ed1e6015380b643bdc7e6ba98"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("d75857584c4e76390e3df2b0bf84ba72"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("d3182e04df8142b8eba6b2ecca6d7360"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("cf4cc501f545e0d971818b2557ffd29e"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("4881c41389c9ada7fccd600814c1f33e"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("001d8d7e4d270c09ddeeb37cf1458a6d"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("1db69b43594b7f47ae7eb11c6e97fb13"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("21c92b9bedfdb890b80aa75f2d7e57d2"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("5cc974afe4128bab6eeaed86b1041397"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("c1ec5fc4a39e9cab0f26a8cba439d82c"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("84f00bd3a819213ce5bf53336fde54ff"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("bb83e9fae955091c09269cadf63a02f3"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("d46fe795c68d98b472d6c3cd7db39a4a"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("08b97ba45eaaba17763a1d149962ccd7"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("3699d42cfc117b5725800ac825a32cf4"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("5f7e93f69f4495c63f7ef5f82990fd87"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("dde9bf1d2ee9a595b00af2ebdfea4732"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("75758753207d16c7085a3a64d301959a"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("d6d485fbca333c9462e5b50c41c30c22"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("91065d30b96072b19d579dbc491d138d"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("076ec19dfe2ab3ffd6ca3a1c416e401f"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("da1a9b4c6ddfc1289272daf49dc1333b"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("15b74d00e4e09f9c3ad00a546ea52ab6"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("81ee3713df91d90ed94d1c7171b2524a"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("de9c980f89fc497c6d8b0dc658ef3c30"), RegionType.OVERSEAS);
        countryMap.put(DecryptString.decryptString("24733fdbe3d7eb33611f328491663b13"), RegionType.SECONDARY);
        countryMap.put(DecryptString.decryptString("40bf6f3aabdd2675ee4adebac710585d"), RegionType.TERTIARY);
    }

    // 1 when either config value is present, 2 when both are empty, 0 after a failure
    public static int getRegionType() {
        if (regionType == 0) {
            try {
                // The second key is read only when this first value is empty.
                String value = readConfig(DecryptString.decryptString("d3c63acf29326c3be1b9aaab677c1b8a5504801f17d6c56711b90e5fe4383c58"));
                boolean isDomesticRegion = !TextUtils.isEmpty(value) ? true : !TextUtils.isEmpty(readConfig(DecryptString.decryptString("d3c63acf29326c3be1b9aaab677c1b8a3494c8837b9593d0e53bfbacc506bbf3")));
                regionType = isDomesticRegion ?  1 : 2;
            } catch (Throwable th) {
                // Any Throwable, including one thrown by readConfig's caller chain, leaves the
                // result at 0 so the next call tries again.
                Logger2.logErrorWithThrowable(DecryptString.decryptString("566e01047256e216752621e477d59b4ac99b7e5bd008b32de8e125b0cf414bed"), th);
                regionType = 0;
            }
            // Logged every time a computation runs, which is on each call while the result stays
            // 0.
            Logger2.logVerbose(DecryptString.decryptString("9434d0854bfbd007654d6156ead17a2af61f4dba5375af1155c7ab94ca45440b") + regionType);
        }
        return regionType;
    }

    public static String getLevelName() {
        // A ROM type of 0 or below, or any region other than 1, yields the empty string.
        int romType = RomUtils.getRomType();
        if (isPrimaryRegion() && romType > 0) {
            // Type 1 selects the first name, 2 the second, and 3 or above the third.
            if (romType < 2) {
                return DecryptString.decryptString("66cdbc612f780abcdd4f6050a44e8275");
            } else if (romType < 3) {
                return DecryptString.decryptString("7b562523b1ffc723245010d7282af42a");
            } else {
                return DecryptString.decryptString("b2fdcb2f17c0c32e971dbad96e7282a4");
            }
        }
        return "";
    }

    /**
     * Reads the same key that getRegionType falls back to when the first key is empty.
     */
    public static String readAltConfig() {
        return readConfig(DecryptString.decryptString("d3c63acf29326c3be1b9aaab677c1b8a3494c8837b9593d0e53bfbacc506bbf3"));
    }

    public static boolean hasStoredValue() {
        String line = "";
        try {
            // Uses ReflectionCall rather than readConfig; any exception leaves line empty, so the
            // result is false.
            line = ReflectionCall.getProperty(DecryptString.decryptString("d3c63acf29326c3be1b9aaab677c1b8a5504801f17d6c56711b90e5fe4383c58"), "");
        } catch (Exception e) {
        }
        return !TextUtils.isEmpty(line);
    }

    /**
     * The context argument is not used.
     */
    public static int getStoredInt(Context context) {
        int result = 0;
        String line = readConfig(DecryptString.decryptString("d3c63acf29326c3be1b9aaab677c1b8a5504801f17d6c56711b90e5fe4383c58"));
        // Only an all-digit value is parsed; empty, null or mixed text gives 0, and a digit string
        // beyond int range such as "9999999999" makes parseInt throw.
        if (!TextUtils.isEmpty(line) && TextUtils.isDigitsOnly(line)) {
            result = Integer.parseInt(line);
        }
        return result;
    }

    public static boolean isSecondaryRegion() {
        return getRegionType() == 2;
    }

    public static boolean isOwnPackage(Context context) {
        return context != null && isTargetPackage(context.getPackageName());
    }

    public static String readConfigSecondary() {
        return readConfig(DecryptString.decryptString("6dd2b9358629d728660ab9310684d786bc1019db0857dfad467ca15dc15b2087"));
    }

    public static int getAppVersionCode(Context context) {
        try {
            // A missing package or any exception while querying it falls through to 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6"), 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * True for any resolved type other than DOMESTIC, including UNKNOWN when the code is not in
     * the table.
     */
    public static boolean isCountryChanged() {
        String country = getCountryCode();
        RegionType resolved = resolveCountry(country);
        // Comparing names ignoring case gives the same answer as comparing the enum constants.
        boolean equal = RegionType.DOMESTIC.name().equalsIgnoreCase(resolved.name());
        return !equal;
    }

    /**
     * Returns false for null, since String.equals(null) is false.
     */
    public static boolean isTargetPackage(String packageName) {
        return DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6").equals(packageName);
    }

    public static boolean isPrimaryRegion() {
        return getRegionType() == 1;
    }

    public static String readConfigTertiary() {
        return readConfig(DecryptString.decryptString("0a1bab38c3d9d46f9289d7880ab39c6904dc4196de55392eb3fb92f07b3d05d0"));
    }

    /**
     * Invokes a static method named by decrypted strings, passing fieldName and an empty default,
     * and returns its result cast to String.
     */
    public static String readConfig(String fieldName) {
        String invocationResult = null;
        try {
            try {
                invocationResult = (String) ReflectionUtil.invokeStaticMethodByName(DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"), fieldName, "");
            } catch (Exception e) {
                Logger2.logErrorMessage(DecryptString.decryptString("8b8f2b833b509503b533a46061b1a729fdb7bc71dee092afebb18d5f37fe1b8f") + e);
            }
        } catch (Throwable th) {
        }
        return invocationResult;
    }

    /**
     * Never returns null: a code missing from the table becomes UNKNOWN.
     */
    public static RegionType resolveCountry(String country) {
        RegionType mapping = lookupCountry(country);
        return mapping == null ? RegionType.UNKNOWN : mapping;
    }

    /**
     * Keeps the text before the first separator match. Input that begins with a separator yields
     * "", so getCountryCode moves on to its next property; input made only of separators splits to
     * an empty array and is returned unchanged.
     */
    private static String firstSegment(String country) {
        if (!TextUtils.isEmpty(country)) {
            String[] split = country.split(DecryptString.decryptString("941521ae544cea3be15a18867b8d97e1"));
            if (split.length > 0) {
                country = split[0];
            }
        }
        return country;
    }

    // Tries each property in turn, falling back to the default locale's country
    public static String getCountryCode() {
        String value = "";
        // Always true here; written in the same form as the checks below, and each later property
        // is read only while the value is still empty.
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("9c41f85bd10ce525d39aac02bf89cd66"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("b872e12f4d33a61aad2ba04047a6680c0c1e9bce4856d560edb77e4cdb320ace"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("cfba66a852f285b96d3da8c08cef1fade61cd588c8c4d9bab7fac9fbf1bf7f2a"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("163492e6b59ecaa436870a8001184bebf2fb180ece16903f8ec820334ce49aec"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("f0496314b75894409b781a76e8a033e9"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("1ce100b9950875727c640567a36631142735c94f97438381cb1bf0b7d8032ea3"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("e237a223795b54f1749e5cd5c7552c997683c5a32327fe8d7f3835269eb35052"), "");
            // Only this property is cut down to its first segment.
            value = firstSegment(value);
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("944f1f8ca378ada401a3155fed072eb1455fc00a9a877420f0625a54d1a63e25"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("af052200df7cf32b49166dffd3072e030c52affc3cc40fe53e96a57e65a3d8d2"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("5117917bb60dce23e000d4872a3e5f5c4da8448c4b4b905bd505a36e45a1c412"), "");
        }
        if (TextUtils.isEmpty(value)) {
            value = ReflectionCall.getProperty(DecryptString.decryptString("cb58d8d110d26b810b4f4e56c6c0411fc426d21c663ac8e7388efaabdde72ccf"), "");
        }
        if (!TextUtils.isEmpty(value)) {
            Logger2.logDebugMessage(DecryptString.decryptString("0114e15b36de14ddfd308c8761871c9efad91876a33e2d782a02bc3acf5c951056436b880f4135723e0cf933bb4f9312") + value);
        }
        if (TextUtils.isEmpty(value)) {
            // Locale.getCountry never returns null, so this method never returns null, though the
            // result may be empty.
            value = Locale.getDefault().getCountry();
            Logger2.logDebugMessage(DecryptString.decryptString("6dfbae1c1291ab614cea5b3862a0a9f2d39164ad5430700eb628b3c550683c8b") + value);
        }
        return value;
    }

    /**
     * The code must not be null, since it is upper-cased before the lookup.
     */
    private static RegionType lookupCountry(String code) {
        initCountryMap();
        return countryMap.get(code.toUpperCase());
    }

    // Cached once: positive when no stored value exists
    public static boolean needsInit() {
        if (cachedFlag < 0) {
            // Computed on the first call only, so a value stored later does not change the answer.
            cachedFlag = !hasStoredValue() ? 1 : 0;
        }
        return cachedFlag > 0;
    }

    /**
     * Returns null for a null intent; otherwise the intent's own text, a separator, and its extras
     * as formatted by describeBundle.
     */
    public static String describeIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return new StringBuilder(intent.toString()).append(DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312")).append(describeBundle(intent.getExtras())).toString();
    }

    /**
     * Wraps entries in fixed opening and closing strings, in keySet iteration order, with a
     * separator between entries but not before the first; a null bundle yields the opening, a
     * fixed marker and the closing.
     */
    public static String describeBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("122437e3ba19268832c2f5e004bf2aea"));
        if (bundle == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            return sb.append(DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787")).toString();
        }
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            sb.append(key).append('=');
            Object value = bundle.get(key);
            // Arrays are expanded with Arrays.toString so their contents appear rather than an
            // identity hash.
            if (value instanceof int[]) {
                sb.append(Arrays.toString((int[]) value));
            } else if (value instanceof byte[]) {
                sb.append(Arrays.toString((byte[]) value));
            } else if (value instanceof boolean[]) {
                sb.append(Arrays.toString((boolean[]) value));
            } else if (value instanceof short[]) {
                sb.append(Arrays.toString((short[]) value));
            } else if (value instanceof long[]) {
                sb.append(Arrays.toString((long[]) value));
            } else if (value instanceof float[]) {
                sb.append(Arrays.toString((float[]) value));
            } else if (value instanceof double[]) {
                sb.append(Arrays.toString((double[]) value));
            } else if (value instanceof String[]) {
                sb.append(Arrays.toString((String[]) value));
            } else if (value instanceof CharSequence[]) {
                sb.append(Arrays.toString((CharSequence[]) value));
            } else if (value instanceof Parcelable[]) {
                sb.append(Arrays.toString((Parcelable[]) value));
            } else if (value instanceof Bundle) {
                // Nested Bundles are formatted recursively with the same layout.
                sb.append(describeBundle((Bundle) value));
            } else {
                sb.append(value);
            }
        }
        return sb.append(DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787")).toString();
    }
}
