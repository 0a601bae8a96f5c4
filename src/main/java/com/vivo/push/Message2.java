package com.vivo.push;

import android.content.Intent;
import android.os.Bundle;

/**
 * A command between the system push service and this client. It travels as intent extras: its
 * type under KEY_COMMAND, the package it belongs to under KEY_PACKAGE, then the fields that each
 * subclass writes in writeToBundle.
 */
public abstract class Message2 {
    public static final String KEY_COMMAND = "command";
    public static final String KEY_PACKAGE = "package";

    private final int commandType;
    private String packageName;

    public Message2(int commandType) {
        this.commandType = commandType;
    }

    public final int getCommandType() {
        return this.commandType;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Overridden by the commands that carry a flag; no caller in this tree reads it. */
    public boolean isFlagged() {
        return false;
    }

    /** No command in this tree is an internal push, so each goes to the ordinary service. */
    public boolean isInternalPush() {
        return false;
    }

    /** Writes this message (type, package and fields) into the bundle that travels with it. */
    public final void setBundle(PushBundle bundle) {
        bundle.put(KEY_COMMAND, this.commandType);
        bundle.put(KEY_PACKAGE, this.packageName);
        writeToBundle(bundle);
    }

    /** Writes this message into the intent's extras. */
    public final void prepareIntent(Intent intent) {
        Bundle extras = new Bundle();
        setBundle(new PushBundle(this.packageName, intent.getPackage(), extras));
        intent.putExtras(extras);
    }

    /** Reads the package and the fields of a message that arrived in the bundle. */
    public final void readBundle(PushBundle bundle) {
        this.packageName = bundle.getString(KEY_PACKAGE);
        readFromBundle(bundle);
    }

    protected abstract void writeToBundle(PushBundle bundle);

    protected abstract void readFromBundle(PushBundle bundle);
}
