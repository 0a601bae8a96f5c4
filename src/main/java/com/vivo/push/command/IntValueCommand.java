/*
 * Message2 of type 2011 that carries one int under a single key and reports true from isFlagged.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public final class IntValueCommand extends Message2 {
    private int value;

    public IntValueCommand() {
        super(2011);
        this.value = 0;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("857e9f013cbf1a5df62309ee66823186");
    }

    /**
     * Always true for this type, whatever value holds.
     */
    @Override // com.vivo.push.Message2
    public final boolean isFlagged() {
        return true;
    }

    public final int getValue() {
        return this.value;
    }

    @Override // com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        pushBundle.put(DecryptString.decryptString("ddd2417b9451c8b9294033b347b1bd4db7901864470093e8b32d6757fe4a0f7f"), this.value);
    }

    @Override // com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        // Unlike BaseCommand, this read uses a fixed 0 as the default rather than the field's
        // current value.
        this.value = pushBundle.getInt(DecryptString.decryptString("ddd2417b9451c8b9294033b347b1bd4db7901864470093e8b32d6757fe4a0f7f"), 0);
    }
}
