package com.xiaomi.push.service;

import android.text.TextUtils;

/**
 * Whether a record's genre may be stored for upload: a record must name its genre.
 */
public final class GenreFilter {
    private GenreFilter() {
    }

    public static boolean isStorable(String genre) {
        return !TextUtils.isEmpty(genre);
    }
}
