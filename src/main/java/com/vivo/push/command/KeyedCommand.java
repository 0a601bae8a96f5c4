/*
 * Extends the BaseCommand bundle layout with a title string and a long msgId, written and read
 * after the base name and count. Three commands in this package extend it: TimestampCommand,
 * PassThroughCommand and InsideNotificationCommand.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

/**
 * Adds a title and a msgId on top of BaseCommand. Subclasses read msgId after super.readFromBundle to
 * tag their payloads.
 */
public abstract class KeyedCommand extends BaseCommand {
    /**
     * Stays 0 on a new command; readFromBundle passes -1, not 0, as the default argument.
     */
    private long msgId;
    private String title;

    public KeyedCommand(int commandType) {
        super(commandType);
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected void writeToBundle(PushBundle pushBundle) {
        super.writeToBundle(pushBundle);
        pushBundle.put(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf03bc748eb057842b04f17de7c8e58a724cfcdeb48a62ce5ba50ff2ba966ee83032"), this.title);
        pushBundle.put(DecryptString.decryptString("7d11da64e99dc273263150d8c426f984"), this.msgId);
    }

    @Override // com.vivo.push.command.BaseCommand, com.vivo.push.Message2
    protected void readFromBundle(PushBundle pushBundle) {
        super.readFromBundle(pushBundle);
        this.title = pushBundle.getString(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf03bc748eb057842b04f17de7c8e58a724cfcdeb48a62ce5ba50ff2ba966ee83032"));
        this.msgId = pushBundle.getLong(DecryptString.decryptString("7d11da64e99dc273263150d8c426f984"), -1L);
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final String getTitle() {
        return this.title;
    }
}
