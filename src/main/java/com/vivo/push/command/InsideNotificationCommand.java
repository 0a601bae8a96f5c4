/*
 * Carries an InsideNotificationItem through a PushBundle as a JSON string, after the name, count,
 * title and msgId handled by KeyedCommand. On write the item is converted to JSON and cached in
 * json. On read the JSON is parsed back and the item is stamped with the msgId just read. getJson
 * prefers the cached string and converts the item only when nothing is cached.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationConverter;

public final class InsideNotificationCommand extends KeyedCommand {
    private String json;
    protected InsideNotificationItem notificationItem;

    @Override
    public final String toString() {
        return DecryptString.decryptString("cb6bceec2aa928644799238d943e71f59d097cc3819050904ea1dcbe94f4f634");
    }

    public InsideNotificationCommand() {
        super(4);
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        // This overwrites the cached json on every write, so a later getJson returns this string
        // instead of converting again.
        this.json = NotificationConverter.toJson(this.notificationItem);
        pushBundle.put(DecryptString.decryptString("7b1a2f1728bd6eaa4f1c1c7a8ec2b1ad"), this.json);
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        String content = pushBundle.getString(DecryptString.decryptString("7b1a2f1728bd6eaa4f1c1c7a8ec2b1ad"));
        this.json = content;
        // When the string is null or empty, notificationItem is left untouched and json keeps that
        // empty value.
        if (!TextUtils.isEmpty(content)) {
            this.notificationItem = NotificationConverter.fromJson(this.json);
            InsideNotificationItem insideNotificationItem = this.notificationItem;
            if (insideNotificationItem != null) {
                // super.readFromBundle has already filled msgId, so the item gets the id from this
                // same bundle.
                insideNotificationItem.setMsgId(getMsgId());
            }
        }
    }

    public final InsideNotificationItem getNotificationItem() {
        return this.notificationItem;
    }

    public final String getJson() {
        // Example: with json null and an item set, the item is converted on each call; with both
        // null the result is null.
        if (!TextUtils.isEmpty(this.json)) {
            return this.json;
        }
        InsideNotificationItem insideNotificationItem = this.notificationItem;
        if (insideNotificationItem == null) {
            return null;
        }
        return NotificationConverter.toJson(insideNotificationItem);
    }
}
