/*
 * KeyedCommand of type 20 that adds a long timestamp and an int extra value to the bundle after
 * the title and msgId. timestamp uses -1 as its unset marker. It starts at -1, is read with its
 * current value as the default, and getTimestampString maps -1 to null.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class TimestampCommand extends KeyedCommand {
    private long timestamp = -1L;
    private int extraValue;

    @Override
    public final String toString() {
        return DecryptString.decryptString("152181beea2c86bd63a0dcdeb64a9138cd2574fa6a90388cabce98e41a382232");
    }

    public TimestampCommand() {
        super(20);
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        pushBundle.put(DecryptString.decryptString("76ef0e11b42ec6b509c85439ea00acd8"), this.timestamp);
        pushBundle.put(DecryptString.decryptString("6916874ea8572e84bde2d83365d563d4cd2574fa6a90388cabce98e41a382232"), this.extraValue);
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        this.timestamp = pushBundle.getLong(DecryptString.decryptString("76ef0e11b42ec6b509c85439ea00acd8"), this.timestamp);
        this.extraValue = pushBundle.getInt(DecryptString.decryptString("6916874ea8572e84bde2d83365d563d4cd2574fa6a90388cabce98e41a382232"), 0);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTimestampString() {
        // Example: 1500 gives "1500" and -1 gives null, while 0 and other negative values are
        // still turned into strings.
        long value = this.timestamp;
        if (value != -1L) {
            return String.valueOf(value);
        }
        return null;
    }
}
