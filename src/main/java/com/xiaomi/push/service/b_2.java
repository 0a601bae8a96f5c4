package com.xiaomi.push.service;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's mobile carrier for the push service's config requests: the host lists it answers
 * depend on the carrier.
 */
public final class b_2 {
    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** The operator code (MCC+MNC) of the network in use, "" without one. */
    public String f() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        return operator == null ? "" : operator;
    }
}
