/*
 * Base for push commands tied to one app. It keeps the registration id, package name, timestamp,
 * app id and an extra string, and copies them into and out of a PushBundle. Subclasses call
 * writeToBundle and readFromBundle through super before handling their own keys. resolveAppId
 * looks up the app id lazily from the package name and caches it, so its result depends on whether
 * readFromBundle ran first.
 */
package com.vivo.push.command;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.PushLogger;

public class AppMessage extends Message2 {

    // mode
    private int mode;
    // 包名
    private String packageName;
    // 时间戳
    private long timestamp;
    // appid
    private int appId;
    private String regId;
    // 参数
    private String extra;

    // 构造方法
    public AppMessage(int messageId, String packageName) {
        super(messageId);
        this.packageName = packageName;
        // Here -1 marks an app id not yet resolved; resolveAppId only does a lookup while the
        // field still holds -1.
        this.timestamp = -1L;
        this.appId = -1;
        this.regId = null;
    }

    public final String getRegId() {
        return this.regId;
    }

    public final void setRegId(String regId) {
        this.regId = regId;
    }

    /**
     * Returns the cached app id, or looks it up once. With an empty package name it falls back to
     * the package name held by Message2, and returns -1 without caching if that is empty too.
     * After the lookup, a non-empty extra forces the id to 2. For example, if the lookup gives 15
     * and extra is set, 2 is stored and returned on every later call.
     */
    public final int resolveAppId(Context context) {
        if (this.appId == -1) {
            String pkgName = this.packageName;
            if (TextUtils.isEmpty(pkgName)) {
                PushLogger.info(DecryptString.decryptString("5159aad7ff4e49faae7df32e438d65bd"), DecryptString.decryptString("1291ac20cce98455db42e6c019643001cd2574fa6a90388cabce98e41a382232"));
                pkgName = getPackageName();
                // 还是为空,直接报错
                if (TextUtils.isEmpty(pkgName)) {
                    PushLogger.info(DecryptString.decryptString("5159aad7ff4e49faae7df32e438d65bd"), DecryptString.decryptString("35b24950bb49b0188d22bac63aeba4f9"));
                    return -1;
                }
            }
            // 根据包名获取对应appid
            this.appId = ClientInfoUtils.getAppId(context, pkgName);

            if (!TextUtils.isEmpty(this.extra)) {
                this.appId = 2;
            }

        }
        return this.appId;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode1) {
        this.mode = mode1;
    }

    public final void clearExtra() {
        this.extra = null;
    }

    @Override
    protected void writeToBundle(PushBundle bundle) {

        String regId = this.regId;
        bundle.put(DecryptString.decryptString("d705c0f224552f5e6af7177262ff7acd"), regId);
        String packageName = this.packageName;
        bundle.put(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"), packageName);
        // A fixed long, not the timestamp field, is written under the key that readFromBundle
        // reads into timestamp.
        bundle.put(DecryptString.decryptString("ae32c35912fcd31b962ce4680b2e1cb0"), 0x143L);
        bundle.put(DecryptString.decryptString("487132d5da8cd8e45dba5bf06dcd165b"), appId);
        // extra is only written when it is non-empty, while readFromBundle always reads that key.
        if (!TextUtils.isEmpty(this.extra)) {
            String extra = this.extra;
            bundle.put(DecryptString.decryptString("840a5bcd10266c1455f4dc6768555db5a5fc22abd7712cbf03500f7b10f743224f869745fe3f1c6b099549e109dc8c9d"), extra);
        }
    }

    @Override
    protected void readFromBundle(PushBundle bundle) {
        this.regId = bundle.getString(DecryptString.decryptString("d705c0f224552f5e6af7177262ff7acd"));
        this.packageName = bundle.getString(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"));
        this.timestamp = bundle.getLong(DecryptString.decryptString("ae32c35912fcd31b962ce4680b2e1cb0"), 0L);
        // A missing key gives 0 here, not -1, so resolveAppId will then return 0 without any
        // lookup.
        this.appId = bundle.getInt(DecryptString.decryptString("487132d5da8cd8e45dba5bf06dcd165b"), 0);
        this.extra = bundle.getString(DecryptString.decryptString("840a5bcd10266c1455f4dc6768555db5a5fc22abd7712cbf03500f7b10f743224f869745fe3f1c6b099549e109dc8c9d"));
    }

    @Override
    public String toString() {
        return DecryptString.decryptString("5159aad7ff4e49faae7df32e438d65bd");
    }
}
