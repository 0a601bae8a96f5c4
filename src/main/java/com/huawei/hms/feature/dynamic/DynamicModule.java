/*
 * Finds, checks and loads a dynamically delivered module and wraps the resulting module Context in
 * a DynamicModule. load, loadV2 and loadV3 enter loadInternal, which validates arguments and lets
 * chooseModuleVersion compare the version a content provider reports (queryHMSModuleBundle)
 * against the packaged asset version, writing the chosen path and version into the caller's
 * bundle. High versions then go through loadWithPolicyAndBundle, loadModuleWithLoader,
 * createLoader and loadModuleContext; lower ones go through the VersionPolicy and
 * createModuleFromLoader, which needs the loader that fetchRemoteBundle registered earlier on the
 * same thread. Per-thread state lives in four ThreadLocal maps, while policy flags, the
 * class-loader registry and the installer source are process-wide statics. install is a separate
 * path that picks a remote or local installer with a time-limited query, then falls back to the
 * local one.
 */
package com.huawei.hms.feature.dynamic;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.feature.dynamic.certificate.PackageChecker;
import com.huawei.hms.feature.dynamic.loader.ChildFirstPathClassLoader;
import com.huawei.hms.feature.dynamic.loader.LocalPreferredVersionPolicy;
import com.huawei.hms.feature.dynamic.loader.NewerVersionPolicy;
import com.huawei.hms.feature.dynamic.loader.RemoteFirstVersionPolicy;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DynamicModule {
    public static final int MODULE_INTER_ERROR = 3;

    public static final int MODULE_NEED_UPDATE = 2;

    public static final int MODULE_NORMAL = 0;

    public static final int MODULE_NOT_EXIST = 1;

    public static final int MODULE_NOT_PRESET_HSF = 5;

    public static final int MODULE_NOT_READY = 4;

    /**
     * Upper bound used by validateArguments and getLocalVersion: a 256-character name passes, a
     * 257-character or empty name is rejected.
     */
    public static final int MAX_MODULE_NAME_LENGTH = 256;

    /**
     * fetchModuleBundle writes this same value, -100, as a literal version when the provider's
     * path is empty or absent on disk.
     */
    public static final int MODULE_PATH_INVALID_VERSION = -100;

    /**
     * Set to 1 or 2 by chooseInstaller, matching the two INSTALL_SOURCE constants below, and read
     * by install's fallback. It is static and never reset, so an install call whose
     * chooseInstaller throws before assigning it still sees the value from an earlier call, or 0
     * on the first call.
     */
    public static int installSource;

    public static final int INSTALL_SOURCE_REMOTE = 1;

    public static final int INSTALL_SOURCE_LOCAL = 2;

    /**
     * Assigned by install just before chooseInstaller runs, and used as the wait limit in
     * queryModuleBundleWithTimeout; with 0 the wait times out unless the query has already
     * finished.
     */
    public static int queryTimeoutMillis;

    /**
     * getPolicyCode tests RemoteFirstVersionPolicy first, so this instance and
     * PREFER_HIGHEST_OR_LOCAL_VERSION_NO_FORCE_STAGING, both of that class, yield policy code 1.
     */
    public static final VersionPolicy PREFER_REMOTE = new RemoteFirstVersionPolicy();

    public static final VersionPolicy PREFER_HIGHEST_OR_LOCAL_VERSION = new LocalPreferredVersionPolicy();

    public static final VersionPolicy PREFER_HIGHEST_OR_REMOTE_VERSION = new NewerVersionPolicy();

    /**
     * A second RemoteFirstVersionPolicy instance, so the bundle path cannot tell it apart from
     * PREFER_REMOTE.
     */
    public static final VersionPolicy PREFER_HIGHEST_OR_LOCAL_VERSION_NO_FORCE_STAGING = new RemoteFirstVersionPolicy();

    public static final String TAG = DynamicModule.class.getSimpleName();

    /**
     * Each set in this class replaces the whole map with a one-entry map, so a thread only
     * remembers the last module name stored in it, and other threads see null until they store
     * their own; createModuleFromLoader and getRemoteModuleInfo read the flag set by
     * fetchRemoteBundle.
     */
    public static final ThreadLocal<HashMap<String, Boolean>> remoteLoadedFlags = new ThreadLocal<>();

    /**
     * Filled by fetchModuleBundle only when the provider's path exists on disk, and read back by
     * fetchRemoteBundle to build a class loader.
     */
    public static final ThreadLocal<HashMap<String, String>> modulePaths = new ThreadLocal<>();

    /**
     * Filled by registerLoader and consumed by createModuleFromLoader; like the other ThreadLocals
     * it holds at most one module name per thread.
     */
    public static final ThreadLocal<HashMap<String, IDynamicLoader>> moduleLoaders = new ThreadLocal<>();

    /**
     * Cache read by loadModuleWithLoader and filled by createLoader, so later loads of the same
     * name on this thread reuse one ChildFirstPathClassLoader.
     */
    public static final ThreadLocal<HashMap<String, ClassLoader>> moduleClassLoaders = new ThreadLocal<>();

    /**
     * Plain static map shared by all threads, written by enable3rdPhone and read by
     * isEnabledForPolicy and loadWithPolicyAndBundle; a name with no entry reads as false.
     */
    public static HashMap<String, Boolean> thirdPhoneEnabled = new HashMap<>();

    /**
     * Same sharing as thirdPhoneEnabled, written by enableLowEMUI; an absent name reads as false.
     */
    public static HashMap<String, Boolean> lowEmuiEnabled = new HashMap<>();

    /**
     * Holds the Context returned by the module loader, or the application context on the fallback
     * paths in loadWithPolicy and loadWithPolicyAndBundle.
     */
    public Context context;

    public DynamicModule(Context context) {
        this.context = context;
    }

    public final Context getModuleContext() {
        return context;
    }

    /**
     * Picks between the provider-reported module and the packaged asset copy, writes the chosen
     * path and version into bundle under pathKey and versionKey, and returns a version that
     * loadInternal compares with its thresholds. The provider is queried for the fixed
     * hmsModuleName, with bundle passed as extras; str is only used to look up the copy flag.
     * Examples: remote 10015300 against asset 0 takes the remote branch, remote 0 against asset 5
     * returns 5, and equal versions take the asset branch because the test is strictly greater.
     */
    public static int chooseModuleVersion(Context context, String str, Bundle bundle) throws LoadingException {
        boolean copyEnabled = false;
        String hmsModuleName = DecryptString.decryptString("0dfa2781a4d4028dc3dac22716f7b24a5647970435c8e12130b503c869471aa3");
        Bundle remoteBundle = new Bundle();
        int remoteVersion = 0;
        LoadingException loadingException = null;
        // Any non-LoadingException failure here is only logged, which leaves remoteVersion at 0
        // and remoteBundle empty, so the asset copy wins if it exists.
        try {
            remoteBundle = queryHMSModuleBundle(context, hmsModuleName, bundle);
            remoteVersion = remoteBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"));
            // The int read from the provider's bundle is mapped by isEnabledForPolicy, so codes 3
            // or 4 always allow the copy, while 1 and 2 depend on the flags enabled for str.
            copyEnabled = isEnabledForPolicy(str, remoteBundle.getInt(DecryptString.decryptString("ecdccffed56cd50f02398240b6d0562d")));
        } catch (LoadingException e) {
            Logger.w(TAG, DecryptString.decryptString("13295ec9859ffb838cbbb141238581dd961fbf08cbc31a7cbbe8a3b33d619a69") + e.getMessage());
            // The provider's failure is rebuilt, keeping its result bundle when there is one, and
            // is thrown only if neither a remote nor an asset version exists.
            if (e.getBundle() != null) {
                loadingException = new LoadingException(e.getMessage(), e.getBundle());
            } else {
                loadingException = new LoadingException(e.getMessage());
            }
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("ab4bd643975372f47e86ebb02da9d16c9cdfcd0bc9a90773d3a788f3e2a8f378") + e.getMessage());
        }
        BaseBundle assetModuleInfo = AssetLoadManager.getAssetModuleInfo(context, hmsModuleName);
        int assetVersion = assetModuleInfo.getInt(DecryptString.decryptString("a28e5b1fd9828205e7b54908c4b405073c5157b845e7bb2673010e41c9b51864"));
        String assetPath = assetModuleInfo.getString(DecryptString.decryptString("08e77be13abdf5fca62c07cc9991cfa9"));
        // With no version from either source, a caught provider error is rethrown, and otherwise 0
        // is returned, which makes loadInternal throw its own no-module error.
        if (remoteVersion == 0 && assetVersion == 0) {
            Logger.w(TAG, DecryptString.decryptString("1bdaf3861e8688cabcae519cef5b42a0fc8a76a7587785d133f93d5394522d84db3d661a29af0f7ab1ccb123b82c848d"));
            if (loadingException == null) {
                return 0;
            }
            throw loadingException;
        }
        String tag = TAG;
        Logger.i(tag, DecryptString.decryptString("789186b98b1b72c1aaeca9225fddbc34d844b7784993c4541cd790205b967cba") + remoteVersion + DecryptString.decryptString("3f9bcd584cb06180d706164c323ef05648f3cb82b0e72b32c392c1c91e27bcb8") + assetVersion);
        String versionKey = DecryptString.decryptString("653da22fb37f1c0a90324fe3bee8ca4e");
        String pathKey = DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d");
        if (remoteVersion > assetVersion) {
            Logger.i(tag, DecryptString.decryptString("1db161cfc6b6f5d4631772b472fd3a912f46d24152acdb0eb5a2cf674e392a2c"));
            // Copies the remote module before its path is checked, only when the policy flag
            // allows it.
            if (copyEnabled) {
                Logger.i(tag, DecryptString.decryptString("419b830914cd82f6931fa0ea1cf7589ff73ee452ba87a219065e0fad424bce92a2808e75edf7720a3a3d5871d609a147"));
                ModuleCopy.copyModule(context, remoteBundle);
            }
            String remotePath = remoteBundle.getString(DecryptString.decryptString("08e77be13abdf5fca62c07cc9991cfa9"));
            // The remote path is only used when it is non-empty, exists on disk, and is either a
            // local module file or a trusted path per PackageChecker; otherwise the asset path and
            // version go into the bundle.
            if (TextUtils.isEmpty(remotePath) || !new File(remotePath).exists()) {
                Logger.i(tag, DecryptString.decryptString("1356d1837646dec0042022d7be570d8fe41f173d98dbb4874b07473e2fd646b93bc07afc52d5359bb123a61b1264bd54f5bc50b32e2a426ae694e689d49f99560debb84c7bb42bd46cb33f83a61917b3"));
            } else if (ModuleCopy.isLocalModuleFile(context, remotePath) || PackageChecker.isTrustedModulePath(context, remotePath)) {
                bundle.putString(pathKey, remotePath);
                bundle.putInt(versionKey, remoteVersion);
                return remoteVersion;
            } else {
                Logger.i(tag, DecryptString.decryptString("3e4e6e3b36093a602eff590634adb324de18ce89961854b5acca01263569a0258d23066716ca44567728dddfcf6c324dce84df72e4e1edc6e34845b7e5a9ef59"));
            }
            bundle.putString(pathKey, assetPath);
            bundle.putInt(versionKey, assetVersion);
            return remoteVersion;
        }
        // Reached when the asset version is equal to or higher than the remote one, so the asset
        // copy is used.
        Logger.i(tag, DecryptString.decryptString("1db161cfc6b6f5d4631772b472fd3a914c5e5a32f5041cb2aad486ec1ad8af10"));
        bundle.putString(pathKey, assetPath);
        bundle.putInt(versionKey, assetVersion);
        return assetVersion;
    }

    /**
     * Instantiates a fixed class from the given class loader through its no-argument constructor,
     * adapts it as an IDynamicLoader, and stores it as this thread's only loader entry under str.
     * Reflective failures become a LoadingException carrying the cause's message.
     */
    public static void registerLoader(final String str, ClassLoader classLoader) throws LoadingException {
        try {
            final IBinder binder = (IBinder) classLoader.loadClass(DecryptString.decryptString("bd959412fa04d25bf15c70573b734e49d6399c849851aa8778261c9bd78f15c534f473be6f5bc8b50f171145a37efc78")).getConstructor(new Class[0]).newInstance(new Object[0]);
            moduleLoaders.set(new HashMap<String, IDynamicLoader>() {
                {
                    put(str, IDynamicLoader.Stub.asInterface(binder));
                }
            });
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
            throw new LoadingException(DecryptString.decryptString("749481009d207f9128ed74d4dd72282b04bc6a4b390cf47644abfe3b1e8e7761") + e.getMessage());
        }
    }

    // The loader answers with a module context, an asset bundle to fall back on, or a LoadingException from its own class loader.
    public static Context loadModuleContext(Context context, String str, Bundle bundle, IDynamicLoader iDynamicLoader) throws LoadingException {
        // The int passed to load is read from bundle under the same key chooseModuleVersion reads
        // the remote version from; a missing key passes 0.
        try {
            IObjectWrapper wrapper = iDynamicLoader.load(ObjectWrapper.wrap(context), str, bundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")), ObjectWrapper.wrap(bundle));
            Object unwrap = ObjectWrapper.unwrap(wrapper);
            if (unwrap == null) {
                Logger.w(TAG, DecryptString.decryptString("b9aa8cb9e34200417eb60333a57f6106629b985197099b1e6e9ea2a7a8c96ec16da22bd04336ee338c45dcc7bd745a6a") + str);
                return null;
            } else if (unwrap instanceof Context) {
                Logger.i(TAG, DecryptString.decryptString("8e722ef63517322a789a7ab4ce068e6ba4ec69940a18600e8bf5ded6bd02ed3a") + str + DecryptString.decryptString("18f573272a5c6865ab9f666cf0edf13f"));
                return (Context) unwrap;
            } else if (unwrap instanceof Bundle) {
                Logger.i(TAG, DecryptString.decryptString("2e7a9e720f29574a9dc55106658a830074b672ef43d7a3941cc098626b32530e") + str);
                return loadAssetModuleContext(context, str, bundle, iDynamicLoader, (Bundle) unwrap);
            } else if (!unwrap.getClass().getName().equals(LoadingException.class.getName())) {
                Logger.w(TAG, DecryptString.decryptString("b9aa8cb9e34200417eb60333a57f6106629b985197099b1e6e9ea2a7a8c96ec16da22bd04336ee338c45dcc7bd745a6a") + str);
                return null;
            } else {
                Bundle errorBundle = (Bundle) unwrap.getClass().getDeclaredMethod(DecryptString.decryptString("9eb5508398a79299880867845ca40ab0"), new Class[0]).invoke(ObjectWrapper.unwrap(wrapper), new Object[0]);
                Logger.w(TAG, DecryptString.decryptString("25537321e15ce77df8f5d5fa2b81076d2990961072a5be7eac618d37cc499cfdc6ad70fd257e61aea87cc6e0ccdc6c23"));
                throw new LoadingException(DecryptString.decryptString("2bbdabe5a5d160b17c759df3bd7f7cd6666e2d2a7bbb03a3c28bc0f7834bdcf8ce935ced22e6320158571b65a9de56c3bc33da8f3110bcf13e860ef139c06454"), errorBundle);
            }
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("9f4cdf377974abee3c7aebd4c058f6abb8ff07c0b807c1c2bf02ce83f8827ab587fd6fb6f7a845b3534a3fc079dacb79") + str, e);
            return null;
        }
    }

    /**
     * Second attempt, made after the loader answered with a Bundle: it retries load only when an
     * asset copy of str exists with a version above 0, and throws a LoadingException carrying
     * errorBundle when there is none or when the retry yields anything but a Context. A non-remote
     * exception from the retry propagates to loadModuleContext, which turns it into null.
     */
    public static Context loadAssetModuleContext(Context context, String str, Bundle bundle, IDynamicLoader iDynamicLoader, Bundle errorBundle) throws LoadingException {
        Object obj;
        // Overwrites, with 4, the value loadWithPolicyAndBundle stored under this same key as the
        // policy code, so the retried load sees a different request than the first one.
        bundle.putInt(DecryptString.decryptString("8b22eb8a018bf5496fef61aef5b1fab877fe8e2037b2cc78535d4a0828e16e67"), 4);
        int assetVersion = AssetLoadManager.getAssetModuleInfo(context, str).getInt(DecryptString.decryptString("a28e5b1fd9828205e7b54908c4b405073c5157b845e7bb2673010e41c9b51864"), 0);
        String failureMessage = DecryptString.decryptString("af253dc89a7268cfaec764d3da1b12d5666e2d2a7bbb03a3c28bc0f7834bdcf8ce935ced22e6320158571b65a9de56c3bc33da8f3110bcf13e860ef139c06454");
        if (assetVersion <= 0) {
            Logger.i(TAG, DecryptString.decryptString("71a164508dab0a53405675568cf76ebc7ebeff50a09f089806157ce00ae514c5"));
            throw new LoadingException(failureMessage, errorBundle);
        }
        try {
            obj = ObjectWrapper.unwrap(iDynamicLoader.load(ObjectWrapper.wrap(context), str, bundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")), ObjectWrapper.wrap(bundle)));
        } catch (RemoteException e) {
            Logger.w(TAG, DecryptString.decryptString("eede7132fd6b1f4d29d59ae97f45e14f59d1026afe82380b8f76818631fc3a78032fff55b0d0b17128c90763a2f9dfc4"), e);
            obj = null;
        }
        if (obj instanceof Context) {
            Logger.i(TAG, DecryptString.decryptString("71fb08c80bfe39d79b728ee4ab97e69a531c21057b04f21aa91c3a3ffc50e498") + str + DecryptString.decryptString("5a06fce0814ead36c367a47bd8ea7a608a71306b70c873b5fbb77b08bd43a2a2"));
            return (Context) obj;
        }
        Logger.w(TAG, DecryptString.decryptString("eede7132fd6b1f4d29d59ae97f45e14fca90d08cc35905a4cc7a3594aab4e7e3966c1a3f3745714dffc9b2b7b76909c34b1eafb8bc298c6663375ba7ce558a5e6b5d5828cd9b72792fa2455af99c023f"));
        throw new LoadingException(failureMessage, errorBundle);
    }

    /**
     * Collects every missing or malformed argument into one LoadingException with a single
     * message. When str is null, missingArgument is already true, so the length checks are never
     * evaluated on null.
     */
    public static void validateArguments(Context context, VersionPolicy versionPolicy, String str, Bundle bundle) throws LoadingException {
        boolean invalid = true;
        boolean missingContextOrPolicy = (context == null || versionPolicy == null) ? true : false;
        if (str != null) {
            invalid = false;
        }
        boolean missingArgument = invalid | missingContextOrPolicy;
        if (missingArgument || str.length() == 0 || str.length() > MAX_MODULE_NAME_LENGTH) {
            invalid = true;
        }
        if (invalid || bundle == null) {
            throw new LoadingException(DecryptString.decryptString("7b2fa3a4a1ecdfef39e8425f3b65bb217416142ba6303b07837a764e037ad487"));
        }
    }

    public static DynamicModule loadInternal(Context context, VersionPolicy versionPolicy, String str, Bundle bundle) throws LoadingException {
        Logger.i(TAG, DecryptString.decryptString("0e30721bd824e894969005930de9f7dae1f77c5934320b99131a40ee3124d1ee"));
        // Validation runs outside the try below, so its LoadingException reaches the caller
        // directly.
        validateArguments(context, versionPolicy, str, bundle);
        try {
            int chosenVersion = chooseModuleVersion(context, str, bundle);
            // Example: a chosen version of 10015300 or more goes through the bundle-driven loader,
            // 1 to 10015299 through the VersionPolicy path, and 0 or less throws.
            if (chosenVersion >= 10015300) {
                Logger.i(TAG, DecryptString.decryptString("27b31a75052c23a3d3b9bd621d0822a9d3cefbf0145f7812472656eedce3f242bf94639fcfb884ad35ef6d5e5dd5303c"));
                return loadWithPolicyAndBundle(context, str, versionPolicy, bundle);
            } else if (chosenVersion > 0) {
                Logger.i(TAG, DecryptString.decryptString("89eed5496f6ad31701053b5c7a33acddcbf757644bb7b58214cf461032bfb55bbf94639fcfb884ad35ef6d5e5dd5303c"));
                return loadWithPolicy(context, str, versionPolicy);
            } else {
                throw new LoadingException(DecryptString.decryptString("2c010baeaf713343eed8f8b5a27249a63d5727ec11a5fe2274383ff6492a89599cfe228d5d7a494da105a7c8155c91240f5f8073ed3c79dcd07a9505e02e1cb5"));
            }
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, DecryptString.decryptString("ca7c3a6dc91d6ed9e82f11c98b32c955cd2574fa6a90388cabce98e41a382232") + e);
            throw new LoadingException(DecryptString.decryptString("95c377592a9ba19f4782755e6e3cd2a3"));
        }
    }

    /**
     * Needs the module path that chooseModuleVersion wrote under pathKey. It reuses this thread's
     * cached class loader for str when one exists, otherwise createLoader builds and caches one,
     * and it then asks the resulting loader for the module Context.
     */
    public static DynamicModule loadModuleWithLoader(Context context, String str, Bundle bundle) throws LoadingException {
        ClassLoader classLoader = null;
        synchronized (DynamicModule.class) {
            // Either a missing map or a missing entry for str leaves classLoader null, which tells
            // createLoader to build a fresh one from the path.
            if (moduleClassLoaders.get() == null || moduleClassLoaders.get().get(str) == null) {
                Logger.i(TAG, DecryptString.decryptString("7b0ada6d8a768e3f5d852c9a886e1fe0bc4dfa4ece613bdd97ec97bd6fc3f45d59ac7f88d1228653499a6299113aa522") + str);
            } else {
                Logger.i(TAG, DecryptString.decryptString("5a63cc95e9d44c1b950538f0813856aebd9d9295491449f593ce70661210549330f06680030e0b7d5b7db66af854599fc261f840435cc732b9c24a293817a0ad"));
                classLoader = moduleClassLoaders.get().get(str);
            }
        }
        IDynamicLoader createdLoader = createLoader(context, str, bundle.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d")), classLoader);
        if (createdLoader == null) {
            throw new LoadingException(DecryptString.decryptString("c435b460a7431e43da7199ee402fcccf87a3039124761555ca64009dd19faf25950369186d746069ebac8755ae9a391e"));
        }
        // The application context is preferred and the given context is used only when it is null;
        // the same choice appears in several other methods.
        Context moduleContext = loadModuleContext(context.getApplicationContext() != null ? context.getApplicationContext() : context, str, bundle, createdLoader);
        if (moduleContext != null) {
            return new DynamicModule(moduleContext);
        }
        throw new LoadingException(DecryptString.decryptString("4c0c3fb80a0fe6f91597935b87ce1279f6c8e73e9a9376d4fe65c06b4ed6857cbf907e21eafd7dbdc84b2624e495cc576628b672703a41457033998ace1703cf"));
    }

    /**
     * Queries the provider under the timeout and reads the local version of the fixed module, then
     * installs from whichever source is higher. On timeout the query returns an empty Bundle, so
     * path stays null and the remote version reads 0. Example: remote 10009300 and local 0 gives
     * max 10009300 and throws; remote 10009301 and local 0 selects the remote path; equal versions
     * above the floor select the local installer.
     */
    public static IDynamicInstall chooseInstaller(Context context) throws LoadingException {
        int remoteVersion;
        String path = null;
        int localVersion = 0;
        try {
            Bundle moduleBundle = queryModuleBundleWithTimeout(context, null);
            path = moduleBundle.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d"));
            remoteVersion = moduleBundle.getInt(DecryptString.decryptString("653da22fb37f1c0a90324fe3bee8ca4e"));
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("0afea38568720a5750bce3b6a21ad04cb20c1dc414375477d6c939d8d0f9d7b1deb6efeb190e3209cc69fff59ff62779"), e);
            remoteVersion = 0;
        }
        try {
            localVersion = getLocalVersion(context, DecryptString.decryptString("0dfa2781a4d4028dc3dac22716f7b24a5647970435c8e12130b503c869471aa3"));
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("98f73fa0c45678f6babd563524c28559904a27b3366ec7e2058a8290350f14a3f69b0f1fae8ad8235969b0dcc2f39414"), e);
        }
        String tag = TAG;
        Logger.i(tag, DecryptString.decryptString("e68b0f251acaf2bc8a34d8093838533a58689b104f29fc13807124280e6af6e5") + remoteVersion + DecryptString.decryptString("3fb634923a07d0304f9bde2033217175cd2574fa6a90388cabce98e41a382232") + path + DecryptString.decryptString("76c30192fde7011077101cb11c0b44463e40e0a03370b332f30ea0873e7b627a") + localVersion);
        int max = Math.max(remoteVersion, localVersion);
        if (max <= 10009300) {
            Logger.w(tag, DecryptString.decryptString("8d59a088e37b85df1ba92dc525b8aa3d7ee02e1a8d46ec5b7cac952ed4305b54") + max + DecryptString.decryptString("f506fedf697152e43f76502ca7a125a1"));
            throw new LoadingException(DecryptString.decryptString("781a4cafdd21aef4c9c22042848f4180d844b7784993c4541cd790205b967cba") + max + DecryptString.decryptString("44e3217122a75437d1290042eb5ff5608119b886ac0d44f096185eb402adf03a"));
        } else if (remoteVersion > localVersion) {
            Logger.i(tag, DecryptString.decryptString("106e5ff396a8c6034595cfe98ca82bcf9772f71ead6befa8759dcddca64ef7fc") + path);
            installSource = 1;
            return createInstaller(context, path);
        } else {
            Logger.i(tag, DecryptString.decryptString("f2d92d86831737c49a8f32a89ff93e3bd08c6a7b6d2f45b5c433c45d51fc8f17462faaed7ad2cfd2f6074eb3826a5fe8"));
            installSource = 2;
            return loadLocalInstaller(context);
        }
    }

    /**
     * Builds the installer from an external path: the path must be non-empty and trusted by
     * PackageChecker, then a fixed class is loaded through a ChildFirstPathClassLoader whose
     * parent is the system class loader and adapted through IDynamicInstall.Stub. The
     * LoadingExceptions thrown inside the try are not in the multi-catch, so they reach the caller
     * as they are.
     */
    public static IDynamicInstall createInstaller(Context context, String str) throws LoadingException {
        try {
            if (str == null || TextUtils.isEmpty(str)) {
                throw new LoadingException(DecryptString.decryptString("8d73915e863b63dc2ed7321e63a838d0536faf3b5f796f2c9d540e817cb1a1dabf94639fcfb884ad35ef6d5e5dd5303c"));
            } else if (PackageChecker.isTrustedModulePath(context, str)) {
                return IDynamicInstall.Stub.asInterface((IBinder) new ChildFirstPathClassLoader(str, ClassLoader.getSystemClassLoader()).loadClass(DecryptString.decryptString("bd959412fa04d25bf15c70573b734e49d6399c849851aa8778261c9bd78f15c59f0c4f790f08cf8af25b4fa48e9b71c7")).getConstructor(new Class[0]).newInstance(new Object[0]));
            } else {
                Logger.w(TAG, DecryptString.decryptString("04223ca00b88a0e263c3ef4b20ae5a5e6864fcf8483e4f4ea223ecd151875e1b"));
                throw new LoadingException(DecryptString.decryptString("acbd7b85188a2b606af0ae2c1b7cb6b87e6d271381fb8c0473177f7e0bc3c4ff686179f18ba20256115b32e83cc79b40bf94639fcfb884ad35ef6d5e5dd5303c"));
            }
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
            throw new LoadingException(DecryptString.decryptString("acbd7b85188a2b606af0ae2c1b7cb6b8aa47834122d142dc375ac57e4d23c2df83cb07a3deb3cbfffef09d39fc360cf76b12131b2cdb925460c9adb8b1f7d0eb") + e.getMessage());
        }
    }

    /**
     * Loads the same fixed class name from the app's own class loader and casts it directly to
     * IDynamicInstall, rather than going through Stub.asInterface as createInstaller does.
     */
    public static IDynamicInstall loadLocalInstaller(Context context) throws LoadingException {
        try {
            return (IDynamicInstall) context.getClassLoader().loadClass(DecryptString.decryptString("bd959412fa04d25bf15c70573b734e49d6399c849851aa8778261c9bd78f15c59f0c4f790f08cf8af25b4fa48e9b71c7")).newInstance();
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            throw new LoadingException(DecryptString.decryptString("742ad124190dfb193808098b8eac5e55bbf6ae3608bd8d967f26d626a968dc1783cb07a3deb3cbfffef09d39fc360cf7bd26d08b73d3b3820c2af46ea708e4df") + e.getMessage());
        }
    }

    /**
     * Queries the provider for str and, when the reported path under pathKey exists on disk,
     * records it as this thread's path for str. Otherwise it marks the bundle's version int as
     * -100 and returns it without touching modulePaths. Any non-LoadingException failure,
     * including a QueryException from the query itself, is replaced by a new QueryException with a
     * fixed message.
     */
    public static Bundle fetchModuleBundle(Context context, final String str) throws LoadingException, QueryException {
        try {
            Bundle moduleBundle = queryHMSModuleBundle(context, str);
            final String path = moduleBundle.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d"));
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                Logger.w(TAG, DecryptString.decryptString("58a4f55470f71746e0ba02e546cfb57bcd2574fa6a90388cabce98e41a382232") + path + DecryptString.decryptString("378d9697c8a21c303a5186c5925b7f2d206d0e4f819c03629bce647c45c9439d13313e1a28a6d18dead94382b8ecd605fafcb1e3b05932206eed0a3aba098564") + -100);
                moduleBundle.putInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"), -100);
                return moduleBundle;
            }
            modulePaths.set(new HashMap<String, String>() {
                {
                    put(str, path);
                }
            });
            Logger.i(TAG, DecryptString.decryptString("c05061d19bfbb41e19c0fe600b07514f4876506abc564d4569c1e4ed2fa0f015b7e56de228aaf79e146ecefbad2aba47") + str + DecryptString.decryptString("18f573272a5c6865ab9f666cf0edf13f"));
            return moduleBundle;
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            throw new QueryException(DecryptString.decryptString("6156643188e8aa814652de5ed7510375d2b6998b987ed0f8ac4c6cb251f20200"));
        }
    }

    /**
     * Runs the provider query for the fixed module on a fresh single-thread executor and waits at
     * most queryTimeoutMillis. Failures inside the task yield an empty Bundle instead of an
     * exception. A timeout also returns an empty Bundle, while a result without an existing path
     * becomes a QueryException.
     */
    public static Bundle queryModuleBundleWithTimeout(final Context context, final Bundle bundle) throws QueryException {
        try {
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            FutureTask futureTask = new FutureTask(new Callable<Bundle>() {
                @Override
                public Bundle call() {
                    try {
                        return DynamicModule.queryHMSModuleBundle(context, DecryptString.decryptString("0dfa2781a4d4028dc3dac22716f7b24a5647970435c8e12130b503c869471aa3"), bundle);
                    } catch (Exception e) {
                        Logger.w(DynamicModule.getTag(), DecryptString.decryptString("f354b71cc83c730f0c1d9fba998273c939fb2cedd875b67fb1b140af45e5ac40"), e);
                        return new Bundle();
                    }
                }
            });
            newSingleThreadExecutor.execute(futureTask);
            // shutdown lets the submitted task finish but accepts no new tasks; after a timeout
            // the query keeps running on that thread, and its result is ignored.
            newSingleThreadExecutor.shutdown();
            Bundle result = (Bundle) futureTask.get((long) queryTimeoutMillis, TimeUnit.MILLISECONDS);
            String string = result.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d"));
            if (!TextUtils.isEmpty(string) && new File(string).exists()) {
                Logger.i(TAG, DecryptString.decryptString("f793991a2bdc448c46a24a88850316b920969c4dbf20ea7869299b7f15818b7452b995422e2ff763c18fbe26685fc0c75a2b82f565e84927fcbd5a2608ed581a"));
                return result;
            }
            Logger.w(TAG, DecryptString.decryptString("58a4f55470f71746e0ba02e546cfb57bcd2574fa6a90388cabce98e41a382232") + string + DecryptString.decryptString("206d0e4f819c03629bce647c45c9439d6b5d5828cd9b72792fa2455af99c023f"));
            // This QueryException is caught by the generic catch below and replaced by another
            // QueryException, so callers see only that second message.
            throw new QueryException(DecryptString.decryptString("1ef953ee16f3e37ed656864b95b73cb308797d07284624408c58dcb4e0b0720ea4de2dc7b3e670c525cf8008745c5c2e6775a698c6d8c72de63600d77b343b75"));
        } catch (TimeoutException e) {
            Logger.w(TAG, DecryptString.decryptString("0401b55de1796cfc980db3d5d349b794a7b5112bad9ec4a4d87bbdd877dd1bc256436b880f4135723e0cf933bb4f9312") + queryTimeoutMillis + DecryptString.decryptString("68d0cf833b40f831541ccc74847ad72e6489c074f38e41a894d8fba5cc40f8dda5dafba53591ba54a78a9bc17215331a"));
            return new Bundle();
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("70733e2efc533d1286bff76c70758f12e9a6ee89af149101439ab07db18056b2bc33da8f3110bcf13e860ef139c06454"), e);
            throw new QueryException(DecryptString.decryptString("e7818bfd1ca1e2f55cce1be4f04823d7c0c883224f5e8eb7926b9b90d02ff9b1161592ba05a5e79cb541f30bad5c9be5cd2574fa6a90388cabce98e41a382232"));
        }
    }

    /**
     * Used for chosen versions below the bundle threshold. A positive remote int in the policy's
     * bundle means loading through this thread's registered loader. A failure there falls back to
     * the app context only when a local version exists. With no remote version, the local int,
     * under the key getLocalModuleInfo writes, must be positive to return a module on the app
     * context.
     */
    public static DynamicModule loadWithPolicy(Context context, String str, VersionPolicy versionPolicy) throws LoadingException {
        Bundle moduleInfo = versionPolicy.getModuleInfo(context, str);
        if (moduleInfo.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")) > 0) {
            try {
                return createModuleFromLoader(context, str, moduleInfo);
            } catch (LoadingException e) {
                Logger.w(TAG, DecryptString.decryptString("7e975168ffdb294dc0a185dc05ebcd7d2b2ef52ae317df875d525462f042256b"), e);
                // Example: when the remote load fails and getLocalVersion returns 0 or less, the
                // original exception is rethrown; with a local version of 1 or more the app
                // context is used instead.
                if (getLocalVersion(context, str) <= 0) {
                    throw e;
                }
                Logger.d(TAG, DecryptString.decryptString("4b76dd8d0b3fc4c7685ba5b192c7392ba8309a71a65cbc9a16eee9f65c06eb94f810c428bfc82d1be5b48ec48f4b34744be3fa97c8f3800606b45717c883b58a"));
                return new DynamicModule(context.getApplicationContext());
            }
        }
        if (moduleInfo.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")) <= 0) {
            throw new LoadingException(DecryptString.decryptString("c05061d19bfbb41e19c0fe600b07514f99fd5ab89a773f515392f348e9267c1730fb3a3e2a9a08b6ee4fa2e07ff4abcd"));
        }
        Logger.i(TAG, DecryptString.decryptString("2c827a6e7fbb1fd38288f5f675073dae2de18e882b215380f3ecdb512ba02a78486c07b57b55edaedcbb35212c997249"));
        return new DynamicModule(context.getApplicationContext());
    }

    /**
     * Requires both a remote-loaded flag, whose value may be false since only null is rejected,
     * and a loader for str on the current thread, as fetchRemoteBundle and registerLoader leave
     * them. Any exception other than LoadingException, such as one raised when this thread never
     * stored a map, becomes a generic LoadingException.
     */
    public static DynamicModule createModuleFromLoader(Context context, String str, Bundle bundle) throws LoadingException {
        try {
            Boolean remoteLoaded;
            IDynamicLoader iDynamicLoader;
            synchronized (DynamicModule.class) {
                remoteLoaded = remoteLoadedFlags.get().get(str);
                iDynamicLoader = moduleLoaders.get().get(str);
            }
            if (remoteLoaded == null || iDynamicLoader == null) {
                throw new LoadingException(DecryptString.decryptString("599653b084cfa02d423e759bc92d0e46") + str + DecryptString.decryptString("3d1805f8c67ba31bda5c71cb0d9c3089440a6ebec0fdee1c6e5a67ae055a9980"));
            }
            Context moduleContext = loadModuleContext(context.getApplicationContext() != null ? context.getApplicationContext() : context, str, bundle, iDynamicLoader);
            if (moduleContext != null) {
                return new DynamicModule(moduleContext);
            }
            throw new LoadingException(DecryptString.decryptString("07a554ad37c168a159c9f9f03ea8f21114bcee5bb9e8b7a2762f8424524c114da69fd0af98dcf3d1c103d40782c9702d"));
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            throw new LoadingException(DecryptString.decryptString("1f00470f7517dec8165df0ae6e5ccd48e4b6963ce9f00556ba59ef409efda634"));
        }
    }

    /**
     * Needs the path that chooseModuleVersion put under pathKey and throws when it is empty.
     * Before delegating to loadModuleWithLoader it writes the module name, the policy code and
     * both per-name flags into the bundle, with absent flags written as false. Failures other than
     * LoadingException are logged and produce a DynamicModule on the application context instead
     * of an error.
     */
    public static DynamicModule loadWithPolicyAndBundle(Context context, String str, VersionPolicy versionPolicy, Bundle bundle) throws LoadingException {
        boolean lowEmui;
        boolean thirdPhone;
        int policyCode = getPolicyCode(versionPolicy);
        String string = bundle.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d"));
        Logger.i(TAG, DecryptString.decryptString("90f85fe776008962bb7b5dd40ad39f92d257d9c05c837ac1bfbc520c81209bab") + str + DecryptString.decryptString("6d23b5e7f751277f2c9e0ec44bb724ce") + string + DecryptString.decryptString("23df3ec24174ce72867b2152723e0d33eb1808a85ff818a6faafecb89f866898") + policyCode);
        if (!TextUtils.isEmpty(string)) {
            Boolean lowEmuiFlag = lowEmuiEnabled.get(str);
            Boolean thirdPhoneFlag = thirdPhoneEnabled.get(str);
            bundle.putString(DecryptString.decryptString("39fc4088432f02b2e8de2d899a798862"), str);
            bundle.putInt(DecryptString.decryptString("8b22eb8a018bf5496fef61aef5b1fab877fe8e2037b2cc78535d4a0828e16e67"), policyCode);
            if (lowEmuiFlag != null) {
                lowEmui = lowEmuiFlag.booleanValue();
            } else {
                lowEmui = false;
            }
            bundle.putBoolean(DecryptString.decryptString("8b9f136e56a0bb6dcb487db78290ad0fdb7fa43643e85e6957813e67cd8cf049"), lowEmui);
            if (thirdPhoneFlag != null) {
                thirdPhone = thirdPhoneFlag.booleanValue();
            } else {
                thirdPhone = false;
            }
            bundle.putBoolean(DecryptString.decryptString("9bc1060d6da9da40187f3fe32a535829a929d7777c11e00d36b502d19f0d7d04"), thirdPhone);
            try {
                return loadModuleWithLoader(context, str, bundle);
            } catch (LoadingException e) {
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, DecryptString.decryptString("412cf56d36adc6334c395656759a851acd2574fa6a90388cabce98e41a382232"), e);
                return new DynamicModule((context.getApplicationContext() != null ? context.getApplicationContext() : context));
            }
        } else {
            throw new LoadingException(DecryptString.decryptString("2c010baeaf713343eed8f8b5a27249a6deed7323a2dabc1b1beb8d7c72f26cf1737075340a640f092423288cbbbe9e090f5f8073ed3c79dcd07a9505e02e1cb5"));
        }
    }

    /**
     * Maps a policy code to whether a module copy is allowed: 1 reads the low-EMUI flag for str, 2
     * reads the third-phone flag, 3 and 4 are always allowed, and anything else, including 0, is
     * refused. Example: after enable3rdPhone(name, true), code 2 for that name returns true.
     */
    public static boolean isEnabledForPolicy(String str, int i) {
        if (i == 1) {
            Boolean lowEmuiFlag = lowEmuiEnabled.get(str);
            if (lowEmuiFlag != null) {
                return lowEmuiFlag.booleanValue();
            }
            return false;
        } else if (i == 2) {
            Boolean thirdPhoneFlag = thirdPhoneEnabled.get(str);
            if (thirdPhoneFlag != null) {
                return thirdPhoneFlag.booleanValue();
            }
            return false;
        } else if (i == 3 || i == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from an empty Bundle, so the provider query in chooseModuleVersion receives no extra
     * request fields.
     */
    public static DynamicModule load(Context context, VersionPolicy versionPolicy, String str) throws LoadingException {
        return loadInternal(context, versionPolicy, str, new Bundle());
    }

    /**
     * Translates a policy into the integer code stored in the loader bundle; the instanceof tests
     * run in this order, and null or any other VersionPolicy implementation yields 0.
     */
    public static int getPolicyCode(VersionPolicy versionPolicy) {
        if (versionPolicy instanceof RemoteFirstVersionPolicy) {
            return 1;
        }
        if (versionPolicy instanceof NewerVersionPolicy) {
            return 2;
        }
        if (versionPolicy instanceof LocalPreferredVersionPolicy) {
            return 3;
        }
        return 0;
    }

    /**
     * Same as load but tags the request bundle with a fixed string under a fixed key before it
     * reaches the provider query as extras.
     */
    public static DynamicModule loadV2(Context context, VersionPolicy versionPolicy, String str) throws LoadingException {
        Bundle bundle = new Bundle();
        bundle.putString(DecryptString.decryptString("1e7cb79082de20493ee4a6a538b829f35eeee05c060b3b94e68fc2509a3ce4e6"), DecryptString.decryptString("8db49d8fd7bec6fafa7784e435872161"));
        return loadInternal(context, versionPolicy, str, bundle);
    }

    public static DynamicModule loadV3(Context context, VersionPolicy versionPolicy, String str) throws LoadingException {
        return loadV3(context, versionPolicy, str, new Bundle());
    }

    /**
     * The caller's bundle is modified in place: it receives the tag and later the chosen path,
     * version, name, policy code and flags.
     */
    public static DynamicModule loadV3(Context context, VersionPolicy versionPolicy, String str, Bundle bundle) throws LoadingException {
        bundle.putString(DecryptString.decryptString("1e7cb79082de20493ee4a6a538b829f35eeee05c060b3b94e68fc2509a3ce4e6"), DecryptString.decryptString("e3fb3389ab85f433b3408905f1d4045c"));
        return loadInternal(context, versionPolicy, str, bundle);
    }

    /**
     * Queries for the best installer, runs it with the wrapped context and an empty Bundle, and
     * registers the returned bundle in InstalledModuleRegistry. A null installer or result is
     * turned into a LoadingException so that the catch below treats it like any other failure.
     * Only LoadingException, RemoteException and NullPointerException are caught; other runtime
     * exceptions leave install.
     */
    public static void install(Context context, int timeoutMillis) {
        Logger.i(TAG, DecryptString.decryptString("0e30721bd824e894969005930de9f7dae1f77c5934320b99131a40ee3124d1ee"));
        if (context == null) {
            Logger.e(TAG, DecryptString.decryptString("68009c4c06d1c4516c11d713deea308c268fc880afc04c4fa17f329f1255b514"));
            return;
        }
        try {
            // Must be set before chooseInstaller, because queryModuleBundleWithTimeout reads it as
            // its wait limit.
            queryTimeoutMillis = timeoutMillis;
            Logger.i(TAG, DecryptString.decryptString("308d3076d13c1e48fd2fadf0be43309a771ca044bfcc4bc51d66388e93b0805f12a91a24f29fabba63430a116dfe80e0") + queryTimeoutMillis + DecryptString.decryptString("a619bc94ae5137c81809821f34fd5839"));
            IDynamicInstall installer = chooseInstaller(context);
            if (installer != null) {
                Bundle result = installer.install(ObjectWrapper.wrap(context), new Bundle());
                if (result != null) {
                    InstalledModuleRegistry.getInstance().register(result);
                    Logger.i(TAG, DecryptString.decryptString("05ee03ca91a96e3e52e03885b6e7d81dd489a8a9d6193408658ec51e090e0be6"));
                    return;
                }
                throw new LoadingException(DecryptString.decryptString("ea25bf6bf0d38c1e7fb1931d860f6e48696e347bf8486003d5b0c4f16e0b825946c3d4209e625d6086d9a5efc9388bcd"));
            }
            throw new LoadingException(DecryptString.decryptString("7ca03c0bd03048eedb3e1dee90781c1e9d955607c674179381ec4c2e53ebd262"));
        } catch (LoadingException | RemoteException | NullPointerException e) {
            // Fall back to the locally bundled installer unless it was the one that just failed.
            if (installSource != 2 && getLocalVersion(context, DecryptString.decryptString("0dfa2781a4d4028dc3dac22716f7b24a5647970435c8e12130b503c869471aa3")) > 0) {
                Logger.i(TAG, DecryptString.decryptString("27fadbe56fdf192225a2243dd9414a6b11327c28cdc0ab084c1d0189c41f14041a1f62b7fe6dad85f058b8f7967d4dcb"));
                try {
                    Bundle localResult = loadLocalInstaller(context).install(ObjectWrapper.wrap(context), new Bundle());
                    if (localResult != null) {
                        InstalledModuleRegistry.getInstance().register(localResult);
                        Logger.i(TAG, DecryptString.decryptString("6f07956300d1855407ebb52e673eabfeff22e1edffd34033c22dfe06a951e42c791f523ad1aabe3f96263014e3f45f05705597cd385a26e8f8469cfa46e93c9f"));
                        return;
                    }
                    throw new LoadingException(DecryptString.decryptString("0d0ac677a9e40ea9a34724f5572c01f6497eeca9db70959187d3f38a9c878078204716e5e693bf75ea08b89c675b09aa00e6264aaf1ad20d672e212172079968"));
                } catch (LoadingException | RemoteException | NullPointerException e2) {
                    Logger.w(TAG, DecryptString.decryptString("50d8866e20959d3f1a4fc0237010ceab43b1286b497cf9ccf1e3a2a56a8a1262675a12be170c2020b6778dbb15ab3186"), e2);
                    return;
                }
            } else {
                Logger.w(TAG, DecryptString.decryptString("5b385b50fa0cbf9ac49d1b13c3407e9dc04c6edc629d0b3058560dda2157f370"), e);
                return;
            }
        }
    }

    // Reuses a loader class loader already registered in the app, otherwise builds one from the remote module path.
    public static Bundle fetchRemoteBundle(Context context, final String str) throws LoadingException {
        boolean loaded;
        boolean reusedLoader = false;
        try {
            // The registry class is resolved through the application's class loader first, so the
            // static map used is the one that loader defines; its two methods are looked up by
            // name and invoked with a null receiver, which requires them to be static.
            Class<?> loaderRegistryClass = loadDynamicLoaderClass(context);
            Method getLoaderMethod = loaderRegistryClass.getDeclaredMethod(DecryptString.decryptString("59cee0a32229d3f28791ee10baf7b1d1"), String.class);
            Method setLoaderMethod = loaderRegistryClass.getDeclaredMethod(DecryptString.decryptString("b33c9bc5e44942b3756cfce8b6ed1d49"), String.class, ClassLoader.class);
            ClassLoader classLoader = (ClassLoader) getLoaderMethod.invoke(null, str);
            // A registered loader other than the system class loader is re-adapted for this
            // thread; registration errors are only logged, and the loader still counts as reused.
            // A registered system class loader leaves reusedLoader false.
            if (classLoader != null) {
                if (classLoader != ClassLoader.getSystemClassLoader()) {
                    Logger.i(TAG, DecryptString.decryptString("e35144bc64cf0e8e120a8b765d7e4a477656cb509058dafef3bc5ac27233ffa5eeda2a1d00b0b6cece2f1f2436f8fa70"));
                    try {
                        registerLoader(str, classLoader);
                    } catch (LoadingException e) {
                        Logger.w(TAG, DecryptString.decryptString("04abbd89029d1dac056906917c084314ab99cb486cdbc4d005047044b042d598"), e);
                    }
                    reusedLoader = true;
                }
            } else {
                try {
                    Logger.i(TAG, DecryptString.decryptString("7b0ada6d8a768e3f5d852c9a886e1fe081c045ddd987dcccfc243dbdae2ed71b42aa0c967a8eee52319c3d21a9b6cbe1"));
                    // With no registered loader, the provider path for str is resolved, and the
                    // module's bundle is returned as is when no path was recorded on this thread.
                    Bundle moduleBundle = fetchModuleBundle(context, str);
                    String modulePath = null;
                    synchronized (DynamicModule.class) {
                        String storedPath = modulePaths.get().get(str);
                        if (TextUtils.isEmpty(storedPath)) {
                            return moduleBundle;
                        }
                        modulePath = storedPath;
                    }
                    // An untrusted path is rejected with a LoadingException, which skips the
                    // QueryException catch and is rethrown by the outer handler.
                    if (!PackageChecker.isTrustedModulePath(context, modulePath)) {
                        Logger.w(TAG, DecryptString.decryptString("c06330f281af38755b70e8bd0dfc8c35485fae795cc2b72d12d32cf4d5558c1a"));
                        throw new LoadingException(DecryptString.decryptString("f6fa47f5dbc72d3fb3e9bd0bca177b4a6f707ec7a91f71e08e93b758878e10fcc5addd6f4ce91eedb8eb118156df7694"));
                    }
                    // The new loader is registered for this thread and also stored in the shared
                    // registry, so a later call on any thread finds it in the first branch; the
                    // flag map is replaced with true for str.
                    ChildFirstPathClassLoader childFirstPathClassLoader = new ChildFirstPathClassLoader(modulePath, ClassLoader.getSystemClassLoader());
                    registerLoader(str, childFirstPathClassLoader);
                    setLoaderMethod.invoke(null, str, childFirstPathClassLoader);
                    remoteLoadedFlags.set(new HashMap<String, Boolean>() {
                        {
                            put(str, true);
                        }
                    });
                    return moduleBundle;
                } catch (QueryException e) {
                }
            }
            loaded = reusedLoader;
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("4a146998c5e16c29d0f9d07a21122c8f"), e);
            loaded = false;
        }
        // Replaces this thread's flag map with a single entry for str; the empty Bundle returned
        // here reads as version 0, so getRemoteModuleInfo goes on to check the flag.
        HashMap<String, Boolean> map = new HashMap<>();
        map.put(str, loaded);
        remoteLoadedFlags.set(map);
        return new Bundle();
    }

    /**
     * Finds the loader registry class, trying the application's class loader first and then the
     * class loader that defined DynamicModule; only failure of both becomes a LoadingException.
     */
    public static Class<?> loadDynamicLoaderClass(Context context) throws LoadingException {
        Class<?> cls;
        try {
            cls = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getClassLoader().loadClass(DynamicLoaderClassLoader.class.getName());
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, DecryptString.decryptString("510533ac28a70f1a22ea60c1da37c73c00963de6213120a534d77e729b458a2a73be68b6c6953fec76417576a98f9d902443298d5ec4ed4cb7bff1b07ebee819"));
            cls = null;
        }
        if (cls == null) {
            try {
                cls = DynamicModule.class.getClassLoader().loadClass(DynamicLoaderClassLoader.class.getName());
                if (cls == null) {
                    throw new LoadingException(DecryptString.decryptString("510533ac28a70f1a22ea60c1da37c73c7542cfe951c8d1e0a6532fa2cdeca61d"));
                }
            } catch (ClassNotFoundException e) {
                throw new LoadingException(DecryptString.decryptString("510533ac28a70f1a22ea60c1da37c73c00963de6213120a534d77e729b458a2a3093a15ea4c18944ed9502ca9bed626a7186c413b816056a444a38b9bf2d2273bf94639fcfb884ad35ef6d5e5dd5303c"));
            }
        }
        return cls;
    }

    public static Bundle queryHMSModuleBundle(Context context, String str) throws LoadingException, QueryException {
        return queryHMSModuleBundle(context, str, null);
    }

    /**
     * Requires the trusted package to be installed, then calls the content provider at a fixed Uri
     * with str as the method name and bundle as extras. An error code of 0, which is also what an
     * absent key reads as, returns the result. A non-zero code throws a LoadingException that
     * carries the whole result. A null resolver, a null result or any other failure ends in a
     * generic QueryException, because the QueryExceptions thrown inside the try are caught and
     * replaced too.
     */
    public static Bundle queryHMSModuleBundle(Context context, String str, Bundle bundle) throws LoadingException, QueryException {
        try {
            if (!PackageChecker.isTrustedPackageInstalled(context)) {
                Logger.w(TAG, DecryptString.decryptString("1edcc695c0a432f2bf51490e1b377b3842c5231f483f85ce6dcb032773bf3554bf94639fcfb884ad35ef6d5e5dd5303c"));
                throw new QueryException(DecryptString.decryptString("37943336405c95ef6d2079035b5642efd2f9ca4ed4846f4dd112bf805eb82dfc"));
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Bundle result = contentResolver.call(Uri.parse(DecryptString.decryptString("4888e59d57fc1686aaf4cdf2133552e216c125a93ad9805a73efe8622b85527a")), str, null, bundle);
                if (result == null) {
                    Logger.w(TAG, DecryptString.decryptString("c6a85a05ca26524ae81f7e5c4581c6b79340534d86cdefc0326fc363599593cb"));
                    throw new QueryException(DecryptString.decryptString("c05061d19bfbb41e19c0fe600b07514f2cf99b16865fa17f11bb451e77e9918f63e6a7e9513d30f6727dc4f7e14c89af"));
                }
                int errorCode = result.getInt(DecryptString.decryptString("916efdd6449b37cf843b3cf8fff762cf"));
                String string = result.getString(DecryptString.decryptString("cda505f7c413f81c0975ec3f1c83870d"));
                String tag = TAG;
                Logger.i(tag, DecryptString.decryptString("85e31b32bf0e2a095664e13e635aafec2dedcdfee098a70910e478e22daa4927") + errorCode + DecryptString.decryptString("b0ea0c9b6bb75f3e43e3a126c7261266cd2574fa6a90388cabce98e41a382232") + result.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")) + DecryptString.decryptString("58a6d8f36188f7c30268f1df9b69ce59") + result.getString(DecryptString.decryptString("08e77be13abdf5fca62c07cc9991cfa9")) + DecryptString.decryptString("5e938530a30e012f405762fec78a5a0f87fd6fb6f7a845b3534a3fc079dacb79") + result.getInt(DecryptString.decryptString("653da22fb37f1c0a90324fe3bee8ca4e")) + DecryptString.decryptString("3db2876ca5df5c79960d17a0dff4b957") + string + DecryptString.decryptString("3ea68592c976bad6fddeb3fa4375f014") + result.getInt(DecryptString.decryptString("0c1cd95e629bfa6eb8e382ba26e0ccc3")));
                if (errorCode == 0) {
                    return result;
                }
                Logger.w(tag, DecryptString.decryptString("bf216a40438fead7f800cd0496542ac4") + str + DecryptString.decryptString("000cbe1cdb7468cb827a11cf0de16282994e18258c6e24281db72b4f0ba5732b") + errorCode);
                throw new LoadingException(DecryptString.decryptString("443b04b86efbe2d094f933db976b41b8") + str + DecryptString.decryptString("adb79d725bbe2cc86845b3ba1d5c2ddf2653b4bed5638e37f4bc9201feb671ee") + errorCode, result);
            }
            throw new QueryException(DecryptString.decryptString("c05061d19bfbb41e19c0fe600b07514f2cf99b16865fa17f11bb451e77e9918ffdb1f3b816dfdd279ff50529f67e5dc7e4b6963ce9f00556ba59ef409efda634"));
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            throw new QueryException(DecryptString.decryptString("76b0f849bc3da9855368f3eca3dd4a06") + str + DecryptString.decryptString("24d30704019acdfb6a02fd88b37ad8fcebc40312bc8bc1b88b23b8525322a020"));
        }
    }

    /**
     * Reuses the given class loader or builds a ChildFirstPathClassLoader over path with the
     * system class loader as parent. A new loader is cached for this thread before the fixed
     * loader class is instantiated, so it stays cached even if that step fails. Every failure,
     * such as an unusable path, is logged and returns null, which loadModuleWithLoader turns into
     * a LoadingException.
     */
    public static IDynamicLoader createLoader(Context context, final String str, String path, ClassLoader classLoader) {
        try {
            if (classLoader == null) {
                classLoader = new ChildFirstPathClassLoader(path, ClassLoader.getSystemClassLoader());
                final ClassLoader newLoader = classLoader;
                moduleClassLoaders.set(new HashMap<String, ClassLoader>() {
                    {
                        put(str, newLoader);
                    }
                });
            }
            return IDynamicLoader.Stub.asInterface((IBinder) classLoader.loadClass(DecryptString.decryptString("bd959412fa04d25bf15c70573b734e49d6399c849851aa8778261c9bd78f15c534f473be6f5bc8b50f171145a37efc78")).getConstructor(new Class[0]).newInstance(new Object[0]));
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("d4b4a9a352a4f94235a2765cede10071d49210809cbbbad46be76db97dfc5825"), e);
            return null;
        }
    }

    /**
     * Returns the registry's modules field itself, filled from the bundles that install
     * registered.
     */
    public static Set<String> getInstalledModuleInfo() {
        return InstalledModuleRegistry.getInstance().modules;
    }

    /**
     * The local version is written under the same key loadWithPolicy checks for its local
     * fallback, so a policy returning this bundle with a version of 1 or more loads on the app
     * context.
     */
    public static Bundle getLocalModuleInfo(Context context, String str) {
        int localVersion = getLocalVersion(context, str);
        Bundle bundle = new Bundle();
        bundle.putString(DecryptString.decryptString("39fc4088432f02b2e8de2d899a798862"), str);
        bundle.putInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb"), localVersion);
        return bundle;
    }

    /**
     * On a thread whose remote flag for str is absent or false, fetchRemoteBundle runs first and
     * its bundle is returned when its version int is above 0. Otherwise a true flag triggers a
     * fresh fetchModuleBundle, whose QueryException is only logged. A missing map or flag at the
     * later check raises an exception that the generic catch turns into an empty Bundle. Example:
     * the first call builds the loader and returns the provider bundle, and later calls see the
     * true flag and query the provider again.
     */
    public static Bundle getRemoteModuleInfo(Context context, String str) throws LoadingException {
        Bundle remoteBundle;
        try {
            synchronized (DynamicModule.class) {
                if (remoteLoadedFlags.get() == null || remoteLoadedFlags.get().get(str) == null || !remoteLoadedFlags.get().get(str).booleanValue()) {
                    remoteBundle = fetchRemoteBundle(context, str);
                    if (remoteBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")) > 0) {
                        return remoteBundle;
                    }
                }
            }
            if (remoteLoadedFlags.get().get(str).booleanValue()) {
                try {
                    return fetchModuleBundle(context, str);
                } catch (QueryException e) {
                    Logger.w(TAG, DecryptString.decryptString("0f0cf30d4e25005746f2f350c0c750d54be8c2f3fbbbdd36e28b3b7b9c3b1c46e86c29a62984cfc55061bb335ba7a12a"), e);
                }
            }
            return new Bundle();
        } catch (LoadingException e) {
            throw e;
        } catch (Exception e) {
            Logger.w(TAG, DecryptString.decryptString("cd61e9cfb84bbb86834deb31612968f89a0d71a86abec707c95dfc3c96ddd009") + str + DecryptString.decryptString("315bd44bdd3ef60a06b115f75e33a5f4"), e);
            return new Bundle();
        }
    }

    /**
     * Returns the provider's version int for str, which is -100 when fetchModuleBundle found no
     * usable path; an empty result throws a LoadingException, and a QueryException yields 0.
     */
    public static int getRemoteVersion(Context context, String str) throws LoadingException {
        String failurePrefix = DecryptString.decryptString("0f0cf30d4e25005746f2f350c0c750d56a4c84a09a7b3a9fcdf33c641a899a7f");
        try {
            Bundle moduleBundle = fetchModuleBundle(context, str);
            if (moduleBundle == null || moduleBundle.isEmpty()) {
                Logger.w(TAG, failurePrefix + str + DecryptString.decryptString("bf31cfbfa09b07fc04fa94e0a790a145"));
                throw new LoadingException(DecryptString.decryptString("0f0cf30d4e25005746f2f350c0c750d5ed0c42e70cf09740f4d8547094dbba41acc252cd98bc956140c09372b1582e44"));
            }
            return moduleBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"));
        } catch (QueryException e) {
            Logger.w(TAG, failurePrefix + str + DecryptString.decryptString("6db791fd4643884faf8bc76db3dbab28") + e);
            return 0;
        }
    }

    /**
     * Reads a static int field through reflection from a class whose name is a fixed prefix, the
     * module name and a fixed suffix, looked up through the application's class loader. A null
     * context, an empty name or a name over 256 characters logs an error and returns 0, as does a
     * missing class or any reflection failure.
     */
    public static int getLocalVersion(Context context, String str) {
        if (context != null && str.length() != 0 && str.length() <= MAX_MODULE_NAME_LENGTH) {
            try {
                return (context.getApplicationContext() != null ? context.getApplicationContext() : context).getClassLoader().loadClass(DecryptString.decryptString("d707e4ac5e45cd100d05e34a1ebf15e0c10eeaaba2e6e522845f485551a192cbb54f5d45a9aee515bf340e7da33a0269") + str + DecryptString.decryptString("2db4234952d6f3a0c8da0e5862886bc039f083aece504ae391f7f3523ab2d9ba")).getDeclaredField(DecryptString.decryptString("a3c497d1b5c2add49ceb062b3c19f1d1")).getInt(null);
            } catch (ClassNotFoundException e) {
                Logger.w(TAG, DecryptString.decryptString("7e915528255ad948917704ef69a4213d351692c244d5269b64c4bed3bef7e50f1e10565aa86dd48cabb3b920512d46f4") + str);
            } catch (Exception e) {
                Logger.w(TAG, DecryptString.decryptString("d608f8385796ea94726dbd71789c7f76bf31cfbfa09b07fc04fa94e0a790a145"), e);
            }
            return 0;
        }
        Logger.e(TAG, DecryptString.decryptString("087d428eceb7b776760b382dfe791979727c2d9bd16a8b29b03a19b7fa64bc7c"));
        return 0;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Stores the flag for str in the shared map, so the last call for a name wins for every
     * thread; isEnabledForPolicy reads it for policy code 1.
     */
    public static void enableLowEMUI(String str, boolean z) {
        lowEmuiEnabled.put(str, Boolean.valueOf(z));
    }

    /**
     * Same as enableLowEMUI but for the map read under policy code 2 and passed on by
     * loadWithPolicyAndBundle.
     */
    public static void enable3rdPhone(String str, boolean z) {
        thirdPhoneEnabled.put(str, Boolean.valueOf(z));
    }

    /**
     * Failure that callers in this class always propagate; bundle stays null unless the
     * two-argument constructor was used, as when the provider returns a non-zero error code or the
     * loader reports an error bundle.
     */
    public static class LoadingException extends Exception {
        public Bundle bundle;

        public LoadingException(String str) {
            super(str);
        }

        public LoadingException(String str, Bundle bundle) {
            super(str);
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return this.bundle;
        }
    }

    /**
     * Query-level failure kept separate from LoadingException, so callers such as
     * fetchRemoteBundle, getRemoteVersion and getRemoteModuleInfo can swallow it while
     * LoadingException still propagates.
     */
    public static class QueryException extends Exception {
        public QueryException(String str) {
            super(str);
        }
    }

    /**
     * Process-wide registry of class loaders by module name; unlike the ThreadLocal maps it is
     * shared across threads, and fetchRemoteBundle reaches it by reflection through whichever
     * class loader resolves this class.
     */
    public static class DynamicLoaderClassLoader {
        public static HashMap<String, ClassLoader> classLoaders = new HashMap<>();

        public static ClassLoader getsClassLoader(String str) {
            return classLoaders.get(str);
        }

        public static void setsClassLoader(String str, ClassLoader classLoader) {
            classLoaders.put(str, classLoader);
        }
    }

    /**
     * getModuleInfo returns the bundle loadWithPolicy inspects: a positive remote int selects the
     * registered loader, and otherwise a positive local int, as written by getLocalModuleInfo,
     * selects the app context.
     */
    public interface VersionPolicy {
        Bundle getModuleInfo(Context context, String str) throws LoadingException;
    }
}
