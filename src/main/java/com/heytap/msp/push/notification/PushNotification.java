package com.heytap.msp.push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;

/** A push notification: a Notification.Builder that also keeps its small icon and its sort data. */
public class PushNotification {

    public static class Builder extends Notification.Builder {
        private int iconRes;
        private int iconLevel;
        private Icon icon;
        private int autoDelete;
        private int importantLevel;
        private String messageId;
        private String statisticData;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            iconRes = icon;
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon, int level) {
            iconRes = icon;
            iconLevel = level;
            super.setSmallIcon(icon, level);
            return this;
        }

        @Override
        public Builder setSmallIcon(Icon icon) {
            this.icon = icon;
            super.setSmallIcon(icon);
            return this;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getIconLevel() {
            return iconLevel;
        }

        public Icon getIcon() {
            return icon;
        }

        /** 0 keeps the notification out of the sorting. */
        public Builder setAutoDelete(int autoDelete) {
            this.autoDelete = autoDelete;
            return this;
        }

        public int getAutoDelete() {
            return autoDelete;
        }

        public Builder setImportantLevel(int importantLevel) {
            this.importantLevel = importantLevel;
            return this;
        }

        public int getImportantLevel() {
            return importantLevel;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public String getMessageId() {
            return messageId;
        }

        public Builder setStatisticData(String statisticData) {
            this.statisticData = statisticData;
            return this;
        }

        public String getStatisticData() {
            return statisticData;
        }
    }
}
