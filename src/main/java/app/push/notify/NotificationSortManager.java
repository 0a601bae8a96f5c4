/*
 * Decides, before a push notification is shown, whether it may be shown and which group it joins,
 * keeping the app's visible notifications within a cap. sort passes the builder's fields to
 * processNotification. That method first asks shouldCreateGroup, then rebuilds counters and a
 * ranked list from the extras of the currently posted notifications. dispatchMessage then picks
 * the group, cancels lower-ranked notifications or posts a summary, and either stamps extras into
 * the builder or reports the message as dropped. All counters and lists are fields of one shared
 * instance, reset on every reload, and the list of removed ids is passed to the listener
 * afterwards.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import push.client.PushClient;
import push.statistic.StatisticReporter;

import com.decryptstringmanager.DecryptString;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.NotificationSortMessage;
import com.heytap.msp.push.notification.ISortListener;
import com.heytap.msp.push.notification.PushNotification;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知分组排序管理类
 *
 */
public class NotificationSortManager {

    /**
     * Cap on how many posted notifications are counted as allowed; autoDelete -1 notifications
     * take slots first and the rest go to autoDelete 1 ones.
     */
    private int maxNotifications = 3;
    /**
     * Counts of posted notifications whose autoDelete extra is 1 (autoKeepCount) or -1
     * (autoDeleteCount); both are rebuilt on each reload.
     */
    private int autoKeepCount;
    private int autoDeleteCount;
    /**
     * Counts of posted notifications with importance 7 or 5, used by canShowMessage to rank a new
     * message against them.
     */
    private int level7Count;
    private int level5Count;
    /**
     * Holds only autoDelete 1 entries, kept by insertSorted in rising importance and post time, so
     * the tail holds the entries to keep.
     */
    private List<NotificationSortMessage> sortedMessages = new ArrayList();
    private List<String> removedMessageIds = new ArrayList();

    /**
     * removedMessageIds holds the ids of entries without the isMcs flag that were cancelled since
     * the last reload.
     */
    private void notifyListener(ISortListener listener, boolean completed, PushNotification.Builder builder) {
        if (listener != null) {
            listener.buildCompleted(completed, builder, removedMessageIds);
        }
    }

    /**
     * Builds a statistics record from package name and message id. The JSON always gets one fixed
     * pair and gets the statistic data only when it is non-empty; a JSONException leaves the
     * statistics extra unset.
     */
    private DataMessage buildDataMessage(Context context, NotificationSortMessage message) {
        DataMessage dataMessage = new DataMessage(context.getPackageName(), message.getMessageId());
        try {
            JSONObject statisticsExtra = new JSONObject();
            statisticsExtra.put(DecryptString.decryptString("b1d99751541e9482bdd686e9d99ccd1b"),
                    DecryptString.decryptString("ae58aec9e6b4731a6cf93f7d3edc7b3d"));
            String statisticData = message.getStatisticData();
            if (!TextUtils.isEmpty(statisticData)) {
                statisticsExtra.put(DecryptString.decryptString("dba0d21823c4123d49510ddb7ff849b9ce615ae23b5b9fb7cf8c54006d906906"), statisticData);
            }
            dataMessage.setStatisticsExtra(statisticsExtra.toString());
        } catch (JSONException e) {
        }
        return dataMessage;
    }

