/*
 * Decodes a push packet's payload and logs sizes when debug logging is on. On any decode failure
 * it returns the input bytes unchanged.
 */
package app.push;

import android.util.Log;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class PayloadTransformer {

    /**
     * Evaluated once, when the class loads. Level 3 is Android's DEBUG level, so toggling the log
     * level later has no effect on this flag.
     */
    private static final boolean debugEnabled =
            Log.isLoggable(DecryptString.decryptString("15512d5d4b69cdbdf3a0bf58f104179a"), 3);

    static byte[] transform(PushPacket packet, byte[] payload) {
        String tag = DecryptString.decryptString("15512d5d4b69cdbdf3a0bf58f104179a");

        try {
            byte[] decoded = CompressedPacket.Codecs.decodeAuto(payload);

            if (debugEnabled) {
                Logger2.logDebugPair(tag,
                        DecryptString.decryptString("22eb77df187468a61eed531bc2fd91e4")
                                + payload.length
                                + DecryptString.decryptString("e48558e12211432c0dfe521d81a885a0")
                                + decoded.length
                                + DecryptString.decryptString("2b5ca6e00f1c733801c07690dfbbc12c")
                                + packet);
                // Packets of kind 1 get one extra debug line after the size summary.
                if (packet.kind == 1) {
                    Logger2.logDebugPair(tag,
                            DecryptString.decryptString("eb76c6218f0a00e0882939af09ff44aaa88e72730cf026a13312eed025357dcc"));
                }
            }

            return decoded;
        } catch (Exception ex) {
            Logger2.logDebugPair(tag,
                    DecryptString.decryptString("4829922e0e1a5b1ea15d7e5f1f340b1d56436b880f4135723e0cf933bb4f9312")
                            + ex);
            // The fallback returns the original payload array, so callers cannot tell from the
            // result whether decoding succeeded.
            return payload;
        }
    }
}
