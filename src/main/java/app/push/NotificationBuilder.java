/*
 * Builds a notification that, when a custom layout is available, fills remote views with a big
 * picture, an icon and a title, and adds a flag to the extras. Without a layout, populateExtras
 * applies only the plain title and icon. The setters store values only while hasLayout() is true,
 * so calls made without a layout are dropped. isLayoutAvailable needs the primary region, all
 * three view ids resolved and a stored level of at least 9. Bitmaps passed to setLargeIcon are
 * discarded, so setLargeIconBitmap is the only way to supply a large icon.
 */
package app.push;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

public class NotificationBuilder extends CustomNotificationBuilder {
    private Bitmap bigPicture;
    /**
     * 16777216 is the "no colour chosen" marker that populateExtras checks.
     */
    private int color = 16777216;
    private Bitmap largeIcon2;

    public NotificationBuilder(Context context, String str) {
        super(context, str);
    }

    public NotificationBuilder setBigPicture(Bitmap bitmap) {
        if (hasLayout() && bitmap != null) {
            // A bitmap is kept only if its width is exactly 984 and its height is 184 to 1678
            // inclusive. A 984x500 bitmap passes; a 1000x500 one is logged and ignored, and any
            // earlier picture stays.
            if (bitmap.getWidth() != 984 || 184 > bitmap.getHeight() || bitmap.getHeight() > 1678) {
                Logger2.logDebugMessage(DecryptString.decryptString("8c077abbf5b524754a23bffccf1e7cc2d18e75c5cc81edd05c504071a3bc837767a31d18c9083e9ae7df8fd2a2ee31ec2c5cca601a94a7c38316d0b2978e075b86c429a6db754360c981e91a9a72225c54ad21e34e5ee41e1e1e106c06ea966e"));
            } else {
                this.bigPicture = bitmap;
            }
        }
        return this;
    }

    public NotificationBuilder setColor(String str) {
        // An empty string, or one that Color.parseColor rejects, leaves the colour as it was.
        if (hasLayout() && !TextUtils.isEmpty(str)) {
            try {
                this.color = Color.parseColor(str);
            } catch (Exception e) {
                Logger2.logDebugMessage(DecryptString.decryptString("aeaf8bdaf66df372747bab27d7094803c5565c312ff95cdaa343097dc43fa4748f9bc38f07c9ea972d572267d27b1fd3cd2574fa6a90388cabce98e41a382232"));
            }
        }
        return this;
    }

    public NotificationBuilder setLargeIconBitmap(Bitmap bitmap) {
        if (hasLayout() && bitmap != null) {
            this.largeIcon2 = bitmap;
        }
        return this;
    }

    @Override
    public void populateExtras() {
        // Without a layout or an accepted picture, both super.populateExtras and the custom views
        // are skipped.
        if (!hasLayout() || this.bigPicture == null) {
            applyTitleAndIcon();
            return;
        }
        super.populateExtras();
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int pictureId = getResourceId(getContext().getResources(), DecryptString.decryptString("105d46be02605e03fbb3f47b1c5ecf47"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), getContext().getPackageName());
        // From stored level 10 up, the picture gets rounded corners of radius 30; at level 9 it
        // stays square.
        if (EnvironmentInfo.getStoredInt(getContext()) >= 10) {
            getRemoteViews().setImageViewBitmap(pictureId, roundCorners(this.bigPicture, 30.0f));
        } else {
            getRemoteViews().setImageViewBitmap(pictureId, this.bigPicture);
        }
        int iconId = getResourceId(resources, DecryptString.decryptString("a817dfb3e848ceda2834ec913b3753f4"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), packageName);
        // A bitmap from setLargeIconBitmap takes precedence over the resource icon applied by
        // setIconImage.
        if (this.largeIcon2 != null) {
            getRemoteViews().setImageViewBitmap(iconId, this.largeIcon2);
        } else {
            setIconImage(iconId);
        }
        int titleId = getResourceId(resources, DecryptString.decryptString("3d2279fb4a7d83b874af664abd6da388"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), packageName);
        getRemoteViews().setTextViewText(titleId, this.contentTitle);
        // A colour from the extras is used only when none was set earlier and the key is present.
        // setColor passes its layout check here because this branch already requires hasLayout().
        if (!(this.extras == null || this.color != 16777216 || this.extras.get(DecryptString.decryptString("a27b01067013853d4309a36683ffe2ed4ab434b1a1e1be012b1cb8ed7ea67469")) == null)) {
            setColor(this.extras.get(DecryptString.decryptString("a27b01067013853d4309a36683ffe2ed4ab434b1a1e1be012b1cb8ed7ea67469")));
        }
        // Only black or white is used, never the colour itself: black only when a colour is set
        // and isDarkColor reports it dark.
        getRemoteViews().setTextColor(titleId, (this.color == 16777216 || !isDarkColor(this.color)) ? Color.WHITE : Color.BLACK);
        // This runs after every view update above, so the finished views are what gets applied.
        applyRemoteViews(getRemoteViews());
        Bundle bundle = new Bundle();
        bundle.putBoolean(DecryptString.decryptString("62b6909ce74758033c718818d66607fb6a0a1bc52dd19414a734e6cacfbdfdcd"), true);
        applyExtras(bundle);
    }

    @Override
    public CustomNotificationBuilder setIconBitmap(Bitmap bitmap) {
        // Drops the bitmap and returns this, so setLargeIcon below never reaches the superclass.
        return this;
    }

    @Override
    protected boolean isLayoutAvailable() {
        if (!EnvironmentInfo.isPrimaryRegion()) {
            return false;
        }
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int pictureId = getResourceId(getContext().getResources(), DecryptString.decryptString("105d46be02605e03fbb3f47b1c5ecf47"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), getContext().getPackageName());
        int iconId = getResourceId(resources, DecryptString.decryptString("a817dfb3e848ceda2834ec913b3753f4"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), packageName);
        int titleId = getResourceId(resources, DecryptString.decryptString("3d2279fb4a7d83b874af664abd6da388"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), packageName);
        // A zero id means the named view was not found in the package's resources.
        return pictureId != 0 && iconId != 0 && titleId != 0 && EnvironmentInfo.getStoredInt(getContext()) >= 9;
    }

    @Override
    protected String getFallbackTitle() {
        return DecryptString.decryptString("ecc8a7294e5389be367a6ec62d6ede657a65630720b289b9af799b2c4ccdf5b8");
    }

    @Override
    protected String getPrimaryTitle() {
        return null;
    }

    @Override
    public Notification.Builder setLargeIcon(Bitmap bitmap) {
        return setIconBitmap(bitmap);
    }
}
