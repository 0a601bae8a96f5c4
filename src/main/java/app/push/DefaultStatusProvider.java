package app.push;

/**
 * The id source when no vendor or advertising id service is there: no alias, not enabled.
 */
class DefaultStatusProvider implements StatusProvider {
    @Override
    public String getAlias() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
