/*
 * Builds a custom RemoteViews notification on top of CustomNotificationBuilder. The fluent setters
 * store a big picture, a button and three colours, but only when hasLayout() reports a usable
 * layout. Otherwise they do nothing. populateExtras reads those fields, so the setters must be
 * called first. It looks up view ids by name in the app package and fills in the icon, title and
 * text. It then shows the optional button and picks one background: a solid colour, a platform
 * style on Android N and later, or the big picture. Finally it adds a boolean extra and applies
 * the RemoteViews.
 */
package app.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.Map;

public class CustomNotification extends CustomNotificationBuilder {

    private Bitmap bigPicture;
    private CharSequence content;
    private PendingIntent contentIntent;
    /**
     * All three colours start at 16777216, which populateExtras compares against to mean "no
     * colour was set".
     */
    private int backgroundColor = 16777216;
    private int accentColor = 16777216;
    private int textColor = 16777216;

    public CustomNotification(Context context, int notificationId, String uuid) {
        super(context, notificationId, uuid);
    }

    /**
     * Builds a filled rounded rectangle. The eight radii are the x and y values for each of the
     * four corners, so every corner gets the same radius. The intrinsic size fixes the drawable's
     * size.
     */
    private Drawable createRoundedDrawable(int color, int width, int height, float radius) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /**
     * Gives the text block 6dp of padding on the left and right. isDark selects white title and
     * body text, and otherwise black.
     */
    private void setupTextColors(RemoteViews remoteViews, int textContainerId, int titleId, int contentId, boolean isDark) {
        int padding = dpToPx(6.0F);
        remoteViews.setViewPadding(textContainerId, padding, 0, padding, 0);
        remoteViews.setTextColor(titleId, isDark ? Color.WHITE : Color.BLACK);
        remoteViews.setTextColor(contentId, isDark ? Color.WHITE : Color.BLACK);
    }

    public CustomNotification setBigPicture(Bitmap bitmap) {
        if (hasLayout() && bitmap != null) {
            // Only bitmaps exactly 984 px wide and 177 to 207 px high are kept. For example,
            // 984x192 is stored, while 984x210 or 1000x192 is logged and dropped. A null bitmap,
            // or a call made with no layout, is ignored without logging.
            if (bitmap.getWidth() == 984 && bitmap.getHeight() >= 177 && bitmap.getHeight() <= 207) {
                bigPicture = bitmap;
            } else {
                Logger2.logDebugMessage(DecryptString.decryptString("8c077abbf5b524754a23bffccf1e7cc21e7a6ec63d509c08c5747f536475c56366738878606b25160d1a25782b5c99d48e9501e2eb19709f32f6c90c99dc91e3d45ed4f5dcecac476fdef993922fe2d9"));
            }
        }
        return this;
    }

    public CustomNotification setContent(CharSequence text, PendingIntent intent) {
        if (hasLayout()) {
            // The text and intent are also registered as action 0. The stored text later decides
            // whether the in-layout button is shown.
            super.addActionWithIntent(0, text, intent);
            this.content = text;
            this.contentIntent = intent;
        }
        return this;
    }

    public CustomNotification setAccentColor(String hex) {
        if (hasLayout() && !TextUtils.isEmpty(hex)) {
            // A null or empty hex string is skipped. A string that parseColor rejects is caught
            // and logged, and the previous accent colour is kept.
            try {
                accentColor = Color.parseColor(hex);
            } catch (Exception e) {
                Logger2.logDebugMessage(DecryptString.decryptString("02966324de9b72da9d911e7286cb7c0d583b1f84a6a9019ef54b90b1bf1e740b1cb5d65d97e8ae80dc6223bf34d301d839f083aece504ae391f7f3523ab2d9ba"));
            }
        }
        return this;
    }

    public CustomNotification setBackgroundColor(String hex) {
        if (hasLayout() && !TextUtils.isEmpty(hex)) {
            try {
                backgroundColor = Color.parseColor(hex);
            } catch (Exception e) {
                Logger2.logDebugMessage(DecryptString.decryptString("02966324de9b72da9d911e7286cb7c0d13fa6780f9b8b4234fa7924789b1ea91adbd4a348160d4935b7a500b6516107f"));
            }
        }
        return this;
    }

