package com.vivo.push.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import com.vivo.push.command.ContentMessage;
import com.vivo.push.crypto.PushSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** Sending a message to a package's push service, with the broadcast fallback. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceStarterTest {
    private static final String SUPPORTED = "471efa0dd16dec933a4910ed9617bffa0fb22e02ef75e172f58d467a6ffee01a71fb9d7fff26fb343fd7ed582c882d30";
    private static final String FALLBACK = "425e81bd31b2fa2c98d2870a56a19cfa3165a9f42cffbdf2bcea84ceb74fca31607512e6c11ddc8565817c93792ccf70";
    private static final String CONTENT = "f3d6a88e62888ec996210f73bf49e2160039db5be8a1e9e2ce45267b5cbbb6bd";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        packages.installPackage(info);
    }

    @Test
    public void supportedPackageGetsTheServiceIntentWithTheClientsSettings() {
        install("push.a");
        ComponentName service = new ComponentName("push.a", "push.a.Service");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(SUPPORTED));
        app.getSharedPreferences(PushSettings.NAME, Context.MODE_PRIVATE).edit().putString("region", "eu").commit();

        PushServiceStarter.sendPushMessage(app, new ContentMessage("7"), "push.a");

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(SUPPORTED, sent.getAction());
        assertEquals("d3658dd711a2a12214e2017b711e30ed1fc36e309c67e7a17d66121d4f8bcad29c08a7e2a5e19703d070c19b4a471f1f", sent.getComponent().getClassName());
        assertEquals("7", sent.getStringExtra(CONTENT));
        assertEquals(app.getPackageName(), sent.getStringExtra("package"));
        assertEquals("{\"region\":\"eu\"}", sent.getStringExtra("dc2074a5ef641122141fd3d56bed18b3f5cfc829f316492ce37199a80bbb17af"));
    }

    @Test
    public void unsupportedPackageNeedsAReceiverAndABlockedStartFallsBackToABroadcast() {
        install("push.b");
        PushServiceStarter.sendPushMessage(app, new ContentMessage("7"), "push.b");
        assertNull(shadowOf(app).getNextStartedService());

        ComponentName receiver = new ComponentName("push.b", "push.b.Receiver");
        packages.addReceiverIfNotPresent(receiver);
        packages.addIntentFilterForReceiver(receiver, new IntentFilter(FALLBACK));
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service: app is in background");
            }
        };
        PushServiceStarter.sendPushMessage(background, new ContentMessage("7"), "push.b");

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals(FALLBACK, sent.getAction());
        assertEquals("push.b", sent.getPackage());
        assertNull(sent.getComponent());
        assertEquals("7", sent.getStringExtra(CONTENT));
    }

    @Test
    public void aConfigThatListsTheTargetTakesTheMessageInsteadOfAnIntent() {
        app.getSharedPreferences("ec66da0ec5b597d4bfdd2209fa7e9f5bf1b65e3dcb99164b46c836ed6193c160", Context.MODE_PRIVATE)
                .edit().putBoolean("push.c", true).commit();

        PushServiceStarter.sendServiceIntent(app, "push.c", new ContentMessage("7"));
        assertNull(shadowOf(app).getNextStartedService());

        PushServiceStarter.sendServiceIntent(app, "push.d", new ContentMessage("7"));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("push.d", sent.getComponent().getPackageName());
        assertEquals(2013, sent.getIntExtra("command", 0));
    }
}
