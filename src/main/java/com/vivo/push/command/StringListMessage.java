/*
 * Command type 8 carrying one list of strings under a single key, after BaseCommand's fields.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

import java.util.ArrayList;

public final class StringListMessage extends BaseCommand { 
    /**
     * This field stays null until readFromBundle assigns it; the class has no setter.
     */
    private ArrayList<String> items;

    public StringListMessage() {
        super(8);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        ArrayList<String> items = this.items;
        bundle.put(DecryptString.decryptString("e6332c3be2fde0c6cb0c1ddaa83c6237"), items);
    }

    /**
     * Returns the list held by the field, not a copy, so changes made by the caller also change
     * what the next writeToBundle puts.
     */
    public final ArrayList<String> getItems() {
        return items;
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        items = bundle.getStringArrayList(DecryptString.decryptString("e6332c3be2fde0c6cb0c1ddaa83c6237"));
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("5ff55444e591faf169f6318da3898911cd2574fa6a90388cabce98e41a382232");
    }
}
