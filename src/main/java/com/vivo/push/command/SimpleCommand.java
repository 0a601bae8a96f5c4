/*
 * BaseCommand of type 6 that adds no fields of its own; its bundle holds only the base name and
 * count.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class SimpleCommand extends BaseCommand {
    @Override
    public final String toString() {
        return DecryptString.decryptString("4a0d94cc83c8d30a00b63e8f17789886cd2574fa6a90388cabce98e41a382232");
    }

    public SimpleCommand() {
        super(6);
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        // Only delegates to BaseCommand; the override adds nothing beyond making the method final.
        super.writeToBundle(pushBundle);
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
    }
}