    private boolean dispatchMessage(NotificationManager manager, Context context, PushNotification.Builder builder, NotificationSortMessage message) {
        boolean canShow = true;
        // Below the cap nothing is cancelled, and only the group prefix depends on autoDelete. For
        // example, one keep and one delete posted gives 2 < 3.
        if (autoKeepCount + autoDeleteCount < maxNotifications) {
            message.setGroup((message.getAutoDelete() == -1 ? DecryptString.decryptString("391871e26182dccfb913e0de6b48843d") : DecryptString.decryptString("678c415975d0196f7b53e92f7dca4fae")) + context.getPackageName());
        } else {
            // At the cap, an autoDelete -1 message joins the same group shouldCreateGroup uses. If
            // slots remain for keep-type entries, the list is trimmed so that remaining-1 of them
            // survive.
            if (message.getAutoDelete() == -1) {
                message.setGroup(DecryptString.decryptString("391871e26182dccfb913e0de6b48843d") + context.getPackageName());
                int remaining = maxNotifications - autoDeleteCount;
                if (remaining > 0) {
                    cancelOverflow(context, manager, remaining - 1);
                } else {
                    // 4096 是分组摘要通知的id
                    Notification summary = NotificationHelper.buildGroupSummary(context, message.getGroup(), builder);
                    if (summary != null) {
                        manager.notify(4096, summary);
                    }
                }
            } else {
                // Other autoDelete values are ranked by importance against what is posted;
                // canShowMessage also does the cancelling when it accepts.
                canShow = canShowMessage(context, manager, message);
            }
        }
        if (canShow) {
            attachMessageExtras(builder, message);
        } else {
            // A rejected message gets no extras or group and is reported as a statistics event
            // instead.
            DataMessage dataMessage = buildDataMessage(context, message);
            StatisticReporter.report(context, DecryptString.decryptString("b5ccb29aabe6425cb73823e45c794ebb159b33c9f12c4d5d8ec1cf32da8d2028"), dataMessage);
        }
        return canShow;
    }

    private void reloadActiveNotifications(NotificationManager manager, Context context) {
        StatusBarNotification[] activeNotifications = NotificationHelper.getActiveNotifications(manager, context.getPackageName());
        loadActiveNotifications(activeNotifications);
    }

    private void cancelOverflow(Context context, NotificationManager manager, int remain) {
        removeFromList(sortedMessages, remain);
        cancelSortedMessages(context, manager, sortedMessages);
    }

