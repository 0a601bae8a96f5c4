/*
 * Command that carries a push mode and a map of string extras on top of BaseCommand. The mode can
 * come from a Bundle entry and is written back to a Bundle by toBundle. toLogString builds a text
 * description that includes the ids, addresses, extras, mode, optional payload text, extra text
 * and any nested command. PushMode is a closed set of five string-valued constants.
 */
package app.push;

import android.os.Bundle;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushCommand extends BaseCommand {

    private PushMode mode = PushMode.DEFAULT;
    private final Map<String, String> extras = new HashMap();

    public PushCommand(){
    }

    /**
     * Inside this constructor, the name extras refers to the Bundle parameter, not the extras map
     * field. An unrecognised mode string makes fromString return null, so mode can end up null
     * here even though setMode never stores null.
     */
    public PushCommand(Bundle extras) {
        super(extras);
        if (extras.containsKey(DecryptString.decryptString("65a258df7da1d8c8817f748f65af94eb"))) {
            mode = PushMode.fromString(extras.getString(DecryptString.decryptString("65a258df7da1d8c8817f748f65af94eb")));
        }
    }

    /**
     * A null argument is mapped to DEFAULT, so this setter never leaves the mode null.
     */
    public void setMode(PushMode mode) {
        if (mode == null) {
            this.mode = PushMode.DEFAULT;
        } else {
            this.mode = mode;
        }
    }

    /**
     * Always null here. toLogString appends payload text only when this method returns non-null.
     */
    public String getPayloadText() {
        return null;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();

        // A null mode, which only the Bundle constructor can produce, is left out of the bundle
        // rather than written as a string.
        if (mode != null) {
            String mode1 = mode.toString();
            bundle.putString(DecryptString.decryptString("65a258df7da1d8c8817f748f65af94eb"), mode1);
        }
        return bundle;
    }

    @Override
    public String toLogString() {
        StringBuilder builder = new StringBuilder();

        builder.append(DecryptString.decryptString("70138962fd0807496a166795e8f1a5dc"));

        if (getPacketId() != null) {
            builder.append(DecryptString.decryptString("b2d939aad935673e49ef8149b981864e") + getPacketId() + DecryptString.decryptString("3be7febaf541fb2aedb9670f0a413e6d"));
        }

        if (getTo() != null) {
            builder.append(DecryptString.decryptString("4b7b2980e3acf262f3236734bff007c4"));
            builder.append(CommandUtil.escape(getTo())).append(DecryptString.decryptString("3be7febaf541fb2aedb9670f0a413e6d"));
        }

        if (getFrom() != null) {
            builder.append(DecryptString.decryptString("549a82ed97ea84aa92bfef9c6d380db5"));
            builder.append(CommandUtil.escape(getFrom())).append(DecryptString.decryptString("3be7febaf541fb2aedb9670f0a413e6d"));
        }
        if (getChannelId() != null) {
            builder.append(DecryptString.decryptString("840f342174b24c3e30f26a4694e47749"));
            builder.append(CommandUtil.escape(getChannelId())).append(DecryptString.decryptString("3be7febaf541fb2aedb9670f0a413e6d"));
        }

        // The extras are a HashMap, so the key/value pairs appear in no fixed order. Both keys and
        // values pass through CommandUtil.escape before they are appended.
        Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append(CommandUtil.escape(entry.getKey())).append(DecryptString.decryptString("b98bc9af831173bce7d9657d20936bef"))
                    .append(CommandUtil.escape(entry.getValue())).append(DecryptString.decryptString("3be7febaf541fb2aedb9670f0a413e6d"));
        }

        // A null mode gets its own fixed text. Otherwise the mode's string value is wrapped in the
        // surrounding fixed strings.
        if (mode == null) {
            builder.append(DecryptString.decryptString("2a0961498aa90458e205d72f2ba3a6f4"));
        } else {
            builder.append(DecryptString.decryptString("8de94dd4589bd8cd813ff7afc1d9fef3")).append(getMode()).append(DecryptString.decryptString("f5157c651c47da8f46104a2c9d865e7a"));
        }

        String payloadText = this.getPayloadText();
        if (payloadText != null) {
            builder.append(payloadText);
        }

        builder.append(getExtraText());

        PushCommand3 nestedCommand = this.getNestedCommand();
        if (nestedCommand != null) {
            builder.append(nestedCommand.describe());
        }

        builder.append(DecryptString.decryptString("3d3f97bcf57cf311a06e920cbcb50122"));
        return builder.toString();
    }

    public PushMode getMode() {
        return mode;
    }

    /**
     * Copies every entry. A key that is already present has its value replaced.
     */
    public synchronized void addExtras(Map<String, String> map) {
        extras.putAll(map);
    }

    /**
     * The constructor is private, so these five constants are the only instances. Comparing modes
     * by identity is therefore valid.
     */
    public static class PushMode {
        public final static PushMode DEFAULT = new PushMode(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"));
        public final static PushMode ALWAYS = new PushMode(DecryptString.decryptString("8421121aeb522d2b6bad89846322c351"));
        public final static PushMode NEVER = new PushMode(DecryptString.decryptString("bc9e0fec526340cc616eb6f5c613a542"));
        public final static PushMode ONCE = new PushMode(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"));
        public final static PushMode DISABLED = new PushMode(DecryptString.decryptString("7ed7f90eff8eca1fc5b2e01bec91cb58"));

        private String value;

        private PushMode(String value) {
            this.value = value;
        }

        /**
         * The input is lower-cased and then matched against each constant's value. Null input, or
         * a string that matches none of them, returns null.
         */
        public static PushMode fromString(String text) {
            if (text == null) {
                return null;
            }

            text = text.toLowerCase();

            if (DEFAULT.toString().equals(text)) {
                return DEFAULT;
            } else if (ALWAYS.toString().equals(text)) {
                return ALWAYS;
            } else if (ONCE.toString().equals(text)) {
                return ONCE;
            } else if (NEVER.toString().equals(text)) {
                return NEVER;
            } else if (DISABLED.toString().equals(text)) {
                return DISABLED;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
