package anet.channel.flow;

import anet.channel.util.ALog;

/**
 * Receives the traffic records of the network layer. This app has no analysis back end, so each
 * record is written to the log.
 */
public class NetworkAnalysis {
    private static final NetworkAnalysis INSTANCE = new NetworkAnalysis();

    public static NetworkAnalysis getInstance() {
        return INSTANCE;
    }

    public void commitFlow(FlowStat flow) {
        ALog.i("anet.NetworkAnalysis", "commitFlow", null, "flow", flow);
    }
}
