package anet.channel;

import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;

import java.util.List;
import java.util.Map;

/**
 * Receives the events of one HTTP exchange in order: the response code with its headers, the body
 * chunks (the last one flagged), then one finish.
 */
public interface RequestCb {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceive(ByteArray data, boolean isLast);

    void onFinish(int code, String message, RequestStatistic statistic);
}
