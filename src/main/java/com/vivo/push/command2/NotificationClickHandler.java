/*
 * Handles a click on a pushed notification. execute converts the command's notification item into
 * a UPSNotificationMessage. Only when the command's request id equals this app's package name does
 * it cancel the app's notification, send a 1030 stats command and act on the message's skip type.
 * Type 1 launches the app through LaunchAppTask, type 2 starts an intent for a prefixed URI, type
 * 3 does nothing itself, and type 4 starts an intent parsed from a URI after checking that it
 * targets this package. Handled types then post NotificationClickedTask; a rejected type 4 intent
 * and unknown types skip it.
 */
package com.vivo.push.command2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.command.StatsCommand;
import com.vivo.push.command.UpsNotificationCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.util.NotificationConverter;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;
import java.util.Map;

final class NotificationClickHandler extends MessageHandler {
    NotificationClickHandler(Message2 message2) {
        super(message2);
    }

    /**
     * Copies every entry with a non-null key into the intent as a string extra, allowing null
     * values; a null map leaves the intent untouched. Returns the same intent.
     */
    static Intent putParams(Intent intent, Map<String, String> map) {
        if (map == null || map.entrySet() == null) {
            return intent;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!(entry == null || entry.getKey() == null)) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    /**
     * Runs after a click has been acted on; the clicked callback is posted to PushExecutor rather
     * than called on this thread.
     */
    private void afterSkip(UPSNotificationMessage uPSNotificationMessage) {
        PushExecutor.post(new NotificationClickedTask(this, uPSNotificationMessage));
    }

    @Override
    protected final void execute(Message2 message2) {
        UpsNotificationCommand upsNotificationCommand = (UpsNotificationCommand) message2;
        InsideNotificationItem notificationItem = upsNotificationCommand.getNotificationItem();
        String tag = DecryptString.decryptString("dd6d02698cb5c2e0ae1063fd55a70605f9a4965fd50538766fd854e18e1b192c");
        if (notificationItem == null) {
            PushLogger.debug(tag, DecryptString.decryptString("0853021c5a44632e1cba4e04c36258b445fdc79b1a7cdd196fa9ab178b5182983b22224442c470dfa85c0fda20fe1e08"));
            return;
        }
        UPSNotificationMessage message = NotificationConverter.convert(notificationItem);
        String requestId = upsNotificationCommand.getRequestId();
        // A request id other than this package name skips all handling; the method then only logs
        // the message and the false comparison result at the end.
        boolean equals = this.context.getPackageName().equals(requestId);
        if (equals) {
            NotifyAdapterUtil.cancelNotify(this.context);
        }
        if (equals) {
            StatsCommand statsCommand = new StatsCommand(1030);
            HashMap<String, String> hashMap = new HashMap<>();
            String statusKey = DecryptString.decryptString("dda34a27368738cd7d09a95358021e91");
            String statusValue = DecryptString.decryptString("136a30f3bdcf29d7c89de651e241db7a");
            String msgIdKey = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
            String valueOf = String.valueOf(upsNotificationCommand.getMsgId());
            String packageNameKey = DecryptString.decryptString("ae5ab6fe3ba37d223a429fbe71ba10c2");
            String packageName = this.context.getPackageName();
            hashMap.put(statusKey, statusValue);
            hashMap.put(msgIdKey, valueOf);
            hashMap.put(packageNameKey, packageName);
            String packageExtra = PackageUtils.getPackageExtra(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                hashMap.put(DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06"), packageExtra);
            }
            // The stats map carries a decoded status value, the message id, the package name and,
            // when non-empty, the package extra.
            statsCommand.setParams(hashMap);
            PushClient.getInstance().sendCommand(statsCommand);
            PushLogger.debug(tag, DecryptString.decryptString("70388102835b965ea2536869ab2325e192be40cbda7ffe5a7bd6f1c25193f49a779220deb3b0046dbf91b4c0bbce24c0") + message.getSkipType() + DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787"));
            switch (message.getSkipType()) {
                case 1:
                    Context context = this.context;
                    Map<String, String> params = message.getParams();
                    // Launching runs on a new thread, so afterSkip is posted without waiting for
                    // the activity to start.
                    new Thread(new LaunchAppTask(this, context, params)).start();
                    afterSkip(message);
                    break;
                case 2:
                    String skipContent = message.getSkipContent();
                    String firstPrefix = DecryptString.decryptString("c0ee25cb3ae27963daaf1473d32ceda6");
                    String secondPrefix = DecryptString.decryptString("cb3557945cd25295e6bbb17ae0e044c7");
                    boolean matchesPrefix = false;
                    // Only content starting with one of the two decoded prefixes becomes an intent
                    // with a decoded action. Anything else is logged and no activity starts,
                    // though afterSkip still runs.
                    if (skipContent.startsWith(firstPrefix) || skipContent.startsWith(secondPrefix)) {
                        matchesPrefix = true;
                    }
                    if (matchesPrefix) {
                        Uri uri = Uri.parse(skipContent);
                        Intent intent = new Intent(DecryptString.decryptString("8a4c43da34758b72ffa880840a12bd3ee5bd2ea4cbacf195457bd097136934bf"), uri);
                        intent.setFlags(268435456);
                        putParams(intent, message.getParams());
                        try {
                            this.context.startActivity(intent);
                        } catch (Exception ignored) {
                            PushLogger.error(tag, DecryptString.decryptString("58a49d52444e1a96b8892b6065b065e9e7ac57a73c179ee21a71d24168b8e6f9") + String.valueOf(uri));
                        }
                    } else {
                        PushLogger.error(tag, DecryptString.decryptString("60b08d4037a290e386c61be95b79ad2c"));
                    }
                    afterSkip(message);
                    break;
                case 3:
                    afterSkip(message);
                    break;
                case 4:
                    String skipContent2 = message.getSkipContent();
                    int i = 1;
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME, so the content is read in its
                        // intent: URI form.
                        Intent parseUri = Intent.parseUri(skipContent2, 1);
                        // Only intents aimed at this app's own package are started
                        String packageName2 = parseUri.getPackage();
                        // An explicit package or component naming another app ends the method with
                        // an error log and skips afterSkip. An empty package or no component
                        // passes.
                        if (!TextUtils.isEmpty(packageName2) && !this.context.getPackageName().equals(packageName2)) {
                            PushLogger.error(tag, DecryptString.decryptString("dcaa51bc318583079ff7816b1f4f7bf3479768003402c8c156bde32fbdefc57b1b0379da07e33d7f7efa0ce359845eab") + this.context.getPackageName() + DecryptString.decryptString("0beb0c5beb567036d2ad76c1e66e4f76642b2b40292d2a1a599d1586c78f73cb") + parseUri.getPackage());
                            return;
                        }
                        String componentPackage = null;
                        if (parseUri.getComponent() != null) {
                            componentPackage = parseUri.getComponent().getPackageName();
                        }
                        if (!TextUtils.isEmpty(componentPackage) && !this.context.getPackageName().equals(componentPackage)) {
                            PushLogger.error(tag, DecryptString.decryptString("8100e7251e89ef4c47a87fb9f402a0d6afd0ee5475d98d7139365c20de4c64c95ae43dc6e04ff2243f2b4a617c50e73e56436b880f4135723e0cf933bb4f9312") + this.context.getPackageName() + DecryptString.decryptString("0beb0c5beb567036d2ad76c1e66e4f76642b2b40292d2a1a599d1586c78f73cb") + parseUri.getPackage());
                            return;
                        }
                        // Clearing the selector and forcing this package keeps resolution inside
                        // the app even when the URI named neither. 335544320 adds
                        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP.
                        parseUri.setSelector(null);
                        parseUri.setPackage(this.context.getPackageName());
                        parseUri.addFlags(335544320);
                        putParams(parseUri, message.getParams());
                        // 65536 is MATCH_DEFAULT_ONLY. The intent is started when nothing resolves
                        // or the resolved activity is exported; if nothing resolves, the start's
                        // exception is caught below. A resolved but non-exported activity leaves i
                        // at 1, so resolveActivityInfo is non-null in the error branch.
                        ActivityInfo resolveActivityInfo = parseUri.resolveActivityInfo(this.context.getPackageManager(), 65536);
                        if (resolveActivityInfo == null || resolveActivityInfo.exported) {
                            i = 0;
                        }
                        if (i == 0) {
                            this.context.startActivity(parseUri);
                        } else {
                            PushLogger.error(tag, DecryptString.decryptString("35144487a8f507d0939edb2d5b69e1dbee6828b2e50ccef038f3ea6f000650f4") + resolveActivityInfo.toString());
                            return;
                        }
                    } catch (Exception e) {
                        PushLogger.exception(tag, DecryptString.decryptString("dcaa51bc318583079ff7816b1f4f7bf3e7ac57a73c179ee21a71d24168b8e6f9") + String.valueOf(skipContent2), e);
                    }
                    afterSkip(message);
                    break;
                // Unknown skip types are logged and do not post afterSkip.
                default:
                    PushLogger.error(tag, DecryptString.decryptString("a4dfe51e4265911570dc2324d339389013ac7f863cbf4833ca9fa71f39a5e274") + message.getSkipType());
                    break;
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(DecryptString.decryptString("405d72ffd68f4aafb6556d21c5c0cd08"));
        sb.append(message);
        sb.append(DecryptString.decryptString("a5387ce4c886ab8b683778a47b01a391"));
        sb.append(equals);
        PushLogger.error(tag, sb.toString());
    }
}
