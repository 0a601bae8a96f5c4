/*
 * Command type 7 carrying a name, an int level and a boolean active flag. Callers set these
 * through setters before sending and read them with getters after readFromBundle. Both bundle
 * methods handle BaseCommand's fields first and then these three keys.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class SettingMessage extends BaseCommand { 
    private int level;

    private boolean active;

    private String name;

    public SettingMessage() {
        super(7);
        this.level = 0;
        this.active = false;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        String name = this.name;
        bundle.put(DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"), name);
        int level = this.level;
        bundle.put(DecryptString.decryptString("547750d0abbc661f57ee27d80e2bae7a"), level);
        boolean active = this.active;
        bundle.put(DecryptString.decryptString("fdb4a0e66dd5fb8bab807233b494869d"), active);
    }

    public final String getName2() {
        return this.name;
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        this.name = bundle.getString(DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"));
        // A missing level key reads as 0, matching the constructor's default, so an unset level
        // stays 0 either way.
        this.level = bundle.getInt(DecryptString.decryptString("547750d0abbc661f57ee27d80e2bae7a"), 0);
        // Unlike level, no default is passed for active, so its value for a missing key is left to
        // PushBundle.getBoolean.
        this.active = bundle.getBoolean(DecryptString.decryptString("fdb4a0e66dd5fb8bab807233b494869d"));
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean getActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("f070378e0ae8fe876b8f01ea94eaf34d");
    }
}
