package com.xiaomi.push.service;

import android.text.TextUtils;

/**
 * Whether a record's genre may be stored for upload: a record must name its genre.
 */
public final class e1_2 {
    private e1_2() {
    }

    public static boolean e(String genre) {
        return !TextUtils.isEmpty(genre);
    }
}
