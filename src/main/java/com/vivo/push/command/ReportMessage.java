/*
 * Command type 101 with no payload of its own. The bundle methods are empty, and toString returns
 * a fixed label.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class ReportMessage extends Message2 { 
    public ReportMessage() {
        super(101);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("2881f0e41aadc246118f625622356bf8");
    }
}
