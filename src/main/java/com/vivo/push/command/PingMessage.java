/*
 * Command type 2001 with no payload of its own. Both bundle methods are empty, and toString
 * returns a fixed label.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class PingMessage extends Message2 { 
    public PingMessage() {
        super(2001);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("5544d1749b5fdc8040a1b3f66aada44d13aaa4feedd8e65bbe406a90e810043d");
    }
}
