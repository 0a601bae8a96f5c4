/*
 * Command type 9 with no fields of its own. Reading and writing only pass through to BaseCommand,
 * and toString returns a fixed label.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class BareMessage extends BaseCommand { 
    public BareMessage() {
        super(9);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("6a16a5a9418c9097c25bf462abed4011f84052d2823c19e8e5f6d138bf9e013d");
    }
}
