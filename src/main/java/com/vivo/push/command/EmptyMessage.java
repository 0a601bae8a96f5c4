/*
 * Command type 0 whose bundle methods do nothing, so it carries no fields of its own; toString
 * returns a fixed label.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class EmptyMessage extends Message2 {
    public EmptyMessage() {
        super(0);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("83a23b13fba97ea76547e5a3567b6d38");
    }
}
