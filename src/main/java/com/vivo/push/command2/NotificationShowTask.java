/*
 * Decides whether and how an arrived notification message is shown; it runs as a Runnable holding
 * the command, its item and the inside command. The app's callback is asked first; a true answer
 * reports code 2120 and stops. Otherwise checkNotificationState may veto display, and its code is
 * reported. If neither stops it, a BitmapLoadTask built with an ArrivalStatusCallback is executed
 * with the icon URL and a picture URL. The picture URL is dropped on mobile data when the item
 * does not allow big pictures there.
 */
package com.vivo.push.command2;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.command.InsideNotificationCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.BitmapLoadTask;
import app.push.dispatch.NetworkUtils;
import com.vivo.push.util.NotificationConverter;
import com.vivo.push.util.NotifyUtil;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;
import java.util.List;

final class NotificationShowTask implements Runnable {
    final NotificationMessageCommand command;
    final InsideNotificationItem item;
    final InsideNotificationCommand insideCommand;

    NotificationShowTask(NotificationMessageCommand notificationMessageCommand, InsideNotificationItem insideNotificationItem, InsideNotificationCommand insideNotificationCommand) {
        this.command = notificationMessageCommand;
        this.item = insideNotificationItem;
        this.insideCommand = insideNotificationCommand;
    }

    @Override
    public final void run() {
        boolean isMobileNet = false;
        // A true return from the app's callback stops here: the message id and, if non-empty, the
        // package extra are reported with code 2120, and no bitmap load starts.
        if (this.command.callback.onNotificationMessageArrived(this.command.context, NotificationConverter.convert(this.item))) {
            String packageExtraKey = DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06");
            String msgIdKey = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
            PushLogger.info(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), DecryptString.decryptString("fed8f7bd505fb56a1a04f8d10889d3ab") + this.command.context.getPackageName() + DecryptString.decryptString("1ae2990b15834bde4d6fcc9ca9b5bcc73e0939ae2afa5ae28f88c9105264bf7c"));
            PushLogger.clientInfo(this.command.context, DecryptString.decryptString("f4cd46a528e74bdd2d3f8b06297ac387149b17df940a4cfa916b4a8b8b0958474fc0ff7e201f624aaaaa24052e45cbafeeb4b9ef89ca80697eead6a271bc89833f2705a64c6d22b774e41d69019c203d123f75d7b66187f01bc5e3abd7ed063ee3f7970bf6348031f5da634ef47bf83c939bb759b53c4350a8d9a08b82d4bbad"));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(msgIdKey, String.valueOf(this.insideCommand.getMsgId()));
            String packageExtra = PackageUtils.getPackageExtra(this.command.context, this.command.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                hashMap.put(packageExtraKey, packageExtra);
            }
            NotifyUtil.report(2120, hashMap);
            return;
        }
        int checkNotificationState = this.command.checkNotificationState();
        // Any positive state, such as 2104 or 2121 from MessageHandler, is itself used as the
        // report code, so the reported value tells which check failed.
        if (checkNotificationState > 0) {
            PushLogger.info(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), DecryptString.decryptString("fed8f7bd505fb56a1a04f8d10889d3ab") + this.command.context.getPackageName() + DecryptString.decryptString("af74de2a2846a983c36df05b59894c253500f99d0360b550f70ca8092df62afc") + checkNotificationState);
            PushLogger.clientInfo(this.command.context, DecryptString.decryptString("6a0f46901c8d65284e87496024aca86041743f2e3e92c5a75f7afec2537eb8ec98b3dd8e6826da11220c889bacb92d701b863fc972f3847f25877a8601ac3dc3a23590ad4b9ae9e274b9498bdab20cb842fec78dfd85f29e62408a500052e593157c68780fd428508812e870a89f305b44e6fa650b99ef95e5b7ddcb08e2392f") + String.valueOf(checkNotificationState));
            String packageExtraKey = DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06");
            String msgIdKey = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put(msgIdKey, String.valueOf(this.insideCommand.getMsgId()));
            String packageExtra = PackageUtils.getPackageExtra(this.command.context, this.command.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                hashMap2.put(packageExtraKey, packageExtra);
            }
            NotifyUtil.report(checkNotificationState, hashMap2);
            return;
        }
        // The task is built before the picture URL is settled. It gets the message id, the
        // callback's isAllowNet answer and an ArrivalStatusCallback built on this task.
        AsyncTask<String, Void, List<Bitmap>> bitmapLoadTask = new BitmapLoadTask(this.command.context, this.item, this.insideCommand.getMsgId(), this.command.callback.isAllowNet(this.command.context), new ArrivalStatusCallback(this));
        boolean isShowBigPicOnMobileNet = this.item.isShowBigPicOnMobileNet();
        String purePicUrl = this.item.getPurePicUrl();
        // The pure picture URL wins; the cover URL is used only when it is empty.
        if (TextUtils.isEmpty(purePicUrl)) {
            purePicUrl = this.item.getCoverUrl();
        }
        if (!TextUtils.isEmpty(purePicUrl)) {
            String prefix = DecryptString.decryptString("950f18d7f1d9b8ff2731b2e7bea87f8d");
            String valueOf = String.valueOf(isShowBigPicOnMobileNet);
            PushLogger.verbose(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), prefix + valueOf);
            // When big pictures are not allowed on mobile data, the active network is classified.
            // Only a connected mobile network clears both picture URLs from the item and passes
            // null as the second URL; wifi, other types or no connection keep the picture.
            if (!isShowBigPicOnMobileNet) {
                PushLogger.clientError(this.command.context, DecryptString.decryptString("70ee21868b7032f8ef92469974c98b75f188adf04577789e276477e85ee7bb1c"));
                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(this.command.context);
                // 0: not connected, 1: mobile, 2: wifi, 3: other
                int netType = 0;
                // For example, a connected type 1 network gives netType 2, a connected type 7
                // gives 3, and a missing or disconnected network stays 0.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    int type = networkInfo.getType();
                    if (type == 1) {
                        netType = 2;
                    } else if (type == 0) {
                        netType = 1;
                    } else {
                        netType = 3;
                    }
                }
                if (netType == 1) {
                    isMobileNet = true;
                }
                if (isMobileNet) {
                    this.item.clearCoverUrl();
                    this.item.clearPurePicUrl();
                    purePicUrl = null;
                }
            } else {
                PushLogger.clientError(this.command.context, DecryptString.decryptString("57f79ac74a1ed47f9a90f027037b9b2e"));
            }
        }
        // The icon URL is the first element and the chosen picture URL, possibly null or empty,
        // the second.
        bitmapLoadTask.execute(new String[]{this.item.getIconUrl(), purePicUrl});
    }
}
