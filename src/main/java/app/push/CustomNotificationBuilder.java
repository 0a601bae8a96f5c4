/*
 * Builds a push notification whose title, text, large icon and actions wait in fields until they
 * are packed into an extras Bundle or handed to the base builder, optionally with a custom
 * RemoteViews layout. The constructor checks whether a notification with the same id is already
 * posted for appId, stores the answer in hasActiveRecord, and uses it to pick the layout resource
 * name. populateExtras later writes that flag into the extras, and hasLiveNotification reads it
 * back from a posted notification. Subclasses supply the title names and the layout check, and can
 * use the helpers for colors, sizes, rounded bitmaps and the app icon.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.decryptstringmanager.DecryptString;

import app.log.Logger2;

import com.xiaomi.push.service.PushServiceUtils;
import com.xiaomi.push.service.PackageNotifications;
import com.xiaomi.push.service.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects title, text, large icon and actions in its own fields instead of passing them to the
 * base builder. They reach the base builder only through populateExtras or applyTitleAndIcon.
 */
public abstract class CustomNotificationBuilder extends BaseNotificationBuilder {
    private ArrayList<Notification.Action> actionList;
    /**
     * Counts every appendAction call, including ones with a null action, so it can run ahead of
     * actionList.size().
     */
    private int actionIndex;
    private RemoteViews remoteViews;
    /**
     * Set once during construction through chooseTitle; populateExtras only reads it.
     */
    private boolean hasActiveRecord;
    /**
     * Stays false when the layout lookup fails, because setupRemoteViews returns before
     * isLayoutAvailable is called in that case.
     */
    private boolean layoutReady;
    private String appId;
    private int notifyId;

    protected CharSequence contentTitle;
    protected CharSequence contentText;
    protected Bitmap largeIcon;
    protected Map<String, String> extras;

    /**
     * setupRemoteViews runs last, so the abstract title and layout methods are called while a
     * subclass is still being constructed, before its own field initializers have run;
     * implementations must not depend on them.
     */
    public CustomNotificationBuilder(Context ctx, int notifyId, String pkg){
        super(ctx);
        this.actionList = new ArrayList<Notification.Action>();
        this.actionIndex = 0;
        this.appId = pkg;
        this.notifyId = notifyId;
        setupRemoteViews();
    }

    /**
     * Uses notification id 0, so hasLiveNotification matches only a posted notification with id 0.
     */
    public CustomNotificationBuilder(Context ctx, String pkg){
        this(ctx, 0, pkg);
    }

    private void setupRemoteViews() {
        Resources resources = this.getContext().getResources();
        String str = chooseTitle();
        String packageName = this.getContext().getPackageName();
        // The name looked up depends on the live state found by chooseTitle. A zero id means no
        // such resource, which leaves remoteViews null and layoutReady false.
        int layoutId = this.getResourceId(resources, str, DecryptString.decryptString("ce87ae37ed82b63481d60399dd037024"), packageName);
        if (layoutId != 0){
            this.remoteViews = new RemoteViews(this.getContext().getPackageName(), layoutId);
            this.layoutReady = this.isLayoutAvailable();
            return;
        }
        Logger2.logDebugMessage(DecryptString.decryptString("5b8f9f308b4eb80790847b41853a5be23071dc71cdc1e3436f8775e8f03078b112c8c0e1cda452d31c9728f26e2720ecb20daf4a137306c844ee065aaf6fc36f"));
    }

    /**
     * A null map, a missing key or any value other than a case-insensitive "true" all count as
     * false.
     */
    private boolean isAppNotification(){
        return this.extras != null
                && Boolean.parseBoolean(this.extras.get(DecryptString.decryptString("9d503b18bc5f32d451d1e610f40f1e210a4e1a6209d603c4770defde11cef5a5")));
    }

    private void applyContentTexts() {
        super.setContentTitle(this.contentTitle);
        super.setContentText(this.contentText);
    }

