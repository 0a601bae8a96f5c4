/*
 * Message2 of type 2008 whose only payload is a request id string, written and read under one key.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class RequestIdCommand extends Message2 {
    private String requestId;

    @Override
    public final String toString() {
        return DecryptString.decryptString("6e509e5e951ef69b5773e25e463a89ff8b1bf8de6635f4f2706046768a34611d");
    }

    /**
     * Sets the id that writeToBundle puts in the bundle; a null argument is stored as given.
     */
    public RequestIdCommand(String requestId) {
        super(2008);
        this.requestId = requestId;
    }

    /**
     * Used before readFromBundle. requestId stays null until a bundle is read.
     */
    public RequestIdCommand() {
        super(2008);
    }

    @Override // com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        pushBundle.put(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"), this.requestId);
    }

    @Override // com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        // Replaces requestId with no empty check, unlike the JSON readers in this package.
        this.requestId = pushBundle.getString(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"));
    }
}
