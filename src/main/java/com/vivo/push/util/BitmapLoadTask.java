package com.vivo.push.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.push.command.UpsNotificationCommand;
import com.vivo.push.command2.NotificationMessageCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.sdk.ClientService;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a notification's pictures (index 0 the icon, 1 the big picture) off the main thread, then
 * posts the notification and tells the callback how that went. Pictures are fetched only when the
 * app allows the network; one that is missing or fails is left out. A tap sends this app's client
 * service the click command (5) of the notification.
 */
public final class BitmapLoadTask extends AsyncTask<String, Void, List<Bitmap>> {
    private static final String TAG = "BitmapLoadTask";

    private final Context context;
    private final InsideNotificationItem item;
    private final long msgId;
    private final boolean allowNet;
    private final NotificationMessageCommand.StatusCallback callback;

    public BitmapLoadTask(Context context, InsideNotificationItem item, long msgId, boolean allowNet, NotificationMessageCommand.StatusCallback callback) {
        this.context = context;
        this.item = item;
        this.msgId = msgId;
        this.allowNet = allowNet;
        this.callback = callback;
    }

    @Override
    protected List<Bitmap> doInBackground(String... urls) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String url : urls) {
            bitmaps.add(this.allowNet && !TextUtils.isEmpty(url) ? load(url) : null);
        }
        return bitmaps;
    }

    private static Bitmap load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            PushLogger.warn(TAG, "no picture from " + url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        try {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(this.context, NotifyAdapterUtil.getChannelId())
                    : new Notification.Builder(this.context);
            int icon = this.context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(this.item.getTitle())
                    .setContentText(this.item.getContent())
                    .setAutoCancel(true);
            Intent click = new Intent(this.context, ClientService.class).setPackage(this.context.getPackageName());
            new UpsNotificationCommand(this.context.getPackageName(), this.msgId, this.item).prepareIntent(click);
            builder.setContentIntent(PendingIntent.getService(this.context, (int) this.msgId, click,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            if (bitmaps.get(0) != null) {
                builder.setLargeIcon(bitmaps.get(0));
            }
            if (bitmaps.size() > 1 && bitmaps.get(1) != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmaps.get(1)));
            }
            NotifyAdapterUtil.notify(this.context, this.msgId, builder.build());
        } catch (RuntimeException e) {
            PushLogger.error(TAG, "notification " + this.msgId + " not shown", e);
            this.callback.onFailure();
            return;
        }
        this.callback.onSuccess();
    }
}
