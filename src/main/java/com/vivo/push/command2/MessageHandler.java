/*
 * Abstract base for push message handlers that adds a client callback, a signature check and a
 * notification-permission check to BaseHandler. Both checks read the context inherited from
 * BaseHandler. verifySignature turns a key, content and Base64 signature into a yes or no, logging
 * a reason for each refusal. checkNotificationState returns 0 when notifications may be shown and
 * a positive code otherwise; NotificationShowTask treats any positive result as a reason to skip
 * display and reports it as the status code.
 */
package com.vivo.push.command2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.BaseHandler;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.crypto.KeyStoreSignerImpl;
import com.vivo.push.util.PushLogger;

import java.security.PublicKey;

public abstract class MessageHandler extends BaseHandler {
    /**
     * Callback into the app; NotificationShowTask dereferences it without a null check, so it must
     * be set through setCallback before a notification is processed.
     */
    protected PushMessageCallback callback;

    MessageHandler(Message2 message2) {
        super(message2);
    }

    public final void setCallback(PushMessageCallback pushMessageCallback) {
        this.callback = pushMessageCallback;
    }

    public final boolean verifySignature(PublicKey publicKey, String content, String signature) {
        String failReason;
        String mismatchPrefix = DecryptString.decryptString("7cae7ae49ff3a6d2e2a2da34edc3db2e17181ee3edfdbac499e7b1173e8d307d");
        // When verification is turned off on PushClient, every input is accepted, even a null key
        // or empty content.
        if (!PushClient.getInstance().isVerifyEnabled()) {
            PushLogger.debug(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf033715bd3043e16ef5e3cc600b1fa48113"), DecryptString.decryptString("861882d74533dd9aa3b1bdb67db6e97551d942df9d6bcfe4a0fea620a34360a8e774faaf30695cf95c60a81317fe6cb9"));
            return true;
        } else if (publicKey == null) {
            failReason = DecryptString.decryptString("ed35dfb8f8e6d65d343f6436a4bed60b53b1e32fa008d6cf80032e433672aee7");
        } else if (TextUtils.isEmpty(content)) {
            failReason = DecryptString.decryptString("196eaa8aa8746dc0c7edc1f6c127a7ca422b7ca7488125473224016bd264f1e9");
        } else if (TextUtils.isEmpty(signature)) {
            failReason = DecryptString.decryptString("fc18bc47523a92506cee90548aea1f34422b7ca7488125473224016bd264f1e9");
        } else {
            try {
                String tag = DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf033715bd3043e16ef5e3cc600b1fa48113");
                PushLogger.debug(tag, content.hashCode() + DecryptString.decryptString("5a4be0b11e2a3ab5390b87e3bd1775c1") + signature);
                // The content is encoded with a decoded charset name. The signature is
                // Base64-decoded with flag 2 (NO_WRAP) before KeyStoreSignerImpl checks it against
                // the key.
                if (new KeyStoreSignerImpl(this.context).verify(content.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")), publicKey, Base64.decode(signature, 2))) {
                    PushLogger.debug(tag, DecryptString.decryptString("ed1f49e9e916bb079404784783b0b89167223711d50abb0f8ecc70e1672aa6b5"));
                    return true;
                }
                // A verification that completes but does not match logs the content and returns
                // false directly. An exception instead falls through to the shared failure log
                // below.
                PushLogger.debug(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf033715bd3043e16ef5e3cc600b1fa48113"), mismatchPrefix + content);
                PushLogger.clientVerbose(this.context, mismatchPrefix + content);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                failReason = DecryptString.decryptString("5614a153bbd52f910353c1d42d7a646b2a9706c5036964c0460478544dff7f4e");
            }
        }
        PushLogger.debug(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf033715bd3043e16ef5e3cc600b1fa48113"), failReason);
        return false;
    }

    public final int checkNotificationState() {
        int sdkInt = Build.VERSION.SDK_INT;
        // areNotificationsEnabled exists from API 24, so older devices always get 0.
        if (sdkInt >= 24) {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(DecryptString.decryptString("d7a2867411aef959b3a9becbab12e60b"));
            if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                return 2104;
            }
            // Channels exist from API 26. An importance of 0 (IMPORTANCE_NONE) on the channel
            // whose id is decoded below gives 2121, but the app-wide switch being off is checked
            // first and gives 2104.
            if (sdkInt >= 26 && notificationManager != null) {
                try {
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(DecryptString.decryptString("cf4ad1d0bb3a169890756aa8f92d292c3b22224442c470dfa85c0fda20fe1e08"));
                    if (notificationChannel != null && notificationChannel.getImportance() == 0) {
                        return 2121;
                    }
                } catch (Exception e) {
                    PushLogger.info(DecryptString.decryptString("fe7b4425f262bc011591f88bcfcabf033715bd3043e16ef5e3cc600b1fa48113"), DecryptString.decryptString("abd4d354e19355ede55cff6da6b354c793db7773f8f4ed1d61f0a176d1608142e6aee30a9c02d4311425a3addcd84d26"));
                }
            }
        }
        return 0;
    }
}
