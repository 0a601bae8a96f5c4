package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** What Logger2.init and the push client read about the device. Strings are the hidden keys. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentInfoTest {
    private static final String OPEN = "122437e3ba19268832c2f5e004bf2aea";
    private static final String CLOSE = "59ff9bf937a6c00d0d6d504b8fae6787";

    @Test
    public void regionAndCountryFallBackWhenTheSystemConfigIsHidden() {
        Context app = RuntimeEnvironment.getApplication();
        // The config class name is hidden, so no value is read: region 2, not primary.
        assertEquals(2, EnvironmentInfo.getRegionType());
        assertFalse(EnvironmentInfo.isPrimaryRegion());
        assertEquals(0, EnvironmentInfo.getStoredInt(app));
        assertTrue(EnvironmentInfo.needsInit());
        // No property is read either, so the locale's country is used.
        assertEquals(Locale.getDefault().getCountry(), EnvironmentInfo.getCountryCode());
        // Lookups upper-case the code, which never meets the hex keys of the map.
        assertEquals(RegionType.UNKNOWN, EnvironmentInfo.resolveCountry("ccd3c3c37bde187762a47bf26be54dbd"));
        assertTrue(EnvironmentInfo.isCountryChanged());
        assertFalse(EnvironmentInfo.isOwnPackage(app));
        assertTrue(EnvironmentInfo.isTargetPackage("bb1a8ef1d5960ebbc3a54bd32347a8a6"));
    }

    @Test
    public void bundlesAreDescribedWithArraysAndNestedBundlesExpanded() {
        Bundle inner = new Bundle();
        inner.putIntArray("n", new int[]{1, 2});
        Bundle outer = new Bundle();
        outer.putBundle("b", inner);
        assertEquals(OPEN + "b=" + OPEN + "n=[1, 2]" + CLOSE + CLOSE, EnvironmentInfo.describeBundle(outer));
        assertEquals(OPEN + "1ace6d91b08458366e37125a470ea800" + CLOSE, EnvironmentInfo.describeBundle(null));
        assertNull(EnvironmentInfo.describeIntent(null));
    }
}
