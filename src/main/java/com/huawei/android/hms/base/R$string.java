/*
 * Constant integer IDs for six string resources, with the same names and values as the matching
 * classes in the openid and push packages; the private constructor blocks instantiation.
 */
package com.huawei.android.hms.base;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131296283;
    public static final int hms_bindfaildlg_message = 2131296284;
    public static final int hms_bindfaildlg_title = 2131296285;
    public static final int hms_confirm = 2131296286;
    public static final int hms_is_spoof = 2131296287;
    public static final int hms_spoof_hints = 2131296289;

    private R$string() {
    }
}
