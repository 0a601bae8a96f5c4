package com.heytap.msp.push.statis;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import push.client.PushClient;

/** Hands statistics events to the push service through PushClient's statistics command. */
public class StatisticUtils {

    /**
     * Sends one statistics command whose JSON holds, under each event, the list of its messages
     * (package, message id, extra data).
     */
    public static void statisticEvent(Context context, Map<String, List<DataMessage>> events) {
        if (context == null || events == null || events.isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, List<DataMessage>> event : events.entrySet()) {
                JSONArray messages = new JSONArray();
                for (DataMessage message : event.getValue()) {
                    messages.put(new JSONObject()
                            .put("packageName", message.getPackageName())
                            .put("messageId", message.getMessageId())
                            .putOpt("statisticsExtra", message.getStatisticsExtra()));
                }
                json.put(event.getKey(), messages);
            }
        } catch (JSONException e) {
            return;
        }
        PushClient.getInstance().setStatistics(json);
    }
}
