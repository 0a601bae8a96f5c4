/*
 * BaseCommand with a caller-chosen command type that carries two string lists through a PushBundle
 * under separate keys, after the base name and count. Both lists start null and are set only by
 * readFromBundle. The getters return the stored lists directly, so callers see and can change the
 * same objects.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

import java.util.ArrayList;
import java.util.List;

public final class StringListCommand extends BaseCommand {
    private ArrayList<String> items;
    private ArrayList<String> extraItems;

    /**
     * Unlike the other commands here, the type is not fixed, so this one class serves whatever
     * type code is passed in.
     */
    public StringListCommand(int commandType) {
        super(commandType);
        this.items = null;
        this.extraItems = null;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("5e4586656f58fa74a66d178ccbf40c22cd2574fa6a90388cabce98e41a382232");
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        pushBundle.put(DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"), this.items);
        pushBundle.put(DecryptString.decryptString("526861465f49e1947d41257775ee495c"), this.extraItems);
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        this.items = pushBundle.getStringArrayList(DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"));
        this.extraItems = pushBundle.getStringArrayList(DecryptString.decryptString("526861465f49e1947d41257775ee495c"));
    }

    public final ArrayList<String> getItems() {
        return this.items;
    }

    public final List<String> getExtraItems() {
        return this.extraItems;
    }
}
