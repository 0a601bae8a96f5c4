/*
 * Constant integer IDs for eight string resources: six repeat the base package's names and values,
 * and the two push_cat entries are extra. The private constructor blocks instantiation.
 */
package com.huawei.android.hms.openid;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131296283;
    public static final int hms_bindfaildlg_message = 2131296284;
    public static final int hms_bindfaildlg_title = 2131296285;
    public static final int hms_confirm = 2131296286;
    public static final int hms_is_spoof = 2131296287;
    public static final int hms_spoof_hints = 2131296289;
    public static final int push_cat_body = 2131296296;
    public static final int push_cat_head = 2131296297;

    private R$string() {
    }
}
