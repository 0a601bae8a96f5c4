/*
 * Command type 2013 carrying one content string under a single bundle key. The no-argument
 * constructor leaves content null until readFromBundle fills it.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class ContentMessage extends Message2 { 
    private String content;

    public ContentMessage() {
        super(2013);
    }

    public ContentMessage(String content) {
        // The call is chained so that command type 2013 is set before content is stored.
        this();
        this.content = content;
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        String content = this.content;
        bundle.put(DecryptString.decryptString("f3d6a88e62888ec996210f73bf49e2160039db5be8a1e9e2ce45267b5cbbb6bd"), content);
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        this.content = bundle.getString(DecryptString.decryptString("f3d6a88e62888ec996210f73bf49e2160039db5be8a1e9e2ce45267b5cbbb6bd"));
    }
}
