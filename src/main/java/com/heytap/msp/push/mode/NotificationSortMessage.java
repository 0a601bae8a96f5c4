package com.heytap.msp.push.mode;

/**
 * A notification as the sorter weighs it: message id, importance level, auto-delete mode (-1, 0
 * or 1), whether the push service posted it (isMcs), post time, the id it is posted under and its
 * statistics data; the group is set by the sorter.
 */
public class NotificationSortMessage {
    private final String messageId;
    private final int importantLevel;
    private final int autoDelete;
    private final boolean isMcs;
    private final long postTime;
    private final int notifyId;
    private final String statisticData;
    private String group;

    public NotificationSortMessage(String messageId, int importantLevel, int autoDelete, boolean isMcs, long postTime, String statisticData) {
        this(messageId, importantLevel, autoDelete, isMcs, postTime, 0, statisticData);
    }

    public NotificationSortMessage(String messageId, int importantLevel, int autoDelete, boolean isMcs, long postTime, int notifyId, String statisticData) {
        this.messageId = messageId;
        this.importantLevel = importantLevel;
        this.autoDelete = autoDelete;
        this.isMcs = isMcs;
        this.postTime = postTime;
        this.notifyId = notifyId;
        this.statisticData = statisticData;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getImportantLevel() {
        return importantLevel;
    }

    public int getAutoDelete() {
        return autoDelete;
    }

    public boolean isMcs() {
        return isMcs;
    }

    public long getPostTime() {
        return postTime;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getStatisticData() {
        return statisticData;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
