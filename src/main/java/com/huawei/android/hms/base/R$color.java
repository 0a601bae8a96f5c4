/*
 * Constant integer IDs for three color resources; a private constructor blocks instantiation.
 */
package com.huawei.android.hms.base;

public final class R$color {
    private R$color() {
    }

    public static final int emui_color_gray_1 = 2130837512;
    public static final int emui_color_gray_10 = 2130837513;
    public static final int emui_color_gray_7 = 2130837514;
}