    /**
     * Besides callers, populateExtras also uses this method to pull a text colour from the extras
     * map.
     */
    public CustomNotification setTextColor2(String hex) {
        if (hasLayout() && !TextUtils.isEmpty(hex)) {
            try {
                textColor = Color.parseColor(hex);
            } catch (Exception e) {
                Logger2.logDebugMessage(DecryptString.decryptString("02966324de9b72da9d911e7286cb7c0dc4161d258c8cd2f2478a1b757d42eb22d371a466446ca593e3a5744fdb23632767d344b38314d313fff6525548637cea"));
            }
        }
        return this;
    }

    @Override
    public void populateExtras() {
        // Without a layout, only the title and icon are applied, and super.populateExtras is
        // skipped.
        if (!hasLayout()) {
            applyTitleAndIcon();
            return;
        }

        super.populateExtras();
        Context context = getContext();
        Resources res = context.getResources();
        String pkg = context.getPackageName();

        // isLayoutAvailable treats a zero result from getResourceId as a missing view, so the
        // icon, title and content ids here are expected to be non-zero.
        int iconId = getResourceId(res, DecryptString.decryptString("a817dfb3e848ceda2834ec913b3753f4"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        if (largeIcon == null) {
            setIconImage(iconId);
        } else {
            getRemoteViews().setImageViewBitmap(iconId, largeIcon);
        }

        int titleId = getResourceId(res, DecryptString.decryptString("3d2279fb4a7d83b874af664abd6da388"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        int contentId = getResourceId(res, DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        getRemoteViews().setTextViewText(titleId, contentTitle);
        getRemoteViews().setTextViewText(contentId, contentText);

        // The button container becomes visible only when setContent stored non-empty text. Tapping
        // it fires the stored intent.
        if (!TextUtils.isEmpty(content)) {
            int btnContainerId = getResourceId(res, DecryptString.decryptString("d557561ce0bdc542c910cbd8f7ab9126"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
            int btnTextId = getResourceId(res, DecryptString.decryptString("40ed6bcf567e7393867cabfc1ba48427"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
            int btnImageId = getResourceId(res, DecryptString.decryptString("59f4ab38439e8f4a02db43f825731186"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);

            getRemoteViews().setViewVisibility(btnContainerId, View.VISIBLE);
            getRemoteViews().setTextViewText(btnTextId, content);
            getRemoteViews().setOnClickPendingIntent(btnContainerId, contentIntent);

            // With an accent colour, the button background is a 70x29dp pill whose radius is half
            // its height (14.5dp), so the ends are semicircles. The button text is white on a dark
            // accent and black on a light one.
            if (accentColor != 16777216) {
                int width = dpToPx(70.0F);
                int height = dpToPx(29.0F);
                Drawable btnBg = createRoundedDrawable(accentColor, width, height, height / 2f);
                getRemoteViews().setImageViewBitmap(btnImageId, com.xiaomi.push.service.PushServiceUtils.drawableToBitmap(btnBg));
                getRemoteViews().setTextColor(btnTextId, isDarkColor(accentColor) ? Color.WHITE : Color.BLACK);
            }
        }

        int bgImageId = getResourceId(res, DecryptString.decryptString("105d46be02605e03fbb3f47b1c5ecf47"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        int textContainerId = getResourceId(res, DecryptString.decryptString("b13c27f7dfe259e37c94180ea1f61222"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);

        // Order of precedence: an explicit background colour wins over the big picture. With
        // neither, Android N and later get a style object instead, and older versions get no
        // background change.
        if (backgroundColor != 16777216) {
            // A stored value of 10 or more gives the 984x192 background 30px rounded corners.
            // Lower values draw square corners.
            if (EnvironmentInfo.getStoredInt(getContext()) >= 10) {
                getRemoteViews().setImageViewBitmap(bgImageId, com.xiaomi.push.service.PushServiceUtils.drawableToBitmap(createRoundedDrawable(backgroundColor, 984, 192, 30f)));
            } else {
                getRemoteViews().setImageViewBitmap(bgImageId, com.xiaomi.push.service.PushServiceUtils.drawableToBitmap(createRoundedDrawable(backgroundColor, 984, 192, 0f)));
            }
            setupTextColors(getRemoteViews(), textContainerId, titleId, contentId, isDarkColor(backgroundColor));
        } else if (bigPicture == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getRemoteViews().setViewVisibility(iconId, View.GONE);
                getRemoteViews().setViewVisibility(bgImageId, View.GONE);
                try {
                    // The style class is loaded by name and passed to a method invoked
                    // reflectively. Any failure is caught and logged, leaving the icon and
                    // background views hidden.
                    Class<?> styleClass = RomUtils.loadClass2(getContext(), DecryptString.decryptString("cab9972babe69d7a54fa16c3ed3abd87dd511ffa255dfe0ea7cd3b8bbb34c61075e38090f24a057c9436b1f0b887ffed954be4f1164431db487d97f7a8c71930"));
                    Object style = styleClass.getConstructor().newInstance();
                    ReflectionUtil.invokeMethodQuietly(this, DecryptString.decryptString("58acd0a194942d9bf55b4a2a5af2bc99"), style);
                } catch (Exception e) {
                    Logger2.logDebugMessage(DecryptString.decryptString("5a0ffc411978f3a04b67469ba632a45fce583f640047efa952958e1418c9a07fd992e44949c1c73a27032895967b67de"));
                }
            }
        } else {
            // The same stored-value check (10 or more) decides whether the big picture gets 30px
            // rounded corners.
            Bitmap displayBitmap = EnvironmentInfo.getStoredInt(getContext()) >= 10 ?
                    roundCorners(bigPicture, 30f) :
                    bigPicture;
            getRemoteViews().setImageViewBitmap(bgImageId, displayBitmap);

            Map<String, String> extras = this.extras;
            // The extras entry is consulted only when no text colour was set explicitly.
            // setTextColor2 ignores an empty or unparsable value, so the colour may stay unset.
            if (extras != null && textColor == 16777216) {
                setTextColor2(extras.get(DecryptString.decryptString("a27b01067013853d4309a36683ffe2ed4ab434b1a1e1be012b1cb8ed7ea67469")));
            }

            // The text is white when no text colour is set or the set colour is light, and black
            // only when the set colour is dark.
            setupTextColors(getRemoteViews(), textContainerId, titleId, contentId, textColor == 16777216 || !isDarkColor(textColor));
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(DecryptString.decryptString("62b6909ce74758033c718818d66607fb6a0a1bc52dd19414a734e6cacfbdfdcd"), true);
        // A bundle with one boolean flag set to true is applied before the RemoteViews, on every
        // path that has a layout.
        applyExtras(bundle);

        applyRemoteViews(getRemoteViews());
    }

    @Override
    protected String getFallbackTitle() {
        return DecryptString.decryptString("9a57ab6542a7643759272aa437fff411a0e3dd9c9f7aecf0de4024dee0ad5a48");
    }

    @Override
    protected boolean isLayoutAvailable() {
        // Outside the primary region this returns false, so every setter above becomes a no-op and
        // populateExtras takes the title-and-icon path.
        if (!EnvironmentInfo.isPrimaryRegion()) {
            return false;
        }

        Resources res = getContext().getResources();
        String pkg = getContext().getPackageName();
        int iconId = getResourceId(res, DecryptString.decryptString("a817dfb3e848ceda2834ec913b3753f4"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        int titleId = getResourceId(res, DecryptString.decryptString("3d2279fb4a7d83b874af664abd6da388"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);
        int contentId = getResourceId(res, DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"), DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), pkg);

        return iconId != 0 && titleId != 0 && contentId != 0;
    }

    @Override
    protected String getPrimaryTitle() {
        return DecryptString.decryptString("9a57ab6542a7643759272aa437fff4113aba7ad3dfe503438a29b772958113b6");
    }
}
