/*
 * Chooses the large icon for a push notification. When the message asks for the default icon, it
 * takes the builder's resource id first, then the builder's bitmap, and otherwise the icon of the
 * message's package. Otherwise it downloads the icon URL from a worker thread and falls back to
 * the package icon when the download yields nothing.
 */
package push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import notification.BaseNotificationHandler;

/**
 * 为push消息设置largeIcon的设置器
 */
public class LargeIconHandler extends BaseNotificationHandler {
    public LargeIconHandler(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyLargeIcon(Notification.Builder builder, MessageV3 message) {
        // Returns without setting any icon when the international check is true and the device
        // check is false.
        if (MzSystemUtils.isInternational() && !MzSystemUtils.isMeizuAndFlyme()) {
            return;
        }
        AppIconSetting appIconSetting = message.getAppIconSetting();
        // A message without an icon setting leaves the builder's large icon unchanged.
        if (appIconSetting == null) return;
        String tag = DecryptString.decryptString("0fe60a33b06bdd9ac9354c2fb2442f40593f5c2380423b871a8c3e8bc2c172a1");
        if (appIconSetting.isDefaultLargeIcon()) {
            Bitmap largeIcon;
            // An id of 0 means no resource is configured, because 0 is never a valid Android
            // resource id.
            if (pushBuilder != null && pushBuilder.getLargeIcon() != 0) {
                // 优先从 PushNotificationBuilder 取
                largeIcon = BitmapFactory.decodeResource(context.getResources(), pushBuilder.getLargeIcon());
                DebugLogger.i(tag, DecryptString.decryptString("fc488ffe0d0333d13db9ded5d0a89c196f754d45bf258fc41fc70c9b96329a44"));
            } else if (pushBuilder != null && pushBuilder.getAppLargeIcon() != null) {
                // 次优先
                largeIcon = pushBuilder.getAppLargeIcon();
                DebugLogger.i(tag, DecryptString.decryptString("fc488ffe0d0333d13db9ded5d0a89c19b46eff68c6ecfd38250c8774828057d79601fa90580d73de4fb858f0f9c6a2e8cd2574fa6a90388cabce98e41a382232"));
            } else {
                largeIcon = loadAppIcon(context, message.getUploadDataPackageName());
                DebugLogger.i(tag, DecryptString.decryptString("fc488ffe0d0333d13db9ded5d0a89c194be7efcd5ad62a1211defcdb52136fd3d282a526a42b8ad09ef4cb158e2aab4a"));
            }
            builder.setLargeIcon(largeIcon);
        } else {
            // 如果在主线程就不下载了
            if (Thread.currentThread() == context.getMainLooper().getThread())
                return;

            // downloadImage is inherited; a null return sends control to the package-icon
            // fallback.
            Bitmap largeIcon = downloadImage(appIconSetting.getLargeIconUrl());
            if (largeIcon != null) {
                DebugLogger.i(tag, DecryptString.decryptString("26be7b652f52beff23b0c2b97f0c6b540463da54a09f2192780110005f9c04569d5c1b21c32e063bcd3266d2a04b2b804a22df575467c77a41c7e924864a55c4"));
                builder.setLargeIcon(largeIcon);
            } else {
                largeIcon = loadAppIcon(context, message.getUploadDataPackageName());
                builder.setLargeIcon(largeIcon);
            }
        }
    }
}
