/*
 * Carries an UnvarnishedMessage through a PushBundle as JSON under one key, after the fields
 * handled by KeyedCommand. Reading builds a new message from a non-empty string and stamps it with
 * the msgId just read. getMessageJson converts the current message on each call and returns null
 * when none is set.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;
import com.vivo.push.model.UnvarnishedMessage;

public final class PassThroughCommand extends KeyedCommand {
    protected UnvarnishedMessage message;

    @Override
    public final String toString() {
        return DecryptString.decryptString("10f033414147684dbd02364c29e66495cd2574fa6a90388cabce98e41a382232");
    }

    public PassThroughCommand() {
        super(3);
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        // message must be set before writing, since unpackToJson is called on it without a null
        // check.
        pushBundle.put(DecryptString.decryptString("bbe3aef4f7688357fdab83ae5aece1de"), this.message.unpackToJson());
    }

    @Override // com.vivo.push.command.KeyedCommand, com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected final void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        String string = pushBundle.getString(DecryptString.decryptString("bbe3aef4f7688357fdab83ae5aece1de"));
        // For a null or empty string, message keeps its earlier value, which is null on a fresh
        // command.
        if (!TextUtils.isEmpty(string)) {
            UnvarnishedMessage unvarnishedMessage = new UnvarnishedMessage(string);
            this.message = unvarnishedMessage;
            // super.readFromBundle must run first so that getMsgId() already holds the id read from
            // the bundle.
            unvarnishedMessage.setMsgId(getMsgId());
        }
    }

    public final UnvarnishedMessage getMessage() {
        return this.message;
    }

    public final String getMessageJson() {
        UnvarnishedMessage unvarnishedMessage = this.message;
        if (unvarnishedMessage == null) {
            return null;
        }
        return unvarnishedMessage.unpackToJson();
    }
}
