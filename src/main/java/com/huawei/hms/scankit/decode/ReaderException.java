package com.huawei.hms.scankit.decode;

/**
 * A reader found no code, or none it could read. One shared instance without a stack trace, since
 * the readers throw it for every miss.
 */
public final class ReaderException extends Exception {
    private static final ReaderException INSTANCE = new ReaderException();

    private ReaderException() {
        super(null, null, false, false);
    }

    public static ReaderException getInstance() {
        return INSTANCE;
    }
}
