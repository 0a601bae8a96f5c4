/*
 * Carries three strings under three keys, after BaseCommand's fields, for whatever command type
 * the caller passes in. Only the first and third values have getters; the second is written and
 * read but not exposed.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class TripleStringMessage extends BaseCommand { 
    private String firstValue;

    private String secondValue;

    private String thirdValue;

    /**
     * The command type is not fixed here but is taken from the caller as given.
     */
    public TripleStringMessage(int commandId) {
        super(commandId);
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        String firstValue = this.firstValue;
        bundle.put(DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353"), firstValue);
        String secondValue = this.secondValue;
        bundle.put(DecryptString.decryptString("121e690c3cb1337b7849cecf777f07ba"), secondValue);
        String thirdValue = this.thirdValue;
        bundle.put(DecryptString.decryptString("7d79a148378c420469b1ef541037892c"), thirdValue);
    }

    public final String getFirstValue() {
        return this.firstValue;
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        // Each key must match its counterpart in writeToBundle. Changing one side alone leaves
        // that field unread.
        this.firstValue = bundle.getString(DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353"));
        this.secondValue = bundle.getString(DecryptString.decryptString("121e690c3cb1337b7849cecf777f07ba"));
        this.thirdValue = bundle.getString(DecryptString.decryptString("7d79a148378c420469b1ef541037892c"));
    }

    public final String getThirdValue() {
        return this.thirdValue;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("08aa04430370e3e7763db74ec5b869fb");
    }
}
