/*
 * Builds a configuration from either a JSON stream or a per-package resource lookup. It answers
 * path lookups in a fixed order: caller-supplied defaults first, then registered resolvers with
 * results cached per path, then the source, with decryption of matching values. The constructor
 * settles the context and package name first, then the source, the decryptor over it and the
 * source type, since later steps read from the source. The config id is either supplied or
 * computed from package, type, source and defaults.
 */
package app.config;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import core.Config;
import core.ResolverRegistry;
import core.ResolverRegistry.Resolver;
import core.SourceType;
import interceptor.Interceptor;

/**
 * Fertige und unveränderbare Implementierung der Config-Schnittstelle, die quasi alle logischen
 * Fähigkeiten der Hilfsklassen vereint.
 */
public class RemoteConfig implements Config {
    private final Context context;
    private final String packageName;
    /**
     * Filled only by resolveProvider; a null resolver result is stored too, so that resolver is
     * not asked again for the path.
     */
    private final Map<String, String> cache = new HashMap<>();
    private final String configId;

    private final ConfigSource source;

    private final CryptoConfigSource cryptoSource;
    private final SourceType sourceType;

    // Mit dieser Map werden Werte der Quelle ueberschrieben
    private final Map<String, String> defaults;
    private final List<Interceptor> interceptors;

    public RemoteConfig(final Context ctx, String packageName, SourceType sourceType, InputStream stream,
                 Map<String, String> defaults, List<Interceptor> interceptors, String configId) {
        // Falling back to ctx keeps construction working when getApplicationContext returns null.
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.packageName = packageName == null ? context.getPackageName() : packageName;

        if (stream != null) {
            this.source = new JsonConfigSource(stream, this.packageName);
            // The stream is closed right after parsing, so callers must not reuse it.
            IoUtils2.closeQuietly(stream);
        } else {
            this.source = new CachedResourceLookup(context, this.packageName);
        }

        this.cryptoSource = new CryptoConfigSource(this.source);

        // A null sourceType also enters this check, since null differs from UNKNOWN; the matching
        // level value aborts construction with a RuntimeException.
        if (sourceType != SourceType.UNKNOWN) {
            // Ist ein Quelltyp vorgegeben, wird ein unzulaessiger Konfigurationswert abgelehnt.
            String sourcename = source.getValue(DecryptString.decryptString("5c9033e7c79ecb1ef3073699900c736521d52d9115f838341832e42d62185291"), null);
            if (DecryptString.decryptString("9ab7bfea73da228a62f7c3a248f79abd").equals(sourcename)) {
                String message = DecryptString.decryptString("8f18b2fe86ced14a410b2cbc9d276aa7354301aba15b0c87d9a54e2f8a85e3829ed03122e1ca4b56b98cd934af8ac9b6dbb87ef34c444c4d9d306fb2b0df17f414d52a94d81e0948033b1a8dfaae61544661d6b5e72db3ce6edb2d9ce8943491674d8b7966d66d9778603d9dba9add55");
                throw new RuntimeException(message);
            }
        }
        // Only a non-null, known type is taken as given; otherwise the type is parsed from two
        // source entries.
        if (sourceType != null && sourceType != SourceType.UNKNOWN) {
            this.sourceType = sourceType;
        } else {
            final String provider = source.getValue(DecryptString.decryptString("9fd143c6178cb52df4f9a0b553da4b4e"), null),
                    id = source.getValue(DecryptString.decryptString("902557704ecec2adcb15a279d8b07a78"), null);
            this.sourceType = IoUtils2.parseSourceType(provider, id);
        }
        // normalizeKeys iterates the map, so defaults must not be null. computeConfigId reads this
        // normalised copy, so this assignment must come before it.
        this.defaults = IoUtils2.normalizeKeys(defaults);
        this.interceptors = interceptors;
        this.configId = configId == null ? computeConfigId() : configId;
    }


    /**
     * Creates a config id by hashing the package and the config file, which are
     * used in the creation.
     */
    private String computeConfigId() {
        JSONObject obj = new JSONObject(defaults);
        String configid = DecryptString.decryptString("8334949005f323b14aed997d1ad096de") + packageName + "'" +
                DecryptString.decryptString("c453b517da6eab52f5ba75e216792a16") + sourceType
                + DecryptString.decryptString("9e1538e10dfb156914420253fdcf98fc") + source.toString().hashCode()
                + DecryptString.decryptString("ccb5013e217a27dd05b2e3d1015bc10230e15dd293e8a36af6c0ab6212ea91a0") + obj.toString().hashCode() + "}";
        // Only the hash of the assembled text is kept, so the id is short, but distinct inputs can
        // share an id.
        return String.valueOf(configid.hashCode());
    }

    private String resolveProvider(String path) {
        // Mit Cache
        Map<String, Resolver> resolvers = ResolverRegistry.getResolvers();

        // A path without a registered resolver returns null before the cache is consulted, so
        // removing a resolver also hides its cached value.
        if (!resolvers.containsKey(path)) {
            return null;
        }

        if (cache.containsKey(path)) {
            return cache.get(path);
        } else {
            Resolver r = resolvers.get(path);

            if (null == r) {
                return null;
            }

            String resolved = r.resolve(this);
            cache.put(path, resolved);
            return resolved;
        }
    }

    @Override
    public String getConfigId() {
        return configId;
    }

    @Override
    public SourceType getSourceType() {
        return sourceType == null ? SourceType.UNKNOWN : sourceType;
    }

    @Override
    public String getValue(String path) {
        return getValue(path, null);
    }

    public String getValue(String path, String fallback) {
        if (null == path) {
            return fallback;
        }
        // normalizePath strips leading slashes before prefixing, so "//a" and "a" look up the same
        // key in defaults and in the source.
        path = IoUtils2.normalizePath(path);

        // Keine Pruefung ob es im Container überhaupt existiert
        String result = defaults.get(path);
        if (result != null) {
            return result;
        }

        result = resolveProvider(path);
        if (result != null) {
            return result;
        }

        result = source.getValue(path, fallback);
        // The fallback also serves as the result when decryption fails or no key is available.
        return CryptoConfigSource.isEncrypted(result) ?
                cryptoSource.decrypt(result, fallback)
                : result;
    }

    public List<Interceptor> getInterceptors() {
        // Returns the list passed to the constructor itself, so changes the caller makes to it are
        // visible here.
        return interceptors;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
