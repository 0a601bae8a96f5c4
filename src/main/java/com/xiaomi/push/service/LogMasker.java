package com.xiaomi.push.service;

/**
 * Masks ids for the log: the first third is kept and the rest shown as '*'.
 */
public final class LogMasker {
    private LogMasker() {
    }

    public static String mask(String id) {
        if (id == null) {
            return null;
        }
        int keep = id.length() / 3;
        StringBuilder builder = new StringBuilder(id.substring(0, keep));
        for (int n = keep; n < id.length(); n++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
