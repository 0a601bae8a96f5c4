/*
 * Builds and parses an AppMessage whose command type is 2006 or 2007 and which also carries a
 * token, an app key, an app secret and a client id. writeToBundle first lets AppMessage write its
 * own fields and then adds these four strings. readFromBundle reads them back the same way, so the
 * keys on both sides must stay in step. clearAppKey and clearAppSecret null those fields, so the
 * next writeToBundle puts null under their keys.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class AppInfoMessage extends AppMessage {

    private boolean enabled;

    private String token;

    private String appKey;

    private String appSecret;

    private String clientId;

    /**
     * @param b     为true时消息id为2006，否则为2007
     * @param token 包名
     */
    public AppInfoMessage(boolean b, String token) {
        // The boolean only picks the command type. The string goes to AppMessage as its package
        // name, not into the token field.
        super(b ? 2006 : 2007, token);
        enabled = false;
    }

    @Override
    public final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        bundle.put(DecryptString.decryptString("f6a34d6aba7ce563e926e03aae3c2e34"), token);
        // This is the same key and the same fixed long that AppMessage.writeToBundle has just
        // written, so the bundle value is unchanged.
        bundle.put(DecryptString.decryptString("ae32c35912fcd31b962ce4680b2e1cb0"), 0x143L);
        String appKey = this.appKey;
        bundle.put(DecryptString.decryptString("840465a1b449c089ad401c6607f016f78e1866b2df456fdc50851d7172623145"), appKey);
        String appSecret = this.appSecret;
        bundle.put(DecryptString.decryptString("840787d585666fe948f8c3fafe645c7eeb49b982d8372a03406e6cddfee24da7"), appSecret);
        String clientId = this.clientId;
        bundle.put(DecryptString.decryptString("fe63dde1af35c1c31b8cd548f436bfe3"), clientId);
    }

    public final void clearAppKey() {
        appKey = null;
    }

    /**
     * 解析
     */
    @Override
    public final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        this.token = bundle.getString(DecryptString.decryptString("f6a34d6aba7ce563e926e03aae3c2e34"));
        this.appKey = bundle.getString(DecryptString.decryptString("840465a1b449c089ad401c6607f016f78e1866b2df456fdc50851d7172623145"));
        this.appSecret = bundle.getString(DecryptString.decryptString("840787d585666fe948f8c3fafe645c7eeb49b982d8372a03406e6cddfee24da7"));
        this.clientId = bundle.getString(DecryptString.decryptString("fe63dde1af35c1c31b8cd548f436bfe3"));
    }

    public final void clearAppSecret() {
        this.appSecret = null;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(DecryptString.decryptString("eed8670a5eeff30adf4cf8f7c050cff6"));
        builder.append(this.getCommandType());
        return builder.toString();
    }
}
