/*
 * Command type 0 that reads and writes no bundle keys. getEnabled returns a flag that keeps Java's
 * default of false, since this class never assigns it. toString returns a fixed label.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class FlagMessage extends Message2 { 
    /**
     * 开关
     */

    private boolean enabled;

    @Override
    protected final void writeToBundle(PushBundle bundle) {
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("809e54e1253500beab405a8ba19397973715bd3043e16ef5e3cc600b1fa48113");
    }

    protected FlagMessage() {
        super(0);
    }
}
