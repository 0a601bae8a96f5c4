package com.huawei.android.hms.base2;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int emui_color_gray_1 = 2130837512;
        public static final int emui_color_gray_10 = 2130837513;
        public static final int emui_color_gray_7 = 2130837514;
    }

    public static final class id {
        public static final int enable_service_text = 2131034173;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131165184;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131296283;
        public static final int hms_bindfaildlg_message = 2131296284;
        public static final int hms_bindfaildlg_title = 2131296285;
        public static final int hms_confirm = 2131296286;
        public static final int hms_is_spoof = 2131296287;
        public static final int hms_spoof_hints = 2131296289;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131361792;

        private style() {
        }
    }
}
