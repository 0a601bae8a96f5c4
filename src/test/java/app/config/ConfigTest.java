package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.ResolverRegistry;
import core.SourceType;

/** The app's config through ConfigManager, and RemoteConfig's defaults, resolvers and id. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearResolvers() {
        ResolverRegistry.getResolvers().clear();
    }

    private RemoteConfig remote(Map<String, String> defaults) {
        InputStream json = new ByteArrayInputStream("{\"a\":{\"b\":\"json\"}}".getBytes());
        return new RemoteConfig(app, null, SourceType.UNKNOWN, json, defaults, new ArrayList<>(), null);
    }

    @Test
    public void configManagerHandsOutOnePackageConfig() {
        assertSame(ConfigManager.getInstance(app), ConfigManager.getInstance(app, app.getPackageName()));
        // The resource name is hashed through a hidden charset name, so no resource is ever found.
        assertNull(ConfigManager.getInstance(app).getString("a/b"));
        assertThrows(IllegalArgumentException.class, () -> ConfigManager.getInstance(app, ""));
    }

    @Test
    public void remoteConfigTakesDefaultsThenResolversThenItsSource() {
        RemoteConfig config = remote(Map.of("/a/b", "default"));
        assertEquals("default", config.getValue("a/b"));
        assertEquals("default", config.getValue("//a/b", "fallback"));
        // The JSON is read with a hidden charset name, so the source is empty.
        assertEquals("fallback", config.getValue("a/c", "fallback"));
        assertEquals("fallback", config.getValue(null, "fallback"));
        assertEquals(SourceType.UNKNOWN, config.getSourceType());
        assertEquals(config.getConfigId(), remote(Map.of("/a/b", "default")).getConfigId());
        assertNotEquals(config.getConfigId(), remote(Map.of("/a/b", "other")).getConfigId());
    }

    @Test
    public void remoteConfigCachesResolvedValuesLazyConfigAsksEachTime() {
        List<Object> asked = new ArrayList<>();
        ResolverRegistry.Resolver resolver = config -> {
            asked.add(config);
            return "resolved";
        };
        ResolverRegistry.getResolvers().put(IoUtils2.normalizePath("r"), resolver);
        ResolverRegistry.getResolvers().put("/r", resolver);
        RemoteConfig remote = remote(Map.of());
        LazyConfig lazy = new LazyConfig(app, app.getPackageName());

        assertEquals("resolved", remote.getValue("r"));
        assertEquals("resolved", remote.getValue("/r"));
        assertEquals("resolved", lazy.getValue("r"));
        assertEquals("resolved", lazy.getValue("//r"));
        assertEquals(List.of(remote, lazy, lazy), asked);
        assertEquals("x", lazy.getValue("s", "x"));
        assertThrows(NullPointerException.class, () -> lazy.getValue(null));
    }
}
