package com.huawei.hms.feature.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.huawei.hms.feature.DynamicModuleInitializer;
import com.huawei.hms.feature.dynamic.DynamicModule.LoadingException;
import com.huawei.hms.feature.dynamic.DynamicModule.QueryException;
import com.huawei.hms.feature.dynamic.loader.ChildFirstPathClassLoader;
import com.huawei.hms.framework.common.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Dynamic modules: load through each route, install, the loader contract and the module files. */
@RunWith(RobolectricTestRunner.class)
public class DynamicModuleTest {
    private static final String PATH = "08e77be13abdf5fca62c07cc9991cfa9";
    private static final String HMS_PACKAGE = "907bf8078b47d57804803c43e4234360";

    private final Context app = RuntimeEnvironment.getApplication();

    private static IDynamicLoader answering(final Object answer) {
        return new IDynamicLoader.Stub() {
            @Override
            public IObjectWrapper load(IObjectWrapper context, String name, int version, IObjectWrapper bundle) {
                return ObjectWrapper.wrap(answer);
            }
        };
    }

    private static <T> HashMap<String, T> entry(String name, T value) {
        HashMap<String, T> map = new HashMap<>();
        map.put(name, value);
        return map;
    }

    @Test
    public void theStartHandsTheAppContextToModulesAndTheNetworkKit() {
        assertSame(app, DynamicModuleInitializer.getContext());
        assertSame(app, ContextHolder.getAppContext());
    }

    @Test
    public void loadWithoutHmsCoreOrAnAssetCopyEndsInLoadingException() throws Exception {
        try {
            DynamicModule.loadV3(app, DynamicModule.PREFER_HIGHEST_OR_REMOTE_VERSION, "scan");
            fail();
        } catch (LoadingException e) {
            assertEquals("2c010baeaf713343eed8f8b5a27249a63d5727ec11a5fe2274383ff6492a89599cfe228d5d7a494da105a7c8155c91240f5f8073ed3c79dcd07a9505e02e1cb5", e.getMessage());
        }
        try {
            DynamicModule.load(app, DynamicModule.PREFER_REMOTE, new String(new char[257]));
            fail();
        } catch (LoadingException e) {
            assertEquals("7b2fa3a4a1ecdfef39e8425f3b65bb217416142ba6303b07837a764e037ad487", e.getMessage());
        }
        try {
            DynamicModule.loadWithPolicy(app, "scan", DynamicModule.PREFER_HIGHEST_OR_LOCAL_VERSION);
            fail();
        } catch (LoadingException e) {
            assertEquals("c05061d19bfbb41e19c0fe600b07514f99fd5ab89a773f515392f348e9267c1730fb3a3e2a9a08b6ee4fa2e07ff4abcd", e.getMessage());
        }
    }

    @Test
    public void withHmsCoreInstalledTheHiddenProviderUriEndsTheQuery() {
        PackageInfo hms = new PackageInfo();
        hms.packageName = HMS_PACKAGE;
        hms.applicationInfo = new ApplicationInfo();
        hms.applicationInfo.packageName = HMS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(hms);
        try {
            DynamicModule.queryHMSModuleBundle(app, "scan");
            fail();
        } catch (QueryException | LoadingException e) {
            assertTrue(e instanceof QueryException);
        }
    }

    @Test
    public void installWithoutAnyInstallerRegistersNothing() {
        DynamicModule.install(app, 200);
        assertTrue(DynamicModule.getInstalledModuleInfo().isEmpty());
    }

    @Test
    public void theLoaderAnswerDecidesTheModuleContext() throws Exception {
        Context moduleContext = new ContextWrapper(app);
        assertSame(moduleContext, DynamicModule.loadModuleContext(app, "scan", new Bundle(), answering(moduleContext)));
        assertNull(DynamicModule.loadModuleContext(app, "scan", new Bundle(), answering(null)));
        Bundle fallBack = new Bundle();
        try {
            DynamicModule.loadModuleContext(app, "scan", new Bundle(), answering(fallBack));
            fail();
        } catch (LoadingException e) {
            assertSame(fallBack, e.getBundle());
        }

        DynamicModule.remoteLoadedFlags.set(entry("scan", true));
        DynamicModule.moduleLoaders.set(entry("scan", IDynamicLoader.Stub.asInterface(answering(moduleContext).asBinder())));
        assertSame(moduleContext, DynamicModule.createModuleFromLoader(app, "scan", new Bundle()).getModuleContext());
    }

    @Test
    public void copyingNeedsTheFlagForThePolicyValue() {
        DynamicModule.enableLowEMUI("low", true);
        assertTrue(DynamicModule.isEnabledForPolicy("low", 1));
        assertFalse(DynamicModule.isEnabledForPolicy("low", 2));
        assertTrue(DynamicModule.isEnabledForPolicy("other", 3));
        assertFalse(DynamicModule.isEnabledForPolicy("low", 0));
    }

    @Test
    public void onlyASignedModuleIsCopiedAndOnlyThePrivateDirectoryCountsAsLocal() throws Exception {
        File outside = new File(ModuleCopy.moduleDir(app).getParentFile(), "module.apk");
        try (FileOutputStream out = new FileOutputStream(outside)) {
            out.write(new byte[] {1, 2, 3});
        }
        Bundle reply = new Bundle();
        reply.putString(PATH, outside.getPath());
        ModuleCopy.copyModule(app, reply);
        assertEquals(outside.getPath(), reply.getString(PATH));
        assertFalse(ModuleCopy.isLocalModuleFile(app, outside.getPath()));

        File local = new File(ModuleCopy.moduleDir(app), "1-module.apk");
        assertTrue(local.createNewFile());
        assertTrue(ModuleCopy.isLocalModuleFile(app, local.getPath()));
        File escaped = new File(ModuleCopy.moduleDir(app), "../module.apk");
        assertFalse(ModuleCopy.isLocalModuleFile(app, escaped.getPath()));
    }

    @Test
    public void childFirstLoaderFallsBackToItsParent() throws Exception {
        ClassLoader loader = new ChildFirstPathClassLoader(new File(app.getCacheDir(), "none.apk").getPath(), getClass().getClassLoader());
        assertSame(DynamicModule.class, loader.loadClass(DynamicModule.class.getName()));
    }
}
