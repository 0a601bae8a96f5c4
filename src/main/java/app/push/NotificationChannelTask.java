/*
 * Wraps a channel-flags lookup in a Callable so an executor can run it on its own thread. Each
 * call repeats the lookup and returns the flags as a decimal string.
 */
package app.push;

import android.app.NotificationChannel;
import android.content.Context;

import java.util.concurrent.Callable;

class NotificationChannelTask implements Callable {
    final StatsReporter2 owner;
    final Context context;
    final String channelId;
    final NotificationChannel channel;

    NotificationChannelTask(StatsReporter2 owner, Context context, String channelId, NotificationChannel channel) {
        this.owner = owner;
        this.context = context;
        this.channelId = channelId;
        this.channel = channel;
    }

    public String createChannelId() {
        // String.valueOf turns whatever value EventCodec returns into its text form, so a result
        // of 5 becomes "5".
        return String.valueOf(EventCodec.getChannelFlagsForChannel(context, channelId, channel));
    }

    @Override
    public Object call() {
        return createChannelId();
    }
}
