package app.push;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * The push client's notification builder: build() first lets the subclass fill its extras and
 * custom views (populateExtras), and resources are looked up by name in the app's package.
 */
public abstract class BaseNotificationBuilder extends Notification.Builder {
    private final Context context;

    public BaseNotificationBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** The hook build() calls before the notification is made; it does nothing here. */
    public void populateExtras() {
    }

    @Override
    public Notification build() {
        populateExtras();
        return super.build();
    }

    protected final void applyExtras(Bundle extras) {
        addExtras(extras);
    }

    protected final void applyRemoteViews(RemoteViews views) {
        setCustomContentView(views);
    }

    /** 0 when the resource is not there. */
    protected final int getResourceId(Resources resources, String name, String type, String packageName) {
        return resources.getIdentifier(name, type, packageName);
    }

    /** A drawable of the app by name; 0 when the app has none. */
    protected final int findResourceId(String name) {
        return getResourceId(context.getResources(), name, "drawable", context.getPackageName());
    }
}
