package app.push.message;

import com.meizu.cloud.pushsdk.notification.model.NotifyInfo;

/** A request to cancel a shown notification; the extra data names its push. */
public class NotificationCancelMessage {
    private final String seqId;
    private final String packageName;
    private final PushExtraData extraData;
    private final String taskId;
    private final String platformId;

    public NotificationCancelMessage(String seqId, String packageName, String extra, String taskId, String platformId) {
        this.seqId = seqId;
        this.packageName = packageName;
        this.extraData = PushExtraData.parse(extra);
        this.taskId = taskId;
        this.platformId = platformId;
    }

    public String getPackageName() {
        return packageName;
    }

    public PushExtraData getExtraData() {
        return extraData;
    }

    /** The id the push's notification was posted under. */
    public int getNotificationId() {
        return NotifyInfo.notifyId(extraData.getStatInfo() == null ? null : extraData.getStatInfo().getTaskId());
    }

    @Override
    public String toString() {
        return packageName + " " + seqId + " " + taskId + " " + platformId;
    }
}
