package com.meizu.cloud.pushsdk.notification;

import android.content.Context;
import android.graphics.Bitmap;

/** The app's settings for the notifications the SDK builds; the app edits it in onUpdateNotificationBuilder. */
public class PushNotificationBuilder {
    private final Context context;
    private String clickPackageName;
    private int largeIcon;
    private Bitmap appLargeIcon;

    public PushNotificationBuilder(Context context) {
        this.context = context;
    }

    /** The package that a click opens; null for the app itself. */
    public String getClickPackageName() {
        return clickPackageName;
    }

    public void setClickPackageName(String clickPackageName) {
        this.clickPackageName = clickPackageName;
    }

    /** A drawable resource id, 0 for none. */
    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Bitmap getAppLargeIcon() {
        return appLargeIcon;
    }

    public void setAppLargeIcon(Bitmap appLargeIcon) {
        this.appLargeIcon = appLargeIcon;
    }
}
