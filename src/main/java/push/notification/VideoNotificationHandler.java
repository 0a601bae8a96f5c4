/*
 * Extends the large-icon handler with video support and its own big-text style. It requires a
 * video setting and, when the setting asks for it, a Wi-Fi connection. It downloads the video
 * archive into a folder for the message's package and unzips it into a sibling folder. If
 * extraction succeeds and video notifications are supported, it stores the folder path in the
 * notification extras. Once the early checks pass, it always schedules removal of files older than
 * one day from that folder.
 */
package push.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MessageV4;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.io.File;

import app.push.dispatch.NetworkUtils;
import net.HttpDownloader;
import app.task.ThreadPoolHelper;
import app.files.FileUtils;
import app.files.ZipExtractor;

public class VideoNotificationHandler extends LargeIconHandler {
    public VideoNotificationHandler(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void addVideoNotification(Notification notification, MessageV3 message) {
        // The inherited handling runs first, and this method then adds its own extras.
        super.addVideoNotification(notification, message);
        MessageV4 messageV4 = MessageV4.parse(message);
        String errorMsg = DecryptString.decryptString("7f1299ff72a23002272fe7d6ce7693ea3f40be2d9eb922f5d89fc7c8686589c9");
        String tag = DecryptString.decryptString("0fe60a33b06bdd9ac9354c2fb2442f40593f5c2380423b871a8c3e8bc2c172a1");
        // Both early returns log the same message and also skip the cleanup task scheduled at the
        // end.
        if (messageV4.getActVideoSetting() == null) {
            DebugLogger.e(tag, errorMsg);
            return;
        }

        if (messageV4.getActVideoSetting().isWifiDisplay() && !NetworkUtils.isWifiConnected(context)) {
            DebugLogger.e(tag, errorMsg);
            return;
        }

        final String videoDir = MzSystemUtils.getDocumentsPath(context) + DecryptString.decryptString("34ad8815a101d8090f77d5b846298c09") + message.getUploadDataPackageName();
        // The current time in milliseconds names the downloaded file and also forms part of the
        // extraction folder's name.
        String videoId = String.valueOf(System.currentTimeMillis());
        String videoUrl = messageV4.getActVideoSetting().getActUrl();
        // TextUtils.isEmpty covers both null and "", so a missing URL skips the download and unzip
        // but still reaches the cleanup.
        if (!TextUtils.isEmpty(videoUrl) && HttpDownloader.newRequest(videoUrl, videoDir, videoId).build().execute().isSuccess()) {
            DebugLogger.i(tag, DecryptString.decryptString("f68550a18c2d6bed9fbc66282158f15e") + videoUrl + DecryptString.decryptString("28e3c78b21a91aa5eda6319633f3325f"));
            final String videoTargetDir = videoDir + File.separator + DecryptString.decryptString("532a1d5cfb44a5709f7525083203f53c") + videoId;
            // The download is written to videoDir under videoId, which is the file the extractor
            // reads.
            final String videoSourceFile = videoDir + File.separator + videoId;
            ZipExtractor zipExtractor = new ZipExtractor(videoSourceFile, videoTargetDir);
            boolean isUnZipOk = zipExtractor.unzip();
            DebugLogger.i(tag, DecryptString.decryptString("85dccf74c13b2540c81f4bfe4fce74f5") + isUnZipOk);
            // If extraction fails, no extras are added, and the downloaded file stays until a
            // later cleanup removes it.
            if (isUnZipOk) {
                Bundle info = new Bundle();
                info.putString(DecryptString.decryptString("c753d1a30b46ca27640f57b76f24ad66"), videoTargetDir);
                Bundle params = new Bundle();
                // The path sits two Bundles deep: the folder path inside info, info inside params,
                // and params in notification.extras.
                params.putBundle(DecryptString.decryptString("2c4a7c711ee6728ea7243b2dab2f89ee"), info);
                // On systems where this check fails, the download and unzip still happen, but
                // nothing is attached to the notification.
                if (MinSdkChecker.isSupportVideoNotification()) {
                    notification.extras.putBundle(DecryptString.decryptString("d453900b41f758119284848fbd8e9627"), params);
                }
            }
        }

        // 删除创建时间在1天前的文件
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in an int. The cutoff
                // is passed as a string, and the work runs on a pool thread so the deletions never
                // block notification building.
                for (File file : FileUtils.listFilesBefore(videoDir, String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24))) {
                    FileUtils.delete(file.getPath());
                    String info = DecryptString.decryptString("f3f7d2197496d903761abd4b7f2913e7724cceaeacd6bbf4c9d5f2b71bd5339d") + file.getName() + DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770");
                    DebugLogger.i(DecryptString.decryptString("0fe60a33b06bdd9ac9354c2fb2442f40593f5c2380423b871a8c3e8bc2c172a1"), info);
                }
            }
        });
    }


    /**
     * Sets the style only when the build check passes, using the message title as the expanded
     * title and the style's expandable text as the body.
     */
    @Override
    protected void applyBigTextStyle(Notification.Builder builder, MessageV3 message) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(message.getTitle());
            bigTextStyle.bigText(message.getNotificationStyle().getExpandableText());
            builder.setStyle(bigTextStyle);
        }
    }
}
