package com.xiaomi.push.service;

import android.content.ContentResolver;

/**
 * Stand-in for the phone vendor's system switch for its own notification style (title and text
 * handed to the system's renderer in the extras), which only the vendor's system holds: this
 * device has no such switch, so it reads off.
 */
public final class z_2 {
    private z_2() {
    }

    public static boolean q(ContentResolver resolver) {
        return false;
    }
}
