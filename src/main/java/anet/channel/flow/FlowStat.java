package anet.channel.flow;

import anet.channel.statist.RequestStatistic;

/**
 * The traffic of one request, filed under the name of whoever made it.
 */
public class FlowStat {
    public final String refer;
    public final String host;
    public final long downstream;

    public FlowStat(String refer, RequestStatistic statistic) {
        this.refer = refer;
        this.host = statistic.host;
        this.downstream = statistic.rspHeadDeflateSize + statistic.rspBodyDeflateSize;
    }

    @Override
    public String toString() {
        return refer + " " + host + " " + downstream;
    }
}
