/*
 * Logs this app's package name and asks the AppStateMonitor for this context to run its check; the
 * contents of the incoming message are not read.
 */
package com.vivo.push.command2;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.util.AppStateMonitor;
import com.vivo.push.util.PushLogger;

final class PackageInfoCommand extends MessageHandler {
    PackageInfoCommand(Message2 message2) {
        super(message2);
    }

    @Override
    protected final void execute(Message2 message2) {
        PushLogger.debug(DecryptString.decryptString("d0c0a5110196d2f94e6432d75aea24d7cd2574fa6a90388cabce98e41a382232"), new StringBuilder(DecryptString.decryptString("99e085ee101235f0a7db36be949f1d4056436b880f4135723e0cf933bb4f9312")).append(this.context.getPackageName()).toString());
        AppStateMonitor.getInstance(this.context).check();
    }
}
