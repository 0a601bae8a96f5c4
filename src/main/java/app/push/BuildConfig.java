package app.push;

/**
 * Build flags of the push client. HexUtil.isEnabled reports enabled, which a release build leaves
 * off.
 */
public final class BuildConfig {
    public static final boolean enabled = false;
}
