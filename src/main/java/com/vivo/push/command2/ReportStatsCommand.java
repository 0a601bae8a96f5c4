/*
 * Records the two counters of a CounterMessage in the shared StatsManager, each under its own key,
 * with no range check on either value.
 */
package com.vivo.push.command2;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.command.CounterMessage;
import com.vivo.push.util.StatsManager;

public final class ReportStatsCommand extends MessageHandler {
    ReportStatsCommand(Message2 message2) {
        super(message2);
    }

    @Override
    protected final void execute(Message2 message2) {
        // The dispatcher must route only CounterMessage instances here, since the cast is
        // unchecked.
        CounterMessage counterMessage = (CounterMessage) message2;
        int primary = counterMessage.getPrimary();
        int secondary = counterMessage.getSecondary();
        String primaryKey = DecryptString.decryptString("bbe7b8a7ef8cde8b6317a325dc21caee65a4c84c6660f834cc8dbb835029242e");
        StatsManager.getInstance().record(primaryKey, primary);
        StatsManager.getInstance().record(DecryptString.decryptString("278ce40765c3888015f1c1a58302e18d12625e4f3c4b8c5b50f586d09205e564"), secondary);
    }
}
