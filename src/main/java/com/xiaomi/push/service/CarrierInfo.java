package com.xiaomi.push.service;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's mobile carrier for the push service's config requests: the host lists it answers
 * depend on the carrier.
 */
public final class CarrierInfo {
    private final Context context;

    private CarrierInfo(Context context) {
        this.context = context;
    }

    public static CarrierInfo from(Context context) {
        return new CarrierInfo(context);
    }

    /** The operator code (MCC+MNC) of the network in use, "" without one. */
    public String getNetworkOperator() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        return operator == null ? "" : operator;
    }
}
