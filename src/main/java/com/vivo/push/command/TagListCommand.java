/*
 * AppMessage subclass that adds a list of tags to the bundle after whatever AppMessage writes; the
 * boolean constructor argument picks type 2004 when true and 2005 when false.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

import java.io.Serializable;
import java.util.ArrayList;

public final class TagListCommand extends AppMessage {
    private ArrayList<String> tags;

    @Override
    public final String toString() {
        return DecryptString.decryptString("24d12827755f4d7cb0d5129bdd417ef4");
    }

    public TagListCommand(boolean isAdd, String name, ArrayList<String> tags) {
        super(isAdd ? 2004 : 2005, name);
        this.tags = tags;
    }

    @Override // com.vivo.push.command.AppMessage
    protected final void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        // The list is passed as a Serializable, yet it is read back with getStringArrayList on the
        // same key.
        pushBundle.put(DecryptString.decryptString("db3cdc78da8a34cfbbeaa166616a2152"), (Serializable) this.tags);
    }

    @Override // com.vivo.push.command.AppMessage
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        this.tags = pushBundle.getStringArrayList(DecryptString.decryptString("db3cdc78da8a34cfbbeaa166616a2152"));
    }
}
