package com.huawei.hms.hmsscankit;

/**
 * Thrown when a barcode cannot be built: bad arguments, content the format cannot hold, or a
 * failure while drawing.
 */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    /** A failure while encoding the given format; the format leads the message. */
    public WriterException(String message, String format) {
        super(format + ": " + message);
    }
}
