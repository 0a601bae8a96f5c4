/*
 * Command type 2016 carrying two ints, primary and secondary, written after BaseCommand's fields
 * and read back in the same order.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class CounterMessage extends BaseCommand { 
    private int primary;

    private int secondary;

    public CounterMessage() {
        super(2016);
        // A new message holds -1 in both fields, so an unset counter that is written and read back
        // stays -1. readFromBundle, however, uses 1 when a key is missing, so a bundle without
        // these keys yields 1.
        this.primary = -1;
        this.secondary = -1;
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        int primary = this.primary;
        bundle.put(DecryptString.decryptString("bbe7b8a7ef8cde8b6317a325dc21caee65a4c84c6660f834cc8dbb835029242e"), primary);
        int secondary = this.secondary;
        bundle.put(DecryptString.decryptString("278ce40765c3888015f1c1a58302e18d12625e4f3c4b8c5b50f586d09205e564"), secondary);
    }

    public final int getPrimary() {
        return primary;
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        this.primary = bundle.getInt(DecryptString.decryptString("bbe7b8a7ef8cde8b6317a325dc21caee65a4c84c6660f834cc8dbb835029242e"), 1);
        this.secondary = bundle.getInt(DecryptString.decryptString("278ce40765c3888015f1c1a58302e18d12625e4f3c4b8c5b50f586d09205e564"), 1);
    }

    public final int getSecondary() {
        return secondary;
    }
}
