package app.push;

/**
 * A PushCommand variant whose payload text is always null.
 */
class NullTokenProvider extends PushCommand {
    NullTokenProvider() {
        super();
    }

    @Override
    public final String getPayloadText() {
        return null;
    }
}
