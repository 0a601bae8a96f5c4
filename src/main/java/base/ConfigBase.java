package base;

import android.content.Context;

import app.config.LazyConfig;
import core.Config;

/**
 * The configuration a ConfigManager holds for one package.
 */
public abstract class ConfigBase implements Config {
    /**
     * Makes the configuration of the package, read from its resources on first use.
     */
    public static ConfigBase create(Context context, String packageName) {
        return new LazyConfig(context, packageName);
    }
}
