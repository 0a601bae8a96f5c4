/*
 * Turns a channel description into a push request, optionally signs it, and hands it to a
 * connection as a packet; it can also send bare error packets. sendMessage first fills a
 * PushRequest from the message and builds a PushPacket carrying id, code, alias and action. It
 * then gathers a parameter map that mirrors those values and, for two auth methods, signs it with
 * UrlSigner. Finally it serializes the request into the packet payload and calls
 * connection.receivePacket. Both methods are static and share no state.
 */
package app.push;

import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.ClientChannels;

import java.util.HashMap;
import java.util.Map;

class MessageSender {

    /**
     * Builds a PushRequest from the message, wraps it in a PushPacket and passes it to the
     * connection. Integer.parseInt throws NumberFormatException if channelId is not a decimal
     * integer.
     */
    public static void sendMessage(ClientChannels.Channel message, String method, AbstractConnection connection) throws NestedException {
        PushRequest request = new PushRequest();
        // Empty token, targetId or extra leave the matching field unset, so its has-flag stays
        // false and writeTo omits it from the payload.
        if (!TextUtils.isEmpty(message.token)) {
            request.setTitle(message.token);
        }
        if (!TextUtils.isEmpty(message.targetId)) {
            request.setTargetId(message.targetId);
        }
        if (!TextUtils.isEmpty(message.extra)) {
            request.setExtra(message.extra);
        }
        // replacesSession picks one of two constant descriptions; the same pair is put into params
        // further down, so the signed values match what is sent.
        request.setDescription(message.replacesSession ? DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb") : DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        if (!TextUtils.isEmpty(message.authMethod)) {
            request.setCategory(message.authMethod);
        } else {
            // When authMethod is empty the category gets a fixed default constant instead.
            request.setCategory(DecryptString.decryptString("71adfc14bb04967cc3f560a7a1bda970"));
        }

        PushPacket packet = new PushPacket();
        packet.parseId(message.userId);
        packet.setCode(Integer.parseInt(message.channelId));
        packet.setAlias(message.packageName);
        packet.setAction(DecryptString.decryptString("d1506ee021a5ac71da6f0a96b5ad4b31"), null);
        // The id returned by getOrCreateId becomes the packet's target id and is also logged and
        // placed in params.
        packet.setTargetId(packet.getOrCreateId());
        Logger2.logDebugMessage(DecryptString.decryptString("2251cb82035e993110ba3bde213b51e2cd2574fa6a90388cabce98e41a382232") + packet.getOrCreateId());

        // params only feeds the signature call; the map itself is never attached to the packet or
        // request.
        Map<String, String> params = new HashMap<>();
        params.put(DecryptString.decryptString("116c45ac45a8efcee0c3256ad245034d"), method);
        params.put(DecryptString.decryptString("7adcd16f8abaddc240e6245b46b63372"), message.token);
        params.put(DecryptString.decryptString("ff32d48eac768467360d957ccef5af7a"), message.channelId);
        params.put(DecryptString.decryptString("6240499a89a56e2c4229ce31f6e2e057"), message.userId);
        params.put(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), packet.getOrCreateId());
        params.put(DecryptString.decryptString("1ba76832ba8a039115875d891671e85d"), DecryptString.decryptString("da929b54ab944647fd541aeb31709610"));
        if (message.replacesSession) {
            params.put(DecryptString.decryptString("66328654778e4cc27d73c849d795becf"), DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb"));
        } else {
            params.put(DecryptString.decryptString("66328654778e4cc27d73c849d795becf"), DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        }
        // The targetId and extra keys are always present in params, set to "" when the value is
        // empty, so the signature input has the same set of keys every time.
        if (!TextUtils.isEmpty(message.targetId)) {
            params.put(DecryptString.decryptString("0c0accb5119732c771fd5481869ba7da"), message.targetId);
        } else {
            params.put(DecryptString.decryptString("0c0accb5119732c771fd5481869ba7da"), "");
        }
        if (!TextUtils.isEmpty(message.extra)) {
            params.put(DecryptString.decryptString("4e06bfb960774372943e0366e3e03925"), message.extra);
        } else {
            params.put(DecryptString.decryptString("4e06bfb960774372943e0366e3e03925"), "");
        }

        // Stays null unless authMethod equals one of two constants; only then is a signature built
        // from params and securityKey, with null as the second argument.
        String signature = null;
        if (DecryptString.decryptString("7d23060f55aa86d81c69b4063c0e838c").equals(message.authMethod) || DecryptString.decryptString("5a80b4b092ac525e4bd38bbeaad0b1ea").equals(message.authMethod)) {
            signature = UrlSigner.buildSignature(message.authMethod, null, params, message.securityKey);
        } else {
            DecryptString.decryptString("71adfc14bb04967cc3f560a7a1bda970").equals(message.authMethod);
        }
        // Without a signature, field 6 stays unset and is left out of the serialized request.
        if (signature != null) {
            request.setSignature(signature);
        }

        // Serialization must follow setSignature, otherwise the payload would be built without the
        // signature.
        packet.setPayload(request.toByteArray(), null);
        connection.receivePacket(packet);
    }

    /**
     * Sends a packet with no payload, alias or target id, just the parsed message id, a numeric
     * code and an error action; a non-decimal errorCode makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static void sendError(String errorCode, String messageId, AbstractConnection connection) throws NestedException {
        PushPacket packet = new PushPacket();
        packet.parseId(messageId);
        packet.setCode(Integer.parseInt(errorCode));
        packet.setAction(DecryptString.decryptString("c8696556f5ff90687089d0635e6e5a6a"), null);
        connection.receivePacket(packet);
    }

}