    /**
     * Fills one Bundle and hands it to applyExtras at the end; title and text go either into that
     * bundle or straight to the base builder, never both.
     */
    @Override
    public void populateExtras() {
        super.populateExtras();
        Bundle bundle = new Bundle();
        boolean isNonEmptyAppPackage = this.isNonEmptyAppPackage();
        String key = DecryptString.decryptString("e864a624905097c58d02a26a1041adec1b824ef020a82ad399a4dfbab89f2938");
        // The flag is gated again on the current titles and appId: if either is empty, false is
        // written even when hasActiveRecord is true.
        if (isNonEmptyAppPackage) {
            bundle.putBoolean(key, this.hasActiveRecord);
        }else{
            bundle.putBoolean(key, false);
        }
        bundle.putBoolean(DecryptString.decryptString("62b6909ce74758033c718818d66607fb6a0a1bc52dd19414a734e6cacfbdfdcd"), false);
        bundle.putBoolean(DecryptString.decryptString("2cf141c15af365dac9482c8a4bf8ff7fad172e8a99b8eb7473dc4761914e6fe2"), true);
        bundle.putInt(DecryptString.decryptString("cfa01bde62b962b68e67acfb2d6c4a1993d742484e015fb5be3517c6b523b7a3"), this.findResourceId(DecryptString.decryptString("4cb3f565e111ca579eea863c0ad8feeb")));
        // The actions key is left out entirely when no non-null action was added.
        if (this.actionList.size() > 0){
            Notification.Action[] actions = new Notification.Action[this.actionList.size()];
            this.actionList.toArray(actions);
            bundle.putParcelableArray(DecryptString.decryptString("6a3fc55cfc4b06074f6615a94544ee513723f5fae6ed28e980d15b3b81460a31"), actions);
        }
        // On this branch the title and text are not set on the base builder by this method; they
        // travel only inside the bundle.
        if (!this.isAppNotification() && z_2.q(this.getContext().getContentResolver())) {
            bundle.putCharSequence(DecryptString.decryptString("04e2c0c812fd68594bd47d220b1eed02cd0868e7d661d1de67840f0d1d5f7654"), this.contentTitle);
            bundle.putCharSequence(DecryptString.decryptString("199fa780c4a718cb80a8f2491295674a23ce29377e1ee3d6664a14f5acd9d8a6"), this.contentText);
        } else {
            this.applyContentTexts();
        }
        this.applyExtras(bundle);
    }

    private boolean isNonEmptyAppPackage() {
        // Empty means null or zero length. getPrimaryTitle is called again on each use, so its
        // result should not change between construction and populateExtras.
        return !TextUtils.isEmpty(this.getPrimaryTitle()) && !TextUtils.isEmpty(appId);
    }

    private boolean shouldUseLiveLayout() {
        return this.isNonEmptyAppPackage() && this.hasLiveNotification();
    }

    // Finds the already posted notification with this id and reads its flag from the extras.
    private boolean hasLiveNotification() {
        // Only the first posted notification whose id equals notifyId is checked; a null or empty
        // list, or no matching id, gives false.
        List<StatusBarNotification> list = PackageNotifications.forPackage(this.getContext(), appId).getActiveNotifications();
        if (list != null && !list.isEmpty()) {
            for (StatusBarNotification sbn : list) {
                if (sbn.getId() == notifyId) {
                    Notification notification = sbn.getNotification();
                    if (notification == null) {
                        return false;
                    }
                    Bundle bundle = notification.extras;
                    // This is the same key populateExtras writes. A missing key defaults to
                    // true, so a notification without the flag is not live.
                    return !bundle.getBoolean(DecryptString.decryptString("e864a624905097c58d02a26a1041adec1b824ef020a82ad399a4dfbab89f2938"), true);
                }
            }
        }
        return false;
    }

    private Bitmap loadAppIcon(){
        return PushServiceUtils.drawableToBitmap(ResourceUtils.getAppIcon(getContext(), appId));
    }

    private String chooseTitle(){
        // Side effect: this sets hasActiveRecord, which populateExtras later copies into the
        // extras.
        this.hasActiveRecord = this.shouldUseLiveLayout();
        // The returned string is the resource name setupRemoteViews looks up, so the live state
        // decides which layout is inflated.
        return (this.hasActiveRecord)? getPrimaryTitle() : getFallbackTitle();
    }

