/*
 * Keeps a nullable name and an int count on top of Message2 and copies both into and out of a
 * PushBundle under two fixed keys. Subclasses call super first, so these two entries are always
 * handled before their own fields.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;

public class BaseCommand extends Message2 {
    private int count;
    private String name;

    public BaseCommand(int commandType) {
        super(commandType);
        this.count = 0;
        this.name = null;
    }

    @Override // com.vivo.push.Message2
    protected void writeToBundle(PushBundle pushBundle) {
        pushBundle.put(DecryptString.decryptString("d705c0f224552f5e6af7177262ff7acd"), this.name);
        pushBundle.put(DecryptString.decryptString("c8264e1e439359542b774093c8d21559"), this.count);
    }

    @Override // com.vivo.push.Message2
    protected void readFromBundle(PushBundle pushBundle) {
        this.name = pushBundle.getString(DecryptString.decryptString("d705c0f224552f5e6af7177262ff7acd"));
        // The current count is passed as the default argument; on a freshly built command that is
        // 0, the value set in the constructor.
        this.count = pushBundle.getInt(DecryptString.decryptString("c8264e1e439359542b774093c8d21559"), this.count);
    }

    @Override
    public String toString() {
        return DecryptString.decryptString("7945b2a78caae412d2ee56b699d02f40cd2574fa6a90388cabce98e41a382232");
    }

    public final String getName() {
        return this.name;
    }

    public final int getCount() {
        return this.count;
    }
}
