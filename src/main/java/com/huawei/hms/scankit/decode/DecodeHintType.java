package com.huawei.hms.scankit.decode;

/**
 * Hints for the readers: CHARACTER_SET names the charset of byte content and skips guessing it.
 */
public enum DecodeHintType {
    CHARACTER_SET
}
