package com.vivo.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bundle a message travels in, from a source package to a target package. Numbers are read
 * whatever width they were written with, since the sender may put an int where a long is read.
 */
public final class PushBundle {
    private final String target;
    private final Bundle bundle;

    /**
     * @param source the sending package; the message itself writes its package into the bundle
     */
    public PushBundle(String source, String target, Bundle bundle) {
        this.target = target;
        this.bundle = bundle;
    }

    public String getTarget() {
        return this.target;
    }

    public void put(String key, String value) {
        this.bundle.putString(key, value);
    }

    public void put(String key, int value) {
        this.bundle.putInt(key, value);
    }

    public void put(String key, long value) {
        this.bundle.putLong(key, value);
    }

    public void put(String key, boolean value) {
        this.bundle.putBoolean(key, value);
    }

    public void put(String key, Serializable value) {
        this.bundle.putSerializable(key, value);
    }

    public void put(String key, ArrayList<String> value) {
        this.bundle.putStringArrayList(key, value);
    }

    public void put(String key, byte[] value) {
        this.bundle.putByteArray(key, value);
    }

    public String getString(String key) {
        return this.bundle.getString(key);
    }

    public int getInt(String key, int defaultValue) {
        Object value = this.bundle.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = this.bundle.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBoolean(String key) {
        return this.bundle.getBoolean(key);
    }

    public Serializable getSerializable(String key) {
        return this.bundle.getSerializable(key);
    }

    public byte[] getByteArray(String key) {
        return this.bundle.getByteArray(key);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getStringArrayList(String key) {
        Object value = this.bundle.get(key);
        return value instanceof ArrayList ? (ArrayList<String>) value : null;
    }
}
