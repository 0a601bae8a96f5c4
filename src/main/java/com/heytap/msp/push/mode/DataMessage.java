package com.heytap.msp.push.mode;

/** A statistics record of one message of an app: package, message id and its extra data (JSON). */
public class DataMessage {
    private final String packageName;
    private final String messageId;
    private String statisticsExtra;

    public DataMessage(String packageName, String messageId) {
        this.packageName = packageName;
        this.messageId = messageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public void setStatisticsExtra(String statisticsExtra) {
        this.statisticsExtra = statisticsExtra;
    }
}