    /**
     * Entries flagged isMcs go into jsonArray as message id plus notify id for the push SDK. The
     * others become statistics records and add their ids to removedMessageIds. Every entry is also
     * cancelled locally by its notify id.
     */
    private void cancelMessages(Context context, NotificationManager manager, JSONArray jsonArray, List<NotificationSortMessage> messages, List<DataMessage> listMessage) {
        for (NotificationSortMessage message : messages) {
            if (message.isMcs()) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put(DecryptString.decryptString("4cc11af1def420624516aae8add25726cd2574fa6a90388cabce98e41a382232"), message.getMessageId());
                    entry.put(DecryptString.decryptString("6b11a6cc56f3fb64258230f69605e02c"), message.getNotifyId());
                    jsonArray.put(entry);
                } catch (JSONException e) {
                }
            } else {
                listMessage.add(buildDataMessage(context, message));
                removedMessageIds.add(message.getMessageId());
            }
            manager.cancel(message.getNotifyId());
        }
    }

    /**
     * Writes the same keys that loadActiveNotifications reads back, so a later reload can count
     * this notification. The isMcs flag is stored as false, which marks these apart from
     * notifications lacking the key, which default to true.
     */
    private void attachMessageExtras(PushNotification.Builder builder, NotificationSortMessage message) {
        Bundle extras = new Bundle();
        extras.putInt(DecryptString.decryptString("cf606a5281ed1414840a50a0913f5811f475a84e5683e22427e7a079100baa14"), message.getAutoDelete());
        extras.putInt(DecryptString.decryptString("0c7d2256b6d075e76ca56faca5d1ec4fbcb5cc222380916f919e9e5113281c8b"), message.getImportantLevel());
        extras.putString(DecryptString.decryptString("4cc11af1def420624516aae8add25726cd2574fa6a90388cabce98e41a382232"), message.getMessageId());
        extras.putLong(DecryptString.decryptString("24d30bcc402ac65651b1b762e62fb5fe"), System.currentTimeMillis());
        extras.putBoolean(DecryptString.decryptString("c8bee69667ca640ec54b6ee44ccca8cf"), false);
        extras.putString(DecryptString.decryptString("9556409c55872bd56580ed7d45803ab2bdb77a29eeae130acc15796e51ba5b87"), message.getStatisticData());
        builder.addExtras(extras);
        builder.setGroup(message.getGroup());
    }

    /**
     * Returns false only for a null builder or context, or when dispatchMessage rejects the
     * message. When shouldCreateGroup declines, it returns true with no counting or cancelling.
     */
    private boolean processNotification(PushNotification.Builder builder, int autoDelete, int importance, String messageId, String statisticData) {
        Context context = PushClient.getInstance().getContext();
        if (builder == null || context == null) {
            return false;
        }
        NotificationManager manager = NotificationHelper.getNotificationManager(context);
        NotificationSortMessage message = new NotificationSortMessage(messageId, importance, autoDelete, false, System.currentTimeMillis(), statisticData);
        if (!shouldCreateGroup(context, manager, message, builder)) {
            return true;
        }
        // Counters and the ranked list are not carried between calls. They are rebuilt here from
        // what is posted now, so notifications dismissed since the last call no longer count.
        reloadActiveNotifications(manager, context);
        return dispatchMessage(manager, context, builder, message);
    }

    /**
     * The holder class is initialised on first call, which the JVM performs once, so every caller
     * shares one instance and its mutable state.
     */
    public static NotificationSortManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Values other than -1 and 1 are counted in neither total.
     */
    private void updateAutoDeleteCount(int autoDelete) {
        if (autoDelete == -1) {
            autoDeleteCount++;
        } else if (autoDelete == 1) {
            autoKeepCount++;
        }
    }

    /**
     * Importance other than 7 or 5 is counted in neither total; canShowMessage ranks such messages
     * lowest.
     */
    private void updateLevelCount(int importance) {
        if (importance == 7) {
            level7Count++;
        } else if (importance == 5) {
            level5Count++;
        }
    }

    /**
     * Only autoDelete 1 entries are ranked. The walk goes from the tail backwards and inserts
     * after the first entry the new one matches or beats in both importance and post time,
     * otherwise at the head. For example, with [(5,t1),(7,t2)], a new (7,t3) where t3≥t2 goes
     * last, and a new (5,t0) where t0<t1 goes first.
     */
    private void insertSorted(NotificationSortMessage message) {
        if (message.getAutoDelete() != 1) {
            return;
        }
        if (sortedMessages.size() == 0) {
            sortedMessages.add(0, message);
            return;
        }
        int size = sortedMessages.size() - 1;
        while (size >= 0) {
            NotificationSortMessage existing = sortedMessages.get(size);
            if (message.getImportantLevel() >= existing.getImportantLevel() && message.getPostTime() >= existing.getPostTime()) {
                sortedMessages.add(size + 1, message);
                return;
            }
            size--;
        }
        sortedMessages.add(0, message);
    }

    /**
     * Missing extras fall back to defaults: isMcs true, the system post time, an empty message id,
     * autoDelete 1 and importance 7. So notifications without these extras count as keep-type,
     * top-importance entries.
     */
    private void loadActiveNotifications(StatusBarNotification[] activeNotifications) {
        resetCounters();
        if (activeNotifications == null || activeNotifications.length == 0) {
            return;
        }
        for (StatusBarNotification sbn : activeNotifications) {
            Bundle extras = sbn.getNotification().extras;
            boolean isMcs = extras.getBoolean(DecryptString.decryptString("c8bee69667ca640ec54b6ee44ccca8cf"), true);
            long defaultPostTime = sbn.getPostTime();
            long postTime = extras.getLong(DecryptString.decryptString("24d30bcc402ac65651b1b762e62fb5fe"), defaultPostTime);
            String messageId = extras.getString(DecryptString.decryptString("4cc11af1def420624516aae8add25726cd2574fa6a90388cabce98e41a382232"), "");
            int autoDelete = extras.getInt(DecryptString.decryptString("cf606a5281ed1414840a50a0913f5811f475a84e5683e22427e7a079100baa14"), 1);
            int importance = extras.getInt(DecryptString.decryptString("0c7d2256b6d075e76ca56faca5d1ec4fbcb5cc222380916f919e9e5113281c8b"), 7);
            String statisticData = extras.getString(DecryptString.decryptString("9556409c55872bd56580ed7d45803ab2bdb77a29eeae130acc15796e51ba5b87"));
            int notifyId = sbn.getId();
            NotificationSortMessage message = new NotificationSortMessage(messageId, importance, autoDelete, isMcs, postTime, notifyId, statisticData);
            updateAutoDeleteCount(autoDelete);
            updateLevelCount(importance);
            insertSorted(message);
        }
    }

    /**
     * Delete-type notifications take slots first; what is left is remaining. Importance 7 shows
     * whenever a slot is left, 5 only while fewer 7s than remaining are posted, and any other
     * level only while 7s and 5s together are fewer. For example, with cap 3 and one delete-type,
     * remaining is 2, and two posted 7s block an importance 5 message.
     */
    private boolean canShowMessage(Context context, NotificationManager manager, NotificationSortMessage message) {
        if (autoDeleteCount >= maxNotifications) {
            return false;
        }
        int remaining = maxNotifications - autoDeleteCount;
        boolean canShow = false;
        if (message.getImportantLevel() == 7) {
            canShow = true;
        } else if (message.getImportantLevel() == 5) {
            if (level7Count < remaining) {
                canShow = true;
            }
        } else if (level7Count + level5Count < remaining) {
            canShow = true;
        }
        if (canShow) {
            cancelOverflow(context, manager, remaining - 1);
        }
        return canShow;
    }

    /**
     * Removes the last remain entries, the highest ranked, so that what is left is what gets
     * cancelled. For example, size 5 with remain 2 drops indexes 4 and 3, leaves 3 to cancel and
     * returns 0. Size 1 with remain 2 clears the list and returns 1. Remain 0 leaves the list
     * whole, so every entry is cancelled.
     */
    private int removeFromList(List<NotificationSortMessage> list, int remain) {
        int size = list == null ? 0 : list.size();
        if (remain > 0 && size != 0) {
            if (size < remain) {
                list.clear();
                return remain - size;
            }
            int removeIndex = 0;
            while (removeIndex < remain) {
                list.remove(size - 1 - removeIndex);
                removeIndex++;
            }
            return 0;
        }
        return remain;
    }

    /**
     * Clearing removedMessageIds here means the listener sees only ids cancelled after the most
     * recent reload.
     */
    private void resetCounters() {
        autoKeepCount = 0;
        autoDeleteCount = 0;
        level7Count = 0;
        level5Count = 0;
        sortedMessages.clear();
        removedMessageIds.clear();
    }

    /**
     * isMcs entries are sent to the push SDK in one JSON object and the others are reported as one
     * statistics batch. A JSONException skips only the SDK call, because the local cancels have
     * already run.
     */
    private void cancelSortedMessages(Context context, NotificationManager manager, List<NotificationSortMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        List<DataMessage> listMessage = new ArrayList();
        cancelMessages(context, manager, jsonArray, messages, listMessage);
        if (jsonArray.length() != 0) {
            try {
                root.put(DecryptString.decryptString("8fc5922839720bf8e6491d48635fcccf"), jsonArray);
                HeytapPushManager.cancelNotification(root);
            } catch (JSONException e) {
            }
        }
        if (listMessage.size() != 0) {
            HashMap<String, List<DataMessage>> dataMessageMap = new HashMap<>();
            dataMessageMap.put(DecryptString.decryptString("a04a6ebad8f2f6e4cb4ae9b8fddcb47553c781ba1c692849378c6dce3e0b61d9"), listMessage);
            StatisticUtils.statisticEvent(context, dataMessageMap);
        }
    }

    /**
     * 仅在 Android 7.0 到 Android 10 之间且没有分组摘要通知时返回true，表示需要进行分组排序
     */
    public boolean shouldCreateGroup(Context context, NotificationManager manager, NotificationSortMessage message, PushNotification.Builder builder) {
        // autoDelete 0 opts out entirely: no extras are attached and nothing is sorted or
        // cancelled.
        if (message.getAutoDelete() == 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        // While the id 4096 summary is posted, the message joins its group and gets extras without
        // any counting or cancelling.
        if (NotificationHelper.hasNotification(manager, context.getPackageName(), 4096)) {
            message.setGroup(DecryptString.decryptString("391871e26182dccfb913e0de6b48843d") + context.getPackageName());
            attachMessageExtras(builder, message);
            return false;
        }
        return true;
    }

    public void sort(PushNotification.Builder builder, ISortListener listener) {
        // A null builder returns before the listener is notified.
        if (builder == null) {
            return;
        }
        boolean success = processNotification(builder, builder.getAutoDelete(), builder.getImportantLevel(), builder.getMessageId(), builder.getStatisticData());
        notifyListener(listener, success, builder);
    }

    private static class InstanceHolder {
        private static final NotificationSortManager INSTANCE = new NotificationSortManager();
    }
}
