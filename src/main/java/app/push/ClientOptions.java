package app.push;

/**
 * Options a connection sends in its handshake, already encoded (a PushMessageProto).
 */
public class ClientOptions {
    private final byte[] encoded;

    public ClientOptions(byte[] encoded) {
        this.encoded = encoded;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
