/*
 * Message2 of type 5 that carries a request id, a msgId, a notification item as JSON and two extra
 * fields, a string and a byte array, through a PushBundle. It does not extend KeyedCommand. It
 * writes its msgId and request id under the same keys that KeyedCommand and RequestIdCommand use,
 * and the item JSON under InsideNotificationCommand's key. Reading restores the scalar fields
 * first, then parses the item and stamps it with the msgId from the bundle.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationConverter;

public final class UpsNotificationCommand extends Message2 {
    private long msgId;
    private InsideNotificationItem notificationItem;
    private String requestId;
    /**
     * extraInfo and extraData have no setters or getters, so they are filled only by
     * readFromBundle and only passed back out by writeToBundle.
     */
    private String extraInfo;
    private byte[] extraData;

    @Override
    public final String toString() {
        return DecryptString.decryptString("dd6d02698cb5c2e0ae1063fd55a706058ebbc44c74feefe5c3dcc3bb91ec7fe4");
    }

    public UpsNotificationCommand(String requestId, long msgId, InsideNotificationItem notificationItem) {
        super(5);
        this.requestId = requestId;
        this.msgId = msgId;
        this.notificationItem = notificationItem;
    }

    public UpsNotificationCommand() {
        super(5);
    }

    @Override // com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        pushBundle.put(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"), this.requestId);
        pushBundle.put(DecryptString.decryptString("7d11da64e99dc273263150d8c426f984"), this.msgId);
        // The item is converted on every write; unlike InsideNotificationCommand, no JSON string
        // is cached.
        pushBundle.put(DecryptString.decryptString("7b1a2f1728bd6eaa4f1c1c7a8ec2b1ad"), NotificationConverter.toJson(this.notificationItem));
        pushBundle.put(DecryptString.decryptString("6ca219a91bcf5f5563b4a7bf099c584d"), this.extraInfo);
        pushBundle.put(DecryptString.decryptString("c8594e182ed11edb6aa8ff6cc2b99516455fc00a9a877420f0625a54d1a63e25"), this.extraData);
    }

    @Override // com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        this.requestId = pushBundle.getString(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"));
        this.msgId = pushBundle.getLong(DecryptString.decryptString("7d11da64e99dc273263150d8c426f984"), -1L);
        this.extraInfo = pushBundle.getString(DecryptString.decryptString("6ca219a91bcf5f5563b4a7bf099c584d"));
        this.extraData = pushBundle.getByteArray(DecryptString.decryptString("c8594e182ed11edb6aa8ff6cc2b99516455fc00a9a877420f0625a54d1a63e25"));
        String json = pushBundle.getString(DecryptString.decryptString("7b1a2f1728bd6eaa4f1c1c7a8ec2b1ad"));
        // When the JSON is null or empty, any item given to the constructor is kept.
        if (!TextUtils.isEmpty(json)) {
            this.notificationItem = NotificationConverter.fromJson(json);
        }
        // This check sits outside the parse branch, so a kept constructor item is also given the
        // msgId just read.
        InsideNotificationItem insideNotificationItem = this.notificationItem;
        if (insideNotificationItem != null) {
            insideNotificationItem.setMsgId(this.msgId);
        }
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final InsideNotificationItem getNotificationItem() {
        return this.notificationItem;
    }

    public final String getRequestId() {
        return this.requestId;
    }
}
