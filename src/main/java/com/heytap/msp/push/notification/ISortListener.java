package com.heytap.msp.push.notification;

import java.util.List;

/** Told when the sorter is done with a builder: whether it may be shown, and the ids it cancelled. */
public interface ISortListener {
    void buildCompleted(boolean success, PushNotification.Builder builder, List<String> removedMessageIds);
}
