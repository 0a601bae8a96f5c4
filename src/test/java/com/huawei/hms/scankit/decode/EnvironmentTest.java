package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the kit reads of the app and the device. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {
    @Test
    public void appInfoAndCountryComeFromTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // No setting of its own in the manifest: the app's package stands in.
        assertEquals(app.getPackageName(), AppInfo.getMetaData(app).getString("fc3ae65139355b84e25e9becb21478cd"));
        assertEquals("US", new CountryCodeProvider(app, false).getCountryCode());
        assertEquals("2D22A4FA747A54AE00FC08B8260F4CCF", new CountryCodeProvider(null, false).getCountryCode());
    }

    @Test
    public void anUpdatedSystemAppCountsAsSystemApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PackageInfo updated = new PackageInfo();
        updated.packageName = "com.example.updated";
        updated.applicationInfo = new ApplicationInfo();
        updated.applicationInfo.packageName = updated.packageName;
        updated.applicationInfo.flags = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        shadowOf(activity.getPackageManager()).installPackage(updated);
        assertTrue(ScanEnvironmentUtil.isSystemApp("com.example.updated", activity));
        assertFalse(ScanEnvironmentUtil.isSystemApp(activity.getPackageName(), activity));
    }

    @Test
    public void aPickerAnswerWithoutDataLoadsNothing() {
        assertNull(ScanEnvironmentUtil.loadBitmapFromIntent(RuntimeEnvironment.getApplication(), new Intent()));
    }
}