    protected abstract boolean isLayoutAvailable();

    protected abstract String getPrimaryTitle();

    protected abstract String getFallbackTitle();

    public BaseNotificationBuilder setExtras(Map<String, String> bundle) {
        this.extras = bundle;
        return this;
    }

    public CustomNotificationBuilder setTextContent(CharSequence arg) {
        this.contentText = arg;
        return this;
    }

    public CustomNotificationBuilder setTitleText(CharSequence arg) {
        this.contentTitle = arg;
        return this;
    }

    public CustomNotificationBuilder setIconBitmap(Bitmap bitmap) {
        this.largeIcon = bitmap;
        return this;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification.Builder setContentText(CharSequence arg) {
        return this.setTextContent(arg);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification.Builder setContentTitle(CharSequence arg) {
        return this.setTitleText(arg);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification.Builder setLargeIcon(Bitmap bitmap) {
        return this.setIconBitmap(bitmap);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification.Builder addAction(int icon, CharSequence title, PendingIntent intent) {
        return this.addActionWithIntent(icon, title, intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification.Builder addAction(Notification.Action action) {
        return this.appendAction(action);
    }

    public CustomNotificationBuilder addActionWithIntent(int icon, CharSequence title, PendingIntent intent) {
        this.appendAction(new Notification.Action(icon, title, intent));
        return this;
    }

    /**
     * A null action is not stored but still takes a position: appending a, null, b calls
     * onActionAdded with 0, 1 and 2 while actionList holds two actions.
     */
    public CustomNotificationBuilder appendAction(Notification.Action action) {
        if (action != null) {
            this.actionList.add(action);
        }
        this.onActionAdded(this.actionIndex++, action);

        return this;
    }

    /**
     * Empty hook that subclasses may override; it can receive a null action.
     */
    @SuppressWarnings("deprecation")
    protected void onActionAdded(int position, Notification.Action action) {
    }

    /**
     * Weighted luminance against a cutoff of 192: white gives 255 and is not dark, while a gray of
     * 128 in every channel gives 128 and is dark, as is any gray up to 191.
     */
    protected final boolean isDarkColor(int i) {
        return (double) Color.red(i) * 0.299d + ((double) Color.green(i) * 0.587d) + ((double) Color.blue(i) * 0.114d) < 192.0d;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density 2.75
     * gives 27.5 + 0.5, so 28 px.
     */
    protected int dpToPx(float f) {
        return (int) ((this.getContext().getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    /**
     * Draws an antialiased rounded rectangle as a mask, then SRC_IN keeps source pixels only
     * inside it, leaving the corners transparent. The source is recycled, so callers must pass a
     * bitmap they own and must not use it afterward.
     */
    protected Bitmap roundCorners(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        if (!source.isRecycled()) {
            source.recycle();
        }

        return output;
    }

    /**
     * Unlike applyContentTexts, this also forwards the large icon, and only when one was set, so a
     * null icon leaves the base builder's icon untouched.
     */
    protected final void applyTitleAndIcon(){
        super.setContentTitle(this.contentTitle);
        super.setContentText(this.contentText);
        if(largeIcon != null)
            super.setLargeIcon(largeIcon);
    }

    /**
     * Fixed at construction and false whenever the layout resource was not found.
     */
    protected final boolean hasLayout() {
        return layoutReady;
    }

    public final RemoteViews getRemoteViews() {
        return remoteViews;
    }

    /**
     * Needs remoteViews to be non-null. Prefers the app icon as a bitmap, falls back to its
     * resource id, and leaves the view unchanged if that id is 0.
     */
    @SuppressWarnings("deprecation")
    protected void setIconImage(int viewId) {
        Bitmap bf = loadAppIcon();
        if (bf != null){
            this.getRemoteViews().setImageViewBitmap(viewId, bf);
        }else{
            int ic = ResourceUtils.getAppIconResId(getContext(), appId);
            if (ic != 0) {
                this.getRemoteViews().setImageViewResource(viewId, ic);
            }
        }
    }
}
