/*
 * Reads configuration lazily: nothing is loaded until the first getValue or getSourceType call,
 * which creates a CachedResourceLookup for the package together with a CryptoConfigSource over it.
 * Each lookup reduces the path to a single leading slash. It then tries the cache map, then a
 * resolver registered for that exact path, and finally the source, decrypting the result when it
 * matches the encrypted pattern. The source type is derived from two source entries while the lock
 * is held during loading.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

import core.ResolverRegistry;
import core.ResolverRegistry.Resolver;
import core.SourceType;
import base.ConfigBase;

/**
 * Eine Implementation des ConfigManagers um applikationsweite Konfigurationen dynamisch auszulesen.<br>
 * Es wird konkret eine Abstraktion fuer anwendungspezifische Konfigurationsdateien zur Verfuegung gestellt.
 */
public class LazyConfig extends ConfigBase {

    private final Object lock = new Object();
    /**
     * volatile so the unlocked null check in initSource sees a fully published source;
     * cryptoSource is written before source, so a thread that sees source non-null also sees
     * cryptoSource.
     */
    private volatile ConfigSource source;
    private volatile CryptoConfigSource cryptoSource;
    private SourceType sourceType = SourceType.UNKNOWN;
    private final Context context;
    private final String packageName;
    private final Map<String, String> cache = new HashMap<>();

    public LazyConfig(final Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    private static String withLeadingSlash(String path) {
        int i = 0;
        int length = path.length();
        // Example: "//a/b" becomes "/a/b", "a" becomes "/a" and an empty path becomes "/".
        while (i < length && path.charAt(i) == '/') {
            i++;
        }
        return '/' + path.substring(i);
    }

    private void initSource() {
        if (source == null) {
            synchronized (lock) {
                if (source == null) {
                    ConfigSource created = new CachedResourceLookup(context, packageName);
                    this.cryptoSource = new CryptoConfigSource(created);
                    source = created;
                }
                // Runs inside the lock even when another thread created the source first;
                // initSourceType returns early once a type is known.
                initSourceType();
            }
        }
    }

    // prueft mit welchem Service dieser ConfigManager instanziert wurde.
    private void initSourceType() {
        if (sourceType != SourceType.UNKNOWN) {
            // nichts zu tun, die Config.Source wurde bereits ermittelt
            return;
        }
        if (source != null) {
            String provider = source.getValue(DecryptString.decryptString("9fd143c6178cb52df4f9a0b553da4b4e"), null),
                    id = source.getValue(DecryptString.decryptString("902557704ecec2adcb15a279d8b07a78"), null);
            // parseSourceType checks the provider first and only looks at the id when the provider
            // is null.
            sourceType = IoUtils2.parseSourceType(provider, id);
        } else {
            String message = DecryptString.decryptString("2b5821f21342c157f60d8fdddc5469e22c5143d6ec5211c4bb328974e6f62ea579bff1afb9754b9463f5a03ad78265cd");
            Log.w(DecryptString.decryptString("50c2ce78417fc3c10c31927ab4bc04dfb9ea41ac31e996ded892cd6e32df9ec7"), message);
        }
    }

    /**
     * Unlike the RemoteConfig version, this does not store resolver results, so a registered
     * resolver runs on every lookup of its path.
     */
    private String resolveProvider(String path) {
        Map<String, Resolver> resolvers = ResolverRegistry.getResolvers();

        if (!resolvers.containsKey(path)) {
            return null;
        }

        Resolver r = resolvers.get(path);

        if (null == r) {
            return null;
        }

        // The resolver receives this config, so it can read other values through it.
        return r.resolve(this);
    }

    @Override
    public String getConfigId() {
        return DecryptString.decryptString("d8bf43bfd35a1d94643754601b2cc353cd2574fa6a90388cabce98e41a382232");
    }

    @Override
    public SourceType getSourceType() {
        if (sourceType == null) {
            sourceType = SourceType.UNKNOWN;
        }
        // Only a call made while no source exists triggers loading; once a source exists, an
        // UNKNOWN type is returned as is.
        if (sourceType == SourceType.UNKNOWN && source == null) {
            initSource();
        }
        return sourceType != null ? sourceType : SourceType.UNKNOWN;
    }

    @Override
    public String getValue(String path) {
        return getValue(path, null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public String getValue(String path, String defaultValue) {
        if (path == null) {
            String message = DecryptString.decryptString("b97ce52bcef488f7b16add754a3c927700e83c1b33f3e80806250d08b3ddbf11");
            // Unlike RemoteConfig, a null path is treated as an error here instead of returning
            // the default.
            throw new NullPointerException(message);
        }

        if (source == null) {
            initSource();
        }
        path = withLeadingSlash(path);
        String result = this.cache.get(path);
        if (result != null) {
            return result;
        }

        result = resolveProvider(path);
        if (result != null) {
            return result;
        }

        result = source.getValue(path, defaultValue);
        // defaultValue also serves as the decryption fallback, so a value that cannot be decrypted
        // is replaced by the default instead of being returned as cipher text.
        return CryptoConfigSource.isEncrypted(result) ? cryptoSource.decrypt(result, defaultValue) : result;
    }
}
