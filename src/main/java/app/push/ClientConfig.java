/*
 * Holds one client's settings: a version code, a token, options whose encoded bytes form the
 * handshake payload, a label, an enabled flag and a key. The key is resolved lazily. It comes from
 * the static sharedKey when that is set, otherwise from one of three built-in encoded constants
 * chosen by the RuntimeFlags mode. Each instance caches its first result.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.util.Map;

public class ClientConfig implements Cloneable {
    /**
     * Snapshot of AbstractConnection.DEBUG taken at construction; later changes there do
     * not reach this instance.
     */
    private boolean enabled = AbstractConnection.DEBUG;
    private int version;
    private String token;
    private ClientOptions options;
    private boolean active = true;
    private String label;
    private String resolvedKey;
    /**
     * Static and shared by every instance; once non-null it overrides the mode-based constants in
     * resolveDefaultKey.
     */
    public static String sharedKey;

    public ClientConfig(Map<String, Integer> servers, int versionCode, String tokenVal, ClientOptions optionsVal) {
        initialize(servers, versionCode, tokenVal, optionsVal);
    }

    public static final String resolveDefaultKey() {
        if (sharedKey != null)
            return sharedKey;
        // Mode two is tested first, so if both mode checks are true the mode-two constant wins;
        // the last constant covers every other mode.
        return RuntimeFlags.isModeTwo() ? DecryptString.decryptString("b3b19711a4d07152a35af5f473a2180cbd509edbddb96861b5d766742ca0202b") : (RuntimeFlags.isModeThree() ? DecryptString.decryptString("70321523c5a903ba86a578222ba302c3") : DecryptString.decryptString("932f7524431dfd6b2da0b485d4aeb5cf0957c50c1505cfc66cca0f43c7ffaef4"));
    }

    public static final void setSharedKey(String key) {
        // In mode three writes are ignored, so sharedKey keeps whatever value it already had.
        if (RuntimeFlags.isModeThree())
            return;
        sharedKey = key;
    }

    private void initialize(Map<String, Integer> servers, int version, String tag, ClientOptions options) {
        this.version = version;
        this.token = tag;
        this.options = options;
    }

    public int getVersion() {
        return this.version;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /** The encoded options the handshake sends; null without options. */
    public byte[] getPayload() {
        return this.options == null ? null : this.options.getEncoded();
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getResolvedKey() {
        // Resolved once and cached, so a later setSharedKey call does not change this instance's
        // key; setResolvedKey(null) lets the next call resolve again.
        if (this.resolvedKey == null) {
            this.resolvedKey = resolveDefaultKey();
        }
        return this.resolvedKey;
    }

    public void setResolvedKey(String key) {
        this.resolvedKey = key;
    }
}
